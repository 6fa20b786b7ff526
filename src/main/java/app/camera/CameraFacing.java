package app.camera;

/**
 * Which way a camera faces, as {@link CameraInfo} records it (zxing-lite 1.x's
 * camera.open.CameraFacing, which the served zxing-lite 2.x no longer has).
 */
public enum CameraFacing {
    BACK,
    FRONT
}
