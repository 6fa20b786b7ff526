package com.seltanex.soltefen.helper;

import android.text.TextUtils;

/**
 * Checks on record ids.
 */
public class IdHelper {

    /** True for an id with content (not null, empty or blank). */
    public static boolean isValidId(String id) {
        return !TextUtils.isEmpty(id) && !TextUtils.isEmpty(id.trim());
    }
}
