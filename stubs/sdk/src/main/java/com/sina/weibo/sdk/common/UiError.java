/*
 * Stand-in for the Weibo Android SDK 11.x (io.github.sinaweibosdk:core): UiError, why signing in
 * failed.
 */
package com.sina.weibo.sdk.common;

public class UiError {

    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
