/*
 * A callback for handing back a View that the caller no longer needs.
 */
package com.seltanex.soltefen.views.im.audio.widget;

import android.view.View;

public interface IViewReclaimer {

    /**
     * 收取不需要的View
     */
    void reclaimView(View targetView);
}
