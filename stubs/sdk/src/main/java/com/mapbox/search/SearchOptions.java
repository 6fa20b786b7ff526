/*
 * Stand-in for the Mapbox Search SDK (Mapbox's own repository only, not served on Maven Central).
 * There is no search service behind it: a search answers, on the main thread, with no suggestions.
 * Only the members the app calls.
 */
package com.mapbox.search;

import com.mapbox.geojson.BoundingBox;

public class SearchOptions {
    public final BoundingBox boundingBox;
    public final Integer limit;

    SearchOptions(BoundingBox boundingBox, Integer limit) {
        this.boundingBox = boundingBox;
        this.limit = limit;
    }

    public static class Builder {
        private BoundingBox boundingBox;
        private Integer limit;

        public Builder boundingBox(BoundingBox boundingBox) {
            this.boundingBox = boundingBox;
            return this;
        }

        public Builder limit(int limit) {
            this.limit = limit;
            return this;
        }

        public SearchOptions build() {
            return new SearchOptions(boundingBox, limit);
        }
    }
}
