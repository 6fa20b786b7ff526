/*
 * Sets an AlbumStackActivity's mPresenter field. injectMembers fetches the presenter from the
 * stored provider, while DaggerAlbumStackComponent calls the static injectMPresenter directly with
 * a presenter it has just built.
 */
package com.seltanex.soltefen.views.album.albumStack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlbumStackActivity_MembersInjector
    implements MembersInjector<AlbumStackActivity> {
  private final Provider<AlbumStackPresenter> mPresenterProvider;

  public AlbumStackActivity_MembersInjector(Provider<AlbumStackPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AlbumStackActivity> create(
      Provider<AlbumStackPresenter> mPresenterProvider) {
    return new AlbumStackActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AlbumStackActivity instance) {
    // The provider is asked on every injection, so injecting the same activity twice replaces its
    // presenter with whatever the provider returns the second time.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(AlbumStackActivity instance, AlbumStackPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
