/*
 * Stand-in for the Netease NIM SDK (com.netease.nimlib:basesdk, whose served build talks only to
 * NetEase's servers, out of reach here): messages go through the stand-in API server (stubs/server,
 * im/*) between the app's own accounts on this machine. Only what the app calls.
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

/** Logging the IM account in and out. */
public interface AuthService {
    /** Succeeds with the LoginInfo once the server has taken the account and token; fails with 302 for a wrong token. */
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
