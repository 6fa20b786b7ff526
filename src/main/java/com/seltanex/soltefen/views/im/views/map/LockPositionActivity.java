/*
 * Shows a map, keeps the point under the map centre in the static field currentLatLng and prints
 * that point's longitude and latitude in a label. Map setup and camera-idle callbacks both lead to
 * updateCenterLatLng, which reads the centre from mapView. When map setup finishes, the camera
 * moves back to a centre saved on an earlier visit. Each lifecycle override calls the superclass
 * first, then forwards the same callback to mapView.
 */
package com.seltanex.soltefen.views.im.views.map;

import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.views.im.map.IMap;
import com.seltanex.soltefen.views.im.map.THLatLng;
import com.seltanex.soltefen.views.im.map.THMemberMapView;

public class LockPositionActivity extends ActivityBase {
    @BindView(R.id.map_container)
    FrameLayout mapContainer;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_lat_lng)
    TextView tvLatLng;

    /**
     * Bundle received from the base class; it is kept only so it can be passed to
     * mapView.onCreateMap.
     */
    public Bundle extras;

    public THMemberMapView mapView;
    /**
     * Because this field is static, the last centre outlives this activity instance. When the
     * screen is opened again in the same process, it becomes the camera target.
     */
    public static THLatLng currentLatLng;
    public static THMemberMapView getMapView(LockPositionActivity activity){
        return activity.mapView;
    }
    public static THLatLng getCurrentLatLng() {
        return currentLatLng;
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_lock_position;
    }
    @Override
    public void getIntentDataInActivityBase(Bundle extras) {
        this.extras = extras;
    }
    @Override
    public void initActivityBaseView() {
        mapView = THMemberMapView.getInstance(this);
        if (mapView == null) {
            finish();
            return;
        }
        // When map setup finishes and a centre is saved, the camera moves there at zoom 16. With
        // none saved, the camera stays where the map placed it.
        mapView.onCreateMap(extras, new IMap.OnActionListener() {
            @Override
            public void onFinish() {
                if (getCurrentLatLng() != null) {
                    getMapView(LockPositionActivity.this).moveCameraTo(getCurrentLatLng(), 16, null);
                }
            }
        });

        // The centre is read again each time the camera stops, so the label follows the user's
        // panning.
        mapView.addOnCameraIdleListener(new IMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle(THLatLng target, float zoom) {
                refreshCenterText(LockPositionActivity.this);
            }
        });
        mapContainer.addView(mapView);

        // Seeds currentLatLng and the label right away when no centre is saved yet, without
        // waiting for a camera-idle event.
        if (getCurrentLatLng() == null) {
            // updateCenterLatLng needs mapView, which is set above, so this step must stay after
            // the early return.
            updateCenterLatLng();
        }
    }
    @Override
    public void loadDataOnCreate() {
        setTitle("模拟位置，杀掉app后失效");
    }
    public static void refreshCenterText(LockPositionActivity activity){
        activity.updateCenterLatLng();
    }
    private void updateCenterLatLng(){
        // The value is assigned before the null check, so a null centre clears the saved point
        // while the label keeps its previous text. For a centre of lng 116.4 and lat 39.9, the
        // label reads "116.4" on the first line and "39.9" on the second.
        currentLatLng = mapView.getCenter();
        if (currentLatLng != null) {
            tvLatLng.setText(currentLatLng.lng + "\n" + currentLatLng.lat);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check matters because initActivityBaseView finishes early, without a map, when
        // getInstance returns null.
        if (mapView != null) {
            mapView.onDestroy();
        }
    }
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }
    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
    }
}
