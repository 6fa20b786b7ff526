package com.seltanex.soltefen.base.listener;

import android.view.View;

/**
 * Reports two clicks less than INTERVAL (1000 ms) apart as a double click, timed by wall-clock
 * milliseconds.
 */
public class DoubleClickListener implements View.OnClickListener {

    // Maximum interval between two clicks counted as a double click
    private final static int INTERVAL = 1000;

    // The last click time
    private long latestClickTime;

    // The double-click listener interface class
    private final DoubleTapCallback callback;

    /**
     * The callback may be null; every call checks it before use.
     */
    public DoubleClickListener(DoubleTapCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        long clickTime = System.currentTimeMillis();

        // Second click within the interval
        if (clickTime - latestClickTime < INTERVAL) {
            latestClickTime = 0;
        } else {
            latestClickTime = clickTime;
        }

        if (callback != null) {
            if (latestClickTime != 0) {
                callback.onOnceClick(v);
            } else {
                callback.onDoubleClick(v);
            }
        }
    }

    public interface DoubleTapCallback {
        void onDoubleClick(View v);
        void onOnceClick(View v);
    }
}
