package com.seltanex.soltefen.widgets.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * A WebView with a thin loading bar along its top edge: the bar follows the page's load progress
 * and goes away when the page is loaded (or when {@link #hideProgress()} is called). A
 * WebChromeClient set by the screen replaces the built-in one; such a screen reports progress
 * with {@link #setLoadProgress(int)}.
 */
public class ProgressWebView extends WebView {

    private final ProgressBar mProgressBar;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        addView(mProgressBar, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                setLoadProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * Shows the load progress (0-100); at 100 the bar is hidden.
     */
    public void setLoadProgress(int progress) {
        if (progress >= 100) {
            hideProgress();
        } else {
            mProgressBar.setVisibility(VISIBLE);
            mProgressBar.setProgress(Math.max(0, progress));
        }
    }

    public void hideProgress() {
        mProgressBar.setVisibility(GONE);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // keep the bar at the top of the visible area
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) mProgressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        mProgressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
