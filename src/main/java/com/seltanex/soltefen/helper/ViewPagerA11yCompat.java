/*
 * On API 34 and above, checks whether AccessibilityAction has the ACTION_SCROLL_IN_DIRECTION
 * field, and if it does not, sets ViewPager2's private static sFeatureEnhancedA11yEnabled to false
 * by reflection. A failed reflective write is logged, not thrown.
 */
package com.seltanex.soltefen.helper;

import android.os.Build;
import android.util.Log;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.viewpager2.widget.ViewPager2;

import java.lang.reflect.Field;

public abstract class ViewPagerA11yCompat {

    public static void disableViewPagerEnhancedA11y() {
        // Below API 34 nothing is checked or changed.
        if(Build.VERSION.SDK_INT < 34)
            return;

        // 系统缺少 ACTION_SCROLL_IN_DIRECTION 时，通过反射关闭 ViewPager2 的增强无障碍特性
        try {
            AccessibilityNodeInfo.AccessibilityAction.class
                    .getField("ACTION_SCROLL_IN_DIRECTION");
        } catch (NoSuchFieldException | SecurityException e) {
            try {
                Field f = ViewPager2.class.getDeclaredField("sFeatureEnhancedA11yEnabled");
                f.setAccessible(true);
                // The target is null because the field is static.
                f.setBoolean(null, false);
            } catch (ReflectiveOperationException | RuntimeException inner) {
                Log.w("ViewPager2Compat",
                        "无法关闭增强无障碍兼容开关", inner);
            }
        }
    }
}
