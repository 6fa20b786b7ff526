/*
 * Builds an InsPurchaseComponent from a Builder and uses it to fill the presenter field of an
 * InsurancePurchaseActivity. The Builder collects the module and the app component, and build()
 * refuses to go on unless both are set. The constructor then copies the module into the component.
 * Each inject call asks the module for the view, the insurance model and the variant model, checks
 * that each is non-null, and constructs a new InsPurchasePresenter from them.
 */
package com.seltanex.soltefen.views.insurance.insPurchase;

import com.seltanex.soltefen.AppComponent;

import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class DaggerInsPurchaseComponent implements InsPurchaseComponent {
  private InsPurchaseModule insPurchaseModule;

  private DaggerInsPurchaseComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates a new presenter on every call, with nothing cached. If any of the three provide
   * methods returns null, checkNotNull throws NullPointerException with the given message.
   */
  private InsPurchasePresenter getInsPurchasePresenter() {
    return new InsPurchasePresenter(
        Preconditions.checkNotNull(
            insPurchaseModule.provideView(),
            "Cannot return null from a non-@Nullable @Provides method"),
        Preconditions.checkNotNull(
            insPurchaseModule.provideInsuranceModel(),
            "Cannot return null from a non-@Nullable @Provides method"),
        Preconditions.checkNotNull(
            insPurchaseModule.provideInsuranceVariantModel(),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Only the module is carried over, because the presenter is built entirely from the module's
    // provide methods.
    this.insPurchaseModule = builder.insPurchaseModule;
  }

  @Override
  public InsurancePurchaseActivity inject(InsurancePurchaseActivity activity) {
    return injectInsurancePurchaseActivity(activity);
  }

  /**
   * Assigns the presenter through the members injector's static helper and returns the same
   * activity instance that was passed in.
   */
  private InsurancePurchaseActivity injectInsurancePurchaseActivity(
      InsurancePurchaseActivity instance) {
    InsurancePurchaseActivity_MembersInjector.injectMPresenter(
        instance, getInsPurchasePresenter());
    return instance;
  }

  public static final class Builder {
    private InsPurchaseModule insPurchaseModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both setters must be called before this. A missing one throws IllegalStateException naming
     * the class that was not set.
     */
    public InsPurchaseComponent build() {
      if (insPurchaseModule == null) {
        throw new IllegalStateException(InsPurchaseModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerInsPurchaseComponent(this);
    }

    public Builder insPurchaseModule(InsPurchaseModule insPurchaseModule) {
      // A null argument is rejected here, so build() only ever sees fields that were never set,
      // not fields explicitly set to null.
      this.insPurchaseModule = Preconditions.checkNotNull(insPurchaseModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
