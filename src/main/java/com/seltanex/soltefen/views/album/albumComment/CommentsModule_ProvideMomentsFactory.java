/*
 * Adapts CommentsModule.provideMoments to the Factory interface, giving the component a Provider
 * for the string-keyed NMoment map.
 */
package com.seltanex.soltefen.views.album.albumComment;

import com.seltanex.soltefen.models.NMoment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.HashMap;

public final class CommentsModule_ProvideMomentsFactory
    implements Factory<HashMap<String, NMoment>> {
  private final CommentsModule module;

  public CommentsModule_ProvideMomentsFactory(CommentsModule module) {
    this.module = module;
  }

  /**
   * Returns the module's map itself on each call, throwing NullPointerException with the message
   * below if the module holds null.
   */
  @Override
  public HashMap<String, NMoment> get() {
    return Preconditions.checkNotNull(
        module.provideMoments(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HashMap<String, NMoment>> create(CommentsModule module) {
    return new CommentsModule_ProvideMomentsFactory(module);
  }
}
