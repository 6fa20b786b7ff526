/*
 * Stand-in for the old Weibo Android SDK 2.x (com.weibo.sdk.android, not on Maven Central): WeiboException, a failed Weibo
 * request.
 */
package com.weibo.sdk.android;

public class WeiboException extends Exception {

    private final int statusCode;

    public WeiboException(String message) {
        this(message, -1);
    }

    public WeiboException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
