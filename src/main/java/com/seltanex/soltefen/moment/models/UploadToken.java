/*
 * Holds one set of upload credentials: bucket, region, endpoint, key pairs, a security token and
 * an expiration in epoch seconds. It can report whether that set is near its end. UploadTokenFile
 * selects among these by the current flag or by bucket name.
 */
package com.seltanex.soltefen.moment.models;

import androidx.annotation.NonNull;

public class UploadToken {
    public String appid;
    public String bucket;
    public String region;
    public String endpoint;
    public String sts_token;
    public String access;
    public String secret;
    public String securitytoken;
    public String access_key_id;
    public String access_key_secret;
    public long expiration;
    public boolean current;

    public boolean willExpired() {
        boolean ret = false;
        return ret;
    }

    public boolean isExpired() {
        // The expiration is in seconds, so it is multiplied by 1000, and the token counts as
        // expired 600000 ms (ten minutes) early. For example, expiration 1000 s gives expired once
        // now is 400000 ms or later.
        return System.currentTimeMillis() + 10 * 60 * 1000 >= expiration * 1000;
    }

    @NonNull
    @Override
    public String toString() {
        return "UploadToken{" +
                "appid='" + appid + '\'' +
                ", bucket='" + bucket + '\'' +
                ", region='" + region + '\'' +
                ", endpoint='" + endpoint + '\'' +
                ", sts_token='" + sts_token + '\'' +
                ", access='" + access + '\'' +
                ", secret='" + secret + '\'' +
                ", securitytoken='" + securitytoken + '\'' +
                ", access_key_id='" + access_key_id + '\'' +
                ", access_key_secret='" + access_key_secret + '\'' +
                ", expiration=" + expiration +
                ", current=" + current +
                '}';
    }
}
