/*
 * Immutable bundle of a legacy Camera with its numeric id, facing and orientation; getters cover
 * every field except cameraId.
 */
package app.camera;

import android.hardware.Camera;

public final class CameraInfo {
    public final int cameraId;
    public final Camera camera;
    public final CameraFacing facing;
    public final int orientation;

    public CameraInfo(int cameraId, Camera camera, CameraFacing facing, int orientation) {
        this.cameraId = cameraId;
        this.camera = camera;
        this.facing = facing;
        this.orientation = orientation;
    }

    public Camera getCamera() {
        return camera;
    }

    public CameraFacing getFacing() {
        return facing;
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public String toString() {
        // For example, id 0 with orientation 90 prints as "Camera #0 : ", then the facing's text,
        // a comma and 90.
        return "Camera #" + cameraId + " : " + facing + ',' + orientation;
    }
}
