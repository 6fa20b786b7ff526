/*
 * Assigns a SingleDetailFragment's presenter and album model, either from providers held by an
 * instance or through static setters that DaggerSingleDetailComponent calls directly.
 */
package com.seltanex.soltefen.views.album.singleDetail.singleDetailFragment;

import com.seltanex.soltefen.views.album.singleDetail.AlbumLargeModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SingleDetailFragment_MembersInjector implements MembersInjector<SingleDetailFragment> {
  private final Provider<SingleDetailPresenter> mPresenterProvider;

  private final Provider<AlbumLargeModel> mDataProvider;

  public SingleDetailFragment_MembersInjector(Provider<SingleDetailPresenter> mPresenterProvider, Provider<AlbumLargeModel> mDataProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mDataProvider = mDataProvider;
  }

  public static MembersInjector<SingleDetailFragment> create(Provider<SingleDetailPresenter> mPresenterProvider, Provider<AlbumLargeModel> mDataProvider) {
    return new SingleDetailFragment_MembersInjector(mPresenterProvider, mDataProvider);
  }

  @Override
  public void injectMembers(SingleDetailFragment instance) {
    // The presenter is set first, then the model; each call pulls new values, so repeated
    // injection replaces both fields.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMData(instance, mDataProvider.get());
  }

  /**
   * Writes the field directly with no null check, so the field has to be visible from this
   * package.
   */
  public static void injectMPresenter(SingleDetailFragment instance, SingleDetailPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMData(SingleDetailFragment instance, AlbumLargeModel mData) {
    instance.mData = mData;
  }
}
