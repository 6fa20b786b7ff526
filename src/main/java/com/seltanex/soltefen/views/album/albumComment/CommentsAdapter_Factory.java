/*
 * Supplies CommentsAdapter instances, constructing each one empty and then giving it the comment
 * list from the stored provider.
 */
package com.seltanex.soltefen.views.album.albumComment;

import com.seltanex.soltefen.models.CommentModel;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class CommentsAdapter_Factory implements Factory<CommentsAdapter> {
  private final Provider<List<CommentModel>> mDataProvider;

  public CommentsAdapter_Factory(Provider<List<CommentModel>> mDataProvider) {
    this.mDataProvider = mDataProvider;
  }

  /**
   * No caching: every call makes a new adapter, though all of them hold the same list object when
   * the provider returns one list each time.
   */
  @Override
  public CommentsAdapter get() {
    CommentsAdapter instance = new CommentsAdapter();
    CommentsAdapter_MembersInjector.injectMData(instance, mDataProvider.get());
    return instance;
  }

  public static Factory<CommentsAdapter> create(Provider<List<CommentModel>> mDataProvider) {
    return new CommentsAdapter_Factory(mDataProvider);
  }

  /**
   * Used by DaggerCommentsComponent, which then fills mData itself from the module instead of
   * going through a provider.
   */
  public static CommentsAdapter newCommentsAdapter() {
    return new CommentsAdapter();
  }
}
