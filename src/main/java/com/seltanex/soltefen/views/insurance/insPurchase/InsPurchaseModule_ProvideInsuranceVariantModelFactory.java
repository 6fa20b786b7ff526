/*
 * Wraps InsPurchaseModule as a Factory for InsuranceVariantModel. Each get() call runs
 * provideInsuranceVariantModel and throws NullPointerException if the result is null.
 */
package com.seltanex.soltefen.views.insurance.insPurchase;

import com.seltanex.soltefen.models.insurance.InsuranceVariantModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class InsPurchaseModule_ProvideInsuranceVariantModelFactory
    implements Factory<InsuranceVariantModel> {
  private final InsPurchaseModule module;

  public InsPurchaseModule_ProvideInsuranceVariantModelFactory(InsPurchaseModule module) {
    this.module = module;
  }

  @Override
  public InsuranceVariantModel get() {
    return Preconditions.checkNotNull(
        module.provideInsuranceVariantModel(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor. The module is held, and nothing is requested from it
   * until get() is called.
   */
  public static Factory<InsuranceVariantModel> create(InsPurchaseModule module) {
    return new InsPurchaseModule_ProvideInsuranceVariantModelFactory(module);
  }
}
