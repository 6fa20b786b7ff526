/*
 * Wraps the screen's view so that injection can get it through the inherited provideView().
 */
package com.seltanex.soltefen.views.VideoSpace.purchaseSuccess;

import com.seltanex.soltefen.base.DaggerBaseModule;

@dagger.Module
public class PurchaseSuccessModule extends DaggerBaseModule<PurchaseSuccessContract.View> {
    public PurchaseSuccessModule(PurchaseSuccessContract.View view) {
        super(view);
    }
}
