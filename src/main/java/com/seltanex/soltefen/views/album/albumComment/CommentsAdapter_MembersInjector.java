/*
 * Assigns a comment list to a CommentsAdapter's mData field, from a stored provider via
 * injectMembers or directly via the static method used by the factory and DaggerCommentsComponent.
 */
package com.seltanex.soltefen.views.album.albumComment;

import com.seltanex.soltefen.models.CommentModel;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class CommentsAdapter_MembersInjector implements MembersInjector<CommentsAdapter> {
  private final Provider<List<CommentModel>> mDataProvider;

  public CommentsAdapter_MembersInjector(Provider<List<CommentModel>> mDataProvider) {
    this.mDataProvider = mDataProvider;
  }

  public static MembersInjector<CommentsAdapter> create(
      Provider<List<CommentModel>> mDataProvider) {
    return new CommentsAdapter_MembersInjector(mDataProvider);
  }

  @Override
  public void injectMembers(CommentsAdapter instance) {
    injectMData(instance, mDataProvider.get());
  }

  /**
   * The adapter receives the list object itself, so later changes to that list are seen by the
   * adapter and by every other holder of it.
   */
  public static void injectMData(CommentsAdapter instance, List<CommentModel> mData) {
    instance.mData = mData;
  }
}
