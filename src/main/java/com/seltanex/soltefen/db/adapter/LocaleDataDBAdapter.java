/*
 * Gives the DB adapter classes a fixed "true"/"false" text form for booleans.
 */
package com.seltanex.soltefen.db.adapter;

public class LocaleDataDBAdapter {
    public static final String BOOLEAN_FALSE = "false";
    public static final String BOOLEAN_TRUE = "true";


    public static String parseBooleanToString(boolean b) {
        return b ? BOOLEAN_TRUE : BOOLEAN_FALSE;
    }

    public static boolean parseStringToBoolean(String s) {
        // The comparison ignores case, and null or any other text gives false.
        return BOOLEAN_TRUE.equalsIgnoreCase(s);
    }


}
