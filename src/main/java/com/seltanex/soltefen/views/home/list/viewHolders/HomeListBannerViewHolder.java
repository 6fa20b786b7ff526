package com.seltanex.soltefen.views.home.list.viewHolders;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seltanex.soltefen.base.BaseRVHolder;
import com.seltanex.soltefen.helper.SwitchToUriHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.ShopBanner;
import com.seltanex.soltefen.views.home.list.adapters.HomeListRVAdapter;

/**
 * Shop banner at the top of the home list: its picture (height from the banner's ratio) opens the
 * banner's link. A banner that is not persistent leaves the list once it was opened.
 */
public class HomeListBannerViewHolder extends BaseRVHolder {

    private final HomeListRVAdapter adapter;
    private final ImageView bannerIV;
    private ShopBanner banner;

    public HomeListBannerViewHolder(View itemView, HomeListRVAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        this.bannerIV = findImage(itemView);
        itemView.setOnClickListener(this::open);
    }

    public void setBanner(ShopBanner banner) {
        this.banner = banner;
        if (bannerIV == null)
            return;
        if (banner == null || TextUtils.isEmpty(banner.thumb_url)) {
            bannerIV.setImageBitmap(null);
            return;
        }
        // ratio is width / height; the picture spans the row.
        int width = itemView.getResources().getDisplayMetrics().widthPixels;
        if (banner.ratio > 0) {
            ViewGroup.LayoutParams lp = bannerIV.getLayoutParams();
            if (lp != null) {
                lp.height = (int) (width / banner.ratio);
                bannerIV.setLayoutParams(lp);
            }
        }
        ImageLoaderHelper.getInstance().show(banner.thumb_url, bannerIV);
    }

    private void open(View v) {
        if (banner == null || TextUtils.isEmpty(banner.open_url))
            return;
        SwitchToUriHelper.switchTo(v.getContext(), banner.open_url, "shop_webview");
        if (!banner.persistence && adapter != null)
            adapter.showShopBanner(null);
    }

    /** The banner picture: the row itself, or the first image view in it. */
    private static ImageView findImage(View view) {
        if (view instanceof ImageView)
            return (ImageView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ImageView found = findImage(group.getChildAt(i));
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
