package com.seltanex.soltefen.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Base of the app's full-width custom dialogs (the subclass sets its whole layout): a transparent
 * window as wide as the screen, with the theme's window animation unless
 * {@link #setAnimation(boolean)} turns it off, and a height set by
 * {@link #setWindowMatchParentHeight(int)} (wrap content by default).
 */
public class DialogBaseForSolteFen extends Dialog {

    private boolean mAnimation = true;
    private int mWindowHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public DialogBaseForSolteFen(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Whether the window animates when it opens and closes.
     */
    public void setAnimation(boolean animation) {
        mAnimation = animation;
        applyWindow();
    }

    /**
     * The window height (a size in pixels, or MATCH_PARENT / WRAP_CONTENT).
     */
    public void setWindowMatchParentHeight(int height) {
        mWindowHeight = height;
        applyWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        applyWindow();
    }

    @Override
    protected void onStart() {
        super.onStart();
        applyWindow();
    }

    private void applyWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, mWindowHeight);
        if (!mAnimation) {
            window.setWindowAnimations(0);
        }
    }
}
