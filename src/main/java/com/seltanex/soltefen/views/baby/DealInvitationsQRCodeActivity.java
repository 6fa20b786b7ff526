/*
 * Runs a full-screen QR scanner and returns the decoded text to the caller. onCreate finds the
 * camera surface and viewfinder, then posts initCapture, which builds the CaptureHelper, registers
 * this activity for scan results and starts it. The later lifecycle methods forward pause, resume,
 * destroy and touch events to that helper, and each checks first that it exists.
 */
package com.seltanex.soltefen.views.baby;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import com.king.zxing.ViewfinderView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.base.activity.BoundActivity;
import com.seltanex.soltefen.helper.ResourceUtils;

import app.support.AppConfig;

import app.dialog.ToastUtils;

import config.BuildFlags;

import prefs.PreferenceStore;

import capture.CaptureHelper;
import capture.CaptureListener;

public class DealInvitationsQRCodeActivity extends BoundActivity implements CaptureListener {
    public boolean restarted;
    public SurfaceView surfaceView;
    public ViewfinderView viewfinderView;
    public CaptureHelper captureHelper;

    /**
     * Uses request code 1, so the caller must match that code in onActivityResult to read the "id"
     * extra.
     */
    public static void start(Activity activity){
        Intent intent = new Intent(activity, DealInvitationsQRCodeActivity.class);
        activity.startActivityForResult(intent,1);
    }

    @Override
    public AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        return AppCompatBaseActivity.PendingTransitionStyle.AnimFade;
    }

    public final void initCapture() {
        captureHelper = new CaptureHelper(this, surfaceView, viewfinderView);
        captureHelper.setOnCaptureCallback(this);
        captureHelper.onCreate();
        // builder-style scan settings
        captureHelper.playBeep(true)
                .vibrate(true)
                .fullScreenScan(true)
                .supportAutoZoom(true)
                .continuousScan(false);

        // The surface is made visible before the helper resumes; onResume repeats these two steps
        // after a restart.
        surfaceView.setVisibility(View.VISIBLE);
        captureHelper.onResume();
    }

    public void onBackClick(View v){
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        doNothing();
        enableColoredStatusBar(ResourceUtils.getColor(R.color.blackbackground000));
        clearStatusBarLightMode();

        setContentView(R.layout.activity_deal_invitation_qr_code);

        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinderView);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);

        // Capture setup runs 50 ms later through a Handler on this thread's looper. During the
        // first onResume captureHelper is still null, so initCapture resumes the helper itself.
        new Handler().postDelayed(() -> initCapture(), 50);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // captureHelper is still null if the activity is destroyed within those 50 ms.
        if (captureHelper != null){
            captureHelper.onDestroy();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onStop paused the helper, so this flag tells onResume to restart it.
        restarted = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first launch the flag is false, and initCapture handles resuming instead.
        if (restarted) {
            surfaceView.setVisibility(View.VISIBLE);
            if (captureHelper != null){
                captureHelper.onResume();
            }
            restarted = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (captureHelper != null){
            captureHelper.onPause();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (captureHelper != null){
            captureHelper.onTouchEvent(event);
        }

        return super.onTouchEvent(event);
    }

    @Override
    public boolean onQrCodeScanned(String result) {
        // In debug builds, a result starting with "jp_" or "cn_" is kept in memory and in
        // preferences under "DEBUG_TOKEN", and a toast is shown. The screen stays open.
        if (BuildFlags.debug && !TextUtils.isEmpty(result) && (result.startsWith("jp_") || result.startsWith("cn_"))) {
            AppConfig.debugToken = result;
            PreferenceStore.getInstance().putString("DEBUG_TOKEN", result);
            ToastUtils.showToastText("替换Token:\n" + result + "\n成功，请重启应用");
        } else if (!TextUtils.isEmpty(result)) {
            Intent intent = new Intent();
            intent.putExtra("id", result);
            setResult(RESULT_OK, intent);

            finish();
        } else {
            ToastUtils.showToastRes(R.string.baby_qr_code_fail);
        }
        return true;
    }

}
