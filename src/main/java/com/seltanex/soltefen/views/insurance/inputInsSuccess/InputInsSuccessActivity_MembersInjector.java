/*
 * Sets the mPresenter field of an InputInsSuccessActivity. DaggerInputInsSuccessComponent calls
 * the static injectMPresenter with a freshly built presenter. injectMembers instead pulls one from
 * the stored provider on each call.
 */
package com.seltanex.soltefen.views.insurance.inputInsSuccess;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InputInsSuccessActivity_MembersInjector
    implements MembersInjector<InputInsSuccessActivity> {
  private final Provider<InputInsSuccessPresenter> mPresenterProvider;

  public InputInsSuccessActivity_MembersInjector(Provider<InputInsSuccessPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<InputInsSuccessActivity> create(
      Provider<InputInsSuccessPresenter> mPresenterProvider) {
    return new InputInsSuccessActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(InputInsSuccessActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Assigns directly, replacing any presenter the activity already held.
   */
  public static void injectMPresenter(
      InputInsSuccessActivity instance, InputInsSuccessPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
