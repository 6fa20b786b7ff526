/*
 * Shows two facing book pages on an OpenGL surface that is its own renderer, and turns them either
 * with a drag or through programmatic jumps. The right page is index currentRightPage and the left
 * page is index currentRightPage - 1, both laid out in a world space whose y axis grows upward. A
 * turn starts in startTurn or animateToRightPage and runs as a soft curl (startSoftTurn,
 * updateSoftCurlPosition) or as a hard flip (startHardTurn, turnProgress). settleTurn then
 * animates the turn to its end, and finishTurn commits the page, swaps meshes and notifies
 * listeners. The UI thread mutates the meshes, the draw list and the rects while the GL thread
 * draws them, so both sides hold lock.
 */
package com.seltanex.soltefen.widgets.book_layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.PathInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seltanex.soltefen.views.shop.photoalbum.preview.PageBitmapSink;
import com.seltanex.soltefen.views.shop.photoalbum.preview.PageMesh;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import mh.AIPhotoBatch;
import mh.DelayedTask;

/**
 * GLSurfaceView that shows two facing book pages and animates page turns, either as a soft curl
 * or as a hard flip.
 */
public class BookLayout extends GLSurfaceView implements GLSurfaceView.Renderer {
    /**
     * Guards staticRenderMeshes, the page rects and the mesh swaps. onDrawFrame runs on the GL
     * thread while touch, animator and rebuild code runs on the UI thread.
     */
    private final Object lock = new Object();
    /**
     * World extent of the view, set in onSurfaceChanged: x spans [-aspect, aspect], top is 1 and
     * bottom is -1. Because top is larger than bottom, height() is negative.
     */
    private final RectF viewRect = new RectF();
    /**
     * Book area and its two halves in world units. The right page starts at the book's horizontal
     * centre, so both pages have the same width.
     */
    private final RectF bookRect = new RectF();
    private final RectF leftPageRect = new RectF();
    private final RectF rightPageRect = new RectF();
    /**
     * touchPoint holds the finger position, or the animated position during a settle, in world
     * units. startPoint is the origin the curl is measured from.
     */
    private final PointF touchPoint = new PointF();
    private final PointF startPoint = new PointF();
    /**
     * Scratch point and direction for the curl computation, reused on every move to avoid
     * allocation.
     */
    private final PointF curlPoint = new PointF();
    private final PointF curlDirection = new PointF();
    /**
     * Draw list read by onDrawFrame. It holds the left page, the right page and, during a soft
     * turn, the turning sheet, which is always added last.
     */
    private final List<PageMesh> staticRenderMeshes = new ArrayList<>(3);
    /**
     * Drawn on top of the draw list, and only while a hard turn is running.
     */
    private final DelayedTask hardPageMesh = new DelayedTask();

    /**
     * Page indices run from 0 to getPageCount() - 1. Bitmaps are requested at pageBitmapWidth by
     * pageBitmapHeight pixels. The invalidate listener is routed into scheduleTextureRefresh.
     */
    public interface PageProvider {
        int getPageCount();

        @Nullable
        Bitmap getFrontBitmap(int requestedWidth, int requestedHeight, int pageIndex);

        @Nullable
        Bitmap getBackBitmap(int requestedWidth, int requestedHeight, int pageIndex);

        void setInvalidateListener(@Nullable Runnable listener);

        /**
         * A null result falls back to the view's default effect in resolveTurningPageEffect.
         */
        PageEffect getEffectForPage(int pageIndex);
    }

    /**
     * Callbacks receive spread positions (right-page indices), not page indices. A cancelled turn
     * gets onTurnCancelled followed by onTurnFinished with completed false.
     */
    public interface PageTurnListener {
        void onTurnStart(int previousRightPage, int targetRightPage);

        void onTurnFinished(int previousRightPage, int currentRightPage, boolean completed);

        void onTurnCancelled(int startRightPage, int focusedRightPage);
    }

    /**
     * contentX and contentY are fractions in [0, 1] measured from the clicked page's left and top
     * edges.
     */
    public interface PageClickListener {
        void onPageClicked(int pageIndex, boolean leftPage, float contentX, float contentY);
    }

    /**
     * Posted to the UI thread once per readiness cycle. Readiness is cleared whenever the provider
     * or the GL surface changes.
     */
    public interface BookReadyListener {
        void onBookReady();
    }

    public enum PageEffect {
        SOFT,
        HARD
    }

    /**
     * RIGHT turns the right page leftwards to go forward; LEFT turns the left page rightwards to
     * go back.
     */
    public enum TurnSide {
        NONE,
        LEFT,
        RIGHT
    }

    /**
     * The five meshes swap roles instead of reloading textures. The left and right meshes show the
     * static pages, turningMesh is the moving sheet, and the spare meshes hold prefetched textures
     * for the pages that a turn exposes.
     */
    private PageMesh leftMesh = new PageMesh(24);
    private PageMesh rightMesh = new PageMesh(24);
    private PageMesh turningMesh = new PageMesh(24);
    private PageMesh spareRightMesh = new PageMesh(24);
    private PageMesh spareLeftMesh = new PageMesh(24);
    private PageProvider pageProvider;
    private PageClickListener pageClickListener;
    private PageTurnListener pageTurnListener;
    private BookReadyListener bookReadyListener;
    /**
     * Volatile because onDrawFrame reads and sets these flags on the GL thread while the UI thread
     * clears them.
     */
    private volatile boolean bookReady;
    private volatile boolean staticPagesReady;
    private PageEffect defaultPageEffect = PageEffect.SOFT;
    /**
     * Effect of the turn in progress, resolved per page when the turn starts. resetTurnState
     * resets it to the default.
     */
    private PageEffect activePageEffect = defaultPageEffect;
    private TurnSide turnSide = TurnSide.NONE;
    /**
     * Ranges over [0, page count]. At 0 only page 0 is shown, on the right. At the count only the
     * last page is shown, on the left.
     */
    private int currentRightPage;
    private int viewWidth;
    private int viewHeight;
    /**
     * Pixel size requested from the provider: half the book width by the book height. It stays 0
     * until updatePageRects has run, and rebuildStaticPages does nothing while it is 0.
     */
    private int pageBitmapWidth;
    private int pageBitmapHeight;
    /**
     * Page index currently loaded into spareRightMesh or spareLeftMesh, or -1 when that mesh has
     * no known page. It is used to skip redundant texture uploads.
     */
    private int rightTextureIndex = -1;
    private int leftTextureIndex = -1;
    private int rightSpareTextureIndex = -1;
    private int leftSpareTextureIndex = -1;
    /**
     * Each margin is either a fraction of the view size (values up to 1) or pixels; resolveMargin
     * decides which.
     */
    private float marginLeft;
    private float marginTop;
    private float marginRight;
    private float marginBottom;
    /**
     * Hard-turn progress from 0 (flat at the start edge) to 1 (fully flipped). It is passed to
     * hardPageMesh on each frame.
     */
    private float turnProgress;
    private float touchDownX;
    private float touchDownY;
    /**
     * True from startTurn or animateToRightPage until finishTurn; turnSide may be set while this
     * is still false.
     */
    private boolean turning;
    /**
     * Set once the drag passes touchSlop; a set flag keeps the release from counting as a click.
     */
    private boolean dragStarted;
    private boolean touchActive;
    private boolean completeTurnRequested;
    /**
     * True for programmatic turns. The exposed pages are then taken from targetRightPage instead
     * of the neighbouring pages.
     */
    private boolean jumpingToPage;
    /**
     * Chains one-page steps toward jumpTargetPage with shorter settle durations.
     */
    private boolean sequentialJump;
    /**
     * Defers a full rebuild that was requested while a turn was active, until the turn or the
     * gesture ends.
     */
    private boolean rebuildAfterTurn;
    private boolean staticPagesPending;
    /**
     * Collapses several provider invalidations into a single posted refresh.
     */
    private boolean textureRefreshPending;
    private int turnStartPage;
    /**
     * Spread reached if the current turn completes. A sequential jump sets it to one step away,
     * while jumpTargetPage keeps the final destination.
     */
    private int targetRightPage;
    private int jumpTargetPage;
    private TurnSide pendingTurnSide = TurnSide.NONE;
    /**
     * Slop distance in screen pixels, compared against the raw touch offset from ACTION_DOWN.
     */
    private final int touchSlop;
    private VelocityTracker velocityTracker;
    /**
     * Non-null only while a settle animation started by settleTurn is pending or running.
     */
    private ValueAnimator settleAnimator;

    public BookLayout(Context context) {
        this(context, null);
    }

    public BookLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * In the layout editor no EGL setup or renderer is installed, so GL calls must not be reached
     * there. This is why requestRenderSafely checks edit mode.
     */
    public BookLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (isInEditMode()) {
            return;
        }
        setEGLConfigChooser(new AIPhotoBatch());
        // The translucent format, combined with a clear colour of alpha 0, leaves the area outside
        // the book transparent.
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        setZOrderOnTop(true);
        // Keeping the EGL context across pause avoids recreating the mesh textures when the
        // activity resumes.
        setPreserveEGLContextOnPause(true);
        setRenderer(this);
        // Frames are drawn only when requestRender is called, so every state change below ends in
        // requestRenderSafely.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        setClickable(true);
    }

    public void setPageProvider(@Nullable PageProvider provider) {
        setPageProvider(provider, 0);
    }

    /**
     * Cancels any settle animation first, so that the running turn ends against the old provider
     * before the swap. It then unhooks the old provider's invalidate callback and clears all
     * cached texture indices.
     */
    public void setPageProvider(@Nullable PageProvider provider, int rightPage) {
        cancelSettleAnimation();
        if (pageProvider != null) {
            pageProvider.setInvalidateListener(null);
        }
        pageProvider = provider;
        if (pageProvider != null) {
            pageProvider.setInvalidateListener(this::scheduleTextureRefresh);
        }
        bookReady = false;
        staticPagesReady = false;
        staticPagesPending = false;
        rightTextureIndex = -1;
        leftTextureIndex = -1;
        rightSpareTextureIndex = -1;
        leftSpareTextureIndex = -1;
        pendingTurnSide = TurnSide.NONE;
        // The position is clamped to [0, count]. For example, with 10 pages a request for 15
        // becomes 10, which shows only page 9 on the left.
        currentRightPage = provider != null
                ? clamp(rightPage, 0, Math.max(0, provider.getPageCount()))
                : 0;
        resetTurnState();
        refreshPages();
    }

    /**
     * @return number of pages from the provider, or 0 without a provider.
     */
    public int getPageCount() {
        // Negative counts from the provider are treated as 0.
        return pageProvider != null ? Math.max(0, pageProvider.getPageCount()) : 0;
    }

    public int getCurrentRightPage() {
        return currentRightPage;
    }

    /**
     * During a jump this reports the destination spread while the animation is still running.
     */
    public int getDisplayedRightPage() {
        return jumpingToPage ? targetRightPage : currentRightPage;
    }

    /**
     * Animates to a right-page position, clamped to [0, getPageCount()].
     */
    public boolean animateToRightPage(int rightPage) {
        return animateToRightPage(rightPage, false);
    }

    /**
     * Steps one page at a time. Each completed step posts the next one from finishTurn until
     * jumpTargetPage is reached.
     */
    public boolean animateToRightPageSequentially(int rightPage) {
        return animateToRightPage(rightPage, true);
    }

    /**
     * While a turn is running, only the page under the turning sheet is reloaded, so the meshes in
     * motion keep their textures. If a side is chosen but no turn is running, the rebuild waits
     * for rebuildAfterTurn.
     */
    public void refreshPages() {
        if (turnSide != TurnSide.NONE) {
            if (turning) {
                refreshExposedPage();
            } else {
                rebuildAfterTurn = true;
            }
            return;
        }
        rebuildStaticPages();
    }

    /**
     * Equal effects return early without touching a running turn. Otherwise any running turn is
     * cancelled back to its start before the pages are rebuilt.
     */
    public void setPageEffect(@NonNull PageEffect effect) {
        if (defaultPageEffect == effect) {
            return;
        }
        cancelSettleAnimation();
        defaultPageEffect = effect;
        resetTurnState();
        rebuildStaticPages();
    }

    @NonNull
    public PageEffect getPageEffect() {
        return defaultPageEffect;
    }

    public void setOnPageTurnListener(@Nullable PageTurnListener listener) {
        pageTurnListener = listener;
    }

    public void setOnPageClickListener(@Nullable PageClickListener listener) {
        pageClickListener = listener;
    }

    /**
     * A listener set after the book became ready is still called once, through a posted call.
     */
    public void setOnBookReadyListener(@Nullable BookReadyListener listener) {
        bookReadyListener = listener;
        if (listener != null && bookReady) {
            post(() -> {
                // Drops the call if readiness was lost or the listener was replaced before the
                // post ran.
                if (bookReady && bookReadyListener == listener) {
                    listener.onBookReady();
                }
            });
        }
    }

    /**
     * Values up to 1 are interpreted as fractions of the view size; larger values as pixels.
     */
    public void setBookMargins(float left, float top, float right, float bottom) {
        // Negative margins become 0. For example, 0.05 on a 1080-pixel width gives 54 pixels,
        // while 24 stays 24 pixels. Before the first layout the values are only stored and take
        // effect in onSurfaceChanged.
        marginLeft = Math.max(0.0f, left);
        marginTop = Math.max(0.0f, top);
        marginRight = Math.max(0.0f, right);
        marginBottom = Math.max(0.0f, bottom);
        if (viewWidth > 0 && viewHeight > 0) {
            updatePageRects(viewWidth, viewHeight);
        }
    }

    /**
     * Jumps with no animation. A running settle is cancelled first, so its turn reverts before the
     * new position is applied.
     */
    public void setCurrentRightPage(int rightPage) {
        cancelSettleAnimation();
        int count = getPageCount();
        currentRightPage = count != 0 ? clamp(rightPage, 0, count) : 0;
        resetTurnState();
        rebuildStaticPages();
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling may call finishTurn, which notifies the turn listener before the view
        // detaches.
        cancelSettleAnimation();
        recycleVelocityTracker();
        super.onDetachedFromWindow();
    }

    /**
     * Runs on the GL thread for each new context. Readiness is cleared because the mesh textures
     * must be rebuilt for the new context.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        bookReady = false;
        staticPagesReady = false;
        gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        gl.glClearDepthf(1.0f);
        // LEQUAL lets a mesh drawn later at equal depth overwrite an earlier one, so draw order
        // decides overlap.
        gl.glEnable(GL10.GL_DEPTH_TEST);
        gl.glDepthFunc(GL10.GL_LEQUAL);
        gl.glDepthMask(true);
        // Culling is off so that the back of a curled sheet stays visible.
        gl.glDisable(GL10.GL_CULL_FACE);
        gl.glShadeModel(GL10.GL_SMOOTH);
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);

        // Mesh GL state must be initialised on the GL thread, before any draw.
        leftMesh.init();
        rightMesh.init();
        turningMesh.init();
        spareRightMesh.init();
        spareLeftMesh.init();
        hardPageMesh.init();
        // Posted because rebuildStaticPages reads view state owned by the UI thread.
        post(this::rebuildStaticPages);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        bookReady = false;
        staticPagesReady = false;
        viewWidth = width;
        viewHeight = height;
        gl.glViewport(0, 0, width, height);
        // Math.max avoids division by zero for a zero-height surface. For example, 1080 by 1920
        // gives aspect 0.5625, so x spans [-0.5625, 0.5625].
        float aspect = width / (float) Math.max(1, height);
        viewRect.set(-aspect, 1.0f, aspect, -1.0f);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        gl.glOrthof(viewRect.left, viewRect.right, viewRect.bottom, viewRect.top, -10.0f, 10.0f);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
        // Sets the page rects and bitmap sizes and posts the first full rebuild.
        updatePageRects(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Colour and depth are both cleared, since every frame redraws all meshes.
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        gl.glLoadIdentity();
        // Held for the whole draw so that no mesh swap or list change can happen halfway through a
        // frame.
        synchronized (lock) {
            for (PageMesh mesh : staticRenderMeshes) {
                mesh.draw(gl);
            }
            // The hard sheet is drawn after the static pages so that it appears over them. The
            // last argument selects the flip direction.
            if (turning && activePageEffect == PageEffect.HARD) {
                hardPageMesh.drawHardTurn(gl, turnProgress, turnSide == TurnSide.RIGHT);
            }
        }
        // Readiness is reported only after a frame has actually been drawn with pages.
        dispatchBookReadyIfNeeded();
    }

    /**
     * Handles every gesture through to settleTurn or a click. Without a provider, pages or a
     * laid-out book, the touch is declined so that parents receive it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || pageProvider == null || getPageCount() == 0 || !hasBookRect()) {
            return false;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A press during a settle animation is consumed but otherwise ignored.
                if (settleAnimator != null && settleAnimator.isRunning()) {
                    return true;
                }
                translateTouch(touchPoint, event.getX(), event.getY());
                // Returning false for a press outside the book lets the rest of that gesture go
                // elsewhere.
                if (!contains(bookRect, touchPoint)) {
                    return false;
                }
                // Raw screen coordinates are kept because touchSlop is measured in pixels;
                // touchPoint holds world units.
                touchDownX = event.getX();
                touchDownY = event.getY();
                dragStarted = false;
                turning = false;
                turnProgress = 0.0f;
                touchActive = true;
                pendingTurnSide = TurnSide.NONE;
                completeTurnRequested = false;
                startPoint.set(touchPoint);
                obtainVelocityTracker(event);
                // Prefetching on press lets the page under the sheet be loaded before the drag
                // passes the slop.
                prepareAdjacentPageTextures();
                return true;
            case MotionEvent.ACTION_MOVE:
                addVelocityMovement(event);
                translateTouch(touchPoint, event.getX(), event.getY());
                float dx = event.getX() - touchDownX;
                float dy = event.getY() - touchDownY;
                // The side is chosen once, when the drag first passes the slop, from the sign of
                // dx. For example, a leftward drag on the last spread yields NONE, so the gesture
                // turns nothing and does not count as a click.
                if (!dragStarted && Math.hypot(dx, dy) >= touchSlop) {
                    dragStarted = true;
                    turnSide = resolveTurnSideForDrag(dx);
                    if (turnSide != TurnSide.NONE) {
                        // The curl origin moves to the outer edge of the turning page and keeps
                        // the touch y, so the sheet folds from its edge.
                        startPoint.x = turnSide == TurnSide.RIGHT ? rightPageRect.right : leftPageRect.left;
                        // Stops scrolling parents from taking over the gesture once a turn is
                        // under way.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        startTurn();
                    }
                }
                // Runs on every move after the turn starts, including the move that started it.
                if (turning) {
                    updateTurnPosition();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A touch that began during a settle animation was ignored, so its release is too.
                if (settleAnimator != null && settleAnimator.isRunning()) {
                    return true;
                }
                // The finger is up, so a turn resumed later may settle by itself.
                touchActive = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                addVelocityMovement(event);
                // A side is recorded but no turn runs; only the release's wish to complete is
                // kept, for resumePendingTurnIfReady.
                if (!turning && pendingTurnSide != TurnSide.NONE) {
                    completeTurnRequested = event.getActionMasked() != MotionEvent.ACTION_CANCEL
                            && shouldCompleteTurn();
                    recycleVelocityTracker();
                    if (!completeTurnRequested) {
                        resetTurnState();
                    }
                    return true;
                }
                // A cancel always sends the page back; a release completes according to velocity
                // and position.
                if (dragStarted && turning && turnSide != TurnSide.NONE) {
                    boolean complete = event.getActionMasked() != MotionEvent.ACTION_CANCEL
                            && shouldCompleteTurn();
                    recycleVelocityTracker();
                    settleTurn(complete);
                    return true;
                }
                // A press and release without crossing the slop counts as a click on the page
                // under the finger.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && !dragStarted) {
                    performClick();
                    dispatchPageClick(event.getX(), event.getY());
                }
                recycleVelocityTracker();
                resetTurnState();
                // Applies a rebuild that was deferred while the side was chosen.
                if (rebuildAfterTurn) {
                    rebuildAfterTurn = false;
                    rebuildStaticPages();
                } else {
                    requestRenderSafely();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }

    // --- private helpers ---

    private void addVelocityMovement(@NonNull MotionEvent event) {
        // The tracker exists only between press and release, so moves outside a gesture are
        // ignored.
        if (velocityTracker != null) {
            velocityTracker.addMovement(event);
        }
    }

    /**
     * Clears the field before cancelling so that onAnimationEnd does not finish the turn a second
     * time. The listener's cancelled flag already blocks that call. The turn is then finished here
     * as not completed, so even a programmatic jump reverts to its starting spread.
     */
    private void cancelSettleAnimation() {
        ValueAnimator animator = settleAnimator;
        if (animator != null) {
            settleAnimator = null;
            animator.cancel();
            if (turning) {
                finishTurn(false);
            }
        }
    }

    /**
     * Equivalent to min(max, value) bounded below by min. When min exceeds max, the result is min.
     */
    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Keeps the soft fold attached at the spine. It clamps the curl centre to the page, re-aims
     * the direction through a spine corner, normalises it and bends turningMesh.
     */
    private void constrainCurlToSpine(@NonNull PointF center,
                                      @NonNull PointF direction,
                                      float radius) {
        RectF page = turnSide == TurnSide.RIGHT ? rightPageRect : leftPageRect;
        if (turnSide == TurnSide.RIGHT) {
            // With the centre at or beyond the outer edge the sheet has not lifted, so it is drawn
            // flat.
            if (center.x >= page.right) {
                turningMesh.flush();
                requestRenderSafely();
                return;
            }
            // The centre may not cross the spine at page.left.
            center.x = Math.max(center.x, page.left);
            if (direction.y != 0.0f) {
                // Y at which the fold line crosses the spine's x. The fold line passes through the
                // centre perpendicular to direction, so it satisfies (x - cx)·dx + (y - cy)·dy =
                // 0.
                float spineY = center.y + (center.x - page.left) * direction.x / direction.y;
                // The new direction is perpendicular to the vector from the centre to the spine's
                // top or bottom corner, so the fold line passes through that corner.
                if (direction.y < 0.0f && spineY < page.top) {
                    direction.set(center.y - page.top, page.left - center.x);
                } else if (direction.y > 0.0f && spineY > page.bottom) {
                    direction.set(page.bottom - center.y, center.x - page.left);
                }
            }
        } else {
            if (center.x <= page.left) {
                turningMesh.flush();
                requestRenderSafely();
                return;
            }
            center.x = Math.min(center.x, page.right);
            if (direction.y != 0.0f) {
                float spineY = center.y + (center.x - page.right) * direction.x / direction.y;
                if (direction.y < 0.0f && spineY < page.top) {
                    direction.set(page.top - center.y, center.x - page.right);
                } else if (direction.y > 0.0f && spineY > page.bottom) {
                    direction.set(center.y - page.bottom, page.right - center.x);
                }
            }
        }

        // A near-zero direction cannot be normalised, so the sheet is drawn flat instead.
        float length = (float) Math.hypot(direction.x, direction.y);
        if (length <= 0.0001f) {
            turningMesh.flush();
        } else {
            direction.x /= length;
            direction.y /= length;
            turningMesh.bend(center, direction, radius);
        }
        requestRenderSafely();
    }

    /**
     * The y test is reversed because world top is greater than world bottom.
     */
    private static boolean contains(@NonNull RectF rect, @NonNull PointF point) {
        return point.x >= rect.left
                && point.x <= rect.right
                && point.y <= rect.top
                && point.y >= rect.bottom;
    }

    // World coordinates grow upwards, so a valid book rect has top above bottom.
    private boolean hasBookRect() {
        // False until updatePageRects has run with a valid size and margins.
        return bookRect.right > bookRect.left && bookRect.top > bookRect.bottom;
    }

    /**
     * Maps pixels linearly across viewRect. For example, on a 1080-pixel width with aspect 0.5625,
     * x 540 maps to -0.5625 + 1.125 × 0.5 = 0.
     */
    private float screenToWorldX(float screenX) {
        return viewRect.left + viewRect.width() * screenX / Math.max(1, viewWidth);
    }

    /**
     * viewRect.height() is -2, so screen y 0 maps to 1 and the bottom edge maps to -1. Math.max
     * guards against dividing by a zero size before layout.
     */
    private float screenToWorldY(float screenY) {
        return viewRect.top + viewRect.height() * screenY / Math.max(1, viewHeight);
    }

    /**
     * Reuses a tracker kept from an earlier gesture and clears its history, so that only this
     * gesture's velocity counts.
     */
    private void obtainVelocityTracker(@NonNull MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.clear();
        velocityTracker.addMovement(event);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Builds the draw list for the current spread from the provider. It clears the list when there
     * is no provider, no bitmap size or no pages, and it marks the book ready to report.
     */
    private void rebuildStaticPages() {
        if (pageProvider == null || pageBitmapWidth <= 0 || pageBitmapHeight <= 0) {
            staticPagesReady = false;
            synchronized (lock) {
                staticRenderMeshes.clear();
            }
            requestRenderSafely();
            return;
        }
        int pageCount = getPageCount();
        if (pageCount == 0) {
            staticPagesReady = false;
            synchronized (lock) {
                staticRenderMeshes.clear();
            }
            requestRenderSafely();
            return;
        }
        // The count may have shrunk since the last rebuild. For example, with 5 pages and position
        // 7, the position becomes 5, which shows page 4 alone on the left.
        currentRightPage = clamp(currentRightPage, 0, pageCount);
        staticPagesPending = false;
        synchronized (lock) {
            staticRenderMeshes.clear();
            // Each side is added only if it has a page: position 0 has no left page, and position
            // count has no right page.
            if (currentRightPage > 0) {
                updateMeshPage(leftMesh, currentRightPage - 1);
                leftMesh.mirrored = true;
                leftMesh.setBounds(leftPageRect);
                leftMesh.flush();
                staticRenderMeshes.add(leftMesh);
            }
            if (currentRightPage < pageCount) {
                updateMeshPage(rightMesh, currentRightPage);
                rightMesh.mirrored = false;
                rightMesh.setBounds(rightPageRect);
                rightMesh.flush();
                staticRenderMeshes.add(rightMesh);
            }
            // The static meshes were just reloaded, so the prefetch cache is cleared to force the
            // spare meshes to be reloaded for the new neighbours.
            rightTextureIndex = -1;
            leftTextureIndex = -1;
            prepareAdjacentPageTextures(pageCount);
            // A spread with no pages is not treated as ready.
            staticPagesReady = !staticRenderMeshes.isEmpty();
        }
        requestRenderSafely();
    }

    /**
     * Reloads the page revealed beneath a turning sheet. In a soft turn that is the static mesh
     * swapped in by startSoftTurn; in a hard turn it is turningMesh, which startHardTurn uses as
     * the flat under-page.
     */
    private void refreshExposedPage() {
        TurnSide side = turnSide;
        PageMesh mesh;
        int pageIndex;
        RectF rect;
        boolean mirrored;
        if (side == TurnSide.RIGHT) {
            pageIndex = getExposedRightPageIndex();
            mesh = activePageEffect == PageEffect.SOFT ? rightMesh : turningMesh;
            rect = rightPageRect;
            mirrored = false;
        } else {
            pageIndex = getExposedLeftPageIndex();
            mesh = activePageEffect == PageEffect.SOFT ? leftMesh : turningMesh;
            rect = leftPageRect;
            mirrored = true;
        }
        // When no page lies beneath the sheet, a full rebuild is deferred to the end of the turn
        // instead.
        if (pageIndex < 0 || pageIndex >= getPageCount()) {
            rebuildAfterTurn = true;
            return;
        }
        synchronized (lock) {
            updateMeshPage(mesh, pageIndex);
            mesh.mirrored = mirrored;
            mesh.setBounds(rect);
            mesh.flush();
        }
        requestRenderSafely();
    }

    /**
     * In edit mode no renderer is set, so the render request is skipped.
     */
    private void requestRenderSafely() {
        if (!isInEditMode()) {
            requestRender();
        }
    }

    /**
     * Clears only gesture and turn state. The page position, meshes and texture cache are kept,
     * and the turn bookkeeping is collapsed onto the current spread.
     */
    private void resetTurnState() {
        turnSide = TurnSide.NONE;
        turning = false;
        jumpingToPage = false;
        sequentialJump = false;
        dragStarted = false;
        turnProgress = 0.0f;
        activePageEffect = defaultPageEffect;
        turnStartPage = currentRightPage;
        targetRightPage = currentRightPage;
        jumpTargetPage = currentRightPage;
        pendingTurnSide = TurnSide.NONE;
        completeTurnRequested = false;
        touchActive = false;
    }

    /**
     * Maps the drag sign to a side, but only when a page exists to turn. For example, with 6 pages
     * at position 6 a leftward drag yields NONE.
     */
    private TurnSide resolveTurnSideForDrag(float dx) {
        if (dx < 0.0f && currentRightPage < getPageCount()) {
            return TurnSide.RIGHT;
        }
        if (dx > 0.0f && currentRightPage > 0) {
            return TurnSide.LEFT;
        }
        return TurnSide.NONE;
    }

    /**
     * Asks the provider for the effect of the sheet being turned, which is page currentRightPage
     * going forward or currentRightPage - 1 going back.
     */
    @NonNull
    private PageEffect resolveTurningPageEffect() {
        if (pageProvider == null) {
            return defaultPageEffect;
        }
        // For example, a backward turn at position 4 turns page 3.
        int pageIndex = turnSide == TurnSide.RIGHT ? currentRightPage : currentRightPage - 1;
        if (pageIndex < 0 || pageIndex >= getPageCount()) {
            return defaultPageEffect;
        }
        PageEffect effect = pageProvider.getEffectForPage(pageIndex);
        return effect != null ? effect : defaultPageEffect;
    }

    /**
     * Several invalidations before the post runs collapse into one refresh, which always runs on
     * the UI thread.
     */
    private void scheduleTextureRefresh() {
        if (textureRefreshPending) {
            return;
        }
        textureRefreshPending = true;
        post(() -> {
            textureRefreshPending = false;
            refreshPages();
        });
    }

    /**
     * Runs on the GL thread after each frame. Once the pages, rect and bitmap size are all in
     * place it sets bookReady, which stays set until a surface or provider change clears it.
     */
    private void dispatchBookReadyIfNeeded() {
        if (!bookReady
                && staticPagesReady
                && pageProvider != null
                && pageBitmapWidth > 0
                && pageBitmapHeight > 0
                && hasBookRect()) {
            bookReady = true;
            BookReadyListener listener = bookReadyListener;
            if (listener != null) {
                // The check inside the post drops the call if readiness was reset or the listener
                // was replaced in the meantime.
                post(() -> {
                    if (bookReady && bookReadyListener == listener) {
                        listener.onBookReady();
                    }
                });
            }
        }
    }

    /**
     * Converts a tap into a page index and fractional content position, and ignores taps where no
     * page is shown.
     */
    private void dispatchPageClick(float screenX, float screenY) {
        PageClickListener listener = pageClickListener;
        if (listener == null) {
            return;
        }
        float worldX = screenToWorldX(screenX);
        float worldY = screenToWorldY(screenY);
        // Taps left of the spine hit the left page, whose index is one below the spread position.
        boolean leftPage = worldX < rightPageRect.left;
        int pageIndex = leftPage ? currentRightPage - 1 : currentRightPage;
        RectF page = leftPage ? leftPageRect : rightPageRect;
        // At position 0 a tap on the empty left half gives index -1 and is ignored.
        if (pageIndex < 0
                || pageIndex >= getPageCount()
                || page.width() <= 0.0f
                || page.height() == 0.0f) {
            return;
        }
        float contentX = clamp((worldX - page.left) / page.width(), 0.0f, 1.0f);
        // Both numerator and denominator are negative below the top edge. For example, with top
        // 0.8, bottom -0.8 and worldY 0, the result is -0.8 / -1.6 = 0.5.
        float contentY = clamp((worldY - page.top) / (page.bottom - page.top), 0.0f, 1.0f);
        listener.onPageClicked(pageIndex, leftPage, contentX, contentY);
    }

    /**
     * Starts a one-page turn on turnSide. It first ensures the spare mesh holds the page the turn
     * will expose, then records start and target and notifies the listener, then hands off to the
     * soft or hard setup.
     */
    private void startTurn() {
        if (turning || turnSide == TurnSide.NONE) {
            return;
        }
        // Going forward the exposed page is two past the turning sheet's index; going back it is
        // the left page of the previous spread. For example, at position 4 these are pages 5 and
        // 2.
        int prefetchIndex = turnSide == TurnSide.RIGHT
                ? currentRightPage + 1 : currentRightPage - 2;
        boolean needsPrefetch = turnSide == TurnSide.RIGHT
                ? prefetchIndex < getPageCount() && rightTextureIndex != prefetchIndex
                : prefetchIndex >= 0 && leftTextureIndex != prefetchIndex;
        if (needsPrefetch && pageProvider != null && prefetchIndex >= 0 && prefetchIndex < getPageCount()) {
            synchronized (lock) {
                if (turnSide == TurnSide.RIGHT) {
                    updateMeshPage(spareRightMesh, prefetchIndex);
                    rightTextureIndex = prefetchIndex;
                } else {
                    updateMeshPage(spareLeftMesh, prefetchIndex);
                    leftTextureIndex = prefetchIndex;
                }
            }
        }
        // Any waiting turn is now the active one.
        pendingTurnSide = TurnSide.NONE;
        completeTurnRequested = false;
        jumpingToPage = false;
        turnStartPage = currentRightPage;
        // A drag turn always moves exactly one spread.
        targetRightPage = turnStartPage + (turnSide == TurnSide.RIGHT ? 1 : -1);
        turning = true;
        activePageEffect = resolveTurningPageEffect();
        PageTurnListener listener = pageTurnListener;
        if (listener != null) {
            listener.onTurnStart(turnStartPage, targetRightPage);
        }
        // The effect is resolved before the listener is called, so the setup below uses the
        // turning page's own effect.
        if (activePageEffect == PageEffect.HARD) {
            startHardTurn();
        } else {
            startSoftTurn();
        }
    }

    /**
     * Swaps mesh references so that no texture is uploaded for the sheet in motion. The old right
     * (or left) mesh becomes the turning sheet, the spare with the exposed page becomes the static
     * page, and the old turning mesh becomes the spare. For example, at position 2 going forward,
     * page 2 curls over page 3 while page 1 stays on the left.
     */
    private void startSoftTurn() {
        synchronized (lock) {
            staticRenderMeshes.clear();
            if (turnSide == TurnSide.RIGHT) {
                int exposedPage = getExposedRightPageIndex();
                // A jump exposes the destination spread rather than the neighbour, so that page is
                // loaded here if the prefetch missed it.
                if (jumpingToPage
                        && rightTextureIndex != exposedPage
                        && exposedPage < getPageCount()) {
                    updateMeshPage(spareRightMesh, exposedPage);
                    rightTextureIndex = exposedPage;
                }
                PageMesh oldRight = turningMesh;
                turningMesh = rightMesh;
                rightMesh = spareRightMesh;
                spareRightMesh = oldRight;
                if (currentRightPage > 0) {
                    staticRenderMeshes.add(leftMesh);
                }
                if (exposedPage < getPageCount()) {
                    rightMesh.mirrored = false;
                    rightMesh.setBounds(rightPageRect);
                    rightMesh.flush();
                    staticRenderMeshes.add(rightMesh);
                }
                // Bounds are set before the flush, so the sheet starts flat over its page.
                turningMesh.mirrored = false;
                turningMesh.setBounds(rightPageRect);
            } else {
                int exposedPage = getExposedLeftPageIndex();
                if (jumpingToPage
                        && leftTextureIndex != exposedPage
                        && exposedPage >= 0) {
                    updateMeshPage(spareLeftMesh, exposedPage);
                    leftTextureIndex = exposedPage;
                }
                PageMesh oldLeft = turningMesh;
                turningMesh = leftMesh;
                leftMesh = spareLeftMesh;
                spareLeftMesh = oldLeft;
                if (exposedPage >= 0) {
                    leftMesh.mirrored = true;
                    leftMesh.setBounds(leftPageRect);
                    leftMesh.flush();
                    staticRenderMeshes.add(leftMesh);
                }
                if (currentRightPage < getPageCount()) {
                    staticRenderMeshes.add(rightMesh);
                }
                turningMesh.mirrored = true;
                turningMesh.setBounds(leftPageRect);
            }
            // Added last so that it is drawn over both static pages.
            turningMesh.flush();
            staticRenderMeshes.add(turningMesh);
        }
        // Positions the curl at the current touch point immediately; for a jump that is the flat
        // start position.
        updateTurnPosition();
    }

    /**
     * Sets up a hard flip. The turning page's front and back bitmaps go to hardPageMesh, and
     * turningMesh is reused as the flat page revealed underneath.
     */
    private void startHardTurn() {
        // Same turning-page index as resolveTurningPageEffect.
        int pageIndex = turnSide == TurnSide.RIGHT ? currentRightPage : currentRightPage - 1;
        PageProvider provider = pageProvider;
        if (provider == null) {
            return;
        }
        // Bitmaps are fetched before taking the lock, so provider work does not stall drawing.
        Bitmap frontBitmap = provider.getFrontBitmap(pageBitmapWidth, pageBitmapHeight, pageIndex);
        Bitmap backBitmap = provider.getBackBitmap(pageBitmapWidth, pageBitmapHeight, pageIndex);
        synchronized (lock) {
            staticRenderMeshes.clear();
            if (turnSide == TurnSide.RIGHT) {
                if (currentRightPage > 0) {
                    staticRenderMeshes.add(leftMesh);
                }
                // The right static mesh is left out of the list; turningMesh shows the page
                // beneath the flipping sheet instead.
                int nextPageIndex = getExposedRightPageIndex();
                if (nextPageIndex < getPageCount()) {
                    updateMeshPage(turningMesh, nextPageIndex);
                    turningMesh.mirrored = false;
                    turningMesh.setBounds(rightPageRect);
                    turningMesh.flush();
                    staticRenderMeshes.add(turningMesh);
                }
                hardPageMesh.setTurnPages(frontBitmap, backBitmap, rightPageRect);
            } else {
                int nextPageIndex = getExposedLeftPageIndex();
                if (nextPageIndex >= 0) {
                    updateMeshPage(turningMesh, nextPageIndex);
                    turningMesh.mirrored = true;
                    turningMesh.setBounds(leftPageRect);
                    turningMesh.flush();
                    staticRenderMeshes.add(turningMesh);
                }
                if (currentRightPage < getPageCount()) {
                    staticRenderMeshes.add(rightMesh);
                }
                hardPageMesh.setTurnPages(frontBitmap, backBitmap, leftPageRect);
            }
        }
        updateTurnPosition();
    }

    /**
     * Hard turns depend only on the horizontal touch position; soft turns use the full drag
     * vector.
     */
    private void updateTurnPosition() {
        if (activePageEffect == PageEffect.HARD) {
            turnProgress = calculateHardProgress(touchPoint.x);
            requestRenderSafely();
        } else {
            updateSoftCurlPosition();
        }
    }

    /**
     * Progress is the distance travelled from the start edge over the full book width. For
     * example, with a page width of 0.5 a right turn at the spine gives 0.5 / 1.0 = 0.5, and at
     * the far left edge it gives 1.
     */
    private float calculateHardProgress(float curlX) {
        // The right page width stands for both pages, since the book is split at its centre; the
        // minimum avoids division by zero.
        float pageWidth = Math.max(0.001f, rightPageRect.width());
        if (turnSide == TurnSide.RIGHT) {
            return clamp((rightPageRect.right - curlX) / (pageWidth * 2.0f), 0.0f, 1.0f);
        }
        return clamp((curlX - leftPageRect.left) / (pageWidth * 2.0f), 0.0f, 1.0f);
    }

    /**
     * Derives the curl centre and direction from the drag vector, then passes them to
     * constrainCurlToSpine.
     */
    private void updateSoftCurlPosition() {
        float pageWidth = rightPageRect.width();
        // The curl radius is 12% of the page width.
        float curlRadius = pageWidth * 0.12f;
        curlPoint.set(touchPoint);
        curlDirection.x = curlPoint.x - startPoint.x;
        curlDirection.y = curlPoint.y - startPoint.y;
        float distance = (float) Math.hypot(curlDirection.x, curlDirection.y);
        // Without movement the direction is undefined, so the sheet stays flat.
        if (distance < 0.0001f) {
            turningMesh.flush();
            requestRenderSafely();
            return;
        }

        // curlLength is the length of sheet wrapped around a half cylinder of this radius.
        double curlLength = curlRadius * Math.PI;
        // Near full travel (twice the page width) the wrap shrinks to the remaining distance, so
        // the sheet lies flat when it arrives. For example, with page width 1 and radius 0.12 the
        // wrap is 0.377; at distance 1.8 it becomes 0.2, and the radius becomes about 0.064.
        if (distance > pageWidth * 2.0f - curlLength) {
            curlLength = Math.max(pageWidth * 2.0f - distance, 0.0001f);
            curlRadius = (float) (curlLength / Math.PI);
        }

        // Past the wrap length, the fold sits back from the finger by half the excess. For
        // example, at distance 1.0 the centre moves back by (1.0 - 0.377) / 2 ≈ 0.31.
        if (distance >= curlLength) {
            double backLength = (distance - curlLength) * 0.5d;
            curlPoint.x -= curlDirection.x * backLength / distance;
            curlPoint.y -= curlDirection.y * backLength / distance;
        } else {
            // Early in the drag, the centre is pushed ahead of the finger by radius ×
            // sin(π·√(distance / curlLength)). That offset is 0 at the start and falls back to 0
            // at distance = curlLength, so it meets the other branch without a jump.
            double progress = Math.sqrt(distance / curlLength);
            double backLength = curlRadius * Math.sin(Math.PI * progress);
            curlPoint.x += curlDirection.x * backLength / distance;
            curlPoint.y += curlDirection.y * backLength / distance;
        }
        constrainCurlToSpine(curlPoint, curlDirection, curlRadius);
    }

    /**
     * Writes the world-space position of a screen point into target.
     */
    private void translateTouch(PointF target, float screenX, float screenY) {
        target.set(screenToWorldX(screenX), screenToWorldY(screenY));
    }

    /**
     * Animates touchPoint in a straight line to the edge where the turn ends, driving
     * updateTurnPosition each frame, and calls finishTurn when the animation ends without being
     * cancelled.
     */
    private void settleTurn(boolean complete) {
        final float startX = touchPoint.x;
        final float startY = touchPoint.y;
        final float endX;
        // The end keeps the curl origin's y, so the sheet comes to rest level with its start.
        final float endY = startPoint.y;
        // Completing ends at the opposite outer edge; cancelling returns to the edge the turn
        // started from.
        if (complete) {
            endX = turnSide == TurnSide.RIGHT ? leftPageRect.left : rightPageRect.right;
        } else {
            endX = turnSide == TurnSide.RIGHT ? rightPageRect.right : leftPageRect.left;
        }
        // The duration grows with the remaining distance, relative to the book width. For example,
        // a ratio of 0.5 gives 230 ms for a normal settle and 77 ms for a sequential step.
        float distance = (float) Math.hypot(endX - startX, endY - startY);
        float distanceRatio = clamp(distance / Math.max(0.001f, bookRect.width()), 0.0f, 1.0f);
        long duration = sequentialJump
                ? (long) (45 + distanceRatio * 65)
                : (long) (140 + distanceRatio * 180);

        settleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        settleAnimator.setDuration(duration);
        // The curve rises quickly and eases into the end.
        settleAnimator.setInterpolator(new PathInterpolator(0.22f, 0.72f, 0.18f, 1.0f));
        // Each frame overwrites touchPoint, which is why presses are ignored while this runs.
        settleAnimator.addUpdateListener(animation -> {
            float value = (Float) animation.getAnimatedValue();
            touchPoint.set(
                    startX + (endX - startX) * value,
                    startY + (endY - startY) * value);
            updateTurnPosition();
        });
        // ValueAnimator.cancel also delivers onAnimationEnd, so the cancelled flag keeps that path
        // from finishing the turn a second time.
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    // Clears the field only if no newer animator has replaced it.
                    if (settleAnimator == animation) {
                        settleAnimator = null;
                    }
                    finishTurn(complete);
                }
            }
        });
        settleAnimator.start();
    }

    /**
     * Starts a programmatic turn from the current spread and settles it straight away. It returns
     * false when no provider, pages or layout exist, or when the clamped destination is already
     * shown.
     */
    private boolean animateToRightPage(int destinationPage, boolean sequential) {
        int count = getPageCount();
        if (pageProvider == null || count == 0 || !hasBookRect()) {
            return false;
        }
        // For example, with 6 pages a request for 9 becomes 6.
        int destination = clamp(destinationPage, 0, count);
        if (destination == currentRightPage) {
            return false;
        }
        TurnSide side = destination > currentRightPage ? TurnSide.RIGHT : TurnSide.LEFT;
        // A direct jump from 2 to 8 turns once, exposing pages 7 and 8; a sequential jump targets
        // 3 and keeps 8 in jumpTargetPage.
        int target = sequential ? currentRightPage + (side == TurnSide.RIGHT ? 1 : -1) : destination;
        // Any turn still settling reverts through finishTurn before this turn's state is written.
        cancelSettleAnimation();

        turnSide = side;
        // These flags make the exposed-page helpers return the target spread.
        jumpingToPage = true;
        sequentialJump = sequential;
        jumpTargetPage = destination;
        turnStartPage = currentRightPage;
        targetRightPage = target;
        turning = true;
        activePageEffect = resolveTurningPageEffect();
        // The sheet starts flat at the middle of the outer edge, since touchPoint equals
        // startPoint.
        float y = (bookRect.top + bookRect.bottom) * 0.5f;
        float startX = turnSide == TurnSide.RIGHT ? rightPageRect.right : leftPageRect.left;
        startPoint.set(startX, y);
        touchPoint.set(startX, y);
        PageTurnListener listener = pageTurnListener;
        if (listener != null) {
            listener.onTurnStart(turnStartPage, targetRightPage);
        }
        if (activePageEffect == PageEffect.HARD) {
            startHardTurn();
        } else {
            startSoftTurn();
        }
        // A programmatic turn always heads toward completion; only cancelSettleAnimation can
        // revert it.
        settleTurn(true);
        return true;
    }

    /**
     * Uses the current page count.
     */
    private void prepareAdjacentPageTextures() {
        prepareAdjacentPageTextures(getPageCount());
    }

    /**
     * Preloads the neighbour pages that the next turn on each side would expose, into the spare
     * meshes. A side with no neighbour has its cache indices cleared.
     */
    private void prepareAdjacentPageTextures(int pageCount) {
        PageProvider provider = pageProvider;
        if (provider == null) {
            return;
        }
        // For example, at position 0 with 4 pages this loads page 1, and the left side is cleared
        // because index -2 does not exist.
        int nextPageIndex = currentRightPage + 1;
        if (nextPageIndex < pageCount) {
            prepareAdjacentPageTexture(provider, TurnSide.RIGHT, nextPageIndex, currentRightPage);
        } else {
            rightTextureIndex = -1;
            rightSpareTextureIndex = -1;
        }
        int previousPageIndex = currentRightPage - 2;
        if (previousPageIndex >= 0) {
            prepareAdjacentPageTexture(provider, TurnSide.LEFT, previousPageIndex, currentRightPage);
        } else {
            leftTextureIndex = -1;
            leftSpareTextureIndex = -1;
        }
    }

    /**
     * Uploads one neighbour page into the side's spare mesh unless it is already there. It then
     * lets resumePendingTurnIfReady start a turn that was waiting on that side.
     */
    private void prepareAdjacentPageTexture(@NonNull PageProvider provider,
                                            @NonNull TurnSide side,
                                            int pageIndex,
                                            int requestedAtRightPage) {
        int sheetTexture = side == TurnSide.RIGHT ? rightTextureIndex : leftTextureIndex;
        int spareTexture = side == TurnSide.RIGHT ? rightSpareTextureIndex : leftSpareTextureIndex;
        // A cache hit returns early and skips the resume check.
        if (sheetTexture == pageIndex || spareTexture == pageIndex) {
            return;
        }
        synchronized (lock) {
            if (side == TurnSide.RIGHT) {
                updateMeshPage(spareRightMesh, pageIndex);
                rightTextureIndex = pageIndex;
                rightSpareTextureIndex = -1;
            } else {
                updateMeshPage(spareLeftMesh, pageIndex);
                leftTextureIndex = pageIndex;
                leftSpareTextureIndex = -1;
            }
        }
        resumePendingTurnIfReady(side, requestedAtRightPage);
    }

    /**
     * Starts the waiting turn on side once its texture is loaded, but only if the spread has not
     * changed since the request and no turn is already running.
     */
    private void resumePendingTurnIfReady(@NonNull TurnSide side, int requestedAtRightPage) {
        if (currentRightPage != requestedAtRightPage
                || pendingTurnSide != side
                || turning) {
            return;
        }
        // Read before startTurn, which clears completeTurnRequested.
        boolean shouldComplete = completeTurnRequested;
        turnSide = side;
        startTurn();
        // startTurn may decline, for example when no side can turn.
        if (!turning) {
            return;
        }
        updateTurnPosition();
        // If the finger already lifted with enough speed or distance, the turn settles forward at
        // once.
        if (!touchActive && shouldComplete) {
            settleTurn(true);
        }
    }

    /**
     * Indices of the pages shown on the current spread, in order. For example, position 0 gives
     * [0], position count gives [count - 1], and 0 pages give an empty array.
     */
    @NonNull
    private int[] getVisiblePageIndices(int pageCount) {
        int start = Math.max(0, currentRightPage - 1);
        int end = Math.min(pageCount - 1, currentRightPage);
        if (end < start) {
            return new int[0];
        }
        int[] indices = new int[end - start + 1];
        for (int i = 0; i < indices.length; i++) {
            indices[i] = start + i;
        }
        return indices;
    }

    /**
     * A single-page turn reveals the page after the one being turned; a jump reveals the
     * destination spread's right page.
     */
    private int getExposedRightPageIndex() {
        return jumpingToPage ? targetRightPage : currentRightPage + 1;
    }

    /**
     * For example, a backward turn at position 4 reveals page 2; a jump to spread 3 reveals page 2
     * as well.
     */
    private int getExposedLeftPageIndex() {
        return jumpingToPage ? targetRightPage - 1 : currentRightPage - 2;
    }

    /**
     * Commits or reverts the finished turn, notifies the listener with the values captured at its
     * start, resets state, and for a sequential jump posts the next step.
     */
    private void finishTurn(boolean complete) {
        int previousPage = turnStartPage;
        boolean animateSequentially = false;
        // Jump textures do not match the mesh rotation, so the whole spread is rebuilt instead of
        // swapping meshes.
        if (jumpingToPage) {
            if (complete) {
                currentRightPage = targetRightPage;
            }
            currentRightPage = clamp(currentRightPage, 0, getPageCount());
            rebuildStaticPages();
            // The final destination is reused here as the next step's request.
            previousPage = clamp(jumpTargetPage, 0, getPageCount());
            // The chain stops on a cancelled step or once the destination is reached.
            animateSequentially = sequentialJump && complete
                    && currentRightPage != previousPage;
        } else if (activePageEffect == PageEffect.SOFT) {
            finishSoftTurn(complete);
        } else {
            if (complete) {
                currentRightPage += turnSide == TurnSide.RIGHT ? 1 : -1;
            }
            currentRightPage = clamp(currentRightPage, 0, getPageCount());
            rebuildStaticPages();
        }

        // Arguments come from turnStartPage and targetRightPage, which still hold this turn's
        // values because resetTurnState runs only afterwards.
        PageTurnListener listener = pageTurnListener;
        if (listener != null) {
            if (!complete) {
                listener.onTurnCancelled(turnStartPage, targetRightPage);
            }
            listener.onTurnFinished(turnStartPage, targetRightPage, complete);
        }
        // Clearing state before the next step lets the posted jump start from a fresh spread.
        resetTurnState();
        if (rebuildAfterTurn) {
            rebuildAfterTurn = false;
            rebuildStaticPages();
        }
        requestRenderSafely();
        if (animateSequentially) {
            int finalPreviousPage = previousPage;
            // The next step is posted with a 16 ms delay instead of being called from inside the
            // finishing turn.
            postDelayed(() -> animateToRightPageSequentially(finalPreviousPage), 16L);
        }
    }

    /**
     * Rotates mesh roles so the sheet in motion becomes a static page. When a turn completes, the
     * sheet becomes the page on its landing side and the mesh it replaces is freed as the next
     * turning mesh. When a turn is cancelled, the sheet returns to its page and the exposed page's
     * mesh goes back to the spare slot, keeping the prefetched texture that the cache index points
     * to.
     */
    private void finishSoftTurn(boolean complete) {
        synchronized (lock) {
            if (turnSide == TurnSide.RIGHT) {
                // The right mesh already shows the new right page from startSoftTurn, so only the
                // left side changes.
                if (complete) {
                    PageMesh oldLeft = leftMesh;
                    leftMesh = turningMesh;
                    turningMesh = oldLeft;
                    currentRightPage++;
                    leftMesh.mirrored = true;
                    leftMesh.setBounds(leftPageRect);
                    leftMesh.flush();
                } else {
                    PageMesh oldRight = rightMesh;
                    rightMesh = turningMesh;
                    turningMesh = spareRightMesh;
                    spareRightMesh = oldRight;
                    rightMesh.mirrored = false;
                    rightMesh.setBounds(rightPageRect);
                    rightMesh.flush();
                }
            } else {
                if (complete) {
                    PageMesh oldRight = rightMesh;
                    rightMesh = turningMesh;
                    turningMesh = oldRight;
                    currentRightPage--;
                    rightMesh.mirrored = false;
                    rightMesh.setBounds(rightPageRect);
                    rightMesh.flush();
                } else {
                    PageMesh oldLeft = leftMesh;
                    leftMesh = turningMesh;
                    turningMesh = spareLeftMesh;
                    spareLeftMesh = oldLeft;
                    leftMesh.mirrored = true;
                    leftMesh.setBounds(leftPageRect);
                    leftMesh.flush();
                }
            }
            // A guard for page counts that changed during the turn.
            currentRightPage = clamp(currentRightPage, 0, getPageCount());
            setStaticRenderMeshes();
        }
        // Runs outside the lock with the new position, so the neighbours of the new spread get
        // prefetched.
        prepareAdjacentPageTextures();
    }

    /**
     * The caller must hold lock, because onDrawFrame iterates this list.
     */
    private void setStaticRenderMeshes() {
        staticRenderMeshes.clear();
        if (currentRightPage > 0) {
            staticRenderMeshes.add(leftMesh);
        }
        if (currentRightPage < getPageCount()) {
            staticRenderMeshes.add(rightMesh);
        }
    }

    /**
     * Completes on a fling of more than 650 pixels per second in the turn direction, or once the
     * touch is 42% of a page width in from the starting edge.
     */
    private boolean shouldCompleteTurn() {
        float velocityX = 0.0f;
        if (velocityTracker != null) {
            // The argument 1000 gives velocity in pixels per second. The position threshold below
            // is in world units.
            velocityTracker.computeCurrentVelocity(1000);
            velocityX = velocityTracker.getXVelocity();
        }
        // For example, with a page width of 0.5 world units, a right turn completes once the touch
        // x is at most right - 0.21.
        float spineThreshold = rightPageRect.width() * 0.42f;
        return turnSide == TurnSide.RIGHT
                ? velocityX < -650.0f || touchPoint.x <= rightPageRect.right - spineThreshold
                : velocityX > 650.0f || touchPoint.x >= leftPageRect.left + spineThreshold;
    }

    /**
     * Loads a page's front and back bitmaps into a mesh. Out-of-range indices leave the mesh's
     * current texture in place.
     */
    private void updateMeshPage(@NonNull PageMesh mesh, int pageIndex) {
        PageProvider provider = pageProvider;
        if (provider == null || pageIndex < 0 || pageIndex >= getPageCount()) {
            return;
        }
        // Locks the mesh itself rather than lock, so callers may or may not hold lock.
        synchronized (mesh) {
            PageBitmapSink texture = mesh.beginUpdate();
            // Clears the sink before the new bitmaps go in.
            texture.reset();
            // slot 1 takes the front bitmap, slot 2 the back bitmap
            texture.setTexture(
                    provider.getFrontBitmap(pageBitmapWidth, pageBitmapHeight, pageIndex),
                    1);
            texture.setTexture(
                    provider.getBackBitmap(pageBitmapWidth, pageBitmapHeight, pageIndex),
                    2);
        }
    }

    /**
     * Turns the margins into the book and page rects in world units and the bitmap size in pixels,
     * then posts a full rebuild. A size or margin combination with no room left keeps the previous
     * rects.
     */
    private void updatePageRects(int width, int height) {
        // A zero-width viewRect means onSurfaceChanged has not yet set the world extent.
        if (width <= 0 || height <= 0 || viewRect.width() <= 0.0f) {
            return;
        }
        // Margins are resolved in pixels before conversion, so a fraction is measured against the
        // view's own size on each axis.
        float left = resolveMargin(marginLeft, width);
        float top = resolveMargin(marginTop, height);
        float right = width - resolveMargin(marginRight, width);
        float bottom = height - resolveMargin(marginBottom, height);
        if (right <= left || bottom <= top) {
            return;
        }

        // Conversion flips the y axis, so worldTop ends up greater than worldBottom, as
        // hasBookRect expects.
        float worldLeft = screenToWorldX(left);
        float worldRight = screenToWorldX(right);
        float worldTop = screenToWorldY(top);
        float worldBottom = screenToWorldY(bottom);
        float worldCenter = (worldLeft + worldRight) * 0.5f;

        synchronized (lock) {
            bookRect.set(worldLeft, worldTop, worldRight, worldBottom);
            leftPageRect.set(worldLeft, worldTop, worldCenter, worldBottom);
            rightPageRect.set(worldCenter, worldTop, worldRight, worldBottom);
        }

        // For example, 1080 by 1920 with every margin at 0.05 gives a book from 54 to 1026 and
        // from 96 to 1824, so each page bitmap is 486 by 1728.
        pageBitmapWidth = Math.max(1, Math.round((right - left) * 0.5f));
        pageBitmapHeight = Math.max(1, Math.round(bottom - top));
        // Posted because this also runs on the GL thread from onSurfaceChanged.
        post(this::rebuildStaticPages);
    }

    /**
     * Values of 1 or less scale the size: 0.1 of 1080 gives 108, and exactly 1 gives the whole
     * size. Larger values such as 1.5 are taken as pixels.
     */
    private float resolveMargin(float value, int size) {
        return value <= 1.0f ? value * size : value;
    }
}
