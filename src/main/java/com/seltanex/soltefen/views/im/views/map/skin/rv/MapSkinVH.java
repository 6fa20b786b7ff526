/*
 * Row holder for one map skin: shows its thumbnail and name, and shows a selected mark when the
 * skin matches the style now in use. The id that is compared depends on the map engine held in
 * THMemberMapView's static fields: id for "amap" and mapboxId for "mapbox". Tapping the row hands
 * the bound skin to the adapter's setSelected. setData must run before any tap, since the click
 * uses the skin it stored.
 */
package com.seltanex.soltefen.views.im.views.map.skin.rv;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.views.im.map.THMemberMapView;
import com.seltanex.soltefen.views.im.views.map.skin.model.MapSkin;

class MapSkinVH extends RecyclerView.ViewHolder {

    @BindView(R.id.ivSkin)
    ImageView ivSkin;
    @BindView(R.id.ivSelected)
    View ivSelected;
    @BindView(R.id.tvSkin)
    TextView tvSkin;

    /**
     * The skin most recently bound; the click handler reads it.
     */
    private MapSkin mapSkin;
    private MapSkinsAdapter adapter;

    MapSkinVH(View itemView, MapSkinsAdapter adapter) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.adapter = adapter;
    }

    void setData(MapSkin mapSkin, MapSkin selectedMapSkin) {
        this.mapSkin = mapSkin;

        ImageLoaderHelper.getInstance().show(mapSkin.thumbnailUrl, ivSkin);
        // Holders are reused, so the mark is reset first; otherwise a recycled row would keep the
        // mark of the skin it showed before.
        ivSelected.setVisibility(View.INVISIBLE);
        // Example: with CURRENT_MAP "amap" and CURRENT_STYLE_ID equal to this skin's id, the mark
        // shows, and a match on mapboxId alone is ignored. With any other CURRENT_MAP value the
        // mark stays hidden. A skin with an empty id for the active engine is never marked.
        if("amap".equals(THMemberMapView.CURRENT_MAP)
                && !TextUtils.isEmpty(mapSkin.id)
                && mapSkin.id.equals(THMemberMapView.CURRENT_STYLE_ID)) {
            ivSelected.setVisibility(View.VISIBLE);
        }
        if("mapbox".equals(THMemberMapView.CURRENT_MAP)
                && !TextUtils.isEmpty(mapSkin.mapboxId)
                && mapSkin.mapboxId.equals(THMemberMapView.CURRENT_STYLE_ID)) {
            ivSelected.setVisibility(View.VISIBLE);
        }

        tvSkin.setText(mapSkin.name);
    }

    @OnClick(R.id.layoutRoot)
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutRoot:   //选中
                // The bound skin, not the clicked view, is what gets passed on.
                adapter.setSelected(mapSkin);
                break;
        }
    }
}
