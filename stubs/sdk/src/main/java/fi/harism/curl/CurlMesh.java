/*
 * Stand-in for CurlMesh of harism's android-pagecurl (fi.harism.curl, not on Maven Central), in
 * the variant the app calls: CurlMesh(splits[, color]), a public isMeshFlipped flag (and its
 * setter), setRect/getRect, reset, resetTexture, curl, getTexturePage and onDrawFrame (GL10).
 *
 * A plain version of the page curl: the sheet lies flat in its rect; after curl() the part behind
 * the curl line (opposite to the curl direction) is wrapped round a cylinder of the given radius,
 * cut into maxCurlSplits strips, and the rest of it lies folded back over the flat part. No
 * shadows or lighting. Without a depth buffer the pieces are drawn from the bottom up.
 *
 * Texture sides as in the library: a mesh that is not flipped shows its page's front face up and
 * the back face where it is turned over; a flipped mesh (a left-hand page) shows the back face up
 * and the front where it is turned over.
 */
package fi.harism.curl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class CurlMesh {

    /** True for a page lying on the left: its back face is the one facing up. */
    public boolean isMeshFlipped;

    private static final int MAX_POLY = 8;

    private final int mMaxCurlSplits;
    private final int mColor;
    private final CurlPage mTexturePage = new CurlPage();
    private final RectF mRect = new RectF();

    private boolean mCurled;
    private double mCurlPosX, mCurlPosY, mCurlDirX, mCurlDirY, mRadius;

    /** GL texture names, [0] front and [1] back; null until created in the current context. */
    private int[] mTextureIds;
    private final boolean[] mHasTexture = new boolean[2];
    /** Part of each (power-of-two) texture the page image fills, as fractions. */
    private final float[] mTexScaleX = {1f, 1f};
    private final float[] mTexScaleY = {1f, 1f};

    private final FloatBuffer mVertices;
    private final FloatBuffer mTexCoords;
    private final int[] mPieceStart;
    private final int[] mPieceCount;
    private final boolean[] mPieceTurned;
    private int mPieces;

    private final double[] mPolyA = new double[MAX_POLY * 2];
    private final double[] mPolyB = new double[MAX_POLY * 2];

    /**
     * @param maxCurlSplits strips the curled part is cut into; at least 1.
     */
    public CurlMesh(int maxCurlSplits) {
        this(maxCurlSplits, Color.WHITE);
    }

    /**
     * @param maxCurlSplits strips the curled part is cut into; at least 1.
     * @param color colour a side is drawn in while it has no image.
     */
    public CurlMesh(int maxCurlSplits, int color) {
        mMaxCurlSplits = Math.max(1, maxCurlSplits);
        mColor = color;
        int pieces = mMaxCurlSplits + 2;
        mPieceStart = new int[pieces];
        mPieceCount = new int[pieces];
        mPieceTurned = new boolean[pieces];
        mVertices = ByteBuffer.allocateDirect(pieces * MAX_POLY * 3 * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        mTexCoords = ByteBuffer.allocateDirect(pieces * MAX_POLY * 2 * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    public void setMeshFlipped(boolean flipped) {
        isMeshFlipped = flipped;
    }

    /** The page rect in GL coordinates (top above bottom). */
    public synchronized void setRect(RectF r) {
        mRect.set(r);
    }

    public synchronized RectF getRect() {
        return new RectF(mRect);
    }

    /** Lays the mesh flat again. */
    public synchronized void reset() {
        mCurled = false;
    }

    /** Forgets the GL textures (the context was lost); the page images are uploaded again on the next frame. */
    public synchronized void resetTexture() {
        mTextureIds = null;
        mTexturePage.setTexturesChanged();
    }

    /**
     * Curls the page: the line through curlPos perpendicular to curlDir is where the page leaves
     * the flat; everything on the side opposite to curlDir is lifted round a cylinder of the given
     * radius and laid back over the rest.
     */
    public synchronized void curl(PointF curlPos, PointF curlDir, double radius) {
        double len = Math.sqrt(curlDir.x * curlDir.x + curlDir.y * curlDir.y);
        if (len == 0) {
            mCurled = false;
            return;
        }
        mCurlPosX = curlPos.x;
        mCurlPosY = curlPos.y;
        mCurlDirX = curlDir.x / len;
        mCurlDirY = curlDir.y / len;
        mRadius = Math.max(0, radius);
        mCurled = true;
    }

    /** The page whose images this mesh shows. */
    public CurlPage getTexturePage() {
        return mTexturePage;
    }

    public synchronized void onDrawFrame(GL10 gl) {
        loadTextures(gl);
        buildPieces();
        mVertices.position(0);
        mTexCoords.position(0);

        gl.glDisable(GL10.GL_CULL_FACE);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mVertices);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTexCoords);
        for (int i = 0; i < mPieces; i++) {
            int side = sideOf(mPieceTurned[i]);
            if (mTextureIds != null && mHasTexture[side]) {
                gl.glEnable(GL10.GL_TEXTURE_2D);
                gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureIds[side]);
                gl.glColor4f(1f, 1f, 1f, 1f);
            } else {
                gl.glDisable(GL10.GL_TEXTURE_2D);
                gl.glColor4f(Color.red(mColor) / 255f, Color.green(mColor) / 255f,
                        Color.blue(mColor) / 255f, Color.alpha(mColor) / 255f);
            }
            gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, mPieceStart[i], mPieceCount[i]);
        }
        gl.glDisable(GL10.GL_TEXTURE_2D);
        gl.glColor4f(1f, 1f, 1f, 1f);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    }

    /** Texture index (0 front, 1 back) shown by a face that is up (turned false) or turned over. */
    private int sideOf(boolean turned) {
        return (turned != isMeshFlipped) ? 1 : 0;
    }

    private void loadTextures(GL10 gl) {
        boolean changed = mTexturePage.takeTexturesChanged();
        if (mTextureIds == null) {
            mTextureIds = new int[2];
            gl.glGenTextures(2, mTextureIds, 0);
            changed = true;
        }
        if (!changed) {
            return;
        }
        for (int i = 0; i < 2; i++) {
            Bitmap bmp = mTexturePage.getTexture(i == 0 ? CurlPage.SIDE_FRONT : CurlPage.SIDE_BACK);
            mHasTexture[i] = bmp != null && !bmp.isRecycled() && bmp.getWidth() > 0 && bmp.getHeight() > 0;
            if (!mHasTexture[i]) {
                continue;
            }
            int w = bmp.getWidth();
            int h = bmp.getHeight();
            int potW = Integer.highestOneBit(w - 1) << 1;
            int potH = Integer.highestOneBit(h - 1) << 1;
            if (w == 1) potW = 1;
            if (h == 1) potH = 1;
            Bitmap upload = bmp;
            if (potW != w || potH != h) {
                upload = Bitmap.createBitmap(potW, potH, Bitmap.Config.ARGB_8888);
                new Canvas(upload).drawBitmap(bmp, 0, 0, null);
            }
            gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureIds[i]);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, upload, 0);
            if (upload != bmp) {
                upload.recycle();
            }
            mTexScaleX[i] = (float) w / potW;
            mTexScaleY[i] = (float) h / potH;
        }
    }

    /** Cuts the rect into the flat part, the cylinder strips and the folded part, bottom first. */
    private void buildPieces() {
        mPieces = 0;
        mVertices.position(0);
        mTexCoords.position(0);
        if (mRect.width() == 0 || mRect.height() == 0) {
            return;
        }
        if (!mCurled) {
            addPiece(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, false);
            return;
        }
        double curlLength = Math.PI * mRadius;
        addPiece(0, Double.POSITIVE_INFINITY, false);
        if (curlLength > 0) {
            double step = curlLength / mMaxCurlSplits;
            for (int k = 0; k < mMaxCurlSplits; k++) {
                // Strips past a quarter turn show their other face.
                boolean turned = (k + 0.5) * step / mRadius > Math.PI / 2;
                addPiece(-(k + 1) * step, -k * step, turned);
            }
        }
        addPiece(Double.NEGATIVE_INFINITY, -curlLength, true);
    }

    /**
     * Adds the part of the rect whose signed distance d from the curl line (along the curl
     * direction; d is unused when flat) lies in [minD, maxD].
     */
    private void addPiece(double minD, double maxD, boolean turned) {
        double[] poly = mPolyA;
        poly[0] = mRect.left;  poly[1] = mRect.top;
        poly[2] = mRect.right; poly[3] = mRect.top;
        poly[4] = mRect.right; poly[5] = mRect.bottom;
        poly[6] = mRect.left;  poly[7] = mRect.bottom;
        int n = 4;
        if (mCurled) {
            n = clip(mPolyA, n, mPolyB, minD, false);
            n = clip(mPolyB, n, mPolyA, maxD, true);
        }
        if (n < 3) {
            return;
        }
        int side = sideOf(turned);
        int start = mVertices.position() / 3;
        for (int i = 0; i < n; i++) {
            double x = mPolyA[i * 2];
            double y = mPolyA[i * 2 + 1];
            double z = 0;
            if (mCurled) {
                double d = dist(x, y);
                double along;
                if (d >= 0) {
                    along = d;
                } else if (-d < Math.PI * mRadius) {
                    double angle = -d / mRadius;
                    along = -mRadius * Math.sin(angle);
                    z = mRadius * (1 - Math.cos(angle));
                } else {
                    along = -d - Math.PI * mRadius;
                    z = 2 * mRadius;
                }
                x += (along - d) * mCurlDirX;
                y += (along - d) * mCurlDirY;
            }
            // Texture position of the original (flat) point; a turned face shows its image mirrored.
            double s = (mPolyA[i * 2] - mRect.left) / mRect.width();
            double t = (mRect.top - mPolyA[i * 2 + 1]) / (mRect.top - mRect.bottom);
            if (turned) {
                s = 1 - s;
            }
            mVertices.put((float) x).put((float) y).put((float) z);
            mTexCoords.put((float) (s * mTexScaleX[side])).put((float) (t * mTexScaleY[side]));
        }
        mPieceStart[mPieces] = start;
        mPieceCount[mPieces] = n;
        mPieceTurned[mPieces] = turned;
        mPieces++;
    }

    private double dist(double x, double y) {
        return (x - mCurlPosX) * mCurlDirX + (y - mCurlPosY) * mCurlDirY;
    }

    /** Sutherland-Hodgman: keeps the points with d >= limit (or d <= limit when keepBelow). */
    private int clip(double[] in, int n, double[] out, double limit, boolean keepBelow) {
        if (Double.isInfinite(limit)) {
            System.arraycopy(in, 0, out, 0, n * 2);
            return n;
        }
        int m = 0;
        for (int i = 0; i < n; i++) {
            int j = (i + 1) % n;
            double ax = in[i * 2], ay = in[i * 2 + 1];
            double bx = in[j * 2], by = in[j * 2 + 1];
            double da = dist(ax, ay) - limit;
            double db = dist(bx, by) - limit;
            if (keepBelow) {
                da = -da;
                db = -db;
            }
            if (da >= 0) {
                out[m * 2] = ax;
                out[m * 2 + 1] = ay;
                m++;
            }
            if ((da >= 0) != (db >= 0)) {
                double f = da / (da - db);
                out[m * 2] = ax + (bx - ax) * f;
                out[m * 2 + 1] = ay + (by - ay) * f;
                m++;
            }
        }
        return m;
    }
}
