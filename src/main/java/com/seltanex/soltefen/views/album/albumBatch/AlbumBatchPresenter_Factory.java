/*
 * Builds AlbumBatchPresenter instances on demand: each get constructs a new presenter and fills
 * its two fields from the providers given at creation.
 */
package com.seltanex.soltefen.views.album.albumBatch;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlbumBatchPresenter_Factory implements Factory<AlbumBatchPresenter> {
  private final Provider<AlbumBatchDisplayModel> mDataProvider;

  private final Provider<AlbumBatchContract.View> mViewProvider;

  public AlbumBatchPresenter_Factory(
      Provider<AlbumBatchDisplayModel> mDataProvider,
      Provider<AlbumBatchContract.View> mViewProvider) {
    this.mDataProvider = mDataProvider;
    this.mViewProvider = mViewProvider;
  }

  /**
   * Sets the display model before the view, but each is a separate field write with no dependency
   * on the other; nothing is cached, so each call returns a distinct presenter.
   */
  @Override
  public AlbumBatchPresenter get() {
    AlbumBatchPresenter instance = new AlbumBatchPresenter();
    AlbumBatchPresenter_MembersInjector.injectMData(instance, mDataProvider.get());
    AlbumBatchPresenter_MembersInjector.injectMView(instance, mViewProvider.get());
    return instance;
  }

  public static Factory<AlbumBatchPresenter> create(
      Provider<AlbumBatchDisplayModel> mDataProvider,
      Provider<AlbumBatchContract.View> mViewProvider) {
    return new AlbumBatchPresenter_Factory(mDataProvider, mViewProvider);
  }

  /**
   * Bare construction with both fields left null, for callers that fill the fields themselves, as
   * DaggerAlbumBatchComponent does.
   */
  public static AlbumBatchPresenter newAlbumBatchPresenter() {
    return new AlbumBatchPresenter();
  }
}
