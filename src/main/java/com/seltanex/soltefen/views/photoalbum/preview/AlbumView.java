/*
 * Presents a photo album on an OpenGL surface: a front and a back cover that swing open, and inner
 * pages that curl under the finger. onTouch picks one gesture per drag and feeds the pointer,
 * converted by mRenderer.translate, either to CurlRenderer.moveCover for a cover or to
 * updateCurlPos for a page. Swinging the first cover, swinging the second cover and curling a page
 * are the three gestures. On release a timed animation starts, and onDrawFrame, reached through
 * the CurlRenderer.Observer interface, eases the pointer toward a target; when it ends,
 * onDrawFrame swaps the CurlMesh objects and moves mCurrentIndex. mPageLeft, mPageRight and
 * mPageCurl trade objects constantly, so each method removes them from the renderer, reassigns
 * them and re-adds only the ones with content.
 */
package com.seltanex.soltefen.views.photoalbum.preview;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.seltanex.soltefen.views.photoalbum.preview.CurlRenderer.CurlState;
import fi.harism.curl.CurlMesh;
import fi.harism.curl.CurlPage;

public class AlbumView extends GLSurfaceView implements View.OnTouchListener, CurlRenderer.Observer {
    /**
     * Values for mAnimationTargetEvent, telling onDrawFrame which side the curled page settles on
     * when the release animation ends; any other value, such as the initial 0, leaves the meshes
     * untouched at the end.
     */
    private static final int SET_CURL_TO_LEFT = 1;
    private static final int SET_CURL_TO_RIGHT = 2;
    private boolean mAnimate;
    private AlbumAnimationListener mAnimationListener;
    private long mAnimationDurationTime;
    private PointF mAnimationSource;
    private long mAnimationStartTime;
    private PointF mAnimationTarget;
    private int mAnimationTargetEvent;
    private PointF mCurlDir;
    private PointF mCurlPos;
    private CurlState mCurlState;
    /**
     * Spread position, kept between 0 and the provider's page count; updatePages shows page
     * mCurrentIndex - 1 on the left and page mCurrentIndex on the right.
     */
    private int mCurrentIndex;
    private PointF mDragStartPos;
    private boolean mEnableTouchPressure;
    /**
     * mPageCurl is the mesh that bends; its object is swapped with the left or right mesh when a
     * curl starts or settles, so a field does not keep the same object for long.
     */
    private CurlMesh mPageCurl;
    /**
     * -1 until onPageSizeChanged supplies a size; updatePages does nothing while either value is
     * not positive.
     */
    private int mPageBitmapHeight;
    private PageProvider mPageProvider;
    private int mPageBitmapWidth;
    private CurlMesh mPageLeft;
    private CurlMesh mPageRight;
    private CurlRenderer mRenderer;
    /**
     * Last pointer position in renderer coordinates plus the pressure that shrinks the curl
     * radius; animation frames overwrite it with interpolated positions.
     */
    private PointerPosition mPointerPos;
    private boolean mRenderLeftPage;
    private SizeChangedObserver mSizeChangedObserver;
    private DrawFrameListener mDrawFrameListener;

    private Utils.OnCoverMovedListener mOnCoverMovedListener;
    private CurlPageGestureListener mCurlPageGestureListener;

    @SuppressWarnings({"unused", "RedundantSuppression"})
    public AlbumView(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is ignored; construction is delegated to the two-argument constructor.
        this(context, attrs);
    }

    public AlbumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAnimate = false;
        mAnimationDurationTime = 300;
        mAnimationSource = new PointF();
        mAnimationTarget = new PointF();
        mCurlDir = new PointF();
        mCurlPos = new PointF();
        mCurlState = CurlState.NONE;
        mCurrentIndex = 0;
        mDragStartPos = new PointF();
        mEnableTouchPressure = false;
        mPageBitmapHeight = -1;
        mPageBitmapWidth = -1;
        mPointerPos = new PointerPosition();
        mRenderLeftPage = true;
        init(context);
    }

    public AlbumView(Context context) {
        super(context);
        mAnimate = false;
        mAnimationDurationTime = 300;
        mAnimationSource = new PointF();
        mAnimationTarget = new PointF();
        mCurlDir = new PointF();
        mCurlPos = new PointF();
        mCurlState = CurlState.NONE;
        mCurrentIndex = 0;
        mDragStartPos = new PointF();
        mEnableTouchPressure = false;
        mPageBitmapHeight = -1;
        mPageBitmapWidth = -1;
        mPointerPos = new PointerPosition();
        mRenderLeftPage = true;
        init(context);
        // Only this constructor calls setWillNotDraw(false); the other constructors do not.
        setWillNotDraw(false);
    }

    /**
     * The listener call is posted to the UI thread, so a listener can touch views even though this
     * is also reached from onDrawFrame.
     */
    private void dispatchAnimationEnd() {
        if (mAnimationListener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAnimationListener.onAnimationEnd();
                }
            });
        }
    }

    private void dispatchAnimationRunning() {
        if (mAnimationListener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAnimationListener.onAnimationRunning();
                }
            });
        }
    }

    /**
     * Activity.runOnUiThread runs the task at once when already on the UI thread; any other
     * context falls back to View.post, which queues it.
     */
    private void runOnUiThread(Runnable r) {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).runOnUiThread(r);
        } else {
            post(r);
        }
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    /**
     * Each flipped cover counts as one page: mCurrentIndex 3 with only the first cover flipped
     * gives 4, with both flipped 5.
     */
    public int getCurrentPage() {
        int current = mCurrentIndex;
        if (isFirstCoverFlipped) current++;
        if (isSecondCoverFlipped) current++;
        return current;
    }

    private void init(Context context) {
        // Asks for an 8-bit RGBA surface without depth or stencil buffers, placed above the window
        // with a translucent format so transparent pixels show what lies beneath.
        setEGLConfigChooser(8, 8, 8, 8, 0, 0);
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);

        // When the renderer's remote loading completes, refreshCover redraws the cover.
        mRenderer = new CurlRenderer(this, this, context, new RemoteLoadingListener() {
            @Override
            public void onLoadingComplete() {
                refreshCover();
            }
        });
        setRenderer(mRenderer);

        // With RENDERMODE_WHEN_DIRTY a frame is drawn only after requestRender, so an animation in
        // onDrawFrame keeps going only because each step reaches requestRender through moveCover
        // or setCurlPos.
        this.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        this.setOnTouchListener(this);
        mPageLeft = new CurlMesh(10);
        mPageRight = new CurlMesh(10);
        mPageCurl = new CurlMesh(10);
    }

    /**
     * The renderer turns the pointer into the cover's angle; mAngle and mCurrCover keep it for
     * onDrawFrame and getPosOffset, and the listener gets the angle without its sign.
     */
    private void moveCover(CurlRenderer.Cover cover) {
        mCurrCover = cover;
        mAngle = mRenderer.moveCover(mPointerPos.mPos, cover);
        if (mOnCoverMovedListener != null) {
            mOnCoverMovedListener.onCoverMoved(cover, Math.abs(mAngle));
        }
        requestRender();
        dispatchAnimationRunning();
    }

    /**
     * Does nothing unless mAnimate is set. The pointer is placed between mAnimationSource and
     * mAnimationTarget by an eased fraction of the elapsed time, then drives either a cover or the
     * curl.
     */
    public void onDrawFrame() {
        boolean animationEnd;
        if (!mAnimate) return;
        long currentTime = System.currentTimeMillis();

        // animationEnd is read only in the curl branch; a cover animation ends on its angle, not
        // on the clock.
        if (currentTime >= mAnimationStartTime + mAnimationDurationTime) {
            animationEnd = true;
        } else {
            animationEnd = false;
        }


        mPointerPos.mPos.set(mAnimationSource);

        // t starts as the remaining fraction and the next line turns it into progress: with 125
        // ms, at 0 ms progress is 0; at 62.5 ms t is 0.5, 0.125 × (3 − 1) = 0.25, progress 0.75;
        // at 125 ms progress is 1, so the motion eases to a stop at the target.
        float t = 1f - ((float) (currentTime - mAnimationStartTime) / mAnimationDurationTime);
        t = 1f - (t * t * t * (3f - 2f * t));

        mPointerPos.mPos.x += (mAnimationTarget.x - mAnimationSource.x) * t;
        mPointerPos.mPos.y += (mAnimationTarget.y - mAnimationSource.y) * t;


        // While a cover swings, its flipped flag is cleared every frame and set again only when
        // the angle settles at 180.
        if (isFirstCoverFlipping || isSecondCoverFlipping) {
            if (isFirstCoverFlipping) {
                moveCover(CurlRenderer.Cover.FIRST);
                isFirstCoverFlipped = false;
            } else {
                moveCover(CurlRenderer.Cover.SECOND);
                isSecondCoverFlipped = false;
            }

            // Exact float comparisons: the animation stops only when the renderer reports an angle
            // of exactly 0 or 180; 180 marks mCurrCover as flipped, 0 leaves it closed.
            if (Float.compare(Math.abs(mAngle), 180.0f) == 0 || Float.compare(Math.abs(mAngle), 0.0f) == 0) {
                isFirstCoverFlipping = false;
                isSecondCoverFlipping = false;
                mAnimate = false;
                if (Float.compare(Math.abs(mAngle), 180.0f) == 0) {
                    if (mCurrCover == CurlRenderer.Cover.FIRST)
                        this.isFirstCoverFlipped = true;
                    else
                        this.isSecondCoverFlipped = true;
                }
                dispatchAnimationEnd();
            }
        } else {
            if (!animationEnd) {
                updateCurlPos(mPointerPos);
            } else {
                // Release on the right: the curled mesh becomes the flat right page, and the old
                // right mesh leaves the renderer and becomes the spare curl mesh. A left page
                // dragged back to the right goes back one spread, e.g. mCurrentIndex 3 becomes 2;
                // a right page that falls back keeps the index.
                if (mAnimationTargetEvent == SET_CURL_TO_RIGHT) {
                    // curl target is right page
                    // => release right page resources
                    mPageCurl.isMeshFlipped = false;
                    CurlMesh right = mPageCurl;
                    CurlMesh curl = mPageRight;
                    right.setRect(mRenderer.getPageRect(CurlRenderer.CurlState.RIGHT));
                    right.reset();
                    mRenderer.removeCurlMesh(curl);
                    mPageCurl = curl;
                    mPageRight = right;
                    if (mCurlState == CurlState.LEFT) {
                        --mCurrentIndex;
                    }
                } else if (mAnimationTargetEvent == SET_CURL_TO_LEFT) {
                    // curl target is left page
                    // => update curled page to left page and release old left page resources
                    mPageCurl.isMeshFlipped = true;
                    // Release on the left: the curled mesh, flipped, becomes the left page and the
                    // old left mesh becomes the spare. A right page turned over advances the
                    // spread, e.g. mCurrentIndex 2 becomes 3; a left page that falls back keeps
                    // the index.
                    CurlMesh left = mPageCurl;
                    CurlMesh curl = mPageLeft;
                    left.setRect(mRenderer.getPageRect(CurlRenderer.CurlState.LEFT));
                    left.reset();
                    mRenderer.removeCurlMesh(curl);

                    // With mRenderLeftPage false the new left page is taken out of the renderer
                    // too, so no left page stays on screen.
                    if (!mRenderLeftPage) {
                        mRenderer.removeCurlMesh(left);
                    }

                    mPageCurl = curl;
                    mPageLeft = left;
                    if (mCurlState == CurlState.RIGHT) {
                        ++mCurrentIndex;
                    }
                }

                mCurlState = CurlState.NONE;
                mAnimate = false;
                dispatchAnimationEnd();
                requestRender();
            }
        }
    }

    /**
     * Unlike the animation callbacks, this one is not posted to the UI thread; the listener runs
     * on whichever thread calls this method.
     */
    public void onDrawFrameFinished() {
        if (this.mDrawFrameListener != null)
            mDrawFrameListener.onDrawFrameFinished();
    }

    /**
     * updatePages skips its work until both sizes are positive, so pages first appear after this
     * call.
     */
    public void onPageSizeChanged(int width, int height) {
        mPageBitmapWidth = width;
        mPageBitmapHeight = height;
        updatePages();
        requestRender();
        if (mSizeChangedObserver != null) {
            mSizeChangedObserver.onPageSizeChanged(width, height);
        }
    }

    /**
     * Only requests a frame and notifies the observer; page layout is refreshed through
     * onPageSizeChanged instead.
     */
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        requestRender();
        if (mSizeChangedObserver != null) {
            mSizeChangedObserver.onSizeChanged(width, height);
        }
    }

    /**
     * All three meshes get resetTexture, whatever role each holds at that moment.
     */
    public void onSurfaceCreated() {
        mPageLeft.resetTexture();
        mPageRight.resetTexture();
        mPageCurl.resetTexture();
    }

    /**
     * Raw screen position of ACTION_DOWN, used for the touch-slop test; the drag itself uses
     * mDragStartPos in renderer coordinates. mPossibleTapGesture stays true until the pointer
     * moves beyond the slop.
     */
    private final PointF mFirstEventPos = new PointF();
    private boolean mPossibleTapGesture = true;

    /**
     * Horizontal velocity in pixels per second from the last tracked ACTION_MOVE, reset on
     * ACTION_DOWN; the release uses it to detect a fling.
     */
    private float last_velocity_x = 0.0f;
    private VelocityTracker mVelocityTracker = null;
    @Override
    public boolean onTouch(View view, MotionEvent me) {
        // Touches are ignored while an animation runs or before a page provider is set; returning
        // false leaves the event unconsumed.
        if (!mAnimate && mPageProvider != null) {
            // Only the first pointer is followed; events for another pointer index are declined.
            if (me.getActionIndex() > 0)
                return false;

            RectF rightPageRect = mRenderer.getPageRect(CurlRenderer.CurlState.RIGHT);
            RectF leftPageRect = mRenderer.getPageRect(CurlRenderer.CurlState.LEFT);

            // Converted so the point can be compared with the page and cover rectangles that
            // mRenderer returns.
            mPointerPos.mPos.set(me.getX(), me.getY());
            mRenderer.translate(mPointerPos.mPos);

            if (mEnableTouchPressure) {
                mPointerPos.mPressure = me.getPressure();
            } else {
                // Without real pressure a fixed 0.8 is used, so updateCurlPos uses 0.2 of its
                // default radius, e.g. 20 for a 300-wide page (300 / 3 × 0.2).
                mPointerPos.mPressure = 0.8f;
            }

            switch (me.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    mFirstEventPos.set(new PointF(me.getX(), me.getY()));
                    mPossibleTapGesture = true;
                    last_velocity_x = 0.0f;

                    if (mVelocityTracker == null) {
                        // Retrieve a new VelocityTracker object to watch the velocity of a motion.
                        mVelocityTracker = VelocityTracker.obtain();
                    }
                    // Reset the velocity tracker back to its initial state.
                    mVelocityTracker.clear();
                    // Add a user's movement to the tracker.
                    mVelocityTracker.addMovement(me);

                    mDragStartPos.set(mPointerPos.mPos);

                    // Declines the gesture at the two ends of the album: at index 0 with the first
                    // cover closed, a touch left of the right page; at the last index with the
                    // second cover flipped, a touch right of the left page.
                    if ((mCurrentIndex == 0 && !isFirstCoverFlipped && mDragStartPos.x < rightPageRect.left) ||
                            (mCurrentIndex == mPageProvider.getPageCount() && isSecondCoverFlipped && mDragStartPos.x > leftPageRect.right)) {

                        return false;
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    float xDiff = mFirstEventPos.x - me.getX();
                    float yDiff = mFirstEventPos.y - me.getY();
                    // The first move beyond the system touch slop decides what the drag controls;
                    // that move returns early and is not fed to the velocity tracker, and later
                    // moves skip this block.
                    if (mPossibleTapGesture && Math.sqrt(xDiff * xDiff + yDiff * yDiff) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        // Exclude tap gesture
                        mPossibleTapGesture = false;
                        // Covers are checked before pages, and the first cover before the second,
                        // so a drag that qualifies for a cover swing moves the cover instead of
                        // curling a page.
                        if (canFlipFirstCover())
                        {
                            isFirstCoverFlipped = false;
                            isFirstCoverFlipping = true;
                            moveCover(CurlRenderer.Cover.FIRST);
                            return true;
                        }
                        else if (canFlipSecondCover())
                        {
                            isSecondCoverFlipped = false;
                            isSecondCoverFlipping = true;
                            moveCover(CurlRenderer.Cover.SECOND);
                            return true;
                        }
                        else if (isFirstCoverFlipped && !isSecondCoverFlipped)
                        {
                            // Pages curl only while the album lies open, first cover flipped and
                            // second not. The drag start is moved to the outer edge of the page so
                            // the curl direction is measured from that edge; a left curl needs
                            // mCurrentIndex > 0, a right curl needs it below the page count.
                            if (mDragStartPos.x < rightPageRect.left && mCurrentIndex > 0) {
                                mDragStartPos.x = leftPageRect.left;
                                startCurl(CurlState.LEFT);
                            } else if (mDragStartPos.x >= rightPageRect.left && mCurrentIndex < mPageProvider.getPageCount()) {
                                mDragStartPos.x = rightPageRect.right;
                                startCurl(CurlState.RIGHT);
                            }

                            // If neither condition held, no curl started and the rest of the drag
                            // is declined.
                            return mCurlState != CurlState.NONE;
                        }
                        else {
                            // Nothing can move, e.g. a drag on a closed album outside the cover
                            // rectangles; the state is cleared and the event declined.
                            mCurlState = CurlState.NONE;
                            mAnimate = false;

                            return false;
                        }

                    }

                    mVelocityTracker.addMovement(me);
                    // computeCurrentVelocity(1000) gives pixels per second; only x is kept.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    last_velocity_x = mVelocityTracker.getXVelocity();

                    // Later moves follow the gesture chosen above: a swinging cover, or a curl
                    // while the album is open.
                    if (!isFirstCoverFlipped && isFirstCoverFlipping) {
                        moveCover(CurlRenderer.Cover.FIRST);
                        return true;
                    }

                    if (!isSecondCoverFlipped && isSecondCoverFlipping) {
                        moveCover(CurlRenderer.Cover.SECOND);
                        return true;
                    }

                    if (isFirstCoverFlipped && !isSecondCoverFlipped)
                        updateCurlPos(mPointerPos);
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    // A press that never passed the slop is a tap, reported only on ACTION_UP with
                    // 2·mCurrentIndex − 1 for the left page and 2·mCurrentIndex for the right,
                    // e.g. 5 and 6 at index 3, or −1 for the left page at index 0; the tap is
                    // consumed even on ACTION_CANCEL.
                    if (mPossibleTapGesture) {
                        if (isOnRect(leftPageRect, mPointerPos.mPos)) {
                            if (mCurlPageGestureListener != null && me.getAction() == MotionEvent.ACTION_UP) {
                                mCurlPageGestureListener.onSingleTap(mCurrentIndex * 2 - 1);
                            }
                        } else if (isOnRect(rightPageRect, mPointerPos.mPos)) {
                            if (mCurlPageGestureListener != null && me.getAction() == MotionEvent.ACTION_UP) {
                                mCurlPageGestureListener.onSingleTap(mCurrentIndex * 2);
                            }
                        }

                        return true;
                    }
                    // A drag that neither curls a page nor swings a cover needs no animation.
                    if (mCurlState == CurlState.NONE && !isFirstCoverFlipping && !isSecondCoverFlipping) {
                        return true;
                    }
                    // The animation runs from the release point toward the drag start, with x
                    // replaced by an edge (left edge of the left page or right edge of the right
                    // page) and y returning to where the drag began.
                    mAnimationSource.set(mPointerPos.mPos);
                    mAnimationStartTime = System.currentTimeMillis();
                    mAnimate = true;
                    mAnimationTarget.set(mDragStartPos);

                    // A fling faster than 500 px/s picks the side by its sign, leftward to the
                    // left page; slower releases pick by whether the pointer lies right of the
                    // right page's left edge. Every branch sets 125 ms. Example: a release at −800
                    // px/s settles left even if the finger ended over the right page.
                    if (last_velocity_x < -500.0f || last_velocity_x > 500.0f) {

                        if (last_velocity_x < 0.0f) {
                            mAnimationTarget.x = leftPageRect.left;
                            mAnimationTargetEvent = SET_CURL_TO_LEFT;
                            mAnimationDurationTime = 125;
                        } else {
                            mAnimationTarget.x = rightPageRect.right;
                            mAnimationTargetEvent = SET_CURL_TO_RIGHT;
                            mAnimationDurationTime = 125;
                        }
                    } else if (mPointerPos.mPos.x > rightPageRect.left) {
                        // animate curl to right page
                        mAnimationTarget.x = rightPageRect.right;
                        mAnimationTargetEvent = SET_CURL_TO_RIGHT;
                        mAnimationDurationTime = 125;
                    } else {
                        // animate curl to left page
                        mAnimationTarget.x = leftPageRect.left;
                        mAnimationTargetEvent = SET_CURL_TO_LEFT;
                        mAnimationDurationTime = 125;
                    }

                    // Starts the frame loop; onDrawFrame carries the animation from here.
                    requestRender();

                    break;
                }

            }
            return true;
        }
        return false;
    }

    public void refresh() {
        updatePages();
        requestRender();
    }

    /**
     * Also run when the renderer's remote loading completes.
     */
    public void refreshCover() {
        mRenderer.refreshCover();
        requestRender();
    }

    public void setAnimationListener(AlbumAnimationListener listener) {
        mAnimationListener = listener;
    }

    @Override
    public void setBackgroundColor(int color) {
        // Check if we are in edit-mode.

        if (isInEditMode()) {
            // In the layout editor the color is dropped; otherwise it goes to the renderer and a
            // frame is requested.
            return;
        }

        mRenderer.setBackgroundColor(color);
        requestRender();
    }

    /**
     * Places mPageCurl for curlPos and curlDir, both changed in place. A right curl at or past the
     * right page's right edge, or a left curl at or past the left page's left edge, shows the page
     * flat; otherwise x is clamped to the page's other side.
     */
    private void setCurlPos(PointF curlPos, PointF curlDir, double radius) {
        if (mCurlState == CurlState.RIGHT) {
            RectF pageRect = mRenderer.getPageRect(CurlRenderer.CurlState.RIGHT);

            if (curlPos.x >= pageRect.right) {
                mPageCurl.reset();
                requestRender();
                return;
            }

            if (curlPos.x < pageRect.left) {
                curlPos.x = pageRect.left;
            }

            // pointToLineY is where the curl axis, the line through curlPos perpendicular to
            // curlDir, meets the page's left edge. If it lies beyond top while curlDir.y is
            // negative, or beyond bottom while positive, curlDir is replaced so the axis runs
            // through that corner: (curlPos.y − top, left − curlPos.x) is perpendicular to the
            // segment from curlPos to (left, top).
            if (curlDir.y != 0) {
                float diffX = (curlPos.x - pageRect.left);
                float pointToLineY = curlPos.y + ((diffX * curlDir.x) / curlDir.y);
                if (curlDir.y < 0 && pointToLineY < pageRect.top) {
                    curlDir.x = curlPos.y - pageRect.top;
                    curlDir.y = pageRect.left - curlPos.x;
                } else if (curlDir.y > 0 && pointToLineY > pageRect.bottom) {
                    curlDir.x = pageRect.bottom - curlPos.y;
                    curlDir.y = curlPos.x - pageRect.left;
                }
            }
        } else if (mCurlState == CurlState.LEFT) {
            RectF pageRect = mRenderer.getPageRect(CurlRenderer.CurlState.LEFT);

            if (curlPos.x <= pageRect.left) {
                mPageCurl.reset();
                requestRender();
                return;
            }

            if (curlPos.x > pageRect.right) {
                curlPos.x = pageRect.right;
            }

            // Same corner rule as for the right page, measured against the left page's right edge.
            if (curlDir.y != 0) {
                float diffX = (curlPos.x - pageRect.right);
                float pointToLineY = curlPos.y + ((diffX * curlDir.x) / curlDir.y);
                if (curlDir.y < 0 && pointToLineY < pageRect.top) {
                    curlDir.x = pageRect.top - curlPos.y;
                    curlDir.y = curlPos.x - pageRect.right;
                } else if (curlDir.y > 0 && pointToLineY > pageRect.bottom) {
                    curlDir.x = curlPos.y - pageRect.bottom;
                    curlDir.y = pageRect.right - curlPos.x;
                }
            }
        }

        // A zero-length direction leaves the page flat instead of dividing by zero.
        double sqrt = Math.sqrt(curlDir.x * curlDir.x + curlDir.y * curlDir.y);
        if (sqrt != 0) {
            curlDir.x = (float) (curlDir.x / sqrt);
            curlDir.y = (float) (curlDir.y / sqrt);
            mPageCurl.curl(curlPos, curlDir, radius);
        } else {
            mPageCurl.reset();
        }

        requestRender();
    }

    /**
     * Cover state shared by onTouch, onDrawFrame and setCurrentIndex: a Flipping flag is set while
     * a drag or animation moves that cover; a Flipped flag is set when an animation ends at 180
     * and by setCurrentIndex. mAngle and mCurrCover hold the last moveCover result.
     */
    boolean isFirstCoverFlipped = false;
    boolean isFirstCoverFlipping = false;
    boolean isSecondCoverFlipped = false;
    boolean isSecondCoverFlipping = false;
    private float mAngle = 0.0f;
    private CurlRenderer.Cover mCurrCover = CurlRenderer.Cover.FIRST;

    /**
     * Clamps the index to 0..page count, using 0 for a negative index or with no provider. Asking
     * for an index past the page count also flips the second cover: with 5 pages,
     * setCurrentIndex(7) stores 5 and flips it, while setCurrentIndex(5) does not.
     */
    public void setCurrentIndex(int index) {
        if (mPageProvider != null && index >= 0) {
            mCurrentIndex = Math.min(index, mPageProvider.getPageCount());
        } else {
            mCurrentIndex = 0;
        }

        // Sets the first cover to angle 0 and marks it flipped when it was not, so pages can curl
        // afterwards.
        if (!isFirstCoverFlipped) {
            mRenderer.moveCover(0.0f, CurlRenderer.Cover.FIRST);
            isFirstCoverFlipped = true;
        }

        if (index > mCurrentIndex && !isSecondCoverFlipped) {
            mRenderer.moveCover(180.0f, CurlRenderer.Cover.SECOND);
            isSecondCoverFlipped = true;
        }

        updatePages();
        requestRender();

        // Listeners are told an animation ended although the jump was not animated.
        dispatchAnimationEnd();
    }

    public void setOnCoverMovedListener(Utils.OnCoverMovedListener listener) {
        mOnCoverMovedListener = listener;
    }

    public void setCurlPageGestureListener(CurlPageGestureListener listener) {
        mCurlPageGestureListener = listener;
    }

    public void setDrawFrameListener(DrawFrameListener listener) {
        mDrawFrameListener = listener;
    }

    public void setMargins(float left, float top, float right, float bottom) {
        mRenderer.setMargins(left, top, right, bottom);
    }


    /**
     * Restarts at index 0; the cover flags are left as they are.
     */
    public void setPageProvider(PageProvider pageProvider) {
        mPageProvider = pageProvider;
        mCurrentIndex = 0;
        updatePages();
        requestRender();
    }

    public DeferedBitmap getCoverBitmap() {
        if (mPageProvider != null) {
            return mPageProvider.getCoverBitmap();
        }
        return null;
    }

    /**
     * Adds one page for each cover; 0 without a provider.
     */
    public int getPageCount() {
        if (mPageProvider != null) {
            return mPageProvider.getPageCount() + 2;
        } else {
            return 0;
        }
    }

    /**
     * Progress of the current gesture: |mAngle| / 180 during a cover swing, e.g. 0.5 at 90
     * degrees, otherwise the renderer's offset for the pointer's x. A drag begun left of the right
     * page yields values one lower.
     */
    public float getPosOffset() {
        float offset = 0.0f;

        if (isFirstCoverFlipping || isSecondCoverFlipping)
            offset = Math.abs(mAngle / 180.0f);
        else
            offset = mRenderer.getViewPosOffset(mPointerPos.mPos.x);

        if (mDragStartPos.x < mRenderer.getPageRect(CurlRenderer.CurlState.RIGHT).left)
            --offset;

        return offset;
    }

    public boolean isStandard() {
        if (mPageProvider != null) {
            return mPageProvider.isStandard();
        }
        return false;
    }

    public void setSizeChangedObserver(SizeChangedObserver observer) {
        mSizeChangedObserver = observer;
    }

    /**
     * Prepares the meshes for a curl; updateCurlPos bends it afterwards. All three meshes leave
     * the renderer first and only those with content return.
     */
    private void startCurl(CurlState state) {

        switch (state) {

            // Once right side of the page is pulled to the left.
            case RIGHT: {

                // Remove meshes from renderer.
                mRenderer.removeCurlMesh(mPageLeft);
                mRenderer.removeCurlMesh(mPageRight);
                mRenderer.removeCurlMesh(mPageCurl);

                // Swap the right page mesh and the curl mesh.
                CurlMesh curl = mPageRight;
                // The mesh showing the right page becomes the curl mesh and keeps its texture,
                // while the spare becomes the new right page.
                mPageRight = mPageCurl;
                mPageCurl = curl;

                mPageRight.isMeshFlipped = false;
                mPageCurl.isMeshFlipped = false;

                // If there is a page on the left side, show it.
                if (mCurrentIndex > 0) {
                    // The left mesh keeps the texture it already has; only its placement is
                    // refreshed.
                    mPageLeft.isMeshFlipped = true;
                    mPageLeft.setRect(mRenderer.getPageRect(CurlRenderer.CurlState.LEFT));
                    mPageLeft.reset();
                    if (mRenderLeftPage) {
                        mRenderer.addCurlMesh(mPageLeft);
                    }
                }
                // The page beneath is mCurrentIndex + 1; when the right page is the last one,
                // nothing is drawn under the curl.
                if (mCurrentIndex < mPageProvider.getPageCount() - 1) {
                    // Show the next page underneath the curl mesh.
                    updatePage(mPageRight.getTexturePage(), mCurrentIndex + 1);
                    mPageRight.setRect(mRenderer.getPageRect(CurlRenderer.CurlState.RIGHT));
                    mPageRight.reset();
                    mRenderer.addCurlMesh(mPageRight);
                }
                mPageCurl.setRect(mRenderer.getPageRect(CurlRenderer.CurlState.RIGHT));
                mPageCurl.reset();
                mRenderer.addCurlMesh(mPageCurl);

                mCurlState = CurlState.RIGHT;

                break;
            }
            // Once left side of the page is pulled to the right.
            case LEFT: {

                // Remove meshes from renderer.
                mRenderer.removeCurlMesh(mPageLeft);
                mRenderer.removeCurlMesh(mPageRight);
                mRenderer.removeCurlMesh(mPageCurl);

                // Swap the left page mesh and the curl mesh.
                CurlMesh curl = mPageLeft;
                // The mesh showing page mCurrentIndex − 1 becomes the curl mesh, and page
                // mCurrentIndex − 2 is loaded beneath it when it exists, e.g. index 3 curls page 2
                // over page 1.
                mPageLeft = mPageCurl;
                mPageCurl = curl;

                mPageLeft.isMeshFlipped = true;
                mPageCurl.isMeshFlipped = true;

                // If there is something to put under the curl page.
                if (mCurrentIndex > 1) {
                    updatePage(mPageLeft.getTexturePage(), mCurrentIndex - 2);
                    mPageLeft.setRect(mRenderer.getPageRect(CurlRenderer.CurlState.LEFT));
                    mPageLeft.reset();
                    if (mRenderLeftPage) {
                        mRenderer.addCurlMesh(mPageLeft);
                    }
                }
                // The right page keeps its texture and is placed only when a page exists at this
                // index.
                if (mCurrentIndex < mPageProvider.getPageCount()) {
                    mPageRight.isMeshFlipped = false;
                    mPageRight.setRect(mRenderer.getPageRect(CurlRenderer.CurlState.RIGHT));
                    mPageRight.reset();
                    mRenderer.addCurlMesh(mPageRight);
                }
                // The curl mesh goes onto the right page's rect when mCurlState was already LEFT,
                // otherwise onto the left page's rect.
                if (mCurlState == CurlState.LEFT) {
                    mPageCurl.setRect(mRenderer.getPageRect(CurlRenderer.CurlState.RIGHT));
                } else {
                    mPageCurl.setRect(mRenderer.getPageRect(CurlRenderer.CurlState.LEFT));
                }
                mPageCurl.reset();
                mRenderer.addCurlMesh(mPageCurl);

                mCurlState = CurlState.LEFT;

                break;
            }
        }
    }

    /**
     * Turns the pointer into curl position, direction and radius; the direction runs from the drag
     * start to the pointer, and the position is then shifted along that direction depending on the
     * drag length.
     */
    private void updateCurlPos(PointerPosition pointerPos) {

        // Default curl radius.
        double radius = mRenderer.getPageRect(CurlRenderer.CurlState.RIGHT).width() / 3f;
        // Pressure shrinks the radius; at pressure 1 or more it becomes 0.
        radius = Math.max(1.0f - pointerPos.mPressure, 0.0f) * radius;

        mCurlPos.set(pointerPos.mPos);

        if (mCurlState == CurlState.RIGHT || mCurlState == CurlState.LEFT) {

            // Curl direction from the drag start position.
            mCurlDir.x = mCurlPos.x - mDragStartPos.x;
            mCurlDir.y = mCurlPos.y - mDragStartPos.y;

            // Make sure drag length doesn't exceed curl length.
            float dragDist = (float) Math.sqrt((mCurlDir.x * mCurlDir.x) + (mCurlDir.y * mCurlDir.y));
            float pageWidth = mRenderer.getPageRect(CurlRenderer.CurlState.RIGHT).width();
            // Keeps dragDist + radius·π within two page widths: with width 300, radius 20 and
            // dragDist 560, 560 exceeds 600 − 62.8, so radius becomes 40 / π ≈ 12.7; past 600 it
            // reaches 0.
            if (dragDist > (pageWidth * 2 - radius * Math.PI)) {
                radius = Math.max(pageWidth * 2 - dragDist, 0f) / Math.PI;
            }

            // Once the drag covers radius·π, the curl position sits (d − radius·π) / 2 behind the
            // finger, e.g. radius 20, d 200: (200 − 62.8) / 2 ≈ 68.6. Shorter drags move it ahead
            // by radius·sin(π·√(d / (radius·π))), up to radius at d = radius·π / 4 and back to 0
            // at d = radius·π, where both branches meet.
            if (dragDist >= radius * Math.PI) {
                double translate = (dragDist - radius * Math.PI) / 2;
                mCurlPos.x -= mCurlDir.x * translate / dragDist;
                mCurlPos.y -= mCurlDir.y * translate / dragDist;
            } else {
                double translate = radius * Math.sin(Math.PI * Math.sqrt(dragDist / (radius * Math.PI)));
                mCurlPos.x += mCurlDir.x * translate / dragDist;
                mCurlPos.y += mCurlDir.y * translate / dragDist;
            }
        }

        setCurlPos(mCurlPos, mCurlDir, radius);

        dispatchAnimationRunning();
    }

    /**
     * Callers check the index range; updatePages also checks that the bitmap size is positive.
     */
    private void updatePage(CurlPage page, int pageIndex) {
        page.reset();
        mPageProvider.updatePage(page, mPageBitmapWidth, mPageBitmapHeight, pageIndex);
    }

    /**
     * Rebuilds the meshes from mCurrentIndex and mCurlState. At index 3: no curl shows 2 left and
     * 3 right; a RIGHT curl curls 3 over 4 with 2 on the left; a LEFT curl curls 2 over 1 with 3
     * on the right. An index outside 0..count − 1 leaves that mesh out.
     */
    private void updatePages() {
        if (mPageProvider == null || mPageBitmapWidth <= 0 || mPageBitmapHeight <= 0) {
            return;
        }

        mRenderer.removeCurlMesh(mPageLeft);
        mRenderer.removeCurlMesh(mPageRight);
        mRenderer.removeCurlMesh(mPageCurl);

        int leftIdx = mCurrentIndex - 1;
        int rightIdx = mCurrentIndex;
        int curlIdx = -1;
        if (mCurlState == CurlState.LEFT) {
            curlIdx = leftIdx;
            leftIdx--;
        } else if (mCurlState == CurlState.RIGHT) {
            curlIdx = rightIdx;
            rightIdx++;
        }

        if (rightIdx >= 0 && rightIdx < mPageProvider.getPageCount()) {
            updatePage(mPageRight.getTexturePage(), rightIdx);
            mPageRight.isMeshFlipped = false;
            mPageRight.setRect(mRenderer.getPageRect(CurlRenderer.CurlState.RIGHT));
            mPageRight.reset();
            mRenderer.addCurlMesh(mPageRight);
        }

        if (leftIdx >= 0 && leftIdx < mPageProvider.getPageCount()) {
            updatePage(mPageLeft.getTexturePage(), leftIdx);
            mPageLeft.isMeshFlipped = true;
            mPageLeft.setRect(mRenderer.getPageRect(CurlRenderer.CurlState.LEFT));
            mPageLeft.reset();
            if (mRenderLeftPage) {
                mRenderer.addCurlMesh(mPageLeft);
            }
        }

        if (curlIdx >= 0 && curlIdx < mPageProvider.getPageCount()) {
            updatePage(mPageCurl.getTexturePage(), curlIdx);
            if (mCurlState == CurlState.RIGHT) {
                mPageCurl.isMeshFlipped = false;
                mPageCurl.setRect(mRenderer.getPageRect(CurlRenderer.CurlState.RIGHT));
            } else {
                mPageCurl.isMeshFlipped = true;
                mPageCurl.setRect(mRenderer.getPageRect(CurlRenderer.CurlState.LEFT));
            }
            mPageCurl.reset();
            mRenderer.addCurlMesh(mPageCurl);
        }
    }

    /**
     * The first cover may swing when it is closed and the pointer lies in the SECOND cover's
     * rectangle, or when it is flipped, the pointer lies in the FIRST cover's rectangle and the
     * album is at index 0.
     */
    public boolean canFlipFirstCover() {
        return (!isFirstCoverFlipped &&
                isOnRect(mRenderer.getCoverRect(CurlRenderer.Cover.SECOND), mPointerPos.mPos))
                || (isFirstCoverFlipped &&
                isOnRect(mRenderer.getCoverRect(CurlRenderer.Cover.FIRST), mPointerPos.mPos) &&
                mCurrentIndex == 0);
    }

    /**
     * The second cover may swing when it is closed at the last index with the pointer in the
     * SECOND cover's rectangle, or when both covers are flipped and the pointer is in the FIRST
     * cover's rectangle.
     */
    public boolean canFlipSecondCover() {
        return (!isSecondCoverFlipped && mPageProvider != null && mCurrentIndex == mPageProvider.getPageCount() &&
                isOnRect(mRenderer.getCoverRect(CurlRenderer.Cover.SECOND), mPointerPos.mPos))
                || (isFirstCoverFlipped && isSecondCoverFlipped &&
                isOnRect(mRenderer.getCoverRect(CurlRenderer.Cover.FIRST), mPointerPos.mPos));
    }

    /**
     * Left edge exclusive, right inclusive, and top must be the larger y: (left 0, top 10, right
     * 5, bottom 0) contains (5, 10) but not (0, 5); a rect with top below bottom contains nothing.
     */
    public boolean isOnRect(RectF rect, PointF point) {
        return point.x > rect.left
                && point.x <= rect.right
                && point.y > rect.bottom
                && point.y <= rect.top;
    }

    private class PointerPosition {
        PointF mPos = new PointF();
        float mPressure;
    }

    /**
     * getPageCount counts inner pages only; updatePage fills a page for an index from 0 to count −
     * 1.
     */
    public interface PageProvider {
        int getPageCount();

        /**
         * Width and height are the values last given to onPageSizeChanged.
         */
        void updatePage(CurlPage page, int width, int height, int index);

        DeferedBitmap getCoverBitmap();

        boolean isStandard();
    }

    public interface SizeChangedObserver {
        void onSizeChanged(int width, int height);

        void onPageSizeChanged(int width, int height);
    }

    public interface DrawFrameListener {
        void onDrawFrameFinished();
    }

    /**
     * onAnimationEnd and onAnimationRunning arrive on the UI thread.
     */
    public interface AlbumAnimationListener {
        void onAnimationEnd();

        void onAnimationRunning();

        void onAnimationStart();
    }

    public interface CurlPageGestureListener {
        void onSingleTap(int index);
    }
}
