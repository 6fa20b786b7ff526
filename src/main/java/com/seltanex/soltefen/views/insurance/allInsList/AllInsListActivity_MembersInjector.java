/*
 * Sets the mPresenter field of an AllInsListActivity. injectMembers pulls a presenter from the
 * stored provider on each call, while the static injectMPresenter takes one directly.
 * DaggerAllInsListComponent uses the static form with its DoubleCheck-wrapped presenter provider,
 * so repeated injection through one component hands out the same presenter.
 */
package com.seltanex.soltefen.views.insurance.allInsList;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AllInsListActivity_MembersInjector implements MembersInjector<AllInsListActivity> {
  private final Provider<AllInsListPresenter> mPresenterProvider;

  public AllInsListActivity_MembersInjector(Provider<AllInsListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AllInsListActivity> create(
      Provider<AllInsListPresenter> mPresenterProvider) {
    return new AllInsListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AllInsListActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(AllInsListActivity instance, AllInsListPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
