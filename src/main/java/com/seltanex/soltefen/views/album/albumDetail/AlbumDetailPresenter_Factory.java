/*
 * Builds an AlbumDetailPresenter by calling its no-argument constructor and then filling its
 * display-model and view fields from two providers. DaggerAlbumDetailComponent does not use get;
 * it calls newAlbumDetailPresenter and injects the fields itself.
 */
package com.seltanex.soltefen.views.album.albumDetail;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlbumDetailPresenter_Factory implements Factory<AlbumDetailPresenter> {
  private final Provider<AlbumDetailDisplayModel> mDataProvider;

  private final Provider<AlbumDetailContract.View> mViewProvider;

  public AlbumDetailPresenter_Factory(
      Provider<AlbumDetailDisplayModel> mDataProvider,
      Provider<AlbumDetailContract.View> mViewProvider) {
    this.mDataProvider = mDataProvider;
    this.mViewProvider = mViewProvider;
  }

  @Override
  public AlbumDetailPresenter get() {
    // The fields are assigned only after the constructor returns, so nothing in the presenter's
    // constructor can see mData or mView set.
    AlbumDetailPresenter instance = new AlbumDetailPresenter();
    AlbumDetailPresenter_MembersInjector.injectMData(instance, mDataProvider.get());
    AlbumDetailPresenter_MembersInjector.injectMView(instance, mViewProvider.get());
    return instance;
  }

  public static Factory<AlbumDetailPresenter> create(
      Provider<AlbumDetailDisplayModel> mDataProvider,
      Provider<AlbumDetailContract.View> mViewProvider) {
    return new AlbumDetailPresenter_Factory(mDataProvider, mViewProvider);
  }

  public static AlbumDetailPresenter newAlbumDetailPresenter() {
    return new AlbumDetailPresenter();
  }
}
