/*
 * Dagger factory whose get returns the module's view each time; create wraps a module.
 */
package com.seltanex.soltefen.base;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaggerBaseModule_ProvideViewFactory<T> implements Factory<T> {
  private final DaggerBaseModule<T> module;

  public DaggerBaseModule_ProvideViewFactory(DaggerBaseModule<T> module) {
    this.module = module;
  }

  @Override
  public T get() {  
    // Throws NullPointerException when provideView yields null, because the method is not marked
    // @Nullable.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static <T> Factory<T> create(DaggerBaseModule<T> module) {
    return new DaggerBaseModule_ProvideViewFactory<T>(module);
  }
}
