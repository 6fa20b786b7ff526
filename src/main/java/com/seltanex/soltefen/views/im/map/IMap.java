/*
 * Lists the operations a map implementation offers, together with the callback interfaces it
 * reports through. The operations cover lifecycle forwarding named after the Android lifecycle,
 * camera control, and member, moment, geofence and photo layers. GoogleMemberMapView calls
 * OnActionListener when the map is ready or a camera animation ends, OnCameraIdleListener with the
 * centre and zoom after each camera move, and the marker listeners with the payload taken from a
 * marker's "<kind>:<payload>" title.
 */
package com.seltanex.soltefen.views.im.map;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.server.model.Photo;

import java.util.HashMap;
import java.util.List;

public interface IMap {
    /**
     * GoogleMemberMapView calls onFinish whether a camera animation completes or is cancelled.
     */
    interface OnActionListener {
        void onFinish();
    }

    interface OnCameraIdleListener {
        void onCameraIdle(THLatLng centerLocation, float zoomLevel);
    }

    interface OnMapClickListener {
        void OnMapClick(THLatLng latLng);
    }

    interface OnMemberMarkerClickListener {
        void OnMemberMarkerClick(String id);
    }

    interface OnMomentsCoverClickListener {
        /**
         * GoogleMemberMapView passes locInfo as the "lat,lng" text from a cluster marker's title.
         */
        void OnMomentsCoverClick(String locInfo);
    }

    interface OnPhotoRecommendClickListener{
        void OnPhotoRecommendClick(String id);
    }

    interface OnGeofenceClickListener {
        void OnGeofenceClick(com.seltanex.soltefen.views.im.views.fence.beans.FenceServerBean fence);
    }

    interface OnMarketClickListener {
        void OnMarketClick(String marketId);
    }

    interface OnScreenShotListener{
        void OnScreenShot(Bitmap bitmap);
    }

    void addOnCameraIdleListener(OnCameraIdleListener onCameraIdleListener);

    void setFocusFenceId(String focusFenceId);

    void disableMapGesture();

    void enableMemberMarkers(boolean enable);

    void getScreenShot(OnScreenShotListener onScreenShotListener);

    float getScalePerPixel();

    HashMap<String, Rect> getMembersRect();

    THLatLng getCenter();

    void loadMembers(IMember iMember, List<IMember> iMemberList);

    void onCreateMap(Bundle savedInstanceState, @NonNull OnActionListener onActionListener);

    void onDestroy();

    void onLowMemory();

    void onPause();

    void onResume();

    void onSaveInstanceState(Bundle outState);

    void onStart();

    void onStop();

    void resumeMemberMarkers();

    void switchToMoments();

    void switchToMembers();

    void resetCamera();

    void resetCamera(OnActionListener onActionListener);

    void setBounds(int margin, int left, int right, int bottom);

    void setFocusMember(String id);

    void setFocusGeofence(THMemberGeofence focusGeofence, boolean animateTo, OnActionListener onActionListener);

    void setMapClickEnable(boolean enable);

    void setUserVisibleHint(boolean isVisibleToUser);

    boolean visibleRegionContains(THLatLng latLng);

    void updateMember(String id, float zoomLevel);

    void reloadAll();

    void showPhotoRecommend(THLatLng latLng, List<Photo> recommendPhotos);

    void hidePhotoRecommend();

    void calculateMomentClusters();
}
