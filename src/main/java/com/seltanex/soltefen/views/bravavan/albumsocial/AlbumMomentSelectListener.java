/*
 * Callback that a listener implements to be told when the moment selection changes.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial;

public interface AlbumMomentSelectListener {
    public void selectChange();
}
