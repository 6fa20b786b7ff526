/*
 * Adapts CommentsModule.provideModels to the Factory interface, so the component can use it as a
 * Provider of the comment list.
 */
package com.seltanex.soltefen.views.album.albumComment;

import com.seltanex.soltefen.models.CommentModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class CommentsModule_ProvideModelsFactory implements Factory<List<CommentModel>> {
  private final CommentsModule module;

  public CommentsModule_ProvideModelsFactory(CommentsModule module) {
    this.module = module;
  }

  /**
   * Reads the module on each call and throws NullPointerException with the message below if the
   * module's list is null.
   */
  @Override
  public List<CommentModel> get() {
    return Preconditions.checkNotNull(
        module.provideModels(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<List<CommentModel>> create(CommentsModule module) {
    return new CommentsModule_ProvideModelsFactory(module);
  }
}
