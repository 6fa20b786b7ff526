/*
 * Renders a photo album in OpenGL ES 1.x as two hard covers plus a set of page meshes, drawn in an
 * order chosen each frame from the album's flip flags. onSurfaceChanged maps the viewport to a
 * view rectangle. Once per surface, it also lays out the cover and page rectangles, loads the
 * cover textures and reports the page texture size. Touch handling converts screen points with
 * translate and turns the covers through moveCover, which also sets each cover's small horizontal
 * shift. Surface and frame events reach the Observer through EventQueue, a Handler, so they run on
 * the thread that created the renderer rather than on the GL thread.
 */
package com.seltanex.soltefen.views.photoalbum.preview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.os.Handler;
import android.os.Message;

import com.seltanex.soltefen.R;
import fi.harism.curl.CurlMesh;

import java.util.Arrays;
import java.util.Vector;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CurlRenderer implements GLSurfaceView.Renderer {
    private RectF mMargins = new RectF();
    private RectF mViewRect = new RectF();

    /**
     * False until updatePageRects has laid out the rectangles and textures for the current
     * surface; onSurfaceCreated clears it so a new GL context gets them again.
     */
    private boolean mInitialized = false;

    private RectF mPageRectLeft;
    private RectF mPageRectRight;

    public Context mContext;

    private int mBackgroundColor;

    private Vector<CurlMesh> mCurlMeshes;

    private EventQueue mObserver;
    private HardSurface mFirstCover;
    private HardSurface mSecondCover;
    private AlbumView mAlbum;

    /**
     * Extra x translation applied to each cover when it is drawn, set by moveCover from the value
     * the cover reports or receives.
     */
    private float txFromFirstCover = 0;
    private float txFromSecondCover = 0;

    /**
     * Set by refreshCover and consumed in onDrawFrame, where a GL handle is available to reset the
     * covers.
     */
    private boolean mShouldRefreshCover;
    private int mViewportWidth;
    private int mViewportHeight;

    public CurlRenderer(AlbumView album, Observer observer, Context context, RemoteLoadingListener remoteLoadingListener) {
        // Save observer, we need to inform it about page size changes.
        mObserver = new EventQueue(observer);

        mCurlMeshes = new Vector<CurlMesh>();
        mPageRectLeft = new RectF();
        mPageRectRight = new RectF();

        mContext = context;
        mAlbum = album;

        mFirstCover = new HardSurface(remoteLoadingListener);
        mFirstCover.setAngleOffset(180);
        mSecondCover = new HardSurface(remoteLoadingListener);
    }

    private void drawFirstCover(GL10 gl) {
        gl.glPushMatrix();
        gl.glTranslatef(txFromFirstCover, 0f, 0f);
        mFirstCover.draw(gl);
        gl.glPopMatrix();
    }

    private void drawPhotos(GL10 gl) {
        gl.glPushMatrix();
        // The photo meshes are drawn 0.03 units right of the covers' shared origin.
        gl.glTranslatef(0.03f, 0, 0);
        for (CurlMesh mesh : mCurlMeshes) {
            mesh.onDrawFrame(gl);
        }
        gl.glPopMatrix();
    }

    private void drawSecondCover(GL10 gl) {
        gl.glPushMatrix();
        gl.glTranslatef(txFromSecondCover, 0f, 0f);
        mSecondCover.draw(gl);
        gl.glPopMatrix();
    }

    public void refreshCover() {
        mShouldRefreshCover = true;
    }

    public synchronized void addCurlMesh(CurlMesh mesh) {
        // Removing first keeps each mesh in the list at most once, so re-adding a mesh moves it to
        // the end of the draw order, on top.
        removeCurlMesh(mesh);
        mCurlMeshes.add(mesh);
    }

    public RectF getCoverRect(Cover cover) {
        switch (cover) {
            case FIRST:
                return mFirstCover.getBoundsRect();
            case SECOND:
                return mSecondCover.getBoundsRect();
        }
        return null;
    }

    public RectF getPageRect(CurlState pageIndex) {
        if (pageIndex == CurlState.LEFT)
            return mPageRectLeft;
        else if (pageIndex == CurlState.RIGHT)
            return mPageRectRight;
        else
            return null;
    }

    public float moveCover(PointF pointF, Cover cover) {
        float result = 0;
        switch (cover) {
            case FIRST:
                // Moving either cover clears the album's isSecondCoverFlipped flag, which
                // onDrawFrame uses to choose the draw order.
                mAlbum.isSecondCoverFlipped = false;
                result = mFirstCover.moveCover(pointF);
                // The shift moves further left as the returned value grows: 90 gives -0.035 and
                // 180 gives -0.07.
                float tx = -0.07f * result / 180.0f;
                txFromFirstCover = tx;
                break;
            case SECOND:
                mAlbum.isSecondCoverFlipped = false;
                result = mSecondCover.moveCover(pointF);
                txFromSecondCover = -0.07f * result / 180.0f;
                break;
        }
        return result;
    }

    public void moveCover(float offset, Cover cover) {
        switch (cover) {
            case FIRST:
                mAlbum.isSecondCoverFlipped = false;
                mFirstCover.moveCover(offset);
                // The first cover's shift falls as the offset grows: 0 gives 0.07, 90 gives 0.035
                // and 180 gives 0.
                txFromFirstCover = (1 - offset / 180.0f) * 0.07f;
                break;
            case SECOND:
                mAlbum.isSecondCoverFlipped = false;
                mSecondCover.moveCover(offset);
                // The second cover's shift grows with the offset: 90 gives 0.035 and 180 gives
                // 0.07.
                txFromSecondCover = offset / 180.0f * 0.07f;
                break;
        }
    }

    @Override
    public synchronized void onDrawFrame(GL10 gl) {
        mObserver.onDrawFrame();

        // The covers are reset here on the GL thread, because resetting needs the GL handle passed
        // to this method.
        if (mShouldRefreshCover) {
            mShouldRefreshCover = false;
            mFirstCover.reset(gl);
            mSecondCover.reset(gl);
        }

        // Clear screen.
        gl.glClearColor(Color.red(mBackgroundColor) / 255f, Color.green(mBackgroundColor) / 255f, Color.blue(mBackgroundColor) / 255f, Color.alpha(mBackgroundColor) / 255f);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

        // Reset model-view matrix
        gl.glLoadIdentity();
        // Position TEST-object into the screen.
        gl.glTranslatef(0, getOffset(), -6.2f);

        // Depth testing is off, so later draws cover earlier ones. When the first cover is flipped
        // and at rest, the photos go between the covers while the second cover is flipped or
        // flipping, and on top of both otherwise. In every other state the first cover is drawn
        // last, over the photos.
        if (!mAlbum.isFirstCoverFlipping && mAlbum.isFirstCoverFlipped) {
            if (mAlbum.isSecondCoverFlipped || mAlbum.isSecondCoverFlipping) {
                drawFirstCover(gl);
                drawPhotos(gl);
                drawSecondCover(gl);
            } else {
                drawFirstCover(gl);
                drawSecondCover(gl);
                drawPhotos(gl);
            }
        } else {
            drawSecondCover(gl);
            drawPhotos(gl);
            drawFirstCover(gl);
        }

        // Both observer calls are queued to the handler's thread, so they arrive after this method
        // has returned.
        mObserver.onDrawFrameFinished();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);
        mViewportWidth = width;
        mViewportHeight = height;

        // Example: 1080x1920 gives a ratio of 0.5625, so the view rectangle spans -0.5625 to
        // 0.5625 in x and 1 to -1 in y. Because top is above bottom, RectF.height() is -2 here.
        float ratio = (float) width / height;

        mViewRect.top = 1.0f;
        mViewRect.bottom = -1.0f;
        mViewRect.left = -ratio;
        mViewRect.right = ratio;

        // Runs before the projection is set, and only once per surface because of mInitialized, so
        // later size changes keep the first layout.
        updatePageRects(gl);

        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        // Uses a 20-degree vertical field of view and the same aspect ratio as the view rectangle.
        GLU.gluPerspective(gl, 20.0f, (float) width / (float) height, 0.1f, 100.0f);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        mInitialized = false;

        mPageRectLeft.setEmpty();
        mPageRectRight.setEmpty();
        mViewRect.setEmpty();

        mFirstCover.reset(gl);
        mSecondCover.reset(gl);

        gl.glEnable(GL10.GL_LINE_SMOOTH);
        gl.glDisable(GL10.GL_DEPTH_TEST);
        gl.glShadeModel(GL10.GL_SMOOTH);
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
        gl.glHint(GL10.GL_LINE_SMOOTH_HINT, GL10.GL_NICEST);
        gl.glHint(GL10.GL_POLYGON_SMOOTH_HINT, GL10.GL_NICEST);

        mObserver.onSurfaceCreated();
    }

    public synchronized void removeCurlMesh(CurlMesh mesh) {
        // Loops because Vector.remove drops only the first match, so every duplicate is removed.
        while (mCurlMeshes.remove(mesh)) {
        }
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
    }

    public synchronized void setMargins(float left, float top, float right, float bottom) {
        mMargins.left = left;
        mMargins.top = top;
        mMargins.right = right;
        mMargins.bottom = bottom;
    }

    /**
     * Converts a screen pixel point in place into view-rectangle coordinates; x scales linearly
     * from the left edge across the width.
     */
    public void translate(PointF pointF) {
        pointF.x = (mViewRect.width() * (pointF.x / (float) mViewportWidth)) + mViewRect.left;
        // Since mViewRect.height() is -2, row 0 maps to 1 and the bottom row maps to -1. For
        // example, on a 1080x1920 viewport pixel (540, 960) becomes (0, 0).
        pointF.y = mViewRect.top - (-mViewRect.height() * (pointF.y / (float) mViewportHeight));
    }

    private void updatePageRects(GL10 gl) {
        // Returns early until onSurfaceChanged has sized the view rectangle, and once layout has
        // already been done for this surface.
        if (mViewRect.width() == 0 || mViewRect.height() == 0 || mInitialized) {
            return;
        }
        RectF rect = new RectF(mViewRect);
        // The cover area is as wide as the view and half as tall as wide. With ratio 0.5625, right
        // is 0.5625, top 0.28125 and bottom -0.28125. The second cover takes the span from 0 to
        // right, and the first takes the same width to its left.
        rect.right = rect.width() / 2.0f;
        rect.top = rect.right / 2;
        rect.bottom = -rect.top;

        RectF secondRect = new RectF(0, rect.top, rect.right, rect.bottom);
        RectF firstRect = new RectF(secondRect);
        firstRect.offset(-secondRect.width(), 0);
        mFirstCover.setBounds(firstRect);
        mSecondCover.setBounds(secondRect);

        mPageRectRight.set(secondRect);
        // These rectangles have negative height, so adding height*0.042 to top and subtracting it
        // from bottom both move those edges inward. The right edge is pulled in by 7% of the
        // width, and the left page is the same inset rectangle shifted one page width to the left.
        mPageRectRight.top += mPageRectRight.height() * 0.042f;
        mPageRectRight.bottom -= mPageRectRight.height() * 0.042f;
        mPageRectRight.right -= mPageRectRight.width() * 0.07f;
        mPageRectLeft.set(mPageRectRight);
        mPageRectLeft.offset(-mPageRectRight.width(), 0);

        // Converts the page size to pixels. On 1080x1920 the page is about 0.523 by 0.515 units at
        // 960 px per unit, roughly 502 x 494 px; both heights are negative, so their ratio is
        // positive.
        int texWidth = (int) (mPageRectRight.width() * ((float) mViewportWidth / mViewRect.width()));
        int texHeight = (int) (mPageRectRight.height() * ((float) mViewportHeight / mViewRect.height()));

        mObserver.onPageSizeChanged(texWidth, texHeight);

        float[] texAttr = new float[]{// 左下   8
                0.0f, 1.0f,
                // 右下  1
                1.0f, 1.0f,

                // 左上  6
                0.0f, 0.0f,
                // 右上  3
                1.0f, 0.0f,

                // 右下  1
                1.0f, 1.0f,
                // 左下   8
                0.0f, 1.0f,

                // 右上  3
                1.0f, 0.0f,
                // 左上  6
                0.0f, 0.0f};

        // Arrays.copyOf gives each cover's second UV set its own array instead of sharing texAttr.
        float[] secondTexAttr = Arrays.copyOf(texAttr, texAttr.length);

        mFirstCover.setUVS(texAttr, secondTexAttr);

        // The album's cover bitmap is the second bitmap given to the first cover, after the left
        // drawable; the other faces come from drawables chosen by isStandard.
        DeferedBitmap secondCoverBitmap = mAlbum.getCoverBitmap();

        int leftRes;
        int leftBackRes;
        int rightRes;

        if (mAlbum.isStandard()) {
            leftRes = R.drawable.image_album_standard_preview_left;
            rightRes = R.drawable.image_album_standard_preview_right;
            leftBackRes = R.drawable.image_album_standard_preview_back;
        } else {
            leftRes = R.drawable.image_album_preview_left;
            rightRes = R.drawable.image_album_preview_right;
            leftBackRes = R.drawable.image_album_preview_back;
        }

        DeferedLocalBitmap firstCoverBitmap = new DeferedLocalBitmap(mContext, leftRes, 0);
        mFirstCover.setBitmaps(gl, firstCoverBitmap, secondCoverBitmap);

        mSecondCover.setUVS(texAttr, secondTexAttr);
        DeferedLocalBitmap secondCoverBackBitmap = new DeferedLocalBitmap(mContext, leftBackRes, 2);
        DeferedLocalBitmap secondCoverFrontBitmap = new DeferedLocalBitmap(mContext, rightRes, 1);
        mSecondCover.setBitmaps(gl, secondCoverFrontBitmap, secondCoverBackBitmap);

        mInitialized = true;
    }

    /**
     * Maps a view-space x to its fraction of the view width measured from the right edge: the left
     * edge gives 1, the right edge gives 0 and x = 0 gives 0.5.
     */
    public float getViewPosOffset(float x) {
        return 1 - (x - mViewRect.left) / mViewRect.width();
    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the
     * constructing thread. Each Observer call made from the GL thread becomes a message that is
     * replayed there in send order.
     */
    public static class EventQueue extends Handler implements Observer {
        private static final int FRAME = 0;
        private static final int SIZE = 1;
        private static final int CREATE = 2;
        private static final int FRAME_FINISHED = 3;
        private final Observer mObserver;

        public EventQueue(Observer observer) {
            mObserver = observer;
        }

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FRAME:
                    mObserver.onDrawFrame();
                    break;
                case SIZE:
                    mObserver.onPageSizeChanged(msg.arg1, msg.arg2);
                    break;
                case CREATE:
                    mObserver.onSurfaceCreated();
                    break;
                case FRAME_FINISHED:
                    mObserver.onDrawFrameFinished();
                    break;
                default:
                    // Unknown message codes fall back to Handler's default handling.
                    super.handleMessage(msg);
            }
        }

        public void onDrawFrame() {
            Message message = obtainMessage(FRAME);
            sendMessage(message);
        }

        @Override
        public void onDrawFrameFinished() {
            Message message = obtainMessage(FRAME_FINISHED);
            sendMessage(message);
        }

        public void onPageSizeChanged(int width, int height) {
            // The width and height travel in arg1 and arg2 and are read back in handleMessage.
            Message message = obtainMessage(SIZE, width, height);
            sendMessage(message);
        }

        public void onSurfaceCreated() {
            Message message = obtainMessage(CREATE);
            sendMessage(message);
        }
    }

    public interface Observer {
        void onDrawFrame();

        void onPageSizeChanged(int width, int height);

        void onSurfaceCreated();

        void onDrawFrameFinished();
    }

    /**
     * NONE has no page rectangle, and getPageRect returns null for it.
     */
    public enum CurlState {
        NONE, LEFT, RIGHT
    }

    public enum Cover {
        FIRST, SECOND
    }

    /**
     * Constant upward shift of the whole scene, applied in onDrawFrame.
     */
    public float getOffset() {
        return 0.080f;
    }
}
