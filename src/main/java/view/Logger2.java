/*
 * Debug-only wrappers over android.util.Log: each logging method returns without logging unless
 * BuildFlags.DEBUG is true, and logError, logInfo and logVerbose drop null text.
 */
package view;

import android.util.Log;

import config.BuildFlags;

public abstract class Logger2 {
    public static final boolean DEBUG = BuildFlags.DEBUG;
    public static void logError(String tag, String message) {
        if (DEBUG && message != null) {
            Log.e(Thread.currentThread().getName() + " : " + tag, message);
        }
    }

    public static void logInfo(String message) {
        if (Logger2.DEBUG) {
            if (message != null) {
                // logInfo logs at error level under the fixed tag AppLog.
                Logger2.logError("AppLog", message);
            }
        }
    }
    public static void logVerbose(String tag, String format, Object ... args) {
        if (DEBUG && format != null) {
            // Without args, the format is logged as it is, so a literal % is not parsed there.
            if (args.length > 0) {
                Log.v(tag, String.format(format, args));
            } else {
                Log.v(tag, format);
            }
        }
    }
    public static void logDebug(String tag, String message) {
        if (DEBUG) {
            Log.d(tag, message);
        }
    }
    public static String getSimpleClassName(Class type) {
        return type.getSimpleName();
    }
}
