/*
 * Stand-in for the Tencent GDT user-action SDK (com.qq.gdt.action, closed): GDTAction, ad-conversion actions.
 * Nothing is sent in this build: actions are only logged.
 */
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public final class GDTAction {

    private static final String TAG = "GDTAction";
    private static String userUniqueId;

    private GDTAction() {
    }

    public static void init(Context context, String appId, String secretKey, ChannelType channelType, String channelId) {
    }

    public static void start() {
    }

    public static void setUserUniqueId(String id) {
        userUniqueId = id;
    }

    public static void logAction(String actionType) {
        logAction(actionType, null);
    }

    public static void logAction(String actionType, JSONObject params) {
        Log.d(TAG, "not sent: " + actionType + (params != null ? " " + params : ""));
    }
}
