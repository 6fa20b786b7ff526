/*
 * Activity-scoped Dagger component that depends on AppComponent, uses VipInsInputModule, and
 * injects InsInputActivity's members.
 */
package com.seltanex.soltefen.views.insurance.insInput;

import com.seltanex.soltefen.ActivityScope;
import com.seltanex.soltefen.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class,
        modules = VipInsInputModule.class)
public interface VipInsInputComponent {
    InsInputActivity inject(InsInputActivity activity);
}
