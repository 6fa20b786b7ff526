package com.seltanex.soltefen.views.album.beauty.view.event;

import com.seltanex.soltefen.views.album.beauty.bean.BeautyTemplate;

/**
 * Holds a clicked template and an optional forceRect value, which stays 0 when the one-argument
 * constructor is used.
 */
public class ClickTemplateEvent {
    public BeautyTemplate bean;
    public float forceRect;
    public ClickTemplateEvent(BeautyTemplate bean) {
        this.bean = bean;
    }
    public ClickTemplateEvent(BeautyTemplate bean,float fr) {
        this.bean = bean;
        this.forceRect = fr;
    }
}
