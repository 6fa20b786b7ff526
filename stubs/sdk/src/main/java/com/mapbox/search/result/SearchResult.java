/*
 * Stand-in for the Mapbox Search SDK (Mapbox's own repository only, not served on Maven Central).
 * There is no search service behind it: a search answers, on the main thread, with no suggestions.
 * Only the members the app calls.
 */
package com.mapbox.search.result;

import com.mapbox.geojson.Point;

public interface SearchResult {
    String getId();

    String getName();

    Point getCoordinate();

    SearchAddress getAddress();
}
