/*
 * Builds AlbumSingleDetailPresenter instances from two providers: each get call constructs a new
 * presenter, then sets its model and view fields through the members injector's static setters.
 */
package com.seltanex.soltefen.views.album.singleDetail;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlbumSingleDetailPresenter_Factory implements Factory<AlbumSingleDetailPresenter> {
  private final Provider<AlbumLargeModel> mDataProvider;

  private final Provider<AlbumSingleDetailContract.View> mViewProvider;

  public AlbumSingleDetailPresenter_Factory(Provider<AlbumLargeModel> mDataProvider, Provider<AlbumSingleDetailContract.View> mViewProvider) {
    this.mDataProvider = mDataProvider;
    this.mViewProvider = mViewProvider;
  }

  @Override
  public AlbumSingleDetailPresenter get() {
    // The instance must exist before its fields can be set; the model is fetched before the view,
    // so a throwing model provider stops before the view provider is called.
    AlbumSingleDetailPresenter instance = new AlbumSingleDetailPresenter();
    AlbumSingleDetailPresenter_MembersInjector.injectMData(instance, mDataProvider.get());
    AlbumSingleDetailPresenter_MembersInjector.injectMView(instance, mViewProvider.get());
    return instance;
  }

  public static Factory<AlbumSingleDetailPresenter> create(Provider<AlbumLargeModel> mDataProvider, Provider<AlbumSingleDetailContract.View> mViewProvider) {
    return new AlbumSingleDetailPresenter_Factory(mDataProvider, mViewProvider);
  }

  /**
   * Bare constructor for callers that assign the fields themselves, as
   * DaggerAlbumSingleDetailComponent does.
   */
  public static AlbumSingleDetailPresenter newAlbumSingleDetailPresenter() {
    return new AlbumSingleDetailPresenter();
  }
}
