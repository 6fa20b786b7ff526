/*
 * Stand-in for the ByteDance AppConvert ad-conversion SDK (com.bytedance.ads.convert, closed): ConvertReportHelper, conversion
 * events. Nothing is sent in this build; events are logged when the SDK log is on.
 */
package com.bytedance.ads.convert.event;

import android.util.Log;

import org.json.JSONObject;

public final class ConvertReportHelper {

    private static final String TAG = "BDConvert";

    private ConvertReportHelper() {
    }

    public static void onEventV3(String event, JSONObject params) {
        Log.d(TAG, "not sent: " + event + " " + params);
    }

    public static void onEventPurchase(String currency, String transactionId, String product, int amount,
                                       String isVip, String level, boolean isIap, int orderStatus) {
        Log.d(TAG, "not sent: purchase " + product + " " + amount + " " + currency);
    }

    public static void onEventRegister(String method, boolean success) {
        Log.d(TAG, "not sent: register " + method + " " + success);
    }
}
