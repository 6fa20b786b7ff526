/*
 * Presenter for the album batch screen; it receives the view and display model through field
 * injection and defines no methods of its own.
 */
package com.seltanex.soltefen.views.album.albumBatch;

import javax.inject.Inject;

public class AlbumBatchPresenter implements AlbumBatchContract.Presenter {

    @Inject
    public AlbumBatchContract.View mView;
    @Inject
    public AlbumBatchDisplayModel mData;

    @Inject
    public AlbumBatchPresenter() {}
}
