/*
 * Forwards a named event and its extra values to Umeng's MobclickAgent, doing nothing when the
 * context is null.
 */
package com.seltanex.soltefen.helper;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public abstract class AnalyticsUtils {
    public static void logEvent(Context context, String eventKey, HashMap extValue) {
        if (context == null) return;

        MobclickAgent.onEvent(context, eventKey, extValue);
    }
}
