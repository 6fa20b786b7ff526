/*
 * Fades and shrinks each page by its distance from the centred position, over a band narrowed by
 * POSITION_SCALE, which is screenWPixels divided by Global.dpToPx(58).
 */
package com.seltanex.soltefen.animation;

import android.view.View;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.helper.DeviceUtils;

public class BigCircleBabyPageTransformer extends ABaseTransformer{
    private static final float MIN_SCALE = 0.60f;
    private static final float MIN_ALPHA = 0.5f;
    private static final float POSITION_SCALE=(float) DeviceUtils.screenWPixels/ Global.dpToPx(58);

    @Override
    protected void onTransform(View page, float position) {
        // Reaches 1 once |position| is 1/POSITION_SCALE; e.g. with POSITION_SCALE 10, position
        // 0.05 gives 0.5, alpha 0.75 and scale 0.8.
        float scaleFactorY = Math.min(Math.abs(position*POSITION_SCALE),1f);
        float alphaFactor=MIN_ALPHA+(1-scaleFactorY)*(1-MIN_ALPHA);
        page.setAlpha(alphaFactor);
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight() * 0.5f);
        float scaleFactor=MIN_SCALE+(1-scaleFactorY)*(1-MIN_SCALE);
        page.setScaleX(scaleFactor);
        page.setScaleY(scaleFactor);
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }
}
