/*
 * Builds the object graph for a SingleDetailFragment, drawing the album model from a parent
 * AlbumSingleDetailComponent and the view and position from SingleDetailModule. Nothing is cached:
 * each inject call creates a new presenter and reads the model through the parent's getter.
 */
package com.seltanex.soltefen.views.album.singleDetail.singleDetailFragment;

import com.seltanex.soltefen.views.album.singleDetail.AlbumSingleDetailComponent;

import dagger.internal.Preconditions;

public final class DaggerSingleDetailComponent implements SingleDetailComponent {
  private SingleDetailModule singleDetailModule;

  /**
   * Parent component; its getAlbumDetailDisplayModel is the only source of the album model in this
   * graph.
   */
  private AlbumSingleDetailComponent albumSingleDetailComponent;

  private DaggerSingleDetailComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private SingleDetailPresenter getSingleDetailPresenter() {
    return injectSingleDetailPresenter(SingleDetailPresenter_Factory.newSingleDetailPresenter());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.singleDetailModule = builder.singleDetailModule;
    this.albumSingleDetailComponent = builder.albumSingleDetailComponent;
  }

  @Override
  public SingleDetailFragment inject(SingleDetailFragment input) {
    return injectSingleDetailFragment(input);
  }

  private SingleDetailPresenter injectSingleDetailPresenter(SingleDetailPresenter instance) {
    // Position is an int taken as-is from the module, so no null check applies and any value,
    // including a negative one, passes through.
    SingleDetailPresenter_MembersInjector.injectPosition(instance, singleDetailModule.providePosition());
    // DaggerAlbumSingleDetailComponent's getter already rejects null; this check holds the same
    // rule for any implementation of the parent interface.
    SingleDetailPresenter_MembersInjector.injectMData(instance, Preconditions.checkNotNull(albumSingleDetailComponent.getAlbumDetailDisplayModel(), "Cannot return null from a non-@Nullable component method"));
    SingleDetailPresenter_MembersInjector.injectMView(instance, Preconditions.checkNotNull(singleDetailModule.provideView(), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  private SingleDetailFragment injectSingleDetailFragment(SingleDetailFragment instance) {
    SingleDetailFragment_MembersInjector.injectMPresenter(instance, getSingleDetailPresenter());
    // The fragment and its presenter get the model from separate getter calls; with the
    // module-backed parent getter, both receive the same object the module holds.
    SingleDetailFragment_MembersInjector.injectMData(instance, Preconditions.checkNotNull(albumSingleDetailComponent.getAlbumDetailDisplayModel(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private SingleDetailModule singleDetailModule;

    private AlbumSingleDetailComponent albumSingleDetailComponent;

    private Builder() {
    }

    public SingleDetailComponent build() {
      // Both the module and the parent component must be set before building, or
      // IllegalStateException names the missing one.
      if (singleDetailModule == null) {
        throw new IllegalStateException(SingleDetailModule.class.getCanonicalName() + " must be set");
      }
      if (albumSingleDetailComponent == null) {
        throw new IllegalStateException(AlbumSingleDetailComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSingleDetailComponent(this);
    }

    public Builder singleDetailModule(SingleDetailModule singleDetailModule) {
      this.singleDetailModule = Preconditions.checkNotNull(singleDetailModule);
      return this;
    }

    public Builder albumSingleDetailComponent(AlbumSingleDetailComponent albumSingleDetailComponent) {
      this.albumSingleDetailComponent = Preconditions.checkNotNull(albumSingleDetailComponent);
      return this;
    }
  }
}
