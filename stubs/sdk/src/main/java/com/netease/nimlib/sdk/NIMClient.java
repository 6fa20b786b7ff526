/*
 * Stand-in for the Netease NIM SDK (com.netease.nimlib:basesdk, whose served build talks only to
 * NetEase's servers, out of reach here): messages go through the stand-in API server (stubs/server,
 * im/*) between the app's own accounts on this machine. Only what the app calls.
 */
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.ImCore;
import com.netease.nimlib.sdk.auth.LoginInfo;

/** The SDK's entry: start, the services, the connection state. */
public class NIMClient {
    /** Starts the SDK; with login info it logs that account in by itself, as NIM's auto-login. */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        ImCore.init(context, info);
    }

    /** AuthService, AuthServiceObserver, MsgService or MsgServiceObserve. */
    public static <T> T getService(Class<T> service) {
        return service.cast(ImCore.INSTANCE);
    }

    public static StatusCode getStatus() {
        return ImCore.status();
    }
}
