/*
 * A list row holding an ad banner, sized to a 2.4:1 ratio of screen width minus padding. bindData
 * shows the banner when the model has ads, and collapses it to zero height with no margin when it
 * has none. The padding is 20dp unless the second constructor supplies another value.
 */
package com.seltanex.soltefen.views.bravavan.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemBaseModel;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithAD;
import com.seltanex.soltefen.views.home.MainHome.ad.ADBanner;
import com.seltanex.soltefen.views.home.MainHome.ad.model.ADBean;
import com.soltefen.thcommon.util.ViewUtils;

import java.util.List;

public class BravaVanHomeItemADVH extends BravaVanHomeItemBaseVH {
    /**
     * Subtracted from the screen width before the ratio is applied; for example, a 1080px screen
     * with 60px padding gives (1080 - 60) / 2.4 = 425px of height.
     */
    int padding = DeviceUtils.dpToPx(20);
    @BindView(R.id.bravavan_home_ad_banner)
    ADBanner adBanner;

    public BravaVanHomeItemADVH(View itemView) {
        super(itemView);
        ViewUtils.setViewWH(itemView, -1, (int) ((DeviceUtils.screenWPixels - padding) / 2.4f));
    }

    public BravaVanHomeItemADVH(View itemView, int padding) {
        super(itemView);
        this.padding = padding;
        ViewUtils.setViewWH(itemView, -1, (int) ((DeviceUtils.screenWPixels - padding) / 2.4f));
    }

    @Override
    public void bindData(TimelineItemBaseModel model) {
        super.bindData(model);
        // This cast assumes every model bound here is a TimelineItemWithAD; any other type throws
        // ClassCastException.
        List<ADBean> ads = ((TimelineItemWithAD) model).getData();
        // The cast only works when the banner has RecyclerView's layout params, which a view added
        // directly to the list as a row has.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) adBanner.getLayoutParams();
        if (ads != null && ads.size() > 0) {
            adBanner.setData(ads);
            layoutParams.height = (int) ((DeviceUtils.screenWPixels - padding) / 2.4f);
            layoutParams.bottomMargin = DeviceUtils.dpToPx(10);

            adBanner.setVisibility(View.VISIBLE);
        } else {
            // Both branches set the height, margin and visibility, because a reused holder can
            // still carry values from an earlier row that had ads.
            layoutParams.height = 0;
            layoutParams.bottomMargin = 0;
            adBanner.setVisibility(View.GONE);
        }
        // The params are set again after being changed so that the new height and margin are
        // applied at the next layout.
        adBanner.setLayoutParams(layoutParams);
    }
}
