/*
 * Wraps a BabyInfoModule so that its local baby can be fetched on demand as a Factory. Each get()
 * asks the module again and does not cache the result.
 */
package com.seltanex.soltefen.views.VideoSpace;

import com.seltanex.soltefen.models.Baby;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BabyInfoModule_ProvideLocalBabyFactory implements Factory<Baby> {
  private final BabyInfoModule module;

  public BabyInfoModule_ProvideLocalBabyFactory(BabyInfoModule module) {
    this.module = module;
  }

  @Override
  public Baby get() {  
    // A null baby from the module throws here with the message below, so it never reaches the
    // caller.
    return Preconditions.checkNotNull(
        module.provideLocalBaby(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Baby> create(BabyInfoModule module) {  
    return new BabyInfoModule_ProvideLocalBabyFactory(module);
  }
}
