/*
 * Stand-in for the Aliyun svideo common utilities (closed): StringUtils.
 */
package com.aliyun.common.utils;

public final class StringUtils {

    private StringUtils() {
    }

    /** Null or "". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
