/*
 * Stand-in for the Netease NIM SDK's third-party push (com.netease.nimlib:basesdk; Xiaomi push and the
 * NIM push servers are out of reach here, so no push ever arrives). Only what the app calls.
 */
package com.netease.nimlib.sdk.mixpush;

import android.content.Context;

/** Push set-up before NIMClient.init: keeps the tap handler; Xiaomi registration does nothing. */
public class NIMPushClient {
    /** The handler a tapped push goes to. */
    private static MixPushMessageHandler handler;

    public static void registerMixPushMessageHandler(MixPushMessageHandler messageHandler) {
        handler = messageHandler;
    }

    public static void registerMiPush(Context context, String certificateName, String appId, String appKey) {
    }
}
