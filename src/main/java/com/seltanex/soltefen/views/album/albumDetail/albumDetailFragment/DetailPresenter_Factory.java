/*
 * Builds a DetailPresenter from three providers: the empty constructor runs first, then position,
 * display model and view are injected in that order. DaggerDetailComponent uses only
 * newDetailPresenter and injects the fields itself.
 */
package com.seltanex.soltefen.views.album.albumDetail.albumDetailFragment;

import com.seltanex.soltefen.views.album.albumDetail.AlbumDetailDisplayModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DetailPresenter_Factory implements Factory<DetailPresenter> {
  private final Provider<Integer> positionProvider;

  private final Provider<AlbumDetailDisplayModel> mDataProvider;

  private final Provider<DetailContract.View> mViewProvider;

  public DetailPresenter_Factory(
      Provider<Integer> positionProvider,
      Provider<AlbumDetailDisplayModel> mDataProvider,
      Provider<DetailContract.View> mViewProvider) {
    this.positionProvider = positionProvider;
    this.mDataProvider = mDataProvider;
    this.mViewProvider = mViewProvider;
  }

  @Override
  public DetailPresenter get() {
    DetailPresenter instance = new DetailPresenter();
    // positionProvider yields an Integer that is unboxed to int for injectPosition, so a null from
    // that provider throws a NullPointerException here.
    DetailPresenter_MembersInjector.injectPosition(instance, positionProvider.get());
    DetailPresenter_MembersInjector.injectMData(instance, mDataProvider.get());
    DetailPresenter_MembersInjector.injectMView(instance, mViewProvider.get());
    return instance;
  }

  public static Factory<DetailPresenter> create(
      Provider<Integer> positionProvider,
      Provider<AlbumDetailDisplayModel> mDataProvider,
      Provider<DetailContract.View> mViewProvider) {
    return new DetailPresenter_Factory(positionProvider, mDataProvider, mViewProvider);
  }

  /**
   * Constructs the presenter without injecting anything; its fields stay at their defaults until a
   * caller sets them.
   */
  public static DetailPresenter newDetailPresenter() {
    return new DetailPresenter();
  }
}
