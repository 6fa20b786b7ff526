/*
 * Stand-in for the old Weibo Android SDK 2.x (com.weibo.sdk.android, not on Maven Central): Weibo, the app's Weibo client id and
 * redirect URL.
 */
package com.weibo.sdk.android;

public final class Weibo {

    private static Weibo instance;

    private final String appKey;
    private final String redirectUrl;

    private Weibo(String appKey, String redirectUrl) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
    }

    public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
        if (instance == null || !String.valueOf(appKey).equals(instance.appKey)
                || !String.valueOf(redirectUrl).equals(instance.redirectUrl)) {
            instance = new Weibo(appKey, redirectUrl);
        }
        return instance;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
