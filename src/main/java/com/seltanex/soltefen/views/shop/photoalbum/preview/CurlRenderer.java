/*
 * OpenGL ES 1.x renderer that draws an opening album as two curlable cover models, with a list of
 * page meshes drawn between them. Its GL callbacks report to a RendererListener through
 * EventHandler, which posts Messages so that the listener runs on the handler's looper and not on
 * the GL thread. onSurfaceChanged sets the model-space page rectangle and calls layoutPages, which
 * sizes both covers and loads their textures once per surface. Touch code maps screen points with
 * mapToPage and turns covers with moveCover or setCoverAngle, which also shift each cover sideways
 * as it turns.
 */
package com.seltanex.soltefen.views.shop.photoalbum.preview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.os.Handler;
import android.os.Message;

import com.seltanex.soltefen.R;

import java.util.Arrays;
import java.util.Vector;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CurlRenderer implements GLSurfaceView.Renderer {

    /**
     * Selects which curl model a call acts on: FIRST is firstCurl and SECOND is secondCurl.
     */
    public enum Cover {
        FIRST,
        SECOND;

        public static Cover[] all() {
            return new Cover[] {
                    FIRST,
                    SECOND
            };
        }
    }

    public enum CurlState {
        NONE,
        LEFT,
        RIGHT;

        public static CurlState[] all() {
            return new CurlState[] {
                    NONE,
                    LEFT,
                    RIGHT
            };
        }
    }

    /**
     * Implements the listener by posting one message per callback and dispatching it in
     * handleMessage, so the wrapped listener is reached only through the handler's looper.
     */
    public static class EventHandler extends Handler implements RendererListener {

        private static final int EV_DRAW_FRAME = 0;
        private static final int EV_SIZE_CHANGED = 1;
        private static final int EV_SURFACE_CREATED = 2;
        private static final int EV_BOOK_FRAME_FINISHED = 3;

        public final RendererListener listener;

        public EventHandler(final RendererListener listener) {
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EV_DRAW_FRAME:
                    listener.onDrawFrame();
                    break;
                case EV_SIZE_CHANGED:
                    // Width and height travel in arg1 and arg2, as packed by onPageSizeChanged
                    // below.
                    listener.onPageSizeChanged(msg.arg1, msg.arg2);
                    break;
                case EV_SURFACE_CREATED:
                    listener.onSurfaceCreated();
                    break;
                case EV_BOOK_FRAME_FINISHED:
                    listener.onDrawFrameFinished();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }

        }

        @Override
        public void onDrawFrame() {
            sendMessage(obtainMessage(EV_DRAW_FRAME));
        }

        @Override
        public void onPageSizeChanged(int width, int height) {
            sendMessage(obtainMessage(EV_SIZE_CHANGED, width, height));
        }

        @Override
        public void onSurfaceCreated() {
            sendMessage(obtainMessage(EV_SURFACE_CREATED));

        }

        @Override
        public void onDrawFrameFinished() {
            sendMessage(obtainMessage(EV_BOOK_FRAME_FINISHED));
        }
    }

    // Horizontal offsets of the two covers
    public float firstCoverOffset;
    public float secondCoverOffset;

    // The rectangle of the whole viewport
    public final RectF viewRect = new RectF();

    // The rectangle of the view in model coordinates
    public final RectF pageRect = new RectF();

    // The rectangle (only) for the left page
    public final RectF leftPageRect;

    // The rectangle (only) for the right page
    public final RectF rightPageRect;

    public final AlbumView albumView;
    public final CurlPageModel firstCurl;
    public final CurlPageModel secondCurl;
    /**
     * Page meshes drawn between the covers; adding and removing synchronize on the renderer, the
     * same lock that onDrawFrame holds while iterating.
     */
    public final Vector drawables;
    public final EventHandler eventHandler;

    // Current size of the viewport
    public int viewWidth;
    public int viewHeight;

    // Background color
    public int backgroundColor;

    // This can be used to force a reload of the textures that are used for drawing the pages.
    public boolean resetPending;

    /**
     * Cleared in onSurfaceCreated and set at the end of layoutPages, so bounds and textures are
     * laid out once per GL surface.
     */
    public boolean layoutDone = false;

    public Context context;

    public CurlRenderer(AlbumView albumView, RendererListener listener, Context context, PageContext pageCount) {
        eventHandler = new EventHandler(listener);
        firstCoverOffset =0;
        secondCoverOffset = 0;
        drawables = new Vector();
        leftPageRect = new RectF();
        rightPageRect = new RectF();
        this.context = context;
        this.albumView = albumView;

        firstCurl = new CurlPageModel(pageCount);
        // The first cover starts at a base angle of 180, while the second keeps the model's
        // default.
        firstCurl.setBaseAngle(180);

        secondCurl = new CurlPageModel(pageCount);
    }

    public synchronized void addDrawable(final PageMesh drawable) {
        // Removing first keeps a mesh in the list only once, and re-adding moves it to the end, so
        // it draws last among the meshes.
        removeDrawable(drawable);
        drawables.add(drawable);
    }

    public final void drawFirstCurl(GL10 gl) {
        gl.glPushMatrix();
        gl.glTranslatef(firstCoverOffset, 0, 0);
        firstCurl.draw(gl);
        gl.glPopMatrix();
    }

    public final void drawSecondCurl(GL10 gl) {
        gl.glPushMatrix();
        gl.glTranslatef(secondCoverOffset, 0, 0);
        secondCurl.draw(gl);
        gl.glPopMatrix();
    }

    public final void drawDrawables(GL10 gl) {
        gl.glPushMatrix();
        // All meshes shift 0.03 model units right inside their own push/pop, leaving the covers'
        // transforms untouched.
        gl.glTranslatef(0.03f, 0, 0);
        for (java.util.Iterator iter = drawables.iterator(); iter.hasNext();) {
            PageMesh drawable = (PageMesh) iter.next();
            drawable.draw(gl);
        }
        gl.glPopMatrix();
    }

    public RectF getCoverRect(Cover cover) {
        switch (cover) {
            case FIRST:
                return firstCurl.getBounds();
            case SECOND:
                return secondCurl.getBounds();
            default:
                return null;
        }
    }

    public float getViewOffsetY() {
        return 0.08f;
    }

    public RectF getStateRect(CurlState state) {
        if (state == CurlState.LEFT) {
            return leftPageRect;
        } else if (state == CurlState.RIGHT) {
            return rightPageRect;
        }
        return null;
    }

    public float normalizeX(float x) {
        // Gives a 0 to 1 fraction measured from the right edge: pageRect.right gives 0 and
        // pageRect.left gives 1. With aspect 1.5 (left -1.5, width 3), x = 0 gives 0.5.
        return 1.0f - (x - pageRect.left) / pageRect.width();
    }

    public float moveCover(PointF curlPos, Cover cover) {
        // Turns the chosen cover toward a model-space point and returns the angle the model
        // reports. The offset is 0.07 times -angle/180, so an angle of 90 gives -0.035.
        float angle = 0;
        switch (cover) {
            case FIRST:
                albumView.secondCoverOnTop = false;
                angle = firstCurl.rotateToward(curlPos);
                firstCoverOffset = 0.07f * -angle / 180;
                break;
            case SECOND:
                albumView.secondCoverOnTop = false;
                angle = secondCurl.rotateToward(curlPos);
                secondCoverOffset = 0.07f * -angle / 180;
                break;
            default:
                break;
        }
        return angle;
    }

    public void setCoverAngle(float angle, Cover cover) {
        // The two branches use different offset formulas. For FIRST, angle 180 gives offset 0 and
        // angle 0 gives 0.07; for SECOND, angle 0 gives 0 and angle 180 gives 0.07.
        switch (cover) {
            case FIRST:
                albumView.secondCoverOnTop = false;
                float off = 0.07f * (1 - angle / 180);
                firstCurl.setAngle(angle);
                firstCoverOffset = off;
                break;
            case SECOND:
                albumView.secondCoverOnTop = false;
                secondCurl.setAngle(angle);
                secondCoverOffset = angle / 180 * 0.07f;
                break;
            default:
                break;
        }
    }

    public void requestReset() {
        resetPending = true;
    }

    public synchronized void removeDrawable(PageMesh drawable) {
        // remove returns true while a copy is still present, so the loop strips every duplicate.
        while (drawables.remove(drawable)) { }
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public synchronized void setViewRect(float left, float top, float right, float bottom) {
        viewRect.left = left;
        viewRect.top = top;
        viewRect.right = right;
        viewRect.bottom = bottom;
    }

    public void mapToPage(PointF pt) {
        // Pixels map to model space. x runs from pageRect.left to right. For y, pageRect.height()
        // is -2 (bottom -1 minus top 1), so y becomes 1 - 2*y/viewHeight; with a height of 1000, y
        // = 250 gives 0.5.
        pt.x = pageRect.left + pageRect.width() * pt.x / viewWidth;
        pt.y = pageRect.top - -1 * pageRect.height() * pt.y / viewHeight;
    }

    @Override
    public synchronized void onDrawFrame(GL10 gl) {
        // Frame start is posted before any drawing, and onDrawFrameFinished is posted after it.
        eventHandler.onDrawFrame();

        // Texture reloads wait for this point because the gl handle is only available inside the
        // renderer callbacks.
        if (resetPending) {
            resetPending = false;
            firstCurl.reloadPages(gl);
            secondCurl.reloadPages(gl);
        }

        /* Clear screen. */
        gl.glClearColor(
                (float) Color.red(backgroundColor) / 255f,
                (float) Color.green(backgroundColor) / 255f,
                (float) Color.blue(backgroundColor) / 255f,
                (float) Color.alpha(backgroundColor) / 255f);

        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

            /* Put the view window a bit further from the camera. */
            gl.glLoadIdentity();
            // The camera sits 6.2 units back, with the scene raised by getViewOffsetY.
            gl.glTranslatef(0, getViewOffsetY(), -6.2f);

            // Depth testing is off, so the last thing drawn appears on top. A closed album or a
            // first cover on top draws the first cover last; a lifted or on-top second cover draws
            // last; otherwise the meshes cover both covers.
            if (albumView.firstCoverOnTop || !albumView.opened) {

                drawSecondCurl(gl);
                drawDrawables(gl);
                drawFirstCurl(gl);
            } else {
                if (albumView.secondCoverOnTop || albumView.secondCoverLifted) {
                    drawFirstCurl(gl);
                    drawDrawables(gl);
                    drawSecondCurl(gl);
                } else {
                    drawFirstCurl(gl);
                    drawSecondCurl(gl);
                    drawDrawables(gl);
                }
            }

        eventHandler.onDrawFrameFinished();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Called when the surface is created or resized.
        gl.glViewport(0, 0, width, height);

        viewWidth = width;
        viewHeight = height;

        // Model space spans -1 to 1 vertically and -aspect to aspect horizontally; 1080x720 gives
        // aspect 1.5 and x from -1.5 to 1.5.
        final float aspect = (float) width / height;
        pageRect.top = 1;
        pageRect.bottom = -1;
        pageRect.left = -aspect;
        pageRect.right = aspect;

        layoutPages(gl);

        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        GLU.gluPerspective(gl, 20.0f, aspect, 0.1f, 100.0f);

        // Reset the model-view matrix
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A new surface needs fresh textures, so the layout state is cleared and both covers
        // reload; the next onSurfaceChanged then lays out the pages again.
        layoutDone = false;
        leftPageRect.setEmpty();
        rightPageRect.setEmpty();
        pageRect.setEmpty();

        firstCurl.reloadPages(gl);
        secondCurl.reloadPages(gl);

        gl.glEnable(GL10.GL_LINE_SMOOTH);
        gl.glDisable(GL10.GL_DEPTH_TEST);

        gl.glShadeModel(GL10.GL_SMOOTH);
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
        gl.glHint(GL10.GL_LINE_SMOOTH_HINT, GL10.GL_NICEST);
        gl.glHint(GL10.GL_POLYGON_SMOOTH_HINT, GL10.GL_NICEST);

        eventHandler.onSurfaceCreated();
    }

    public final void layoutPages(GL10 gl) {
        // Waits until onSurfaceChanged has given pageRect a size; layoutDone then limits the work
        // to once per surface.
        if (pageRect.width() != 0 && pageRect.height() != 0) {
            if (!layoutDone) {
                RectF boundsLeft = new RectF(pageRect);

                // Cover height follows from the width. With pageRect width 3, top is 3/2.5/2 = 0.6
                // and bottom is -0.6. The right cover spans x 0 to 1.2, and the left cover is the
                // same box moved to -1.2 to 0.
                boundsLeft.bottom = -(boundsLeft.top = (boundsLeft.width() / 2.5f / 2.0f));

                RectF boundsRight = new RectF(0.0f, boundsLeft.top, boundsLeft.width() / 2.5f, boundsLeft.bottom);
                boundsLeft = new RectF(boundsRight);
                boundsLeft.offset(-boundsRight.width(), 0);

                firstCurl.setBounds(boundsLeft);
                secondCurl.setBounds(boundsRight);

                // The page area is the right cover inset by 4.6% of its height at the top and
                // bottom and 7.8% of its width at the right. From the numbers above, that gives
                // top 0.5448, bottom -0.5448 and right 1.1064. leftPageRect is that box moved one
                // page width to the left.
                rightPageRect.set(boundsRight);
                rightPageRect.top += rightPageRect.height() * 0.046f;
                rightPageRect.bottom -= rightPageRect.height() * 0.046f;
                rightPageRect.right -= rightPageRect.width() * 0.078f;
                leftPageRect.set(rightPageRect);
                leftPageRect.offset(-rightPageRect.width(), 0);

                // Page size in pixels
                final int bitmapW = (int) (rightPageRect.width() * ((float) viewWidth / pageRect.width())) ;
                // Model size is scaled by pixels per model unit. Both heights are negative, so the
                // signs cancel. At 1080x720 this gives 360 * 1.1064 = 398 px wide and 360 * 1.0896
                // = 392 px high.
                final int bitmapH = (int) (rightPageRect.height() * ((float) viewHeight / pageRect.height()));

                eventHandler.onPageSizeChanged(bitmapW, bitmapH);

                // Two groups of four (u, v) pairs, the second group with u mirrored. Both covers
                // get the same values, and the second array is a copy.
                float[] texCoordsFirstCover = new float[] {
                        0.0f, 1.0f,
                        1.0f, 1.0f,
                        0.0f, 0.0f,
                        1.0f, 0.0f,

                        1.0f, 1.0f,
                        0.0f, 1.0f,
                        1.0f, 0.0f,
                        0.0f, 0.0f
                };

                float[] texCoordsSecondCover = Arrays.copyOf(texCoordsFirstCover, 16);

                // FOR FIRST COVER

                firstCurl.setTexCoords(texCoordsFirstCover, texCoordsSecondCover);

                CoverBitmap coverBitmap = albumView.getCoverBitmap();

                int backface = 0;
                int frontface = 0;
                int shadow = 0;

                // isStandard picks one of two sets of back-face, front-face and shadow drawables.
                if (albumView.isStandard()) {
                    backface = R.drawable.bg_lay_flat_back_face;
                    frontface = R.drawable.bg_lay_flat_front_face;
                    shadow = R.drawable.ic_lay_flat_shadow;
                } else {
                    backface = R.drawable.bg_lay_flat_photo_book_ver_back_face;
                    frontface = R.drawable.bg_lay_flat_photo_book_ver_front_face;
                    shadow = R.drawable.ic_lay_flat_photo_book_ver_shadow;
                }
                PagePainter pagePainter = new PagePainter(context, frontface, 0);

                // The first cover gets the front-face painter and the album's cover bitmap; the
                // second gets the back-face painter and the shadow painter.
                firstCurl.setPages(gl, pagePainter, coverBitmap);

                secondCurl.setTexCoords(texCoordsFirstCover, texCoordsSecondCover);
                pagePainter = new PagePainter(context, shadow, 2);

                PagePainter painter = new PagePainter(context, backface, 1);

                secondCurl.setPages(gl, painter, pagePainter);

                layoutDone = true;
            }
        }
    }

    /**
     * For listening the events from the renderer class.
     *
     */
    public interface RendererListener {
        /**
         * Called from onDrawFrame before a frame is drawn.
         */
        void onDrawFrame();

        /**
         * Called when the page size in pixels changed.
         *
         * @param width Page width
         * @param height Page height
         */
        void onPageSizeChanged(int width, int height);

        /**
         * Called from onSurfaceCreated when the surface was created or recreated.
         */
        void onSurfaceCreated();

        /**
         * Called from onDrawFrame after a frame is drawn.
         */
        void onDrawFrameFinished();
    }
}
