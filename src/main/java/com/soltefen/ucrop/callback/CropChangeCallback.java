/*
 * Declares one notification, changeImage, which carries no data to the implementer.
 */
package com.soltefen.ucrop.callback;

public interface CropChangeCallback {
    void changeImage();
}
