package com.seltanex.soltefen.views.photoalbum.preview;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A flat textured quad with a front and a back face, drawn as two 4-vertex triangle strips at the
 * same positions. Texture uploads must run on the GL thread.
 */
public class FlatMesh {

    private FloatBuffer mTextureBufferBack;
    private FloatBuffer mVerticesBuffer;
    /**
     * Four (u,v) pairs per face, with v of 1 at the bottom vertices because bitmap row 0 is the
     * top. The back face reads floats 8..15, since it is drawn starting at vertex 4.
     */
    private final float[] texCoords = { 0, 1, 1, 1, 0, 0, 1, 0, 1, 1, 0, 1, 1, 0, 0, 0 };
    private final float[] texCoordsBack = { 0, 1, 1, 1, 0, 0, 1, 0, 1, 1, 0, 1, 1, 0, 0, 0 };
    private final RectF mBoundsRect = new RectF();
	private FloatBuffer mTextureBuffer;
	private int[] mTextures;
	private DeferedBitmap[] mDefered = new DeferedBitmap[2];
	private boolean mDrawColor = false;
	private final Utils.Vertex[] mFrontVertices = new Utils.Vertex[4];
	private final float[] mRGBA = new float[4];
	private boolean mShouldLoadTexture = false;
	private boolean mShouldWrapTexture = false;
    private RemoteLoadingListener mLoadingListener;

	/**
	 * Class constructor.
	 */
	public FlatMesh(RemoteLoadingListener listener) {
		mLoadingListener = listener;
		init();
	}
	
	/**
	 * Adds a given vertex to a vertexbuffer at a given offset
	 * 
	 * @param v
	 *            the vertex to add
	 * @param offset
	 *            the offset in the buffer
	 */
	private void addVertexToBuffer(Utils.Vertex v, int offset) {
		mVerticesBuffer.put(offset + 0, (float)v.mPosX);
		mVerticesBuffer.put(offset + 1, (float)v.mPosY);
		mVerticesBuffer.put(offset + 2, (float)v.mPosZ);
		// the first 4 elements are used by the front surface,
		// the last 4 by the back surface
		offset += 12;
		// Vertex i lands at floats i*3..i*3+2 and again at 12+i*3. For example, vertex 3 fills
		// 9..11 and 21..23 of the 24-float buffer.
		mVerticesBuffer.put(offset + 0, (float)v.mPosX);
		mVerticesBuffer.put(offset + 1, (float)v.mPosY);
		mVerticesBuffer.put(offset + 2, (float)v.mPosZ);
	}
	
	/**
	 * Draws the back face of the mesh.
	 * 
	 * @param gl
	 *            the GL context.
	 */
	private void drawBackFace(GL10 gl) {
		if (mTextures != null)
			gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextures[1]);
		// Point to our buffers
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTextureBufferBack);
		// the back face uses vertices 4 to 7, drawn as a triangle strip
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 4, 4);
	}
	
	/**
	 * Draws the front face of the mesh.
	 * 
	 * @param gl
	 *            the GL context.
	 */
	private void drawFrontFace(GL10 gl) {
		if (mTextures != null)
			gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextures[0]);
		// Point to our buffers
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTextureBuffer);
		// Draw front surface
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}
	
	/**
	 * Sets up the drawing mesh by generating a FloatBuffer from an array of
	 * vertices.
	 */
	private void init() {
		for (int i = 0; i < mFrontVertices.length; i++) {
			mFrontVertices[i] = new Utils.Vertex();
		}
		// Initialize the texture buffer
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(texCoords.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		mTextureBuffer = byteBuf.asFloatBuffer();
		mTextureBuffer.put(texCoords);
		mTextureBuffer.position(0);
		byteBuf = ByteBuffer.allocateDirect(texCoordsBack.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		mTextureBufferBack = byteBuf.asFloatBuffer();
		mTextureBufferBack.put(texCoordsBack);
		mTextureBufferBack.position(0);
		// Initialize the buffers for the surface
		// a float has 4 bytes so we allocate for each coordinate 4 bytes
		byteBuf = ByteBuffer.allocateDirect(6 * 4 * 4);
		// 96 bytes hold 24 floats: x, y, z for 8 vertices, front then back. GL needs native byte
		// order.
		byteBuf.order(ByteOrder.nativeOrder());
		mVerticesBuffer = byteBuf.asFloatBuffer();
		mVerticesBuffer.position(0);
	}

    /**
     * Loads the deferred bitmaps as GL textures, generating the texture
     * names first if needed. Sides without a bitmap are skipped.
     *
     * @param gl
     *            the GL context
     */
    private void loadGLTexture(GL10 gl) {
        // If we don't have textures yet, create one
        if(mTextures == null) {
            // Texture names are generated once and reused until reset clears them. Index 0 is the
            // front face and 1 the back.
            mTextures = new int[2];
            gl.glGenTextures(2, mTextures, 0);
        }
        for(int i = 0; i < 2; i++) {
            // A side with no bitmap keeps whatever its texture already holds.
            if(mDefered[i] == null)
                continue;
            gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextures[i]);
            if(mShouldWrapTexture) {
                gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
                gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
            } else {
                gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
                gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
            }
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

            // get must return a new bitmap on every call, because the bitmap is recycled right
            // after upload.
            Bitmap bmp = mDefered[i].get(mLoadingListener);
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
            bmp.recycle();
        }
    }

	/**
	 * Draws the mesh on the given GL context.
	 * 
	 * @param gl
	 *            GL context.
	 */
	public void draw(GL10 gl) {
		// enable blending for correct alpha for the transparent pixels in the
		// texture, perhaps we should do this for all draw methods in the view..
		// there is probably some overhead if the content dont have any alpha
		gl.glEnable(GL10.GL_BLEND);
		// the vertices are counter clockwise
		gl.glFrontFace(GL10.GL_CCW);
		// Enable the vertex and texture state
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// Point to our buffers
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mVerticesBuffer);
		if (mDrawColor)
			gl.glColor4f(mRGBA[0], mRGBA[1], mRGBA[2], mRGBA[3]);
		if (mShouldLoadTexture) {
			// The flag is cleared before loading, so a delayed set uploads once, on the next draw
			// on the GL thread.
			mShouldLoadTexture = false;
			loadGLTexture(gl);
		}
		if (mTextures != null)
			gl.glEnable(GL10.GL_TEXTURE_2D);
		// enable face culling: back-facing triangles are culled for the
		// front face, front-facing ones for the back face
		gl.glEnable(GL10.GL_CULL_FACE);
		// The cull mode is switched between the two face draws, so this order of cull mode and
		// draw call must be kept.
		gl.glCullFace(GL10.GL_BACK);
		// and draw the front face
		drawFrontFace(gl);
		// draw back face
		gl.glCullFace(GL10.GL_FRONT);
		drawBackFace(gl);
		// disable face culling again
		gl.glDisable(GL10.GL_CULL_FACE);
		// only disable if we used a texture
		if (mTextures != null)
			gl.glDisable(GL10.GL_TEXTURE_2D);
		// Restore white so that later geometry is not tinted.
		if (mDrawColor)
			gl.glColor4f(1f, 1f, 1f, 1f);
		// Disable the client states before leaving
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// disabled blending to avoid messing up blending we might have hooked
		// into
		gl.glDisable(GL10.GL_BLEND);
	}
	
	/**
	 * Returns a rect which contains the relative size of the views content (in
	 * a range of 0 - 1) relative to view dimensions.
	 * 
	 * @return the bounds rect
	 */
	public RectF getBoundsRect() {
		return mBoundsRect;
	}

	/**
	 * Resets/reloads the texture. Use if you lost your GL context after it was
	 * gone and recreated.
	 * 
	 * @param gl
	 *            the GL context
	 */
	public void reset(GL10 gl) {
		// reset the old texture related stuff
		mTextures = null;
		// The old names belong to the lost context, so new ones are generated and the stored
		// bitmaps are uploaded again.
		setBitmaps(gl, mDefered[0], mDefered[1]);
	}

    /**
     * Sets the bitmaps to use as texture.
     *
     * @param gl
     *            GL context
     * @param firstSideBitmap
     *            the bitmap for the front side of the mesh
     * @param secondSideBitmap
     *            the bitmap for the backside of the mesh
     */
    public void setBitmaps(GL10 gl, DeferedBitmap firstSideBitmap, DeferedBitmap secondSideBitmap) {
        mDefered[0] = firstSideBitmap;
        mDefered[1] = secondSideBitmap;
        loadGLTexture(gl);
    }

    public void setBitmapsDelayed(DeferedBitmap first, DeferedBitmap second) {
        // A null argument keeps the previous bitmap for that side. The upload waits for the next
        // draw.
        mShouldLoadTexture = true;
        if(first != null)
            mDefered[0] = first;
        if(second != null)
            mDefered[1] = second;
    }

	/**
	 * Updates the bounds rect of the view by a given rect.
	 * 
	 * @param boundsRect
	 *            the bounds rect (in a range from 0 to 1).
	 */
	public void setBounds(RectF boundsRect) {
		// The order bottom-left, bottom-right, top-left, top-right forms the strip and matches the
		// texture coordinates. z is left unchanged.
		mFrontVertices[0].mPosX = (float)boundsRect.left;
		mFrontVertices[0].mPosY = (float)boundsRect.bottom;
		mFrontVertices[1].mPosX = (float)boundsRect.right;
		mFrontVertices[1].mPosY = (float)boundsRect.bottom;
		mFrontVertices[2].mPosX = (float)boundsRect.left;
		mFrontVertices[2].mPosY = (float)boundsRect.top;
		mFrontVertices[3].mPosX = (float)boundsRect.right;
		mFrontVertices[3].mPosY = (float)boundsRect.top;
		mBoundsRect.set(boundsRect);
		// we need to update the vertices in the field as well as in the buffer
		for (int i = 0; i < mFrontVertices.length; i++)
			addVertexToBuffer(mFrontVertices[i], i * 3);
		mVerticesBuffer.position(0);
	}

	/**
	 * Sets the color to draw the bitmaps in.
	 * 
	 * @param r
	 *            red
	 * @param g
	 *            green
	 * @param b
	 *            blue
	 * @param a
	 *            alpha
	 */
	protected void setColor(float r, float g, float b, float a) {
		mRGBA[0] = r;
		mRGBA[1] = g;
		mRGBA[2] = b;
		mRGBA[3] = a;
		mDrawColor = true;
	}

	/**
	 * Sets the uvs for the mesh.
	 * 
	 * @param texBounds
	 *            texture coordinates for the front side
	 * @param texBoundsBack
	 *            texture coordinates for the back side
	 */
	public void setUVS(float[] texBounds, float[] texBoundsBack) {
		// Both arrays need at least 16 floats, or an ArrayIndexOutOfBoundsException is thrown.
		mShouldWrapTexture = true;
		for(int i = 0; i < 16; i++) {
		    texCoords[i] = texBounds[i];
            mTextureBuffer.put(i, texBounds[i]);
            texCoordsBack[i] = texBoundsBack[i];
            mTextureBufferBack.put(i, texBoundsBack[i]);
        }
	}
}
