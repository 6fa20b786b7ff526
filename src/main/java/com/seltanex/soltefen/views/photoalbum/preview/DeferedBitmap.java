/*
 * Source of a Bitmap produced on demand through get, which is handed a RemoteLoadingListener.
 */
package com.seltanex.soltefen.views.photoalbum.preview;

import android.graphics.Bitmap;

public interface DeferedBitmap {
    Bitmap get(RemoteLoadingListener remoteLoadingListener);
}
