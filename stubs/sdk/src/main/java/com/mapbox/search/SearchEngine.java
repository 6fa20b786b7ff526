/*
 * Stand-in for the Mapbox Search SDK (Mapbox's own repository only, not served on Maven Central).
 * There is no search service behind it: a search answers, on the main thread, with no suggestions.
 * Only the members the app calls.
 */
package com.mapbox.search;

import android.os.Handler;
import android.os.Looper;

import com.mapbox.search.result.SearchSuggestion;

import java.util.Collections;

public class SearchEngine {
    private final Handler handler = new Handler(Looper.getMainLooper());

    SearchEngine() {
    }

    /** Answers with an empty suggestion list; the returned task cancels the answer if not yet given. */
    public SearchRequestTask search(String query, SearchOptions options, SearchSelectionCallback callback) {
        SearchRequestTask task = new SearchRequestTask(handler);
        task.post(() -> callback.onSuggestions(Collections.emptyList()));
        return task;
    }

    /** There is no service to resolve a suggestion into a result: answers with an error. */
    public SearchRequestTask select(SearchSuggestion suggestion, SearchSelectionCallback callback) {
        SearchRequestTask task = new SearchRequestTask(handler);
        task.post(() -> callback.onError(new IllegalStateException("No search service in this build")));
        return task;
    }
}
