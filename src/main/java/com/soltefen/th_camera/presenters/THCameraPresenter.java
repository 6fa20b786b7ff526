package com.soltefen.th_camera.presenters;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Drives the platform camera (android.hardware.Camera) behind a THCameraView: preview on the
 * view's surface, switching between back and front camera, taking a JPEG picture and recording an
 * MP4 video with MediaRecorder. Files go to the app's DCIM files folder. Results and errors (also
 * "no camera could be opened") are reported on the main thread through the listeners.
 */
public class THCameraPresenter {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SurfaceHolder surfaceHolder;
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private int cameraId = -1;
    private Camera camera;
    private MediaRecorder recorder;
    private ITHCameraVideoStateListener videoStateListener;
    private String videoPath;
    private long recordStartTime;
    private boolean recording;

    private final Runnable recordTick = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            if (videoStateListener != null) {
                videoStateListener.videoRecordStateChange(ITHCameraVideoStateListener.STATE_RECORDING,
                        (System.currentTimeMillis() - recordStartTime) / 1000, videoPath);
            }
            // The listener may have stopped the recording.
            if (recording) {
                mainHandler.postDelayed(this, 1000);
            }
        }
    };

    public THCameraPresenter(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setVideoStateListener(ITHCameraVideoStateListener listener) {
        this.videoStateListener = listener;
    }

    /** The surface the preview is drawn on; null when it is gone. */
    public void setSurfaceHolder(SurfaceHolder holder) {
        this.surfaceHolder = holder;
    }

    public boolean isOpened() {
        return camera != null;
    }

    /**
     * Opens the camera of the current facing and starts the preview on the surface. Reports an
     * error to the video listener and returns false when no camera can be opened.
     */
    public boolean open() {
        if (camera != null) {
            return true;
        }
        try {
            cameraId = findCameraId(cameraFacing);
            if (cameraId < 0) {
                reportVideoError("no camera available");
                return false;
            }
            camera = Camera.open(cameraId);
            if (camera == null) {
                reportVideoError("camera " + cameraId + " could not be opened");
                return false;
            }
            camera.setDisplayOrientation(getCameraRotation(false));
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                camera.setParameters(parameters);
            }
            if (surfaceHolder != null) {
                camera.setPreviewDisplay(surfaceHolder);
            }
            camera.startPreview();
            return true;
        } catch (Exception e) {
            releaseCamera();
            reportVideoError("camera could not be opened: " + e.getMessage());
            return false;
        }
    }

    /** Stops a running recording and the preview, and frees the camera. */
    public void release() {
        if (recording) {
            stopVideo();
        }
        releaseCamera();
    }

    /** Switches between back and front camera; ignored while recording or with one camera. */
    public void switchCamera() {
        if (recording || Camera.getNumberOfCameras() < 2) {
            return;
        }
        cameraFacing = cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        releaseCamera();
        open();
    }

    /** Takes a JPEG picture, saves it and hands its path to the listener. */
    public void takeAPicture(final ITHCameraTakeAPictureListener listener) {
        if (camera == null && !open()) {
            if (listener != null) {
                listener.onTakeAPictureFailed("no camera opened");
            }
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setRotation(getCameraRotation(true));
            camera.setParameters(parameters);
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(final byte[] data, Camera cam) {
                    // Preview stops after a picture; start it again for the next one.
                    try {
                        cam.startPreview();
                    } catch (RuntimeException ignored) {
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final File file = createOutputFile("IMG_", ".jpg");
                            String error = null;
                            try (FileOutputStream out = new FileOutputStream(file)) {
                                out.write(data);
                            } catch (IOException e) {
                                error = "picture could not be saved: " + e.getMessage();
                            }
                            final String failure = error;
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener == null) {
                                        return;
                                    }
                                    if (failure == null) {
                                        listener.onTakeAPictureDone(file.getAbsolutePath());
                                    } else {
                                        listener.onTakeAPictureFailed(failure);
                                    }
                                }
                            });
                        }
                    }, "THCamera-save").start();
                }
            });
        } catch (RuntimeException e) {
            if (listener != null) {
                listener.onTakeAPictureFailed("picture could not be taken: " + e.getMessage());
            }
        }
    }

    /** Starts recording an MP4 video; progress ticks and the result go to the video listener. */
    public void startVideo() {
        if (recording) {
            return;
        }
        if (camera == null && !open()) {
            return;
        }
        File file = createOutputFile("VID_", ".mp4");
        try {
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setProfile(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH));
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.setOrientationHint(getCameraRotation(true));
            if (surfaceHolder != null) {
                recorder.setPreviewDisplay(surfaceHolder.getSurface());
            }
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            releaseRecorder();
            file.delete();
            reportVideoError("recording could not start: " + e.getMessage());
            return;
        }
        videoPath = file.getAbsolutePath();
        recordStartTime = System.currentTimeMillis();
        recording = true;
        mainHandler.postDelayed(recordTick, 1000);
    }

    /** Stops the recording and hands the finished file to the video listener. */
    public void stopVideo() {
        if (!recording) {
            return;
        }
        recording = false;
        mainHandler.removeCallbacks(recordTick);
        long seconds = (System.currentTimeMillis() - recordStartTime) / 1000;
        boolean ok = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing usable was recorded (stopped right after start).
            ok = false;
        }
        releaseRecorder();
        if (!ok) {
            new File(videoPath).delete();
            reportVideoError("recording too short");
            return;
        }
        if (videoStateListener != null) {
            videoStateListener.videoRecordStateChange(ITHCameraVideoStateListener.STATE_FINISHED, seconds, videoPath);
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            try {
                camera.lock();
            } catch (RuntimeException ignored) {
            }
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException ignored) {
            }
            camera.release();
            camera = null;
        }
    }

    private void reportVideoError(final String reason) {
        if (videoStateListener != null) {
            videoStateListener.onVideoError(reason);
        }
    }

    private static int findCameraId(int facing) {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return count > 0 ? 0 : -1;
    }

    /**
     * Rotation between the camera sensor and the screen: for the preview (display orientation,
     * mirrored for the front camera) or for the saved picture/video (output == true).
     */
    private int getCameraRotation(boolean output) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            switch (windowManager.getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90: degrees = 90; break;
                case Surface.ROTATION_180: degrees = 180; break;
                case Surface.ROTATION_270: degrees = 270; break;
                default: degrees = 0;
            }
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return output ? (info.orientation + degrees) % 360 : (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    private File createOutputFile(String prefix, String suffix) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DCIM);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = prefix + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + suffix;
        return new File(dir, name);
    }
}
