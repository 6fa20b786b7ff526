/*
 * Stand-in for the Mapbox Maps SDK (not served on Maven Central): no tiles are drawn; this keeps the
 * state the app reads back. Only the members the app calls.
 */
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return map -> cameraPosition;
    }

    /**
     * Centres the box and takes the largest zoom at which it fits inside the view less the
     * padding (web mercator, 512 px tiles); with no measured view the current zoom stays.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        return map -> {
            LatLng center = bounds.getCenter();
            double zoom = map.getCameraPosition() == null ? 0 : map.getCameraPosition().zoom;
            int width = map.getWidth() - paddingLeft - paddingRight;
            int height = map.getHeight() - paddingTop - paddingBottom;
            if (width > 0 && height > 0) {
                double dx = MapboxMap.worldX(bounds.longitudeEast) - MapboxMap.worldX(bounds.longitudeWest);
                double dy = MapboxMap.worldY(bounds.latitudeSouth) - MapboxMap.worldY(bounds.latitudeNorth);
                double scale = Math.min(dx > 0 ? width / dx : Double.MAX_VALUE, dy > 0 ? height / dy : Double.MAX_VALUE);
                zoom = Math.log(scale / MapboxMap.TILE_SIZE) / Math.log(2);
            }
            return new CameraPosition(center, zoom);
        };
    }
}
