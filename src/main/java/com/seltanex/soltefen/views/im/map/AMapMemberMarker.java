/*
 * Binds the generic member marker logic to AMap markers: the base class drives the arrow and
 * avatar markers through these hooks, and each hook is a direct call on the Marker it is given.
 * init only passes its arguments through, so both markers must already be on the map, as
 * createMemberMarker in AMapMemberMapView arranges.
 */
package com.seltanex.soltefen.views.im.map;

import android.content.Context;
import android.graphics.Bitmap;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.seltanex.soltefen.models.IMember;

class AMapMemberMarker extends THMemberMarker<com.amap.api.maps.model.Marker> {

    @Override
    public void init(Context context, IMember member, com.amap.api.maps.model.Marker arrow, com.amap.api.maps.model.Marker avatar, int zIndex) {
        super.init(context, member, arrow, avatar, zIndex);
    }

    @Override
    public void moveMarker(com.amap.api.maps.model.Marker marker, THLatLng latLng) {
        marker.setPosition(latLng.toAMap());
    }

    @Override
    public void rotateMarker(com.amap.api.maps.model.Marker marker, float angle) {
        marker.setRotateAngle(angle);
    }

    @Override
    public void showMarker(com.amap.api.maps.model.Marker marker) {
        marker.setVisible(true);
    }

    @Override
    public void hideMarker(com.amap.api.maps.model.Marker marker) {
        marker.setVisible(false);
    }

    @Override
    public void removeMarker(com.amap.api.maps.model.Marker marker) {
        marker.remove();
    }

    @Override
    public void setMarkerZIndex(com.amap.api.maps.model.Marker marker, float zIndex) {
        marker.setZIndex(zIndex);
    }

    @Override
    public void setMarkerIcon(com.amap.api.maps.model.Marker marker, Bitmap bitmap) {
        // A new BitmapDescriptor is built from the bitmap on every call.
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
    }
}
