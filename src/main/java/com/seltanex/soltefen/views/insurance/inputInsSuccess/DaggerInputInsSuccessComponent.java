/*
 * Wires the InputInsSuccessActivity graph without stored providers. initialize only keeps the
 * module, and each inject call builds a new InputInsSuccessPresenter from the module's view and
 * writes it into the activity. Nothing is cached, so injecting twice yields two presenters that
 * share the same view. The builder needs both the module and an AppComponent before build
 * succeeds.
 */
package com.seltanex.soltefen.views.insurance.inputInsSuccess;

import com.seltanex.soltefen.AppComponent;

import dagger.internal.Preconditions;

public final class DaggerInputInsSuccessComponent implements InputInsSuccessComponent {
  private InputInsSuccessModule inputInsSuccessModule;

  private DaggerInputInsSuccessComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Asks the module for its view on each call; a null view stops here with a NullPointerException
   * carrying this message rather than reaching the presenter.
   */
  private InputInsSuccessPresenter getInputInsSuccessPresenter() {
    return new InputInsSuccessPresenter(
        Preconditions.checkNotNull(
            inputInsSuccessModule.provideView(),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.inputInsSuccessModule = builder.inputInsSuccessModule;
  }

  @Override
  public InputInsSuccessActivity inject(InputInsSuccessActivity activity) {
    return injectInputInsSuccessActivity(activity);
  }

  private InputInsSuccessActivity injectInputInsSuccessActivity(InputInsSuccessActivity instance) {
    InputInsSuccessActivity_MembersInjector.injectMPresenter(instance, getInputInsSuccessPresenter());
    return instance;
  }

  public static final class Builder {
    private InputInsSuccessModule inputInsSuccessModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException if either part was never set, naming the module first when both
     * are missing.
     */
    public InputInsSuccessComponent build() {
      if (inputInsSuccessModule == null) {
        throw new IllegalStateException(
            InputInsSuccessModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerInputInsSuccessComponent(this);
    }

    public Builder inputInsSuccessModule(InputInsSuccessModule inputInsSuccessModule) {
      this.inputInsSuccessModule = Preconditions.checkNotNull(inputInsSuccessModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
