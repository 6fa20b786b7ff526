/*
 * Activity-scoped graph for InputInsSuccessActivity, built from an InputInsSuccessModule and an
 * AppComponent; inject returns the activity it was given.
 */
package com.seltanex.soltefen.views.insurance.inputInsSuccess;

import com.seltanex.soltefen.ActivityScope;
import com.seltanex.soltefen.AppComponent;

import dagger.Component;

@ActivityScope
@Component(
    modules = InputInsSuccessModule.class,
    dependencies = AppComponent.class
)
public interface InputInsSuccessComponent {
    InputInsSuccessActivity inject(InputInsSuccessActivity activity);
}
