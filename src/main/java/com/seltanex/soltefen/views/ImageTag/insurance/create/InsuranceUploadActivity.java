/*
 * Shows the progress of uploading newly added images for an insurance record, on a screen without
 * a toolbar that the back key cannot leave. launchActivity hands the tag and image list over as a
 * sticky EventBus bean; creation takes it off the bus, closes the screen if anything is missing,
 * and starts InsuranceUploadHelper. initView, refreshUploadingProcess and refreshUploadFailed
 * render the upload state. At 100 percent the screen posts InsuranceUploadDoneEvent, which makes
 * InsuranceReadHelper reload, then sets RESULT_OK and closes.
 */
package com.seltanex.soltefen.views.ImageTag.insurance.create;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;
import com.seltanex.soltefen.views.ImageTag.insurance.event.InsuranceUploadDoneEvent;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.widgets.THHorizontalProgressBar;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class InsuranceUploadActivity extends ActivityBase {

    /**
     * Request code used when launched from an Activity, so the caller can match the RESULT_OK set
     * on completion.
     */
    public static final int REQUEST_CODE = 1023;

    @BindView(R.id.upload_insurance_dialog_pb)
    THHorizontalProgressBar mPV;
    @BindView(R.id.upload_insurance_dialog_stateTitleTV)
    TextView mTitleTV;
    @BindView(R.id.upload_insurance_dialog_cancelBtn)
    TextView mCancelBtn;
    @BindView(R.id.upload_insurance_dialog_retryBtn)
    TextView mRetryBtn;
    @BindView(R.id.upload_insurance_done_icon)
    ImageView mStateDoneIV;
    @BindView(R.id.upload_insurance_dialog_icon)
    ImageView mStateIconIV;

    List<NMoment> addList;
    TagEntity tagEntity;
    long babyId;

    InsuranceUploadHelper mHelper;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        babyId = getIntent().getLongExtra("baby_id", -1);
        InsuranceUploadEnterBean enterBean = EventBus.getDefault().removeStickyEvent(InsuranceUploadEnterBean.class);
        // The bean, its list and its tag are all required; any null closes the screen.
        if(null == enterBean || enterBean.addList == null || enterBean.tagEntity == null){
            finish();
        }else {
            addList = enterBean.addList;
            tagEntity = enterBean.tagEntity;
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_insurance_upload;
    }

    @Override
    protected void initActivityBaseView() {
        hideToolbar();
    }

    @Override
    protected void loadDataOnCreate() {
        mHelper = new InsuranceUploadHelper(this, babyId, tagEntity, addList);
        // The dialog is shown before the background work starts.
        showDataLoadProgressDialog();
        mHelper.startBackgroundGetData();
    }

    @OnClick({R.id.upload_insurance_dialog_cancelBtn, R.id.upload_insurance_dialog_retryBtn})
    void onClick(View v){
        int i = v.getId();
        if(i == R.id.upload_insurance_dialog_retryBtn) {
            // Restarts every task held by the shared upload manager, not only this screen's
            // images.
            THUploadTaskManager.getInstance().startAllTask();
        } else if(i == R.id.upload_insurance_dialog_cancelBtn) {
            finish();
        }
    }

    public void initView() {
        // The display starts at 10 percent rather than 0, on both the bar and the title.
        mPV.setProgress(10);
        mPV.setVisibility(View.VISIBLE);
        mPV.setProgressDrawable(ResourceUtils.getDrawable(R.drawable.horizontal_pb_letter));

        mTitleTV.setText(Global.getString(R.string.insurance_upload_result_tips, "10%"));
        mStateDoneIV.setVisibility(View.GONE);
    }

    public void refreshUploadingProcess(int process) {
        // Any progress report first clears a failure state that is being shown.
        refreshUploadFailed(false);
        mPV.setProgress(process);
        // The title never shows less than 10 percent, while the bar shows the real value: a report
        // of 4 sets the bar to 4 and the text to 10%.
        mTitleTV.setText(Global.getString(R.string.insurance_upload_result_tips, (process>=10 ? process : 10)+"%"));
        // Only exactly 100 finishes the upload. The done icon stays visible for the 2000 ms delay,
        // after which the completion event, RESULT_OK and finish run on the main thread.
        if(process == 100) {
            mStateDoneIV.setVisibility(View.VISIBLE);

            addRxTask(Single.just(0).delay(2000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
                EventBus.getDefault().post(new InsuranceUploadDoneEvent());
                setResult(RESULT_OK);
                finish();
            }));
        }
    }

    public void refreshUploadFailed(boolean hasFailed) {
        mCancelBtn.setVisibility(hasFailed ? View.VISIBLE : View.GONE);
        mRetryBtn.setVisibility(hasFailed ? View.VISIBLE : View.GONE);
        // Clearing the failure hides both buttons but leaves the title for the next progress
        // report to set.
        if(hasFailed) {
            mTitleTV.setText(R.string.insurance_upload_failed);
        }
    }

    /**
     * Back is ignored, so the screen closes only through cancel or a completed upload.
     */
    @Override
    public void onBackPressed() {
    }

    public static void launchActivity(Context context, TagEntity tagEntity, List<NMoment> addList, long babyId){
        Intent intent = new Intent(context, InsuranceUploadActivity.class);
        intent.putExtra("baby_id", babyId);

        // With a null tag nothing is posted, and the new screen closes itself unless an earlier
        // bean is still pending.
        if(null != tagEntity){
            EventBus.getDefault().postSticky(new InsuranceUploadEnterBean(tagEntity, addList));
        }
        // Only an Activity can receive the result; other contexts start the screen without one.
        if(context instanceof Activity){
            ((Activity)context).startActivityForResult(intent, REQUEST_CODE);
        }else {
            context.startActivity(intent);
        }
    }

    /**
     * Carries the tag and image list through the sticky event bus, since launchActivity puts only
     * the baby id into the intent.
     */
    public static class InsuranceUploadEnterBean{
        public List<NMoment> addList;
        public TagEntity tagEntity;

        public InsuranceUploadEnterBean(TagEntity tagEntity, List<NMoment> addList){
            this.tagEntity = tagEntity;
            this.addList = addList;
        }
    }
}
