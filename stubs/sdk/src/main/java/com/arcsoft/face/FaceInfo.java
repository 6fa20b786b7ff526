/*
 * Stand-in for the ArcSoft ArcFace SDK (com.arcsoft.face, closed vendor download): FaceInfo, a detected face's rectangle
 * and orientation.
 */
package com.arcsoft.face;

import android.graphics.Rect;

public class FaceInfo {

    private final Rect rect;
    private final int orient;

    public FaceInfo(Rect rect, int orient) {
        this.rect = rect;
        this.orient = orient;
    }

    public Rect getRect() {
        return rect;
    }

    public int getOrient() {
        return orient;
    }
}
