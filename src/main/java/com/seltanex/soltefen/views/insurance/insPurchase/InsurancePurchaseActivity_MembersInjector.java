/*
 * Sets the activity's mPresenter field in one of two ways. injectMembers takes a presenter from a
 * stored provider, and the static injectMPresenter takes one directly; DaggerInsPurchaseComponent
 * calls the static method with a newly built presenter. The assignment works because mPresenter
 * has no access modifier and this class shares its package.
 */
package com.seltanex.soltefen.views.insurance.insPurchase;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class InsurancePurchaseActivity_MembersInjector
    implements MembersInjector<InsurancePurchaseActivity> {
  private final Provider<InsPurchasePresenter> mPresenterProvider;

  public InsurancePurchaseActivity_MembersInjector(
      Provider<InsPurchasePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<InsurancePurchaseActivity> create(
      Provider<InsPurchasePresenter> mPresenterProvider) {
    return new InsurancePurchaseActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(InsurancePurchaseActivity instance) {
    // Asks the provider for a value on each call. With InsPurchasePresenter_Factory as the
    // provider, every injection gets a new presenter.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(
      InsurancePurchaseActivity instance, InsPurchasePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
