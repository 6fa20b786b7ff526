package com.seltanex.soltefen.views.shop.photoalbum.preview;

import android.graphics.Bitmap;

/**
 * One face of a page or cover in the photo album preview. PageMesh asks it to render a fresh
 * bitmap when it loads the textures; the mesh recycles the bitmap after uploading it to GL.
 */
public interface CoverBitmap {
    Bitmap render(PageContext pageContext);
}
