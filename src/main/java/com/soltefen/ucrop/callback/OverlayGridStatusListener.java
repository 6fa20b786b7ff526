/*
 * Paired notifications marking the start and the end of a crop-rectangle move.
 */
package com.soltefen.ucrop.callback;

public interface OverlayGridStatusListener {
    void onCropRectMoveStart();

    void onCropRectMoveEnd();
}
