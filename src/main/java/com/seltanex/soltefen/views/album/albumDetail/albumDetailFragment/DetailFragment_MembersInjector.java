/*
 * Fills a DetailFragment's presenter, display-model and aspect-ratio cache fields. injectMembers
 * draws all three from providers in a fixed order, while the static inject methods let
 * DaggerDetailComponent assign each field with values it has already resolved.
 */
package com.seltanex.soltefen.views.album.albumDetail.albumDetailFragment;

import android.support.v4.util.LruCache;

import com.seltanex.soltefen.views.album.albumDetail.AlbumDetailDisplayModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailFragment_MembersInjector implements MembersInjector<DetailFragment> {
  private final Provider<DetailPresenter> mPresenterProvider;

  private final Provider<AlbumDetailDisplayModel> mDataProvider;

  /**
   * Typed as the same LruCache of String keys to Integer arrays that AlbumDetailComponent exposes
   * through getPictureAspectRatioMap.
   */
  private final Provider<LruCache<String, Integer[]>> pictureAspectRatioMapProvider;

  public DetailFragment_MembersInjector(
      Provider<DetailPresenter> mPresenterProvider,
      Provider<AlbumDetailDisplayModel> mDataProvider,
      Provider<LruCache<String, Integer[]>> pictureAspectRatioMapProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mDataProvider = mDataProvider;
    this.pictureAspectRatioMapProvider = pictureAspectRatioMapProvider;
  }

  public static MembersInjector<DetailFragment> create(
      Provider<DetailPresenter> mPresenterProvider,
      Provider<AlbumDetailDisplayModel> mDataProvider,
      Provider<LruCache<String, Integer[]>> pictureAspectRatioMapProvider) {
    return new DetailFragment_MembersInjector(mPresenterProvider, mDataProvider, pictureAspectRatioMapProvider);
  }

  @Override
  public void injectMembers(DetailFragment instance) {
    // Each call re-reads all three providers, so calling it again overwrites earlier values,
    // including replacing the presenter with whatever the provider returns then.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMData(instance, mDataProvider.get());
    injectPictureAspectRatioMap(instance, pictureAspectRatioMapProvider.get());
  }

  public static void injectMPresenter(
      DetailFragment instance, DetailPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMData(
      DetailFragment instance, AlbumDetailDisplayModel mData) {
    instance.mData = mData;
  }

  /**
   * Assigns the reference only. The fragment then holds the very cache object passed in, so
   * entries it adds are visible to anyone else holding that object.
   */
  public static void injectPictureAspectRatioMap(
      DetailFragment instance, LruCache<String, Integer[]> pictureAspectRatioMap) {
    instance.pictureAspectRatioMap = pictureAspectRatioMap;
  }
}
