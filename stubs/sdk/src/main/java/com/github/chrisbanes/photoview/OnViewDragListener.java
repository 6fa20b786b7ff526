/*
 * Stand-in for PhotoView 2.x's OnViewDragListener (com.github.chrisbanes:PhotoView, JitPack only):
 * a one-finger drag over the view, by dx and dy pixels since the last report.
 */
package com.github.chrisbanes.photoview;

public interface OnViewDragListener {

    void onDrag(float dx, float dy);
}
