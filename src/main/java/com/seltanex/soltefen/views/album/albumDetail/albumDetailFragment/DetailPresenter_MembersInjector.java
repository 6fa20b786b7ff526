/*
 * Sets position, display model and view on an existing DetailPresenter. injectMembers reads the
 * three providers each time it runs, and the static setters let the factory and
 * DaggerDetailComponent assign values they have already obtained.
 */
package com.seltanex.soltefen.views.album.albumDetail.albumDetailFragment;

import com.seltanex.soltefen.views.album.albumDetail.AlbumDetailDisplayModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailPresenter_MembersInjector implements MembersInjector<DetailPresenter> {
  private final Provider<Integer> positionProvider;

  private final Provider<AlbumDetailDisplayModel> mDataProvider;

  private final Provider<DetailContract.View> mViewProvider;

  public DetailPresenter_MembersInjector(
      Provider<Integer> positionProvider,
      Provider<AlbumDetailDisplayModel> mDataProvider,
      Provider<DetailContract.View> mViewProvider) {
    this.positionProvider = positionProvider;
    this.mDataProvider = mDataProvider;
    this.mViewProvider = mViewProvider;
  }

  public static MembersInjector<DetailPresenter> create(
      Provider<Integer> positionProvider,
      Provider<AlbumDetailDisplayModel> mDataProvider,
      Provider<DetailContract.View> mViewProvider) {
    return new DetailPresenter_MembersInjector(positionProvider, mDataProvider, mViewProvider);
  }

  @Override
  public void injectMembers(DetailPresenter instance) {
    // intValue unboxes explicitly, so a provider returning null makes this line throw a
    // NullPointerException before any field is set.
    injectPosition(instance, positionProvider.get().intValue());
    injectMData(instance, mDataProvider.get());
    injectMView(instance, mViewProvider.get());
  }

  public static void injectPosition(
      DetailPresenter instance, int position) {
    // These are plain field writes with no checks, so a null model or view passed to the other
    // setters is stored as is.
    instance.position = position;
  }

  public static void injectMData(
      DetailPresenter instance, AlbumDetailDisplayModel mData) {
    instance.mData = mData;
  }

  public static void injectMView(
      DetailPresenter instance, DetailContract.View mView) {
    instance.mView = mView;
  }
}
