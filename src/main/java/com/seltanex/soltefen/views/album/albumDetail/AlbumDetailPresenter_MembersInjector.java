/*
 * Assigns the display model and view to an existing AlbumDetailPresenter. injectMembers pulls both
 * values from providers, while the static injectMData and injectMView let the factory and the
 * component set each field directly with values they already hold.
 */
package com.seltanex.soltefen.views.album.albumDetail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlbumDetailPresenter_MembersInjector implements MembersInjector<AlbumDetailPresenter> {
  private final Provider<AlbumDetailDisplayModel> mDataProvider;

  private final Provider<AlbumDetailContract.View> mViewProvider;

  public AlbumDetailPresenter_MembersInjector(
      Provider<AlbumDetailDisplayModel> mDataProvider,
      Provider<AlbumDetailContract.View> mViewProvider) {
    this.mDataProvider = mDataProvider;
    this.mViewProvider = mViewProvider;
  }

  public static MembersInjector<AlbumDetailPresenter> create(
      Provider<AlbumDetailDisplayModel> mDataProvider,
      Provider<AlbumDetailContract.View> mViewProvider) {
    return new AlbumDetailPresenter_MembersInjector(mDataProvider, mViewProvider);
  }

  @Override
  public void injectMembers(AlbumDetailPresenter instance) {
    // Each call fetches fresh provider values. Calling injectMembers twice re-assigns both fields
    // with whatever the providers return at that moment.
    injectMData(instance, mDataProvider.get());
    injectMView(instance, mViewProvider.get());
  }

  public static void injectMData(
      AlbumDetailPresenter instance, AlbumDetailDisplayModel mData) {
    instance.mData = mData;
  }

  public static void injectMView(
      AlbumDetailPresenter instance, AlbumDetailContract.View mView) {
    instance.mView = mView;
  }
}
