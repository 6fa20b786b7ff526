/*
 * Supplies the module's baby id through a Factory of Long, reading it from the module on each
 * get().
 */
package com.seltanex.soltefen.views.VideoSpace;

import dagger.internal.Factory;

public final class BabyInfoModule_ProvideLocalBabyIdFactory implements Factory<Long> {
  private final BabyInfoModule module;

  public BabyInfoModule_ProvideLocalBabyIdFactory(BabyInfoModule module) {
    this.module = module;
  }

  @Override
  public Long get() {  
    // The primitive long is boxed to Long, so no null check is needed.
    return module.provideLocalBabyId();
  }

  public static Factory<Long> create(BabyInfoModule module) {  
    return new BabyInfoModule_ProvideLocalBabyIdFactory(module);
  }
}
