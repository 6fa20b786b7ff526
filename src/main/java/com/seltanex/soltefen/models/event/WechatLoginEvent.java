/*
 * Event holding one string code, set by its constructor.
 */
package com.seltanex.soltefen.models.event;

public class WechatLoginEvent {
    public String code;

    public WechatLoginEvent(String code) {
        this.code = code;
    }
}
