/*
 * Holds the view and a display model passed in by the caller, hands the view to DaggerBaseModule
 * and exposes the display model as a binding.
 */
package com.seltanex.soltefen.views.album.albumBatch;

import com.seltanex.soltefen.base.DaggerBaseModule;

import dagger.Module;
import dagger.Provides;

@Module
public class AlbumBatchModule extends DaggerBaseModule<AlbumBatchContract.View> {
    public AlbumBatchDisplayModel mData;

    public AlbumBatchModule(AlbumBatchContract.View view, AlbumBatchDisplayModel mData) {
        super(view);
        this.mData = mData;
    }

    /**
     * Returns the object given to the constructor, so a null passed there makes the callers' null
     * checks throw.
     */
    @Provides
    public AlbumBatchDisplayModel provideAlbumDetailDisplayModel() {
        return mData;
    }
}
