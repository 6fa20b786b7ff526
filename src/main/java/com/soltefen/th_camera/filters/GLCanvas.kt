/*
 * Draws one or more bitmaps as textures onto a full-screen quad with a single GLES 2.0 program,
 * built from a fixed vertex shader and either a given fragment shader or a plain pass-through one.
 * Construction compiles the program and fills the direct vertex and texture-coordinate buffers, so
 * it needs a current GL context on the calling thread. Each draw recomputes the texture
 * coordinates from the first bitmap's aspect ratio against the target size. It then uploads each
 * bitmap into its own reused texture, binds bitmap i to texture unit i and its sampler, and
 * renders the quad as a triangle strip.
 */
package com.soltefen.th_camera.filters

import android.graphics.Bitmap
import android.opengl.GLES20
import com.seltanex.soltefen.gpu.bean.VertexArray
import com.seltanex.soltefen.gpu.filters.gpuFilters.utils.OpenGlUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

class GLCanvas(val defaultFragmentShader: String?) {
    /**
     * Corners in triangle-strip order: bottom-left, bottom-right, top-left, top-right, covering
     * all of clip space.
     */
    private val vertices: FloatArray = floatArrayOf(-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f)
    private lateinit var verticesBuffer: FloatBuffer

    /**
     * Paired with vertices, so the bottom screen corners sample v=1 and the top ones v=0;
     * adjustImageScaling keeps only the u values from this array.
     */
    private val textureVertices: FloatArray = floatArrayOf(0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f) // flip_y
    private lateinit var textureBuffer: FloatBuffer

    var vertexArray: VertexArray? = null

    var program = -1
        private set

    private var glAttribPosition = -1
    private var glAttribTextureCoordinate = -1
    private var glUniformTextures: IntArray = IntArray(0)

    // One texture id per input bitmap, -1 until a texture has been created
    private val mBmpTextureIds: Array<Int?> = arrayOf(
        -1, -1, -1,
        -1, -1, -1,
        -1, -1, -1,
        -1
    )

    private val vertexShaderCode = "attribute vec4 position;" +
            "attribute vec4 inputTextureCoordinate;" +
            "varying vec2 textureCoordinate;" +
            "varying vec2 textureCoordinate2;" +
            "void main()" +
            "{" +
            "    gl_Position = position;" +
            "    textureCoordinate = inputTextureCoordinate.xy;" +
            "    textureCoordinate2 = inputTextureCoordinate.xy;" +
            "}"

    private val fragmentShaderCode = "varying highp vec2 textureCoordinate;" +
            "uniform sampler2D inputImageTexture;" +
            "void main()" +
            "{" +
            "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);" +
            "}"

    init {
        initializeBuffers()
        initializeProgram()
    }

    private fun initializeBuffers() {
        // Direct buffers in native byte order, 4 bytes per float, because glVertexAttribPointer
        // reads them straight from client memory.
        verticesBuffer = ByteBuffer.allocateDirect(vertices.size * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
        verticesBuffer.put(vertices).position(0)
        textureBuffer = ByteBuffer.allocateDirect(textureVertices.size * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
        textureBuffer.put(textureVertices).position(0)
    }

    private fun initializeProgram() {
        // A null defaultFragmentShader falls back to the single-texture pass-through shader above.
        program = OpenGlUtils.loadProgram(vertexShaderCode, defaultFragmentShader ?: fragmentShaderCode)
        glAttribPosition = GLES20.glGetAttribLocation(program, "position")
        glAttribTextureCoordinate = GLES20.glGetAttribLocation(program, "inputTextureCoordinate")

        // Sampler uniforms: slot 0 is inputImageTexture, the others inputImageTexture2..inputImageTexture10
        glUniformTextures = IntArray(10)
        // A uniform the shader does not declare gets location -1, and glUniform1i on -1 is
        // silently ignored, so a shader may declare fewer samplers.
        for (i in glUniformTextures.indices) {
            glUniformTextures[i] = GLES20.glGetUniformLocation(program, "inputImageTexture${i+1}")
        }
        glUniformTextures[0] = GLES20.glGetUniformLocation(program, "inputImageTexture")
    }

    /**
     * bitmaps must be non-empty and hold at most ten entries, the size of mBmpTextureIds and
     * glUniformTextures; sfWidth and sfHeight give the target size in pixels.
     */
    fun draw(bitmaps: Array<Bitmap>, sfWidth: Float, sfHeight: Float) {
        val bitmapSize = bitmaps.size

        adjustImageScaling(bitmaps[0], sfWidth, sfHeight) // 计算 textureBuffer

        // Use the program for later drawing
        GLES20.glUseProgram(program)

        // 1. Set up vertices
        verticesBuffer.position(0)
        GLES20.glVertexAttribPointer(glAttribPosition, 2, GLES20.GL_FLOAT, false, 0, verticesBuffer)
        GLES20.glEnableVertexAttribArray(glAttribPosition)

        // 2. Set up texture coordinates
        textureBuffer.position(0)
        GLES20.glVertexAttribPointer(glAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer)
        GLES20.glEnableVertexAttribArray(glAttribTextureCoordinate)

        // 3. Generate texture Ids
        for (i in 0 until bitmaps.size) {
            // Passes the slot's previous id (-1 on first use) and keeps the id that comes back, so
            // later frames reuse one texture per slot.
            mBmpTextureIds[i] = OpenGlUtils.applyBitmap2Texture(mBmpTextureIds[i], bitmaps[i], false)
        }

        // 4. bind textures
        for (i in 0 until bitmaps.size) {
            // Bitmap i goes to texture unit i, and the sampler uniform in slot i is told to read
            // that unit.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mBmpTextureIds[i]!!)
            GLES20.glUniform1i(glUniformTextures[i], i)
        }

        // 5. Draw the vertices as triangle strip
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(glAttribPosition)
        GLES20.glDisableVertexAttribArray(glAttribTextureCoordinate)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        if (vertexArray == null) {
            // Created from vertices on the first draw only and reused after that.
            vertexArray = VertexArray(vertices)
        }
        vertexArray!!.setVertexAttribPointer(
            0,
            glAttribPosition,
            2,
            4 * 4)
        vertexArray!!.setVertexAttribPointer(
            2,
            glAttribTextureCoordinate,
            2,
            4 * 4)
    }

    private fun adjustImageScaling(bitmap: Bitmap, svWidth: Float, svHeight: Float) {
        val bitmapWidth = bitmap.width.toFloat()
        val bitmapHeight = bitmap.height.toFloat()
        val min = Math.min(svWidth / bitmapWidth, svHeight / bitmapHeight)
        val realImgWidth = Math.round(bitmapWidth * min)
        val realImgHeight = Math.round(bitmapHeight * min)

        val imgRatio = bitmapWidth.toFloat() / bitmapHeight.toFloat()               //视频宽高比
        val sfRatio = svWidth / svHeight                               //控件宽高比
        // Compares the image's aspect ratio with the target's; a 1080x1920 bitmap (0.5625) on a
        // 1080x2400 target (0.45) gives 1.25.
        val zoomRatio = imgRatio / sfRatio


        // texture coordinate (flip)
        //水平填充，视频宽占控件宽，图片宽缩小为控件宽，图片高=图片高＊控件宽/图片宽
        var newTextureVertices = floatArrayOf(
                textureVertices[0], 1 - (1 - zoomRatio) / 2,
                textureVertices[2], 1 - (1 - zoomRatio) / 2,
                textureVertices[4], (1 - zoomRatio) / 2,
            textureVertices[6], (1 - zoomRatio) / 2)
        // clear resets position and limit so all eight floats are overwritten, then the buffer is
        // rewound for drawing.
        textureBuffer.clear()
        textureBuffer.put(newTextureVertices).position(0)
    }
}
