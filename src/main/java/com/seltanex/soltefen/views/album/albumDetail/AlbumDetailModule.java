/*
 * Holds the view, display model, aspect-ratio cache and fragment manager that the caller passes
 * in. Its provider methods return those stored objects unchanged, so every request made through
 * one module gets the same instances.
 */
package com.seltanex.soltefen.views.album.albumDetail;

import android.support.v4.app.FragmentManager;
import android.support.v4.util.LruCache;

import com.seltanex.soltefen.base.DaggerBaseModule;

import dagger.Module;
import dagger.Provides;

@Module
public class AlbumDetailModule extends DaggerBaseModule<AlbumDetailContract.View> {
    public AlbumDetailDisplayModel mData;
    public LruCache<String, Integer[]> pictureAspectRatioMap;
    public FragmentManager mFragmentManager;

    /**
     * The view goes to the base module, which hands it out through provideView. Nothing here
     * checks for null; a null argument is only rejected later, when a component or factory checks
     * a provider result.
     */
    public AlbumDetailModule(AlbumDetailContract.View mView, AlbumDetailDisplayModel mData, LruCache<String, Integer[]> pictureAspectRatioMap, FragmentManager fragmentManager) {
        super(mView);
        this.mData = mData;
        this.pictureAspectRatioMap = pictureAspectRatioMap;
        this.mFragmentManager = fragmentManager;
    }

    @Provides public AlbumDetailDisplayModel provideAlbumDetailDisplayModel() {
        return mData;
    }

    @Provides public LruCache<String, Integer[]> providePictureAspectRatioMap() {
        return pictureAspectRatioMap;
    }

    @Provides public FragmentManager provideFragmentManager() {
        return mFragmentManager;
    }
}
