package com.seltanex.soltefen.views.home.list.beans.eventbus;

/**
 * Asks the home list to show or hide its loading state.
 */
public class HomeListLoadingStateEvent {
    public boolean showFlag;

    public HomeListLoadingStateEvent(boolean showFlag) {
        this.showFlag = showFlag;
    }
}
