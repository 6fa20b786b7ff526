/*
 * Records video from CameraGLView into an mp4 through MediaMuxerWrapper, with one video and one
 * audio encoder, and hands the finished file to toUpload from the base fragment. An
 * OrientationEventListener keeps the latest device angle, which getFileOrientation turns into the
 * file rotation when recording starts. onPause stops recording, and the muxer's finish callback
 * either stops a recording still flagged as running or uploads the file.
 */
package com.seltanex.soltefen.views.upload.queue;

import com.seltanex.soltefen.views.uploadQueue.AVVideoBaseFragment;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.widget.Toast;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.LogForServer;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.views.diary.video.CameraGLView;
import com.seltanex.soltefen.views.diary.video.encord.MediaAudioEncoder;
import com.seltanex.soltefen.views.diary.video.encord.MediaEncoder;
import com.seltanex.soltefen.views.diary.video.encord.MediaMuxerWrapper;
import com.seltanex.soltefen.views.diary.video.encord.MediaVideoEncoder;

import java.io.IOException;

import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;

public class AVVideo2Fragment extends AVVideoBaseFragment {
    @BindView(R.id.av_video_cameraView)
    CameraGLView mCameraView;

    private MediaMuxerWrapper mMuxer;
    private String filePath;
    private OrientationEventListener listener;
    private int fileOrientation;

    /**
     * The baby id is stored in the arguments under "baby_id".
     */
    public static AVVideo2Fragment newInstance(long babyId) {
        AVVideo2Fragment fragment = new AVVideo2Fragment();
        Bundle bundle = new Bundle();
        bundle.putLong("baby_id", babyId);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected void initActivityBaseView() {
        // The recorded video size is set to the screen size in pixels.
        mCameraView.setVideoSize(DeviceUtils.screenWPixels, DeviceUtils.screenHPixels);
        listener = new OrientationEventListener(getActivity()) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Holds the raw device angle from Android, 0 to 359 or -1 when unknown, until
                // getFileOrientation replaces it with the computed rotation.
                fileOrientation = orientation;
            }
        };
        listener.enable();
        EventBus.getDefault().register(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        mCameraView.onResume();
        if(listener!=null) listener.enable();
    }
    @Override
    public void onPause() {
        // Recording is stopped before the camera view pauses, so the muxer is finished while the
        // camera is still running.
        stopRecording();
        mCameraView.onPause();
        if(listener!=null) listener.disable();
        super.onPause();
    }
    @Override
    public void switchCamera() {
        if (mCameraView != null) {
            mCameraView.switchCamera();
        }
    }
    @Override
    public void startRecording() {
        super.startRecording();
        // A non-null muxer means a recording is already running, so a second call does nothing.
        if (mMuxer != null) {
            return;
        }
        try {
            mMuxer = new MediaMuxerWrapper(".mp4");
            // The encoders are not kept here; each is given the muxer and the listener when it is
            // constructed.
            new MediaVideoEncoder(mMuxer, mMediaEncoderListener, mCameraView.getVideoWidth(), mCameraView.getVideoHeight(), getFileOrientation());
            new MediaAudioEncoder(mMuxer, mMediaEncoderListener);
            mMuxer.setmOnRecordFinishListener(onRecordFinishListener);
            mMuxer.prepare();
            mMuxer.startRecording();
            mCameraView.isRecording = true;
            // The output path is read after recording starts; onRecordFinish later passes it to
            // toUpload.
            filePath = mMuxer.getOutputPath();
        } catch (final IOException e) {
            // On an IOException the error is logged and stopRecording releases any muxer. A toast
            // is shown only while the fragment is attached.
            onTHCameraError(String.valueOf(e));
            stopRecording();
            if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.video_record_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Override
    public boolean stopRecording() {
        // The muxer is released only when the base class reports the stop; this method returns
        // true either way.
        if (super.stopRecording()) {
            if (mMuxer != null) {
                mMuxer.stopRecording();
                mMuxer = null;
            }
            mCameraView.isRecording = false;
        }
        return true;
    }

    /**
     * Adds to the camera rotation according to the device angle: 270 for 225–315, 180 for 135–225,
     * 90 for 45–135, with open bounds. Exactly 45, 135, 225, 315 and -1 add nothing. Example:
     * rotation 90 with the device at 270 gives 360 % 360 = 0.
     */
    private int getFileOrientation() {
        int outOrientation = mCameraView.mRotation;
        if(fileOrientation>225 && fileOrientation<315) {
            outOrientation += 270;
            outOrientation = outOrientation%360;
        }
        else if(fileOrientation>135 && fileOrientation<225) {
            outOrientation += 180;
            outOrientation = outOrientation%360;
        }
        else if(fileOrientation>45 && fileOrientation<135) {
            outOrientation += 90;
            outOrientation = outOrientation%360;
        }
        if(CameraGLView.CAMERA_ID != 0) {
            outOrientation = outOrientation%360;
        }
        fileOrientation = outOrientation;
        LogHelper.e("fileOrientation： "+fileOrientation);
        return fileOrientation;
    }

    /**
     * callback methods from encoder
     */
    private final MediaEncoder.MediaEncoderListener mMediaEncoderListener = new MediaEncoder.MediaEncoderListener() {
        @Override
        public void onPrepared(final MediaEncoder encoder) {
            if (encoder instanceof MediaVideoEncoder)
                mCameraView.setVideoEncoder((MediaVideoEncoder)encoder);
        }

        @Override
        public void onStopped(final MediaEncoder encoder) {
            if (encoder instanceof MediaVideoEncoder)
                mCameraView.setVideoEncoder(null);
        }
    };
    /**
     * If the base class still flags recording, the callback stops it. Otherwise the finished file
     * and mDuration go to toUpload.
     */
    private MediaMuxerWrapper.OnRecordFinishListener onRecordFinishListener = new MediaMuxerWrapper.OnRecordFinishListener() {
        @Override
        public void onRecordFinish() {
            if(isRecording) {
                stopRecording();
            }
            else {
                toUpload(filePath, mDuration);
            }
        }
    };

    public void onTHCameraError(String message) {
        LogForServer.e("Camera2错误", "E:"+message);
    }

    @Override
    public int onCreateBase() {
        return R.layout.av_video2_fragment;
    }
}
