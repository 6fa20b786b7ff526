/*
 * Stand-in for the Mapbox annotation plugin (works on the Maps SDK stand-in; not served on Maven
 * Central): annotations are kept by id with their properties; nothing is drawn. Only the members
 * the app calls.
 */
package com.mapbox.mapboxsdk.plugins.annotation;

import com.google.gson.JsonElement;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.List;

public class FillOptions {
    private List<List<LatLng>> latLngs;
    private String fillColor;
    private JsonElement data;

    public FillOptions withLatLngs(List<List<LatLng>> latLngs) {
        this.latLngs = latLngs;
        return this;
    }

    public FillOptions withFillColor(String fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public FillOptions withData(JsonElement data) {
        this.data = data;
        return this;
    }

    Fill build(long id) {
        return new Fill(id, data, latLngs, fillColor);
    }
}
