/*
 * Scales ViewPager2 pages by their offset from the centre. The centred page keeps full size, and a
 * page one width or more away shrinks to 0.85, with linear scaling in between. The horizontal
 * pivot moves toward the edge that faces the centre page, so neighbouring pages shrink toward it.
 */
package com.seltanex.soltefen.views.lasttheday.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

public class ScalePageTransformer implements ViewPager2.PageTransformer {
    public static final float DEFAULT_CENTER = 0.5f;
    private static final float DEFAULT_MIN_SCALE = 0.85f;

    private float mMinScale = DEFAULT_MIN_SCALE;

    @Override
    public void transformPage(@NonNull View page, float position) {
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();

        //设置为中间
        page.setPivotY(pageHeight / 2);
        page.setPivotX(pageWidth / 2);

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setScaleX(mMinScale);
            page.setScaleY(mMinScale);
            //设置缩放中心点
            page.setPivotX(pageWidth);
        } else if (position <= 1) { // [-1,1]
            if (position < 0) { //[0,-1]
                // For example, position -0.5 gives a scale of 0.85 + 0.5 × 0.15 = 0.925 and a
                // pivot at 0.75 of the width. At -1 the pivot reaches the right edge.
                float factor = mMinScale + (1 + position) * (1 - mMinScale);
                page.setScaleX(factor);
                page.setScaleY(factor);
                //设置缩放中心点
                float scale = DEFAULT_CENTER - 0.5f * position;
                page.setPivotX(pageWidth * scale);
            } else { //[1,0]
                // For example, position 0.5 gives a scale of 0.925 and a pivot at 0.25 of the
                // width. At 1 the pivot is the left edge.
                final float factor = mMinScale + (1 - position) * (1 - mMinScale);
                page.setScaleX(factor);
                page.setScaleY(factor);
                //设置缩放中心点
                float scale = (1 - position) * DEFAULT_CENTER;
                page.setPivotX(pageWidth * scale);
            }
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setPivotX(0);
            page.setScaleX(mMinScale);
            page.setScaleY(mMinScale);
        }
    }
}
