/*
 * Declares the activity-scoped injector for the purchase-success screen. It depends on the app
 * component and takes the baby data and the screen's view from its two modules.
 */
package com.seltanex.soltefen.views.VideoSpace.purchaseSuccess;

import com.seltanex.soltefen.ActivityScope;
import com.seltanex.soltefen.AppComponent;
import com.seltanex.soltefen.views.VideoSpace.BabyInfoModule;

import dagger.Component;

@ActivityScope
@Component(dependencies = {AppComponent.class}, modules = {BabyInfoModule.class, PurchaseSuccessModule.class})
public interface PurchaseSuccessComponent {
    PurchaseSuccessActivity inject(PurchaseSuccessActivity activity);
}
