package com.seltanex.soltefen.views.insurance.insInput;

import com.seltanex.soltefen.models.insurance.InsuranceModel;

import dagger.internal.Factory;

/**
 * Dagger factory for {@link VipInsInputModule#provideModel()}: the insurance model the input screen
 * was opened with. The model may be null (a new entry), so no null check is made.
 */
public final class VipInsInputModule_ProvideModelFactory implements Factory<InsuranceModel> {
  private final VipInsInputModule module;

  public VipInsInputModule_ProvideModelFactory(VipInsInputModule module) {
    this.module = module;
  }

  @Override
  public InsuranceModel get() {
    return module.provideModel();
  }

  public static Factory<InsuranceModel> create(VipInsInputModule module) {
    return new VipInsInputModule_ProvideModelFactory(module);
  }
}
