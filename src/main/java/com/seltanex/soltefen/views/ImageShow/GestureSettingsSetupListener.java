/*
 * Hook the viewer uses to configure each page's gesture view when the page is bound.
 */
package com.seltanex.soltefen.views.ImageShow;

import com.alexvasilkov.gestures.views.interfaces.GestureView;

public interface GestureSettingsSetupListener {
    void onSetupGestureView(GestureView gestureView);
}
