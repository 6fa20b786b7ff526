/*
 * Delivers a progress callback by running the given Runnable directly on the caller's thread.
 */
package com.seltanex.soltefen.moment;

import java.util.concurrent.ExecutorService;

public class ProgressListenerCallbackExecutor {

    private static ExecutorService executor;

    /**
     * run() finishes before this method returns, and a null argument throws NullPointerException.
     */
    public static void progressChanged(Runnable transferProgress) {
        transferProgress.run();
    }
}
