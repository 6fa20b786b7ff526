/*
 * Exposes AlbumStackModule.provideAlbumDetailDisplayModel() as a Factory. Each get() calls the
 * module again and returns whatever model it currently holds.
 */
package com.seltanex.soltefen.views.album.albumStack;

import com.seltanex.soltefen.views.album.albumDetail.AlbumDetailDisplayModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlbumStackModule_ProvideAlbumDetailDisplayModelFactory implements
    Factory<AlbumDetailDisplayModel> {
  private final AlbumStackModule module;

  public AlbumStackModule_ProvideAlbumDetailDisplayModelFactory(AlbumStackModule module) {
    this.module = module;
  }

  @Override
  public AlbumDetailDisplayModel get() {
    // A null model throws a NullPointerException with this message instead of reaching any
    // injection target.
    return Preconditions.checkNotNull(
        module.provideAlbumDetailDisplayModel(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AlbumDetailDisplayModel> create(AlbumStackModule module) {
    return new AlbumStackModule_ProvideAlbumDetailDisplayModelFactory(module);
  }
}
