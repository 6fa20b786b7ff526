/*
 * Event holding one final integer, itemId, set once by the constructor.
 */
package com.seltanex.soltefen.views.auth.login.onekey.event;

public class ThirdLoginEvent {
    public final int itemId;
    public ThirdLoginEvent(int itemId) {
        this.itemId = itemId;
    }
}
