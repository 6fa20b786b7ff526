/*
 * Creates a new InputInsSuccessPresenter on every get(), passing the view from the stored provider
 * straight to the constructor with no caching or null check. DaggerInputInsSuccessComponent builds
 * its presenters directly rather than through this factory.
 */
package com.seltanex.soltefen.views.insurance.inputInsSuccess;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InputInsSuccessPresenter_Factory implements Factory<InputInsSuccessPresenter> {
  private final Provider<InputInsSuccessContract.View> mViewProvider;

  public InputInsSuccessPresenter_Factory(Provider<InputInsSuccessContract.View> mViewProvider) {
    this.mViewProvider = mViewProvider;
  }

  @Override
  public InputInsSuccessPresenter get() {
    return new InputInsSuccessPresenter(mViewProvider.get());
  }

  public static Factory<InputInsSuccessPresenter> create(
      Provider<InputInsSuccessContract.View> mViewProvider) {
    return new InputInsSuccessPresenter_Factory(mViewProvider);
  }
}
