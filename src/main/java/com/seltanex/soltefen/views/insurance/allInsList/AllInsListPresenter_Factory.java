package com.seltanex.soltefen.views.insurance.allInsList;

import com.seltanex.soltefen.models.insurance.InsuranceModel;
import com.seltanex.soltefen.views.insurance.model.InsuranceReposity;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class AllInsListPresenter_Factory implements Factory<AllInsListPresenter> {
  private final Provider<InsuranceReposity> repositoryProvider;

  private final Provider<AllInsListContract.View> viewProvider;

  private final Provider<List<InsuranceModel>> dataProvider;

  public AllInsListPresenter_Factory(Provider<InsuranceReposity> repositoryProvider,
      Provider<AllInsListContract.View> viewProvider, Provider<List<InsuranceModel>> dataProvider) {
    this.repositoryProvider = repositoryProvider;
    this.viewProvider = viewProvider;
    this.dataProvider = dataProvider;
  }

  @Override
  public AllInsListPresenter get() {
    // Each get() builds a new presenter. DaggerAllInsListComponent wraps this factory in
    // DoubleCheck, so each component yields one presenter. The arguments must stay in constructor
    // order: view, data (the presenter makes its own InsuranceReposity).
    return new AllInsListPresenter(viewProvider.get(), dataProvider.get());
  }

  public static Factory<AllInsListPresenter> create(
      Provider<InsuranceReposity> repositoryProvider,
      Provider<AllInsListContract.View> viewProvider,
      Provider<List<InsuranceModel>> dataProvider) {
    return new AllInsListPresenter_Factory(repositoryProvider, viewProvider, dataProvider);
  }
}
