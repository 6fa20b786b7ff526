package com.seltanex.soltefen.views.photoalbum.preview;

import android.graphics.PointF;
import android.graphics.RectF;

import javax.microedition.khronos.opengles.GL10;

/**
 * One rigid face of the preview, placed by translation and rotated around the y axis.
 */
public class HardSurface {

    public float xTranslation = 0;
    public float zTranslation = 0;
    public float yTranslation = 0;
    public float yRotation = 0;
    private float offsetAlfa = 0;

    private final FlatMesh mSurfaceMesh;

    public HardSurface(RemoteLoadingListener listener) {
        mSurfaceMesh = new FlatMesh(listener);
    }

    public void draw(GL10 gl) {
        gl.glColorMask(false, false, false, true);
        // These transforms multiply the current matrix and are not undone here, so the caller has
        // to save and restore it.
        gl.glTranslatef(xTranslation, yTranslation, zTranslation);
        //Rotate to last twisted position
        gl.glRotatef(yRotation, 0f, 1f, 0f);

        // draw the colors blended by alpha, then accumulate the alpha channel
        gl.glColorMask(true, true, true, false);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        // The first pass writes colour blended by source alpha. The second adds the mesh alpha
        // into the alpha channel only.
        mSurfaceMesh.draw(gl);
        gl.glColorMask(false, false, false, true);
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
        mSurfaceMesh.draw(gl);
        gl.glColorMask(true, true, true, true);

        gl.glColorMask(true, true, true, true);
    }

    /**
     * Returns the bounds rect of the mesh's front face in coordinate
     * dimensions.
     *
     * @return rect
     */
    public RectF getBoundsRect() {
        return mSurfaceMesh.getBoundsRect();
    }

    public float moveCover(PointF diff) {
        float width = mSurfaceMesh.getBoundsRect().width();
        float ratio = diff.x / width;

        // The drag maps to an angle through acos: a diff.x of half the width gives a ratio of 0.5,
        // which is 60 degrees, returned as -60. Ratios beyond ±1 clamp to 0 and -180, where acos
        // gives NaN.
        double cosB = Math.acos(ratio);
        double angle = cosB * 180 / Math.PI;
        double angleFinal = ratio >= 1 ? 0 : (ratio <= -1 ? 180 : angle);
        angleFinal = -angleFinal;

        // The rotation includes the offset, but the returned angle does not.
        yRotation = (float) (offsetAlfa + angleFinal);
        return (float) angleFinal;
    }

    public void moveCover(float diff) {
        // Sets an absolute angle, ignoring the offset.
        yRotation = diff;
    }

    /**
     * Resets/rebinds the textures.
     *
     * @param gl
     */
    public void reset(GL10 gl) {
        mSurfaceMesh.reset(gl);
    }

    /**
     * @param angle The angle to set.
     */
    public void setAngleOffset(float angle) {
        offsetAlfa = angle;
        // Also resets the current rotation to the offset.
        yRotation = offsetAlfa;
    }

    /**
     * Sets the bitmaps for front and back face.
     *
     * @param gl
     * @param firstBmp
     * @param secondBmp
     */
    public void setBitmaps(GL10 gl, DeferedBitmap firstBmp, DeferedBitmap secondBmp) {
        mSurfaceMesh.setBitmaps(gl, firstBmp, secondBmp);
    }

    /**
     * Sets the bounds rect for the mesh's front face.
     *
     * @param boundsRect
     *            the rect with coordinates to use.
     */
    public void setBounds(RectF boundsRect) {
        mSurfaceMesh.setBounds(boundsRect);
    }

    /**
     * Sets the color of the mesh.
     *
     * @param r
     * @param g
     * @param b
     * @param a
     */
    public void setColor(float r, float g, float b, float a) {
        mSurfaceMesh.setColor(r, g, b, a);
    }

    /**
     * Sets the uvs for the front and back surface.
     *
     * @param pageBounds
     *            texture coordinates for the front surface
     * @param pageBoundsBack
     *            texture coordinates for the back surface
     */
    public void setUVS(float[] pageBounds, float[] pageBoundsBack) {
        mSurfaceMesh.setUVS(pageBounds, pageBoundsBack);
    }
}
