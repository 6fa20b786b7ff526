/*
 * Fades ViewPager pages in place instead of sliding them: a page within one width of centre is
 * shifted back against its scroll offset, and its alpha drops as it moves away from centre.
 */
package com.seltanex.soltefen.views.auth.loading.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class FadePagerTransformer implements ViewPager.PageTransformer {

    private static final float MIN_ALPHA = 0.0f;

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();

        if (position < -1f) {
            page.setAlpha(MIN_ALPHA);
        } else if (position <= 1f) {
            if (position < 0) {
                page.setTranslationX(-pageWidth * position);
            } else {
                page.setTranslationX(pageWidth);
                page.setTranslationX(-pageWidth * position);
            }

            // For example, position 0.25 on a 400-pixel page gives translation -100 and alpha
            // 0.75.
            page.setAlpha(Math.max(MIN_ALPHA, 1 - Math.abs(position)));
        } else {
            page.setAlpha(MIN_ALPHA);
        }
    }
}
