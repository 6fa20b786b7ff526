/*
 * An email address with its verification state, and two checks on that state.
 */
package com.seltanex.soltefen.repository.server.model;

import android.text.TextUtils;

public class EmailVerifyResult {

    public static final String STATUS_UNVERIFY = "unverified";
    public static final String STATUS_VERIFY = "verify";

    public String email;
    public String status;

    /**
     * Both checks need a non-empty email and compare status case-insensitively. Any status other
     * than the two constants makes both checks false.
     */
    public boolean isUnverified() {
        return !TextUtils.isEmpty(email) && STATUS_UNVERIFY.equalsIgnoreCase(status);
    }

    public boolean isVerified() {
        return !TextUtils.isEmpty(email) && STATUS_VERIFY.equalsIgnoreCase(status);
    }
}
