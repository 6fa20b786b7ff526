/*
 * Wraps a password check result. isTrue holds only when verify equals "success" ignoring case, for
 * example "SUCCESS"; null or empty gives false.
 */
package com.seltanex.soltefen.server.model;

import android.text.TextUtils;

public class PasswordVerifyResult {

    public static final String STATUS_ACTIVE = "success";
    public String verify;

    public boolean isTrue() {
        return !TextUtils.isEmpty(verify) && STATUS_ACTIVE.equalsIgnoreCase(verify);
    }
}
