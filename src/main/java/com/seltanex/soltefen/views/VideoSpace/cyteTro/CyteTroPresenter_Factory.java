/*
 * Dagger factory that builds CyteTroPresenter from five providers: local baby, local baby id,
 * repository, view and purchase helper. It keeps the providers and calls each one on every get, so
 * each call yields a new presenter.
 */
package com.seltanex.soltefen.views.VideoSpace.cyteTro;

import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.views.VideoSpace.dataModel.CyteTroRepository;
import com.seltanex.soltefen.views.VideoSpace.helper.PurchaseGoogleHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CyteTroPresenter_Factory implements Factory<CyteTroPresenter> {
  private final Provider<Baby> localBabyProvider;

  private final Provider<Long> localBabyIdProvider;

  private final Provider<CyteTroRepository> repositoryProvider;

  private final Provider<CyteTroContract.View> viewProvider;

  private final Provider<PurchaseGoogleHelper> helperProvider;

  public CyteTroPresenter_Factory(
      Provider<Baby> localBabyProvider,
      Provider<Long> localBabyIdProvider,
      Provider<CyteTroRepository> repositoryProvider,
      Provider<CyteTroContract.View> viewProvider,
      Provider<PurchaseGoogleHelper> helperProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, inside get.
    assert localBabyProvider != null;
    this.localBabyProvider = localBabyProvider;
    assert localBabyIdProvider != null;
    this.localBabyIdProvider = localBabyIdProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public CyteTroPresenter get() {
    // Argument order must match the presenter constructor: baby, id, repository, view, helper.
    return new CyteTroPresenter(
        localBabyProvider.get(),
        localBabyIdProvider.get(),
        repositoryProvider.get(),
        viewProvider.get(),
        helperProvider.get());
  }

  public static Factory<CyteTroPresenter> create(
      Provider<Baby> localBabyProvider,
      Provider<Long> localBabyIdProvider,
      Provider<CyteTroRepository> repositoryProvider,
      Provider<CyteTroContract.View> viewProvider,
      Provider<PurchaseGoogleHelper> helperProvider) {
    // Static entry point that just wraps the same five providers.
    return new CyteTroPresenter_Factory(
        localBabyProvider, localBabyIdProvider, repositoryProvider, viewProvider, helperProvider);
  }
}
