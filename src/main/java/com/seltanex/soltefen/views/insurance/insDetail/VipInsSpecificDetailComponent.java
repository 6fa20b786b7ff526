/*
 * Contract between the insurance detail screen and its presenter. The view exposes one setter per
 * section of the screen and gets its presenter through setPresenter, and the presenter receives
 * the model to display.
 */
package com.seltanex.soltefen.views.insurance.insDetail;

import com.seltanex.soltefen.base.BaseMVPView;
import com.seltanex.soltefen.models.insurance.InsuranceModel;

import java.util.Date;

public interface VipInsSpecificDetailComponent {
    interface View extends BaseMVPView<Presenter>{

        void setInsNumber(String number);
        void setInsState(InsuranceModel model);
        void setInsInfo(Date start, Date end, String money2, String money1);
        void setBabyInfo(String name, String gender, String id, String birthday);
        void setParentInfo(String pName, String pId, String pPhone);
    }

    interface Presenter {
        void setData(InsuranceModel model);
    }
}
