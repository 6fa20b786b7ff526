package com.seltanex.soltefen.views.home.MainHome.ad.event;

import com.seltanex.soltefen.views.home.MainHome.ad.model.ADBean;

import java.util.List;

/**
 * Posted when the ads of the home list were loaded, so the lists insert them.
 */
public class ADHomeListGetEvent {
    public List<ADBean> ads;

    public ADHomeListGetEvent(List<ADBean> ads) {
        this.ads = ads;
    }
}
