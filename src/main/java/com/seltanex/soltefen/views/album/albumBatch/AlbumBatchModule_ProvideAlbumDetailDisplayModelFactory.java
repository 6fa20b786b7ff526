/*
 * Wraps AlbumBatchModule's display-model method as a Factory, so the component can pass it around
 * as a Provider.
 */
package com.seltanex.soltefen.views.album.albumBatch;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlbumBatchModule_ProvideAlbumDetailDisplayModelFactory implements Factory<AlbumBatchDisplayModel> {
  private final AlbumBatchModule module;

  public AlbumBatchModule_ProvideAlbumDetailDisplayModelFactory(AlbumBatchModule module) {
    this.module = module;
  }

  /**
   * Asks the module again on every call and throws NullPointerException with the message below if
   * the module holds null, so a missing display model fails at injection time.
   */
  @Override
  public AlbumBatchDisplayModel get() {
    return Preconditions.checkNotNull(
        module.provideAlbumDetailDisplayModel(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AlbumBatchDisplayModel> create(AlbumBatchModule module) {
    return new AlbumBatchModule_ProvideAlbumDetailDisplayModelFactory(module);
  }
}
