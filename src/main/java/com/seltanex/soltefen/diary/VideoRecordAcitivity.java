/*
 * Hosts video recording on a black status bar and adds CameraFragment to the container once both
 * camera and audio-record permissions are granted. Loading asks for the camera permission first
 * and, from its success callback, for the record permission. A denial shows a toast and leaves the
 * fragment unloaded, while "never ask again" opens the permission activity with the request code.
 */
package com.seltanex.soltefen.diary;

import android.graphics.Color;
import android.os.Bundle;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.diary.video.CameraFragment;
import com.seltanex.soltefen.views.impl.activity.ActivityBaseBoundActivity;
import com.seltanex.soltefen.views.impl.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.widgets.THToast;

public class VideoRecordAcitivity extends ActivityBaseBoundActivity {
    /**
     * These flags carry grants across the nested callbacks; both must be true before the fragment
     * is added.
     */
    boolean hasRecordPermission = false;
    boolean hasCameraPermission = false;

    @Override
    protected void initActivityBaseView() {
        clearStatusBarLightTheme();
        setPrimaryDarkColor(Color.BLACK);
    }

    private void loadFragment(){
        // commitAllowingStateLoss lets the add go through even when a permission callback arrives
        // after the activity's state was saved, where commit would throw.
        getSupportFragmentManager().beginTransaction().add(R.id.container, new CameraFragment()).commitAllowingStateLoss();
    }

    @Override
    protected void loadDataOnCreate() {
        requestCameraPermission(new AppCompatBaseActivity.RequestPermissionListener() {
            @Override
            public void requestPermissionSuccess(int request_code) {
                hasCameraPermission = true;
                // On the first camera grant hasRecordPermission is still false, so the else branch
                // requests the record permission. The fragment loads here directly only if the
                // camera callback fires again after the record permission was granted.
                if(hasRecordPermission && hasCameraPermission){
                    loadFragment();
                }
                else {
                    requestRecordPermission(new AppCompatBaseActivity.RequestPermissionListener() {
                        @Override
                        public void requestPermissionSuccess(int request_code) {
                            hasRecordPermission = true;
                            if(hasRecordPermission && hasCameraPermission) {
                                loadFragment();
                            }
                        }

                        @Override
                        public void requestPermissionFail(int request_code) {
                            hasRecordPermission = false;
                            THToast.show(R.string.no_permission_record_content);
                        }

                        @Override
                        public void requestPermissionNeverAskAgain(int request_code) {
                            openRequestPermissionActivity(request_code);
                        }
                    });
                }
            }

            @Override
            public void requestPermissionFail(int request_code) {
                hasCameraPermission = false;
                THToast.show(R.string.no_permission_camera_content);
            }

            @Override
            public void requestPermissionNeverAskAgain(int request_code) {
                openRequestPermissionActivity(request_code);
            }
        });
    }

    /**
     * Reads nothing from the intent.
     */
    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_record_video;
    }
}
