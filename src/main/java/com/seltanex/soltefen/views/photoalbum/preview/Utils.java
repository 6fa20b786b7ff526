package com.seltanex.soltefen.views.photoalbum.preview;

/**
 * Small types shared by the album preview's GL pieces: the mesh vertex used by FlatMesh and the
 * listener AlbumView tells about cover moves.
 */
public class Utils {

    /**
     * A point of a mesh in GL coordinates. All coordinates start at 0.
     */
    public static class Vertex {
        public double mPosX;
        public double mPosY;
        public double mPosZ;
    }

    /**
     * Called by AlbumView while a cover is dragged, with the cover and the absolute angle the
     * renderer moved it to (0 closed, 180 fully turned).
     */
    public interface OnCoverMovedListener {
        void onCoverMoved(CurlRenderer.Cover cover, float angle);
    }
}
