/*
 * Dagger factory that returns a new InsuranceReposity from each get() call, handed out through one
 * shared, stateless factory instance.
 */
package com.seltanex.soltefen.views.insurance.model;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InsuranceReposity_Factory implements Factory<InsuranceReposity> {
  @Override
  public InsuranceReposity get() {
    return new InsuranceReposity();
  }

  public static Factory<InsuranceReposity> create() {
    return INSTANCE;
  }

  private static final InsuranceReposity_Factory INSTANCE = new InsuranceReposity_Factory();
}
