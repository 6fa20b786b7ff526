/*
 * Dagger singleton component built from AppModule that exposes app-wide values.
 */
package com.seltanex.soltefen;

import com.seltanex.soltefen.models.Baby;

import dagger.Component;

import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class})
public interface AppComponent {
    SolteFenApplication getApplication();

    String getAuthToken();

    // The Named qualifier keeps this String apart from the unqualified auth token binding.
    @Named(value = "AreaName")
    String getArea();

    Baby getCurrentBaby();
}
