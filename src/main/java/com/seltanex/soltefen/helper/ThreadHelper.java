package com.seltanex.soltefen.helper;

import com.seltanex.soltefen.base.BaseThreadInnerClass;

/**
 * Runs a {@link BaseThreadInnerClass} (a task holding its screen softly) on the main thread, now
 * or after a delay; the work is {@link com.soltefen.thcommon.thread.ThreadHelper}'s.
 */
public class ThreadHelper {

    /** On the main thread: at once when called there, else as soon as the main thread can. */
    public static void runOnUIThread(BaseThreadInnerClass task) {
        com.soltefen.thcommon.thread.ThreadHelper.runOnUIThreadSafe(task);
    }

    public static void postUIThreadDelayed(BaseThreadInnerClass task, long delayMs) {
        com.soltefen.thcommon.thread.ThreadHelper.postUIThreadDelayed(task, delayMs);
    }
}
