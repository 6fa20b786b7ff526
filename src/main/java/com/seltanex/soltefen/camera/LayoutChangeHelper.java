package com.seltanex.soltefen.camera;

import android.view.View;

/**
 * Helper that a view delegates to for {@link LayoutChangeNotifier}: it tells the listener about the
 * view's first layout and about every layout that changed its bounds.
 */
public class LayoutChangeHelper implements LayoutChangeNotifier {
    private LayoutChangeNotifier.Listener mListener;
    private boolean mFirstTimeLayout;
    private final View mView;

    public LayoutChangeHelper(View view) {
        mView = view;
        mFirstTimeLayout = true;
    }

    @Override
    public void setOnLayoutChangeListener(LayoutChangeNotifier.Listener listener) {
        mListener = listener;
    }

    /** To be called from the view's onLayout. */
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mListener == null) return;
        if (mFirstTimeLayout || changed) {
            mFirstTimeLayout = false;
            mListener.onLayoutChange(mView, l, t, r, b);
        }
    }
}
