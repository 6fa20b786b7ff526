/*
 * Applies the same guards as NoGoneImageView to a RoundImageView: alpha 0 becomes 1, GONE becomes
 * VISIBLE, and the fix setters bypass both.
 */
package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NoGoneRoundImageView extends RoundImageView {

    public NoGoneRoundImageView(Context context) {
        super(context);
    }

    public NoGoneRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAlpha(float alpha) {
        // An alpha animation that ends at 0 therefore ends fully opaque.
        if(alpha == 0)
            alpha = 1f;
        super.setAlpha(alpha);
    }

    public void fixSetAlpha(float alpha){
        super.setAlpha(alpha);
    }

    @Override
    public void setVisibility(int visibility) {
        // INVISIBLE is left alone.
        if(visibility == View.GONE)
            visibility = View.VISIBLE;
        super.setVisibility(visibility);
    }

    public void fixSetVisibility(int visibility){
        super.setVisibility(visibility);
    }
}
