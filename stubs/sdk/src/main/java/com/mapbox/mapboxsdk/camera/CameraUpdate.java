/*
 * Stand-in for the Mapbox Maps SDK (not served on Maven Central): no tiles are drawn; this keeps the
 * state the app reads back. Only the members the app calls.
 */
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.maps.MapboxMap;

/** Where the camera goes, worked out against the map it is applied to. */
public interface CameraUpdate {
    CameraPosition getCameraPosition(MapboxMap mapboxMap);
}
