/*
 * Shows the member map on a Google MapView, which inflateMapView creates inside mapContainer; that
 * call must come before onCreateMap and the lifecycle forwards, which all use mapView. onCreateMap
 * forwards onCreate and then sets up the map asynchronously: zoom limits from initParams, style,
 * start camera, and handlers that pass camera idle, marker clicks and map clicks to the listener
 * fields of THMemberMapView. The map field stays null until onMapReady runs. moveCameraTo and
 * moveCameraIncludes check for this and do nothing, while disableMapGesture,
 * visibleRegionContains, getScalePerPixel and createMomentCluster need the map to be ready.
 */
package com.seltanex.soltefen.views.im.map;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.MapMoment;
import com.seltanex.soltefen.repository.server.model.Photo;
import com.seltanex.soltefen.views.album.feed.FeedAlbumSocialActivity;
import com.seltanex.soltefen.views.im.map.model.ChatLocation;
import com.seltanex.soltefen.views.pig2019.map.THSimpleMapActivity;

import java.util.List;

import app.babies.UserSession;

public class GoogleMemberMapView extends THMemberMapView {
    /**
     * Set only inside onMapReady, so it stays null from construction until the asynchronous load
     * completes.
     */
    private GoogleMap map;
    private MapView mapView;

    public GoogleMemberMapView(@NonNull Context context) {
        super(context);
    }

    @Override
    public THMomentCluster createMomentCluster(THLatLng latLng, @NonNull List<MapMoment> moments) {
        // init adds a marker to map right away, so clusters can only be built once the map is
        // ready.
        GoogleMomentCluster momentCluster = new GoogleMomentCluster();
        momentCluster.init(map, latLng, moments);
        return momentCluster;
    }

    @Override
    public THChatMarker createChatMarker(ChatLocation chatLocation) {
        return null;
    }

    @Override
    public THMemberMarker createMemberMarker(IMember member, int resId) {
        return null;
    }

    @Override
    public THPhotoRecommend createPhotoRecommend(THLatLng latLng, @NonNull List<Photo> photos) {
        return null;
    }

    @Override
    public Point getScreenPosition(THLatLng latLng) {
        return null;
    }

    @Override
    public void disableMapGesture() {
        // Turns off every gesture at once, including zoom, which onMapReady enabled.
        map.getUiSettings().setAllGesturesEnabled(false);
    }

    @Override
    public boolean visibleRegionContains(THLatLng latLng) {
        // Converts with toGoogle, the same conversion GoogleMomentCluster uses to place its
        // markers, so the test uses the coordinates the markers are actually drawn at.
        return map.getProjection().getVisibleRegion().latLngBounds.contains(latLng.toGoogle());
    }

    @Override
    public float getScalePerPixel() {
        // The constant is scaled by the cosine of the camera's latitude and halved for each zoom
        // level. For example, at latitude 60 and zoom 1 it is 156543.03392 × 0.5 / 2 ≈ 39135.76.
        return (float) (156543.03392 *
                Math.cos(map.getCameraPosition().target.latitude * Math.PI / 180) / Math.pow(2, map.getCameraPosition().zoom));
    }

    @Override
    public void setCustomStyle(String style) {

    }

    @Override
    public void inflateMapView(Context context) {
        // The view is built in code and added to the inherited mapContainer; it stays blank until
        // onCreateMap forwards onCreate to it.
        mapView = new MapView(context);
        mapContainer.addView(mapView);
    }

    @Override
    public void initParams() {
        // MAX_ZOOM and MIN_ZOOM become the map's zoom preferences in onMapReady, so they must be
        // set before the map loads. Clearing onMapClickListener means map taps are ignored until a
        // listener is assigned.
        CURRENT_MAP = "google";
        MAX_ZOOM = 16f;
        ALBUM_ZOOM = 10.5f;
        MIN_ZOOM = 2f;
        onMapClickListener = null;
    }

    @Override
    public void onCreateMap(Bundle savedInstanceState, @NonNull OnActionListener onActionListener) {
        // MapView needs onCreate forwarded before getMapAsync. The callback then arrives later, so
        // code that runs after onCreateMap returns cannot rely on map being set.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
                // These preferences clamp both gestures and camera updates, so moveCameraTo calls
                // outside 2 to 16 are limited to that range.
                map.setMaxZoomPreference(MAX_ZOOM);
                map.setMinZoomPreference(MIN_ZOOM);
                map.getUiSettings().setRotateGesturesEnabled(false);
                map.getUiSettings().setTiltGesturesEnabled(false);
                map.getUiSettings().setCompassEnabled(false);
                map.getUiSettings().setZoomGesturesEnabled(true);
                map.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.map_silver_geofence));

                // Start at the current user's location, or a fixed default when it is unknown
                LatLng latLng;
                // A stored location is used unless both coordinates are zero. Otherwise
                // the camera starts at the fixed default below.
                if(UserSession.getCurrentUser().lnglat != null && !(UserSession.getCurrentUser().lnglat.lat == 0 && UserSession.getCurrentUser().lnglat.lng == 0)) {
                    latLng = new LatLng(UserSession.getCurrentUser().lnglat.lat, UserSession.getCurrentUser().lnglat.lng);
                }else{
                    latLng = new LatLng(24, 121);
                }
                CameraPosition.Builder builder = new CameraPosition.Builder();
                builder.target(latLng);
                // The start camera jumps without animation to a fixed zoom of 8.5, whichever start
                // point was chosen.
                builder.zoom(8.5f);
                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(builder.build());
                map.moveCamera(cameraUpdate);
                map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                    @Override
                    public void onCameraIdle() {
                        // Each idle event sends the new centre and zoom to every listener in
                        // onCameraIdleListeners, in list order.
                        THLatLng centerLocation = new THLatLng(map.getCameraPosition().target);
                        float zoomLevel = map.getCameraPosition().zoom;
                        for (OnCameraIdleListener listener : onCameraIdleListeners) {
                            listener.onCameraIdle(centerLocation, zoomLevel);
                        }
                    }
                });
                // Marker titles have the form "<kind>:<payload>"
                map.setOnMarkerClickListener(marker -> {
                    // If no member listener is set, the handler returns false below, so the map's
                    // default marker behaviour runs for every marker.
                    if(onMemberMarkerClickListener != null) {
                        String id = marker.getTitle();
                        if(TextUtils.isEmpty(id)) {
                            return false;
                        }
                        // A cluster title such as "moments_cover:31.2,121.5" splits into two
                        // parts, and "31.2,121.5" goes to OnMomentsCoverClick. A title with a
                        // second colon yields three parts and no callback.
                        String[] ids = id.split(":");

                        if(ids.length == 2){
                            switch (ids[0]) {
                                case "member":
                                    onMemberMarkerClickListener.OnMemberMarkerClick(ids[1]);
                                    break;
                                case "moments_cover":
                                    onMomentsCoverClickListener.OnMomentsCoverClick(ids[1]);
                                    break;
                                default:
                                    break;
                            }
                        }
                        // Returning true tells the map the click was handled, so it skips its
                        // default centring and info window, even for titles that matched no kind.
                        return true;
                    }
                    return false;
                });
                // The tapped point is wrapped in a THLatLng, which keeps the default GCJ02 type.
                map.setOnMapClickListener(latLng1 -> {
                    if(null != onMapClickListener)
                        onMapClickListener.OnMapClick(new THLatLng(latLng1));
                });
                // Set only after all handlers are installed, so a true value means the map is
                // fully configured.
                mapLoaded = true;

                // Only these two hosts get onFinish when the map is ready; for any other host,
                // onActionListener is not called here.
                if(getContext() instanceof THSimpleMapActivity || getContext() instanceof FeedAlbumSocialActivity) {
                    onActionListener.onFinish();
                }
            }
        });
    }

    @Override
    public void onStart() {
        // This and the lifecycle methods that follow each forward one call to the MapView, which
        // needs them to manage its own resources.
        mapView.onStart();
    }

    @Override
    public void onResume() {
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
    }

    @Override
    public void onStop() {
        mapView.onStop();
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        mapView.onLowMemory();
    }

    @Override
    public void getScreenShot(OnScreenShotListener onScreenShotListener) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only a visible hint resumes the map; a hidden hint leaves it running until onPause.
        if(isVisibleToUser) {
            mapView.onResume();
        }
    }

    @Override
    public void moveCameraTo(THLatLng latLng, float zoomLevel, OnActionListener onActionListener) {
        // If the map is not loaded yet or latLng is null, the call is dropped and onActionListener
        // is never called.
        if(map != null && latLng != null) {
            CameraPosition.Builder builder = new CameraPosition.Builder();
            builder.target(latLng.toGoogle());
            builder.zoom(zoomLevel);
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(builder.build());
            GoogleMap.CancelableCallback callback = null;
            if(onActionListener!=null) {
                // Both outcomes call onFinish, so the caller hears back once whether the animation
                // completes or is interrupted by another camera move.
                callback = new GoogleMap.CancelableCallback() {
                    @Override
                    public void onCancel() {
                        onActionListener.onFinish();
                    }

                    @Override
                    public void onFinish() {
                        onActionListener.onFinish();
                    }
                };
            }
            // A null callback is accepted, giving an animation with no notification.
            map.animateCamera(cameraUpdate, callback);
        }
    }

    @Override
    public void moveCameraIncludes(List<THLatLng> points, int leftPadding, int topPadding, int rightPadding, int bottomPadding, OnActionListener onActionListener) {
        // As in moveCameraTo, an early return here means onActionListener is not called.
        if(map == null || points == null || points.isEmpty()) {
            return;
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for(THLatLng point : points) {
            builder.include(point.toGoogle());
        }

        LatLngBounds latLngBounds = builder.build();
        // Padding is a fifth of the screen width, for example 216 px on a 1080 px screen.
        // FeedAlbumSocialActivity hosts get no padding. This form of newLatLngBounds needs the map
        // view to have been laid out already.
        int padding = DensityUtils.screenWidth / 5;
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, this.getContext() instanceof FeedAlbumSocialActivity ? 0 : padding);
        GoogleMap.CancelableCallback googleCallback = null;
        if(onActionListener != null) {
             googleCallback = new GoogleMap.CancelableCallback() {
                @Override
                public void onCancel() {
                    onActionListener.onFinish();
                }

                @Override
                public void onFinish() {
                    onActionListener.onFinish();
                }
            };
        }
        map.animateCamera(cameraUpdate, googleCallback);
    }

}
