package com.soltefen.thcommon.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sets a view's layout size or margins in code. Sizes are pixels, or
 * ViewGroup.LayoutParams.MATCH_PARENT (-1) / WRAP_CONTENT (-2).
 */
public class ViewUtils {

    public static void setViewWH(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.MarginLayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    /** Sets the margins when the view's layout params take margins; otherwise does nothing. */
    public static void setViewMargin(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(left, top, right, bottom);
            view.setLayoutParams(params);
        }
    }
}
