/*
 * Writes an AlbumDetailDisplayModel into an AlbumDetailAdapter's mData field. injectMembers pulls
 * the value from the stored provider on each call. The static injectMData does the same assignment
 * without a provider, which lets AlbumDetailAdapter_Factory reuse it.
 */
package com.seltanex.soltefen.views.album.albumDetail.viewPager;

import com.seltanex.soltefen.views.album.albumDetail.AlbumDetailDisplayModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlbumDetailAdapter_MembersInjector
    implements MembersInjector<AlbumDetailAdapter> {
  private final Provider<AlbumDetailDisplayModel> mDataProvider;

  public AlbumDetailAdapter_MembersInjector(Provider<AlbumDetailDisplayModel> mDataProvider) {
    this.mDataProvider = mDataProvider;
  }

  public static MembersInjector<AlbumDetailAdapter> create(
      Provider<AlbumDetailDisplayModel> mDataProvider) {
    return new AlbumDetailAdapter_MembersInjector(mDataProvider);
  }

  @Override
  public void injectMembers(AlbumDetailAdapter instance) {
    injectMData(instance, mDataProvider.get());
  }

  public static void injectMData(AlbumDetailAdapter instance, AlbumDetailDisplayModel mData) {
    // Direct field write from another class, so mData cannot be private in AlbumDetailAdapter.
    instance.mData = mData;
  }
}
