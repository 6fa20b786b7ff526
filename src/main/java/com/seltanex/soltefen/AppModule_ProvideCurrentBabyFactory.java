/*
 * Dagger factory for AppModule.provideCurrentBaby: create wraps a module instance, and each get
 * call invokes that method again.
 */
package com.seltanex.soltefen;

import com.seltanex.soltefen.models.Baby;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} for generating instances of {@link Baby} from the
 * {@link com.seltanex.soltefen.AppModule#provideCurrentBaby} method.
 *
 */
public final class AppModule_ProvideCurrentBabyFactory implements Factory<Baby> {
  private final com.seltanex.soltefen.AppModule module;

  public AppModule_ProvideCurrentBabyFactory(com.seltanex.soltefen.AppModule module) {
    this.module = module;
  }

  @Override
  public Baby get() {
    // If BabyProvider has no baby, checkNotNull throws a NullPointerException with this message
    // instead of injecting null.
    return Preconditions.checkNotNull(
        module.provideCurrentBaby(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Baby> create(com.seltanex.soltefen.AppModule module) {
    return new AppModule_ProvideCurrentBabyFactory(module);
  }
}
