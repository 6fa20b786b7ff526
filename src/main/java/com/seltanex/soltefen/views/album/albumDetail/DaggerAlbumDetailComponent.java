/*
 * Implements AlbumDetailComponent. A Builder collects the module and the app component, initialize
 * wires providers from the module, and inject fills the activity with a new presenter and a cached
 * adapter. The presenter is created afresh on each inject, while the adapter provider is wrapped
 * in DoubleCheck so one adapter instance is reused for the life of this component. The display
 * model and aspect-ratio cache are read straight from the module on every request.
 */
package com.seltanex.soltefen.views.album.albumDetail;

import android.support.v4.app.FragmentManager;
import android.support.v4.util.LruCache;

import com.seltanex.soltefen.AppComponent;
import com.seltanex.soltefen.views.album.albumDetail.viewPager.AlbumDetailAdapter;
import com.seltanex.soltefen.views.album.albumDetail.viewPager.AlbumDetailAdapter_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAlbumDetailComponent implements AlbumDetailComponent {
  /**
   * Kept so the getters and injectors can call the module's provider methods directly instead of
   * going through factories.
   */
  private AlbumDetailModule albumDetailModule;

  private Provider<AlbumDetailAdapter> albumDetailAdapterProvider;
  private Provider<AlbumDetailDisplayModel> provideAlbumDetailDisplayModelProvider;
  private Provider<FragmentManager> provideFragmentManagerProvider;

  private DaggerAlbumDetailComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates a new presenter on each call and caches nothing, so each inject gives the activity its
   * own presenter instance.
   */
  private AlbumDetailPresenter getAlbumDetailPresenter() {
    return injectAlbumDetailPresenter(AlbumDetailPresenter_Factory.newAlbumDetailPresenter());
  }

  /**
   * The fragment-manager and display-model factories must exist before the adapter provider,
   * because the adapter factory takes them as arguments. DoubleCheck makes the adapter a lazily
   * created single instance per component.
   */
  private void initialize(final Builder builder) {
    this.albumDetailModule = builder.albumDetailModule;
    this.provideFragmentManagerProvider = AlbumDetailModule_ProvideFragmentManagerFactory.create(builder.albumDetailModule);
    this.provideAlbumDetailDisplayModelProvider = AlbumDetailModule_ProvideAlbumDetailDisplayModelFactory.create(builder.albumDetailModule);
    this.albumDetailAdapterProvider = DoubleCheck.provider(AlbumDetailAdapter_Factory.create(provideFragmentManagerProvider, provideAlbumDetailDisplayModelProvider));
  }

  @Override
  public AlbumDetailActivity inject(AlbumDetailActivity activity) {
    return injectAlbumDetailActivity(activity);
  }

  @Override
  public AlbumDetailDisplayModel getAlbumDetailDisplayModel() {
    return Preconditions.checkNotNull(
        albumDetailModule.provideAlbumDetailDisplayModel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LruCache<String, Integer[]> getPictureAspectRatioMap() {
    return Preconditions.checkNotNull(
        albumDetailModule.providePictureAspectRatioMap(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private AlbumDetailPresenter injectAlbumDetailPresenter(AlbumDetailPresenter instance) {
    AlbumDetailPresenter_MembersInjector.injectMData(instance, getAlbumDetailDisplayModel());
    // The view comes from the base module's provideView; a null view throws a NullPointerException
    // here.
    AlbumDetailPresenter_MembersInjector.injectMView(instance, Preconditions.<AlbumDetailContract.View>checkNotNull(
        albumDetailModule.provideView(), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  private AlbumDetailActivity injectAlbumDetailActivity(AlbumDetailActivity instance) {
    AlbumDetailActivity_MembersInjector.injectMPresenter(instance, getAlbumDetailPresenter());
    AlbumDetailActivity_MembersInjector.injectMAdapter(instance, albumDetailAdapterProvider.get());
    return instance;
  }

  public static final class Builder {
    private AlbumDetailModule albumDetailModule;
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Both the module and the app component must be set first; otherwise build throws
     * IllegalStateException naming the missing type.
     */
    public AlbumDetailComponent build() {
      if (albumDetailModule == null) {
        throw new IllegalStateException(AlbumDetailModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAlbumDetailComponent(this);
    }

    public Builder albumDetailModule(AlbumDetailModule albumDetailModule) {
      // Null is rejected at set time, so the null checks in build only catch a setter that was
      // never called.
      this.albumDetailModule = Preconditions.checkNotNull(albumDetailModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
