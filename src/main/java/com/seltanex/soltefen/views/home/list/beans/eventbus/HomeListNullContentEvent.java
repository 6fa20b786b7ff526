/*
 * Message object carrying one boolean flag set at construction.
 */
package com.seltanex.soltefen.views.home.list.beans.eventbus;

public class HomeListNullContentEvent {
    public boolean showFlag;
    public HomeListNullContentEvent(boolean showFlag){
        this.showFlag = showFlag;
    }
}
