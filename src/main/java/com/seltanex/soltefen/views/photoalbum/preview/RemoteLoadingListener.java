/*
 * Declares one callback, onLoadingComplete, which bitmap producers receive through get.
 */
package com.seltanex.soltefen.views.photoalbum.preview;

public interface RemoteLoadingListener {
    void onLoadingComplete();
}
