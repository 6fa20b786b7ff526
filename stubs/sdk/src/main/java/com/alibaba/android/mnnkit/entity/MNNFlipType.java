/*
 * Stand-in for Alibaba MNNKit (com.alibaba.android.mnnkit, face detection; not on Maven Central): MNNFlipType, how the input image is
 * mirrored before detection.
 */
package com.alibaba.android.mnnkit.entity;

public enum MNNFlipType {
    FLIP_NONE, FLIP_X, FLIP_Y, FLIP_XY
}
