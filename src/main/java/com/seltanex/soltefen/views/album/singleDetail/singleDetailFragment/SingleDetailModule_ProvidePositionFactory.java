/*
 * Adapts SingleDetailModule.providePosition to a Provider of Integer for graphs that need the
 * position as an object.
 */
package com.seltanex.soltefen.views.album.singleDetail.singleDetailFragment;

import dagger.internal.Factory;

public final class SingleDetailModule_ProvidePositionFactory implements Factory<Integer> {
  private final SingleDetailModule module;

  public SingleDetailModule_ProvidePositionFactory(SingleDetailModule module) {
    this.module = module;
  }

  @Override
  public Integer get() {
    // Autoboxes the int; no null check is needed because a primitive cannot be null.
    return module.providePosition();
  }

  public static Factory<Integer> create(SingleDetailModule module) {
    return new SingleDetailModule_ProvidePositionFactory(module);
  }
}
