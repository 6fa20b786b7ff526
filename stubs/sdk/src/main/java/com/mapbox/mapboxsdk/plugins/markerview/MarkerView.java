/*
 * Stand-in for the Mapbox marker-view plugin (works on the Maps SDK stand-in; not served on Maven
 * Central): the marker views are added to the MapView at their projected screen point. Only the
 * members the app calls.
 */
package com.mapbox.mapboxsdk.plugins.markerview;

import android.graphics.PointF;
import android.view.View;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class MarkerView {
    private LatLng latLng;
    private final View view;
    private OnPositionUpdateListener onPositionUpdateListener;

    public MarkerView(LatLng latLng, View view) {
        this.latLng = latLng;
        this.view = view;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public View getView() {
        return view;
    }

    public void setOnPositionUpdateListener(OnPositionUpdateListener listener) {
        this.onPositionUpdateListener = listener;
    }

    /** Places the view at the screen point, as moved by the position listener if one is set. */
    void update(PointF point) {
        if (onPositionUpdateListener != null) {
            point = onPositionUpdateListener.onUpdate(point);
        }
        view.setX(point.x);
        view.setY(point.y);
    }

    public interface OnPositionUpdateListener {
        PointF onUpdate(PointF pointF);
    }
}
