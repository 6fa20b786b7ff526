/*
 * Draws a textured rectangle with separate front and back images under GL ES 1.x. setBounds writes
 * the four corners twice into a direct float buffer, once for a front strip and once for a back
 * strip. draw renders the front strip with back faces culled and the back strip with front faces
 * culled, each with its own texture. Bitmaps arrive as DeferedBitmap slots: setBitmaps uploads
 * them at once, while setBitmapsDelayed only stores them and sets a flag so the next draw uploads
 * them.
 */
package com.raldevio.shop.ui.products.album.widgets

import android.graphics.Bitmap
import android.graphics.RectF
import android.opengl.GLUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.opengles.GL10
import javax.microedition.khronos.opengles.GL11
import com.seltanex.soltefen.views.photoalbum.preview.Utils.Vertex

class FlatMesh(private val mLoadingListener: RemoteLoadingListener) {
    /**
     * Slot 0 feeds texture 0 (front) and slot 1 feeds texture 1 (back); a null slot leaves that
     * texture untouched at upload.
     */
    private val mDefered = arrayOfNulls<DeferedBitmap>(2)
    private val mFrontVertices: Array<Vertex> = Array(4) { Vertex() }
    private lateinit var mTextureBuffer: FloatBuffer
    private lateinit var mTextureBufferBack: FloatBuffer
    /**
     * Holds two GL texture names and is null until the first upload generates them; draw enables
     * texturing only when it is non-null.
     */
    private var mTextures: IntArray? = null
    private lateinit var mVerticesBuffer: FloatBuffer
    private val mRGBA = FloatArray(4)
    val boundsRect = RectF()
    private var mDrawColor = false
    private var mShouldLoadTexture = false
    /**
     * Set by setUVS and never cleared, so every later upload uses repeat wrapping instead of
     * clamp-to-edge.
     */
    private var mShouldWrapTexture = false
    /**
     * Each array holds eight (u,v) pairs. The back strip starts at vertex 4, so it reads pairs 4–7
     * of texCoordsBack, whose u values run opposite to pairs 0–3: pair 0 is (0,1) but pair 4 is
     * (1,1).
     */
    private val texCoords = floatArrayOf(0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f)
    private val texCoordsBack = floatArrayOf(0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f)

    init {
        init()
    }

    // Each vertex is written twice: once for the front face and again 12 floats later for the back face.
    private fun addVertexToBuffer(vertex: Vertex, index: Int) {
        // With index = i * 3 from setBounds, corner 2 lands at floats 6–8 and again at 18–20,
        // which is back-strip vertex 6.
        mVerticesBuffer.put(index, vertex.mPosX.toFloat())
        mVerticesBuffer.put(index + 1, vertex.mPosY.toFloat())
        mVerticesBuffer.put(index + 2, vertex.mPosZ.toFloat())
        mVerticesBuffer.put(index + 12, vertex.mPosX.toFloat())
        mVerticesBuffer.put(index + 13, vertex.mPosY.toFloat())
        mVerticesBuffer.put(index + 14, vertex.mPosZ.toFloat())
    }

    private fun drawBackFace(gl: GL10) {
        if (mTextures != null) {
            gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextures!![1])
        }
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTextureBufferBack)
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 4, 4)
    }

    private fun drawFrontFace(gl: GL10) {
        if (mTextures != null) {
            gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextures!![0])
        }
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTextureBuffer)
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4)
    }

    private fun init() {
        // GL client arrays need direct buffers in native byte order; 16 floats × 4 bytes gives 64
        // bytes per coordinate buffer.
        var byteBuffer = ByteBuffer.allocateDirect(texCoords.size * 4)
        byteBuffer.order(ByteOrder.nativeOrder())
        mTextureBuffer = byteBuffer.asFloatBuffer()
        mTextureBuffer.put(texCoords)
        mTextureBuffer.position(0)
        byteBuffer = ByteBuffer.allocateDirect(texCoordsBack.size * 4)
        byteBuffer.order(ByteOrder.nativeOrder())
        mTextureBufferBack = byteBuffer.asFloatBuffer()
        mTextureBufferBack.put(texCoordsBack)
        mTextureBufferBack.position(0)
        // 96 bytes = 24 floats = 8 vertices × xyz, and the buffer stays zero-filled until
        // setBounds writes to it.
        byteBuffer = ByteBuffer.allocateDirect(96)
        byteBuffer.order(ByteOrder.nativeOrder())
        mVerticesBuffer = byteBuffer.asFloatBuffer()
        mVerticesBuffer.position(0)
    }

    private fun loadGLTexture(gl: GL10) {
        // Names are generated once and reused on later uploads; reset sets the array to null so
        // that fresh names are generated.
        if (mTextures == null) {
            mTextures = IntArray(2)
            gl.glGenTextures(2, mTextures, 0)
        }
        for (i in 0..1) {
            if (mDefered[i] != null) {
                gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextures!![i])
                if (mShouldWrapTexture) {
                    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT.toFloat())
                    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT.toFloat())
                } else {
                    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL11.GL_CLAMP_TO_EDGE.toFloat())
                    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL11.GL_CLAMP_TO_EDGE.toFloat())
                }
                gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR.toFloat())
                gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR.toFloat())
                // The bitmap is recycled right after GLUtils copies it into the bound texture.
                val bitmap: Bitmap? = mDefered[i]!!.get(mLoadingListener)
                GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0)
                if (bitmap != null)
                    bitmap.recycle()
            }
        }
    }

    fun draw(gl: GL10) {
        gl.glEnable(GL10.GL_BLEND)
        gl.glFrontFace(GL10.GL_CCW)
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY)
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY)
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mVerticesBuffer)
        if (mDrawColor) {
            gl.glColor4f(mRGBA[0], mRGBA[1], mRGBA[2], mRGBA[3])
        }
        // The flag is cleared before loading, so each setBitmapsDelayed call leads to one upload,
        // even though draw runs every frame.
        if (mShouldLoadTexture) {
            mShouldLoadTexture = false
            loadGLTexture(gl)
        }
        if (mTextures != null) {
            gl.glEnable(GL10.GL_TEXTURE_2D)
        }
        // Both strips share the same corners. With CCW front faces, the front texture shows while
        // the quad faces the viewer, and the back texture shows once the quad is turned away.
        gl.glEnable(GL10.GL_CULL_FACE)
        gl.glCullFace(GL10.GL_BACK)
        drawFrontFace(gl)
        gl.glCullFace(GL10.GL_FRONT)
        drawBackFace(gl)
        gl.glDisable(GL10.GL_CULL_FACE)
        if (mTextures != null) {
            gl.glDisable(GL10.GL_TEXTURE_2D)
        }
        // Restores opaque white so that geometry drawn later with the same GL state is not tinted
        // by mRGBA.
        if (mDrawColor) {
            gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f)
        }
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY)
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY)
        gl.glDisable(GL10.GL_BLEND)
    }

     /**
      * Needs the GL context current, because setBitmaps uploads immediately.
      */
     fun reset(gl: GL10) {
        mTextures = null
        setBitmaps(gl, mDefered[0], mDefered[1])
    }

    fun setBitmaps(gl: GL10, front: DeferedBitmap?, back: DeferedBitmap?) {
        mDefered[0] = front
        mDefered[1] = back
        loadGLTexture(gl)
    }

    /**
     * Unlike setBitmaps, a null argument keeps the previous slot instead of clearing it.
     */
    fun setBitmapsDelayed(front: DeferedBitmap?, back: DeferedBitmap?) {
        mShouldLoadTexture = true
        if (front != null) {
            mDefered[0] = front
        }
        if (back != null) {
            mDefered[1] = back
        }
    }

    fun setBounds(values: RectF) {
        // Corners go in triangle-strip order: bottom-left, bottom-right, top-left, top-right. z is
        // left as each Vertex already holds it.
        mFrontVertices[0].mPosX = values.left.toDouble()
        mFrontVertices[0].mPosY = values.bottom.toDouble()
        mFrontVertices[1].mPosX = values.right.toDouble()
        mFrontVertices[1].mPosY = values.bottom.toDouble()
        mFrontVertices[2].mPosX = values.left.toDouble()
        mFrontVertices[2].mPosY = values.top.toDouble()
        mFrontVertices[3].mPosX = values.right.toDouble()
        mFrontVertices[3].mPosY = values.top.toDouble()
        boundsRect.set(values)
        for (i in mFrontVertices.indices) {
            addVertexToBuffer(mFrontVertices[i], i * 3)
        }
        mVerticesBuffer.position(0)
    }

    fun setColor(red: Float, green: Float, blue: Float, alpha: Float) {
        mRGBA[0] = red
        mRGBA[1] = green
        mRGBA[2] = blue
        mRGBA[3] = alpha
        // Tinting stays on for every later draw, because nothing here turns mDrawColor off.
        mDrawColor = true
    }

    fun setUVS(uvs: FloatArray, backUvs: FloatArray) {
        mShouldWrapTexture = true
        // Exactly 16 entries are read from each array, so a shorter array throws
        // ArrayIndexOutOfBoundsException. The buffers are updated in place, so the next draw picks
        // up the new values.
        for (i in 0..15) {
            texCoords[i] = uvs[i]
            mTextureBuffer.put(i, uvs[i])
            texCoordsBack[i] = backUvs[i]
            mTextureBufferBack.put(i, backUvs[i])
        }
    }
}
