/*
 * Draws a moment cluster as one Google marker, added to the map during init. The marker's title
 * has the form "moments_cover:<lat>,<lng>", which GoogleMemberMapView's marker click handler
 * splits on its colon. setMarkerIcon and remove then act on that marker.
 */
package com.seltanex.soltefen.views.im.map;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.seltanex.soltefen.models.MapMoment;

import java.util.List;

import app.geo.MarkerBitmaps;

public class GoogleMomentCluster extends THMomentCluster {
    private Marker marker;

    public void init(GoogleMap map, THLatLng latLng, @NonNull List<MapMoment> moments){
        super.init(latLng, moments);
        // The title uses the raw lat and lng, while the position uses toGoogle, so the coordinates
        // sent to the click listener can differ from where the marker is drawn. zIndex is read
        // only here.
        MarkerOptions options = new MarkerOptions()
                .position(latLng.toGoogle())
                .icon(BitmapDescriptorFactory.fromBitmap(MarkerBitmaps.defaultBitmap))
                .anchor(0.5f, 0.5f)
                .zIndex(zIndex)
                .title("moments_cover:"+latLng.lat+","+latLng.lng);
        marker = map.addMarker(options);
    }

    @Override
    public void setVisible(boolean visible) {
        marker.setVisible(visible);
    }

    @Override
    public void setMarkerIcon(Bitmap bitmap) {
        // After remove clears marker, icon updates have no effect.
        if(marker == null)
            return;

        marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));

    }

    @Override
    public void remove() {
        marker.remove();
        marker = null;
    }
}
