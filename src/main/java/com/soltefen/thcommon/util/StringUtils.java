package com.soltefen.thcommon.util;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Null-safe string checks: emptiness, equality, whether a text has any visible character,
 * membership in an array, and removing repeated entries from a list of ids.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /** True when both are null or both hold the same characters. */
    public static boolean equals(CharSequence a, CharSequence b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null || a.length() != b.length()) {
            return false;
        }
        return a.toString().contentEquals(b);
    }

    /** True when the text has at least one character that isn't white space. */
    public static boolean hasValidWord(String s) {
        if (s == null) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (!Character.isWhitespace(c) && !Character.isSpaceChar(c)) {
                return true;
            }
        }
        return false;
    }

    /** True when the array holds a string equal to s. */
    public static boolean contains(String[] array, String s) {
        if (array == null) {
            return false;
        }
        for (String item : array) {
            if (equals(item, s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A new list with each string once, in the order of first appearance; null and empty entries
     * are dropped. Null for a null list.
     */
    public static List<String> delRepeatStringList(List<String> list) {
        if (list == null) {
            return null;
        }
        LinkedHashSet<String> unique = new LinkedHashSet<>();
        for (String s : list) {
            if (isNotEmpty(s)) {
                unique.add(s);
            }
        }
        return new ArrayList<>(unique);
    }
}
