package com.seltanex.soltefen.camera;

/**
 * An exception which is thrown when opening the camera fails.
 */
public class CameraHardwareException extends Exception {
    /**
     * Keeps the underlying failure as the cause so its stack trace survives.
     */
    public CameraHardwareException(Throwable cause) {
        super(cause);
    }
}
