/*
 * Stand-in for the Mapbox Maps SDK (not served on Maven Central): no tiles are drawn; this keeps the
 * state the app reads back. Only the members the app calls.
 */
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

/** Web mercator between the camera and the view's pixels. */
public class Projection {
    private static final double EARTH_CIRCUMFERENCE = 40075016.686;
    private final MapboxMap map;

    Projection(MapboxMap map) {
        this.map = map;
    }

    private double worldSize() {
        return MapboxMap.TILE_SIZE * Math.pow(2, map.getCameraPosition().zoom);
    }

    public PointF toScreenLocation(LatLng latLng) {
        LatLng center = map.getCameraPosition().target;
        double size = worldSize();
        double x = (MapboxMap.worldX(latLng.getLongitude()) - MapboxMap.worldX(center.getLongitude())) * size + map.getWidth() / 2.0;
        double y = (MapboxMap.worldY(latLng.getLatitude()) - MapboxMap.worldY(center.getLatitude())) * size + map.getHeight() / 2.0;
        return new PointF((float) x, (float) y);
    }

    public LatLng fromScreenLocation(PointF point) {
        LatLng center = map.getCameraPosition().target;
        double size = worldSize();
        double wx = MapboxMap.worldX(center.getLongitude()) + (point.x - map.getWidth() / 2.0) / size;
        double wy = MapboxMap.worldY(center.getLatitude()) + (point.y - map.getHeight() / 2.0) / size;
        double lng = wx * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy))));
        return new LatLng(lat, lng);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng topLeft = fromScreenLocation(new PointF(0, 0));
        LatLng bottomRight = fromScreenLocation(new PointF(map.getWidth(), map.getHeight()));
        return new VisibleRegion(new LatLngBounds(topLeft.getLatitude(), bottomRight.getLongitude(),
                bottomRight.getLatitude(), topLeft.getLongitude()));
    }

    public double getMetersPerPixelAtLatitude(double latitude) {
        return EARTH_CIRCUMFERENCE * Math.cos(Math.toRadians(latitude)) / worldSize();
    }
}
