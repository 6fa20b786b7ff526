/*
 * Stand-in for the Umeng push SDK (com.umeng.message, closed, not served): UmengNotifyClick, the
 * handler of a notification click that arrives through a phone maker's push channel. The channel
 * opens the app's activity with the message JSON in the "body" extra; onCreate / onNewIntent read
 * it and pass it to onMessage. An intent without a body, or with one that is not JSON, is ignored.
 */
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UmengNotifyClick {

    public void onCreate(Activity activity, Intent intent) {
        handle(intent);
    }

    public void onNewIntent(Intent intent) {
        handle(intent);
    }

    protected abstract void onMessage(UMessage message);

    private void handle(Intent intent) {
        String body = intent != null ? intent.getStringExtra("body") : null;
        if (TextUtils.isEmpty(body)) {
            return;
        }
        try {
            onMessage(new UMessage(new JSONObject(body)));
        } catch (JSONException e) {
            // Not a push message.
        }
    }
}
