/*
 * Sets an AlbumBatchAdapter's mData field, either from a stored provider when injectMembers runs
 * or directly through the static method that AlbumBatchAdapter_Factory calls.
 */
package com.seltanex.soltefen.views.album.albumBatch.recyclerView;

import com.seltanex.soltefen.views.album.albumBatch.AlbumBatchDisplayModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlbumBatchAdapter_MembersInjector
    implements MembersInjector<AlbumBatchAdapter> {
  private final Provider<AlbumBatchDisplayModel> mDataProvider;

  public AlbumBatchAdapter_MembersInjector(Provider<AlbumBatchDisplayModel> mDataProvider) {
    this.mDataProvider = mDataProvider;
  }

  public static MembersInjector<AlbumBatchAdapter> create(
      Provider<AlbumBatchDisplayModel> mDataProvider) {
    return new AlbumBatchAdapter_MembersInjector(mDataProvider);
  }

  @Override
  public void injectMembers(AlbumBatchAdapter instance) {
    injectMData(instance, mDataProvider.get());
  }

  /**
   * Overwrites the field with no null check of its own; the adapter gets the display model object
   * itself, not a copy.
   */
  public static void injectMData(AlbumBatchAdapter instance, AlbumBatchDisplayModel mData) {
    instance.mData = mData;
  }
}
