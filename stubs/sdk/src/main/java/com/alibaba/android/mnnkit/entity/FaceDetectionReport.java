/*
 * Stand-in for Alibaba MNNKit (com.alibaba.android.mnnkit, face detection; not on Maven Central): FaceDetectionReport, one detected face:
 * its rectangle, score and key points (x, y pairs).
 */
package com.alibaba.android.mnnkit.entity;

import android.graphics.Rect;

public class FaceDetectionReport {

    public final Rect rect;
    public final float score;
    public final float[] keyPoints;

    public FaceDetectionReport(Rect rect, float score, float[] keyPoints) {
        this.rect = rect;
        this.score = score;
        this.keyPoints = keyPoints;
    }
}
