/*
 * Drives a GLSurfaceView that redraws only on request, showing the latest frame bitmap through a
 * GLCanvas built for the current filter. Assigning currentFrameBmp asks for a render. onDrawFrame
 * then creates the GLCanvas on the GL thread from the stored fragment shader when needed, and
 * draws the frame bitmap followed by any usable filter bitmaps. applyFilter stores a new shader
 * and bitmaps and drops the canvas, deleting its program on the GL thread, so the next frame
 * rebuilds it.
 */
package com.soltefen.th_camera.filters

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import com.seltanex.soltefen.gpu.util.YuvToRgbConverter
import java.util.ArrayList
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class GLRenderer(private val gLSurfaceView: GLSurfaceView) : GLSurfaceView.Renderer {
    /** 获取 filter显示到 屏幕上的 位图 */
    var currentFrameBmp: Bitmap? = null
        set(value) {
            field = value
            // In RENDERMODE_WHEN_DIRTY this is what schedules the next onDrawFrame; the setter may
            // be called from any thread.
            gLSurfaceView.requestRender()
        }

    private var glCanvas: GLCanvas? = null

    private var inputBmp: Bitmap? = null
    private var filterBmp: Array<Bitmap?>? = null
    private var filterFragment: String? = null
    val converter: YuvToRgbConverter = YuvToRgbConverter(gLSurfaceView.context)

    init {
        // GLSurfaceView needs the client version set before setRenderer and the render mode set
        // only after it.
        gLSurfaceView.preserveEGLContextOnPause = true
        gLSurfaceView.setEGLContextClientVersion(2)
        gLSurfaceView.setRenderer(this)// 初始化 egl
        gLSurfaceView.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
    }

    fun startPreview() {
    }

    fun applyFilter(fragment: String?, bmps: Array<Bitmap?>?) {
        this.filterFragment = fragment
        this.filterBmp = bmps

        if (glCanvas != null) {
            val program = glCanvas!!.program
            // The id is copied first because glCanvas is cleared right after; glDeleteProgram must
            // run on the GL thread, hence queueEvent.
            gLSurfaceView.queueEvent { GLES20.glDeleteProgram(program) }
            this.glCanvas = null
        }
    }

    fun stopPreview() {
        gLSurfaceView.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.toFloat())
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
    }

    var frameCounter = 0
    var lastFpsTimestamp: Long = System.currentTimeMillis()

    override fun onDrawFrame(gl: GL10?) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        // 1. Create the GLCanvas for the current filter if needed
        generateGLCanvas()
        // 2. Collect the frame bitmap followed by the filter bitmaps
        if (currentFrameBmp != null) {
            val bitmaps: ArrayList<Bitmap> = arrayListOf()
            currentFrameBmp?.run {
                if (!this.isRecycled) {
                    bitmaps.add(this)
                }
            }
            // Filter bitmaps are added only behind a live frame bitmap, so index 0 is always the
            // frame, which sets the scaling and goes to texture unit 0; null or recycled filter
            // bitmaps are skipped, moving later ones down a unit.
            if (bitmaps.size > 0) {
                filterBmp?.run {
                    if (this.isNotEmpty()) {
                        for (bmp in this) {
                            if (bmp != null && !bmp.isRecycled) {
                                bitmaps.add(bmp)
                            }
                        }
                    }
                }
            }
            val toTypedArray = bitmaps.toTypedArray()
            if (toTypedArray.isNotEmpty()) {
                // The surface's own size is the target for the aspect-ratio scaling.
                glCanvas?.draw(toTypedArray, gLSurfaceView.width.toFloat(), gLSurfaceView.height.toFloat())
            }
        }
    }

    private fun generateGLCanvas() {
        if (glCanvas == null) {
            // Built here, not in applyFilter, because creating a GLCanvas makes GL calls that need
            // the GL thread's context.
            glCanvas = GLCanvas(filterFragment)
        }
    }
}
