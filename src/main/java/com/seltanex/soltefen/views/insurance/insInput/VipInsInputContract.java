/*
 * Sets out what the insurance input screen and its presenter exchange: the presenter loads an
 * insurance and its variant and commits the user's input, and the view shows data and a wait
 * dialog and starts the purchase or success screen.
 */
package com.seltanex.soltefen.views.insurance.insInput;

import android.content.Context;

import com.seltanex.soltefen.base.BaseMVPPresenter;
import com.seltanex.soltefen.base.BaseMVPView;
import com.seltanex.soltefen.models.insurance.InsuranceModel;
import com.seltanex.soltefen.models.insurance.InsuranceVariantModel;

public interface VipInsInputContract {

	interface View extends BaseMVPView<Presenter>{
		void showWaitDialog();
		void hideWaitDialog();
		void showPurchaseUI(InsuranceVariantModel variantData);
		void startPurchaseActivity(InsuranceModel data, InsuranceVariantModel variantData);
		void startPurchaseSuccessActivity(InsuranceModel data);
		void showDefaultData(InsuranceModel data);
	}

	interface Presenter extends BaseMVPPresenter {
		void loadDetail();
		void loadInsuranceVariant();
		void commit(Context context, InsuranceModel inputModel);
	}
}
