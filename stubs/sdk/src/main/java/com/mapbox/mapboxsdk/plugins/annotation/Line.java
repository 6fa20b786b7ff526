/*
 * Stand-in for the Mapbox annotation plugin (works on the Maps SDK stand-in; not served on Maven
 * Central): annotations are kept by id with their properties; nothing is drawn. Only the members
 * the app calls.
 */
package com.mapbox.mapboxsdk.plugins.annotation;

import com.google.gson.JsonElement;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.List;

public class Line extends Annotation {
    private final List<LatLng> latLngs;
    private Float lineWidth;
    private String linePattern;
    private Float lineOpacity;

    Line(long id, JsonElement data, List<LatLng> latLngs) {
        super(id, data);
        this.latLngs = latLngs;
    }

    public List<LatLng> getLatLngs() {
        return latLngs;
    }

    public Float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(Float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public String getLinePattern() {
        return linePattern;
    }

    public void setLinePattern(String linePattern) {
        this.linePattern = linePattern;
    }

    public Float getLineOpacity() {
        return lineOpacity;
    }

    public void setLineOpacity(Float lineOpacity) {
        this.lineOpacity = lineOpacity;
    }
}
