/*
 * Fills a CommentsPresenter's mView, mData and mMoments fields. Instances built by create pull all
 * three from stored providers when injectMembers runs; the static setters let
 * CommentsPresenter_Factory assign values it has already obtained.
 */
package com.seltanex.soltefen.views.album.albumComment;

import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.NMoment;

import dagger.MembersInjector;

import java.util.HashMap;
import java.util.List;

import javax.inject.Provider;

public final class CommentsPresenter_MembersInjector
    implements MembersInjector<CommentsPresenter> {
  private final Provider<CommentsContract.View> mViewProvider;

  private final Provider<List<CommentModel>> mDataProvider;

  private final Provider<HashMap<String, NMoment>> mMomentsProvider;

  public CommentsPresenter_MembersInjector(
      Provider<CommentsContract.View> mViewProvider,
      Provider<List<CommentModel>> mDataProvider,
      Provider<HashMap<String, NMoment>> mMomentsProvider) {
    this.mViewProvider = mViewProvider;
    this.mDataProvider = mDataProvider;
    this.mMomentsProvider = mMomentsProvider;
  }

  public static MembersInjector<CommentsPresenter> create(
      Provider<CommentsContract.View> mViewProvider,
      Provider<List<CommentModel>> mDataProvider,
      Provider<HashMap<String, NMoment>> mMomentsProvider) {
    return new CommentsPresenter_MembersInjector(mViewProvider, mDataProvider, mMomentsProvider);
  }

  /**
   * Each call asks every provider again and overwrites all three fields, so calling it twice
   * replaces the earlier values with whatever the providers return now.
   */
  @Override
  public void injectMembers(CommentsPresenter instance) {
    injectMView(instance, mViewProvider.get());
    injectMData(instance, mDataProvider.get());
    injectMMoments(instance, mMomentsProvider.get());
  }

  /**
   * The static setters assign the value as given with no null check; null is rejected upstream,
   * where it is, by module provider factories such as CommentsModule_ProvideModelsFactory.
   */
  public static void injectMView(CommentsPresenter instance, CommentsContract.View mView) {
    instance.mView = mView;
  }

  public static void injectMData(CommentsPresenter instance, List<CommentModel> mData) {
    instance.mData = mData;
  }

  public static void injectMMoments(
      CommentsPresenter instance, HashMap<String, NMoment> mMoments) {
    instance.mMoments = mMoments;
  }
}
