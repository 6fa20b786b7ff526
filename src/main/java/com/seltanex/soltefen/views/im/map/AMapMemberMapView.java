/*
 * Implements the member map on AMap. It creates and hosts the SDK MapView, configures it once in
 * onCreateMap, and builds the member, moment cluster, photo and chat overlays that the shared map
 * code drives. Marker taps are routed by parsing the "type:payload" title set on each overlay,
 * camera-finished events fan out to every idle listener, and map taps are turned into THLatLng.
 * inflateMapView must run before onCreateMap, since both use mMapView, and the host forwards
 * Android lifecycle calls, most of which go straight to the MapView.
 */
package com.seltanex.soltefen.views.im.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.LogForServer;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.MapMoment;
import com.seltanex.soltefen.repository.server.model.Photo;
import com.seltanex.soltefen.views.im.helper.MarkerHelper;
import com.seltanex.soltefen.views.im.map.amap.infowindow.AMapInfoWindowAdapter;
import com.seltanex.soltefen.views.im.map.model.ChatLocation;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

public class AMapMemberMapView extends THMemberMapView {
    private MapView mMapView;
    private AMap aMap;

    public AMapMemberMapView(Context context) {
        super(context);
    }

    @Override
    public void initParams() {
        // These are the zoom limits for this provider. MAX_ZOOM is also the exact value
        // moveCameraTo compares against when it swaps in the overseas zoom.
        CURRENT_MAP = "amap";
        MAX_ZOOM    = 17.5f;
        ALBUM_ZOOM  = 12f;
        MIN_ZOOM    = 3f;
    }

    @Override
    public void inflateMapView(Context context) {
        mMapView = new MapView(context);
        mapContainer.addView(mMapView);
    }

    @Override
    public void onCreateMap(Bundle savedInstanceState, IMap.OnActionListener onActionListener) {
        long time = System.currentTimeMillis();
        mMapView.onCreate(savedInstanceState);

        // Every overlay and camera method below reads aMap, so they depend on this call having
        // returned a map.
        aMap = mMapView.getMap();
        // On failure the error is logged and reported, but execution still reaches mapLoaded and
        // onFinish, so callers are notified either way.
        if (aMap == null) {
            LogForServer.e("地图", "高德地图初始化失败");
            THStatisticsUtils.recordEventOnlyToOurServer("高德地图初始化失败", "");
        }
        else {
            // The style id comes from the per-user key-value store, with the bundled default style
            // string when none is saved; setCustomStyle skips an empty id.
            CURRENT_STYLE_ID = SoltefenKVProvider.getInstance().getUserKVString("USER_AMAP_STYLE_ID", ResourceUtils.getString(R.string.amap_default_style));
            setCustomStyle(CURRENT_STYLE_ID);

            aMap.setMaxZoomLevel(MAX_ZOOM);
            aMap.setMinZoomLevel(MIN_ZOOM);

            aMap.getUiSettings().setCompassEnabled(false);
            aMap.getUiSettings().setLogoBottomMargin(-100);

            // 关闭旋转、倾斜手势和缩放控件
            initMapSettings();
            // Titles are "type:payload", and splitting on ":" must give exactly two parts:
            // "member:abc" calls the member listener with "abc", and "moments_cover:31.2,121.4"
            // passes "31.2,121.4". Routing only happens while the member listener is set;
            // otherwise false leaves the tap to the SDK's default handling. Any non-empty title,
            // including an unmatched type such as "chat_marker", returns true so the tap is
            // consumed.
            aMap.setOnMarkerClickListener(marker -> {
                if (onMemberMarkerClickListener != null) {
                    String title = marker.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        String[] strings = title.split(":");
                        if (strings.length == 2) {
                            switch (strings[0]) {
                                case "member":
                                    onMemberMarkerClickListener.OnMemberMarkerClick(strings[1]);
                                    break;
                                case "moments_cover":
                                    onMomentsCoverClickListener.OnMomentsCoverClick(strings[1]);
                                    break;
                                case "photo_recommend":
                                    onPhotoRecommendClickListener.OnPhotoRecommendClick(strings[1]);
                                    break;
                            }
                        }
                        return true;
                    }
                }
                return false;
            });

            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    THLatLng target = new THLatLng(cameraPosition.target);
                    float zoom = cameraPosition.zoom;
                    for (IMap.OnCameraIdleListener listener : onCameraIdleListeners) {
                        listener.onCameraIdle(target, zoom);
                    }
                }

                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                }
            });

            aMap.setOnMapClickListener(point -> {
                if (onMapClickListener != null) {
                    onMapClickListener.OnMapClick(new THLatLng(point));
                }
            });

            // Info windows for markers are built by AMapInfoWindowAdapter with this view's
            // context.
            aMap.setInfoWindowAdapter(new AMapInfoWindowAdapter(getContext()));
        }
        LogHelper.e("amap地图初始化耗时：" + (System.currentTimeMillis() - time) + "ms");
        mapLoaded = true;
        onActionListener.onFinish();
    }

    /**
     * Turns off rotate gestures, tilt gestures and zoom buttons, each only if it is currently on.
     * onResume calls it again so the settings are reapplied after the view resumes.
     */
    private void initMapSettings() {
        if (aMap.getUiSettings().isRotateGesturesEnabled()) {
            aMap.getUiSettings().setRotateGesturesEnabled(false);
        }
        if (aMap.getUiSettings().isTiltGesturesEnabled()) {
            aMap.getUiSettings().setTiltGesturesEnabled(false);
        }
        if (aMap.getUiSettings().isZoomControlsEnabled()) {
            aMap.getUiSettings().setZoomControlsEnabled(false);
        }
    }

    @Override
    public THMemberMarker createMemberMarker(IMember member, int zIndex) {
        // A member gets two markers at the same zIndex, an arrow and an avatar. Both are titled
        // "member:" plus the IM account, so tapping either routes to the same member click.
        com.amap.api.maps.model.Marker arrowMarker = createMarker(member, MarkerHelper.bitmapArrow, zIndex);
        com.amap.api.maps.model.Marker avatarMarker = createMarker(member, MarkerHelper.bitmapZeroAvatar, zIndex);
        AMapMemberMarker memberMarker = new AMapMemberMarker();
        memberMarker.init(getContext(), member, arrowMarker, avatarMarker, zIndex);
        return memberMarker;
    }

    /**
     * No position is set in these options; placing the marker is left to moveMarker in
     * AMapMemberMarker.
     */
    private com.amap.api.maps.model.Marker createMarker(IMember member, Bitmap bitmap, int zIndex) {
        MarkerOptions markerOptions = new MarkerOptions();

        markerOptions
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .anchor(0.5f, 0.5f)
                .zIndex(zIndex)
                .title("member:" + member.getIMAccount());

        return aMap.addMarker(markerOptions);
    }

    @Override
    public THMomentCluster createMomentCluster(THLatLng latLng, List<MapMoment> momentList) {
        AMapMomentCluster momentCluster = new AMapMomentCluster();
        momentCluster.init(aMap, latLng, momentList);
        return momentCluster;
    }

    @Override
    public THPhotoRecommend createPhotoRecommend(THLatLng latLng, List<Photo> photoList) {
        AMapPhotoRecommend photoRecommend = new AMapPhotoRecommend();
        photoRecommend.init(aMap, latLng, photoList);
        return photoRecommend;
    }

    @Override
    public THChatMarker createChatMarker(ChatLocation location) {
        AMapChatMarker marker = new AMapChatMarker();
        marker.init(aMap, location);
        return marker;
    }

    @Override
    public void moveCameraTo(THLatLng latLng, float zoom, IMap.OnActionListener listener) {
        LatLng target = latLng.toAMap();
        // 中国以外的位置在最大比例尺时改用 4.5
        if (zoom == MAX_ZOOM && latLng.outOfChina()) {
            zoom = 4.5f;
        }

        // Bearing and tilt are fixed at 0, which matches the disabled rotate and tilt gestures.
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(
                new CameraPosition(target, zoom, 0, 0));

        AMap.CancelableCallback callback = null;
        if (listener != null) {
            // Both finish and cancel call listener.onFinish, so the caller is notified whether the
            // animation completes or is interrupted. With a null listener the animation runs with
            // no callback.
            callback = new AMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    listener.onFinish();
                }

                @Override
                public void onCancel() {
                    listener.onFinish();
                }
            };
        }

        aMap.animateCamera(update, callback);
    }

    @Override
    public void moveCameraIncludes(List<THLatLng> latLngList, int left, int top, int right, int bottom, IMap.OnActionListener listener) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        // Null entries are skipped. The four padding arguments are the screen pixels kept free on
        // each side when the bounds are fitted.
        for (THLatLng latLng : latLngList) {
            if (latLng != null) {
                builder.include(latLng.toAMap());
            }
        }
        CameraUpdate update = CameraUpdateFactory.newLatLngBoundsRect(builder.build(), left, top, right, bottom);

        AMap.CancelableCallback callback = null;
        if (listener != null) {
            callback = new AMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    listener.onFinish();
                }

                @Override
                public void onCancel() {
                    listener.onFinish();
                }
            };
        }

        aMap.animateCamera(update, callback);
    }

    @Override
    public Point getScreenPosition(THLatLng latLng) {
        return aMap.getProjection().toScreenLocation(latLng.toAMap());
    }

    @Override
    public void getScreenShot(IMap.OnScreenShotListener listener) {
        // Only the single-argument callback forwards the bitmap; the two-argument variant does
        // nothing.
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap, int i) {

            }

            @Override
            public void onMapScreenShot(Bitmap bitmap) {
                if (listener != null) {
                    listener.OnScreenShot(bitmap);
                }
            }
        });
    }

    @Override
    public boolean visibleRegionContains(THLatLng latLng) {
        // Tests against the bounds visible right now, so the answer changes as the camera moves.
        LatLngBounds latLngBounds = aMap.getProjection().getVisibleRegion().latLngBounds;
        return latLngBounds.contains(latLng.toAMap());
    }

    @Override
    public float getScalePerPixel() {
        return aMap.getScalePerPixel();
    }

    @Override
    public void disableMapGesture() {
        aMap.getUiSettings().setAllGesturesEnabled(false);
    }

    @Override
    public void setCustomStyle(String id) {
        // A null or empty id leaves the current style untouched.
        if (!TextUtils.isEmpty(id)) {
            CustomMapStyleOptions options = new CustomMapStyleOptions();
            options.setStyleId(id);
            aMap.setCustomMapStyle(options);
        }
    }

    /**
     * onStart, onStop and setUserVisibleHint do nothing for this provider; the other lifecycle
     * methods forward to the MapView.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

    }

    @Override
    public void onDestroy() {
        mMapView.onDestroy();
    }

    @Override
    public void onResume() {
        // Resuming reapplies the gesture and zoom control settings after the MapView resumes.
        mMapView.onResume();
        initMapSettings();
    }

    @Override
    public void onPause() {
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        mMapView.onSaveInstanceState(bundle);
    }

    @Override
    public void onLowMemory() {
        mMapView.onLowMemory();
    }
}
