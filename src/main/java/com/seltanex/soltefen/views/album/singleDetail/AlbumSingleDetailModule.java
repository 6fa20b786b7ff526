/*
 * Dagger module that holds the screen's view, album model and fragment manager as given by the
 * caller, and returns them unchanged from its provider methods.
 */
package com.seltanex.soltefen.views.album.singleDetail;

import androidx.fragment.app.FragmentManager;

import com.seltanex.soltefen.base.DaggerBaseModule;

import dagger.Provides;

@dagger.Module
public class AlbumSingleDetailModule extends DaggerBaseModule<AlbumSingleDetailContract.View> {
    public AlbumLargeModel mData;
    public FragmentManager mFragmentManager;
    
    public AlbumSingleDetailModule(AlbumSingleDetailContract.View view, AlbumLargeModel mData, FragmentManager fragmentManager) {
        super(view);
        this.mData = mData;
        mFragmentManager = fragmentManager;
    }

    /**
     * The component wraps this call in a null check, so mData must not be null when the graph asks
     * for it.
     */
    @Provides
    public AlbumLargeModel provideAlbumDetailDisplayModel() {
        return mData;
    }

    @Provides
    public FragmentManager provideFragmentManager() {
        return mFragmentManager;
    }
}
