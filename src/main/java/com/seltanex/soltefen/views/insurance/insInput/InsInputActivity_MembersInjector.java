/*
 * Assigns a VipInsInputPresenter to the mPresenter field of InsInputActivity. This happens either
 * through injectMembers with a stored provider, or directly through the static injectMPresenter,
 * which DaggerVipInsInputComponent calls.
 */
package com.seltanex.soltefen.views.insurance.insInput;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InsInputActivity_MembersInjector implements MembersInjector<InsInputActivity> {
  private final Provider<VipInsInputPresenter> mPresenterProvider;

  public InsInputActivity_MembersInjector(Provider<VipInsInputPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<InsInputActivity> create(
      Provider<VipInsInputPresenter> mPresenterProvider) {
    return new InsInputActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(InsInputActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Writes the field directly, so mPresenter must stay non-private. The presenter is assigned
   * without any null check.
   */
  public static void injectMPresenter(InsInputActivity instance, VipInsInputPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
