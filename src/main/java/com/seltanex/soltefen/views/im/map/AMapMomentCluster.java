/*
 * Shows a moment cluster as one AMap marker that fades in when created and fades out before it is
 * removed. Its title "moments_cover:lat,lng" is what AMapMemberMapView parses to pass the
 * coordinates string to the moments cover listener.
 */
package com.seltanex.soltefen.views.im.map;

import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.AlphaAnimation;
import com.amap.api.maps.model.animation.Animation;
import com.seltanex.soltefen.models.MapMoment;
import com.seltanex.soltefen.views.im.helper.MarkerHelper;

import java.util.List;

class AMapMomentCluster extends THMomentCluster {
    private Marker marker;

    void init(AMap aMap, THLatLng latLng, List<MapMoment> momentList) {
        // Runs first so that zIndex is set before the options below read it.
        super.init(latLng, momentList);

        marker = aMap.addMarker(new MarkerOptions()
                .position(latLng.toAMap())
                .icon(BitmapDescriptorFactory.fromBitmap(MarkerHelper.bitmapZeroAvatar))
                .anchor(0.5f, 0.5f)
                .zIndex(zIndex)
                .title("moments_cover:" + latLng.lat + "," + latLng.lng));

        // Fades from fully transparent to opaque as soon as the marker is added.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        marker.setAnimation(alphaAnimation);
        marker.startAnimation();
    }

    @Override
    public void setMarkerIcon(Bitmap bitmap) {
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
    }

    @Override
    public void setVisible(boolean visible) {
        marker.setVisible(visible);
    }

    @Override
    public void remove() {
        // remove only starts a fade from 1 to 0. The marker stays on the map, and still responds
        // to setVisible and setMarkerIcon, until onAnimationEnd removes it.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        marker.setAnimation(alphaAnimation);
        marker.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                marker.remove();
            }
        });
        marker.startAnimation();
    }
}
