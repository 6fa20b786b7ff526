/*
 * Stand-in for AndroidDLNA (com.android.cast.dlna, GitHub/JitPack-only): Logger, the library's tagged log
 * (to android.util.Log), set up through its Companion.
 */
package com.android.cast.dlna.core;

import android.util.Log;

public final class Logger {

    public static final Companion Companion = new Companion();

    private static volatile boolean enabled = true;
    private static volatile boolean printThread;
    private static volatile int level = Log.VERBOSE;

    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public void v(String msg, Throwable t) {
        log(Log.VERBOSE, msg, t);
    }

    public void d(String msg, Throwable t) {
        log(Log.DEBUG, msg, t);
    }

    public void i(String msg, Throwable t) {
        log(Log.INFO, msg, t);
    }

    public void w(String msg, Throwable t) {
        log(Log.WARN, msg, t);
    }

    public void e(String msg, Throwable t) {
        log(Log.ERROR, msg, t);
    }

    private void log(int priority, String msg, Throwable t) {
        if (!enabled || priority < level) {
            return;
        }
        String text = printThread ? "[" + Thread.currentThread().getName() + "] " + msg : msg;
        if (t != null) {
            text = text + "\n" + Log.getStackTraceString(t);
        }
        Log.println(priority, tag, text);
    }

    /** Global settings and the factory of loggers. */
    public static final class Companion {
        private Companion() {
        }

        public void setEnabled(boolean enabled) {
            Logger.enabled = enabled;
        }

        public void setPrintThread(boolean printThread) {
            Logger.printThread = printThread;
        }

        /** Lowest android.util.Log priority written; values above ERROR (e.g. 20) silence the log. */
        public void setLevel(int level) {
            Logger.level = level;
        }

        public Logger create(String tag) {
            return new Logger(tag);
        }
    }
}
