/*
 * Stand-in for PhotoView 2.x's OnOutsidePhotoTapListener (com.github.chrisbanes:PhotoView, JitPack
 * only): a tap on the view outside the displayed photo.
 */
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {

    void onOutsidePhotoTap(ImageView imageView);
}
