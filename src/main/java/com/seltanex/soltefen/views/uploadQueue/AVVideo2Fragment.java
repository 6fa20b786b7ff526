/*
 * Records a video clip from a GL camera preview into an .mp4 file, using a muxer that is fed by a
 * video encoder and an audio encoder. An orientation listener keeps the last device angle, which
 * is combined with the camera rotation to set the file's rotation when recording starts. Recording
 * stops on pause. When the muxer reports that the file is finished, the path and the base class's
 * duration go to toUpload.
 */
package com.seltanex.soltefen.views.uploadQueue;

import android.os.Bundle;
import android.view.OrientationEventListener;
import android.widget.Toast;

import butterknife.BindView;

import com.seltanex.soltefen.LogForServer;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.diary.video.CameraGLView;
import com.seltanex.soltefen.diary.video.encord.MediaAudioEncoder;
import com.seltanex.soltefen.diary.video.encord.MediaEncoder;
import com.seltanex.soltefen.diary.video.encord.MediaMuxerWrapper;
import com.seltanex.soltefen.diary.video.encord.MediaVideoEncoder;
import com.seltanex.soltefen.helper.DeviceUtils;

import java.io.IOException;

import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;

public class AVVideo2Fragment extends AVVideoBaseFragment {

    @BindView(R.id.av_video_cameraView)
    CameraGLView mCameraView;

    private int fileOrientation;
    private String filePath;
    private OrientationEventListener listener;
    private MediaMuxerWrapper mMuxer;
    /**
     * The camera view holds the video encoder only between its prepare and stop callbacks. Audio
     * encoder events are ignored.
     */
    private final MediaEncoder.MediaEncoderListener mMediaEncoderListener = new MediaEncoder.MediaEncoderListener() {
        @Override
        public void onPrepared(final MediaEncoder encoder) {
            if (encoder instanceof MediaVideoEncoder){
                mCameraView.setVideoEncoder((MediaVideoEncoder) encoder);
            }
        }

        @Override
        public void onStopped(final MediaEncoder encoder) {
            if (encoder instanceof MediaVideoEncoder){
                mCameraView.setVideoEncoder(null);
            }
        }
    };

    /**
     * The baby id travels in the fragment arguments under the key "baby_id".
     */
    public static AVVideo2Fragment newInstance(long baby_id) {
        AVVideo2Fragment fragment = new AVVideo2Fragment();
        Bundle args = new Bundle();
        args.putLong("baby_id", baby_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initActivityBaseView() {
        mCameraView.setVideoSize(DeviceUtils.screenWPixels, DeviceUtils.screenHPixels);
        // Stores the raw device angle in degrees for getFileOrientation to read later.
        listener = new OrientationEventListener(getActivity()) {
            @Override
            public void onOrientationChanged(int orientation) {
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
        if (listener != null) {
            listener.enable();
        }
    }

    @Override
    public void onPause() {
        // Recording is stopped on every pause, so leaving the screen ends the current clip before
        // the camera pauses.
        stopRecording();
        mCameraView.onPause();
        if (listener != null) {
            listener.disable();
        }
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
        // A muxer that already exists means a recording is running, so a second start is ignored.
        if (mMuxer != null) {
            return;
        }
        try {
            mMuxer = new MediaMuxerWrapper(".mp4");
            // Both encoders are created before prepare and start, then the camera view is flagged
            // as recording. The output path is read from the muxer.
            new MediaVideoEncoder(mMuxer, mMediaEncoderListener, mCameraView.getVideoWidth(), mCameraView.getVideoHeight(), getFileOrientation());
            new MediaAudioEncoder(mMuxer, mMediaEncoderListener);
            mMuxer.setmOnRecordFinishListener(onRecordFinishListener);
            mMuxer.prepare();
            mMuxer.startRecording();
            mCameraView.isRecording = true;
            filePath = mMuxer.getOutputPath();
        } catch (final IOException e) {
            LogForServer.e("Camera2错误", "E:" + e.getMessage());
            stopRecording();
            if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.video_record_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean stopRecording() {
        // The muxer is stopped only when the base class reports it stopped a recording. The method
        // always returns true.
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
     * Adds a rotation based on the device-angle band: (225, 315) adds 270, (135, 225) adds 180,
     * and (45, 135) adds 90, each taken mod 360. For example, a camera rotation of 90 at angle 270
     * gives (90+270) % 360 = 0. Exact boundaries, angles from 315 up through 45, and -1 leave the
     * camera rotation unchanged.
     */
    private int getFileOrientation() {
        int orientation = mCameraView.mRotation;
        if (fileOrientation > 225 && fileOrientation < 315) {//横屏(正屏)
            orientation += 270;
            orientation %= 360;
        } else if (fileOrientation > 135 && fileOrientation < 225) {//反向竖屏(正屏)
            orientation += 180;
            orientation %= 360;
        } else if (fileOrientation > 45 && fileOrientation < 135) {//横屏(反屏)
            orientation += 90;
            orientation %= 360;
        }
        // The computed value overwrites fileOrientation, which holds it until the next angle
        // callback arrives.
        fileOrientation = CameraGLView.CAMERA_ID == 0 ? orientation : (orientation %= 360);
        LogHelper.e("fileOrientation： " + fileOrientation);
        return fileOrientation;
    }

    public void onTHCameraError(String errorMsg) {
        LogForServer.e("Camera2错误", "E:" + errorMsg);
    }

    @Override
    public int onCreateBase() {
        return R.layout.av_video2_fragment;
    }

    /**
     * If the base class still flags a recording, this stops it. Otherwise the finished file is
     * handed on for upload.
     */
    private MediaMuxerWrapper.OnRecordFinishListener onRecordFinishListener = new MediaMuxerWrapper.OnRecordFinishListener() {
        @Override
        public void onRecordFinish() {
            if (isRecording) {
                stopRecording();
            } else {
                toUpload(filePath, mDuration);
            }
        }
    };
}
