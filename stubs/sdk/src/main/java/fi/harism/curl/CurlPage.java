/*
 * Stand-in for CurlPage of harism's android-pagecurl (fi.harism.curl, not on Maven Central): the
 * two page images one sheet carries, front and back, which a CurlMesh draws. Only the members the
 * app calls (setTexture, reset) plus what the stand-in CurlMesh reads.
 */
package fi.harism.curl;

import android.graphics.Bitmap;

public class CurlPage {

    /** Side flags for setTexture; SIDE_BOTH sets both sides. */
    public static final int SIDE_FRONT = 1;
    public static final int SIDE_BACK = 2;
    public static final int SIDE_BOTH = 3;

    private Bitmap mTextureFront;
    private Bitmap mTextureBack;
    private boolean mTexturesChanged;

    /**
     * Sets the image of the given side(s). A null image leaves that side blank (the mesh draws it
     * in its plain colour). The bitmaps are kept, not recycled, so they can be uploaded again
     * after the GL context is lost.
     */
    public synchronized void setTexture(Bitmap texture, int side) {
        if ((side & SIDE_FRONT) != 0) {
            mTextureFront = texture;
        }
        if ((side & SIDE_BACK) != 0) {
            mTextureBack = texture;
        }
        mTexturesChanged = true;
    }

    /** Drops both images; the page is blank until setTexture is called again. */
    public synchronized void reset() {
        mTextureFront = null;
        mTextureBack = null;
        mTexturesChanged = true;
    }

    /** The image of SIDE_FRONT or SIDE_BACK, or null when that side has none. */
    synchronized Bitmap getTexture(int side) {
        return side == SIDE_BACK ? mTextureBack : mTextureFront;
    }

    /** Whether the images changed since the last call; clears the flag. */
    synchronized boolean takeTexturesChanged() {
        boolean changed = mTexturesChanged;
        mTexturesChanged = false;
        return changed;
    }

    /** Makes the mesh upload the images again, e.g. into a new GL context. */
    synchronized void setTexturesChanged() {
        mTexturesChanged = true;
    }
}
