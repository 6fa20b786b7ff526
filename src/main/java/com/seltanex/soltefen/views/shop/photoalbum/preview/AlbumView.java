package com.seltanex.soltefen.views.shop.photoalbum.preview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

/**
 * The lay-flat photo book of the shop preview, drawn with OpenGL by {@link CurlRenderer}. The
 * book starts closed under its front cover; dragging to the left opens the cover, then turns the
 * leaves one by one (each leaf rotates flat about the spine), dragging to the right turns back
 * and finally closes the cover. Leaf pictures come from an {@link AlbumPageCallback}: leaf n shows
 * texture 2n on its front (a right-hand page) and 2n + 1 on its back (a left-hand page), so spread
 * (index) k shows textures 2k - 1 and 2k. A tap on an open page reports that texture index.
 */
public class AlbumView extends GLSurfaceView implements View.OnTouchListener, CurlRenderer.RendererListener, PageContext {

    /** Supplies the book: leaf count, cover style and picture, and the pictures of each leaf. */
    public interface AlbumPageCallback {
        /** Number of leaves (and of positions of the book). */
        int getPageCount();

        /** True for the standard album, whose covers use the standard faces. */
        boolean isStandard();

        /** The picture on the outside of the front cover. */
        CoverBitmap getCoverBitmap();

        /** Puts the pictures of leaf pos into sink: front as side 1, back as side 2. */
        void fillPageBitmaps(PageBitmapSink sink, int total, int loaded, int pos);
    }

    /** Told when a turn starts, on each step of it and when it has ended. */
    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationRunning();

        void onAnimationEnd();
    }

    /** Told the texture index of a tapped open page. */
    public interface PageTapListener {
        void onSingleTap(int index);
    }

    public interface SizeChangedObserver {
        /** The view's size in pixels changed. */
        void onSizeChanged(int width, int height);

        /** The size in pixels of one page on screen changed. */
        void onPageSizeChanged(int width, int height);
    }

    public interface DrawFrameListener {
        void onDrawFrameFinished();
    }

    /**
     * Told how far a cover is turned: the front cover from 0 (closed) to 180 (open), the back
     * cover from 0 (lying open) to 180 (closed).
     */
    public interface OnCoverMovedListener {
        void onCoverMoved(CurlRenderer.Cover cover, float angle);
    }

    private static final int DRAG_NONE = 0;
    private static final int DRAG_OPEN_COVER = 1;
    private static final int DRAG_CLOSE_COVER = 2;
    private static final int DRAG_LEAF_FORWARD = 3;
    private static final int DRAG_LEAF_BACKWARD = 4;
    /** A finger position far outside the book: turns a cover fully one way. */
    private static final float FAR = 1e6f;

    // Read by CurlRenderer on the GL thread to choose the drawing order.
    /** The front cover lies open on the left. */
    public volatile boolean opened;
    /** The front cover is being turned back over the pages, so it is drawn above them. */
    public volatile boolean firstCoverOnTop;
    /** The back cover is drawn above the pages; this book keeps its back cover open. */
    public volatile boolean secondCoverOnTop;
    /** The back cover is lifted; this book keeps its back cover open. */
    public volatile boolean secondCoverLifted;

    private final CurlRenderer renderer;
    private final PageMesh leftMesh = new PageMesh(this);
    private final PageMesh rightMesh = new PageMesh(this);
    private final PageMesh turningMesh = new PageMesh(this);
    private final SparseArray<Leaf> leaves = new SparseArray<>();

    private AlbumPageCallback callback;
    private AnimationListener animationListener;
    private PageTapListener pageTapListener;
    private SizeChangedObserver sizeChangedObserver;
    private DrawFrameListener drawFrameListener;
    private OnCoverMovedListener onCoverMovedListener;

    private int currentIndex;
    private int dragMode = DRAG_NONE;
    /** The dragged leaf or cover edge, in model units from the spine (width .. -width). */
    private float dragX;
    private float downX;
    private float downY;
    private float downModelX;
    private boolean dragging;
    private float posOffset;
    private ValueAnimator animator;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;

    public AlbumView(Context context) {
        this(context, null);
    }

    public AlbumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity() * 4;
        // RGBA with no depth buffer on a translucent surface, so the screen shows around the book.
        setEGLConfigChooser(8, 8, 8, 8, 0, 0);
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        renderer = new CurlRenderer(this, this, context, this);
        renderer.setBackgroundColor(Color.TRANSPARENT);
        setRenderer(renderer);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        setOnTouchListener(this);
    }

    public void setPageProvider(AlbumPageCallback callback) {
        this.callback = callback;
        queueEvent(new Runnable() {
            @Override
            public void run() {
                leaves.clear();
            }
        });
        relayout();
    }

    public void setAnimationListener(AnimationListener listener) {
        animationListener = listener;
    }

    public void setCurlPageGestureListener(PageTapListener listener) {
        pageTapListener = listener;
    }

    public void setSizeChangedObserver(SizeChangedObserver observer) {
        sizeChangedObserver = observer;
    }

    public void setDrawFrameListener(DrawFrameListener listener) {
        drawFrameListener = listener;
    }

    public void setOnCoverMovedListener(OnCoverMovedListener listener) {
        onCoverMovedListener = listener;
    }

    @Override
    public void setBackgroundColor(int color) {
        renderer.setBackgroundColor(color);
        requestRender();
    }

    /**
     * Keeps the margins (fractions of the view: left, top, right, bottom) with the renderer's
     * view rectangle.
     */
    public void setMargins(float left, float top, float right, float bottom) {
        renderer.setViewRect(left, top, right, bottom);
        requestRender();
    }

    public int getPageCount() {
        return callback == null ? 0 : callback.getPageCount();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /** The position shown (0: the cover side); same as {@link #getCurrentIndex()}. */
    public int getCurrentPage() {
        return currentIndex;
    }

    /** While a leaf turns: how far toward the next (0..1) or previous (0..-1) position. */
    public float getPosOffset() {
        return posOffset;
    }

    public boolean isStandard() {
        return callback == null || callback.isStandard();
    }

    public CoverBitmap getCoverBitmap() {
        return callback == null ? null : callback.getCoverBitmap();
    }

    /**
     * Shows position index at once: 0 closes the book, any other opens it at that spread.
     */
    public void setCurrentIndex(int index) {
        cancelAnimation();
        int count = getPageCount();
        currentIndex = Math.max(0, Math.min(index, count - 1));
        opened = currentIndex > 0;
        firstCoverOnTop = false;
        posOffset = 0;
        setCover(opened ? -FAR : FAR);
        relayout();
        if (animationListener != null) {
            animationListener.onAnimationEnd();
        }
    }

    /** Reloads the pictures of the pages shown (after they were drawn anew). Any thread. */
    public void refresh() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Pictures fetched before the redraw are dropped, so each side asks again.
                for (int i = 0; i < leaves.size(); i++) {
                    leaves.valueAt(i).sink.reset();
                }
                leftMesh.needsTextureLoad = true;
                rightMesh.needsTextureLoad = true;
                turningMesh.needsTextureLoad = true;
            }
        });
        requestRender();
    }

    /** Reloads the cover pictures. */
    public void refreshCover() {
        renderer.requestReset();
        requestRender();
    }

    // ---- renderer events (on the UI thread) ----

    @Override
    public void onDrawFrame() {
    }

    @Override
    public void onDrawFrameFinished() {
        if (drawFrameListener != null) {
            drawFrameListener.onDrawFrameFinished();
        }
    }

    @Override
    public void onPageSizeChanged(int width, int height) {
        // The page rectangles are known now: place the cover and the pages on them.
        setCover(opened ? -FAR : FAR);
        relayout();
        if (sizeChangedObserver != null) {
            sizeChangedObserver.onPageSizeChanged(width, height);
        }
    }

    @Override
    public void onSurfaceCreated() {
        // A new GL context: the page textures must be made again.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                for (PageMesh mesh : new PageMesh[] {leftMesh, rightMesh, turningMesh}) {
                    mesh.textures = null;
                    mesh.needsTextureLoad = true;
                }
            }
        });
        requestRender();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangedObserver != null) {
            sizeChangedObserver.onSizeChanged(w, h);
        }
    }

    // ---- touch ----

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (callback == null || renderer.viewWidth == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downModelX = toModelX(event.getX());
                if (animator != null && animator.isRunning()) {
                    return true;
                }
                dragging = false;
                dragMode = DRAG_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (animator != null && animator.isRunning()) {
                    return true;
                }
                float dx = event.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    dragging = startDrag(dx < 0);
                }
                if (dragging) {
                    dragTo(dragStartX() + (toModelX(event.getX()) - downModelX));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float vx = velocityTracker.getXVelocity();
                    boolean forward = dragMode == DRAG_OPEN_COVER || dragMode == DRAG_LEAF_FORWARD;
                    boolean complete;
                    if (Math.abs(vx) > minFlingVelocity) {
                        complete = forward ? vx < 0 : vx > 0;
                    } else {
                        complete = forward ? dragX < 0 : dragX > 0;
                    }
                    finishDrag(complete);
                } else if (Math.abs(event.getX() - downX) <= touchSlop && Math.abs(event.getY() - downY) <= touchSlop) {
                    onTap(toModelX(event.getX()));
                }
                recycleVelocityTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    finishDrag(false);
                }
                recycleVelocityTracker();
                return true;
            default:
                return true;
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private float toModelX(float x) {
        PointF p = new PointF(x, 0);
        renderer.mapToPage(p);
        return p.x;
    }

    /** Half-width of the book in model units: the width of one cover or page. */
    private float pageWidth() {
        RectF r = dragMode == DRAG_OPEN_COVER || dragMode == DRAG_CLOSE_COVER
                ? renderer.getCoverRect(CurlRenderer.Cover.FIRST) : renderer.rightPageRect;
        float w = Math.abs(r.width());
        return w == 0 ? 1 : w;
    }

    /** Where the dragged edge starts: the right edge for a forward turn, the left for a backward. */
    private float dragStartX() {
        boolean forward = dragMode == DRAG_OPEN_COVER || dragMode == DRAG_LEAF_FORWARD;
        return forward ? pageWidth() : -pageWidth();
    }

    /** Picks what a drag to the left (forward) or right moves; false when nothing can move. */
    private boolean startDrag(boolean forward) {
        int count = getPageCount();
        if (!opened) {
            if (!forward) {
                return false;
            }
            dragMode = DRAG_OPEN_COVER;
        } else if (forward) {
            if (currentIndex >= count - 1) {
                return false;
            }
            dragMode = DRAG_LEAF_FORWARD;
        } else if (currentIndex == 0) {
            dragMode = DRAG_CLOSE_COVER;
            firstCoverOnTop = true;
        } else {
            dragMode = DRAG_LEAF_BACKWARD;
        }
        relayout();
        if (animationListener != null) {
            animationListener.onAnimationStart();
        }
        return true;
    }

    /** Moves the dragged cover or leaf edge to model x (clamped to the book). */
    private void dragTo(float x) {
        float w = pageWidth();
        dragX = Math.max(-w, Math.min(w, x));
        // Angle from the right-hand position: 0 lying on the right, 180 lying on the left.
        final float angle = (float) Math.toDegrees(Math.acos(dragX / w));
        switch (dragMode) {
            case DRAG_OPEN_COVER:
            case DRAG_CLOSE_COVER:
                setCover(dragX);
                posOffset = 0;
                break;
            case DRAG_LEAF_FORWARD:
                posOffset = angle / 180f;
                turnLeaf(angle);
                break;
            case DRAG_LEAF_BACKWARD:
                posOffset = -(1f - angle / 180f);
                turnLeaf(angle);
                break;
            default:
                return;
        }
        if (animationListener != null) {
            animationListener.onAnimationRunning();
        }
    }

    /** Lets go of the drag: the turn runs to its end (complete) or back. */
    private void finishDrag(final boolean complete) {
        dragging = false;
        final int mode = dragMode;
        boolean forward = mode == DRAG_OPEN_COVER || mode == DRAG_LEAF_FORWARD;
        float w = pageWidth();
        float target = (forward == complete) ? -w : w;
        cancelAnimation();
        animator = ValueAnimator.ofFloat(dragX, target);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                dragTo((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    endTurn(mode, complete);
                }
            }
        });
        animator.start();
    }

    private void endTurn(int mode, boolean complete) {
        if (complete) {
            switch (mode) {
                case DRAG_OPEN_COVER:
                    opened = true;
                    break;
                case DRAG_CLOSE_COVER:
                    opened = false;
                    break;
                case DRAG_LEAF_FORWARD:
                    currentIndex++;
                    break;
                case DRAG_LEAF_BACKWARD:
                    currentIndex--;
                    break;
                default:
                    break;
            }
        }
        firstCoverOnTop = false;
        dragMode = DRAG_NONE;
        posOffset = 0;
        relayout();
        if (animationListener != null) {
            animationListener.onAnimationEnd();
        }
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /** A tap on an open page reports its texture index: 2k - 1 on the left, 2k on the right. */
    private void onTap(float modelX) {
        if (!opened || pageTapListener == null) {
            return;
        }
        if (modelX >= 0) {
            pageTapListener.onSingleTap(currentIndex * 2);
        } else if (currentIndex > 0) {
            pageTapListener.onSingleTap(currentIndex * 2 - 1);
        }
    }

    // ---- scene ----

    /** Turns the front cover to the finger at model x and tells the cover listener. */
    private void setCover(float x) {
        final PointF pos = new PointF(x, 0);
        queueEvent(new Runnable() {
            @Override
            public void run() {
                renderer.moveCover(pos, CurlRenderer.Cover.FIRST);
            }
        });
        requestRender();
        if (onCoverMovedListener != null) {
            RectF cover = renderer.getCoverRect(CurlRenderer.Cover.FIRST);
            float w = Math.abs(cover.width());
            float t = w == 0 ? Math.signum(x) : Math.max(-1f, Math.min(1f, x / w));
            onCoverMovedListener.onCoverMoved(CurlRenderer.Cover.FIRST, (float) Math.toDegrees(Math.acos(t)));
        }
    }

    /** Rotates the turning leaf about the spine: 0 lying on the right, 180 on the left. */
    private void turnLeaf(final float angle) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                RectF r = renderer.rightPageRect;
                turningMesh.setBounds(r);
                double a = Math.toRadians(angle);
                for (int i = 0; i < 4; i++) {
                    CurlVertex v = turningMesh.vertices[i];
                    double x = (i % 2 == 0) ? r.left : r.right;
                    v.x = x * Math.cos(a);
                    // Positive z lifts the leaf toward the viewer while it turns.
                    v.z = x * Math.sin(a);
                    turningMesh.writeVertex(v, i * 3);
                }
                turningMesh.vertexBuffer.position(0);
            }
        });
        requestRender();
    }

    /**
     * Puts the pages of the current position (and of a turn in progress) into the scene: the
     * left page is the back of the previous leaf, the right page the front of the current one; a
     * forward turn lifts the current leaf off the next, a backward turn the previous leaf off the
     * one before it.
     */
    private void relayout() {
        final int count = getPageCount();
        final int index = currentIndex;
        final int mode = dragMode;
        queueEvent(new Runnable() {
            @Override
            public void run() {
                renderer.removeDrawable(leftMesh);
                renderer.removeDrawable(rightMesh);
                renderer.removeDrawable(turningMesh);
                // Nothing to place until the renderer has laid out the pages.
                if (count == 0 || renderer.rightPageRect.width() == 0) {
                    return;
                }
                int leftLeaf = index - 1;
                int rightLeaf = index;
                int turningLeaf = -1;
                if (mode == DRAG_LEAF_FORWARD) {
                    turningLeaf = index;
                    rightLeaf = index + 1;
                } else if (mode == DRAG_LEAF_BACKWARD) {
                    turningLeaf = index - 1;
                    leftLeaf = index - 2;
                }
                if (leftLeaf >= 0 && (opened || mode == DRAG_CLOSE_COVER)) {
                    leftMesh.setBounds(renderer.leftPageRect);
                    setMeshPages(leftMesh, leaf(leftLeaf, count).back, null);
                    renderer.addDrawable(leftMesh);
                }
                if (rightLeaf >= 0 && rightLeaf < count) {
                    rightMesh.setBounds(renderer.rightPageRect);
                    setMeshPages(rightMesh, leaf(rightLeaf, count).front, null);
                    renderer.addDrawable(rightMesh);
                }
                if (turningLeaf >= 0 && turningLeaf < count) {
                    Leaf leaf = leaf(turningLeaf, count);
                    turningMesh.setBounds(renderer.rightPageRect);
                    setMeshPages(turningMesh, leaf.front, leaf.back);
                    renderer.addDrawable(turningMesh);
                }
            }
        });
        requestRender();
    }

    /** GL thread: new pictures for the mesh, uploaded on its next draw. */
    private static void setMeshPages(PageMesh mesh, CoverBitmap front, CoverBitmap back) {
        if (mesh.pages[0] != front || mesh.pages[1] != back) {
            mesh.pages[0] = front;
            mesh.pages[1] = back;
            mesh.needsTextureLoad = true;
        }
    }

    /** GL thread: the pictures of leaf n. */
    private Leaf leaf(int n, int count) {
        Leaf leaf = leaves.get(n);
        if (leaf == null) {
            leaf = new Leaf(n, count);
            leaves.put(n, leaf);
        }
        return leaf;
    }

    /**
     * Both sides of one leaf. Each upload takes a fresh bitmap (the mesh recycles it after
     * uploading), so a side asks the callback for the leaf's pictures when it has none left.
     */
    private final class Leaf {
        final int index;
        final int count;
        final PageBitmapSink sink = new PageBitmapSink();
        final CoverBitmap front = new Side(PageBitmapSink.SIDE_FRONT);
        final CoverBitmap back = new Side(PageBitmapSink.SIDE_BACK);

        Leaf(int index, int count) {
            this.index = index;
            this.count = count;
        }

        private final class Side implements CoverBitmap {
            final int side;

            Side(int side) {
                this.side = side;
            }

            @Override
            public Bitmap render(PageContext pageContext) {
                Bitmap bitmap = sink.getTexture(side);
                if (bitmap == null || bitmap.isRecycled()) {
                    if (callback != null) {
                        callback.fillPageBitmaps(sink, count, leaves.size(), index);
                    }
                    bitmap = sink.getTexture(side);
                }
                // Taken: the next upload of this side draws it again.
                sink.setTexture(null, side);
                if (bitmap == null || bitmap.isRecycled()) {
                    bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                }
                return bitmap;
            }
        }
    }
}
