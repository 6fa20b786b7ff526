/*
 * Shows a photo album as two facing pages drawn with OpenGL, and lets the user curl inner pages
 * and swing the two covers open with touch gestures. onTouch maps touches into renderer
 * coordinates. On the first move beyond touch slop it decides whether the drag moves a cover or
 * curls a page, and on release it starts an animation that onDrawFrame steps until the page lands
 * left or right or the cover angle reaches 0 or 180. Three CurlMesh objects (left, right and
 * curling) trade roles as pages turn, and updatePages rebuilds all three from mCurrentIndex and
 * mCurlState through a PageProvider. Nothing is built until onPageSizeChanged supplies a page
 * size, cover moves wait for the host activity's mGenerateTextureDone flag, and refresh requests
 * are debounced on the main thread until the view detaches.
 */
package com.raldevio.shop.ui.products.album.widgets

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.PointF
import android.graphics.RectF
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import androidx.lifecycle.lifecycleScope
import com.raldevio.shop.base.PMBaseActivity
import com.raldevio.shop.ui.products.album.PMAlbumPreviewActivity
import com.raldevio.shop.utils.RaldeVio
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import fi.harism.curl.CurlMesh
import fi.harism.curl.CurlPage

/**
 * A GLSurfaceView that is its own touch listener, renderer observer and coroutine scope; the scope
 * runs on the main dispatcher with job as parent, so cancelling job in onDetachedFromWindow stops
 * every coroutine launched through this view.
 */
@Suppress("RedundantSetter", "RedundantGetter")
class AlbumView : GLSurfaceView, View.OnTouchListener, CurlRenderer.Observer, CoroutineScope {

    /**
     * Start and end of the release animation in renderer coordinates; onDrawFrame eases
     * mPointerPos from source toward target.
     */
    private val mAnimationSource = PointF()
    private val mAnimationTarget = PointF()
    /**
     * Working curl position and direction, reused on each update by updateCurlPos and then clamped
     * and normalized by setCurlPos.
     */
    private val mCurlPos: PointF
    private val mCurlDir: PointF
    /**
     * Where the drag began, in renderer coordinates. Once a curl starts, its x is snapped to the
     * outer edge of the page being turned, so curl direction and posOffset are measured from that
     * edge.
     */
    private val mDragStartPos = PointF()
    private lateinit var mPageLeft // Static page (left side)
        : CurlMesh
    private lateinit var mPageRight // Static page (right side)
        : CurlMesh
    private lateinit var mPageCurl // Page that is being curled
        : CurlMesh
    /**
     * Raw view coordinates of ACTION_DOWN, used only for the touch-slop test, unlike mPointerPos,
     * which is translated into renderer space.
     */
    private val mFirstEventPos = PointF()
    private var mAnimationStartTime: Long = 0
    /**
     * Length of the release animation in ms; every release branch in onTouch sets it to 125 before
     * animating.
     */
    private var mAnimationDurationTime: Long = 300
    /**
     * Holds SET_CURL_TO_LEFT or SET_CURL_TO_RIGHT, chosen on release and read once the animation
     * time runs out.
     */
    private var mAnimationTargetEvent = 0
    /**
     * Since this is a constant true, every branch guarded by it adds the left mesh.
     */
    private val mRenderLeftPage = true
    /**
     * While false, onTouch uses a fixed pressure of 0.8, which gives a curl radius of one
     * fifteenth of the page width in updateCurlPos.
     */
    private var mEnableTouchPressure = false
    /**
     * NONE when no page is curling. LEFT or RIGHT names the side the curl started from, which
     * decides how updatePages maps indices to meshes and whether a finished animation changes
     * mCurrentIndex.
     */
    private var mCurlState: CurlRenderer.CurlState = CurlRenderer.CurlState.NONE
    /**
     * True from release until onDrawFrame finishes the animation; while it is set, onTouch ignores
     * all touches and onDrawFrame advances the pointer.
     */
    private var mAnimate = false
    private var mPageProvider: PageProvider? = null
    private var mRenderer: CurlRenderer? = null
    private var mSizeChangedObserver: SizeChangedObserver? = null
    /**
     * Size of the page bitmaps handed to the PageProvider; stays -1 until onPageSizeChanged, and
     * updatePages does nothing while either value is not positive.
     */
    private var mPageBitmapWidth = -1
    private var mPageBitmapHeight = -1
    /**
     * Current pointer in renderer coordinates plus pressure; written by onTouch, and by
     * onDrawFrame while animating.
     */
    private val mPointerPos: PointerState
    private var mCurlPageGestureListener: CurlPageGestureListener? = null


    /**
     * Time of the last reported single tap; taps within 500 ms of it are not reported.
     */
    private var lastTapTime:Long = 0

    private var mAnimationListener: AlbumAnimationListener? = null

    /**
     * Set by dispatchAnimationRunning and cleared by dispatchAnimationEnd; refresh does nothing
     * while it is true.
     */
    var isAnimationRunning: Boolean = false

    /**
     * True between ACTION_DOWN and ACTION_UP or ACTION_CANCEL; refresh does nothing while a finger
     * is down.
     */
    private var isTouching: Boolean = false

    private var mDrawFrameListener: DrawFrameListener? = null
    /**
     * 与mPageCurl对应的Cover
     */
    private var mCurrCover:CurlRenderer.Cover = CurlRenderer.Cover.FIRST

    /** Index of the page currently shown on the right. */
    private var mCurrentIndex = 0

    /**
     * 点击手势是否是tap而不是拖动
     */
    private var mPossibleTapGesture = true

    /**
     * True while a drag or release animation is turning the first cover; onDrawFrame clears it
     * when the angle reaches 0 or 180.
     */
    var isFirstCoverFlipping = false

    /**
     * Last angle the renderer returned for the cover in mCurrCover; posOffset reports abs(mAngle /
     * 180), so -90 gives 0.5.
     */
    private var mAngle = 0f

    /**
     * True once the first cover lies at 180 degrees. Page curls only start while this is true and
     * isSecondCoverFlipped is false.
     */
    var isFirstCoverFlipped = false

    var isSecondCoverFlipping = false

    /**
     * True once the second cover has been turned; together with isFirstCoverFlipped it adds to
     * getCurrentPage.
     */
    var isSecondCoverFlipped = false
    /**
     * 记录当前手指的x方向速度
     */
    private var last_velocity_x = 0f

    /**
     * Created on the first ACTION_DOWN and cleared on each later one. ACTION_MOVE uses it with !!,
     * so a move must follow a down. It is recycled and set to null on detach.
     */
    private var mVelocityTracker: VelocityTracker? = null

    private var mOnCoverMovedListener: OnCoverMovedListener? = null

    /**
     * Parent of every coroutine started through this view; cancelled in onDetachedFromWindow.
     */
    private val job = Job()

    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    /**
     * Carries refresh requests to the debounce collector; emit is a suspend call, so emitEvent
     * wraps it in launch.
     */
    private val eventsFlow = MutableSharedFlow<String>()

    /**
     * Lets the very first refresh run at once instead of waiting out the 3 s debounce.
     */
    private var isFirstEmitEvent = true

    /**
     * Cleared the first time updatePages builds index 0, so the extra loading of pages 1 and 2
     * happens once per view.
     */
    private var isPreLoad = true

    constructor(ctx: Context) : super(ctx) {
        mPointerPos = PointerState()
        mCurlDir = PointF()
        mCurlPos = PointF()
        init(ctx)
        setWillNotDraw(false)
    }

    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs) {
        mPointerPos = PointerState()
        mCurlDir = PointF()
        mCurlPos = PointF()
        init(ctx)
    }

    /**
     * Ignores defStyle and delegates to the two-argument constructor.
     */
    constructor(ctx: Context, attrs: AttributeSet?, defStyle: Int) : this(ctx, attrs)

    /**
     * Property initializers and this block run before either secondary constructor's body, so the
     * collector is already running before init(ctx). A value in eventsFlow is dropped if another
     * follows within 3000 ms; otherwise refreshDebounce runs once on the main dispatcher.
     */
    init {
        @Suppress("OPT_IN_USAGE")
        eventsFlow.debounce(3000)
            .onEach {
                refreshDebounce()
            }
            .launchIn(this)
    }

    /**
     * Clears isAnimationRunning on the calling thread and posts onAnimationEnd to the UI thread.
     */
    private fun dispatchAnimationEnd() {
        isAnimationRunning = false
        if (mAnimationListener != null) {
            runOnUiThread { mAnimationListener!!.onAnimationEnd() }
        }
    }

    /**
     * Called on every curl update and every cover move, so the listener gets onAnimationRunning
     * many times per gesture, each call posted to the UI thread.
     */
    private fun dispatchAnimationRunning() {
        isAnimationRunning = true
        if (mAnimationListener != null) {
            runOnUiThread { mAnimationListener!!.onAnimationRunning() }
        }
    }

    /**
     * The first call refreshes synchronously. Each later call launches an emit into eventsFlow, so
     * a burst of calls collapses into one refresh 3 s after the last of them.
     */
    private fun emitEvent(event: String) {
        if (isFirstEmitEvent) {
            isFirstEmitEvent = false
            refreshDebounce()
            return
        }
        launch {
            eventsFlow.emit(event)
        }
    }

    /**
     * Sets up an RGBA surface without depth or stencil buffers, placed above the window and
     * translucent, so areas the renderer leaves transparent show what lies behind. Frames are
     * drawn only on requestRender, so each state change in this class calls it. The renderer's
     * loading callback refreshes the covers.
     */
    private fun init(ctx: Context) {
        setEGLConfigChooser(8, 8, 8, 8, 0, 0)
        setZOrderOnTop(true)
        // set rgba format
        holder.setFormat(PixelFormat.TRANSLUCENT)
        mRenderer = CurlRenderer(this, this, object : RemoteLoadingListener {
            override fun onLoadingComplete() {
                refreshCover()
            }
        })
        setRenderer(mRenderer)
        // only render when a new frame load done
        renderMode = RENDERMODE_WHEN_DIRTY
        setOnTouchListener(this)

        // Even though left and right pages are static we have to allocate room
        // for curl on them too as we are switching meshes. Another way would be
        // to swap texture ids only.
        mPageLeft = CurlMesh(10, Color.BLUE)
        mPageRight = CurlMesh(10, Color.GREEN)
        mPageCurl = CurlMesh(10, Color.RED)
    }

    /**
     * Does nothing until the activity reports mGenerateTextureDone. Otherwise it asks the renderer
     * to place the cover at the current pointer, keeps the returned angle and passes its absolute
     * value to the listener. The context must be a PMAlbumPreviewActivity, or the cast throws.
     */
    private fun moveCover(cover: CurlRenderer.Cover) {
        val isInit = (context as PMAlbumPreviewActivity).mGenerateTextureDone
        if (!isInit) {
            return
        }
        mCurrCover = cover
        mAngle = mRenderer!!.moveCover(mPointerPos.position, cover)
        mOnCoverMovedListener?.onCoverMoved(cover,  abs(mAngle))
        requestRender()
        dispatchAnimationRunning()
    }

    /**
     * Runs the task on the activity's UI thread when hosted by an Activity, and otherwise posts it
     * through the view's own message queue.
     */
    private fun runOnUiThread(runnable: Runnable) {
        if (context is Activity) {
            val activity = context as Activity
            activity.runOnUiThread(runnable)
        } else {
            post(runnable)
        }
    }

    /**
     * Sets the curl position and direction, kept within the page being curled.
     */
    private fun setCurlPos(curlPos: PointF, curlDir: PointF, radius: Double) {

        // A RIGHT curl that reaches the page's right edge is flattened; otherwise its x is kept no
        // further left than the left edge. leftx is the y at which the curl line, perpendicular to
        // curlDir, crosses the left edge. If that crossing lies past top or bottom as compared,
        // curlDir becomes perpendicular to the vector toward that corner, so the curl line passes
        // exactly through the corner.
        if (mCurlState == CurlRenderer.CurlState.RIGHT) {
            val pageRect = mRenderer!!.getPageRect(CurlRenderer.CurlState.RIGHT)
            if (curlPos.x >= pageRect!!.right) {
                mPageCurl.reset()
                requestRender()
                return
            }
            if (curlPos.x < pageRect.left) {
                curlPos.x = pageRect.left
            }
            if (curlDir.y != 0f) {
                // On flat surface (y=0) cylinder has no effect
                val leftx = (curlPos.x - pageRect.left) * curlDir.x / curlDir.y + curlPos.y
                if (curlDir.y < 0 && leftx < pageRect.top) {
                    curlDir.x = curlPos.y - pageRect.top
                    curlDir.y = pageRect.left - curlPos.x
                } else if (curlDir.y > 0 && leftx > pageRect.bottom) {
                    curlDir.x = pageRect.bottom - curlPos.y
                    curlDir.y = curlPos.x - pageRect.left
                }
            }
        } else if (mCurlState == CurlRenderer.CurlState.LEFT) {
            // Mirrors the RIGHT case about the right edge: a curl reaching the left edge is
            // flattened, x is capped at the right edge, and the curl line is pinned through the
            // top-right or bottom-right corner when it would leave the page.
            val pageRect = mRenderer!!.getPageRect(CurlRenderer.CurlState.LEFT)
            if (curlPos.x <= pageRect!!.left) {
                mPageCurl.reset()
                requestRender()
                return
            }
            if (curlPos.x > pageRect.right) {
                curlPos.x = pageRect.right
            }
            if (curlDir.y != 0f) {
                // On flat surface (y=0) cylinder has no effect
                val leftx = (curlPos.x - pageRect.right) * curlDir.x / curlDir.y + curlPos.y
                if (curlDir.y < 0 && leftx < pageRect.top) {
                    curlDir.x = pageRect.top - curlPos.y
                    curlDir.y = curlPos.x - pageRect.right
                } else if (curlDir.y > 0 && leftx > pageRect.bottom) {
                    curlDir.x = curlPos.y - pageRect.bottom
                    curlDir.y = pageRect.right - curlPos.x
                }
            }
        }

        // Normalizes curlDir to unit length before curling; a zero vector leaves the page flat
        // instead of dividing by zero.
        val dist1 = sqrt((curlDir.x * curlDir.x + curlDir.y * curlDir.y).toDouble())
        if (dist1 == 0.0) {
            mPageCurl.reset()
        } else {
            curlDir.x /= dist1.toFloat()
            curlDir.y /= dist1.toFloat()
            mPageCurl.curl(curlPos, curlDir, radius)
        }
        requestRender()
    }

    /**
     * Swaps mesh roles so the mesh already showing the page to turn becomes the curl mesh and
     * keeps its texture, then refills and re-adds the static meshes around it. It must run before
     * updateCurlPos, which only computes a curl direction in the LEFT or RIGHT state.
     */
    private fun startCurl(page: CurlRenderer.CurlState) {

        when (page) {
            CurlRenderer.CurlState.LEFT -> {

                // Remove meshes from renderer
                mRenderer!!.removeCurlMesh(mPageLeft, 7)
                mRenderer!!.removeCurlMesh(mPageRight, 8)
                mRenderer!!.removeCurlMesh(mPageCurl, 9)
                // Swap idiom: the left mesh, which shows page mCurrentIndex - 1, becomes the curl
                // mesh, and the old curl mesh becomes the left mesh.
                mPageLeft = mPageCurl.also { mPageCurl = mPageLeft }
                mPageLeft.setMeshFlipped(true)
                mPageCurl.setMeshFlipped(true)

                // Shows page mCurrentIndex - 2 on the left under the turning page; at index 1
                // there is no such page. Example: at index 4 the curl mesh holds page 3 and the
                // left mesh loads page 2.
                if (mCurrentIndex > 1) {
                    updatePage(mPageLeft.texturePage, mCurrentIndex - 2)
                    val pageRect = mRenderer!!.getPageRect(CurlRenderer.CurlState.LEFT)
                    mPageLeft.rect = pageRect!!
                    mPageLeft.reset()
                    if (mRenderLeftPage) {
                        mRenderer!!.addCurlMesh(mPageLeft, 4)
                    }
                }
                if (mCurrentIndex < mPageProvider!!.pageCount) {
                    mPageRight.setMeshFlipped(false)
                    val pageRect = mRenderer!!.getPageRect(CurlRenderer.CurlState.RIGHT)
                    mPageRight.rect = pageRect!!
                    mPageRight.reset()
                    mRenderer!!.addCurlMesh(mPageRight, 5)
                }
                // mCurlState still holds the previous state here, as it is set to page only below;
                // starting from NONE, the curl mesh takes the left rect.
                if (mCurlState == CurlRenderer.CurlState.LEFT) {
                    val pageRect = mRenderer!!.getPageRect(CurlRenderer.CurlState.RIGHT)
                    mPageCurl.rect = pageRect!!
                } else {
                    val pageRect = mRenderer!!.getPageRect(CurlRenderer.CurlState.LEFT)
                    mPageCurl.rect = pageRect!!
                }
                mPageCurl.reset()
                mRenderer!!.addCurlMesh(mPageCurl, 6)
                mCurlState = page
            }
            CurlRenderer.CurlState.RIGHT -> {
                mRenderer!!.removeCurlMesh(mPageLeft, 4)
                mRenderer!!.removeCurlMesh(mPageRight, 5)
                mRenderer!!.removeCurlMesh(mPageCurl, 6)

                // The right mesh, which shows page mCurrentIndex, becomes the curl mesh, and the
                // other mesh becomes the new right mesh.
                mPageRight = mPageCurl.also { mPageCurl = mPageRight }
                mPageRight.setMeshFlipped(false)
                mPageCurl.setMeshFlipped(false)

                if (mCurrentIndex > 0) {
                    mPageLeft.setMeshFlipped(true)
                    val pageRect = mRenderer!!.getPageRect(CurlRenderer.CurlState.LEFT)
                    mPageLeft.rect = pageRect!!
                    mPageLeft.reset()
                    if (mRenderLeftPage) {
                        mRenderer!!.addCurlMesh(mPageLeft, 1)
                    }
                }
                // Loads page mCurrentIndex + 1 under the turning page. Example: at index 4 the
                // curl mesh holds page 4, the new right mesh loads page 5, and pages 6 and 7 are
                // preloaded.
                if (mCurrentIndex < mPageProvider!!.pageCount - 1) {
                    // 只有点击画册，就马上显示将要翻的页，翻页动画中才能正常显示
                    updatePage(mPageRight.texturePage, mCurrentIndex + 1)
                    val pageRect = mRenderer!!.getPageRect(CurlRenderer.CurlState.RIGHT)
                    mPageRight.rect = pageRect!!
                    mPageRight.reset()
                    mRenderer!!.addCurlMesh(mPageRight, 2)
                    // 预加载下2张图片
                    val activity = context as PMBaseActivity<*>
                    // Preloading runs on the IO dispatcher in the activity's lifecycleScope, so it
                    // ends with the activity rather than with this view; the cast requires a
                    // PMBaseActivity host.
                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        mPageProvider?.preLoadPage(mPageBitmapWidth, mPageBitmapHeight, mCurrentIndex + 2)
                        mPageProvider?.preLoadPage(mPageBitmapWidth, mPageBitmapHeight, mCurrentIndex + 3)
                    }
                }
                val pageRect = mRenderer!!.getPageRect(CurlRenderer.CurlState.RIGHT)
                mPageCurl.rect = pageRect!!
                mPageCurl.reset()
                mRenderer!!.addCurlMesh(mPageCurl, 3)
                mCurlState = page
            }
            else -> {}
        }
    }

    /**
     * Moves the curl so that it follows the pointer, starting from the drag start position.
     */
    private fun updateCurlPos(pointerPos: PointerState) {

        // Default curl radius.
        val pageRect = mRenderer!!.getPageRect(CurlRenderer.CurlState.RIGHT)
        // The radius is a third of the page width scaled by 1 - pressure, floored at 0. Example:
        // width 300 and pressure 0.8 give 100 * 0.2 = 20; a pressure of 1 or more gives 0.
        var radius = pageRect!!.width() / 3.toDouble()
        radius *= Math.max((1f - pointerPos.pressure).toDouble(), 0.0)

        // Actual pos and dir. 直接设置手指的位置即可
        mCurlPos.set(pointerPos.position)

        // The direction runs from the drag start, which startCurl snapped to the page's outer
        // edge, to the finger.
        if (mCurlState == CurlRenderer.CurlState.RIGHT || mCurlState == CurlRenderer.CurlState.LEFT) {
            // Use direction vector to calculate rotation of the curl
            mCurlDir.x = mCurlPos.x - mDragStartPos.x
            mCurlDir.y = mCurlPos.y - mDragStartPos.y
            val dist = sqrt((mCurlDir.x * mCurlDir.x + mCurlDir.y * mCurlDir.y).toDouble()).toFloat()
            val pageWidth = mRenderer!!.getPageRect(CurlRenderer.CurlState.RIGHT)!!.width()

            // Adjust curl radius so that if page is dragged far enough on
            // X it starts to lose the curl (this gives impression that the
            // page is being rolled around a cylinder)
            var curlLength = radius * Math.PI
            // Long drags shrink the curl. With width 300 and radius 20 the curl length is about
            // 62.8, so past a distance of about 537 the length becomes 600 - dist, reaching 0 at
            // 600.
            if (dist > pageWidth * 2 - curlLength) {
                curlLength = Math.max((pageWidth * 2 - dist).toDouble(), 0.0)
                radius = curlLength / Math.PI
            }

            // Curl follows drag pos so that it looks like pinned to finger tip
            if (dist >= curlLength) {
                // Pulls the axis back toward the drag start by half the distance left over after
                // the curl length. Example: dist 200 and length 62.8 give a section of 68.6 behind
                // the finger.
                val section = (dist - curlLength) / 2
                mCurlPos.x -= (mCurlDir.x * section / dist).toFloat()
                mCurlPos.y -= (mCurlDir.y * section / dist).toFloat()
            } else {
                // Relax it back into place
                val translate = sin(sqrt(dist / curlLength) * Math.PI) * radius
                // For short drags the axis is pushed ahead of the finger along a sine bump, which
                // is 0 at dist 0 and at dist equal to the curl length, and peaks at radius when
                // dist is a quarter of that length.
                mCurlPos.x += (mCurlDir.x * translate / dist).toFloat()
                mCurlPos.y += (mCurlDir.y * translate / dist).toFloat()
            }
        }
        setCurlPos(mCurlPos, mCurlDir, radius)

        dispatchAnimationRunning()
    }

    /**
     * Resets the given texture page and lets the page provider fill it with the page at the given index.
     *
     * @param texturePage - texture page that is going to get the data.
     * @param index       - index of the wanted page.
     */
    private fun updatePage(texturePage: CurlPage, index: Int) {
        // Resets the page first, then, when a provider is set, lets it fill the page at the
        // current bitmap size; with no provider only the reset happens.
        texturePage.reset()
        mPageProvider?.updatePage(texturePage, mPageBitmapWidth, mPageBitmapHeight, index)
    }

    /**
     * Rebuilds every mesh from mCurrentIndex and mCurlState. At index 3, NONE shows page 3 right
     * and page 2 left; LEFT shows 3 right, 1 left and 2 curling; RIGHT shows 4 right, 2 left and 3
     * curling. A mesh whose index falls outside 0 until pageCount stays out of the renderer.
     */
    private fun updatePages() {
        if (mPageProvider == null || mPageBitmapWidth <= 0 || mPageBitmapHeight <= 0) {
            return
        }
        // Remove meshes from renderer
        mRenderer?.removeCurlMesh(mPageLeft, 10)
        mRenderer?.removeCurlMesh(mPageRight, 10)
        mRenderer?.removeCurlMesh(mPageCurl, 10)
        var indexRight = mCurrentIndex
        var indexCurlLeft = indexRight - 1
        var indexLeft = indexCurlLeft
        if (mCurlState == CurlRenderer.CurlState.LEFT) {
            indexLeft = indexRight - 2
        } else if (mCurlState == CurlRenderer.CurlState.RIGHT) {
            indexCurlLeft = indexRight
            indexRight++
        } else {
            indexCurlLeft = -1
        }

        // 当前右侧页，mRight
        if (indexRight >= 0 && indexRight < mPageProvider!!.pageCount) {

            // Runs only on the first build at index 0: pages 2 and 1 are loaded into the left and
            // curl meshes and placed on the right page rect. At index 0 in NONE state neither mesh
            // is touched again below, so they stay until the next rebuild removes them.
            if (isPreLoad && indexRight == 0) {
                isPreLoad = false
                updatePage(mPageLeft.texturePage, 2)
                val pageRect = mRenderer!!.getPageRect(CurlRenderer.CurlState.RIGHT)
                mPageLeft.rect = pageRect!!
                mPageLeft.reset()
                mRenderer!!.addCurlMesh(mPageLeft, 3)
                updatePage(mPageCurl.texturePage, 1)
                val pageRect2 = mRenderer!!.getPageRect(CurlRenderer.CurlState.RIGHT)
                mPageCurl.rect = pageRect2!!
                mPageCurl.reset()
                mRenderer!!.addCurlMesh(mPageCurl, 3)
            }

            updatePage(mPageRight.texturePage, indexRight)
            mPageRight.setMeshFlipped(false)
            mPageRight.rect = mRenderer!!.getPageRect(CurlRenderer.CurlState.RIGHT)!!
            mPageRight.reset()
            mRenderer?.addCurlMesh(mPageRight, 7)
        }

        if (indexLeft >= 0 && indexLeft < mPageProvider!!.pageCount) {
            updatePage(mPageLeft.texturePage, indexLeft)
            mPageLeft.setMeshFlipped(true)
            mPageLeft.rect = mRenderer!!.getPageRect(CurlRenderer.CurlState.LEFT)!!
            mPageLeft.reset()
            if (mRenderLeftPage) {
                mRenderer?.addCurlMesh(mPageLeft, 8)
            }
        }

        // The curling page sits on the right rect while a RIGHT curl is in progress and on the
        // left rect otherwise, flipped to match.
        if (indexCurlLeft >= 0 && indexCurlLeft < mPageProvider!!.pageCount) {
            updatePage(mPageCurl.texturePage, indexCurlLeft)
            if (mCurlState == CurlRenderer.CurlState.RIGHT) {
                mPageCurl.setMeshFlipped(false)
                mPageCurl.rect = mRenderer!!.getPageRect(CurlRenderer.CurlState.RIGHT)!!
            } else {
                mPageCurl.setMeshFlipped(true)
                mPageCurl.rect = mRenderer!!.getPageRect(CurlRenderer.CurlState.LEFT)!!
            }
            mPageCurl.reset()
            mRenderer?.addCurlMesh(mPageCurl, 9)
        }
    }

    /**
     * @param rect of the region to check.
     * @param point  position to check if it is in the RECT.
     * @return true if point is inside the rect, false otherwise.
     */
    fun isOnRect(rect: RectF, point: PointF): Boolean {
        // Excludes the left edge and includes the right one; the y test passes only for a rect
        // whose top is numerically greater than its bottom.
        return (point.x > rect.left && point.x <= rect.right
                && point.y > rect.bottom && point.y <= rect.top)
    }

    // {{ ----------------------------View外部接口----------------------------------

    fun canFlipFirstCover(): Boolean {
        // The first cover can be dragged when unturned with the pointer on the SECOND cover rect,
        // or when turned, at index 0, with the pointer on the FIRST cover rect.
        if (!isFirstCoverFlipped) {
            val secondCoverRect = mRenderer?.getCoverRect(CurlRenderer.Cover.SECOND)
            val isOnRect = isOnRect(secondCoverRect!!, mPointerPos.position)
            if (isOnRect)
                return true
        }
        if (isFirstCoverFlipped) {
            val firstCoverRect = mRenderer?.getCoverRect(CurlRenderer.Cover.FIRST)
            val isOnRect = isOnRect(firstCoverRect!!, mPointerPos.position)
            if (isOnRect && mCurrentIndex == 0) {
                return true
            }
        }
        return false
    }

    fun canFlipSecondCover(): Boolean {
        // The second cover can be dragged when unturned at index equal to pageCount with the
        // pointer on its rect, or when both covers are turned and the pointer is on the FIRST
        // cover rect.
        if (!isSecondCoverFlipped) {
            if (mPageProvider != null && mCurrentIndex == mPageProvider!!.pageCount) {
                val secondCoverRect = mRenderer?.getCoverRect(CurlRenderer.Cover.SECOND)
                val isOnRect = isOnRect(secondCoverRect!!, mPointerPos.position)
                if (isOnRect) return true
            }
        }
        if (isFirstCoverFlipped && isSecondCoverFlipped) {
            val firstCoverRect = mRenderer?.getCoverRect(CurlRenderer.Cover.FIRST)
            val isOnRect = isOnRect(firstCoverRect!!, mPointerPos.position)
            if (isOnRect) return true
        }
        return false
    }

    fun getCoverBitmap(): DeferedBitmap? = mPageProvider?.getCoverBitmap()

    fun getCurrentIndex() = mCurrentIndex
    /**
     * 此方法用于传给控件计算显示,因为有封面和封底两个封面,所以计算方式为
     *
     * 0 - 封面
     * 1 - 内页1
     * 2 - 内页2
     * 3 - 内页3
     * ...
     * 未封面手动调整shop页码计算(正向 ++, 反向 --)
     */
    fun getCurrentPage(): Int {
        // Example: index 2 with only the first cover turned gives page 3.
        var currentPage = mCurrentIndex
        if (isFirstCoverFlipped) {
            currentPage++
        }
        if (isSecondCoverFlipped) {
            currentPage++
        }
        return currentPage
    }

    fun getPageCount(): Int {
        // Adds two for the covers, so 10 inner pages give 12; no provider gives 0.
        return mPageProvider?.pageCount?.plus(2) ?: 0
    }

    /**
     * Get offset for the current pointer position.
     *
     * @return offset (0..1).
     */
    val posOffset: Float
        get() {
            // While a cover turns, the offset is its angle as a share of 180; otherwise the
            // renderer maps the pointer's x.
            val viewPosOffset = if (isFirstCoverFlipping || isSecondCoverFlipping)
                abs(mAngle / 180)
            else
                mRenderer!!.getViewPosOffset(mPointerPos.position.x)
            val right = mRenderer!!.getPageRect(CurlRenderer.CurlState.RIGHT)
            // Drags that began left of the right page report the offset minus 1, so 0.3 becomes
            // -0.7.
            return if (mDragStartPos.x < right!!.left)
                viewPosOffset - 1
            else viewPosOffset
        }

    fun isStandard(): Boolean {
        return mPageProvider?.isStandard() ?: false
    }

    // }} ----------------------------------------------------------------------------

    // {{ ----------------------------周期----------------------------------
    public override fun onDetachedFromWindow() {
        // Cancelling job stops the debounce collector and any pending emits; the tracker is
        // recycled and set to null so a later ACTION_DOWN obtains a new one.
        super.onDetachedFromWindow()
        job.cancel()
        mVelocityTracker?.recycle()
        mVelocityTracker = null
    }

    /**
     * Steps the release animation, and only acts while mAnimate is set.
     */
    override fun onDrawFrame() {
        if (!mAnimate) return
        val currentTime = System.currentTimeMillis()
        mPointerPos.position.set(mAnimationSource)
        var delta: Float
        // 3x^2-2x^3

        delta = (1 - (currentTime - mAnimationStartTime) / mAnimationDurationTime.toFloat())
        // Eased progress: at the start delta is 1 and the result 0, at the end delta is 0 and the
        // result 1. Halfway, delta 0.5 gives 1 - 0.125 * 2 = 0.75 of the way. After the end time
        // the result grows past 1.
        delta = 1 - delta * delta * delta * (3 - 2 * delta) // smooth curve

        mPointerPos.position.x += (mAnimationTarget.x - mAnimationSource.x) * delta
        mPointerPos.position.y += (mAnimationTarget.y - mAnimationSource.y) * delta

        // Cover animations end on the angle rather than on time, once the renderer returns exactly
        // 0 or 180. An angle of 180 marks the cover in mCurrCover as turned, and 0 leaves it
        // unturned; until then the flipped flag is cleared on each frame.
        if (isFirstCoverFlipping || isSecondCoverFlipping) { // 封面翻转
            if (isFirstCoverFlipping) {
                moveCover(CurlRenderer.Cover.FIRST)
                isFirstCoverFlipped = false
            } else {
                moveCover(CurlRenderer.Cover.SECOND)
                isSecondCoverFlipped = false
            }

            if ((abs(mAngle) == 180f) || (abs(mAngle) == 0f)) {
                isFirstCoverFlipping = false
                isSecondCoverFlipping = false
                mAnimate = false
                if (abs(mAngle) == 180f) {
                    if (mCurrCover == CurlRenderer.Cover.FIRST) isFirstCoverFlipped = true
                    else isSecondCoverFlipped = true
                }

                dispatchAnimationEnd()
            }
            return
        }

        if (currentTime >= mAnimationStartTime + mAnimationDurationTime) {
            // Once time is up, the curl mesh is flattened onto its target side and swapped into
            // that side's role, replacing the static mesh. Landing right after a curl that began
            // on the left shows the previous spread, so mCurrentIndex drops by one; a curl begun
            // on the right is undone without an index change.
            if (mAnimationTargetEvent == SET_CURL_TO_RIGHT) {

                mPageCurl.setMeshFlipped(false)
                mPageCurl.rect = mRenderer!!.getPageRect(CurlRenderer.CurlState.RIGHT)!!
                mPageCurl.reset()

                mRenderer!!.removeCurlMesh(mPageRight, 1)

                // Switch curled page to right
                mPageCurl = mPageRight.also { mPageRight = mPageCurl }

                // 其中一部分交换状态提前了
                if (mCurlState == CurlRenderer.CurlState.LEFT) {
                    mCurrentIndex--
                }
            } else if (mAnimationTargetEvent == SET_CURL_TO_LEFT) {

                // Landing left after a curl that began on the right completes a forward turn, so
                // mCurrentIndex rises by one; a curl begun on the left is undone.
                mPageCurl.setMeshFlipped(true)
                mPageCurl.rect = mRenderer!!.getPageRect(CurlRenderer.CurlState.LEFT)!!
                mPageCurl.reset()

                mRenderer!!.removeCurlMesh(mPageLeft, 2)

                // If left pages are not rendered, drop the curled mesh too
                if (!mRenderLeftPage) {
                    mRenderer!!.removeCurlMesh(mPageCurl, 3)
                }

                // Switch curled page to left
                mPageCurl = mPageLeft.also { mPageLeft = mPageCurl }

                // 其中一部分交换状态提前了
                if (mCurlState == CurlRenderer.CurlState.RIGHT) {
                    mCurrentIndex++
                }
            }
            // Leaves the curl state and requests one more frame so the settled pages are drawn.
            mCurlState = CurlRenderer.CurlState.NONE
            mAnimate = false
            dispatchAnimationEnd()
            requestRender()
            return
        }
        // Between start and end time the eased pointer drives the curl just like a drag.
        updateCurlPos(mPointerPos)
    }

    override fun onDrawFrameFinished() {
        mDrawFrameListener?.onDrawFrameFinished()
    }

    /**
     * The page bitmap size gates updatePages, so pages first appear here; observers hear of the
     * change after the rebuild.
     */
    override fun onPageSizeChanged(width: Int, height: Int) {
        mPageBitmapWidth = width
        mPageBitmapHeight = height
        updatePages()
        requestRender()
        mSizeChangedObserver?.onPageSizeChanged(width, height)
    }

    /**
     * Only redraws and notifies; rebuilding pages waits for onPageSizeChanged from the renderer.
     */
    public override fun onSizeChanged(w: Int, h: Int, ow: Int, oh: Int) {
        super.onSizeChanged(w, h, ow, oh)
        requestRender()
        mSizeChangedObserver?.onSizeChanged(w, h)
    }

    /**
     * Resets the texture state of all three meshes when the renderer reports a new surface.
     */
    override fun onSurfaceCreated() {
        mPageLeft.resetTexture()
        mPageRight.resetTexture()
        mPageCurl.resetTexture()
    }
    // }} ----------------------------------------------------------------------------

    override fun onTouch(view: View, me: MotionEvent): Boolean {
        // Touches are ignored during release animations and before a provider is set, and only the
        // first pointer is handled.
        if (mAnimate || mPageProvider == null) {
            return false
        }

        if (me.actionIndex > 0) return false

        val pageRect = mRenderer!!.getPageRect(CurlRenderer.CurlState.RIGHT)!!
        val pageRectLeft = mRenderer!!.getPageRect(CurlRenderer.CurlState.LEFT)!!

        // Map touch point to GLSurfaceView
        mPointerPos.position.set(me.x, me.y)
        // After translate, mPointerPos is in renderer coordinates, the same space as the page
        // rects used below.
        mRenderer!!.translate(mPointerPos.position)

        if (mEnableTouchPressure) mPointerPos.pressure = me.pressure
        else mPointerPos.pressure = 0.8f


        when (me.action) {
            MotionEvent.ACTION_DOWN -> {

                isTouching = true

                // 记录点击第一个事件
                mFirstEventPos.set(PointF(me.x, me.y))

                // Every gesture starts as a possible tap until a move passes touch slop.
                mPossibleTapGesture = true
                if (mVelocityTracker == null) {
                    mVelocityTracker = VelocityTracker.obtain()
                }
                mVelocityTracker!!.clear()
                mVelocityTracker!!.addMovement(me)
                mDragStartPos.set(mPointerPos.position)
                // Declines the gesture in two cases: at index 0 with the first cover unturned and
                // the touch left of the right page, or at index pageCount with the second cover
                // turned and the touch right of the left page. Any other touch is consumed.
                return (mCurrentIndex != 0 || isFirstCoverFlipped || mDragStartPos.x >= pageRect.left) &&
                        ((mCurrentIndex != mPageProvider!!.pageCount
                                || !isSecondCoverFlipped) || mDragStartPos.x <= pageRectLeft.right)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isTouching = false
                // A release that never passed touch slop is a tap. A lifted finger on the left
                // page reports mCurrentIndex * 2 - 1 and on the right page mCurrentIndex * 2, so
                // at index 3 these are 5 and 6. Cancels, and taps within 500 ms of the last one,
                // end here without animation.
                if (mPossibleTapGesture) {
                    if (me.action == MotionEvent.ACTION_UP && System.currentTimeMillis() - lastTapTime > 500) {
                        lastTapTime = System.currentTimeMillis()
                        if (isOnRect(pageRectLeft, mPointerPos.position)) {
                            mCurlPageGestureListener?.onSingleTap(mCurrentIndex * 2 - 1)
                        } else if (isOnRect(pageRect, mPointerPos.position)) {
                            mCurlPageGestureListener?.onSingleTap(mCurrentIndex * 2)
                        }
                    }
                    return true
                }

                // A drag release animates from the current pointer over 125 ms, for covers as well
                // as curls.
                mAnimationSource.set(mPointerPos.position)
                mAnimationStartTime = System.currentTimeMillis()
                mAnimate = true

                // If the tap is on the same half of the paper than dragging started,
                // animate the paper back to original position. If it's on the different
                // side, then just complete the flipping animation.
                mAnimationTarget.set(mDragStartPos)
                // Velocity is in pixels per second. Beyond 500 in either direction the fling
                // direction picks the side; otherwise the side is whichever side of the right
                // page's left edge the finger is on.
                if (last_velocity_x < -500f || last_velocity_x > 500) {
                    if (last_velocity_x < 0) {
                        mAnimationTarget.x = pageRectLeft.left
                        mAnimationTargetEvent = SET_CURL_TO_LEFT
                        mAnimationDurationTime = 125
                    } else {
                        mAnimationTarget.x = pageRect.right
                        mAnimationTargetEvent = SET_CURL_TO_RIGHT
                        mAnimationDurationTime = 125
                    }
                } else {
                    if (mPointerPos.position.x > pageRect.left) {
                        mAnimationTarget.x = pageRect.right
                        mAnimationTargetEvent = SET_CURL_TO_RIGHT
                        mAnimationDurationTime = 125
                    } else {
                        mAnimationTarget.x = pageRectLeft.left
                        mAnimationTargetEvent = SET_CURL_TO_LEFT
                        mAnimationDurationTime = 125
                    }
                }

                requestRender()
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = mFirstEventPos.x - me.x
                val dy = mFirstEventPos.y - me.y
                // The first move past touch slop, compared squared to avoid a square root, decides
                // what the whole drag does: turn the first cover, turn the second cover, curl a
                // page while the first cover is turned and the second is not, or nothing.
                if (mPossibleTapGesture &&
                    dx*dx + dy*dy > ViewConfiguration.get(context).scaledTouchSlop.let { it * it }) {
                    mPossibleTapGesture = false
                    if (canFlipFirstCover()) {
                        isFirstCoverFlipped = false
                        isFirstCoverFlipping = true
                        moveCover(CurlRenderer.Cover.FIRST)
                    } else if (canFlipSecondCover()) {
                        isSecondCoverFlipped = false
                        isSecondCoverFlipping = true
                        moveCover(CurlRenderer.Cover.SECOND)
                    } else if (isFirstCoverFlipped && !isSecondCoverFlipped) {
                        // A left-side curl needs a previous page and a right-side curl a next one;
                        // the drag start is snapped to that page's outer edge.
                        if (mDragStartPos.x < pageRect.left && mCurrentIndex > 0) {
                            mDragStartPos.x = pageRectLeft.left
                            startCurl(CurlRenderer.CurlState.LEFT)
                        } else if (mDragStartPos.x >= pageRect.left && mCurrentIndex < mPageProvider!!.pageCount) {
                            mDragStartPos.x = pageRect.right
                            startCurl(CurlRenderer.CurlState.RIGHT)
                        }
                        if (mCurlState == CurlRenderer.CurlState.NONE) {
                            return false
                        }
                    } else {
                        // Any other state, such as the second cover already turned, drops the drag
                        // without curling.
                        mCurlState = CurlRenderer.CurlState.NONE
                        mAnimate = false
                        return false
                    }
                    return true
                }
                // This code and the slop branch never run for the same event, so the move that
                // crosses slop is not added to the velocity tracker.
                mVelocityTracker!!.addMovement(me)
                mVelocityTracker!!.computeCurrentVelocity(1000)
                last_velocity_x = mVelocityTracker!!.xVelocity

                // Later moves keep driving whichever cover or curl the slop decision chose.
                if (!isFirstCoverFlipped && isFirstCoverFlipping) {
                    moveCover(CurlRenderer.Cover.FIRST)
                    return true
                }

                if (!isSecondCoverFlipped && isSecondCoverFlipping) {
                    moveCover(CurlRenderer.Cover.SECOND)
                    return true
                }

                if (isFirstCoverFlipped && !isSecondCoverFlipped) {
                    updateCurlPos(mPointerPos)
                }
            }
        }
        return true
    }

    /**
     * Does nothing during animations and touches; otherwise the request is queued through the
     * debounce.
     */
    fun refresh() {
        if (!isAnimationRunning && !isTouching) {
            emitEvent("")
        }
    }

    /**
     * Like moveCover, waits for the activity's mGenerateTextureDone and requires a
     * PMAlbumPreviewActivity host.
     */
    fun refreshCover() {
        val isInit = (context as PMAlbumPreviewActivity).mGenerateTextureDone
        if (!isInit) {
            return
        }
        mRenderer?.refreshCover()
        requestRender()
    }

    /**
     * Target of the debounced refresh flow: rebuilds all pages and redraws.
     */
    fun refreshDebounce() {
        updatePages()
        requestRender()
    }

    fun setAnimationListener(listener: AlbumAnimationListener?) {
        mAnimationListener = listener
    }

    /**
     * Change the background color.
     *
     * @param color - background color.
     */
    override fun setBackgroundColor(color: Int) {
        // Does nothing in the layout editor preview; the color goes to the renderer, not to the
        // View background.
        if (isInEditMode) return
        mRenderer!!.setBackgroundColor(color)
        requestRender()
    }

    fun setCurlPageGestureListener(listener: CurlPageGestureListener?) {
        mCurlPageGestureListener = listener
    }

    fun setCurrentIndex(index: Int) {
        // Clamps index to 0..pageCount, and a negative index or a missing provider gives 0.
        // Example: with 10 pages, index 12 becomes 10, and because 12 exceeds that the second
        // cover is set to 180 and marked turned; index 5 with the second cover turned sets it back
        // to 0.
        mCurrentIndex = if (mPageProvider != null && index >= 0) {
            min(
                index.toDouble(),
                mPageProvider!!.pageCount.toDouble()
            ).toInt()
        } else {
            0
        }
        // Any explicit index also marks the first cover as turned, after placing it at angle 0
        // through the renderer.
        if (!isFirstCoverFlipped) {
            mRenderer?.moveCover(0f, CurlRenderer.Cover.FIRST)
            isFirstCoverFlipped = true
        }
        if (index > mCurrentIndex && !isSecondCoverFlipped) {
            mRenderer?.moveCover(180f, CurlRenderer.Cover.SECOND)
            isSecondCoverFlipped = true
        } else if (mPageProvider != null && index < mPageProvider!!.pageCount && isSecondCoverFlipped) {
            mRenderer?.moveCover(0f, CurlRenderer.Cover.SECOND)
            isSecondCoverFlipped = false
        }
        // Rebuilds the pages for the new index and reports the change as a finished animation.
        RaldeVio.e("ALEX TO: $mCurrentIndex"); updatePages(); requestRender(); dispatchAnimationEnd()
    }

    fun setDrawFrameListener(listener: DrawFrameListener?) {
        mDrawFrameListener = listener
    }

    fun setMargins(left: Float, top: Float, right: Float, bottom: Float) {
        mRenderer!!.setMargins(left, top, right, bottom)
    }

    fun setOnCoverMovedListener(listener: OnCoverMovedListener?) {
        mOnCoverMovedListener = listener
    }


    /**
     * A new provider restarts at index 0 and rebuilds at once; before onPageSizeChanged that
     * rebuild does nothing.
     */
    fun setPageProvider(pageProvider: PageProvider) {
        mPageProvider = pageProvider
        mCurrentIndex = 0
        // 当设置PageProvider的时候,会刷新显示
        updatePages()
        requestRender()
    }

    fun setSizeChangedObserver(observer: SizeChangedObserver?) {
        mSizeChangedObserver = observer
    }

    /**
     * onAnimationRunning and onAnimationEnd arrive on the UI thread through runOnUiThread.
     */
    interface AlbumAnimationListener {
        fun onAnimationStart()
        fun onAnimationRunning()
        fun onAnimationEnd()
    }

    /**
     * Supplies inner pages only; getPageCount adds the two covers on top. preLoadPage is called on
     * the IO dispatcher for indices two and three past the current one, without a check against
     * pageCount.
     */
    interface PageProvider {
        val pageCount: Int
        suspend fun preLoadPage(width: Int, height: Int, index: Int)
        fun updatePage(
            page: CurlPage,
            width: Int,
            height: Int,
            index: Int
        )

        fun getCoverBitmap(): DeferedBitmap?
        fun isStandard(): Boolean
    }

    /**
     * onSizeChanged reports the view size, and onPageSizeChanged reports the page bitmap size from
     * the renderer.
     */
    interface SizeChangedObserver {
        fun onSizeChanged(width: Int, height: Int)
        fun onPageSizeChanged(width: Int, height: Int)
    }

    /**
     * Receives 2 * index - 1 for a tap on the left page and 2 * index for a tap on the right page.
     */
    interface CurlPageGestureListener {
        fun onSingleTap(index: Int)
    }

    /**
     * Forwarded from the renderer after each drawn frame.
     */
    interface DrawFrameListener {
        fun onDrawFrameFinished()
    }

    /**
     * Pointer position in renderer coordinates, plus the pressure that sets the curl radius.
     */
    inner class PointerState {
        var pressure = 0f
        val position: PointF = PointF()
    }

    /**
     * Values of mAnimationTargetEvent, naming the side a released page settles on.
     */
    companion object {
        private const val SET_CURL_TO_LEFT = 1
        private const val SET_CURL_TO_RIGHT = 2
    }
}
