/*
 * Stand-in for the Netease NIM SDK's third-party push (com.netease.nimlib:basesdk; Xiaomi push and the
 * NIM push servers are out of reach here, so no push ever arrives). Only what the app calls.
 */
package com.netease.nimlib.sdk.mixpush;

import android.content.Context;

import java.util.Map;

/** The app's handling of a tapped push notification (its payload); false lets the SDK open the app. */
public interface MixPushMessageHandler {
    boolean onNotificationClicked(Context context, Map<String, String> payload);
}
