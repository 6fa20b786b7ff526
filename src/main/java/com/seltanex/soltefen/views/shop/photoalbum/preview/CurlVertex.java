/*
 * A mutable vertex with position, pivot, 2D normal, index and weight, which rotation and
 * translation change in place.
 */
package com.seltanex.soltefen.views.shop.photoalbum.preview;

public class CurlVertex {
    public double x;
    public double y;
    public double z;
    public double pivotX;
    public double pivotY;
    public double normalX;
    public double normalY;

    public int index;

    public float weight;

    /**
     * The normals and index keep their zero defaults, and weight starts at 1.
     */
    public CurlVertex() {
        pivotX = 0.0;
        pivotY = 0.0;
        z = 0.0;
        y = 0.0;
        x = 0.0;
        weight = 1;
    }

    /**
     * Rotates x, y and the normal by -theta about the origin and leaves z and the pivot untouched;
     * theta = π/2 maps (1, 0) to (0, -1).
     */
    public void rotate(double theta) {
        double cosT = Math.cos(theta);
        double sinT = Math.sin(theta);

        double tempX = (x) * cosT + (y) * sinT;
        double tempY = (x) * -sinT + (y) * cosT;
        x = tempX;
        y = tempY;

        tempX = normalX * cosT + sinT * normalY;
        tempY = normalX * -sinT + normalY * cosT;

        normalX = tempX;
        normalY = tempY;
    }

    public void copyFrom(CurlVertex vertex) {
        x = vertex.x;
        y = vertex.y;
        z = vertex.z;
        pivotX = vertex.pivotX;
        pivotY = vertex.pivotY;
        normalX = vertex.normalX;
        normalY = vertex.normalY;
        index = vertex.index;
        weight = vertex.weight;
    }

    /**
     * Moves only x and y; the normal does not change under translation.
     */
    public void translate(double dx, double dy) {
        x += dx;
        y += dy;
    }
}
