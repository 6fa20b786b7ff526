package bm;

import view.Logger2;

/**
 * Logs an error message of the image loading code under one tag.
 */
public final class ErrorLogger {

    private static final String TAG = "ErrorLogger";

    private ErrorLogger() {
    }

    public static void log(String message) {
        Logger2.logError(TAG, message);
    }
}
