/*
 * Shows a row of ad banners sized from the screen width, or collapses the row when there are no
 * ads. The height is (screenWPixels - padding) / 2.4, with padding either the 20dp default or the
 * value the caller passes in.
 */
package com.seltanex.soltefen.views.home.list.viewHolders;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.views.bravavan.home.adapter.BravaVanHomeItemBaseVH;
import com.seltanex.soltefen.views.home.MainHome.ad.ADBanner;
import com.seltanex.soltefen.views.home.MainHome.ad.model.ADBean;
import com.soltefen.thcommon.util.ViewUtils;

import java.util.List;

public class HomeListADViewHolder extends BravaVanHomeItemBaseVH {

    @BindView(R.id.ad_banne_root)
    ViewGroup root;
    @BindView(R.id.ad_banner)
    ADBanner adBanner;
    /**
     * The initializer runs before either constructor body, so the second constructor overwrites it
     * before sizing.
     */
    int padding = DeviceUtils.dpToPx(20);
    private List<ADBean> ads;

    public HomeListADViewHolder(View itemView) {
        super(itemView);
        // With a 1080 px screen and 60 px padding, the height is 1020 / 2.4 = 425 px.
        ViewUtils.setViewWH(itemView, -1, (int)((DeviceUtils.screenWPixels - padding)/2.4f));
    }

    public HomeListADViewHolder(View itemView, int padding) {
        super(itemView);
        this.padding = padding;
        ViewUtils.setViewWH(itemView, -1, (int)((DeviceUtils.screenWPixels - padding)/2.4f));
    }

    /**
     * A null or empty list gives height 0, no bottom margin and GONE; otherwise the height is set
     * again and a 10dp bottom margin is added. The cast requires root's params to be
     * RecyclerView.LayoutParams.
     */
    public void setData(List<ADBean> ads) {
        this.ads = ads;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)root.getLayoutParams();
        if(ads != null && ads.size() > 0) {
            adBanner.setData(ads);
            params.height = (int)((DeviceUtils.screenWPixels - padding)/2.4f);
            params.bottomMargin = DeviceUtils.dpToPx(10);
            root.setVisibility(View.VISIBLE);
        }else{
            params.height = 0;
            params.bottomMargin = 0;
            root.setVisibility(View.GONE);
        }
        // Setting the params again makes the changed height and margin take effect.
        root.setLayoutParams(params);
    }

}
