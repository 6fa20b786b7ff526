/*
 * Scales, pivots and fades each album page in a ViewPagerBound from its scroll position. The
 * constructor reads pixel sizes and the screen width once. transformPage then shifts the position
 * by OFFSET_PERCENT and clamps it to [-1, 1]. From that one value it derives a cubic scale between
 * 0.66 and 1.0, a pivot on the page's inner edge, and the background alpha of layoutFirst.
 */
package com.seltanex.soltefen.widgets;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;

import velvenor.freedom.controller.ViewPagerBound;

public class AlbumPageTransformer implements ViewPagerBound.PageTransformer {

    public static final float MIN_SCALE = 0.66f;
    public static final float MAX_SCALE = 1.0f;
    public static int PageOffset;
    public float OFFSET_PERCENT;

    public static final float PositionStart = 0.0f;
    public static final float PositionEnd = 1.0f;
    public float CenterScalePivot;

    public float viewPagerPadding;
    float isBabyPaddingBottom;

    public AlbumPageTransformer() {
        // Static, so each new transformer overwrites the value that every instance sees.
        PageOffset = -DeviceUtils.dpToPx(16.0);
        CenterScalePivot = ResourceUtils.getDimension(R.dimen.album_image_horizontal_shadow_width);
        viewPagerPadding = ResourceUtils.getDimension(R.dimen.album_viewpager_padding);
        // Padding as a fraction of the width left after both paddings; for example, 100 px padding
        // on a 1080 px screen gives 100 / 880, about 0.114.
        OFFSET_PERCENT = viewPagerPadding / (DeviceUtils.screenWPixels - 2 * viewPagerPadding);
        isBabyPaddingBottom = ResourceUtils.getDimension(R.dimen.album_beauty_bar);
    }

    @Override
    public void transformPage(View view, float realPosition) {
        float position = realPosition - OFFSET_PERCENT;
        float start = PositionStart;
        float end = PositionEnd;

        // 将位置限制在 [-1, 1] 范围内
        if (Float.compare(position, 1) > 0) {
            position = 1;
        } else if (Float.compare(position, -1) < 0) {
            position = -1f;
        } else if (Float.compare(position, 0) < 0
                && Float.compare(position, -0f) > 0) {
            position = 0;
        } else {
            float f_pos;
            if (Float.compare(position, 0) < 0) {
                f_pos = (position + start) / end;
            } else {
                f_pos = (position - start) / end;
            }
            position = f_pos;
        }
        float position2 = position < 0 ? position + 1f : 1f - position;
        // position2 is 1 minus the distance from the centre, and cubing it makes the shrink steep
        // near the centre: position 0 gives 1.0, ±0.5 gives 0.125 * 0.34 + 0.66 = 0.7025, and ±1
        // gives 0.66.
        float scale = position2 * position2 * position2 * (MAX_SCALE - MIN_SCALE) + MIN_SCALE;

        view.setScaleX(scale);
        view.setScaleY(scale);

        // True only when layoutFirst exists and holds a Boolean true under item_view_tag_a; a
        // missing or non-Boolean tag gives false.
        boolean isFirstView = (view.findViewById(R.id.layoutFirst) != null) &&
                (view.findViewById(R.id.layoutFirst).getTag(R.id.item_view_tag_a) != null) &&
                (view.findViewById(R.id.layoutFirst).getTag(R.id.item_view_tag_a) instanceof Boolean) ? (boolean) view.findViewById(R.id.layoutFirst).getTag(R.id.item_view_tag_a) : false;

        float scalePivot;
        float scalePivotY;
        if (isFirstView) {
            scalePivotY = view.getHeight() * 0.5f;
        } else {
            // Other pages centre vertically on the height minus the album_beauty_bar dimension.
            scalePivotY =(view.getHeight() - isBabyPaddingBottom) * 0.5f;
        }
        // Pages right of centre pivot CenterScalePivot in from their left edge, and the rest the
        // same distance in from their right edge, so each shrinks toward the side facing the
        // centre page.
        if (position > PositionStart) {
            scalePivot = CenterScalePivot;
            view.setPivotX(scalePivot);
            view.setPivotY(scalePivotY);
        } else {
            scalePivot = view.getWidth() - CenterScalePivot;
            view.setPivotX(scalePivot);
            view.setPivotY(scalePivotY);
        }

        if (view.findViewById(R.id.layoutFirst) != null) {
            Drawable background = view.findViewById(R.id.layoutFirst).getBackground();
            if (background != null) {
                // (1 - |position|) * 255, truncated to int: 255 at the centre, 127 at ±0.5 and 0
                // at ±1.
                background.setAlpha((int) ((position > PositionStart ? (1 - position) : (1 + position)) * 255f));
            }
        }
    }
}
