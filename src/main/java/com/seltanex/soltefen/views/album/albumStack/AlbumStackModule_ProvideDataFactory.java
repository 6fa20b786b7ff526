/*
 * Exposes the module's moment list through a Factory. get() returns the same list reference the
 * module was built with on every call.
 */
package com.seltanex.soltefen.views.album.albumStack;

import com.seltanex.soltefen.models.NMoment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class AlbumStackModule_ProvideDataFactory implements Factory<List<NMoment>> {
  private final AlbumStackModule module;

  public AlbumStackModule_ProvideDataFactory(AlbumStackModule module) {
    this.module = module;
  }

  @Override
  public List<NMoment> get() {
    // Rejects a null list at lookup time with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideData(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<List<NMoment>> create(AlbumStackModule module) {
    return new AlbumStackModule_ProvideDataFactory(module);
  }
}
