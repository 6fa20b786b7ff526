/*
 * Stand-in for the Weibo Android SDK's WbAuthListener, the outcome of signing in. The app uses two
 * generations of it under this one name: 4.x (onSuccess, cancel, onFailure, called by SsoHandler)
 * and 11.x (onComplete, onCancel, onError, called by IWBAPI). Every method has an empty default so
 * a listener of either generation implements only its own.
 */
package com.sina.weibo.sdk.auth;

import com.sina.weibo.sdk.common.UiError;

public interface WbAuthListener {

    /** 4.x: signed in. */
    default void onSuccess(Oauth2AccessToken token) {
    }

    /** 4.x: the user cancelled. */
    default void cancel() {
    }

    /** 4.x: signing in failed. */
    default void onFailure(WbConnectErrorMessage errorMessage) {
    }

    /** 11.x: signed in. */
    default void onComplete(Oauth2AccessToken token) {
    }

    /** 11.x: signing in failed. */
    default void onError(UiError error) {
    }

    /** 11.x: the user cancelled. */
    default void onCancel() {
    }
}
