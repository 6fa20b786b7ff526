/*
 * Static helpers converting between a RectF and flat x,y float arrays: corners, side lengths of a
 * possibly rotated quad, and axis-aligned bounds of points.
 */
package app.bitmap;

import android.graphics.RectF;

public abstract class RectUtils {

    public static float[] getCenter(RectF rectF) {
        return new float[] {rectF.centerX(), rectF.centerY()};
    }

    public static float[] getCorners(RectF rectF) {
        // Corners run clockwise from top-left (top-left, top-right, bottom-right, bottom-left),
        // the order getSideLengths expects.
        return new float[] {rectF.left, rectF.top, rectF.right, rectF.top, rectF.right, rectF.bottom, rectF.left, rectF.bottom};
    }

    public static float[] getSideLengths(float[] corners) {
        float x0 = corners[0];
        float y0 = corners[1];
        float x1 = corners[2];
        float y1 = corners[3];
        float x2 = corners[4];
        float y2 = corners[5];
        // First value is the edge from corner 0 to 1, second from corner 1 to 2, so they stay
        // width and height after rotation.
        return new float[] {(float) Math.sqrt(Math.pow(x0 - x1, 2) + Math.pow(y0 - y1, 2)), (float) Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2))};
    }

    public static RectF getBoundingRect(float[] points) {
        float left = Float.POSITIVE_INFINITY;
        float top = Float.POSITIVE_INFINITY;
        float right = Float.NEGATIVE_INFINITY;
        float bottom = Float.NEGATIVE_INFINITY;
        for (int i = 1; i < points.length; i += 2) {
            // Coordinates are rounded to one decimal place
            float roundedX = Math.round(points[i - 1] * 10.0f) / 10.0f;
            float roundedY = Math.round(points[i] * 10.0f) / 10.0f;
            left = roundedX < left ? roundedX : left;
            top = roundedY < top ? roundedY : top;
            right = roundedX > right ? roundedX : right;
            bottom = roundedY > bottom ? roundedY : bottom;
        }
        RectF rectF = new RectF(left, top, right, bottom);
        // With no points, left/top stay +infinity and right/bottom -infinity, and sort swaps them.
        rectF.sort();
        return rectF;
    }
}
