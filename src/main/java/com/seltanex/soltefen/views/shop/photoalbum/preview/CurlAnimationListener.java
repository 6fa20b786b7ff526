/*
 * Callback that reports a float progress value for a CurlRenderer.Cover location.
 */
package com.seltanex.soltefen.views.shop.photoalbum.preview;

public interface CurlAnimationListener {
    void onCurlProgress(CurlRenderer.Cover location, float progress);
}
