/*
 * Binds the map header row of the tag list from a map tag bean and an optional list of city tags.
 * bindData stores the member id, bean and cities, then refreshMapData picks between an
 * empty-footprint state and a filled state. The filled state has the map cover, the latest moment
 * photo, and a horizontal city list with a shadow. The shadow is hidden once scrolling stops with
 * the last city visible. Taps on the bottom bar open the city list only when the subtitle reads
 * "watch all", and the map button opens the map screen for the member.
 */
package com.seltanex.soltefen.views.ImageTag.taglist.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.ImageTag.taglist.CityTagListActivity;
import com.seltanex.soltefen.views.ImageTag.taglist.adapter.NTagMapCityAdapter;
import com.seltanex.soltefen.views.ImageTag.tagmanager.adapter.SpaceItemDecoration;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;
import com.seltanex.soltefen.views.pig2019.map.THSimpleMapActivity;
import com.soltefen.thcommon.util.AntiShakeUtils;

import java.util.Date;
import java.util.List;

public class NTagListHeaderMapVH extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_photo) ImageView photoIV;
    @BindView(R.id.n_tag_list_header_map_iv) ImageView mapIV;
    @BindView(R.id.mask_view) TextView mapMask;
    @BindView(R.id.n_tag_list_header_map_sub_tv) TextView mapSubTitle;
    @BindView(R.id.fl_photo) FrameLayout flPhoto;
    @BindView(R.id.ll_bottom)
    ConstraintLayout llBottom;
    @BindView(R.id.rv_city)
    RecyclerView rvCity;
    @BindView(R.id.rv_city_shadow)
    View rvCityShadow;
    /**
     * Label compared against the subtitle text to decide whether the bottom bar opens the city
     * list.
     */
    @BindString(R.string.label_city_tag_watch_all) String watchAll;

    private String mMemberId;
    private NTagServerBean mData;

    @OnClick(R.id.ll_bottom)
    void clickCity(View view) {
        // The subtitle is set to watchAll only in the filled state with a non-empty city list, so
        // the tap does nothing in the other states.
        if(watchAll.equals(mapSubTitle.getText().toString())) {
            CityTagListActivity.launchActivity(view.getContext(), MemberProvider.getInstance().getBabyIdByMemberId(mMemberId), mCityTag);
        }
    }

    public NTagListHeaderMapVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Added once in the constructor, because adding it on each bind would stack the spacing on
        // a recycled holder.
        rvCity.addItemDecoration(new SpaceItemDecoration(DeviceUtils.dpToPx(10), false));
        rvCity.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The shadow is checked only when scrolling settles, not on every scroll frame.
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if(layoutManager instanceof LinearLayoutManager) {
                        int lastItemPosition = ((LinearLayoutManager)layoutManager).findLastVisibleItemPosition();
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        if(adapter != null) {
                            // Hide the shadow once the last city is visible
                            if(lastItemPosition == (adapter.getItemCount()-1)) {
                                rvCityShadow.setVisibility(View.GONE);
                            }else {
                                rvCityShadow.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        });
    }

    //====================Grouped Map Tag Part===================
    private List<NTagServerBean> mCityTag;
    /**
     * The city list must be stored before refreshMapData, which reads mCityTag for the subtitle
     * and the list.
     */
    public void bindData(String mMemberId, NTagServerBean bean, List<NTagServerBean> cityTag) {
        this.mMemberId = mMemberId;
        mData = bean;
        mCityTag = cityTag;
        refreshMapData(bean);
    }

    @OnClick(2131364333)
    void clickMapBtn(View view) {
        // Repeated rapid taps are dropped before the event is recorded, so one launch gives one
        // statistics event.
        if (AntiShakeUtils.isInvalidClick(view)) return;
        THStatisticsUtils.recordEventOnlyToOurServer("enter_tag_map_click", null);
        THSimpleMapActivity.launchActivityByUserId(view.getContext(), mMemberId);
    }

    private void refreshMapData(NTagServerBean bean) {
        flPhoto.setVisibility(View.GONE);

        // Empty state when there is no bean, no latest data value, or a moment count of zero or
        // less; for example a bean with moments_count 0 shows the empty footprint even if it has
        // covers.
        if(bean == null || TextUtils.isEmpty(bean.getLatestDataValue()) || bean.moments_count <= 0) {
            mapSubTitle.setText(R.string.no_map_footprint);
            mapIV.setImageResource(R.drawable.map_tag_empty_bg);
            mapMask.setVisibility(View.VISIBLE);
            rvCity.setVisibility(View.GONE);
            rvCityShadow.setVisibility(View.GONE);
            // Without the city list, bottom padding of 15 dp is added; the filled state with
            // cities sets it back to 0, so every bind sets it explicitly for recycled holders.
            llBottom.setPadding(0, 0, 0, DeviceUtils.dpToPx(15));
            flPhoto.setVisibility(View.GONE);
        }else{
            // With no cities the subtitle shows the prettified latest data time; with any cities
            // it shows the watch-all label that enables the bottom bar tap.
            if (mCityTag == null || mCityTag.isEmpty()) {
                mapSubTitle.setText(Global.getString(R.string.tag_update_from, DateHelper.prettifyDate(new Date(bean.getLatestDataTime()))));
            } else {
                mapSubTitle.setText(watchAll);
            }

            // Only the first cover is used; a null, empty or blank first entry falls back to the
            // empty map drawable.
            if(bean.covers == null
                    || bean.covers.length < 1
                    || TextUtils.isEmpty(bean.covers[0])){
                mapIV.setImageResource(R.drawable.map_tag_empty_bg);
                mapMask.setVisibility(View.GONE);
            }else{
                ImageLoaderHelper.getInstance().show(bean.covers[0], mapIV);
                mapMask.setVisibility(View.GONE);
            }

            // moment_url is resolved with Global.getTHResourceUrl before loading, unlike the cover
            // URL, which is loaded as given.
            if (!TextUtils.isEmpty(bean.moment_url)) {
                flPhoto.setVisibility(View.VISIBLE);
                ImageLoaderHelper.getInstance().show(Global.getTHResourceUrl(bean.moment_url), photoIV);
            } else {
                flPhoto.setVisibility(View.GONE);
            }

            if (mCityTag != null && !mCityTag.isEmpty()) {
                // A new adapter is created on each bind, so a recycled holder shows the current
                // member's cities.
                NTagMapCityAdapter adapter = new NTagMapCityAdapter(mMemberId, mCityTag);
                rvCity.setAdapter(adapter);
                rvCity.setVisibility(View.VISIBLE);
                // The shadow starts visible on each bind and is only hidden later by the
                // idle-scroll check.
                rvCityShadow.setVisibility(View.VISIBLE);
                llBottom.setPadding(0, 0, 0, 0);
            }else {
                rvCity.setVisibility(View.GONE);
                rvCityShadow.setVisibility(View.GONE);
                llBottom.setPadding(0, 0, 0, DeviceUtils.dpToPx(15));
            }
        }
    }
}
