/*
 * Dagger module that hands the component its application instance and reads the auth token, area
 * name and current baby from THNetworkHelper and the BabyProvider singleton. None of its provider
 * methods is scoped, so each request calls the helpers again and gets their current values.
 */
package com.seltanex.soltefen;

import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.provider.BabyProvider;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module
public class AppModule {
    private SolteFenApplication application;

    public AppModule(SolteFenApplication application) {
        this.application = application;
    }

    @Provides
    public SolteFenApplication provideApplication() {
        return application;
    }

    @Provides
    public String provideAuthToken() {
        return THNetworkHelper.getAuthToken();
    }

    @Provides
    @Named(value = "AreaName")
    public String provideArea() {
        return THNetworkHelper.getArea();
    }

    @Provides
    public Baby provideCurrentBaby(){
        return BabyProvider.getInstance().getCurrentBaby();
    }
}
