/*
 * Creates AlbumStackPresenter objects. get() runs the empty constructor, then fills mData and
 * mView from two providers using the static setters in AlbumStackPresenter_MembersInjector.
 */
package com.seltanex.soltefen.views.album.albumStack;

import com.seltanex.soltefen.views.album.albumDetail.AlbumDetailDisplayModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlbumStackPresenter_Factory implements Factory<AlbumStackPresenter> {
  private final Provider<AlbumDetailDisplayModel> mDataProvider;
  private final Provider<AlbumStackContract.View> mViewProvider;

  public AlbumStackPresenter_Factory(
      Provider<AlbumDetailDisplayModel> mDataProvider,
      Provider<AlbumStackContract.View> mViewProvider) {
    this.mDataProvider = mDataProvider;
    this.mViewProvider = mViewProvider;
  }

  @Override
  public AlbumStackPresenter get() {
    AlbumStackPresenter instance = newAlbumStackPresenter();
    // mData is written before mView, and the presenter is returned only after both are set, so the
    // constructor cannot use either field.
    AlbumStackPresenter_MembersInjector.injectMData(instance, mDataProvider.get());
    AlbumStackPresenter_MembersInjector.injectMView(instance, mViewProvider.get());
    return instance;
  }

  public static Factory<AlbumStackPresenter> create(
      Provider<AlbumDetailDisplayModel> mDataProvider,
      Provider<AlbumStackContract.View> mViewProvider) {
    return new AlbumStackPresenter_Factory(mDataProvider, mViewProvider);
  }

  /**
   * Kept static so callers that do their own injection, such as DaggerAlbumStackComponent, can
   * create a bare presenter.
   */
  public static AlbumStackPresenter newAlbumStackPresenter() {
    return new AlbumStackPresenter();
  }
}
