/*
 * Wraps the module's display-model provider method as a Factory so other providers can ask for the
 * model when they need it. Each get call goes back to the module and returns the instance stored
 * there.
 */
package com.seltanex.soltefen.views.album.albumDetail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlbumDetailModule_ProvideAlbumDetailDisplayModelFactory implements Factory<AlbumDetailDisplayModel> {
  private final AlbumDetailModule module;

  public AlbumDetailModule_ProvideAlbumDetailDisplayModelFactory(AlbumDetailModule module) {
    this.module = module;
  }

  @Override
  public AlbumDetailDisplayModel get() {
    // A null from the module fails here with a NullPointerException carrying this message, instead
    // of being injected.
    return Preconditions.checkNotNull(
        module.provideAlbumDetailDisplayModel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AlbumDetailDisplayModel> create(AlbumDetailModule module) {
    return new AlbumDetailModule_ProvideAlbumDetailDisplayModelFactory(module);
  }
}
