/*
 * Stand-in for the Weibo Android SDK 4.x (com.sina.weibo.sdk; Maven Central only has the incompatible 11.x):
 * WbConnectErrorMessage, why signing in failed.
 */
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {

    private final String errorCode;
    private final String errorMessage;

    public WbConnectErrorMessage(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
