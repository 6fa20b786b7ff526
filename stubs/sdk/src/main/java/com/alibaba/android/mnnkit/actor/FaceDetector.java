/*
 * Stand-in for Alibaba MNNKit (com.alibaba.android.mnnkit, face detection; not on Maven Central): FaceDetector. Face detection is not
 * available in this build: creating a detector fails (InstanceCreatedListener.onFailed with
 * ERROR_UNAVAILABLE), and a detector, if one were had, reports no faces.
 */
package com.alibaba.android.mnnkit.actor;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.android.mnnkit.entity.FaceDetectionReport;
import com.alibaba.android.mnnkit.entity.MNNFlipType;
import com.alibaba.android.mnnkit.intf.InstanceCreatedListener;

public class FaceDetector {

    /** Code reported when creating a detector. */
    public static final int ERROR_UNAVAILABLE = -1;

    /** Detection for single images or for video frames. */
    public enum FaceDetectMode {
        MOBILE_DETECT_MODE_IMAGE, MOBILE_DETECT_MODE_VIDEO
    }

    /** Settings of a detector to create. */
    public static class FaceDetectorCreateConfig {
        public FaceDetectMode mode = FaceDetectMode.MOBILE_DETECT_MODE_VIDEO;
    }

    private FaceDetector() {
    }

    public static void createInstanceAsync(Context context, FaceDetectorCreateConfig config,
                                           InstanceCreatedListener<FaceDetector> listener) {
        if (listener != null) {
            listener.onFailed(ERROR_UNAVAILABLE, new Error("MNNKit face detection is not available"));
        }
    }

    /** Detects faces: none. */
    public FaceDetectionReport[] inference(Bitmap bitmap, long detectConfig, int inAngle, int outAngle, MNNFlipType flipType) {
        return new FaceDetectionReport[0];
    }

    public void release() {
    }
}
