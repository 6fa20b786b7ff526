/*
 * Builds AlbumDetailAdapter instances on demand. get() takes a FragmentManager from one provider
 * and passes it to the adapter's constructor. It then takes an AlbumDetailDisplayModel from the
 * second provider and writes it into the adapter's mData field through
 * AlbumDetailAdapter_MembersInjector.
 */
package com.seltanex.soltefen.views.album.albumDetail.viewPager;

import android.support.v4.app.FragmentManager;

import com.seltanex.soltefen.views.album.albumDetail.AlbumDetailDisplayModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlbumDetailAdapter_Factory implements Factory<AlbumDetailAdapter> {
  private final Provider<FragmentManager> fmProvider;
  private final Provider<AlbumDetailDisplayModel> mDataProvider;

  public AlbumDetailAdapter_Factory(
      Provider<FragmentManager> fmProvider, Provider<AlbumDetailDisplayModel> mDataProvider) {
    this.fmProvider = fmProvider;
    this.mDataProvider = mDataProvider;
  }

  @Override
  public AlbumDetailAdapter get() {
    // The field is filled only after construction, so the adapter's constructor runs while mData
    // is still unset.
    AlbumDetailAdapter instance = newAlbumDetailAdapter(fmProvider.get());
    AlbumDetailAdapter_MembersInjector.injectMData(instance, mDataProvider.get());
    return instance;
  }

  public static Factory<AlbumDetailAdapter> create(
      Provider<FragmentManager> fmProvider, Provider<AlbumDetailDisplayModel> mDataProvider) {
    return new AlbumDetailAdapter_Factory(fmProvider, mDataProvider);
  }

  public static AlbumDetailAdapter newAlbumDetailAdapter(FragmentManager fm) {
    return new AlbumDetailAdapter(fm);
  }
}
