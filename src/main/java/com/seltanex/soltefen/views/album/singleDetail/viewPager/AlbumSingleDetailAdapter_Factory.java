/*
 * Builds AlbumSingleDetailAdapter instances in two steps. The FragmentManager from fmProvider goes
 * to the constructor. AlbumSingleDetailAdapter_MembersInjector then writes the AlbumLargeModel
 * from mDataProvider into the adapter's mData field. Each get() takes fresh values from both
 * providers and returns a new adapter.
 */
package com.seltanex.soltefen.views.album.singleDetail.viewPager;

import androidx.fragment.app.FragmentManager;

import com.seltanex.soltefen.views.album.singleDetail.AlbumLargeModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlbumSingleDetailAdapter_Factory implements Factory<AlbumSingleDetailAdapter> {
  private final Provider<FragmentManager> fmProvider;

  private final Provider<AlbumLargeModel> mDataProvider;

  public AlbumSingleDetailAdapter_Factory(Provider<FragmentManager> fmProvider,
      Provider<AlbumLargeModel> mDataProvider) {
    this.fmProvider = fmProvider;
    this.mDataProvider = mDataProvider;
  }

  @Override
  public AlbumSingleDetailAdapter get() {
    AlbumSingleDetailAdapter instance = new AlbumSingleDetailAdapter(fmProvider.get());
    AlbumSingleDetailAdapter_MembersInjector.injectMData(instance, mDataProvider.get());
    return instance;
  }

  public static Factory<AlbumSingleDetailAdapter> create(Provider<FragmentManager> fmProvider,
      Provider<AlbumLargeModel> mDataProvider) {
    return new AlbumSingleDetailAdapter_Factory(fmProvider, mDataProvider);
  }

  /**
   * Only runs the constructor, so the returned adapter's mData stays unset until a caller injects
   * it, for example through AlbumSingleDetailAdapter_MembersInjector.injectMData.
   */
  public static AlbumSingleDetailAdapter newAlbumSingleDetailAdapter(FragmentManager fm) {
    return new AlbumSingleDetailAdapter(fm);
  }
}
