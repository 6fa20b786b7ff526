package com.soltefen.thcommon.webview;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Chrome client of the app's web pages. It plays a page's video full screen: the video view the
 * page hands over is laid over the whole window (black background, system bars hidden) and the
 * web view is hidden until the video leaves full screen, by the page or by
 * {@link #hideCustomView()} (the screens call it on back). It also answers the old (before
 * Android 5) file-chooser hook; screens override it to offer their own picker.
 */
public class THWebChromeClient extends WebChromeClient {

    private static final int FULLSCREEN_FLAGS = View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    protected final Activity mActivity;
    protected final WebView mWebView;

    private View mCustomView;
    private CustomViewCallback mCustomViewCallback;
    private FrameLayout mFullscreenContainer;
    private int mOriginalSystemUiVisibility;

    public THWebChromeClient(Activity activity, WebView webView) {
        mActivity = activity;
        mWebView = webView;
    }

    /** Whether a page video is showing full screen now. */
    public boolean isVideoFullScreenPlaying() {
        return mCustomView != null;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (mCustomView != null || mActivity == null) {
            // Only one full-screen view at a time; the page is told the new one was dismissed.
            callback.onCustomViewHidden();
            return;
        }
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        mFullscreenContainer = new FrameLayout(mActivity);
        mFullscreenContainer.setBackgroundColor(Color.BLACK);
        mFullscreenContainer.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        decor.addView(mFullscreenContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mOriginalSystemUiVisibility = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(FULLSCREEN_FLAGS);
        mCustomView = view;
        mCustomViewCallback = callback;
        if (mWebView != null) {
            mWebView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onHideCustomView() {
        hideCustomView();
    }

    /** Leaves full-screen video, showing the web view again; nothing happens if none is shown. */
    public void hideCustomView() {
        if (mCustomView == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        decor.removeView(mFullscreenContainer);
        decor.setSystemUiVisibility(mOriginalSystemUiVisibility);
        mFullscreenContainer = null;
        mCustomView = null;
        if (mWebView != null) {
            mWebView.setVisibility(View.VISIBLE);
        }
        CustomViewCallback callback = mCustomViewCallback;
        mCustomViewCallback = null;
        if (callback != null) {
            callback.onCustomViewHidden();
        }
    }

    /**
     * File chooser of Android before 5 (not part of the public WebChromeClient API). Without a
     * picker the request is answered with no file, so the page is not left waiting.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        if (uploadMsg != null) {
            uploadMsg.onReceiveValue(null);
        }
    }
}
