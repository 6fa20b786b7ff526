/*
 * Wires VipInsInputPresenter and its dependencies for InsInputActivity. initialize builds the
 * provider chain once per component. The repository and presenter providers are wrapped in
 * DoubleCheck, while the view and model providers read from the VipInsInputModule given to the
 * Builder. inject hands the presenter to the activity through InsInputActivity_MembersInjector.
 * The Builder needs both the module and an AppComponent set before build.
 */
package com.seltanex.soltefen.views.insurance.insInput;

import com.seltanex.soltefen.AppComponent;
import com.seltanex.soltefen.base.DaggerBaseModule_ProvideViewFactory;
import com.seltanex.soltefen.models.insurance.InsuranceModel;
import com.seltanex.soltefen.views.insurance.model.InsuranceReposity;
import com.seltanex.soltefen.views.insurance.model.InsuranceReposity_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerVipInsInputComponent implements VipInsInputComponent {
  private Provider<InsuranceReposity> insuranceReposityProvider;

  private Provider<VipInsInputContract.View> provideViewProvider;

  private Provider<InsuranceModel> provideModelProvider;

  private Provider<VipInsInputPresenter> vipInsInputPresenterProvider;

  private DaggerVipInsInputComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // DoubleCheck caches the first instance, so every get on this component returns the same
    // repository.
    this.insuranceReposityProvider =
        DoubleCheck.provider(InsuranceReposity_Factory.create());
    this.provideViewProvider =
        DaggerBaseModule_ProvideViewFactory.create(builder.vipInsInputModule);
    this.provideModelProvider =
        VipInsInputModule_ProvideModelFactory.create(builder.vipInsInputModule);
    // Built after its three inputs because the factory takes them. It is also cached, so repeated
    // inject calls hand out one presenter per component.
    this.vipInsInputPresenterProvider =
        DoubleCheck.provider(
            VipInsInputPresenter_Factory.create(
                insuranceReposityProvider, provideViewProvider, provideModelProvider));
  }

  @Override
  public InsInputActivity inject(InsInputActivity activity) {
    return injectInsInputActivity(activity);
  }

  private InsInputActivity injectInsInputActivity(InsInputActivity instance) {
    InsInputActivity_MembersInjector.injectMPresenter(
        instance, vipInsInputPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private VipInsInputModule vipInsInputModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public VipInsInputComponent build() {
      // build throws IllegalStateException naming the first required part that was not set,
      // checking the module before the AppComponent.
      if (vipInsInputModule == null) {
        throw new IllegalStateException(
            VipInsInputModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerVipInsInputComponent(this);
    }

    public Builder vipInsInputModule(VipInsInputModule vipInsInputModule) {
      // A null argument is rejected here, so the checks in build only catch setters that were
      // never called.
      this.vipInsInputModule = Preconditions.checkNotNull(vipInsInputModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
