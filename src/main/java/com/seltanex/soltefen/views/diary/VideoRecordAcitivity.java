/*
 * Hosts video recording: a CameraFragment is added to the container once both camera and
 * microphone permission are granted. On load it asks for camera and audio permission together; the
 * grant callback records the camera flag and, while the microphone flag is still false, asks for
 * audio permission alone. Both callback sets share the two public flags, and a grant that arrives
 * while the other flag is already set adds the fragment. A plain denial clears its flag and shows
 * a toast, and a permanent denial passes the request code to a separate permission screen.
 */
package com.seltanex.soltefen.views.diary;

import android.graphics.Color;
import android.os.Bundle;

import com.seltanex.soltefen.base.activity.ActivityBaseBoundActivity;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.views.diary.video.CameraFragment;

import app.dialog.ToastUtils;

public class VideoRecordAcitivity extends ActivityBaseBoundActivity {

    public boolean micPermissionGranted = false;
    public boolean cameraPermissionGranted = false;

    @Override
    public int onCreateBase() {
        return 2131558534;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public void initActivityBaseView() {
        clearStatusBarLightMode();
        enableColoredStatusBar(Color.BLACK);
    }

    @Override
    public void loadDataOnCreate() {
        requestCameraAudioPermission(new AppCompatBaseActivity.PermissionCallback() {

            @Override
            public void onPermissionDenied(int requestCode) {
                cameraPermissionGranted = false;
                ToastUtils.showToastRes(2131953695);
            }

            @Override
            public void onPermissionPermanentlyDenied(int requestCode) {
                openRequestPermissionActivity(requestCode);
            }

            @Override
            public void onPermissionGranted(int requestCode) {
                cameraPermissionGranted = true;
                // The fragment is added at once only if an earlier audio grant already set the
                // flag; otherwise the audio request below decides.
                if (micPermissionGranted) {
                    launchCamera(VideoRecordAcitivity.this);
                } else {
                    requestAudioPermission(new AppCompatBaseActivity.PermissionCallback(){

                        @Override
                        public void onPermissionDenied(int requestCode) {
                            micPermissionGranted = false;
                            ToastUtils.showToastRes(2131953701);
                        }

                        @Override
                        public void onPermissionPermanentlyDenied(int requestCode) {
                            openRequestPermissionActivity(requestCode);
                        }

                        @Override
                        public void onPermissionGranted(int requestCode) {
                            micPermissionGranted = true;
                            // Checked again because both flags must be true before the camera is
                            // shown.
                            if (cameraPermissionGranted) {
                                launchCamera(VideoRecordAcitivity.this);
                            }
                        }
                    });
                }
            }
        });
    }

    public final void addCameraFragment() {
        // Commits with state loss allowed because this runs from a permission callback, which can
        // arrive after the activity has saved its state. A plain commit would then throw, while
        // this one may lose the fragment if state is restored. Each call adds another
        // CameraFragment rather than replacing one.
        getSupportFragmentManager()
                .beginTransaction()
                .add(com.seltanex.soltefen.R.id.container, new CameraFragment())
                .commitAllowingStateLoss();
    }

    public static void launchCamera(VideoRecordAcitivity activity) {
        activity.addCameraFragment();
    }
}
