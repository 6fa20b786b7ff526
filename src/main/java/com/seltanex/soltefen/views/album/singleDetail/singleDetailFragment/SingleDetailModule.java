/*
 * Dagger module carrying the fragment's view and an int position fixed at construction.
 */
package com.seltanex.soltefen.views.album.singleDetail.singleDetailFragment;

import com.seltanex.soltefen.base.DaggerBaseModule;

import dagger.Provides;

@dagger.Module
public class SingleDetailModule extends DaggerBaseModule<SingleDetailContract.View> {
    /**
     * Public and mutable, so whatever value it holds at injection time is what providePosition
     * returns.
     */
    public int position;

    public SingleDetailModule(SingleDetailContract.View view, int position) {
        super(view);
        this.position = position;
    }

    @Provides
    public int providePosition() {
        return position;
    }
}
