/*
 * Sends a Facebook app event whose name is the given key with "_global" appended, but only when
 * both the channel check and the account check pass.
 */
package com.seltanex.soltefen.helper.statistics;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DeviceUtils;

public class FBStatisticsUtils {
    public static void reportFBEvents(Context context, String eKey) {
        try {
            if (DeviceUtils.isGoogleChannel() && Global.isOverseaAccount()) {
                // For example, eKey "login_done" is logged as "login_done_global". Any exception,
                // including one thrown by either check, is printed and swallowed, so callers never
                // see a failure.
                AppEventsLogger.newLogger(context).logEvent(eKey+"_global");
            }
        } catch (Exception t) {
            t.printStackTrace();
        }
    }
}
