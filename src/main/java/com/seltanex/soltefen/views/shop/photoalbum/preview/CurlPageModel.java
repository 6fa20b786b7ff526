/*
 * Places one flat page mesh in GL space and turns it about the Y axis. The angle is baseAngle plus
 * an offset that rotateToward derives from a point's x position. draw applies the offsets and the
 * angle to the current matrix, then draws the mesh twice.
 */
package com.seltanex.soltefen.views.shop.photoalbum.preview;

import android.graphics.PointF;
import android.graphics.RectF;

import javax.microedition.khronos.opengles.GL10;

public class CurlPageModel {
    public final PageMesh mesh;
    public float baseAngle = 0;
    public float offsetX = 0;
    public float angle = 0;
    public float offsetY = 0;
    public float offsetZ = 0;

    public CurlPageModel(PageContext pageContext) {
        mesh = new PageMesh(pageContext);
    }

    public void draw(GL10 gl) {
        gl.glColorMask(false, false, false, true);
        // Nothing is pushed or popped here, so the caller must save and restore the matrix around
        // this call.
        gl.glTranslatef(offsetX, offsetY, offsetZ);
        gl.glRotatef(angle, 0f, 1f, 0f);

        // The first pass writes colour only, using ordinary source-alpha blending.
        gl.glColorMask(true, true, true, false);

        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        mesh.draw(gl);

        // The second pass writes destination alpha only, adding the mesh's alpha with ONE, ONE
        // blending.
        gl.glColorMask(false, false, false, true);
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
        mesh.draw(gl);

        gl.glColorMask(true, true, true, true);

        gl.glColorMask(true, true, true, true);
    }

    public RectF getBounds() {
        return mesh.getBounds();
    }

    public float rotateToward(PointF anchorPoint) {
        // x as a fraction of the page width is clamped to [-1, 1] by the branches and turned into
        // an arccos in degrees; x at half the width gives 60, so angle becomes baseAngle minus 60
        // and -60 is returned.
        double temp = anchorPoint.x / mesh.getBounds().width();
        double templeR = 0;
        if (temp >= 1d) {
            templeR = 0;
        } else if (temp <= -1d) {
            templeR = 180;
        } else {
            templeR = Math.acos(temp) * 180f / Math.PI;
        }
        double degree = -templeR;
        angle = (float) (baseAngle + degree);
        return (float) degree;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void reloadPages(GL10 gl) {
        mesh.reloadPages(gl);
    }

    /**
     * Also resets the current angle, so no earlier rotateToward offset remains.
     */
    public void setBaseAngle(float baseAngle) {
        this.baseAngle = baseAngle;
        this.angle = baseAngle;
    }

    public void setPages(GL10 gl, CoverBitmap f, CoverBitmap back) {
        mesh.setPages(gl, f, back);
    }

    public void setBounds(RectF bounds) {
        mesh.setBounds(bounds);
    }

    public void setTexCoords(float [] cFront, float [] cBack) {
        mesh.setTexCoords(cFront, cBack);
    }
}
