/*
 * Footer row of content type 999 that either shows a loading state or shows fixed text.
 */
package com.seltanex.soltefen.views.bravavan.home.models;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;

public class TimelineItemWithFooter extends TimelineItemBaseModel {
    /**
     * Starts as true, so the no-argument footer shows loading, while the text constructor turns it
     * off.
     */
    private boolean isLoading = true;
    private String footerStr;

    public TimelineItemWithFooter() {
        super();
        setContentType(999);
    }

    public TimelineItemWithFooter(String footerStr) {
        super();
        this.footerStr = footerStr;
        isLoading = false;
        setContentType(999);
    }
    public void setLoadingState(boolean loading) {
        isLoading = loading;
    }
    public boolean isLoading() {
        return isLoading;
    }

    public String getFooterStr() {
        // When no text was given, the localized noMore string is used instead.
        if(footerStr == null) {
            return Global.getString(R.string.noMore);
        } else {
            return footerStr;
        }
    }
}
