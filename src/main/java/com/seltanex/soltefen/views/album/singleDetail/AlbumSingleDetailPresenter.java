/*
 * Presenter for the album detail screen that only holds the injected album model and view, with no
 * behavior of its own.
 */
package com.seltanex.soltefen.views.album.singleDetail;

import javax.inject.Inject;

public class AlbumSingleDetailPresenter implements AlbumSingleDetailContract.Presenter {
    @Inject
    public AlbumLargeModel mData;

    @Inject
    public AlbumSingleDetailContract.View mView;

    @Inject
    public AlbumSingleDetailPresenter() {
    }
}
