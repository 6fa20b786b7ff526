/*
 * Stand-in for the old Weibo Android SDK 2.x (com.weibo.sdk.android, not on Maven Central): WeiboDialogError, an error of the
 * authorisation dialog.
 */
package com.weibo.sdk.android;

public class WeiboDialogError extends Throwable {

    private final int errorCode;
    private final String failingUrl;

    public WeiboDialogError(String message, int errorCode, String failingUrl) {
        super(message);
        this.errorCode = errorCode;
        this.failingUrl = failingUrl;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getFailingUrl() {
        return failingUrl;
    }
}
