/*
 * Stand-in for the old Weibo Android SDK 2.x (com.weibo.sdk.android, not on Maven Central): Oauth2AccessToken, a Weibo access
 * token and when it expires.
 */
package com.weibo.sdk.android;

public class Oauth2AccessToken {

    private String token = "";
    private long expiresTime;

    public Oauth2AccessToken() {
    }

    /** expiresIn: seconds from now, as a decimal string. */
    public Oauth2AccessToken(String token, String expiresIn) {
        this.token = token == null ? "" : token;
        setExpiresIn(expiresIn);
    }

    /** A token that is set and not expired. */
    public boolean isSessionValid() {
        return token != null && !token.isEmpty()
                && (expiresTime == 0 || System.currentTimeMillis() < expiresTime);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** Expiry as epoch milliseconds (0 = none given). */
    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }

    public void setExpiresIn(String expiresIn) {
        if (expiresIn != null && !expiresIn.isEmpty() && !"0".equals(expiresIn)) {
            try {
                expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
            } catch (NumberFormatException ignored) {
                expiresTime = 0;
            }
        }
    }
}
