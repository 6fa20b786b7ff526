/*
 * Supplies the purchase screen's dependencies from values passed to its constructor. The view goes
 * to the base module, and the two models are kept in fields and returned unchanged by the provide
 * methods.
 */
package com.seltanex.soltefen.views.insurance.insPurchase;

import com.seltanex.soltefen.base.DaggerBaseModule;
import com.seltanex.soltefen.models.insurance.InsuranceModel;
import com.seltanex.soltefen.models.insurance.InsuranceVariantModel;

import dagger.Module;
import dagger.Provides;

@Module
public class InsPurchaseModule extends DaggerBaseModule<InsPurchaseContract.View> {
    public InsuranceModel model;
    public InsuranceVariantModel variantModel;

    public InsPurchaseModule(InsPurchaseContract.View view, InsuranceModel model, InsuranceVariantModel variantModel) {
        super(view);
        this.model = model;
        this.variantModel = variantModel;
    }

    /**
     * Returns the stored reference as-is. A null here makes the component's null check throw when
     * the presenter is built.
     */
    @Provides
    public InsuranceModel provideInsuranceModel(){
        return model;
    }

    @Provides
    public InsuranceVariantModel provideInsuranceVariantModel() {
        return variantModel;
    }
}
