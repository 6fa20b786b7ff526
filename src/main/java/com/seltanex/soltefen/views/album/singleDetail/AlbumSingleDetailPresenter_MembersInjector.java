/*
 * Sets the presenter's model and view fields, either from the two providers held by an instance or
 * through static setters that take values directly.
 */
package com.seltanex.soltefen.views.album.singleDetail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlbumSingleDetailPresenter_MembersInjector implements MembersInjector<AlbumSingleDetailPresenter> {
  private final Provider<AlbumLargeModel> mDataProvider;

  private final Provider<AlbumSingleDetailContract.View> mViewProvider;

  public AlbumSingleDetailPresenter_MembersInjector(Provider<AlbumLargeModel> mDataProvider, Provider<AlbumSingleDetailContract.View> mViewProvider) {
    this.mDataProvider = mDataProvider;
    this.mViewProvider = mViewProvider;
  }

  public static MembersInjector<AlbumSingleDetailPresenter> create(Provider<AlbumLargeModel> mDataProvider, Provider<AlbumSingleDetailContract.View> mViewProvider) {
    return new AlbumSingleDetailPresenter_MembersInjector(mDataProvider, mViewProvider);
  }

  @Override
  public void injectMembers(AlbumSingleDetailPresenter instance) {
    // Each call pulls fresh values from both providers and overwrites the fields; the model is set
    // before the view.
    injectMData(instance, mDataProvider.get());
    injectMView(instance, mViewProvider.get());
  }

  /**
   * Static setters let factories and components assign already resolved values without creating an
   * injector object.
   */
  public static void injectMData(AlbumSingleDetailPresenter instance, AlbumLargeModel mData) {
    instance.mData = mData;
  }

  public static void injectMView(AlbumSingleDetailPresenter instance, AlbumSingleDetailContract.View mView) {
    instance.mView = mView;
  }
}
