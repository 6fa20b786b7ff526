package com.seltanex.soltefen.views.im.audio.ui;

import android.view.View;

import me.garvanor.foundation.helper.LogHelper;

/**
 * Wraps a listener and drops clicks that come less than timeStampGap ms after the last click it
 * accepted.
 */
public class DoubleClickFilterListener implements View.OnClickListener {
    private long timeStampGap = 1000;
    private long lastClickTimeStamp = 0;
    private View.OnClickListener originOnClickListener;

    public DoubleClickFilterListener(long timeStampGap, View.OnClickListener originOnClickListener) {
        this.timeStampGap = timeStampGap;
        this.originOnClickListener = originOnClickListener;
    }

    public DoubleClickFilterListener(View.OnClickListener originOnClickListener) {
        this.originOnClickListener = originOnClickListener;
    }

    @Override
    public void onClick(View v) {
        // With gap 1000 and a click accepted at t=0, a click at 900 is dropped and one at 1000
        // passes. The initial 0 lets the first click through.
        if (System.currentTimeMillis() - lastClickTimeStamp >= timeStampGap) {
            if (originOnClickListener != null) {
                originOnClickListener.onClick(v);
            }
            // Updated only for accepted clicks, after the wrapped listener returns, so a slow
            // listener lengthens the window.
            lastClickTimeStamp = System.currentTimeMillis();
        } else {
            LogHelper.e("DoubleClick", "重复点击");
        }
    }
}
