/*
 * Reusable form that shows one MapMarket: its category icon and name, its text content and its
 * place name. The constructor inflates the view's own layout into itself and binds the fields, so
 * setData can run right after construction. setData keeps the market so that a tap on the position
 * row can open PoiSelectActivity with the current place. setEditable only turns the content field
 * on or off and leaves the place row tappable.
 */
package com.seltanex.soltefen.views.im.views.market;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.im.views.map.poi.PoiSelectActivity;
import com.seltanex.soltefen.views.im.views.market.model.MapMarket;
import com.soltefen.thcommon.util.AntiShakeUtils;

public class MapMarketView extends FrameLayout {

    @BindView(R.id.ivCategory)
    ImageView ivCategory;
    @BindView(R.id.tvCategory)
    TextView tvCategory;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.tvPoi)
    TextView tvPoi;

    private MapMarket mapMarket;

    public MapMarketView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // With attachToRoot set to true, the layout's views go inside this FrameLayout, so binding
        // against this view finds them.
        LayoutInflater.from(context).inflate(R.layout.layout_map_market, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Keeps the caller's object itself; a null market throws at the first getter call.
     */
    public void setData(MapMarket mapMarket) {
        this.mapMarket = mapMarket;

        ivCategory.setImageResource(mapMarket.getCategoryIconRes());
        tvCategory.setText(mapMarket.getCategoryNameRes());
        etContent.setText(mapMarket.content);
        // A null place name shows as an empty label.
        tvPoi.setText(mapMarket.poi);
    }

    public void setEditable(boolean editable) {
        if(editable) {
            etContent.setEnabled(true);
        } else {
            etContent.setEnabled(false);
        }
    }

    @OnClick(R.id.layoutPosition)
    public void onClick(View v) {
        // If isInvalidClick flags the click, nothing opens; this check runs in addition to the
        // binding's own debounce.
        if(AntiShakeUtils.isInvalidClick(v)) {
            return;
        }

        switch (v.getId()) {
            case R.id.layoutPosition:
                // setData must have run first, because this reads the stored market's place.
                PoiSelectActivity.launchActivity(getContext(), mapMarket.poi);
                break;
        }
    }
}
