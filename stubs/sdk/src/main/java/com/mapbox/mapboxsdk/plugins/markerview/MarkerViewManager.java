/*
 * Stand-in for the Mapbox marker-view plugin (works on the Maps SDK stand-in; not served on Maven
 * Central): the marker views are added to the MapView at their projected screen point. Only the
 * members the app calls.
 */
package com.mapbox.mapboxsdk.plugins.markerview;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.ArrayList;
import java.util.List;

/** Adds marker views to the MapView and re-places them each time the camera comes to rest. */
public class MarkerViewManager {
    private final MapView mapView;
    private final MapboxMap mapboxMap;
    private final List<MarkerView> markers = new ArrayList<>();
    private final MapboxMap.OnCameraIdleListener idleListener = this::updateMarkers;

    public MarkerViewManager(MapView mapView, MapboxMap mapboxMap) {
        this.mapView = mapView;
        this.mapboxMap = mapboxMap;
        mapboxMap.addOnCameraIdleListener(idleListener);
    }

    public void addMarker(MarkerView markerView) {
        if (markers.contains(markerView)) return;
        markers.add(markerView);
        mapView.addView(markerView.getView());
        markerView.update(mapboxMap.getProjection().toScreenLocation(markerView.getLatLng()));
    }

    public void removeMarker(MarkerView markerView) {
        if (markers.remove(markerView)) {
            mapView.removeView(markerView.getView());
        }
    }

    public List<MarkerView> getMarkers() {
        return markers;
    }

    private void updateMarkers() {
        for (MarkerView marker : markers) {
            marker.update(mapboxMap.getProjection().toScreenLocation(marker.getLatLng()));
        }
    }

    public void onDestroy() {
        for (MarkerView marker : new ArrayList<>(markers)) {
            removeMarker(marker);
        }
        mapboxMap.removeOnCameraIdleListener(idleListener);
    }
}
