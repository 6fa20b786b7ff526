/*
 * Presenter for one detail fragment, holding its position, the shared display model and its view.
 * All three are set by field injection after the empty constructor runs.
 */
package com.seltanex.soltefen.views.album.albumDetail.albumDetailFragment;

import com.seltanex.soltefen.views.album.albumDetail.AlbumDetailDisplayModel;

import javax.inject.Inject;

public class DetailPresenter implements DetailContract.Presenter{

    @Inject
    int position;
    @Inject
    AlbumDetailDisplayModel mData;
    @Inject
    DetailContract.View mView;

    @Inject
    public DetailPresenter() {

    }
}
