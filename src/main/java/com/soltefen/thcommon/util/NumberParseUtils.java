package com.soltefen.thcommon.util;

/**
 * Parses numbers from text without throwing: a null, empty or malformed text gives the default.
 */
public class NumberParseUtils {

    public static Integer parseInt(String text, Integer defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
