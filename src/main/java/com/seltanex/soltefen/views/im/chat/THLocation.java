package com.seltanex.soltefen.views.im.chat;

import android.Manifest;
import android.app.Activity;
import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.LocationHelper;
import com.seltanex.soltefen.views.im.event.MyLocationUpdateEvent;
import com.seltanex.soltefen.views.im.model.CustomLocation;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * All state is static, so it is shared by every caller in the process.
 */
public class THLocation {
    public static Location mCurrentLocation;
    public static String curCityCode;
    /**
     * The user's own last known location, shared with chat peers; never null, invalid (0, 0 and
     * not authorized) until a position arrives.
     */
    public static CustomLocation curLocation = new CustomLocation();
    /** Last location reported by each chat session's peer, keyed by session id. */
    private static final Map<String, CustomLocation> sessionLocations = new ConcurrentHashMap<>();

    private static AMapLocationClientOption mainlandLocationOption;
    private static AMapLocationClient mainlandLocationClient;
    private static MainlandLocationCallback mainlandLocationCallback;

    private static Subscription broadcastTimer;

    public static void getLocation(final Activity activity, boolean force){
        RxPermissions permissions = new RxPermissions(activity);
        // Both permissions must already be held; otherwise a request is made only when force is
        // true.
        if(permissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                && permissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)){
            getLocation();
        }else if(force){
            permissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(new BaseRxSubscriber<Boolean>() {
                        // Runs whether or not the permissions were granted, because the Boolean
                        // result is not checked.
                        @Override
                        public void onNext(Boolean aBoolean) {
                            getLocation();
                        }
                    });
        }
    }

    private static void getLocation(){
        // Refreshes the stored address; LocationHelper reports a place only with its name (region or
        // city), and that place becomes the user's own location.
        LocationHelper.requestAddress(SolteFenApplication.getInstance(), (country, caption, city, zone, street, lat, lng) -> {
            double la = parseCoordinate(lat);
            double ln = parseCoordinate(lng);
            if (la == 0 && ln == 0) {
                return;
            }
            CustomLocation location = new CustomLocation();
            // LocationHelper reads the platform LocationManager, whose fixes are WGS84.
            location.setData("WGS84", la, ln, 0f, zone, city, street, caption, "network", -1f);
            location.platform = "android";
            location.time = System.currentTimeMillis();
            location.authorized = true;
            curLocation = location;
            EventBus.getDefault().post(new MyLocationUpdateEvent());
        });
    }

    private static double parseCoordinate(String value) {
        if (value == null || value.isEmpty()) {
            return 0;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Stores the location a chat session's peer reported; a null location is ignored. */
    public static void putMap(String sessionId, CustomLocation location) {
        if (sessionId != null && location != null) {
            sessionLocations.put(sessionId, location);
        }
    }

    /** The last location the peer of this chat session reported, or null if none yet. */
    public static CustomLocation getMap(String sessionId) {
        return sessionId == null ? null : sessionLocations.get(sessionId);
    }

    public static double getCurrentLat() {
        if (curLocation.isLocationValid()) return curLocation.lat;
        return mCurrentLocation != null ? mCurrentLocation.getLatitude() : 0;
    }

    public static double getCurrentLng() {
        if (curLocation.isLocationValid()) return curLocation.lng;
        return mCurrentLocation != null ? mCurrentLocation.getLongitude() : 0;
    }

    private static final String RECENT_MEMBER_LOCATION_CACHE = "RECENT_MEMBER_LOCATION_CACHE";

    private static class MainlandLocationCallback implements AMapLocationListener
    {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // curCityCode changes only on a non-null callback and keeps its previous value
                // otherwise.
                curCityCode = amapLocation.getCityCode();
            }
        }
    }

    public static void startLocatingAndBroadcast(Activity activity){
        THLocation.getLocation(activity, false);
        THLocation.startBroadcast();
    }

    public static void stopLocatingAndBroadcast(){
        // The client is stopped only if one exists; the broadcast timer is always cancelled.
        if(mainlandLocationClient != null)
            mainlandLocationClient.stopLocation();
        stopBroadcast();
    }

    public static void stopBroadcast(){
        if(broadcastTimer != null){
            broadcastTimer.unsubscribe();
            broadcastTimer = null;
        }
    }

    private static void startBroadcast(){
        // Cancelling any earlier timer first ensures only one timer runs at a time.
        stopBroadcast();

        // The first tick comes after 5 s and then every 10 s (5, 15, 25 s…), delivered on the main
        // thread.
        broadcastTimer = Observable.interval(5, 10, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        // When not in family tree mode this stops the location client and this
                        // timer.
                        if(!Global.isFamilyTree()){
                            THLocation.stopLocatingAndBroadcast();
                        }
                    }
                });
    }

    /**
     * Valid only means a location is stored; its age is not checked.
     */
    public static boolean isLocationValid(){
        if(mCurrentLocation == null){
            return false;
        }else{
            return true;
        }
    }
}
