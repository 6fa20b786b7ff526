package com.soltefen.th_camera.presenters;

import android.util.Log;

/**
 * Receives the result of {@link THCameraPresenter#takeAPicture}: the path of the saved JPEG file,
 * or the reason it could not be taken.
 */
public interface ITHCameraTakeAPictureListener {

    void onTakeAPictureDone(String path);

    /** No camera was open or the picture could not be taken or saved; reason says why. */
    default void onTakeAPictureFailed(String reason) {
        Log.w("THCamera", "picture error: " + reason);
    }
}
