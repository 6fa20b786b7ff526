/*
 * Implements AlbumBatchComponent: a Builder collects the module and AppComponent, initialize wires
 * providers from the module, and inject fills an AlbumBatchActivity with a presenter and an
 * adapter. The presenter is built anew on every inject call, while the adapter provider is wrapped
 * in DoubleCheck, so one component hands out the same adapter every time. Presenter and adapter
 * both end up holding the single display model object the module was constructed with.
 */
package com.seltanex.soltefen.views.album.albumBatch;

import com.seltanex.soltefen.AppComponent;
import com.seltanex.soltefen.views.album.albumBatch.recyclerView.AlbumBatchAdapter;
import com.seltanex.soltefen.views.album.albumBatch.recyclerView.AlbumBatchAdapter_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAlbumBatchComponent implements AlbumBatchComponent {
  /**
   * Kept so the presenter's fields can be read straight from the module rather than through a
   * provider.
   */
  private AlbumBatchModule albumBatchModule;

  private Provider<AlbumBatchDisplayModel> provideAlbumDetailDisplayModelProvider;

  private Provider<AlbumBatchAdapter> albumBatchAdapterProvider;

  private DaggerAlbumBatchComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates a new presenter each time it is called; no scoping applies to it.
   */
  private AlbumBatchPresenter getAlbumBatchPresenter() {
    return injectAlbumBatchPresenter(AlbumBatchPresenter_Factory.newAlbumBatchPresenter());
  }

  /**
   * The display-model provider is assigned before the adapter provider because the adapter factory
   * takes it as input and would otherwise capture null.
   */
  private void initialize(final Builder builder) {
    this.albumBatchModule = builder.albumBatchModule;
    this.provideAlbumDetailDisplayModelProvider =
        AlbumBatchModule_ProvideAlbumDetailDisplayModelFactory.create(builder.albumBatchModule);
    // DoubleCheck caches the first adapter built, so repeated inject calls on one component share
    // a single adapter.
    this.albumBatchAdapterProvider =
        DoubleCheck.provider(
            AlbumBatchAdapter_Factory.create(provideAlbumDetailDisplayModelProvider));
  }

  @Override
  public AlbumBatchActivity inject(AlbumBatchActivity activity) {
    return injectAlbumBatchActivity(activity);
  }

  /**
   * A null display model or view from the module throws NullPointerException here, so the
   * presenter never reaches the activity with either field missing.
   */
  private AlbumBatchPresenter injectAlbumBatchPresenter(AlbumBatchPresenter instance) {
    AlbumBatchPresenter_MembersInjector.injectMData(
        instance,
        Preconditions.checkNotNull(
            albumBatchModule.provideAlbumDetailDisplayModel(),
            "Cannot return null from a non-@Nullable @Provides method"));
    AlbumBatchPresenter_MembersInjector.injectMView(
        instance,
        Preconditions.checkNotNull(
            albumBatchModule.provideView(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  private AlbumBatchActivity injectAlbumBatchActivity(AlbumBatchActivity instance) {
    AlbumBatchActivity_MembersInjector.injectMPresenter(instance, getAlbumBatchPresenter());
    AlbumBatchActivity_MembersInjector.injectMAdapter(instance, albumBatchAdapterProvider.get());
    return instance;
  }

  public static final class Builder {
    private AlbumBatchModule albumBatchModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both setters must run first; build throws IllegalStateException naming the missing class
     * otherwise, checking the module before AppComponent, and each setter rejects null
     * immediately.
     */
    public AlbumBatchComponent build() {
      if (albumBatchModule == null) {
        throw new IllegalStateException(AlbumBatchModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAlbumBatchComponent(this);
    }

    public Builder albumBatchModule(AlbumBatchModule albumBatchModule) {
      this.albumBatchModule = Preconditions.checkNotNull(albumBatchModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
