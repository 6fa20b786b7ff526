/*
 * A WebView that swallows all touch input and releases itself once it is detached from its window.
 */
package com.seltanex.soltefen.views.camera.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class StickWebView  extends WebView{
    public StickWebView(Context context) {
        super(context);
    }

    public StickWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The view is stopped, paused, then destroyed, in that order, so it must not be attached
        // or used again after detach.
        stopLoading();
        onPause();
        destroy();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning false without calling super means the page never receives taps or scrolls.
        return false;
    }

}
