/*
 * Carries out saves for InsuranceEditActivity and collects the images picked for the tag. save
 * sends a create request when the tag has no tag_id. Otherwise it sends a change request only if a
 * field or the image list differs from the tag. After a successful request, an empty addList
 * closes the screen; picked images are handed to InsuranceUploadActivity together with the tag.
 * The EventBus handlers add picked images to addList and to the tag's moment list, and ask the
 * screen to redraw its grid.
 */
package com.seltanex.soltefen.views.ImageTag.insurance.edit;

import android.app.Activity;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseRxUIHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.ImageTag.certificate.event.ImageToUploadInTagWithSourceKeyEvent;
import com.seltanex.soltefen.views.ImageTag.insurance.create.InsuranceUploadActivity;
import com.seltanex.soltefen.views.ImageTag.insurance.event.InsuranceCreateEvent;
import com.seltanex.soltefen.views.ImageTag.insurance.event.InsuranceModifyEvent;
import com.seltanex.soltefen.views.ImageTag.insurance.event.NMomentDeleteInInsuranceEvent;
import com.seltanex.soltefen.views.ImageTag.insurance.event.NMomentRotateInInsuranceEvent;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntityForServer;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;
import com.seltanex.soltefen.views.milestone.bean.TagModifyForServer;
import com.seltanex.soltefen.widgets.THToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InsuranceEditHelper extends BaseRxUIHelper<InsuranceEditActivity, TagDetailEntity> {

    TagDetailEntity tagDetailEntity;
    long babyId, modelId;
    int positionInParentList;

    public InsuranceEditHelper(InsuranceEditActivity activity, TagDetailEntity tagDetailEntity, long babyId, long modelId, int positionInParentList) {
        super(activity);
        this.tagDetailEntity = tagDetailEntity;
        this.babyId = babyId;
        this.modelId = modelId;
        this.positionInParentList = positionInParentList;
    }

    /**
     * Returns with a toast when the name is empty, before any progress dialog is shown.
     */
    public void save(Calendar mEndDate, String insurancePhone, String insuranceName, String insuranceContent,
                     String insuranceType, TagEntity tagEntity) {
        if (TextUtils.isEmpty(insuranceName)) {
            THToast.show(R.string.input_insurance_name);
            return;
        }

        // The yyyy-MM-dd pattern gives a zero-padded year-month-day string; a null end date is
        // sent as null.
        String endDayStr = mEndDate != null ? DateFormat.format("yyyy-MM-dd", mEndDate).toString() : null;

        // Every branch below hides this dialog again, on success and on failure alike.
        getUI().showDataLoadProgressDialog();

        if (TextUtils.isEmpty(tagEntity.tag_id)) {//create insurance
            ImageTagServiceFactory.createInsurance(babyId, modelId, insuranceName, insurancePhone, endDayStr, insuranceContent, insuranceType, new THDataCallback<TagEntityForServer>() {
                @Override
                public void dataLoadSuccess(int code, TagEntityForServer entity) {
                    // The upload screen gets the tag returned by the server, not the local one,
                    // whose tag_id is empty.
                    getUI().hideProgressDialog();
                    if (addList.isEmpty()) {
                        EventBus.getDefault().post(new InsuranceCreateEvent());
                        getUI().finish();
                    } else {
                        InsuranceUploadActivity.launchActivity(getUI(), entity.tag, addList, babyId);
                    }
                }

                @Override
                public void dataLoadFail(int code, ServerError error) {
                    // A failure only shows a toast and hides the dialog, so the screen stays open
                    // with its inputs for another try.
                    THToast.show(R.string.prompt_create_fail);
                    getUI().hideProgressDialog();
                }
            });
        } else {

            // If nothing changed and no images were added, no request is sent and the screen
            // returns RESULT_OK. The phone is compared ignoring case; name, content and type are
            // compared exactly (null and empty count as equal), so a change only in letter case
            // counts as a change.
            if (StringHelper.equalsIgnoreCase(insurancePhone, tagEntity.insurance_phone)
                    && StringHelper.equal(insuranceName, tagEntity.tag_name)
                    && StringHelper.equal(insuranceContent, tagEntity.insurance_content)
                    && StringHelper.equal(insuranceType, tagEntity.insurance_type)
                    && dateEqual(mEndDate, tagEntity.getEndDate())
                    && addList.size() == 0) {
                getUI().hideProgressDialog();
                if (addList.isEmpty()) {
                    getUI().setResult(Activity.RESULT_OK);
                    getUI().finish();
                } else {
                    InsuranceUploadActivity.launchActivity(getUI(), tagEntity, addList, babyId);
                }
            } else {
                // Sends the edited values under the existing tag_id.
                ImageTagServiceFactory.changeInsurance(babyId,
                        tagEntity.tag_id,
                        insuranceName, insurancePhone, endDayStr, insuranceContent, insuranceType,
                        new THDataCallback<TagModifyForServer>() {
                            @Override
                            public void dataLoadSuccess(int code, TagModifyForServer data) {

                                // The local tag is updated only after the server accepts the
                                // change, so after a failure the next comparison still sees the
                                // old values.
                                tagEntity.tag_name = insuranceName;
                                tagEntity.insurance_phone = insurancePhone;
                                tagEntity.insurance_end_day = endDayStr;
                                tagEntity.insurance_content = insuranceContent;
                                tagEntity.insurance_type = insuranceType;

                                getUI().hideProgressDialog();

                                if (addList.isEmpty()) {
                                    // InsuranceModifyEvent is posted only when no images follow;
                                    // with images, the upload screen is opened instead.
                                    EventBus.getDefault().post(new InsuranceModifyEvent());
                                    getUI().setResult(Activity.RESULT_OK);
                                    getUI().finish();
                                } else {
                                    InsuranceUploadActivity.launchActivity(getUI(), tagEntity, addList, babyId);
                                }
                            }

                            @Override
                            public void dataLoadFail(int code, ServerError error) {
                                THToast.show(R.string.prompt_modify_fail);
                                getUI().hideProgressDialog();
                            }
                        });
            }

        }
    }

    /**
     * Both null counts as equal. Otherwise Date.equals compares to the millisecond, so the same
     * day at a different time of day counts as a change.
     */
    private boolean dateEqual(Calendar mEndDate, Date endDate) {
        boolean dateEqual = true;
        if (mEndDate != null) {
            if (!mEndDate.getTime().equals(endDate)) dateEqual = false;
        } else {
            if (endDate != null) {
                dateEqual = false;
            }
        }
        return dateEqual;
    }

    /**
     * Images picked while this screen is open. A non-empty list blocks the no-change shortcut and
     * sends each successful save on to the upload screen.
     */
    List<NMoment> addList = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImageToUploadInTagWithSourceKeyEvent event) {
        // Only events carrying this screen's source key are used. Each batch goes to the front of
        // the detail's moment list for display and to the end of addList for upload.
        if (getUI() != null && event != null && event.tagEntity != null) {
            InsuranceEditActivity insuranceCreateActivity = getUI();
            if (!"InsuranceEditActivity".equalsIgnoreCase(event.sourceKey))
                return;
            tagDetailEntity.getMoments().addAll(0, event.moments);
            addList.addAll(event.moments);
            getUI().refreshImage();
        }
    }

    /**
     * Deleting or rotating an image only redraws the grid; addList is left as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NMomentDeleteInInsuranceEvent event) {
        if (getUI() != null) {
            getUI().refreshImage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NMomentRotateInInsuranceEvent event) {
        if (getUI() != null) {
            getUI().refreshImage();
        }
    }

    /**
     * Nothing is loaded in the background; the detail arrives through the constructor.
     */
    @Override
    public TagDetailEntity backgroundGetData() {
        return null;
    }

    @Override
    public void onBackgroundGetDataDone(TagDetailEntity data) {
    }
}
