package com.soltefen.push.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.soltefen.push.THPushUtil;

/**
 * The service the app's own push channel delivers to (the class given to
 * {@link THPushUtil#init}). A delivery carrying {@link #EXTRA_TOKEN} reports the device token to
 * {@link THPushUtil}; one carrying {@link #EXTRA_BODY} is a message, handed to
 * {@link #onMessage}, which by default re-sends it inside this app as an
 * {@link #ACTION_PUSH_MESSAGE} broadcast with the body in the "com.parse.Data" extra (the extra
 * the app's notification receiver reads).
 */
public class THPushService extends IntentService {

    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_BODY = "body";
    public static final String ACTION_PUSH_MESSAGE = "com.soltefen.push.action.MESSAGE";
    public static final String EXTRA_PAYLOAD = "com.parse.Data";

    public THPushService() {
        super("THPushService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String token = intent.getStringExtra(EXTRA_TOKEN);
        if (!TextUtils.isEmpty(token)) {
            THPushUtil.getInstance().onTokenReceived(token);
        }
        String body = intent.getStringExtra(EXTRA_BODY);
        if (!TextUtils.isEmpty(body)) {
            onMessage(this, body);
        }
    }

    /** Passes a pushed message body on to the app's receiver inside this package. */
    protected void onMessage(Context context, String body) {
        Intent message = new Intent(ACTION_PUSH_MESSAGE);
        message.setPackage(context.getPackageName());
        message.putExtra(EXTRA_PAYLOAD, body);
        context.sendBroadcast(message);
    }
}
