package com.seltanex.soltefen.views.home.list.beans.eventbus;

import com.seltanex.soltefen.models.ShopBanner;

/**
 * Posted when the shop banner of the home list changed; a null banner removes it.
 */
public class HomeListShopBannerEvent {
    public ShopBanner banner;

    public HomeListShopBannerEvent(ShopBanner banner) {
        this.banner = banner;
    }
}
