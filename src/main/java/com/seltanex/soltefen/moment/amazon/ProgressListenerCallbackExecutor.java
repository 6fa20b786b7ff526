/*
 * Adapter that forwards AWS SDK progress events to a ProgressListener on the caller's thread, and
 * skips the call when it holds no listener. wrapListener returns null rather than an empty wrapper
 * for a null listener, so callers must null-check its result; the check in progressChanged covers
 * wrappers built directly through the public constructor.
 */
package com.seltanex.soltefen.moment.amazon;

import com.amazonaws.event.ProgressEvent;
import com.amazonaws.event.ProgressListener;

public class ProgressListenerCallbackExecutor {
    private final ProgressListener listener;

    public ProgressListenerCallbackExecutor(final ProgressListener listener) {
        this.listener = listener;
    }

    public void progressChanged(final ProgressEvent progressEvent) {
        if (listener != null) {
            listener.progressChanged(progressEvent);
        }
    }

    public static ProgressListenerCallbackExecutor wrapListener(ProgressListener listener) {
        return listener == null ? null : new ProgressListenerCallbackExecutor(listener);
    }

}
