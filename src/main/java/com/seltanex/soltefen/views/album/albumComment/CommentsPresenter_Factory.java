/*
 * Builds CommentsPresenter instances: each get constructs a presenter with no arguments, then sets
 * its view, comment list and moment map from the three providers passed at creation.
 * DaggerCommentsComponent wraps this factory in DoubleCheck, so within one component only the
 * first presenter built is kept.
 */
package com.seltanex.soltefen.views.album.albumComment;

import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.NMoment;

import dagger.internal.Factory;

import java.util.HashMap;
import java.util.List;

import javax.inject.Provider;

public final class CommentsPresenter_Factory implements Factory<CommentsPresenter> {
  private final Provider<CommentsContract.View> mViewProvider;

  private final Provider<List<CommentModel>> mDataProvider;

  private final Provider<HashMap<String, NMoment>> mMomentsProvider;

  public CommentsPresenter_Factory(
      Provider<CommentsContract.View> mViewProvider,
      Provider<List<CommentModel>> mDataProvider,
      Provider<HashMap<String, NMoment>> mMomentsProvider) {
    this.mViewProvider = mViewProvider;
    this.mDataProvider = mDataProvider;
    this.mMomentsProvider = mMomentsProvider;
  }

  /**
   * Fields are set in the order view, list, map; each assignment is independent, so the order
   * decides only which provider is asked first.
   */
  @Override
  public CommentsPresenter get() {
    CommentsPresenter instance = new CommentsPresenter();
    CommentsPresenter_MembersInjector.injectMView(instance, mViewProvider.get());
    CommentsPresenter_MembersInjector.injectMData(instance, mDataProvider.get());
    CommentsPresenter_MembersInjector.injectMMoments(instance, mMomentsProvider.get());
    return instance;
  }

  public static Factory<CommentsPresenter> create(
      Provider<CommentsContract.View> mViewProvider,
      Provider<List<CommentModel>> mDataProvider,
      Provider<HashMap<String, NMoment>> mMomentsProvider) {
    return new CommentsPresenter_Factory(mViewProvider, mDataProvider, mMomentsProvider);
  }

  /**
   * Returns a presenter whose three fields stay null until a members injector fills them.
   */
  public static CommentsPresenter newCommentsPresenter() {
    return new CommentsPresenter();
  }
}
