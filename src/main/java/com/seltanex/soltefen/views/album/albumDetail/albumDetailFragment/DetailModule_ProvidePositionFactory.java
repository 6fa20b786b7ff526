/*
 * Exposes the module's int position as a boxed Integer factory. Each get re-reads the field, so a
 * change to position after construction is seen.
 */
package com.seltanex.soltefen.views.album.albumDetail.albumDetailFragment;

import dagger.internal.Factory;

public final class DetailModule_ProvidePositionFactory implements Factory<Integer> {
  private final DetailModule module;

  public DetailModule_ProvidePositionFactory(DetailModule module) {
    this.module = module;
  }

  @Override
  public Integer get() {
    return Integer.valueOf(module.providePosition());
  }

  public static Factory<Integer> create(DetailModule module) {
    return new DetailModule_ProvidePositionFactory(module);
  }
}
