/*
 * Adapts an AlbumSingleDetailModule to a Provider, asking the module for its album model on each
 * get call with no caching.
 */
package com.seltanex.soltefen.views.album.singleDetail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlbumSingleDetailModule_ProvideAlbumDetailDisplayModelFactory implements Factory<AlbumLargeModel> {
  private final AlbumSingleDetailModule module;

  public AlbumSingleDetailModule_ProvideAlbumDetailDisplayModelFactory(AlbumSingleDetailModule module) {
    this.module = module;
  }

  @Override
  public AlbumLargeModel get() {
    // A null model fails here with a NullPointerException instead of reaching an injected field.
    return Preconditions.checkNotNull(module.provideAlbumDetailDisplayModel(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AlbumLargeModel> create(AlbumSingleDetailModule module) {
    return new AlbumSingleDetailModule_ProvideAlbumDetailDisplayModelFactory(module);
  }
}
