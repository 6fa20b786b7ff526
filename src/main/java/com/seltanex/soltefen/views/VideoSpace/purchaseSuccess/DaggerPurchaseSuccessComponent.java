/*
 * Builds the injector for the purchase-success screen. A Builder collects three required pieces,
 * and build() throws if any of them is missing. The component then copies both modules into its
 * fields. Each inject call builds a new PurchaseSuccessPresenter from the module's view and the
 * baby and baby id in BabyInfoModule, then stores it in the activity's mPresenter field.
 */
package com.seltanex.soltefen.views.VideoSpace.purchaseSuccess;

import com.seltanex.soltefen.AppComponent;
import com.seltanex.soltefen.views.VideoSpace.BabyInfoModule;

import dagger.internal.Preconditions;

public final class DaggerPurchaseSuccessComponent implements PurchaseSuccessComponent {
  private BabyInfoModule babyInfoModule;
  private PurchaseSuccessModule purchaseSuccessModule;

  private DaggerPurchaseSuccessComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * A new presenter is created on every call, so two injections give two separate presenters. A
   * null view or baby from the modules throws with the message below; the primitive id needs no
   * check.
   */
  private PurchaseSuccessPresenter getPurchaseSuccessPresenter() {  
    return new PurchaseSuccessPresenter(Preconditions.checkNotNull(purchaseSuccessModule.provideView(), "Cannot return null from a non-@Nullable @Provides method"),Preconditions.checkNotNull(babyInfoModule.provideLocalBaby(), "Cannot return null from a non-@Nullable @Provides method"),babyInfoModule.provideLocalBabyId());
  }

  private void initialize(final Builder builder) {  
    this.purchaseSuccessModule = builder.purchaseSuccessModule;
    this.babyInfoModule = builder.babyInfoModule;
  }

  @Override
  public PurchaseSuccessActivity inject(PurchaseSuccessActivity activity) {  
    return injectPurchaseSuccessActivity(activity);
  }

  /**
   * Only mPresenter is set, and the same instance is returned so the caller can keep using it.
   */
  private PurchaseSuccessActivity injectPurchaseSuccessActivity(PurchaseSuccessActivity instance) {  
    PurchaseSuccessActivity_MembersInjector.injectMPresenter(instance, getPurchaseSuccessPresenter());
    return instance;
  }

  public static final class Builder {
    private BabyInfoModule babyInfoModule;
    private PurchaseSuccessModule purchaseSuccessModule;
    private AppComponent appComponent;

    private Builder() {  
    }

    /**
     * The checks run in this order. If several pieces are missing, the message names
     * PurchaseSuccessModule first, then BabyInfoModule, then AppComponent.
     */
    public PurchaseSuccessComponent build() {  
      if (purchaseSuccessModule == null) {
        throw new IllegalStateException(PurchaseSuccessModule.class.getCanonicalName() + " must be set");
      }
      if (babyInfoModule == null) {
        throw new IllegalStateException(BabyInfoModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPurchaseSuccessComponent(this);
    }

    /**
     * Passing null throws at once, so the failure shows here and not later in build().
     */
    public Builder babyInfoModule(BabyInfoModule babyInfoModule) {  
      this.babyInfoModule = Preconditions.checkNotNull(babyInfoModule);
      return this;
    }

    public Builder purchaseSuccessModule(PurchaseSuccessModule purchaseSuccessModule) {  
      this.purchaseSuccessModule = Preconditions.checkNotNull(purchaseSuccessModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {  
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
