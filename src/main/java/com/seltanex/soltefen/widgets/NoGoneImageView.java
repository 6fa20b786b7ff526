/*
 * Keeps the image from being hidden through the usual setters: an alpha of exactly 0 becomes 1 and
 * GONE becomes VISIBLE. fixSetAlpha and fixSetVisibility pass their values through unchanged.
 */
package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class NoGoneImageView extends AppCompatImageView {
    public NoGoneImageView(Context context) {
        super(context);
    }

    public NoGoneImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoGoneImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAlpha(float alpha) {
        // Only exactly 0 is replaced. An alpha of 0.01 stays nearly transparent.
        if(alpha == 0)
            alpha = 1f;
        super.setAlpha(alpha);
    }

    public void fixSetAlpha(float alpha){
        super.setAlpha(alpha);
    }

    @Override
    public void setVisibility(int visibility) {
        // INVISIBLE passes through unchanged, so only GONE is blocked.
        if(visibility == View.GONE)
            visibility = View.VISIBLE;
        super.setVisibility(visibility);
    }

    /**
     * The way to apply GONE for real, going straight to the superclass.
     */
    public void fixSetVisibility(int visibility){
        super.setVisibility(visibility);
    }
}
