/*
 * Fragment presenter that holds the injected album model, view and position; loadDetail only tells
 * the view to refresh, and mData and position are not read here.
 */
package com.seltanex.soltefen.views.album.singleDetail.singleDetailFragment;

import com.seltanex.soltefen.views.album.singleDetail.AlbumLargeModel;

import javax.inject.Inject;

public class SingleDetailPresenter implements SingleDetailContract.Presenter {
    @Inject
    AlbumLargeModel mData;

    @Inject
    SingleDetailContract.View mView;

    @Inject
    int position;

    @Override
    public void loadDetail() {
        mView.refreshUI();
    }

    @Inject
    public SingleDetailPresenter() {
    }
}
