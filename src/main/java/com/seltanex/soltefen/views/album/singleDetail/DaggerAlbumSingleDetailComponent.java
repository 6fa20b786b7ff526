/*
 * Wires the album detail screen's object graph: the builder collects a module and an AppComponent,
 * initialize turns the module into providers, and inject fills the activity's presenter and
 * adapter. One adapter is shared per component, while each inject call builds a new presenter
 * whose model and view come straight from the module with null checks.
 */
package com.seltanex.soltefen.views.album.singleDetail;

import androidx.fragment.app.FragmentManager;

import com.seltanex.soltefen.AppComponent;
import com.seltanex.soltefen.views.album.singleDetail.viewPager.AlbumSingleDetailAdapter;
import com.seltanex.soltefen.views.album.singleDetail.viewPager.AlbumSingleDetailAdapter_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAlbumSingleDetailComponent implements AlbumSingleDetailComponent {
  private AlbumSingleDetailModule albumSingleDetailModule;

  private Provider<FragmentManager> provideFragmentManagerProvider;

  private Provider<AlbumLargeModel> provideAlbumDetailDisplayModelProvider;

  /**
   * Memoized through DoubleCheck in initialize, so every activity injected by this component
   * receives the same adapter.
   */
  private Provider<AlbumSingleDetailAdapter> albumSingleDetailAdapterProvider;

  private DaggerAlbumSingleDetailComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * No scoping applies, so each call creates a fresh presenter and each injected activity gets its
   * own.
   */
  private AlbumSingleDetailPresenter getAlbumSingleDetailPresenter() {
    return injectAlbumSingleDetailPresenter(AlbumSingleDetailPresenter_Factory.newAlbumSingleDetailPresenter());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.albumSingleDetailModule = builder.albumSingleDetailModule;
    // The factories keep a reference to the module and call its provide methods only when get is
    // invoked.
    this.provideFragmentManagerProvider = AlbumSingleDetailModule_ProvideFragmentManagerFactory.create(builder.albumSingleDetailModule);
    this.provideAlbumDetailDisplayModelProvider = AlbumSingleDetailModule_ProvideAlbumDetailDisplayModelFactory.create(builder.albumSingleDetailModule);
    // DoubleCheck caches the first adapter built from the fragment manager and album model
    // providers and returns it on every later get.
    this.albumSingleDetailAdapterProvider = DoubleCheck.provider(AlbumSingleDetailAdapter_Factory.create(provideFragmentManagerProvider, provideAlbumDetailDisplayModelProvider));
  }

  @Override
  public AlbumSingleDetailActivity inject(AlbumSingleDetailActivity input) {
    return injectAlbumSingleDetailActivity(input);
  }

  @Override
  public AlbumLargeModel getAlbumDetailDisplayModel() {
    // Calls the module directly rather than the provider field, with the same rule: a null model
    // throws NullPointerException.
    AlbumLargeModel provided = albumSingleDetailModule.provideAlbumDetailDisplayModel();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  private AlbumSingleDetailPresenter injectAlbumSingleDetailPresenter(AlbumSingleDetailPresenter instance) {
    AlbumSingleDetailPresenter_MembersInjector.injectMData(instance, getAlbumDetailDisplayModel());
    // The view comes straight from the module's provideView and must not be null.
    AlbumSingleDetailPresenter_MembersInjector.injectMView(instance, Preconditions.checkNotNull(albumSingleDetailModule.provideView(), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  private AlbumSingleDetailActivity injectAlbumSingleDetailActivity(AlbumSingleDetailActivity instance) {
    // The presenter is built and filled before the adapter provider is touched, so a null model or
    // view fails before any adapter work.
    AlbumSingleDetailActivity_MembersInjector.injectMPresenter(instance, getAlbumSingleDetailPresenter());
    AlbumSingleDetailActivity_MembersInjector.injectMAdapter(instance, albumSingleDetailAdapterProvider.get());
    return instance;
  }

  public static final class Builder {
    private AlbumSingleDetailModule albumSingleDetailModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public AlbumSingleDetailComponent build() {
      // Both dependencies are mandatory; a missing one fails fast with IllegalStateException
      // naming the unset type.
      if (albumSingleDetailModule == null) {
        throw new IllegalStateException(AlbumSingleDetailModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAlbumSingleDetailComponent(this);
    }

    public Builder albumSingleDetailModule(AlbumSingleDetailModule albumSingleDetailModule) {
      // Rejects null at once, so build's null check only catches a setter that was never called.
      this.albumSingleDetailModule = Preconditions.checkNotNull(albumSingleDetailModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
