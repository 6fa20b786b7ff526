/*
 * Stand-in for ResumableIO of the pre-7.0 Qiniu Android SDK (com.qiniu.resumableio, 6.x, not on
 * Maven Central): cancels a resumable upload by its task id. Uploads in this app go through the
 * Qiniu 7.x SDK, so no ResumableIO task is ever running; stopping an id that is not running (such
 * as the initial -1) does nothing, as in the original.
 */
package com.qiniu.resumableio;

public final class ResumableIO {

    private ResumableIO() {
    }

    public static void stop(int taskId) {
    }
}
