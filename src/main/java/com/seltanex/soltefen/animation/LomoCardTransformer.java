/*
 * A pager transform that shrinks and lowers each page as it moves away from the centre. When a
 * page's first child is a MaskRelativeLayout, it also darkens the page with a mask whose alpha
 * grows with distance.
 */
package com.seltanex.soltefen.animation;

import android.view.View;
import android.view.ViewGroup;

import com.seltanex.soltefen.views.lomoCard.MaskRelativeLayout;

public class LomoCardTransformer extends ABaseTransformer {

    private static final float MIN_SCALE         = 0.85f;
    private static final float MAX_MASK_ALPHA    = 0.30f;
    private static final float MAX_TRANSLATION_Y = 2f / 100;

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }

    @Override
    protected void onTransform(View view, float position) {
        // At position 0.5 the scale is 0.85 + 0.15 × 0.5 = 0.925. For a 1000 px page the
        // translation is 0.02 × 1000 × 0.5 = 10 px, and the mask alpha is 0.3 × 0.5 = 0.15.
        float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
        float TranslationY = (MAX_TRANSLATION_Y * view.getHeight()) * Math.abs(position);

        view.setPivotX(view.getWidth() / 2);
        view.setPivotY(view.getHeight() / 2);
        view.setScaleX(scaleFactor);
        view.setScaleY(scaleFactor);
        view.setTranslationY(TranslationY);

        // The cast requires every page to be a ViewGroup.
        View vRoot = ((ViewGroup) view).getChildAt(0);
        if (vRoot instanceof MaskRelativeLayout) {
            MaskRelativeLayout maskRL = (MaskRelativeLayout) vRoot;
            if (position == 0) {
                maskRL.hideMask();
            } else {
                float alphaFactor = MAX_MASK_ALPHA * Math.abs(position);
                maskRL.setMaskAlpha(alphaFactor);
            }
        }
    }

}
