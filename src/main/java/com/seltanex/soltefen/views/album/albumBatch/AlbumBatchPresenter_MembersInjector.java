/*
 * Fills an existing AlbumBatchPresenter's public mData and mView fields, either from stored
 * providers through injectMembers or directly through the static setters that the factory and
 * component call.
 */
package com.seltanex.soltefen.views.album.albumBatch;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlbumBatchPresenter_MembersInjector
    implements MembersInjector<AlbumBatchPresenter> {
  private final Provider<AlbumBatchDisplayModel> mDataProvider;

  private final Provider<AlbumBatchContract.View> mViewProvider;

  public AlbumBatchPresenter_MembersInjector(
      Provider<AlbumBatchDisplayModel> mDataProvider,
      Provider<AlbumBatchContract.View> mViewProvider) {
    this.mDataProvider = mDataProvider;
    this.mViewProvider = mViewProvider;
  }

  public static MembersInjector<AlbumBatchPresenter> create(
      Provider<AlbumBatchDisplayModel> mDataProvider,
      Provider<AlbumBatchContract.View> mViewProvider) {
    return new AlbumBatchPresenter_MembersInjector(mDataProvider, mViewProvider);
  }

  /**
   * Pulls a fresh value from each provider on every call, overwriting whatever the fields held
   * before.
   */
  @Override
  public void injectMembers(AlbumBatchPresenter instance) {
    injectMData(instance, mDataProvider.get());
    injectMView(instance, mViewProvider.get());
  }

  /**
   * Plain assignment with no null check of its own; DaggerAlbumBatchComponent checks the module's
   * values with checkNotNull before calling this.
   */
  public static void injectMData(AlbumBatchPresenter instance, AlbumBatchDisplayModel mData) {
    instance.mData = mData;
  }

  public static void injectMView(AlbumBatchPresenter instance, AlbumBatchContract.View mView) {
    instance.mView = mView;
  }
}
