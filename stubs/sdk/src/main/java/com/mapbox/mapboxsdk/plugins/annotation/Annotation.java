/*
 * Stand-in for the Mapbox annotation plugin (works on the Maps SDK stand-in; not served on Maven
 * Central): annotations are kept by id with their properties; nothing is drawn. Only the members
 * the app calls.
 */
package com.mapbox.mapboxsdk.plugins.annotation;

import com.google.gson.JsonElement;

public abstract class Annotation {
    private final long id;
    private JsonElement data;

    Annotation(long id, JsonElement data) {
        this.id = id;
        this.data = data;
    }

    public long getId() {
        return id;
    }

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
