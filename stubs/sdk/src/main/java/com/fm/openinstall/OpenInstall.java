/*
 * Stand-in for the OpenInstall SDK's OpenInstall (com.fm.openinstall, closed): install attribution.
 * Not available in this build: initialising only notes the settings and nothing is sent.
 */
package com.fm.openinstall;

import android.content.Context;

public final class OpenInstall {

    private static boolean serialEnabled = true;
    private static boolean clipBoardEnabled = true;

    private OpenInstall() {
    }

    public static void serialEnabled(boolean enabled) {
        serialEnabled = enabled;
    }

    public static void clipBoardEnabled(boolean enabled) {
        clipBoardEnabled = enabled;
    }

    public static void init(Context context) {
    }
}
