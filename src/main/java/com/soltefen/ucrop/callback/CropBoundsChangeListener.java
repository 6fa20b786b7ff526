/*
 * Notified with the crop aspect ratio, as a float, when it changes.
 */
package com.soltefen.ucrop.callback;

public interface CropBoundsChangeListener {

    void onCropAspectRatioChanged(float cropRatio);

}
