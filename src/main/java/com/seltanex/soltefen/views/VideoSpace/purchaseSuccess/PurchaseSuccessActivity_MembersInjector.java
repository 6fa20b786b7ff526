/*
 * Sets the presenter field of a PurchaseSuccessActivity. It does this either from a Provider
 * through injectMembers or directly through the static injectMPresenter, which the component
 * calls. It writes the field itself, so mPresenter must stay visible to this package.
 */
package com.seltanex.soltefen.views.VideoSpace.purchaseSuccess;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PurchaseSuccessActivity_MembersInjector implements MembersInjector<PurchaseSuccessActivity> {
  private final Provider<PurchaseSuccessPresenter> mPresenterProvider;

  public PurchaseSuccessActivity_MembersInjector(Provider<PurchaseSuccessPresenter> mPresenterProvider) {  
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PurchaseSuccessActivity> create(Provider<PurchaseSuccessPresenter> mPresenterProvider) {  
    return new PurchaseSuccessActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PurchaseSuccessActivity instance) {  
    // Asks the provider on each call, so each injection can receive a new presenter.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(PurchaseSuccessActivity instance, PurchaseSuccessPresenter mPresenter) {  
    instance.mPresenter = mPresenter;
  }
}
