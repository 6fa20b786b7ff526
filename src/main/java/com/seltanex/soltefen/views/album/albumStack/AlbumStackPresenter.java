/*
 * Album stack presenter holding a display model and a view. Both are filled by field injection
 * after the empty constructor runs.
 */
package com.seltanex.soltefen.views.album.albumStack;

import com.seltanex.soltefen.views.album.albumDetail.AlbumDetailDisplayModel;

import javax.inject.Inject;

public class AlbumStackPresenter implements AlbumStackContract.Presenter {
    @Inject
    public AlbumDetailDisplayModel mData;
    @Inject
    public AlbumStackContract.View mView;

    @Inject
    public AlbumStackPresenter() {}
}
