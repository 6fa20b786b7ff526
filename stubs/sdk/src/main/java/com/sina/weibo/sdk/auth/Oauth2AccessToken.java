/*
 * Stand-in for the Weibo Android SDK 4.x (com.sina.weibo.sdk; Maven Central only has the incompatible 11.x, whose getAccessToken is here too):
 * Oauth2AccessToken, a Weibo access token and when it expires.
 */
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {

    private String token = "";
    private String uid = "";
    private long expiresTime;

    public Oauth2AccessToken() {
    }

    /** expiresIn: seconds from now, as a decimal string. */
    public Oauth2AccessToken(String token, String expiresIn) {
        this.token = token == null ? "" : token;
        if (expiresIn != null && !expiresIn.isEmpty() && !"0".equals(expiresIn)) {
            try {
                expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
            } catch (NumberFormatException ignored) {
                expiresTime = 0;
            }
        }
    }

    /** A token that is set and not expired. */
    public boolean isSessionValid() {
        return token != null && !token.isEmpty()
                && (expiresTime == 0 || System.currentTimeMillis() < expiresTime);
    }

    public String getToken() {
        return token;
    }

    /** The same token, under its 11.x name. */
    public String getAccessToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    /** Expiry as epoch milliseconds (0 = none given). */
    public long getExpiresTime() {
        return expiresTime;
    }
}
