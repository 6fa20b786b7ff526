package me.garvanor.foundation.helper;

/**
 * Small general checks of the foundation library.
 */
public class Util {

    /** True for null and for an empty text. */
    public static boolean isNullOrEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
