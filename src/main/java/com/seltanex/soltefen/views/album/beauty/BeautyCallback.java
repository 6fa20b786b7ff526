package com.seltanex.soltefen.views.album.beauty;

/**
 * Completion signal that carries no result data.
 */
public interface BeautyCallback {
    void onResult();
}
