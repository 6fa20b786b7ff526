/*
 * Supplies AlbumBatchAdapter instances, each built with the no-argument constructor and then given
 * the display model from the stored provider.
 */
package com.seltanex.soltefen.views.album.albumBatch.recyclerView;

import com.seltanex.soltefen.views.album.albumBatch.AlbumBatchDisplayModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlbumBatchAdapter_Factory implements Factory<AlbumBatchAdapter> {
  private final Provider<AlbumBatchDisplayModel> mDataProvider;

  public AlbumBatchAdapter_Factory(Provider<AlbumBatchDisplayModel> mDataProvider) {
    this.mDataProvider = mDataProvider;
  }

  /**
   * Returns a new adapter per call; DaggerAlbumBatchComponent wraps this factory in DoubleCheck so
   * it keeps only the first one.
   */
  @Override
  public AlbumBatchAdapter get() {
    AlbumBatchAdapter instance = new AlbumBatchAdapter();
    AlbumBatchAdapter_MembersInjector.injectMData(instance, mDataProvider.get());
    return instance;
  }

  public static Factory<AlbumBatchAdapter> create(Provider<AlbumBatchDisplayModel> mDataProvider) {
    return new AlbumBatchAdapter_Factory(mDataProvider);
  }

  public static AlbumBatchAdapter newAlbumBatchAdapter() {
    return new AlbumBatchAdapter();
  }
}
