/*
 * Does the work behind InsuranceReadActivity: it loads the record's moments from the server by tag
 * id and baby id, deletes the insurance, opens the edit screen, and reacts to EventBus events
 * about images and uploads. It keeps its own copy of the record, which is replaced on each reload
 * and also handed to the activity through refresh, so edit and delete act on the latest data. The
 * ids and list position are stored only to be passed on to the edit screen or the server calls.
 */
package com.seltanex.soltefen.views.ImageTag.insurance.create;

import android.text.TextUtils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseRxUIHelper;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.ImageTag.insurance.edit.InsuranceEditActivity;
import com.seltanex.soltefen.views.ImageTag.insurance.event.InsuranceDeleteEvent;
import com.seltanex.soltefen.views.ImageTag.insurance.event.InsuranceUploadDoneEvent;
import com.seltanex.soltefen.views.ImageTag.insurance.event.NMomentDeleteInInsuranceEvent;
import com.seltanex.soltefen.views.ImageTag.insurance.event.NMomentRotateInInsuranceEvent;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;
import com.seltanex.soltefen.widgets.THToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class InsuranceReadHelper extends BaseRxUIHelper<InsuranceReadActivity, TagDetailEntity> {

    /**
     * Replaced by each load result, including a null one.
     */
    TagDetailEntity tagDetailEntity;
    long babyId;
    long modelId;
    int positionInParentList;

    public InsuranceReadHelper(InsuranceReadActivity ui, TagDetailEntity detailEntity, long babyId, long modelId, int position) {
        super(ui);
        tagDetailEntity = detailEntity;
        this.babyId = babyId;
        this.modelId = modelId;
        this.positionInParentList = position;
    }

    @Override
    public TagDetailEntity backgroundGetData() {
        // Without an entity, or with an empty tag id, no request is made and null is returned. The
        // activity then keeps its views and just hides the progress dialog.
        if(null != tagDetailEntity && !TextUtils.isEmpty(tagDetailEntity.getTagId())){
            TagDetailEntity result = ImageTagServiceFactory.getMomentsByTagSync(tagDetailEntity.getTagId(), babyId);
            return result;
        }
        return null;
    }

    @Override
    public void onBackgroundGetDataDone(TagDetailEntity detailEntity) {
        tagDetailEntity = detailEntity;
        getUI().refresh(tagDetailEntity);
    }

    public void delete(){
        getUI().showDataLoadProgressDialog();
        // Deletes by the tag's tag_id for this baby, with the progress dialog covering the
        // request.
        ImageTagServiceFactory.deleteInsurance(tagDetailEntity.getTag().tag_id, babyId, new THDataCallback<Response<String>>() {
            @Override
            public void dataLoadSuccess(int id, Response<String> data) {
                // Listeners get the deleted entity before the screen closes.
                EventBus.getDefault().post(new InsuranceDeleteEvent(tagDetailEntity));
                getUI().hideProgressDialog();
                getUI().finish();
            }

            @Override
            public void dataLoadFail(int id, ServerError error) {
                // On failure the screen stays open with the record unchanged.
                THToast.show(R.string.prompt_deleted_fail);
                getUI().hideProgressDialog();
            }
        });
    }

    public void edit(){
        InsuranceEditActivity.launchActivity(getUI(), tagDetailEntity, babyId, modelId, positionInParentList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NMomentRotateInInsuranceEvent e){
        if(getUI() != null){
            getUI().refreshImage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NMomentDeleteInInsuranceEvent e){
        if(getUI() != null){
            getUI().refreshImage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InsuranceUploadDoneEvent e){
        // A finished upload triggers a full reload, with the progress dialog shown until refresh
        // hides it.
        getUI().showDataLoadProgressDialog();
        startBackgroundGetData();
    }
}
