/*
 * Holds six public double coefficients named for a 2D affine transform, with no behaviour of its
 * own.
 */
package com.seltanex.soltefen.views.shop.photoalbum.preview;

public class AffineTransform {

    public double scaleX;

    public double shearY;

    public double shearX;

    public double scaleY;

    public double translateX;

    public double translateY;
}
