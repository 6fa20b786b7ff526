/*
 * Receives the updated crop rectangle as a RectF in a single callback.
 */
package com.soltefen.ucrop.callback;

import android.graphics.RectF;

public interface OverlayViewChangeListener {
    void onCropRectUpdated(RectF cropRect);
}
