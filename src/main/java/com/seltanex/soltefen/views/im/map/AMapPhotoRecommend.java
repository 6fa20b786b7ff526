/*
 * Places one photo-recommendation marker on AMap at the given point, shows the placeholder bitmap
 * until setMarkerIcon replaces it, and forwards visibility and removal straight to it. The
 * "photo_recommend:lat,lng" title lets AMapMemberMapView route taps to the photo recommend
 * listener with the coordinates string.
 */
package com.seltanex.soltefen.views.im.map;

import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.seltanex.soltefen.repository.server.model.Photo;
import com.seltanex.soltefen.views.im.helper.MarkerHelper;

import java.util.List;

class AMapPhotoRecommend extends THPhotoRecommend {
    private Marker marker;

    void init(AMap aMap, THLatLng latLng, List<Photo> photoList) {
        // Runs first so that zIndex is set before the options below read it.
        super.init(latLng, photoList);

        marker = aMap.addMarker(new MarkerOptions()
                .position(latLng.toAMap())
                .icon(BitmapDescriptorFactory.fromBitmap(MarkerHelper.bitmapZeroAvatar))
                .anchor(0.5f, 0.5f)
                .zIndex(zIndex)
                .title("photo_recommend:" + latLng.lat + "," + latLng.lng));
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
        marker.remove();
    }
}
