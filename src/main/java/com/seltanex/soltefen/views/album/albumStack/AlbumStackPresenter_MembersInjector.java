/*
 * Fills an existing AlbumStackPresenter's mData and mView fields. injectMembers takes each value
 * from its own provider, and the two static setters let other code supply the values directly.
 */
package com.seltanex.soltefen.views.album.albumStack;

import com.seltanex.soltefen.views.album.albumDetail.AlbumDetailDisplayModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlbumStackPresenter_MembersInjector
    implements MembersInjector<AlbumStackPresenter> {
  private final Provider<AlbumDetailDisplayModel> mDataProvider;

  private final Provider<AlbumStackContract.View> mViewProvider;

  public AlbumStackPresenter_MembersInjector(
      Provider<AlbumDetailDisplayModel> mDataProvider,
      Provider<AlbumStackContract.View> mViewProvider) {
    this.mDataProvider = mDataProvider;
    this.mViewProvider = mViewProvider;
  }

  public static MembersInjector<AlbumStackPresenter> create(
      Provider<AlbumDetailDisplayModel> mDataProvider,
      Provider<AlbumStackContract.View> mViewProvider) {
    return new AlbumStackPresenter_MembersInjector(mDataProvider, mViewProvider);
  }

  @Override
  public void injectMembers(AlbumStackPresenter instance) {
    // Order is data first, then view. If the view provider throws, mData has already been written
    // and mView keeps its old value.
    injectMData(instance, mDataProvider.get());
    injectMView(instance, mViewProvider.get());
  }

  /**
   * Overwrites any earlier value and stores exactly what it is given.
   */
  public static void injectMData(AlbumStackPresenter instance, AlbumDetailDisplayModel mData) {
    instance.mData = mData;
  }

  public static void injectMView(AlbumStackPresenter instance, AlbumStackContract.View mView) {
    instance.mView = mView;
  }
}
