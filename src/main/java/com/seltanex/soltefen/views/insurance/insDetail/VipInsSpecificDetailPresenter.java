/*
 * Turns an InsuranceModel into calls on the detail view. The constructor registers this presenter
 * with the view. setData then pushes the state, number, dates, fixed price labels, insured
 * person's details and insurer's details in one pass.
 */
package com.seltanex.soltefen.views.insurance.insDetail;

import android.text.format.DateFormat;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.insurance.InsuranceModel;

public class VipInsSpecificDetailPresenter extends BaseUIHelper<VipInsSpecificDetailComponent.View> implements VipInsSpecificDetailComponent.Presenter {

    public VipInsSpecificDetailPresenter(VipInsSpecificDetailComponent.View view) {
        super(view);
        view.setPresenter(this);
    }

    @Override
    public void setData(InsuranceModel model) {
        // Does nothing for a null model, or when getUI() returns no view.
        if(model != null && getUI() != null){
            getUI().setInsState(model);
            getUI().setInsNumber(model.number);
            // Both money values come from fixed string resources, not from the model.
            getUI().setInsInfo(model.startDate, model.endDate, Global.getString(R.string.insurance_money_2_detail), Global.getString(R.string.label_insurance_a_price));
            // The gender is shown as a boy or girl label, and the birthday is formatted with the
            // yyyy-MM-dd pattern.
            getUI().setBabyInfo(model.insuredName, boyOrGirl(model.insuredGender), model.insuredNumber, DateFormat.format("yyyy-MM-dd", model.insuredBirthday).toString());
            getUI().setParentInfo(model.insureName, model.insureNumber, model.insurePhone);
        }
    }

    /** "Girl" for a female gender ("female"/"girl"), else "Boy". */
    private static String boyOrGirl(String gender) {
        // The match ignores case and is safe on null: "FEMALE" gives girl, while null or "male"
        // gives boy.
        boolean girl = "female".equalsIgnoreCase(gender) || "girl".equalsIgnoreCase(gender);
        return Global.getString(girl ? R.string.girl : R.string.boy);
    }

    @Override
    public void destory() {

    }
}
