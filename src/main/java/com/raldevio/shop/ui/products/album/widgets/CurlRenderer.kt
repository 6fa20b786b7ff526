/*
 * Renders an album preview with OpenGL ES 1.x. Two hard covers, held as HardSurface objects, sit
 * on either side of a spine at x = 0, and a list of curl meshes holds the inner pages.
 * onSurfaceCreated resets GL state and the covers. onSurfaceChanged sets a perspective projection
 * and, once per surface, lays out the cover and page rectangles from the aspect ratio and loads
 * their bitmaps. onDrawFrame draws the three layers in an order chosen from the album's flip
 * flags, and callers map screen points with translate and turn covers through moveCover.
 */
package com.raldevio.shop.ui.products.album.widgets

import android.graphics.Color
import android.graphics.PointF
import android.graphics.RectF
import android.opengl.GLSurfaceView
import android.opengl.GLU
import android.os.Handler
import android.os.Message
import com.raldevio.shop.R
import java.util.Vector
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import fi.harism.curl.CurlMesh

class CurlRenderer(
    val mAlbum: AlbumView, observer: Observer?,
    listener: RemoteLoadingListener?
) :
    GLSurfaceView.Renderer {

    private val mCurlMeshes = Vector<CurlMesh>()
    private var mViewportWidth = 0
    private var mViewportHeight = 0
    private val mMargins = RectF()
    private var mBackgroundColor = 0
    /**
     * The observer is wrapped in a Handler subclass so renderer callbacks are posted to the thread
     * that builds the renderer; that thread needs a Looper, and `!!` throws if a null observer is
     * passed.
     */
    private val mObserver = EventQueue(observer!!)
    private val mPageRectLeft = RectF()
    private val mPageRectRight = RectF()
    private val mViewRect = RectF()
    /**
     * Guards updatePageRects so layout and bitmap loading run once per GL surface;
     * onSurfaceCreated clears it.
     */
    private var mInitialized = false
    /**
     * Set from any thread by refreshCover, but consumed only inside onDrawFrame, because resetting
     * the covers needs the GL context.
     */
    private var mShouldRefreshCover = false

    private fun drawFirstCover(gl: GL10) {
        gl.glPushMatrix()
        gl.glTranslatef(txFromFirstCover, 0f, 0f)
        firstCover.draw(gl)
        gl.glPopMatrix()
    }

    private fun drawPhotos(gl: GL10) {
        // Push and pop keep the 0.03 shift from leaking into the cover draws that follow.
        gl.glPushMatrix()
        gl.glTranslatef(0.03f, 0f, 0f);
        for (mesh in mCurlMeshes) {
            mesh.onDrawFrame(gl)
        }
        gl.glPopMatrix()
    }

    /**
     * Selects which HardSurface getCoverRect and the moveCover overloads act on; a null cover
     * makes them do nothing.
     */
    enum class Cover {
        FIRST,

        SECOND
    }

    private fun drawSecondCover(gl: GL10) {
        gl.glPushMatrix()
        gl.glTranslatef(txFromSecondCover, 0f, 0f)
        secondCover.draw(gl)
        gl.glPopMatrix()
    }

    /**
     * Sideways shifts applied to each cover while it rotates, set by moveCover and read when
     * drawing.
     */
    private var txFromSecondCover = 0f
    private var txFromFirstCover = 0f

    /**
     * Selects a page rect in getPageRect; NONE yields null.
     */
    enum class CurlState {
        NONE,
        LEFT,
        RIGHT
    }

    /**
     * The first cover lies left of the spine and gets a 180 degree angle offset; the second cover
     * gets none.
     */
    private val firstCover: HardSurface = HardSurface(listener).apply { setAngleOffset(180f) }
    private val secondCover: HardSurface = HardSurface(listener)

    fun setBackgroundColor(color: Int) {
        mBackgroundColor = color
    }

    /**
     * Stores the margins between page rect and view rect.
     */
    @Synchronized
    fun setMargins(left: Float, top: Float, right: Float, bottom: Float) {
        mMargins.left = left
        mMargins.top = top
        mMargins.right = right
        mMargins.bottom = bottom
    }

    /**
     * Adds [mesh] to the drawn meshes, removing any earlier copies of it first.
     */
    @Synchronized
    fun addCurlMesh(mesh: CurlMesh, from: Int) {
        // Removing first keeps each mesh in the list at most once, so a repeated add never draws
        // it twice.
        removeCurlMesh(mesh, 13)
        mCurlMeshes.add(mesh)
    }

    @Synchronized
    fun removeCurlMesh(mesh: CurlMesh, from: Int) {
        // Vector.remove deletes one occurrence per call, so the loop runs until none remain.
        while (mCurlMeshes.remove(mesh)) {
        }
    }

    fun getPageRect(curlState: CurlState): RectF? {
        when (curlState) {
            CurlState.NONE -> return null
            // Returns the renderer's own RectF, so a caller that mutates it changes the stored
            // layout.
            CurlState.LEFT -> return mPageRectLeft
            CurlState.RIGHT -> return mPageRectRight
        }
    }

    fun getCoverRect(cover: Cover?): RectF? {
        when (cover) {
            Cover.FIRST -> return firstCover.getBoundsRect()
            Cover.SECOND -> return secondCover.getBoundsRect()
            null -> return null
        }
    }

    @Synchronized
    override fun onDrawFrame(gl: GL10) {
        // Takes the same lock as setMargins and the mesh add and remove methods, so the mesh list
        // cannot change mid-frame.
        mObserver.onDrawFrame()

        if (mShouldRefreshCover) {
            mShouldRefreshCover = false
            firstCover.reset(gl)
            secondCover.reset(gl)
        }
        // Each 0..255 channel is scaled to 0..1, so 0x80 gives about 0.502.
        gl.glClearColor(
            Color.red(mBackgroundColor) / 255f,
            Color.green(mBackgroundColor) / 255f,
            Color.blue(mBackgroundColor) / 255f,
            Color.alpha(mBackgroundColor) / 255f
        )

        gl.glClear(GL10.GL_COLOR_BUFFER_BIT)
        // Depth testing is off (see onSurfaceCreated), so whatever is drawn later paints over
        // earlier layers. The scene is lifted by getOffset and pushed 6.2 units into the screen.
        gl.glLoadIdentity()

        /* World transformation. */
        gl.glTranslatef(0f, getOffset(), -6.2f)

        // Draw samples from back to front:
        if (!mAlbum.isFirstCoverFlipping && mAlbum.isFirstCoverFlipped) {
            // With the first cover lying open, the second cover is drawn under the photos only
            // while it is neither flipped nor flipping. In every other case it is drawn last, on
            // top. If the first cover is still closed or moving, it is drawn last instead.
            if (!mAlbum.isSecondCoverFlipped && !mAlbum.isSecondCoverFlipping) {
                drawFirstCover(gl)
                drawSecondCover(gl)
                drawPhotos(gl)
            } else {
                drawFirstCover(gl)
                drawPhotos(gl)
                drawSecondCover(gl)
            }
        } else {
            drawSecondCover(gl)
            drawPhotos(gl)
            drawFirstCover(gl)
        }

        mObserver.onDrawFrameFinished()
    }

    /**
     * Vertical world offset used in onDrawFrame.
     */
    fun getOffset(): Float = 0.08f

    override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
        gl.glViewport(0, 0, width, height)

        /*
         * Setup view-port (note that we keep the aspect ratio to avoid distortions even if we
         * loose some pixels).
         */
        mViewportWidth = width
        // The view rect spans y from 1 to -1 and x from -ratio to ratio. For a 1080x1920 surface
        // the ratio is 0.5625, so the width is 1.125. RectF.height() is bottom minus top here,
        // which is -2.
        mViewportHeight = height
        val pageViewRatio = width.toFloat() / height
        mViewRect.top = 1f
        mViewRect.bottom = -1f
        mViewRect.left = -pageViewRatio
        mViewRect.right = pageViewRatio
        updatePageRects(gl)

        gl.glMatrixMode(GL10.GL_PROJECTION)
        gl.glLoadIdentity()
        GLU.gluPerspective(gl, 20f, pageViewRatio, 0.1f, 100.0f)

        gl.glMatrixMode(GL10.GL_MODELVIEW)
        gl.glLoadIdentity()
    }

    /**
     * Emptying the rects makes updatePageRects skip until onSurfaceChanged sets a new view rect.
     */
    override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
        mInitialized = false
        mPageRectLeft.setEmpty()
        mPageRectRight.setEmpty()
        mViewRect.setEmpty()
        firstCover.reset(gl)
        secondCover.reset(gl)
        gl.glEnable(GL10.GL_LINE_SMOOTH)
        gl.glDisable(GL10.GL_DEPTH_TEST)
        gl.glShadeModel(GL10.GL_SMOOTH)
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST)
        gl.glHint(GL10.GL_LINE_SMOOTH_HINT, GL10.GL_NICEST)
        gl.glHint(GL10.GL_POLYGON_SMOOTH_HINT, GL10.GL_NICEST)
        mObserver.onSurfaceCreated()
    }

    private fun updatePageRects(gl: GL10) {
        // Needs a non-empty view rect and runs only once until the next surface is created.
        if (mViewRect.width() == 0f || mViewRect.height() == 0f || mInitialized) {
            return;
        }
        val tempRect = RectF(mViewRect)
        // Each cover is square: pageWidth wide and pageWidth tall. With a view width of 1.125,
        // pageWidth is 0.45, so y runs from 0.225 to -0.225.
        val pageWidth = tempRect.width() / 2.5f
        tempRect.top = pageWidth / 2.0f
        tempRect.bottom = -tempRect.top
        val tmp = RectF(0f, tempRect.top, pageWidth, tempRect.bottom)
        val l = RectF(tmp)
        // The first cover spans -0.45..0 and the second spans 0..0.45, meeting at the spine.
        l.offset(-tmp.width(), 0f);
        firstCover.setBounds(l)
        secondCover.setBounds(tmp)

        mPageRectRight.set(tmp)

        // Shrink by fixed insets.
        mPageRectRight.top += mPageRectRight.height() * .046f
        // The height is negative because top is above bottom, so both steps move the edges inward.
        // Each step reads the height as it stands at that moment. The right edge then loses 7.8%
        // of the width, so 0.45 becomes about 0.415.
        mPageRectRight.bottom -= mPageRectRight.height() * .046f
        mPageRectRight.right -= mPageRectRight.width() * .078f
        mPageRectLeft.set(mPageRectRight)
        // The left page mirrors the right one across the spine, ending at x = 0.
        mPageRectLeft.offset(-mPageRectLeft.width(), 0f)
        // Converts world size to pixels. In the example, 0.415 * (1080 / 1.125) gives about 398.
        // For the height, the negative page height and the negative view height cancel out, so the
        // result is positive.
        mObserver.onPageSizeChanged(
            (mPageRectRight.width() * (mViewportWidth / mViewRect.width())).toInt(),
            (mPageRectRight.height() * (mViewportHeight / mViewRect.height())).toInt()
        )
        val pageFrontTextureCoordinates =
            floatArrayOf(0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f, 1f, 1f, 0f, 1f, 1f, 0f, 0f, 0f)
        val pageBackTextureCoordinates =
            floatArrayOf(0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f, 1f, 1f, 0f, 1f, 1f, 0f, 0f, 0f)
        // Front and back get identical texture coordinate arrays, for both covers.
        firstCover.setUVS(pageFrontTextureCoordinates, pageBackTextureCoordinates)

        val coverBitmap = mAlbum.getCoverBitmap()
        val albumItem = mAlbum.isStandard()

        val leftBitmap = DeferedLocalBitmap(mAlbum.context,
            if (albumItem) {
                R.drawable.image_album_standard_preview_left
            } else {
                R.drawable.image_album_preview_left
            }, 0
        );
        firstCover.setBitmaps(gl, leftBitmap, coverBitmap)
        secondCover.setUVS(pageFrontTextureCoordinates, pageBackTextureCoordinates)
        val backBitmap = DeferedLocalBitmap(
            mAlbum.context, if (albumItem) {
                R.drawable.image_album_standard_preview_back
            } else {
                R.drawable.image_album_preview_back
            }, 2
        )
        val rightBitmap = DeferedLocalBitmap(
            mAlbum.context, if (albumItem) {
                R.drawable.image_album_standard_preview_right
            } else {
                R.drawable.image_album_preview_right
            }, 1
        )
        secondCover.setBitmaps(gl, rightBitmap, backBitmap)
        mInitialized = true;
    }

    /**
     * Returns the position of [x] across the view rect, inverted so that the left border
     * gives 1 and the right border gives 0.
     */
    fun getViewPosOffset(x: Float): Float {
        // With a view running from -0.5625 to 0.5625, x = 0 gives 0.5.
        return 1.0f - (x - mViewRect.left) / mViewRect.width()
    }

    fun moveCover(rotation: Float, cover: Cover?) {
        when (cover) {
            Cover.FIRST -> {
                mAlbum.isSecondCoverFlipped = false
                firstCover.moveCover(rotation)
                // At 0 degrees the first cover is shifted by 0.07, and at 180 degrees it is not
                // shifted. The second cover follows the opposite ramp.
                txFromFirstCover = (1 - rotation / 180f) * .07f
            }
            Cover.SECOND -> {
                mAlbum.isSecondCoverFlipped = false
                secondCover.moveCover(rotation)
                txFromSecondCover = (rotation / 180f) * .07f
            }
            else -> {
            }
        }
    }

    /**
     * Rotates a cover from a point in world coordinates and returns the angle its HardSurface
     * reports, or 0 for a null cover. The shift is -0.07 * angle / 180, so 90 degrees gives
     * -0.035. A null point throws for a non-null cover.
     */
    fun moveCover(point: PointF?, cover: Cover?): Float {
        var coverFlipDegree = 0f
        when (cover) {
            Cover.FIRST -> {
                mAlbum.isSecondCoverFlipped = false
                coverFlipDegree = firstCover.moveCover(point!!)
                txFromFirstCover = -0.07f * coverFlipDegree / 180f
            }
            Cover.SECOND -> {
                mAlbum.isSecondCoverFlipped = false
                coverFlipDegree = secondCover.moveCover(point!!)
                txFromSecondCover = -0.07f * coverFlipDegree / 180f
            }
            else -> {
            }
        }
        return coverFlipDegree;
    }

    fun translate(pt: PointF) {
        // Maps pixels to world units in place: x = 0 gives -ratio and x = width gives ratio. For y
        // the double minus makes it 1 - 2 * y / height, so the top row gives 1 and the bottom row
        // gives -1.
        pt.x = mViewRect.left + mViewRect.width() * pt.x / mViewportWidth
        pt.y = mViewRect.top - -mViewRect.height() * pt.y / mViewportHeight
    }

    fun refreshCover() {
        mShouldRefreshCover = true
    }

    interface Observer {
        fun onDrawFrame()

        fun onDrawFrameFinished()

        fun onSurfaceCreated()

        fun onPageSizeChanged(width: Int, height: Int)
    }

    /**
     * Each callback becomes a Message whose what code is one of the constants below. SIZE packs
     * the width and height into arg1 and arg2.
     */
    class EventQueue(private val mObserver: Observer) : Handler(), Observer {
        override fun onDrawFrame() {
            sendMessage(obtainMessage(FRAME))
        }

        override fun onDrawFrameFinished() {
            sendMessage(obtainMessage(FRAME_FINISHED))
        }

        override fun onSurfaceCreated() {
            sendMessage(obtainMessage(CREATE))
        }

        override fun onPageSizeChanged(width: Int, height: Int) {
            sendMessage(obtainMessage(SIZE, width, height))
        }

        public override fun handleMessage(msg: Message) {
            when (msg.what) {
                FRAME -> mObserver.onDrawFrame()
                FRAME_FINISHED -> mObserver.onDrawFrameFinished()
                CREATE -> mObserver.onSurfaceCreated()
                SIZE -> mObserver.onPageSizeChanged(msg.arg1, msg.arg2)
                else -> super.handleMessage(msg)
            }
        }

        companion object {
            private const val FRAME = 0
            private const val SIZE = 1
            private const val CREATE = 2
            private const val FRAME_FINISHED = 3
        }
    }
}
