/*
 * Wraps one boolean, oversea, set at construction but publicly writable.
 */
package com.seltanex.soltefen.views.auth.login.onekey.event;

//切换国内外
public class SwitchZoneEvent {
    public boolean oversea;

    public SwitchZoneEvent(boolean oversea) {
        this.oversea = oversea;
    }
}
