/*
 * Loads the insurance list for InsuranceManageActivity and keeps it in step with edit events.
 * backgroundGetData fetches the list from ImageTagServiceFactory. The done hook stores the result
 * in model and passes it to refreshList, and the exception hook shows the activity's error state.
 * Create, modify, upload-done and moment-delete events each trigger a full refetch, while
 * deletions and rotations are handled more selectively.
 */
package com.seltanex.soltefen.views.ImageTag.insurance;

import com.seltanex.soltefen.base.BaseRxUIHelper;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.views.ImageTag.insurance.bean.InsuranceModelForServer;
import com.seltanex.soltefen.views.ImageTag.insurance.event.InsuranceCreateEvent;
import com.seltanex.soltefen.views.ImageTag.insurance.event.InsuranceDeleteEvent;
import com.seltanex.soltefen.views.ImageTag.insurance.event.InsuranceModifyEvent;
import com.seltanex.soltefen.views.ImageTag.insurance.event.InsuranceUploadDoneEvent;
import com.seltanex.soltefen.views.ImageTag.insurance.event.NMomentDeleteInInsuranceEvent;
import com.seltanex.soltefen.views.ImageTag.insurance.event.NMomentRotateInInsuranceEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InsuranceManageHelper extends BaseRxUIHelper<InsuranceManageActivity, InsuranceModelForServer> {
    InsuranceModelForServer model;
    long babyId;

    public InsuranceManageHelper(InsuranceManageActivity ui, long babyId) {
        super(ui);
        this.babyId = babyId;
    }

    @Override
    public InsuranceModelForServer backgroundGetData() {
        return ImageTagServiceFactory.getInsuranceList();
    }

    @Override
    public void onBackgroundGetDataException(String errorMsg) {
        super.onBackgroundGetDataException(errorMsg);
        // The base class handles the error first, then the activity switches to its error view.
        getUI().showErrorUI();
    }

    @Override
    public void onBackgroundGetDataDone(InsuranceModelForServer insuranceModelForServer) {
        // Stored so that a later delete can be applied to this copy without a refetch.
        model = insuranceModelForServer;
        getUI().refreshList(insuranceModelForServer);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InsuranceCreateEvent event) {
        startBackgroundGetData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InsuranceModifyEvent event) {
        startBackgroundGetData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InsuranceUploadDoneEvent event) {
        startBackgroundGetData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NMomentDeleteInInsuranceEvent event) {
        startBackgroundGetData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InsuranceDeleteEvent event) {
        // Remove the deleted entry locally when possible, otherwise reload everything
        if (model != null && model.moment_tags != null && event.tagDetailEntity != null
                && model.remove(event.tagDetailEntity)) {
            getUI().refreshList(model);
        } else {
            startBackgroundGetData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NMomentRotateInInsuranceEvent event) {
        // Rotations marked local trigger no refetch; only other rotations reload the list.
        if (!event.isLocal) {
            startBackgroundGetData();
        }
    }

}
