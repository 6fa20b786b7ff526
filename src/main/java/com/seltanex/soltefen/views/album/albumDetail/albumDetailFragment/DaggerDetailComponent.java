/*
 * Implements DetailComponent for one fragment. It takes the position and view from DetailModule,
 * and the display model and aspect-ratio cache from the parent AlbumDetailComponent. inject builds
 * a fresh DetailPresenter and fills it, then fills the fragment with that presenter, the same
 * display model and the shared cache. No providers are stored; each value is fetched from the
 * module or the parent at injection time.
 */
package com.seltanex.soltefen.views.album.albumDetail.albumDetailFragment;

import android.support.v4.util.LruCache;

import com.seltanex.soltefen.views.album.albumDetail.AlbumDetailComponent;
import com.seltanex.soltefen.views.album.albumDetail.AlbumDetailDisplayModel;

import dagger.internal.Preconditions;

public final class DaggerDetailComponent implements DetailComponent {
  private DetailModule detailModule;

  private AlbumDetailComponent albumDetailComponent;

  private DaggerDetailComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns a new presenter on each call, so each injected fragment gets its own presenter bound
   * to its own module's position.
   */
  private DetailPresenter getDetailPresenter() {
    return injectDetailPresenter(DetailPresenter_Factory.newDetailPresenter());
  }

  private void initialize(final Builder builder) {
    this.detailModule = builder.detailModule;
    this.albumDetailComponent = builder.albumDetailComponent;
  }

  @Override
  public DetailFragment inject(DetailFragment activity) {
    return injectDetailFragment(activity);
  }

  /**
   * Position is a primitive int and is not null-checked. The model and view are checked and throw
   * a NullPointerException with the given message if missing.
   */
  private DetailPresenter injectDetailPresenter(DetailPresenter instance) {
    DetailPresenter_MembersInjector.injectPosition(instance, detailModule.providePosition());
    DetailPresenter_MembersInjector.injectMData(instance, Preconditions.<AlbumDetailDisplayModel>checkNotNull(
        albumDetailComponent.getAlbumDetailDisplayModel(), "Cannot return null from a non-@Nullable component method"));
    DetailPresenter_MembersInjector.injectMView(instance, Preconditions.<DetailContract.View>checkNotNull(
        detailModule.provideView(), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  private DetailFragment injectDetailFragment(DetailFragment instance) {
    DetailFragment_MembersInjector.injectMPresenter(instance, getDetailPresenter());
    // The fragment and its presenter receive the model through separate calls to the parent. They
    // share one object because the parent module returns the same stored instance each time.
    DetailFragment_MembersInjector.injectMData(instance, Preconditions.<AlbumDetailDisplayModel>checkNotNull(
        albumDetailComponent.getAlbumDetailDisplayModel(), "Cannot return null from a non-@Nullable component method"));
    DetailFragment_MembersInjector.injectPictureAspectRatioMap(instance, Preconditions.<LruCache<String, Integer[]>>checkNotNull(
        albumDetailComponent.getPictureAspectRatioMap(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private DetailModule detailModule;
    private AlbumDetailComponent albumDetailComponent;

    private Builder() {
    }

    /**
     * Throws IllegalStateException if either the module or the parent component was never
     * supplied.
     */
    public DetailComponent build() {
      if (detailModule == null) {
        throw new IllegalStateException(DetailModule.class.getCanonicalName() + " must be set");
      }
      if (albumDetailComponent == null) {
        throw new IllegalStateException(AlbumDetailComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDetailComponent(this);
    }

    public Builder detailModule(DetailModule detailModule) {
      this.detailModule = Preconditions.checkNotNull(detailModule);
      return this;
    }

    public Builder albumDetailComponent(AlbumDetailComponent albumDetailComponent) {
      this.albumDetailComponent = Preconditions.checkNotNull(albumDetailComponent);
      return this;
    }
  }
}
