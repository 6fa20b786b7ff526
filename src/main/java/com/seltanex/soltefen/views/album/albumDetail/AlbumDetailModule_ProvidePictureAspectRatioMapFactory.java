/*
 * Adapts the module's aspect-ratio cache provider to a Factory. Every get returns the same
 * LruCache instance the module was built with, so all consumers read and write one shared cache
 * object.
 */
package com.seltanex.soltefen.views.album.albumDetail;

import android.support.v4.util.LruCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlbumDetailModule_ProvidePictureAspectRatioMapFactory implements Factory<LruCache<String, Integer[]>> {
  private final AlbumDetailModule module;

  public AlbumDetailModule_ProvidePictureAspectRatioMapFactory(AlbumDetailModule module) {
    this.module = module;
  }

  @Override
  public LruCache<String, Integer[]> get() {
    // A null is rejected here with a NullPointerException instead of being handed to an injected
    // field.
    return Preconditions.checkNotNull(
        module.providePictureAspectRatioMap(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LruCache<String, Integer[]>> create(AlbumDetailModule module) {
    return new AlbumDetailModule_ProvidePictureAspectRatioMapFactory(module);
  }
}
