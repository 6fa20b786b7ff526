package com.soltefen.th_camera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.soltefen.th_camera.presenters.THCameraPresenter;

/**
 * Camera preview view: a SurfaceView showing the platform camera's preview, with the camera
 * controls (picture, video, switch) in {@link #getCamera()}. The hosting screen forwards its
 * onResume/onPause/onDestroy; the camera is open only while the screen is resumed and the
 * surface exists.
 */
public class THCameraView extends FrameLayout implements SurfaceHolder.Callback {

    private final THCameraPresenter camera;
    private boolean resumed;
    private boolean surfaceReady;

    public THCameraView(Context context) {
        this(context, null);
    }

    public THCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public THCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        camera = new THCameraPresenter(context);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public THCameraPresenter getCamera() {
        return camera;
    }

    public void onResume() {
        resumed = true;
        if (surfaceReady) {
            camera.open();
        }
    }

    public void onPause() {
        resumed = false;
        camera.release();
    }

    public void onDestory() {
        resumed = false;
        camera.release();
        camera.setVideoStateListener(null);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        camera.setSurfaceHolder(holder);
        if (resumed) {
            camera.open();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        camera.release();
        camera.setSurfaceHolder(null);
    }
}
