/*
 * Wires the AllInsListActivity graph: the builder collects an AllInsListModule and an
 * AppComponent, initialize links the providers once, and inject writes a presenter into the
 * activity. The view and the insurance list come from the module on every request. The
 * InsuranceReposity and the AllInsListPresenter are wrapped in DoubleCheck, so each component
 * instance creates at most one of each and returns it on every later call. Injecting two
 * activities with the same component therefore gives them one shared presenter.
 */
package com.seltanex.soltefen.views.insurance.allInsList;

import com.seltanex.soltefen.AppComponent;
import com.seltanex.soltefen.base.DaggerBaseModule_ProvideViewFactory;
import com.seltanex.soltefen.models.insurance.InsuranceModel;
import com.seltanex.soltefen.views.insurance.model.InsuranceReposity;
import com.seltanex.soltefen.views.insurance.model.InsuranceReposity_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class DaggerAllInsListComponent implements AllInsListComponent {
  private Provider<InsuranceReposity> insuranceReposityProvider;

  private Provider<AllInsListContract.View> provideViewProvider;

  private Provider<List<InsuranceModel>> provideModelsProvider;

  private Provider<AllInsListPresenter> allInsListPresenterProvider;

  private DaggerAllInsListComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.insuranceReposityProvider = DoubleCheck.provider(InsuranceReposity_Factory.create());

    this.provideViewProvider = DaggerBaseModule_ProvideViewFactory.create(builder.allInsListModule);

    this.provideModelsProvider =
        AllInsListModule_ProvideModelsFactory.create(builder.allInsListModule);

    // Must run after the three assignments above, because create captures those fields at this
    // moment; moving it up would pass null providers into the presenter factory.
    this.allInsListPresenterProvider =
        DoubleCheck.provider(
            AllInsListPresenter_Factory.create(
                insuranceReposityProvider, provideViewProvider, provideModelsProvider));
  }

  @Override
  public AllInsListActivity inject(AllInsListActivity activity) {
    return injectAllInsListActivity(activity);
  }

  private AllInsListActivity injectAllInsListActivity(AllInsListActivity instance) {
    AllInsListActivity_MembersInjector.injectMPresenter(instance, allInsListPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private AllInsListModule allInsListModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException naming whichever part is still unset, checking the module
     * first.
     */
    public AllInsListComponent build() {
      if (allInsListModule == null) {
        throw new IllegalStateException(AllInsListModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAllInsListComponent(this);
    }

    public Builder allInsListModule(AllInsListModule allInsListModule) {
      // Rejects null at once with a NullPointerException, so build only reports a missing part
      // when this setter was never called.
      this.allInsListModule = Preconditions.checkNotNull(allInsListModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
