/*
 * Stand-in for the Netease NIM SDK's third-party push (com.netease.nimlib:basesdk; Xiaomi push and the
 * NIM push servers are out of reach here, so no push ever arrives). Only what the app calls.
 */
package com.netease.nimlib.sdk.mixpush;

import com.xiaomi.mipush.sdk.PushMessageReceiver;

/** The Xiaomi push receiver the manifest declares (through the app's subclass); no push comes. */
public class MiPushMessageReceiver extends PushMessageReceiver {
}
