/*
 * Dagger module that passes the view to its base class and supplies the InsuranceModel given at
 * construction, so the presenter is built with that model.
 */
package com.seltanex.soltefen.views.insurance.insInput;

import com.seltanex.soltefen.base.DaggerBaseModule;
import com.seltanex.soltefen.models.insurance.InsuranceModel;

import dagger.Module;
import dagger.Provides;

@Module
public class VipInsInputModule extends DaggerBaseModule<VipInsInputContract.View> {

    private InsuranceModel model;

    public VipInsInputModule(VipInsInputContract.View view, InsuranceModel model) {
        super(view);
        this.model = model;
    }

    @Provides
    public InsuranceModel provideModel(){
        // Hands out the instance held since construction on every call.
        return model;
    }
}
