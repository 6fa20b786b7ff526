/*
 * Records video with audio from a camera preview, with a progress bar capped at 30 seconds, and
 * hands the output file path back to the hosting activity as its result. The record button toggles
 * startRecording and stopRecording. startRecording builds a muxer with a video and an audio
 * encoder, and the encoder listener gives the video encoder to the camera view once it is
 * prepared. One finish listener is registered on both the progress bar and the muxer: a call while
 * recording stops the recording, and a call after stopping sets the result and finishes the
 * activity. Pausing the fragment stops any recording in progress.
 */
package com.seltanex.soltefen.diary.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.diary.video.encord.MediaAudioEncoder;
import com.seltanex.soltefen.diary.video.encord.MediaEncoder;
import com.seltanex.soltefen.diary.video.encord.MediaMuxerWrapper;
import com.seltanex.soltefen.diary.video.encord.MediaVideoEncoder;
import com.seltanex.soltefen.diary.view.SimpleProgressView;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.views.ImageEdit.utils.L;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase;

import java.io.IOException;

public class CameraFragment extends FragmentBase {
    private static final boolean DEBUG = true;
    private static final String TAG = "CameraFragment";
    /**
     * Milliseconds; this is also the progress bar's total time.
     */
    private int mRecordMaxTime = 30 * 1000; // 30 seconds
    @BindView(R.id.cameraView) public CameraGLView mCameraView;
    @BindView(R.id.recorder_bottom) public RelativeLayout bottomView;
    @BindView(R.id.recorder_close) public PressImageView mCloseIv;
    @BindView(R.id.recorder_switch) public PressImageView mSwitchIv;
    @BindView(R.id.recorder_btn) public PressImageView mRecordIv;
    @BindView(R.id.recorder_progress) public SimpleProgressView mProgressBar;
    private OrientationEventListener listener;
    private String videoPath;


    boolean isRecording = false;
    private MediaMuxerWrapper mMuxer;
    /**
     * Only the video encoder is acted on: it is attached to the camera view when prepared and
     * detached when stopped, while audio encoder events are only logged.
     */
    private final MediaEncoder.MediaEncoderListener mMediaEncoderListener = new MediaEncoder.MediaEncoderListener() {
        @Override
        public void onPrepared(final MediaEncoder encoder) {
            if (DEBUG) Log.v(TAG, "onPrepared:encoder=" + encoder);
            if (encoder instanceof MediaVideoEncoder)
                mCameraView.setVideoEncoder((MediaVideoEncoder)encoder);
        }

        @Override
        public void onStopped(final MediaEncoder encoder) {
            if (DEBUG) Log.v(TAG, "onStopped:encoder=" + encoder);
            if (encoder instanceof MediaVideoEncoder)
                mCameraView.setVideoEncoder(null);
        }
    };

    @Override
    protected void loadDataOnCreate() {
        mCameraView.setVideoSize(640, 480);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
        // Makes the bottom panel fill the space left below a 4:3 preview at full screen width,
        // e.g. 1920 - 1080 * 4 / 3 = 1920 - 1440 = 480 px on a 1080x1920 screen.
        params.height = DeviceUtils.screenHPixels - DeviceUtils.screenWPixels * 4 / 3;
        bottomView.setLayoutParams(params);
        mProgressBar.setTotalTime(mRecordMaxTime);
        mProgressBar.setOnRecordFinishListener(onRecordFinishListener);

        // Stores the raw device angle in degrees, which getFileOrientation reads when recording
        // starts.
        listener = new OrientationEventListener(getActivity()) {
            @Override
            public void onOrientationChanged(int rotation) {
                fileOrientation = rotation;
            }
        };
        listener.enable();
    }

    /**
     * Holds the raw sensor angle until getFileOrientation overwrites it with the computed
     * rotation; the listener replaces it again on the next change.
     */
    int fileOrientation;

    @Override
    public void onResume() {
        super.onResume();
        if (DEBUG) Log.v(TAG, "onResume:");
        mCameraView.onResume();
        if(listener != null)
            listener.enable();
    }

    @Override
    public void onPause() {
        if (DEBUG) Log.v(TAG, "onPause:");
        // Any recording in progress is stopped before the camera view pauses; stopRecording does
        // nothing when not recording.
        stopRecording();
        mCameraView.onPause();
        if(listener != null)
            listener.disable();
        super.onPause();
    }

    @OnClick({R.id.recorder_close, R.id.recorder_switch, R.id.recorder_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recorder_close:
                getActivity().finish();
                break;
            case R.id.recorder_switch:
                mCameraView.switchCamera();
                break;
            case R.id.recorder_btn:
                if (isRecording) {
                    stopRecording();
                } else
                    startRecording();
                break;
        }
    }

    /**
     * start recording
     */
    private void startRecording() {
        L.e("startRecording:");
        try {
            // The encoders are not kept in fields: each is given the muxer and the listener, and
            // the video one reaches the camera view through onPrepared.
            mMuxer = new MediaMuxerWrapper(".mp4");
            new MediaVideoEncoder(mMuxer, mMediaEncoderListener, mCameraView.getVideoWidth(), mCameraView.getVideoHeight(), getFileOrientation());
            new MediaAudioEncoder(mMuxer, mMediaEncoderListener);
            mMuxer.setmOnRecordFinishListener(onRecordFinishListener);
            mMuxer.prepare();
            mMuxer.startRecording();
            mCameraView.isRecording = true;
            isRecording = true;
            // The output path is read only after a successful start, and setCallback later returns
            // it.
            videoPath = mMuxer.getOutputPath();

            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.start();
            mCloseIv.setVisibility(View.GONE);
            mSwitchIv.setVisibility(View.GONE);
            mRecordIv.setImageResource(R.drawable.icon_recording);
        } catch (final IOException e) {
            Log.e(TAG, "startCapture:", e);
            if (mMuxer != null) {
                mMuxer.stopRecording();
                mMuxer = null;
            }
            Toast.makeText(getActivity(), R.string.video_record_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * request stop recording
     */
    private void stopRecording() {
        L.e("stopRecording:mMuxer=" + mMuxer);
        // The guard makes repeated calls from pause, the button and the finish listener harmless.
        if(isRecording) {
            if (mMuxer != null) {
                mMuxer.stopRecording();
                mMuxer = null;
            }
            isRecording = false;
            mCameraView.isRecording = false;
            mProgressBar.stop();
            mProgressBar.setVisibility(View.INVISIBLE);
            mCloseIv.setVisibility(View.VISIBLE);
            mSwitchIv.setVisibility(View.VISIBLE);
            mRecordIv.setImageResource(R.drawable.diary_recording_stop);
        }
    }

    /**
     * Adds the device tilt to the camera rotation. For example, mRotation 90 with the device at
     * 280 gives (90 + 270) % 360 = 0. Angles from 315 through 45, and the exact boundaries 45,
     * 135, 225 and 315, add nothing.
     */
    private int getFileOrientation() {
        int rotation = mCameraView.mRotation;
        if (fileOrientation > 225 && fileOrientation < 315) {
            rotation += 270;
            rotation %= 360;
        } else if (fileOrientation > 135 && fileOrientation < 225) {
            rotation += 180;
            rotation %= 360;
        } else if (fileOrientation > 45 && fileOrientation < 135) {
            rotation += 90;
            rotation %= 360;
        }
        // The computed value replaces the raw sensor angle held in fileOrientation.
        fileOrientation = CameraGLView.CAMERA_ID == 0 ? rotation : rotation % 360;
        L.e("fileOrientation： " + fileOrientation);
        return fileOrientation;
    }

    private void setCallback() {
        Intent intent = new Intent();
        // The path goes under MediaStore.EXTRA_OUTPUT with RESULT_OK before the activity finishes.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, videoPath);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * When the progress bar reaches the limit during recording, this stops the recording; a call
     * arriving with isRecording already false delivers the result.
     */
    private MediaMuxerWrapper.OnRecordFinishListener onRecordFinishListener = new MediaMuxerWrapper.OnRecordFinishListener() {
        @Override
        public void onRecordFinish() {
            if (isRecording)
                stopRecording();
            else
                setCallback();
        }
    };

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    protected void initActivityBaseView() {

    }

    @Override
    public int onCreateBase() {
        return R.layout.fragment_camera;
    }
}
