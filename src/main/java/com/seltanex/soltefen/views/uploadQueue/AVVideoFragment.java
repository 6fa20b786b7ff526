/*
 * Records video through a THCamera2View, capping its width by screen width and following device
 * rotation, while the base class supplies the ticker and EventBus handling. Start and stop
 * requests run the base ticker first and then the camera. When the camera reports a finished file,
 * toUpload stores it with the current tick count. Pausing the fragment pauses the camera and then
 * stops any recording in progress.
 */
package com.seltanex.soltefen.views.uploadQueue;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.OrientationEventListener;

import butterknife.BindView;

import com.seltanex.soltefen.LogForServer;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.soltefen.th_camera.ITHCameraListener;
import com.soltefen.th_camera.THCamera2View;

import org.greenrobot.eventbus.EventBus;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class AVVideoFragment extends AVVideoBaseFragment implements ITHCameraListener {

    public static AVVideoFragment newInstance(long babyId) {
        AVVideoFragment fragment = new AVVideoFragment();
        Bundle data = new Bundle();
        data.putLong("baby_id", babyId);
        fragment.setArguments(data);
        return fragment;
    }
    @BindView(R.id.av_video_cameraView)
    THCamera2View mCameraView;
    private AlbumOrientationEventListener mAlbumOrientationEventListener;

    @Override
    protected void initActivityBaseView() {
        mCameraView.setListener(this);

        // Examples: a 1080-pixel-wide screen gives 720, a 700-pixel screen gives 480, and 640 or
        // less gives 320.
        int maxHeight = DeviceUtils.screenWPixels <= 720 ? ((DeviceUtils.screenWPixels > 640) ? 480 : 320) : 720;
        mCameraView.setMaxWidth(maxHeight);

        // Registration here is undone by the base onDestroyView.
        EventBus.getDefault().register(this);

        mAlbumOrientationEventListener = new AlbumOrientationEventListener(getContext(), SensorManager.SENSOR_DELAY_NORMAL);
        // On devices with no usable orientation sensor the listener stays disabled and
        // thOrientation keeps its value.
        if (mAlbumOrientationEventListener.canDetectOrientation()) {
            mAlbumOrientationEventListener.enable();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAlbumOrientationEventListener.disable();
        if(mCameraView != null)
            mCameraView.setListener(null);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        mCameraView.onResume();
    }
    @Override
    public void onPause()
    {
        mCameraView.onPause();
        super.onPause();
        stopRecording();
    }

    @Override
    public void onTHCameraStart() {

    }

    @Override
    public void onTHCameraStop(String outFile) {
        // mDuration holds the ticks counted while recording, since stopping the ticker leaves it
        // unchanged.
        toUpload(outFile, mDuration);
    }

    @Override
    public void onTHCameraError(String err) {
        LogForServer.e("Camera2错误", "E:" + err);
    }

    @Override
    public int onCreateBase() {
        return R.layout.av_video_fragment;
    }


    @Override
    public void switchCamera() {
        if (mCameraView != null) {
            mCameraView.switchCamera();
        }
    }

    @Override
    public void startRecording() {
        // The base call resets the counter and path and starts the ticker before the camera begins
        // recording.
        super.startRecording();
        mCameraView.startRecordingVideo();
    }

    @Override
    public boolean stopRecording() {
        // The camera is told to stop only when the base was recording.
        if(super.stopRecording()) {
            mCameraView.stopRecordingVideo();
        }
        return true;
    }


    /**
     * 方向监听
     */
    private class AlbumOrientationEventListener extends OrientationEventListener {

        public AlbumOrientationEventListener(Context context) {
            super(context);
        }

        public AlbumOrientationEventListener(Context context, int rate) {
            super(context, rate);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation == ORIENTATION_UNKNOWN) return;
            // Rounds the sensor angle to the nearest quarter turn: 44 gives 89, then 0; 46 gives
            // 91, then 90; 350 gives 395, then 360 % 360 = 0.
            int thOrientation =  orientation + 45;
            thOrientation = thOrientation / 90 * 90 % 360;

            if(mCameraView != null && thOrientation != mCameraView.thOrientation) {
                mCameraView.thOrientation = thOrientation;
            }

        }
    }
}
