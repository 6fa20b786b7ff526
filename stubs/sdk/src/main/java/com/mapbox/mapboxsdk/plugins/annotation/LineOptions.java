/*
 * Stand-in for the Mapbox annotation plugin (works on the Maps SDK stand-in; not served on Maven
 * Central): annotations are kept by id with their properties; nothing is drawn. Only the members
 * the app calls.
 */
package com.mapbox.mapboxsdk.plugins.annotation;

import com.google.gson.JsonElement;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.List;

public class LineOptions {
    private List<LatLng> latLngs;
    private Float lineWidth;
    private String linePattern;
    private JsonElement data;

    public LineOptions withLatLngs(List<LatLng> latLngs) {
        this.latLngs = latLngs;
        return this;
    }

    public LineOptions withLineWidth(Float lineWidth) {
        this.lineWidth = lineWidth;
        return this;
    }

    public LineOptions withLinePattern(String linePattern) {
        this.linePattern = linePattern;
        return this;
    }

    public LineOptions withData(JsonElement data) {
        this.data = data;
        return this;
    }

    Line build(long id) {
        Line line = new Line(id, data, latLngs);
        line.setLineWidth(lineWidth);
        line.setLinePattern(linePattern);
        return line;
    }
}
