/*
 * Holds the fields of an upload credential, which are filled in elsewhere, and judges it expired
 * ten minutes before its stated expiration.
 */
package com.seltanex.soltefen.moment.models;

public class AliUploadToken {
    public String bucket;
    public String endpoint;
    public String sts_token;

    public String access;
    public String secret;
    public String securitytoken;

    public String access_key_id;
    public String access_key_secret;

    public long expiration;
    public boolean current;

    /**
     * Treats the token as expired from ten minutes before its expiration. For example, with
     * expiration 1,700,000,600 the cut-off is 1,700,000,600,000 ms, which is reached once the
     * current time is 1,700,000,000,000 ms.
     */
    public boolean isExpired() {
        long now = System.currentTimeMillis() + 1000*60*10;
        // expiration is held in seconds, so it is scaled to milliseconds before the comparison.
        long exp = expiration * 1000L;
        return now >= exp;
    }
    public boolean willExpired(){
        return false;
    }

    @Override
    public String toString() {
        return "AliUploadToken{" +
                "bucket='" + bucket + '\'' +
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
