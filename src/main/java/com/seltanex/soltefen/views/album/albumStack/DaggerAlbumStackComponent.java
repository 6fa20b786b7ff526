/*
 * Assembles the album stack objects. The Builder requires an AlbumStackModule and an AppComponent
 * before build(), and the component keeps only the module. inject() creates a new
 * AlbumStackPresenter, fills its model and view from the module, and stores it in the activity.
 * Nothing is cached, so each inject or getAlbumDetailDisplayModel call goes back to the module.
 */
package com.seltanex.soltefen.views.album.albumStack;

import com.seltanex.soltefen.AppComponent;
import com.seltanex.soltefen.views.album.albumDetail.AlbumDetailDisplayModel;

import dagger.internal.Preconditions;

public final class DaggerAlbumStackComponent implements AlbumStackComponent {
  private AlbumStackModule albumStackModule;

  private DaggerAlbumStackComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.albumStackModule = builder.albumStackModule;
  }

  @Override
  public AlbumStackActivity inject(AlbumStackActivity activity) {
    return injectAlbumStackActivity(activity);
  }

  @Override
  public AlbumDetailDisplayModel getAlbumDetailDisplayModel() {
    return Preconditions.checkNotNull(
        albumStackModule.provideAlbumDetailDisplayModel(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Model is set before view, and both come from the module. A null from either throws a
   * NullPointerException before the presenter is returned.
   */
  private AlbumStackPresenter injectAlbumStackPresenter(AlbumStackPresenter instance) {
    AlbumStackPresenter_MembersInjector.injectMData(instance, getAlbumDetailDisplayModel());
    AlbumStackPresenter_MembersInjector.injectMView(
        instance,
        Preconditions.checkNotNull(
            albumStackModule.provideView(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Creates a new presenter per call, so two injected activities get separate presenters that
   * share the module's model and view.
   */
  private AlbumStackPresenter getAlbumStackPresenter() {
    return injectAlbumStackPresenter(AlbumStackPresenter_Factory.newAlbumStackPresenter());
  }

  private AlbumStackActivity injectAlbumStackActivity(AlbumStackActivity instance) {
    AlbumStackActivity_MembersInjector.injectMPresenter(instance, getAlbumStackPresenter());
    return instance;
  }

  public static final class Builder {
    private AlbumStackModule albumStackModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Fails fast with an IllegalStateException naming the missing piece. For example, if
     * albumStackModule(...) was never called, the message reads
     * "com.seltanex.soltefen.views.album.albumStack.AlbumStackModule must be set".
     */
    public AlbumStackComponent build() {
      if (albumStackModule == null) {
        throw new IllegalStateException(
            AlbumStackModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAlbumStackComponent(this);
    }

    /**
     * Null arguments are refused here with a NullPointerException, so build() sees a null only
     * when this setter was skipped.
     */
    public Builder albumStackModule(AlbumStackModule albumStackModule) {
      this.albumStackModule = Preconditions.checkNotNull(albumStackModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
