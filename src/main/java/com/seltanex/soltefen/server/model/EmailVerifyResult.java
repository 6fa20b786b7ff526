/*
 * The email address and its verification status as sent by the server, with checks on that status.
 */
package com.seltanex.soltefen.server.model;

import android.text.TextUtils;

public class EmailVerifyResult {
    public static final String STATUS_VERIFY = "verify";
    public static final String STATUS_UNVERIFY = "unverified";

    public String email;
    /*
    unverified/verify
     */
    public String status;

    /**
     * The email must be non-empty. The status is compared without regard to case, so "VERIFY" also
     * passes.
     */
    public boolean isVerified() {
        return !TextUtils.isEmpty(email) && STATUS_VERIFY.equalsIgnoreCase(status);
    }

    /**
     * Any status other than the two constants, or an empty email, makes both checks return false.
     */
    public boolean isUnverified() {
        return !TextUtils.isEmpty(email) && STATUS_UNVERIFY.equalsIgnoreCase(status);
    }
}
