package com.seltanex.soltefen.views.familytree.memberlist.rv;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.base.BaseViewHolder;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineAD;
import com.seltanex.soltefen.views.home.MainHome.ad.ADBanner;
import com.seltanex.soltefen.views.home.MainHome.ad.model.ADBean;

import java.util.List;

/**
 * The ad banner row of a member's timeline (layout bravavan_home_ad). The banner is 2.4 times as
 * wide as it is high, like the home timeline's ad row; without ads the row collapses to nothing.
 */
public class MemberTimelineADVH extends BaseViewHolder<MemberTimelineAD> {
    private final int padding = DeviceUtils.dpToPx(20);
    private final ADBanner adBanner;

    public MemberTimelineADVH(View itemView) {
        super(itemView);
        // The layout is a bare frame, so the banner is added to it here.
        adBanner = new ADBanner(itemView.getContext());
        ((ViewGroup) itemView).addView(adBanner, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void bindData(MemberTimelineAD data) {
        super.bindData(data);
        List<ADBean> ads = data != null ? data.getData() : null;
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (ads != null && !ads.isEmpty()) {
            adBanner.setData(ads);
            adBanner.setVisibility(View.VISIBLE);
            params.height = (int) ((DeviceUtils.screenWPixels - padding) / 2.4f);
            if (params instanceof RecyclerView.LayoutParams) {
                ((RecyclerView.LayoutParams) params).bottomMargin = DeviceUtils.dpToPx(10);
            }
        } else {
            adBanner.setVisibility(View.GONE);
            params.height = 0;
            if (params instanceof RecyclerView.LayoutParams) {
                ((RecyclerView.LayoutParams) params).bottomMargin = 0;
            }
        }
        itemView.setLayoutParams(params);
    }
}
