/*
 * Single-method source of the current display rotation.
 */
package com.seltanex.soltefen.camera;

public interface OrientationSource {
    public int getDisplayRotation();
}
