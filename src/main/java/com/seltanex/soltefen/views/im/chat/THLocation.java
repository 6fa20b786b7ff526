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
import com.tbruyelle.rxpermissions.RxPermissions;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * All state is static, so it is shared by every caller in the process.
 */
public class THLocation {
    public static Location mCurrentLocation;
    public static String curCityCode;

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
        // Refreshes the stored address; LocationHelper keeps it, so nothing is done with the result
        // here.
        LocationHelper.requestAddress(SolteFenApplication.getInstance(), (country, caption, city, zone, street, lat, lng) -> {
        });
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
        // Does nothing while no client exists.
        if(mainlandLocationClient != null)
            mainlandLocationClient.stopLocation();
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
                        // When not in family tree mode this stops the location client, but the
                        // timer keeps ticking until stopBroadcast().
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
