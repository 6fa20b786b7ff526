/*
 * Fills a SingleDetailPresenter's position, album model and view, either from three stored
 * providers via injectMembers or through static setters that take resolved values.
 */
package com.seltanex.soltefen.views.album.singleDetail.singleDetailFragment;

import com.seltanex.soltefen.views.album.singleDetail.AlbumLargeModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SingleDetailPresenter_MembersInjector implements MembersInjector<SingleDetailPresenter> {
  private final Provider<Integer> positionProvider;

  private final Provider<AlbumLargeModel> mDataProvider;

  private final Provider<SingleDetailContract.View> mViewProvider;

  public SingleDetailPresenter_MembersInjector(Provider<Integer> positionProvider, Provider<AlbumLargeModel> mDataProvider, Provider<SingleDetailContract.View> mViewProvider) {
    this.positionProvider = positionProvider;
    this.mDataProvider = mDataProvider;
    this.mViewProvider = mViewProvider;
  }

  public static MembersInjector<SingleDetailPresenter> create(Provider<Integer> positionProvider, Provider<AlbumLargeModel> mDataProvider, Provider<SingleDetailContract.View> mViewProvider) {
    return new SingleDetailPresenter_MembersInjector(positionProvider, mDataProvider, mViewProvider);
  }

  @Override
  public void injectMembers(SingleDetailPresenter instance) {
    // Each call fetches fresh values and overwrites all three fields; the Integer from
    // positionProvider is unboxed when passed, so a provider returning 3 sets position to 3.
    injectPosition(instance, positionProvider.get());
    injectMData(instance, mDataProvider.get());
    injectMView(instance, mViewProvider.get());
  }

  /**
   * Takes a primitive, so callers holding an Integer unbox it here; the target field is
   * package-private and reachable from this package.
   */
  public static void injectPosition(SingleDetailPresenter instance, int position) {
    instance.position = position;
  }

  public static void injectMData(SingleDetailPresenter instance, AlbumLargeModel mData) {
    instance.mData = mData;
  }

  /**
   * Plain assignment with no null check; DaggerSingleDetailComponent checks the view before it
   * calls this.
   */
  public static void injectMView(SingleDetailPresenter instance, SingleDetailContract.View mView) {
    instance.mView = mView;
  }
}
