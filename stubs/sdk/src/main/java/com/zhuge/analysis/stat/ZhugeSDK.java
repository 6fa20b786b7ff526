/*
 * Stand-in for the Zhuge analytics SDK's ZhugeSDK (com.zhuge.analysis, closed). Nothing is sent in
 * this build: events are only logged.
 */
package com.zhuge.analysis.stat;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public final class ZhugeSDK {

    private static final ZhugeSDK INSTANCE = new ZhugeSDK();

    private ZhugeSDK() {
    }

    public static ZhugeSDK getInstance() {
        return INSTANCE;
    }

    public void track(Context context, String eventName) {
        Log.d("ZhugeSDK", "not sent: " + eventName);
    }

    public void track(Context context, String eventName, JSONObject properties) {
        Log.d("ZhugeSDK", "not sent: " + eventName + " " + properties);
    }
}
