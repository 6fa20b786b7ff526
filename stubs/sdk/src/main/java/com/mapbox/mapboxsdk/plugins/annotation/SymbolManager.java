/*
 * Stand-in for the Mapbox annotation plugin (works on the Maps SDK stand-in; not served on Maven
 * Central): annotations are kept by id with their properties; nothing is drawn. Only the members
 * the app calls.
 */
package com.mapbox.mapboxsdk.plugins.annotation;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;

public class SymbolManager extends AnnotationManager<Symbol, SymbolOptions, OnSymbolClickListener> {
    private Boolean iconAllowOverlap;
    private Boolean textAllowOverlap;

    public SymbolManager(MapView mapView, MapboxMap mapboxMap, Style style) {
        super(mapView, mapboxMap, style);
    }

    @Override
    Symbol build(long id, SymbolOptions options) {
        return options.build(id);
    }

    public void setIconAllowOverlap(Boolean value) {
        iconAllowOverlap = value;
    }

    public Boolean getIconAllowOverlap() {
        return iconAllowOverlap;
    }

    public void setTextAllowOverlap(Boolean value) {
        textAllowOverlap = value;
    }

    public Boolean getTextAllowOverlap() {
        return textAllowOverlap;
    }
}
