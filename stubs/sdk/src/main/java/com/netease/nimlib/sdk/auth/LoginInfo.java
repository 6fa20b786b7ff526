/*
 * Stand-in for the Netease NIM SDK (com.netease.nimlib:basesdk, whose served build talks only to
 * NetEase's servers, out of reach here): messages go through the stand-in API server (stubs/server,
 * im/*) between the app's own accounts on this machine. Only what the app calls.
 */
package com.netease.nimlib.sdk.auth;

import java.io.Serializable;

/** An IM account and the token the app's server issued for it (the user's im_password). */
public class LoginInfo implements Serializable {
    private final String account;
    private final String token;

    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }
}
