package com.seltanex.soltefen;

import com.seltanex.soltefen.models.Baby;

import dagger.internal.Preconditions;

/**
 * The application-wide component, in the form Dagger generates for {@link AppComponent}: every
 * getter asks {@link AppModule} again (its providers are unscoped). Screens hand it to their own
 * components as a dependency.
 */
public final class DaggerAppComponent implements AppComponent {
  private final AppModule appModule;

  private DaggerAppComponent(Builder builder) {
    this.appModule = builder.appModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public SolteFenApplication getApplication() {
    return Preconditions.checkNotNull(appModule.provideApplication(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public String getAuthToken() {
    return appModule.provideAuthToken();
  }

  @Override
  public String getArea() {
    return appModule.provideArea();
  }

  @Override
  public Baby getCurrentBaby() {
    return appModule.provideCurrentBaby();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
