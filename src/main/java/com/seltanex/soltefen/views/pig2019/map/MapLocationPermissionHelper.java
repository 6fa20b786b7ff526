/*
 * Shows or hides a no-location-permission overlay on the map depending on whether location
 * services are on and the app has location permission. refreshGuide runs the check and switches
 * both layouts, the guide texts, the isMapPermissionValid flag and the visibility listener
 * together. The guide button opens the system location settings, asks for the runtime permission,
 * or opens the app's settings, depending on which check fails and the API level. The constructor
 * binds the three text views from the guide layout, so that layout must contain their ids.
 */
package com.seltanex.soltefen.views.pig2019.map;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.base.DebugUtils;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.DeviceUtils;

import me.garvanor.foundation.helper.LogHelper;

public class MapLocationPermissionHelper {
    /**
     * A denial that arrives within 500 ms of the request is taken as the system answering without
     * showing a dialog, so the app settings are opened instead.
     */
    private final static long PHONE_NO_PERMISSION_DURATION = 500;

    @BindView(R.id.guide_title)
    public TextView tvGuideTitle;
    @BindView(R.id.guide_message)
    public TextView tvGuideMessage;
    @BindView(R.id.guide_btn)
    public TextView tvGuideBtn;

    private AppCompatBaseActivity baseActivity;
    private ConstraintLayout layoutNoPermissionBg;
    private ConstraintLayout layoutNoPermissionGuide;

    /**
     * Starts true, so the map counts as permitted until the first refreshGuide finds otherwise.
     */
    private boolean isMapPermissionValid = true;

    private OnGuideVisibleListener onGuideVisibleListener;

    public interface OnGuideVisibleListener {
        void onShow();
        void onHide();
    }

    public void setOnGuideVisibleListener(OnGuideVisibleListener onGuideVisibleListener) {
        this.onGuideVisibleListener = onGuideVisibleListener;
    }

    public MapLocationPermissionHelper(AppCompatBaseActivity activity, ConstraintLayout layoutBg, ConstraintLayout layoutGuide) {
        baseActivity = activity;
        layoutNoPermissionBg = layoutBg;
        layoutNoPermissionGuide = layoutGuide;

        // Fills the three annotated text fields from the guide layout; this must happen before
        // showGuide sets their texts.
        ButterKnife.bind(this, layoutGuide);
    }

    public boolean isMapPermissionValid() {
        return isMapPermissionValid;
    }

    public void refreshGuide() {
        // The public entry point for switching the overlay; call it again after the user returns
        // from settings so the overlay reflects the new state.
        if( checkLocMissionOK() )
        {
            hideGuide();
        }
        else {
            showGuide();
        }
    }

    private boolean checkLocMissionOK() {
        // In super-admin debug mode the check always passes and the overlay is never shown.
        if(DebugUtils.SUPER_ADMIN_MODE) {
            return true;
        }

        //手机定位服务未开启
        if(!DeviceUtils.isLocationEnabled(SolteFenApplication.getInstance())) {
           return false;
        }

        // Location services are checked before app permission, and both must pass.
        if(!baseActivity.checkHasLocationPermission()) {
            return false;
        }

        return true;
    }

    private void showGuide() {
        isMapPermissionValid = false;
        layoutNoPermissionBg.setVisibility(View.VISIBLE);
        layoutNoPermissionGuide.setVisibility(View.VISIBLE);

        // When location services are off, that message takes priority over the permission message,
        // matching the order used in checkLocMissionOK.
        if (!DeviceUtils.isLocationEnabled(SolteFenApplication.getInstance())) {
            setSystemLocTextUI();
        } else {
            setAppLocRequestTextUI();
        }

        // The listener is attached on every show; it decides what to do from the state at the
        // moment of the click, not from the text shown.
        tvGuideBtn.setOnClickListener(onClickListener);

        if (onGuideVisibleListener != null) {
            onGuideVisibleListener.onShow();
        }
    }

    private void hideGuide() {
        isMapPermissionValid = true;
        layoutNoPermissionBg.setVisibility(View.GONE);
        layoutNoPermissionGuide.setVisibility(View.GONE);
        layoutNoPermissionGuide.setOnClickListener(null);

        if (onGuideVisibleListener != null) {
            onGuideVisibleListener.onHide();
        }
    }

    private void setSystemLocTextUI() {
        tvGuideTitle.setText(R.string.map_tab_location_service_open_title);
        tvGuideMessage.setText(R.string.map_tab_location_service_open_message);
        tvGuideBtn.setText(R.string.map_tab_location_service_open_btn);
    }

    private void setAppLocRequestTextUI() {
        tvGuideTitle.setText(R.string.map_tab_location_permission_open_title);
        tvGuideMessage.setText(R.string.map_tab_location_permission_open_message);
        tvGuideBtn.setText(R.string.map_tab_location_permission_open_btn);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!DeviceUtils.isLocationEnabled(SolteFenApplication.getInstance())) {
                // 没有开启定位设置
                Intent locIntent = new Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Opens the system location settings; the overlay stays until refreshGuide runs
                // again.
                baseActivity.startActivityForResult(locIntent,0);
            } else if (Build.VERSION.SDK_INT >= 23) {
                final long startTimeStamp = System.currentTimeMillis();
                baseActivity.requestLocationPermission(new AppCompatBaseActivity.RequestPermissionListener() {
                    @Override
                    public void requestPermissionSuccess(int requestCode) {
                        // Location services were on when this branch was taken, so a granted
                        // permission hides the overlay directly.
                        hideGuide();
                    }

                    @Override
                    public void requestPermissionFail(int requestCode) {
                        //判断是否拒绝
                        long endTimeStamp = System.currentTimeMillis();
                        LogHelper.d("", "权限拒绝判定耗时=" + (endTimeStamp - startTimeStamp));

                        // Example: a denial returned after 120 ms opens the app settings, while
                        // one after 2000 ms, when the user actually saw and declined the dialog,
                        // does nothing.
                        if ((endTimeStamp - startTimeStamp) <= PHONE_NO_PERMISSION_DURATION) {
                            //点击不再询问时
                            baseActivity.openAppSettings();
                        }
                    }

                    @Override
                    public void requestPermissionNeverAskAgain(int requestCode) {
                        //判断是否拒绝
                        long endTimeStamp = System.currentTimeMillis();
                        LogHelper.d("", "权限拒绝判定耗时=" + (endTimeStamp - startTimeStamp));

                        // Same timing rule as for a plain denial.
                        if ((endTimeStamp - startTimeStamp) <= PHONE_NO_PERMISSION_DURATION) {
                            //点击不再询问时
                            baseActivity.openAppSettings();
                        }
                    }
                });
            } else {
                // Below API 23, permissions cannot be requested at runtime, so the only option
                // offered is the app's settings page.
                baseActivity.openAppSettings();
            }
        }
    };
}
