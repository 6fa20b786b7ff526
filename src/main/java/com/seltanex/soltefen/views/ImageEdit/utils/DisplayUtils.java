/*
 * Converts between pixels and dp using the application's display density, and measures the title
 * bar height from a window's layout.
 */
package com.seltanex.soltefen.views.ImageEdit.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;

import com.seltanex.soltefen.SolteFenApplication;

public class DisplayUtils {
    public static int px2dip(Context context, float pxValue) {
        final float scale = SolteFenApplication.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive results to the nearest int: 31px at density 2.0 gives 15.5 +
        // 0.5, which becomes 16.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int dpToPx(Context context, double dp) {
        final float scale = SolteFenApplication.getInstance().getResources().getDisplayMetrics().density;
        // The cast truncates, so 3dp at density 1.5 gives 4.5, which becomes 4.
        return (int) (dp * scale);
    }

    public static int dpToPx(double dp) {
        final float scale = SolteFenApplication.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dp * scale);
    }

    /**
     * 返回标题栏高度（内容区顶部减去状态栏高度）
     */
    public static int getTopStatebarHeight(Window window) {
        //获取状态栏高度
        Rect frame = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;

        //获取标题栏高度
        View v = window.findViewById(Window.ID_ANDROID_CONTENT);
        int contentTop = v.getTop();
        // For example, a visible frame top of 60 and a content top of 170 return 110.
        int titleBarHeight = contentTop - statusBarHeight;

        return titleBarHeight;
    }
}
