/*
 * Stand-in for the Mapbox annotation plugin (works on the Maps SDK stand-in; not served on Maven
 * Central): annotations are kept by id with their properties; nothing is drawn. Only the members
 * the app calls.
 */
package com.mapbox.mapboxsdk.plugins.annotation;

import com.google.gson.JsonElement;
import com.mapbox.mapboxsdk.geometry.LatLng;

public class Symbol extends Annotation {
    private LatLng latLng;
    private String iconImage;
    private Float iconRotate;
    private Float symbolSortKey;
    private String iconAnchor;

    Symbol(long id, JsonElement data) {
        super(id, data);
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public String getIconImage() {
        return iconImage;
    }

    public void setIconImage(String iconImage) {
        this.iconImage = iconImage;
    }

    public Float getIconRotate() {
        return iconRotate;
    }

    public void setIconRotate(Float iconRotate) {
        this.iconRotate = iconRotate;
    }

    public Float getSymbolSortKey() {
        return symbolSortKey;
    }

    public void setSymbolSortKey(Float symbolSortKey) {
        this.symbolSortKey = symbolSortKey;
    }

    public String getIconAnchor() {
        return iconAnchor;
    }

    void setIconAnchor(String iconAnchor) {
        this.iconAnchor = iconAnchor;
    }
}
