/*
 * Stand-in for the Mapbox Maps SDK (not served on Maven Central): no tiles are drawn; this keeps the
 * state the app reads back. Only the members the app calls.
 */
package com.mapbox.mapboxsdk.maps;

import android.os.Handler;
import android.os.Looper;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the camera, zoom limits, style and idle listeners. Camera moves take effect at once and the
 * animation callback finishes at once; the idle listeners run afterwards on the main thread, once
 * for any number of moves in a row, as the map reports idle when it has settled.
 */
public final class MapboxMap {
    /** Pixels across the whole world at zoom 0. */
    public static final double TILE_SIZE = 512;

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private final List<OnCameraIdleListener> idleListeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(), 0);
    private double minZoom = 0;
    private double maxZoom = 25.5;
    private Style style;

    MapboxMap(MapView mapView) {
        this.mapView = mapView;
    }

    /** 0..1 across the world from west to east. */
    public static double worldX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** 0..1 down the world from north to south. */
    public static double worldY(double latitude) {
        double lat = Math.max(-85.0511, Math.min(85.0511, latitude));
        double rad = Math.toRadians(lat);
        return (1 - Math.log(Math.tan(rad) + 1 / Math.cos(rad)) / Math.PI) / 2;
    }

    public int getWidth() {
        return mapView.getWidth();
    }

    public int getHeight() {
        return mapView.getHeight();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public void setMaxZoomPreference(double maxZoom) {
        this.maxZoom = maxZoom;
    }

    public void setMinZoomPreference(double minZoom) {
        this.minZoom = minZoom;
    }

    public double getMaxZoomLevel() {
        return maxZoom;
    }

    public double getMinZoomLevel() {
        return minZoom;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setCameraPosition(CameraPosition position) {
        moveTo(position);
        notifyIdle();
    }

    public void moveCamera(CameraUpdate update) {
        setCameraPosition(update.getCameraPosition(this));
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        moveTo(update.getCameraPosition(this));
        if (callback != null) {
            callback.onFinish();
        }
        notifyIdle();
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    private void moveTo(CameraPosition position) {
        LatLng target = position.target != null ? position.target : cameraPosition.target;
        double zoom = Math.max(minZoom, Math.min(maxZoom, position.zoom));
        cameraPosition = new CameraPosition(target, zoom);
    }

    private final Runnable idleRunnable = this::runIdleListeners;

    private void runIdleListeners() {
        if (mapView.isDestroyed()) return;
        for (OnCameraIdleListener listener : new ArrayList<>(idleListeners)) {
            listener.onCameraIdle();
        }
    }

    private void notifyIdle() {
        handler.removeCallbacks(idleRunnable);
        handler.post(idleRunnable);
    }

    public void addOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListeners.add(listener);
    }

    public void removeOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListeners.remove(listener);
    }

    /** The style is "loaded" on the main thread after this returns, as the real map does. */
    public void setStyle(Style.Builder builder, Style.OnStyleLoaded callback) {
        Style next = new Style(builder.getUri());
        handler.post(() -> {
            if (mapView.isDestroyed()) return;
            style = next;
            if (callback != null) {
                callback.onStyleLoaded(next);
            }
        });
    }

    public Style getStyle() {
        return style;
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface CancelableCallback {
        void onCancel();

        void onFinish();
    }
}
