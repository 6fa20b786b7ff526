package com.seltanex.soltefen.views.home.MainHome.ad.event;

import com.seltanex.soltefen.views.home.MainHome.ad.model.ADBean;

/**
 * Posted when the user closes an ad banner of the home list, so the lists drop it.
 */
public class ADHomeListCloseEvent {
    public ADBean ad;

    public ADHomeListCloseEvent(ADBean ad) {
        this.ad = ad;
    }
}
