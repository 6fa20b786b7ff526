/*
 * Holds one row of the home list: an integer view type plus the payload that type needs, which is
 * an event, a list of ads or a string tag. Each constructor sets only its own payload and leaves
 * the others null.
 */
package com.seltanex.soltefen.views.home.list.beans;

import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.views.home.MainHome.ad.model.ADBean;

import java.util.List;

public class ViewTypeBean {
    public int viewType;
    public NEvents data;
    public List<ADBean> ads;
    public String tag;

    public ViewTypeBean(int viewType) {
        this.viewType = viewType;
    }
    public ViewTypeBean(int viewType, String tag) {
        this.viewType = viewType;
        this.tag = tag;
    }
    public ViewTypeBean(int viewType, NEvents data) {
        this.viewType = viewType;
        this.data = data;
    }
    public ViewTypeBean(List<ADBean> ads) {
        // view type of the ad row
        this.viewType = 13;
        this.ads = ads;
    }
}
