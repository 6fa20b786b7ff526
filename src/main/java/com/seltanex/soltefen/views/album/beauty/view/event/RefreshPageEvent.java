package com.seltanex.soltefen.views.album.beauty.view.event;

import android.view.View;

/**
 * Holds the view whose page should be refreshed.
 */
public class RefreshPageEvent {
    public View view;

    public RefreshPageEvent(View view) {
        this.view = view;
    }
}
