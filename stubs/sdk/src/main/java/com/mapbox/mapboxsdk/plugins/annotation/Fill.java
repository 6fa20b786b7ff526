/*
 * Stand-in for the Mapbox annotation plugin (works on the Maps SDK stand-in; not served on Maven
 * Central): annotations are kept by id with their properties; nothing is drawn. Only the members
 * the app calls.
 */
package com.mapbox.mapboxsdk.plugins.annotation;

import com.google.gson.JsonElement;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.List;

public class Fill extends Annotation {
    private final List<List<LatLng>> latLngs;
    private String fillColor;

    Fill(long id, JsonElement data, List<List<LatLng>> latLngs, String fillColor) {
        super(id, data);
        this.latLngs = latLngs;
        this.fillColor = fillColor;
    }

    public List<List<LatLng>> getLatLngs() {
        return latLngs;
    }

    /** As "#AARRGGBB" for a colour int, or the string the options gave. */
    public String getFillColor() {
        return fillColor;
    }

    public void setFillColor(int color) {
        this.fillColor = String.format("#%08X", color);
    }
}
