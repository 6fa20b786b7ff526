/*
 * Thin data layer for insurance records. Each method forwards to the service from
 * ServerServiceFactory.getBabyService() and returns its rx Observable unchanged, so callers
 * subscribe and choose threads themselves. Edit and create both unpack the same model fields into
 * separate arguments: edit names the record by id, and create names it by variantId.
 */
package com.seltanex.soltefen.views.insurance.model;

import com.seltanex.soltefen.models.insurance.InsuranceModel;
import com.seltanex.soltefen.models.insurance.InsuranceModels;
import com.seltanex.soltefen.server.factory.ServerServiceFactory;

import rx.Observable;

public class InsuranceReposity {
    public Observable<InsuranceModel> getInsurance(String insuranceId) {
        return ServerServiceFactory.getBabyService().getInsurance(insuranceId);
    }

    public Observable<InsuranceModels> getInsurances() {
        return ServerServiceFactory.getBabyService().getInsurances();
    }

    public Observable<InsuranceModel> editInsurance(InsuranceModel insurance) {
        // The arguments are positional, so their order must match the service method's parameter
        // order exactly.
        return ServerServiceFactory.getBabyService().editInsurance(insurance.id, insurance.insureName, insurance.insureNumber,
                insurance.insurePhone, insurance.insuredName, insurance.insuredNumber,
                insurance.insuredGender, insurance.insuredBirthday, insurance.address);
    }

    public Observable<InsuranceModel> createInsurance(final InsuranceModel insurance) {
        return ServerServiceFactory.getBabyService().createInsurance(insurance.variantId, insurance.insureName, insurance.insureNumber,
                insurance.insurePhone, insurance.insuredName, insurance.insuredNumber,
                insurance.insuredGender, insurance.insuredBirthday, insurance.address);
    }
}
