/*
 * Stand-in for the Mapbox Search SDK (Mapbox's own repository only, not served on Maven Central).
 * There is no search service behind it: a search answers, on the main thread, with no suggestions.
 * Only the members the app calls.
 */
package com.mapbox.search;

import com.mapbox.search.result.SearchResult;
import com.mapbox.search.result.SearchSuggestion;

import java.util.List;

public interface SearchSelectionCallback {
    void onSuggestions(List<? extends SearchSuggestion> suggestions);

    void onResult(SearchResult result);

    void onError(Exception e);
}
