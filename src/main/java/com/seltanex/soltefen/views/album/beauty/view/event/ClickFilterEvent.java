/*
 * Holds the filter resource bean that a filter click carries.
 */
package com.seltanex.soltefen.views.album.beauty.view.event;

import com.seltanex.soltefen.views.album.beauty.bean.BBResServerBean;

public class ClickFilterEvent {
    public BBResServerBean bean;
    public ClickFilterEvent(BBResServerBean bean) {
        this.bean = bean;
    }
}
