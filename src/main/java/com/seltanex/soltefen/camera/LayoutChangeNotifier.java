package com.seltanex.soltefen.camera;

import android.view.View;

/**
 * An interface which can notify views when their layouts change.
 */
public interface LayoutChangeNotifier {

    /**
     * A listener of a view's layout change event.
     */
    interface Listener {
        /**
         * Called when the layout of the observed view has changed.
         *
         * @param view Layout changed view
         * @param left Left coordinate of the changed View
         * @param top Top coordinate of the changed View
         * @param right Right coordinate of the changed View
         * @param bottom Bottom coordinate of the changed View
         */
        void onLayoutChange(View view, int left, int top, int right, int bottom);
    }

    /**
     * Sets a {@link Listener} to observe layout changes.
     * @param listener A listener which needs to observe the layout change
     */
    void setOnLayoutChangeListener(Listener listener);
}
