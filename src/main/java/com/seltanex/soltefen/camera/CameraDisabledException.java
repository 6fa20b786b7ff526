package com.seltanex.soltefen.camera;

/**
 * An exception which is thrown when the camera is disabled.
 */
public class CameraDisabledException extends Exception {

}
