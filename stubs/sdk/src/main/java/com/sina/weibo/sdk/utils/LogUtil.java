/*
 * Stand-in for the Weibo Android SDK 4.x (com.sina.weibo.sdk; Maven Central only has the incompatible 11.x): LogUtil, the
 * SDK's debug log (to android.util.Log).
 */
package com.sina.weibo.sdk.utils;

import android.util.Log;

public final class LogUtil {

    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag == null || tag.isEmpty() ? "WeiboSDK" : tag, String.valueOf(msg));
    }
}
