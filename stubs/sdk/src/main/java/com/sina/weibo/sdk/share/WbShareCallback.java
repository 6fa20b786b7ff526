/*
 * Stand-in for the Weibo Android SDK 4.x (com.sina.weibo.sdk; Maven Central only has the incompatible 11.x): WbShareCallback,
 * the outcome of sharing to Weibo.
 */
package com.sina.weibo.sdk.share;

public interface WbShareCallback {

    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
