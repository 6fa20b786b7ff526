/*
 * Builds a VipInsInputPresenter for Dagger, taking the repository, the view and the insurance
 * model from their providers at the moment get is called. The providers are stored unchanged, and
 * create is a static shortcut for the constructor.
 */
package com.seltanex.soltefen.views.insurance.insInput;

import com.seltanex.soltefen.models.insurance.InsuranceModel;
import com.seltanex.soltefen.views.insurance.model.InsuranceReposity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VipInsInputPresenter_Factory implements Factory<VipInsInputPresenter> {
  private final Provider<InsuranceReposity> repositoryProvider;
  private final Provider<VipInsInputContract.View> viewProvider;
  private final Provider<InsuranceModel> dataProvider;

  public VipInsInputPresenter_Factory(
      Provider<InsuranceReposity> repositoryProvider,
      Provider<VipInsInputContract.View> viewProvider,
      Provider<InsuranceModel> dataProvider) {
    this.repositoryProvider = repositoryProvider;
    this.viewProvider = viewProvider;
    this.dataProvider = dataProvider;
  }

  @Override
  public VipInsInputPresenter get() {
    // Each call constructs a fresh presenter and caches nothing, so any single-instance behaviour
    // has to come from whoever wraps this factory.
    return new VipInsInputPresenter(
        repositoryProvider.get(), viewProvider.get(), dataProvider.get());
  }

  public static Factory<VipInsInputPresenter> create(
      Provider<InsuranceReposity> repositoryProvider,
      Provider<VipInsInputContract.View> viewProvider,
      Provider<InsuranceModel> dataProvider) {
    return new VipInsInputPresenter_Factory(repositoryProvider, viewProvider, dataProvider);
  }
}
