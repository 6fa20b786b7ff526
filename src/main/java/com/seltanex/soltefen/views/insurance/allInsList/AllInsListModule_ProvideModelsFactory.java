/*
 * Supplies the insurance list by calling AllInsListModule.provideModels on every get(), without
 * caching, so each caller receives the same list object the module holds.
 */
package com.seltanex.soltefen.views.insurance.allInsList;

import com.seltanex.soltefen.models.insurance.InsuranceModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class AllInsListModule_ProvideModelsFactory implements Factory<List<InsuranceModel>> {
  private final AllInsListModule module;

  public AllInsListModule_ProvideModelsFactory(AllInsListModule module) {
    this.module = module;
  }

  @Override
  public List<InsuranceModel> get() {
    // checkNotNull throws a NullPointerException with this message when the module's list is null,
    // instead of passing null on.
    return Preconditions.checkNotNull(
        module.provideModels(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<List<InsuranceModel>> create(AllInsListModule module) {
    return new AllInsListModule_ProvideModelsFactory(module);
  }
}
