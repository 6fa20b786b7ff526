/*
 * Keeps one rectangular page as a GL quad with a front and a back texture. setBounds writes the
 * four corners into a direct vertex buffer. setPages stores the two CoverBitmap sources, and
 * loadTextures renders and uploads them. draw renders the front with back faces culled and the
 * back with front faces culled.
 */
package com.seltanex.soltefen.views.shop.photoalbum.preview;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class PageMesh {
    public final PageContext pageContext;
    public final RectF bounds = new RectF();
    /**
     * Index 0 is the front source and index 1 the back, paired with textures[0] and textures[1].
     */
    public final CoverBitmap[] pages = new CoverBitmap[2];
    /**
     * When set, draw tints with color and restores white afterwards.
     */
    public boolean hasColor = false;
    public final CurlVertex[] vertices = new CurlVertex[4];
    public final float[] color = new float[4];
    public FloatBuffer vertexBuffer;
    public boolean needsTextureLoad = false;
    /**
     * Chooses GL_REPEAT over GL_CLAMP_TO_EDGE for textures loaded after it is set.
     */
    public boolean repeatWrap = false;

    /**
     * Null until loadTextures generates two texture names; while it is null, the quads draw
     * untextured.
     */
    public int[] textures;

    public FloatBuffer frontTexCoords;

    public FloatBuffer backTexCoords;

    /**
     * Eight u, v pairs lining up with the eight vertices of vertexBuffer; drawFront reads only the
     * first four.
     */
    public final float[] frontTexCoordData = {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f,
            1.0f, 1.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            0.0f, 0.0f,
    };

    /**
     * drawBack starts at vertex 4, so only the last four pairs are used; they mirror the front's u
     * values left to right so the back image is not shown reversed.
     */
    public final float[] backTexCoordData = {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f,
            1.0f, 1.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            0.0f, 0.0f,
    };

    public PageMesh(PageContext pageContext) {
        this.pageContext = pageContext;
        allocateBuffers();
    }

    /**
     * Each vertex is written twice, at idx and 12 floats later, so vertices 4 to 7 repeat 0 to 3
     * as the geometry drawBack uses.
     */
    public final void writeVertex(CurlVertex v, int idx) {
        vertexBuffer.put(idx, (float) v.x);
        vertexBuffer.put(idx + 1, (float) v.y);
        vertexBuffer.put(idx + 2, (float) v.z);

        vertexBuffer.put(idx + 12, (float) v.x);
        vertexBuffer.put(idx + 13, (float) v.y);
        vertexBuffer.put(idx + 14, (float) v.z);
    }

    /**
     * Enables blending, client arrays and culling for this draw and disables them again before
     * returning; the front face stays set to CCW.
     */
    public void draw(GL10 gl) {
        gl.glEnable(GL10.GL_BLEND);
        gl.glFrontFace(GL10.GL_CCW);

        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);

        if (hasColor) {
            gl.glColor4f(color[0], color[1], color[2], color[3]);
        }

        // Textures flagged for loading are uploaded here, after the vertex pointer is set, on the
        // thread that runs draw.
        if (needsTextureLoad) {
            needsTextureLoad = false;
            loadTextures(gl);
        }

        if (textures != null) {
            gl.glEnable(GL10.GL_TEXTURE_2D);
        }

        // With CCW front faces, culling back faces shows the front texture only when the quad
        // faces the viewer, and culling front faces next shows the back texture only from behind.
        gl.glEnable(GL10.GL_CULL_FACE);
        gl.glCullFace(GL10.GL_BACK);

        drawFront(gl);

        gl.glCullFace(GL10.GL_FRONT);

        drawBack(gl);

        gl.glDisable(GL10.GL_CULL_FACE);

        if (textures != null) {
            gl.glDisable(GL10.GL_TEXTURE_2D);
        }

        if (hasColor) {
            gl.glColor4f(1f, 1f, 1f, 1f);
        }

        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

        gl.glDisable(GL10.GL_BLEND);
    }

    public final void drawBack(GL10 gl) {
        if (textures != null) {
            gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[1]);
        }

        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, backTexCoords);
        // Draws vertices 4 to 7, the duplicated copy of the quad, with the back coordinates.
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 4, 4);
    }

    public final void drawFront(GL10 gl) {
        if (textures != null) {
            gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
        }

        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, frontTexCoords);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
    }

    public RectF getBounds() {
        return bounds;
    }

    public final void allocateBuffers() {
        for (int i = 0; i < 4; i++) {
            vertices[i] = new CurlVertex();
        }

        // Float.SIZE / 8 is 4 bytes, so each 16-float coordinate buffer takes 64 bytes; GL client
        // arrays need direct buffers in native byte order.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(frontTexCoordData.length * Float.SIZE / 8);
        byteBuffer.order(ByteOrder.nativeOrder());
        frontTexCoords = byteBuffer.asFloatBuffer();
        frontTexCoords.put(frontTexCoordData);
        frontTexCoords.position(0);

        byteBuffer = ByteBuffer.allocateDirect(backTexCoordData.length * Float.SIZE / 8);
        byteBuffer.order(ByteOrder.nativeOrder());
        backTexCoords = byteBuffer.asFloatBuffer();
        backTexCoords.put(backTexCoordData);
        backTexCoords.position(0);

        // 4 corners × 3 coordinates × 2 copies = 24 floats, or 96 bytes.
        byteBuffer = ByteBuffer.allocateDirect(4 * 3 * 2 * Float.SIZE / 8);
        byteBuffer.order(ByteOrder.nativeOrder());
        vertexBuffer = byteBuffer.asFloatBuffer();
        vertexBuffer.position(0);
    }

    /**
     * Texture names are generated once and reused, and a null page leaves its texture as it was.
     */
    public final void loadTextures(GL10 gl) {
        if (textures == null) {
            textures = new int[2];
            gl.glGenTextures(2, textures, 0);
        }

        for (int i = 0; i < 2; i++) {
            if (pages[i] != null) {
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[i]);
                if (repeatWrap) {
                    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
                    gl.glTexParameterf(
                            GL10.GL_TEXTURE_2D,
                            GL10.GL_TEXTURE_WRAP_T,
                            GL10.GL_REPEAT);
                } else {
                    gl.glTexParameterf(
                            GL10.GL_TEXTURE_2D,
                            GL10.GL_TEXTURE_WRAP_S,
                            GL10.GL_CLAMP_TO_EDGE);
                    gl.glTexParameterf(
                            GL10.GL_TEXTURE_2D,
                            GL10.GL_TEXTURE_WRAP_T,
                            GL10.GL_CLAMP_TO_EDGE);
                }
                gl.glTexParameterf(
                        GL10.GL_TEXTURE_2D,
                        GL10.GL_TEXTURE_MIN_FILTER,
                        GL10.GL_LINEAR);
                gl.glTexParameterf(
                        GL10.GL_TEXTURE_2D,
                        GL10.GL_TEXTURE_MAG_FILTER,
                        GL10.GL_LINEAR);

                // Each page is rendered again on every load and its bitmap is recycled right after
                // upload, so render must return a new bitmap on each call.
                Bitmap bitmap = pages[i].render(pageContext);
                GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
                bitmap.recycle();
            }
        }
    }

    public void reloadPages(GL10 gl) {
        // Clearing textures makes loadTextures generate new names and render both stored pages
        // again.
        textures = null;
        setPages(gl, pages[0], pages[1]);
    }

    public void setPages(GL10 gl, CoverBitmap front, CoverBitmap back) {
        pages[0] = front;
        pages[1] = back;
        loadTextures(gl);
    }

    /**
     * The corners go left-bottom, right-bottom, left-top, right-top, the order a two-triangle
     * strip needs; z stays at its initial 0.
     */
    public void setBounds(RectF bounds) {
        vertices[0].x = bounds.left;
        vertices[0].y = bounds.bottom;
        vertices[1].x = bounds.right;
        vertices[1].y = bounds.bottom;
        vertices[2].x = bounds.left;
        vertices[2].y = bounds.top;
        vertices[3].x = bounds.right;
        vertices[3].y = bounds.top;
        this.bounds.set(bounds);

        for (int i = 0; i < vertices.length; i++)
            writeVertex(vertices[i], i * 3);

        // Rewinds the buffer so glVertexPointer reads from the first float.
        vertexBuffer.position(0);
    }

    /**
     * Both arrays must hold at least 16 floats, and repeatWrap applies only to textures loaded
     * from now on.
     */
    public void setTexCoords(float[] texCoordsFront, float[] texCoordsBack) {
        repeatWrap = true;
        for (int i = 0; i < 16; i++) {
            frontTexCoordData[i] = texCoordsFront[i];
            frontTexCoords.put(i, texCoordsFront[i]);
            backTexCoordData[i] = texCoordsBack[i];
            backTexCoords.put(i, texCoordsBack[i]);
        }
    }
}
