/*
 * Implements CommentsComponent: its Builder takes a CommentsModule and an AppComponent, initialize
 * turns the module's view, list and map into providers, and inject hands a CommentsActivity a
 * presenter and an adapter. The presenter provider is wrapped in DoubleCheck, so every inject on
 * one component receives the same presenter, while a new adapter is built each time. Presenter and
 * adapters all share the module's single list object.
 */
package com.seltanex.soltefen.views.album.albumComment;

import com.seltanex.soltefen.AppComponent;
import com.seltanex.soltefen.base.DaggerBaseModule_ProvideViewFactory;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.NMoment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.HashMap;
import java.util.List;

import javax.inject.Provider;

public final class DaggerCommentsComponent implements CommentsComponent {
  /**
   * Assigned at the end of initialize and read only by injectCommentsAdapter, which calls the
   * module directly instead of going through provideModelsProvider.
   */
  private CommentsModule commentsModule;

  private Provider<CommentsContract.View> provideViewProvider;

  private Provider<List<CommentModel>> provideModelsProvider;

  private Provider<HashMap<String, NMoment>> provideMomentsProvider;

  private Provider<CommentsPresenter> commentsPresenterProvider;

  private DaggerCommentsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private CommentsAdapter getCommentsAdapter() {
    return injectCommentsAdapter(CommentsAdapter_Factory.newCommentsAdapter());
  }

  /**
   * The three module providers must exist before the presenter factory is created because it
   * captures them; DoubleCheck then makes the first presenter built the only one for this
   * component.
   */
  private void initialize(final Builder builder) {
    this.provideViewProvider = DaggerBaseModule_ProvideViewFactory.create(builder.commentsModule);
    this.provideModelsProvider = CommentsModule_ProvideModelsFactory.create(builder.commentsModule);
    this.provideMomentsProvider = CommentsModule_ProvideMomentsFactory.create(builder.commentsModule);
    this.commentsPresenterProvider =
        DoubleCheck.provider(
            CommentsPresenter_Factory.create(
                provideViewProvider, provideModelsProvider, provideMomentsProvider));
    this.commentsModule = builder.commentsModule;
  }

  @Override
  public CommentsActivity inject(CommentsActivity activity) {
    return injectCommentsActivity(activity);
  }

  /**
   * Throws NullPointerException when the module's list is null, before the adapter reaches the
   * activity.
   */
  private CommentsAdapter injectCommentsAdapter(CommentsAdapter instance) {
    CommentsAdapter_MembersInjector.injectMData(
        instance,
        Preconditions.checkNotNull(
            commentsModule.provideModels(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * The presenter comes from the cached provider, the adapter is newly built; each is a separate
   * field write on the activity.
   */
  private CommentsActivity injectCommentsActivity(CommentsActivity instance) {
    CommentsActivity_MembersInjector.injectMPresenter(instance, commentsPresenterProvider.get());
    CommentsActivity_MembersInjector.injectMAdapter(instance, getCommentsAdapter());
    return instance;
  }

  public static final class Builder {
    private CommentsModule commentsModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Throws IllegalStateException naming whichever of the module or AppComponent was not set,
     * checking the module first; the setters below already throw on null.
     */
    public CommentsComponent build() {
      if (commentsModule == null) {
        throw new IllegalStateException(CommentsModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCommentsComponent(this);
    }

    public Builder commentsModule(CommentsModule commentsModule) {
      this.commentsModule = Preconditions.checkNotNull(commentsModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
