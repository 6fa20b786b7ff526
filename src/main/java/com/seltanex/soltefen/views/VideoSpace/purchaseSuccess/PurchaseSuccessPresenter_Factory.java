/*
 * Creates PurchaseSuccessPresenter instances on demand from three providers: the view, the baby
 * and the baby id. Each get() pulls fresh values from all three and builds a new presenter, so
 * nothing is cached between calls.
 */
package com.seltanex.soltefen.views.VideoSpace.purchaseSuccess;

import com.seltanex.soltefen.models.Baby;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PurchaseSuccessPresenter_Factory implements Factory<PurchaseSuccessPresenter> {
  private final Provider<PurchaseSuccessContract.View> mViewProvider;
  private final Provider<Baby> mBabyProvider;
  private final Provider<Long> babyIdProvider;

  public PurchaseSuccessPresenter_Factory(Provider<PurchaseSuccessContract.View> mViewProvider, Provider<Baby> mBabyProvider, Provider<Long> babyIdProvider) {  
    this.mViewProvider = mViewProvider;
    this.mBabyProvider = mBabyProvider;
    this.babyIdProvider = babyIdProvider;
  }

  @Override
  public PurchaseSuccessPresenter get() {  
    // The Long from babyIdProvider is unboxed for the constructor's long parameter, so a null from
    // that provider would throw a NullPointerException here.
    return new PurchaseSuccessPresenter(
        mViewProvider.get(), mBabyProvider.get(), babyIdProvider.get());
  }

  /**
   * Static helper that does the same as calling the constructor.
   */
  public static Factory<PurchaseSuccessPresenter> create(Provider<PurchaseSuccessContract.View> mViewProvider, Provider<Baby> mBabyProvider, Provider<Long> babyIdProvider) {  
    return new PurchaseSuccessPresenter_Factory(mViewProvider, mBabyProvider, babyIdProvider);
  }
}
