/*
 * Creates SingleDetailPresenter instances from three providers; get builds a new presenter on each
 * call and fills position, model and view in that order through the members injector's static
 * setters.
 */
package com.seltanex.soltefen.views.album.singleDetail.singleDetailFragment;

import com.seltanex.soltefen.views.album.singleDetail.AlbumLargeModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SingleDetailPresenter_Factory implements Factory<SingleDetailPresenter> {
  /**
   * Boxed Integer provider; its value is unboxed when passed to injectPosition, so a null Integer
   * would throw NullPointerException.
   */
  private final Provider<Integer> positionProvider;

  private final Provider<AlbumLargeModel> mDataProvider;

  private final Provider<SingleDetailContract.View> mViewProvider;

  public SingleDetailPresenter_Factory(Provider<Integer> positionProvider, Provider<AlbumLargeModel> mDataProvider, Provider<SingleDetailContract.View> mViewProvider) {
    this.positionProvider = positionProvider;
    this.mDataProvider = mDataProvider;
    this.mViewProvider = mViewProvider;
  }

  @Override
  public SingleDetailPresenter get() {
    SingleDetailPresenter instance = new SingleDetailPresenter();
    // Order matters for failures: a throwing position provider stops the model and view providers
    // from being called.
    SingleDetailPresenter_MembersInjector.injectPosition(instance, positionProvider.get());
    SingleDetailPresenter_MembersInjector.injectMData(instance, mDataProvider.get());
    SingleDetailPresenter_MembersInjector.injectMView(instance, mViewProvider.get());
    return instance;
  }

  public static Factory<SingleDetailPresenter> create(Provider<Integer> positionProvider, Provider<AlbumLargeModel> mDataProvider, Provider<SingleDetailContract.View> mViewProvider) {
    return new SingleDetailPresenter_Factory(positionProvider, mDataProvider, mViewProvider);
  }

  /**
   * No-argument construction for components that inject the fields themselves, as
   * DaggerSingleDetailComponent does.
   */
  public static SingleDetailPresenter newSingleDetailPresenter() {
    return new SingleDetailPresenter();
  }
}
