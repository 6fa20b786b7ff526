/*
 * Dagger module that hands the album stack screen objects supplied from outside. The constructor
 * stores a moment list, a display model and a FragmentManager, and each @Provides method returns
 * the stored reference unchanged. The view goes to DaggerBaseModule, and DaggerAlbumStackComponent
 * reads it back through provideView().
 */
package com.seltanex.soltefen.views.album.albumStack;

import android.support.v4.app.FragmentManager;

import com.seltanex.soltefen.base.DaggerBaseModule;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.album.albumDetail.AlbumDetailDisplayModel;

import dagger.Provides;

import java.util.List;

@dagger.Module
public class AlbumStackModule extends DaggerBaseModule<AlbumStackContract.View> {
    public List<NMoment> mData;

    public AlbumDetailDisplayModel mModel;
    public FragmentManager mFragmentManager;

    /**
     * Arguments are not checked here. A null list or model fails later, when the matching factory
     * or the component reads it through Preconditions.checkNotNull.
     */
    public AlbumStackModule(AlbumStackContract.View view, List<NMoment> data, AlbumDetailDisplayModel model, FragmentManager fManager) {
        super(view);
        mData = data;

        mModel = model;
        mFragmentManager = fManager;
    }

    @Provides
    public List<NMoment> provideData() {
        return mData;
    }

    @Provides
    public AlbumDetailDisplayModel provideAlbumDetailDisplayModel() {
        return mModel;
    }

    @Provides
    public FragmentManager provideFragmentManager() {
        return mFragmentManager;
    }
}
