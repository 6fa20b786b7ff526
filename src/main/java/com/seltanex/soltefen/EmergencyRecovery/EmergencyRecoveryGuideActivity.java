/*
 * Screen with three emergency actions, all handled by clickView: open the recovery main screen,
 * clear the cached upload token and restart failed upload tasks after a confirmation dialog, and
 * toggle resumable upload. The toggle's state lives in the app preference "RESUMEABLE_UPLOAD",
 * which loadDataOnCreate reads into isResumableUpload and the switch, and which each toggle writes
 * back.
 */
package com.seltanex.soltefen.EmergencyRecovery;

import android.os.Bundle;
import android.view.View;
import android.widget.Switch;

import butterknife.OnClick;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.LogForServer;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.moment.models.UploadTokenFile;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.SharedPreferenceProvider;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.List;

public class EmergencyRecoveryGuideActivity extends ActivityBase {

    /**
     * Mirrors the "RESUMEABLE_UPLOAD" preference; it is true when that preference was never
     * written.
     */
    private boolean isResumableUpload;

    @Override
    public int onCreateBase() {
        return R.layout.emergency_recovery_guide;
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setTitle(R.string.dataEmergencyRecovery);
    }

    @Override
    protected void loadDataOnCreate() {
        isResumableUpload = SharedPreferenceProvider.getInstance().getAppSP().getBoolean("RESUMEABLE_UPLOAD", true);
        ((Switch)findViewById(R.id.resumableUploadSwitch)).setChecked(isResumableUpload);
        UmengCommitHelper.onEvent(this, "Emergency_Recovery_Enter");
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @OnClick({R.id.emergency_SOSBtn, R.id.emergency_resetUploadTokenBtn, R.id.emergency_resumableUploadBtn})
    public void clickView(View v) {
        switch (v.getId()) {
            case R.id.emergency_SOSBtn:
                EmergencyRecoveryMainActivity.launchActivity(this, 1202);
                break;
            case R.id.emergency_resetUploadTokenBtn:
                // The token reset runs only when the dialog's confirm listener fires; the success
                // toast appears before the background work starts, not after it finishes.
                SimpleDialogTwoBtn sd = new SimpleDialogTwoBtn(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmengCommitHelper.onEvent(v.getContext(), "Emergency_Recovery_Upload_Token");
                        THToast.show(R.string.prompt_update_successfully);

                        // Clearing the tokens and resetting the tasks is handed to
                        // ThreadHelper.runOnPrimeThread instead of running inside the click
                        // handler.
                        ThreadHelper.runOnPrimeThread(new Runnable() {
                            @Override
                            public void run() {
                                // Both token stores, the user preference and the token file, are
                                // cleared before any error task is reset.
                                SharedPreferenceProvider.getInstance().removeUserSP("UPLOADER_TOKEN_CACHE");
                                UploadTokenFile.clearUplaodToken();

                                List<THUploadTask> resetTasks = THUploadTaskManager.getInstance().getAllErrorTasks();
                                // A null list means no task is reset; otherwise each error task
                                // has its token cleared and is then reset by its id.
                                if(null != resetTasks) {
                                    for (THUploadTask task : resetTasks) {
                                        task.resetToken();
                                        THUploadTaskManager.getInstance().resetTask(task.id);
                                    }
                                }
                            }
                        });
                    }
                });
                sd.setDefMsgContent(Global.getString(R.string.resetUploadTokenTips));
                sd.show();
                break;
            case R.id.emergency_resumableUploadBtn:
                // Flips the field, persists it and updates the switch so all three agree; the
                // switch has no listener here and only reflects the value set by this button.
                isResumableUpload = !isResumableUpload;
                SharedPreferenceProvider.getInstance().putAppSPBoolean("RESUMEABLE_UPLOAD", isResumableUpload);
                ((Switch)findViewById(R.id.resumableUploadSwitch)).setChecked(isResumableUpload);

                LogForServer.e("阿里云断点续传", "state:"+isResumableUpload);
                break;
        }
    }
}
