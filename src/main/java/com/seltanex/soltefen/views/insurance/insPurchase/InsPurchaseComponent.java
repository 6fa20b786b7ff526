/*
 * Declares the activity-scoped injector for the purchase screen, which takes its bindings from
 * InsPurchaseModule and depends on AppComponent. inject fills the activity's fields and returns
 * the activity.
 */
package com.seltanex.soltefen.views.insurance.insPurchase;

import com.seltanex.soltefen.ActivityScope;
import com.seltanex.soltefen.AppComponent;

import dagger.Component;

@ActivityScope
@Component(
    modules = InsPurchaseModule.class,
    dependencies = AppComponent.class
)
public interface InsPurchaseComponent {

    InsurancePurchaseActivity inject(InsurancePurchaseActivity activity);
}
