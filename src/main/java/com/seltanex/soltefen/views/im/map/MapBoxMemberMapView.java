/*
 * Draws the member map on Mapbox. It creates the MapView and configures the map once it is ready,
 * then loads a style. After the style loads it builds the line, fill and symbol annotation
 * managers, and every marker, moment cluster, photo recommendation, chat marker, market POI and
 * geofence is drawn through them. Switching the style rebuilds the managers and calls reloadAll so
 * existing items are drawn again on the new style. Taps on fills and symbols are read from each
 * annotation's JSON data and passed to the parent's listeners, and a fill tap is delayed so a
 * symbol tap can cancel it.
 */
package com.seltanex.soltefen.views.im.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.MapMoment;
import com.seltanex.soltefen.repository.server.model.Photo;
import com.seltanex.soltefen.views.im.helper.MarkerHelper;
import com.seltanex.soltefen.views.im.map.mapbox.askloc.MapboxAskLocPop;
import com.seltanex.soltefen.views.im.map.model.ChatLocation;
import com.seltanex.soltefen.views.im.views.fence.GeofenceSetActivity;
import com.seltanex.soltefen.views.im.views.fence.beans.FenceServerBean;
import com.seltanex.soltefen.views.im.views.market.model.MapMarket;
import com.seltanex.soltefen.views.pig2019.map.THSimpleMapActivity;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.plugins.annotation.Fill;
import com.mapbox.mapboxsdk.plugins.annotation.FillManager;
import com.mapbox.mapboxsdk.plugins.annotation.LineManager;
import com.mapbox.mapboxsdk.plugins.annotation.OnFillClickListener;
import com.mapbox.mapboxsdk.plugins.annotation.OnSymbolClickListener;
import com.mapbox.mapboxsdk.plugins.annotation.Symbol;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions;
import com.mapbox.mapboxsdk.plugins.markerview.MarkerViewManager;
import com.soltefen.thcommon.SoltefenKVProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.garvanor.foundation.helper.LogHelper;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MapBoxMemberMapView extends THMemberMapView {

    /**
     * Read once when the class loads and passed to Mapbox.getInstance before any MapView is built.
     */
    private static final String MAP_BOX_KEY = ResourceUtils.getString(R.string.mapbox_access_token);

    private MapView mapView;
    private MapboxMap map;
    private Style style;
    private SymbolManager symbolManager;
    private FillManager fillManager;
    private LineManager lineManager;

    // ask loc点
    private MarkerViewManager askMarkerViewManager;

    /**
     * The delayed fence-click handler that is still pending; the symbol click handler unsubscribes
     * it, so a tap on a marker drawn over a fence fires only the marker action.
     */
    private Subscription fenceClickTimer;

    public MapBoxMemberMapView(Context context) {
        super(context);
    }

    @Override
    public void initParams() {
        // MAX_ZOOM is also the zoom moveCameraIncludes uses when it is given a single point.
        CURRENT_MAP = "mapbox";
        //最大显示的比例尺级别。数字越大，地图放的越大
        MAX_ZOOM = 16.0f;
        ALBUM_ZOOM = 10.5f;
        MIN_ZOOM = 2f;

        onMapClickListener = null;
    }

    @Override
    public void inflateMapView(Context context) {
        // The SDK has to be initialised with the access token before a MapView can be constructed,
        // so this call comes first.
        Mapbox.getInstance(context, MAP_BOX_KEY);
        mapView = new MapView(context);
        mapContainer.addView(mapView);
    }

    @Override
    public void onCreateMap(Bundle savedInstanceState, IMap.OnActionListener callback) {
        // Taken before anything else so that the style-loaded callback can log how long the whole
        // setup took.
        long startTime = System.currentTimeMillis();
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(MapboxMap mapboxMap) {
                map = mapboxMap;
                //最大显示的比例尺级别。数字越大，地图放的越大
                map.setMaxZoomPreference(MAX_ZOOM);
                map.setMinZoomPreference(MIN_ZOOM);
                map.getUiSettings().setRotateGesturesEnabled(false);
                map.getUiSettings().setTiltGesturesEnabled(false);
                map.getUiSettings().setCompassEnabled(false);
                map.getUiSettings().setZoomGesturesEnabled(true);
                // A negative bottom margin of 100 places the logo and the attribution below the
                // bottom edge of the view.
                map.getUiSettings().setLogoMargins(0, 0, 0, -100);
                map.getUiSettings().setAttributionMargins(0, 0, 0, -100);

                // Starting camera at latitude 39.9, longitude 116.4 and zoom 8.5, kept until a
                // caller moves the camera.
                CameraPosition.Builder builder = new CameraPosition.Builder();
                builder.target(new LatLng(39.9d, 116.4d));
                builder.zoom(8.5);
                map.setCameraPosition(builder.build());

                // Sends the centre and zoom to every registered idle listener each time the camera
                // stops; the double zoom is narrowed to float.
                map.addOnCameraIdleListener(new MapboxMap.OnCameraIdleListener() {
                    @Override
                    public void onCameraIdle() {
                        THLatLng center = new THLatLng(map.getCameraPosition().target);
                        float zoom = (float) map.getCameraPosition().zoom;
                        for (IMap.OnCameraIdleListener onCameraIdleListener : onCameraIdleListeners) {
                            onCameraIdleListener.onCameraIdle(center, zoom);
                        }
                    }
                });

                // The ask-location popups use their own view-based manager, which does not depend
                // on the style and is destroyed in onDestroy.
                askMarkerViewManager = new MarkerViewManager(mapView, map);

                long styleLoadStart = System.currentTimeMillis();
                // The style id comes from the per-user key USER_MAPBOX_STYLE_ID and falls back to
                // the default style resource; it is appended to the style URI below.
                CURRENT_STYLE_ID = SoltefenKVProvider.getInstance().getUserKVString("USER_MAPBOX_STYLE_ID", ResourceUtils.getString(R.string.mapbox_default_style));
                map.setStyle(new Style.Builder().fromUri("mapbox://styles/soltefen/" + CURRENT_STYLE_ID), new Style.OnStyleLoaded() {
                    @Override
                    public void onStyleLoaded(Style style) {
                        MapBoxMemberMapView.this.style = style;
                        LogHelper.e("mapbox样式加载耗时：" + (System.currentTimeMillis() - styleLoadStart) + "ms");
                        initManagers();
                        LogHelper.e("mapbox地图初始化耗时：" + (System.currentTimeMillis() - startTime) + "ms");
                        // mapLoaded is set and the callback fires only after initManagers, so code
                        // run in onFinish can already create markers.
                        mapLoaded = true;
                        callback.onFinish();
                    }
                });

                // Inside THSimpleMapActivity the callback fires at once without waiting for the
                // style, and it fires again when the style loads; during the first call style is
                // still null, so createMemberMarker and addGeofence return null.
                if (getContext() instanceof THSimpleMapActivity) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * Runs after every style load. Each existing manager is cleared and destroyed before its
     * replacement is built on the new style, and each replacement is bound to the current mapView,
     * map and style.
     */
    private void initManagers() {
        //path图层
        if (lineManager != null) {
            lineManager.deleteAll();
            lineManager.onDestroy();
        }
        lineManager = new LineManager(mapView, map, style);

        if (fillManager != null) {
            fillManager.deleteAll();
            fillManager.onDestroy();
        }
        fillManager = new FillManager(mapView, map, style);
        fillManager.addClickListener(new OnFillClickListener() {
            @Override
            public boolean onAnnotationClick(Fill fill) {
                // When map clicks are disabled, returning false leaves the tap unconsumed.
                if (!enableMapClick) return false;

                //Symbol 和 Fill 同时点击后，Fill的点击事件总是触发，这里延时50ms，等Symbol的点击事件先执行
                fenceClickTimer = Observable.timer(50L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseRxSubscriber<Long>() {
                            @Override
                            public void onNext(Long aLong) {
                                // Runs 50 ms after the tap. It reads fence_id from the fill data
                                // and looks up the fence in geofenceMap. It focuses that fence,
                                // and only once the focus has finished does it report the fence to
                                // onGeofenceClickListener.
                                JsonElement data = fill.getData();
                                if (data instanceof JsonObject) {
                                    JsonObject json = (JsonObject) data;
                                    data = json.get("fence_id");
                                    if (data != null) {
                                        String fenceId = data.getAsString();
                                        THMemberGeofence geofence = geofenceMap.get(fenceId);
                                        if (geofence != null && geofence.fence != null) {
                                            setFocusGeofence(geofence, true, new IMap.OnActionListener() {
                                                @Override
                                                public void onFinish() {
                                                    onGeofenceClickListener.OnGeofenceClick(geofence.fence);
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        });
                // The tap is consumed right away, even though the handling runs later.
                return true;
            }
        });

        //symbol图层
        if (symbolManager != null) {
            symbolManager.deleteAll();
            symbolManager.onDestroy();
        }
        symbolManager = new SymbolManager(mapView, map, style);
        symbolManager.setIconAllowOverlap(true);
        symbolManager.setTextAllowOverlap(true);
        symbolManager.addClickListener(new OnSymbolClickListener() {
            @Override
            public boolean onAnnotationClick(Symbol symbol) {
                // Cancelling here drops the fence action of the same tap; if the 50 ms have
                // already passed, the fence action has run and nothing is undone.
                if (fenceClickTimer != null) {
                    fenceClickTimer.unsubscribe();
                    fenceClickTimer = null;
                }

                // Without a member listener the tap is consumed and none of the keys below are
                // dispatched, not even moments, market or photo keys.
                if (onMemberMarkerClickListener == null) return true;

                // Each of the keys member, moments_cover, market and photo_recommend that is
                // present is sent to its own listener, in that order; the chat_marker key set by
                // MapboxChatMarker has no branch here.
                JsonElement data = symbol.getData();
                if (data instanceof JsonObject) {
                    JsonObject json = (JsonObject) data;
                    data = json.get("member");
                    if (data != null) {
                        onMemberMarkerClickListener.OnMemberMarkerClick(data.getAsString());
                    }
                    data = json.get("moments_cover");
                    if (data != null) {
                        onMomentsCoverClickListener.OnMomentsCoverClick(data.getAsString());
                    }
                    data = json.get("market");
                    if (data != null) {
                        onMarketClickListener.OnMarketClick(data.getAsString());
                    }
                    data = json.get("photo_recommend");
                    if (data != null) {
                        onPhotoRecommendClickListener.OnPhotoRecommendClick(data.getAsString());
                    }
                }
                return true;
            }
        });
    }

    @Override
    public THMemberMarker createMemberMarker(IMember iMember, int sortKey) {
        // Returns null until the map and the style are both ready, which also covers the reload
        // window opened by setCustomStyle.
        if (map == null || style == null) return null;
        MapBoxMemberMarker marker = new MapBoxMemberMarker();
        // Two symbols are built at the same sortKey: a direction arrow and an avatar that starts
        // as the placeholder bitmap.
        marker.init(getContext(), symbolManager, style, iMember,
                createMarker(iMember, MarkerHelper.bitmapArrow, sortKey),
                createMarker(iMember, MarkerHelper.bitmapZeroAvatar, sortKey),
                sortKey);
        return marker;
    }

    /**
     * The avatar image is registered under the IM account and the arrow under its own key, so a
     * later addImage with the account key replaces only the avatar.
     */
    private SymbolOptions createMarker(IMember iMember, Bitmap bitmap, int sortKey) {
        // For account "abc" the arrow image is stored as "abc_arrow" and the avatar image as
        // "abc".
        String iconKey = iMember.getIMAccount();
        String imageKey = bitmap == MarkerHelper.bitmapArrow ? iconKey + "_arrow" : iconKey;
        JsonObject json = new JsonObject();
        // The member key is what routes a tap on either symbol to onMemberMarkerClickListener.
        json.addProperty("member", iconKey);

        style.addImage(imageKey, bitmap);
        // The symbol starts at a default LatLng with no rotation; its real position and heading
        // come later through MapBoxMemberMarker.moveMarker and rotateMarker.
        SymbolOptions symbol = new SymbolOptions()
                .withLatLng(new LatLng())
                .withIconImage(imageKey)
                .withIconRotate(0f)
                .withSymbolSortKey((float) sortKey)
                .withData(json);

        return symbol;
    }

    @Override
    public THMomentCluster createMomentCluster(THLatLng latLng, List<MapMoment> moments) {
        // These factories draw through the shared symbolManager and style, so they need the style
        // to be loaded first.
        MapboxMomentCluster cluster = new MapboxMomentCluster();
        cluster.init(symbolManager, style, latLng, moments);
        return cluster;
    }

    @Override
    public THPhotoRecommend createPhotoRecommend(THLatLng latLng, List<Photo> photos) {
        MapboxPhotoRecommend photoRecommend = new MapboxPhotoRecommend();
        photoRecommend.init(symbolManager, style, latLng, photos);
        return photoRecommend;
    }

    @Override
    public THChatMarker createChatMarker(ChatLocation chatLocation) {
        MapboxChatMarker marker = new MapboxChatMarker();
        marker.init(symbolManager, style, chatLocation);
        return marker;
    }

    @Override
    public void moveCameraTo(THLatLng center, float zoom, IMap.OnActionListener listener) {
        // Does nothing if the map is not ready yet or center is null, and the listener is not
        // called in that case.
        if (map == null || center == null) return;

        CameraPosition.Builder builder = new CameraPosition.Builder();
        builder.target(center.toMapbox());
        builder.zoom(zoom);

        CameraUpdate position = CameraUpdateFactory.newCameraPosition(builder.build());
        MapboxMap.CancelableCallback callback = null;
        // onCancel also reports onFinish, so the listener fires once whether the animation
        // finishes or is interrupted.
        if (listener != null) {
            callback = new MapboxMap.CancelableCallback() {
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

        map.animateCamera(position, callback);
    }

    @Override
    public void moveCameraIncludes(List<THLatLng> points, int pLeftBorder, int pRightBorder, int pTopBorder, int pBottomBorder, IMap.OnActionListener listener) {
        if (map == null || points == null || points.isEmpty()) {
            return;
        }

        // A single point gives no area to fit, so the camera centres on that point at MAX_ZOOM
        // (16).
        if (points.size() == 1) {
            moveCameraTo(points.get(0), MAX_ZOOM, listener);
            return;
        }

        LatLngBounds.Builder boundBuilder = new LatLngBounds.Builder();
        for (THLatLng point : points) {
            boundBuilder.include(point.toMapbox());
        }
        LatLngBounds bound = boundBuilder.build();

        // newLatLngBounds takes its padding as left, top, right, bottom, so the parameters are
        // passed in a different order from this method's signature.
        CameraUpdate region = CameraUpdateFactory.newLatLngBounds(bound, pLeftBorder, pTopBorder, pRightBorder, pBottomBorder);
        MapboxMap.CancelableCallback callback = null;
        if (listener != null) {
            callback = new MapboxMap.CancelableCallback() {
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
        map.animateCamera(region, callback);
    }

    @Override
    public Point getScreenPosition(THLatLng position) {
        // Returns null before the map is ready; pixel coordinates are truncated, so x = 120.7
        // becomes 120.
        if (map == null) return null;
        PointF pointF = map.getProjection().toScreenLocation(position.toMapbox());
        return new Point((int) pointF.x, (int) pointF.y);
    }

    /**
     * Converts screen points to coordinates through the projection as it is at call time, so the
     * same points give a different fence after the camera moves; the fence gets the id "demo".
     */
    protected THMemberGeofence demoGeofence(List<Point> demoPoints) {
        List<THLatLng> points = new ArrayList<>();
        for (Point point : demoPoints) {
            PointF pointF = new PointF(point.x, point.y);
            LatLng latLng = map.getProjection().fromScreenLocation(pointF);
            points.add(new THLatLng(latLng));
        }
        return new MapboxMemberGeofence(lineManager, fillManager, style, "demo", points);
    }

    protected void processDemoGeofence(float zoom, FenceServerBean serverBean) {
        // Opens GeofenceSetActivity with the demo fence's points, the given zoom, and the name and
        // texture colour from the server bean.
        GeofenceSetActivity.launchActivity(getContext(), demoGeofenceMembers, demoGeofence.getPoints(), zoom, serverBean.name, serverBean.textureColor, null);
    }

    /**
     * Returns null before the map and style are ready; otherwise the fence is drawn with the
     * current line and fill managers.
     */
    protected THMemberGeofence addGeofence(String id, List<THLatLng> points) {
        if (map == null || style == null) {
            return null;
        }
        MapboxMemberGeofence geofence = new MapboxMemberGeofence(lineManager, fillManager, style, id, points);
        return geofence;
    }

    protected THPoiMarket addMarketPoi(MapMarket market) {
        MapboxPoiMarket pub = new MapboxPoiMarket();
        pub.init(symbolManager, style);
        pub.setData(market);
        return pub;
    }

    protected THAskLocPop addAskLoc(AskLocMapViewModel askLocMapViewModel) {
        MapboxAskLocPop marker = new MapboxAskLocPop();
        marker.setData(getContext(), askMarkerViewManager, askLocMapViewModel);
        return marker;
    }

    @Override
    public boolean visibleRegionContains(THLatLng point) {
        // Needs the map to be ready. It tests the point against the bounds of the area currently
        // on screen.
        return map.getProjection().getVisibleRegion().latLngBounds.contains(point.toMapbox());
    }

    @Override
    public float getScalePerPixel() {
        // Metres per pixel at the latitude of the camera centre; the value changes as the camera
        // moves north or south, not just with zoom.
        return (float) map.getProjection().getMetersPerPixelAtLatitude(map.getCameraPosition().target.getLatitude());
    }

    public void enableMapGesture() {
        map.getUiSettings().setAllGesturesEnabled(true);
    }

    @Override
    public void disableMapGesture() {
        map.getUiSettings().setAllGesturesEnabled(false);
    }

    @Override
    public void setCustomStyle(String url) {
        // A null or empty id is ignored. Otherwise style is set to null while the new style loads,
        // so creation methods return null until the managers are rebuilt and reloadAll redraws
        // everything; the id is not written to CURRENT_STYLE_ID or saved per user.
        if (!TextUtils.isEmpty(url)) {
            style = null;
            map.setStyle(new Style.Builder().fromUri("mapbox://styles/soltefen/" + url), new Style.OnStyleLoaded() {
                @Override
                public void onStyleLoaded(Style style) {
                    MapBoxMemberMapView.this.style = style;
                    initManagers();
                    reloadAll();
                }
            });
        }
    }

    //生命周期相关
    @Override
    public void onDestroy() {
        mapView.onDestroy();
        // The ask-location manager is created only once the map is ready, so it may still be null
        // here.
        if (askMarkerViewManager != null) {
            askMarkerViewManager.onDestroy();
        }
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
    public void onStart() {
        mapView.onStart();
    }

    @Override
    public void onStop() {
        mapView.onStop();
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Becoming visible resumes the map, but becoming hidden does not pause it.
        if(isVisibleToUser)
            mapView.onResume();
    }

    @Override
    public void getScreenShot(IMap.OnScreenShotListener listener) {
    }
}
