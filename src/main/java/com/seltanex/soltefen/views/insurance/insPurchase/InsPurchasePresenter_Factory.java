/*
 * Creates InsPurchasePresenter instances from three providers. Every get() call asks each provider
 * for a value again, so each call builds a separate presenter. The providers are stored exactly as
 * given, and create is a static equivalent of the constructor.
 */
package com.seltanex.soltefen.views.insurance.insPurchase;

import com.seltanex.soltefen.models.insurance.InsuranceModel;
import com.seltanex.soltefen.models.insurance.InsuranceVariantModel;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class InsPurchasePresenter_Factory implements Factory<InsPurchasePresenter> {
  private final Provider<InsPurchaseContract.View> mViewProvider;

  private final Provider<InsuranceModel> modelProvider;

  private final Provider<InsuranceVariantModel> variantModelProvider;

  public InsPurchasePresenter_Factory(
      Provider<InsPurchaseContract.View> mViewProvider,
      Provider<InsuranceModel> modelProvider,
      Provider<InsuranceVariantModel> variantModelProvider) {
    this.mViewProvider = mViewProvider;
    this.modelProvider = modelProvider;
    this.variantModelProvider = variantModelProvider;
  }

  @Override
  public InsPurchasePresenter get() {
    // The providers are queried in constructor order: view, insurance model, then variant model.
    // This path adds no null checks of its own, unlike the component's direct construction.
    return new InsPurchasePresenter(
        mViewProvider.get(), modelProvider.get(), variantModelProvider.get());
  }

  public static Factory<InsPurchasePresenter> create(
      Provider<InsPurchaseContract.View> mViewProvider,
      Provider<InsuranceModel> modelProvider,
      Provider<InsuranceVariantModel> variantModelProvider) {
    return new InsPurchasePresenter_Factory(mViewProvider, modelProvider, variantModelProvider);
  }
}
