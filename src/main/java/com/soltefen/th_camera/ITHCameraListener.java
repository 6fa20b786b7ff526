package com.soltefen.th_camera;

/**
 * The interface Th camera listener.
 */
public interface ITHCameraListener {
    /**
     * Errors arrive as a string code, and stop supplies a file path.
     */
    void onTHCameraError(String errorCode);
    void onTHCameraStart();
    void onTHCameraStop(String filepath);
}
