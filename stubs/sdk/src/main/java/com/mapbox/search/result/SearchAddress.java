/*
 * Stand-in for the Mapbox Search SDK (Mapbox's own repository only, not served on Maven Central).
 * There is no search service behind it: a search answers, on the main thread, with no suggestions.
 * Only the members the app calls.
 */
package com.mapbox.search.result;

public class SearchAddress {
    private final String locality;

    public SearchAddress(String locality) {
        this.locality = locality;
    }

    public String getLocality() {
        return locality;
    }
}
