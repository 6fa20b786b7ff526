/*
 * Lets the user pan a map to pick a new position for one moment, then sends that position to the
 * server on confirm. The moment id arrives through a static field set by launch, not through the
 * intent. The map centre is tracked in the static field currentLatLng and shown as longitude above
 * latitude. A point typed GCJ02 is converted to WGS before the update call; points of any other
 * type are sent unchanged.
 */
package com.seltanex.soltefen.views.im.views.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.MomentRepository;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.im.map.IMap;
import com.seltanex.soltefen.views.im.map.THLatLng;
import com.seltanex.soltefen.views.im.map.THMemberMapView;

import app.dialog.ToastUtils;
import app.network.ServerCallback;

/**
 * 编辑Moment位置
 */
public class UpdateMomentPositionActivity extends ActivityBase {
    @BindView(R.id.map_container)
    FrameLayout mapContainer;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_lat_lng)
    TextView tvLatLng;

    public Bundle extras;

    public THMemberMapView mapView;
    public static THLatLng currentLatLng;
    /**
     * Set by launch before the activity starts and read on confirm. Each later launch overwrites
     * it, for every instance.
     */
    public static String momentId;

    public static THMemberMapView getMapView(UpdateMomentPositionActivity activity){
        return activity.mapView;
    }
    public static THLatLng getCurrentLatLng() {
        return currentLatLng;
    }

    /**
     * The intent carries no extras, so starting this screen any other way leaves momentId with its
     * previous value.
     */
    public static void launch(Context context, String momentId){
        UpdateMomentPositionActivity.momentId = momentId;
        Intent intent = new Intent(context, UpdateMomentPositionActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_update_moment_position;
    }
    @Override
    public void getIntentDataInActivityBase(Bundle extras) {
        this.extras = extras;
    }
    @Override
    public void initActivityBaseView() {
        mapView = THMemberMapView.getInstance(this);
        // When map setup finishes and a centre is saved from an earlier visit, the camera moves
        // there at zoom 12. The label is then filled from whatever centre the map reports.
        mapView.onCreateMap(extras, new IMap.OnActionListener() {
            @Override
            public void onFinish() {
                if (getCurrentLatLng() != null) {
                    getMapView(UpdateMomentPositionActivity.this).moveCameraTo(getCurrentLatLng(), 12, null);
                }
                refreshCenterText(UpdateMomentPositionActivity.this);
            }
        });

        // The centre is read again each time the camera stops, so the confirmed point is the last
        // resting centre.
        mapView.addOnCameraIdleListener(new IMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle(THLatLng target, float zoom) {
                refreshCenterText(UpdateMomentPositionActivity.this);
            }
        });
        mapContainer.addView(mapView);
    }
    @Override
    public void loadDataOnCreate() {
        setTitle("修改Moment的位置信息");
    }
    public static void refreshCenterText(UpdateMomentPositionActivity activity){
        activity.updateCenterLatLng();
    }
    private void updateCenterLatLng(){
        // Only a non-null centre is stored, so if the map reports none, currentLatLng keeps the
        // last known point and the label keeps its text.
        if (mapView.getCenter() != null) {
            currentLatLng = mapView.getCenter();
            tvLatLng.setText(currentLatLng.lng + "\n" + currentLatLng.lat);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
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

    @OnClick({R.id.btn_confirm})
    public void onViewClick(View v){
        if(v.getId() == R.id.btn_confirm){
            // Confirm does nothing until some centre has been recorded.
            if (currentLatLng == null) {
                return;
            }
            double[] latLngResult;
            // The comparison is case sensitive, so only the exact string "GCJ02" triggers
            // conversion. Both branches give an array of {lat, lng}, and that order is what the
            // call below reads through indexes 0 and 1.
            if("GCJ02".equals(currentLatLng.type))
                latLngResult = THLatLng.convertGCJ2WGS(currentLatLng.lat, currentLatLng.lng);
            else
                latLngResult = new double[]{currentLatLng.lat, currentLatLng.lng};
            // On success a toast is shown and the screen closes. On error the screen stays open
            // and a toast is shown.
            MomentRepository.getInstance().updateMomentLocation(momentId, latLngResult[0], latLngResult[1], new ServerCallback<NMoment>() {
                @Override
                public void onSuccess(int sign, NMoment moment) {
                    ToastUtils.showToastText("修改照片位置成功");
                    finish();
                }

                @Override
                public void onError(int sign, ServerError error) {
                    // On failure the screen stays open, so the user can try again with the same
                    // point.
                    ToastUtils.showToastText("修改照片位置失败");
                }
            });
        }
    }
}
