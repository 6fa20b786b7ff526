package com.seltanex.soltefen.camera;

/**
 * An exception which is intentionally thrown when the {@link android.hardware.Camera}
 * object is released.
 */
public class CameraReleaseException extends RuntimeException {
    public static final String CAMERA_RELEASE_EXCEPTION = "cameraReleaseException";
    /**
     * Unchecked, and always carries the same fixed message, so handlers can recognise it by that
     * text.
     */
    public CameraReleaseException() {
        super(CAMERA_RELEASE_EXCEPTION);
    }
}
