/*
 * Supplies a fragment's view through the base module and the position the module was created with;
 * that position ends up in the presenter's position field.
 */
package com.seltanex.soltefen.views.album.albumDetail.albumDetailFragment;

import com.seltanex.soltefen.base.DaggerBaseModule;

import dagger.Module;
import dagger.Provides;

@Module
public class DetailModule extends DaggerBaseModule<DetailContract.View> {

    public int position;

    public DetailModule(DetailContract.View mView, int position) {
        super(mView);
        this.position = position;
    }

    @Provides
    public int providePosition() {
        return position;
    }
}
