/*
 * Holds the contract view, through DaggerBaseModule, and the insurance list handed to its
 * constructor, and exposes that list to the component graph.
 */
package com.seltanex.soltefen.views.insurance.allInsList;

import com.seltanex.soltefen.base.DaggerBaseModule;
import com.seltanex.soltefen.models.insurance.InsuranceModel;

import dagger.Provides;

import java.util.List;

@dagger.Module
public class AllInsListModule extends DaggerBaseModule<AllInsListContract.View>{
    private List<InsuranceModel> models;
    public AllInsListModule(AllInsListContract.View view, List<InsuranceModel> ins) {
        super(view);
        this.models = ins;
    }

    /**
     * Returns the stored list object as given; AllInsListModule_ProvideModelsFactory throws if it
     * is null.
     */
    @Provides
    public List<InsuranceModel> provideModels() {
        return this.models;
    }
}
