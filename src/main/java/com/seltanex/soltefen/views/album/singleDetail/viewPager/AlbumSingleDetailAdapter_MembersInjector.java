/*
 * Fills the mData field of an existing AlbumSingleDetailAdapter with an AlbumLargeModel.
 * injectMembers takes a value from the stored provider on each call. injectMData is the static
 * form, which AlbumSingleDetailAdapter_Factory calls right after construction.
 */
package com.seltanex.soltefen.views.album.singleDetail.viewPager;

import com.seltanex.soltefen.views.album.singleDetail.AlbumLargeModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlbumSingleDetailAdapter_MembersInjector implements MembersInjector<AlbumSingleDetailAdapter> {
  private final Provider<AlbumLargeModel> mDataProvider;

  public AlbumSingleDetailAdapter_MembersInjector(Provider<AlbumLargeModel> mDataProvider) {
    this.mDataProvider = mDataProvider;
  }

  public static MembersInjector<AlbumSingleDetailAdapter> create(Provider<AlbumLargeModel> mDataProvider) {
    return new AlbumSingleDetailAdapter_MembersInjector(mDataProvider);
  }

  @Override
  public void injectMembers(AlbumSingleDetailAdapter instance) {
    injectMData(instance, mDataProvider.get());
  }

  /**
   * Writes the field directly, so mData must be visible from this package; a null value is stored
   * as given.
   */
  public static void injectMData(AlbumSingleDetailAdapter instance, AlbumLargeModel mData) {
    instance.mData = mData;
  }
}
