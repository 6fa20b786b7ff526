/*
 * Shows a Google map and puts one titled marker at a fixed coordinate, with the camera centred on
 * it. onCreateBase supplies the layout. initActivityBaseView finds the map fragment in that layout
 * and asks for the map asynchronously. onMapReady then places the marker and moves the camera once
 * the map is delivered.
 */
package com.seltanex.soltefen.app;

import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.BaseActivityV2;

public class GPActivity extends BaseActivityV2 implements OnMapReadyCallback {

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }
    @Override
    protected void loadDataOnCreate() {

    }
    @Override
    protected void initActivityBaseView() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The layout returned by onCreateBase must contain a fragment with id map. Otherwise
        // findFragmentById returns null and this call throws.
        mapFragment.getMapAsync(this);
    }
    @Override
    public int onCreateBase() {
        return R.layout.gp_ac;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The marker and the camera both use this one coordinate.
        LatLng sydney = new LatLng(-33.852, 151.211);
        googleMap.addMarker(new MarkerOptions().position(sydney)
                .title("hello world"));
        // newLatLng re-centres the camera without animating and keeps the current zoom level.
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(sydney));

    }
}
