/*
 * Positions a FlatMesh, turns it around the Y axis and draws it in two passes. The first pass
 * writes colour only, blended by source alpha, and the second writes alpha only, adding source to
 * destination. moveCover(point) turns a horizontal position into a rotation angle.
 */
package com.raldevio.shop.ui.products.album.widgets

import android.graphics.PointF
import android.graphics.RectF
import javax.microedition.khronos.opengles.GL10
import kotlin.math.PI
import kotlin.math.acos

class HardSurface(listener: RemoteLoadingListener?) {
    private val mSurfaceMesh = FlatMesh(listener!!)
    private var offsetAlfa = 0f

     var xTranslation = 0f

     var yRotation = 0f

     var yTranslation = 0f

     var zTranslation = 0f

    fun draw(gl: GL10) {
        gl.glColorMask(false, false, false, true)
        // Applied to the current matrix with no push or pop, so these transforms add to whatever
        // the caller has set and remain in effect afterwards.
        gl.glTranslatef(xTranslation, yTranslation, zTranslation)
        gl.glRotatef(yRotation, 0.0f, 1.0f, 0.0f)
        gl.glColorMask(true, true, true, false)
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA)
        mSurfaceMesh.draw(gl)
        gl.glColorMask(false, false, false, true)
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE)
        mSurfaceMesh.draw(gl)
        gl.glColorMask(true, true, true, true)
        gl.glColorMask(true, true, true, true)
    }

    fun getBoundsRect(): RectF {
        return mSurfaceMesh.boundsRect
    }

     fun moveCover(point: PointF): Float {
        // Ratio of x to bounds width: x = width/2 gives acos(0.5) = 60°, returned as -60°, with
        // yRotation = -60° + offset. Ratios at or beyond ±1 clamp to 0° or -180°.
        val displacedPoint =  (point.x.toDouble() / getBoundsRect().width()).toDouble()
        var alfa =  acos(displacedPoint);
        if (displacedPoint >= 1.0f) {
            alfa = 0.0
        } else if (displacedPoint <= -1.0f) {
            alfa = 180.0 * PI / 180.0;
        }
        alfa *= 180.0 / PI
        alfa = -alfa;
        yRotation = (alfa + offsetAlfa).toFloat()
        return alfa.toFloat();
    }

    fun reset(gl: GL10?) {
        mSurfaceMesh.reset(gl!!)
    }

    /**
     * moveCover(point) adds this offset on top of its angle, while moveCover(rotation) replaces
     * yRotation outright.
     */
    fun setAngleOffset(angle: Float) {
        offsetAlfa = angle
        yRotation = angle
    }

    fun setBitmaps(gl: GL10?, front: DeferedBitmap?, back: DeferedBitmap?) {
        mSurfaceMesh.setBitmaps(gl!!, front, back)
    }

    fun setBounds(values: RectF?) {
        mSurfaceMesh.setBounds(values!!)
    }

    fun setColor(red: Float, green: Float, blue: Float, alpha: Float) {
        mSurfaceMesh.setColor(red, green, blue, alpha)
    }

     fun setUVS(uvs: FloatArray?, backUvs: FloatArray?) {
        mSurfaceMesh.setUVS(uvs!!, backUvs!!)
    }

     fun moveCover(rotation: Float) {
        yRotation = rotation
    }
}
