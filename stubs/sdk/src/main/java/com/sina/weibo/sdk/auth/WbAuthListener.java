/*
 * Stand-in for the Weibo Android SDK 4.x (com.sina.weibo.sdk; Maven Central only has the incompatible 11.x): WbAuthListener,
 * the outcome of signing in.
 */
package com.sina.weibo.sdk.auth;

public interface WbAuthListener {

    void onSuccess(Oauth2AccessToken token);

    void cancel();

    void onFailure(WbConnectErrorMessage errorMessage);
}
