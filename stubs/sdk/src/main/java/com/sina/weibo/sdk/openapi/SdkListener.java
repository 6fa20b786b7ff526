/*
 * Stand-in for the Weibo Android SDK 11.x (io.github.sinaweibosdk:core): SdkListener, the outcome
 * of IWBAPI.registerApp.
 */
package com.sina.weibo.sdk.openapi;

public interface SdkListener {

    void onInitSuccess();

    void onInitFailure(Exception e);
}
