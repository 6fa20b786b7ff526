/*
 * Makes a window's status bar transparent, with content laid out under it and dark status icons.
 */
package com.seltanex.soltefen.helper;

import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public abstract class StatusBarUtils {
    /**
     * 透明状态栏
     */
    public static void setTransparentStatusBar(Window window){
        View decorView = window.getDecorView();
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(option);
        // Translucent status must be cleared and system-bar backgrounds drawn, or
        // setStatusBarColor has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
