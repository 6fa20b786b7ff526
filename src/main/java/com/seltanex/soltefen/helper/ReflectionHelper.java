package com.seltanex.soltefen.helper;

/**
 * Looks classes up by name, for optional libraries that may not be in the app; the lookup is
 * {@link ReflectionUtils#loadClass(String)}'s.
 */
public class ReflectionHelper {

    /** The class, or null when the app doesn't have it. */
    public static Class getClass(String name) {
        return ReflectionUtils.loadClass(name);
    }
}
