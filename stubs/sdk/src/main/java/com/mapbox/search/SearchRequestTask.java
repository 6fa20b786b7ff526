/*
 * Stand-in for the Mapbox Search SDK (Mapbox's own repository only, not served on Maven Central).
 * There is no search service behind it: a search answers, on the main thread, with no suggestions.
 * Only the members the app calls.
 */
package com.mapbox.search;

import android.os.Handler;

public class SearchRequestTask {
    private final Handler handler;
    private Runnable pending;

    SearchRequestTask(Handler handler) {
        this.handler = handler;
    }

    void post(Runnable answer) {
        pending = () -> {
            pending = null;
            answer.run();
        };
        handler.post(pending);
    }

    public boolean isDone() {
        return pending == null;
    }

    public void cancel() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }
}
