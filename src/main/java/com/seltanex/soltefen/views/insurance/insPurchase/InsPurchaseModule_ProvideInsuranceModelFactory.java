/*
 * Wraps InsPurchaseModule as a Factory for InsuranceModel. Each get() call runs
 * provideInsuranceModel again and throws NullPointerException if it returns null.
 */
package com.seltanex.soltefen.views.insurance.insPurchase;

import com.seltanex.soltefen.models.insurance.InsuranceModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class InsPurchaseModule_ProvideInsuranceModelFactory
    implements Factory<InsuranceModel> {
  private final InsPurchaseModule module;

  public InsPurchaseModule_ProvideInsuranceModelFactory(InsPurchaseModule module) {
    this.module = module;
  }

  @Override
  public InsuranceModel get() {
    return Preconditions.checkNotNull(
        module.provideInsuranceModel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor. It only stores the module and does not call
   * provideInsuranceModel until get() is used.
   */
  public static Factory<InsuranceModel> create(InsPurchaseModule module) {
    return new InsPurchaseModule_ProvideInsuranceModelFactory(module);
  }
}
