/*
 * Resets a view by passing it to TimelineImageLoader.INSTANCE.recycle.
 */
package com.seltanex.soltefen.views.printbooks.timeline;

import android.view.View;

public abstract class TimelineViewUtils {

    public static final void resetView(View view) {
        TimelineImageLoader.INSTANCE.recycle(view);
    }

}
