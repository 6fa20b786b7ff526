/*
 * Screen of emergency switches and actions for uploads, photo loading, recommendations, printing
 * and maps. On load, each switch takes its state from the app key-value store or from global data
 * and gets a listener that writes changes back. Buttons are dispatched through clickView: toggle
 * buttons flip the matching switch and store the new value. Other buttons open the recovery
 * screen, send a monitoring report, reset upload tokens after a confirmation dialog, or delete the
 * multi-upload table on a background thread. The view acceleration switch shows whether a global
 * map has entries, and any change to it only asks for acceleration again.
 */
package com.seltanex.soltefen.views.MyInfo.EmergencyRecovery;

import com.seltanex.soltefen.EmergencyRecovery.EmergencyRecoveryMainActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.Switch;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.app.LogForServer;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.ImageLoader.THGlideRequestAccListener;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.moment.models.UploadTokenFile;
import com.seltanex.soltefen.monitor.THMonitorUtils;
import com.seltanex.soltefen.repository.db.dba.MultiUploadProcessDBA;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.th_base.thread.ThreadHelper;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.util.List;

public class EmergencyRecoveryGuideActivity extends ActivityBase
{
    /**
     * These fields hold the values read at load time. Only the buttons change them, each to the
     * opposite of its switch.
     */
    private boolean isPrintPhoto;
    private boolean isResumableUpload;
    private boolean isAIRecommend;
    private boolean disableGoogleMap;
    private boolean allowPhotoLoadTimeout;

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setTitle(R.string.dataEmergencyRecovery);
    }

    /**
     * Each switch is set checked before its listener is attached, so the value loaded at start is
     * not written back to the store.
     */
    @Override
    protected void loadDataOnCreate() {
        // When the key is absent, resumable upload, AI recommend and photo timeout default to on,
        // while print and map disable default to off.
        isResumableUpload = SoltefenKVProvider.getInstance().getAppKV().getBoolean("RESUMEABLE_UPLOAD", true);
        ((Switch)findViewById(R.id.resumableUploadSwitch)).setChecked(isResumableUpload);
        ((Switch)findViewById(R.id.resumableUploadSwitch)).setOnCheckedChangeListener((compoundButton, isChecked) -> SoltefenKVProvider.getInstance().putAppKVBoolean("RESUMEABLE_UPLOAD", isChecked));

        isAIRecommend = SoltefenKVProvider.getInstance().getAppKV().getBoolean("AI_RECOMMEND", true);
        ((Switch)findViewById(R.id.closeAIRecommendSwitch)).setChecked(isAIRecommend);
        ((Switch)findViewById(R.id.closeAIRecommendSwitch)).setOnCheckedChangeListener((compoundButton, isChecked) -> SoltefenKVProvider.getInstance().putAppKVBoolean("AI_RECOMMEND", isChecked));

        isPrintPhoto = SoltefenKVProvider.getInstance().getAppKV().getBoolean("PHOTO_PRINT", false);
        ((Switch)findViewById(R.id.printSwitch)).setChecked(isPrintPhoto);
        ((Switch)findViewById(R.id.printSwitch)).setOnCheckedChangeListener((compoundButton, isChecked) -> SoltefenKVProvider.getInstance().putAppKVBoolean("PHOTO_PRINT", isChecked));

        allowPhotoLoadTimeout = SoltefenKVProvider.getInstance().getAppKV().getBoolean("PHOTO_AUTO_CHANGE_TIMEOUT", true);
        ((Switch)findViewById(R.id.emergency_view_disable_photo_timeout_switch)).setChecked(allowPhotoLoadTimeout);
        ((Switch)findViewById(R.id.emergency_view_disable_photo_timeout_switch)).setOnCheckedChangeListener((compoundButton, isChecked) -> {
            SoltefenKVProvider.getInstance().putAppKVBoolean("PHOTO_AUTO_CHANGE_TIMEOUT", isChecked);
            // On every change this listener also removes the CUSTOM_GLIDE_OKHTTP user key and
            // re-initialises Glide with a new GlideBuilder, not just the stored flag.
            SoltefenKVProvider.getInstance().removeUserKV("CUSTOM_GLIDE_OKHTTP");
            Glide.init(SolteFenApplication.getInstance(), new GlideBuilder());
        });

        ((Switch)findViewById(R.id.emergency_upload_acc_switch)).setChecked(GlobalData.gNeedUploadAccTimes != null);
        ((Switch)findViewById(R.id.emergency_upload_acc_switch)).setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // On sets the global counter to 1 and off sets it to null, which matches how the
            // switch reads it at load. Either way the cached upload token is cleared, and each
            // uploading, waiting or failed task is paused, loses its token and is reset.
            GlobalData.gNeedUploadAccTimes = isChecked? 1 : null;
            SoltefenKVProvider.getInstance().removeUserKV("UPLOADER_TOKEN_CACHE");
            UploadTokenFile.clearUplaodToken();
            List<THUploadTask> tasks = THUploadTaskManager.getInstance().getAllUploadingAndWaitingAndErrorTasks();
            if(tasks != null) {
                for(THUploadTask task : tasks) {
                    task.pauseTask();
                    task.resetToken();
                    THUploadTaskManager.getInstance().resetTask(task.id);
                }
            }
        });
        ((Switch)findViewById(R.id.emergency_view_acc_switch)).setChecked(GlobalData.gViewAccMap != null && GlobalData.gViewAccMap.size() > 0);
        ((Switch)findViewById(R.id.emergency_view_acc_switch)).setOnCheckedChangeListener((compoundButton, isChecked) -> THGlideRequestAccListener.needRequestAcc(true));

        // Stored as a disable flag, so a checked switch means the map is turned off.
        disableGoogleMap = SoltefenKVProvider.getInstance().getAppKV().getBoolean("DISABLE_GOOGLE_MAP", false);
        ((Switch)findViewById(R.id.emergency_view_gMap_switch)).setChecked(disableGoogleMap);
        ((Switch)findViewById(R.id.emergency_view_gMap_switch)).setOnCheckedChangeListener((compoundButton, isChecked) -> SoltefenKVProvider.getInstance().putAppKVBoolean("DISABLE_GOOGLE_MAP", isChecked));

        // Logs an entry event through the statistics helper each time the screen loads its data.
        THStatisticsUtils.recordEventOnlyToOurServer("A_Emergency_Recovery_Enter", null);
    }

    @Override
    public int onCreateBase() {
        // The layout must hold every switch looked up above and every button bound in the view
        // binding.
        return R.layout.emergency_recovery_guide;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {}

    /**
     * The generated view binding routes clicks on these ids to this method, which then chooses a
     * case by the clicked view's id.
     */
    @OnClick({R.id.emergency_SOSBtn, R.id.emergency_view_gMap_Btn,R.id.emergency_resumableUploadBtn,R.id.emergency_view_disable_photo_timeout_Btn,R.id.emergency_upload_speed_report,
        R.id.emergency_printBtn, R.id.emergency_resetUploadTokenBtn, R.id.emergency_resetUploadCacheBtn, R.id.emergency_closeAIRecommendBtn, R.id.google_map_test_btn})
    public void clickView(View v) {
        switch (v.getId()) {
            case R.id.emergency_SOSBtn:
                EmergencyRecoveryMainActivity.launchActivity(this, 1202);
                break;
            case R.id.emergency_closeAIRecommendBtn:
                // Taking the opposite of the switch and then setting the switch keeps the field,
                // the stored key and the switch in step.
                isAIRecommend = !((Switch)findViewById(R.id.closeAIRecommendSwitch)).isChecked();
                SoltefenKVProvider.getInstance().putAppKVBoolean("AI_RECOMMEND", isAIRecommend);
                ((Switch)findViewById(R.id.closeAIRecommendSwitch)).setChecked(isAIRecommend);
                LogForServer.e("AI推荐", "state:" + isAIRecommend);
                break;
            // Same toggle pattern. Because setChecked fires the switch listener when the state
            // changes, the same value is stored a second time.
            case R.id.emergency_resumableUploadBtn:
                isResumableUpload = !((Switch)findViewById(R.id.resumableUploadSwitch)).isChecked();
                SoltefenKVProvider.getInstance().putAppKVBoolean("RESUMEABLE_UPLOAD", isResumableUpload);
                ((Switch)findViewById(R.id.resumableUploadSwitch)).setChecked(isResumableUpload);
                LogForServer.e("阿里云断点续传", "state:" + isResumableUpload);
                break;
            case R.id.emergency_view_gMap_Btn:
                disableGoogleMap = !((Switch)findViewById(R.id.emergency_view_gMap_switch)).isChecked();
                SoltefenKVProvider.getInstance().putAppKVBoolean("DISABLE_GOOGLE_MAP", disableGoogleMap);
                ((Switch)findViewById(R.id.emergency_view_gMap_switch)).setChecked(disableGoogleMap);
                break;
            // Besides the toggle, this removes the Glide user key and re-initialises Glide. The
            // switch listener, fired by setChecked, does the same.
            case R.id.emergency_view_disable_photo_timeout_Btn:
                allowPhotoLoadTimeout = !((Switch)findViewById(R.id.emergency_view_disable_photo_timeout_switch)).isChecked();
                SoltefenKVProvider.getInstance().putAppKVBoolean("PHOTO_AUTO_CHANGE_TIMEOUT", allowPhotoLoadTimeout);
                ((Switch)findViewById(R.id.emergency_view_disable_photo_timeout_switch)).setChecked(allowPhotoLoadTimeout);
                SoltefenKVProvider.getInstance().removeUserKV("CUSTOM_GLIDE_OKHTTP");
                Glide.init(SolteFenApplication.getInstance(), new GlideBuilder());
                break;
            // The success toast is shown as soon as reportToServer returns.
            case R.id.emergency_upload_speed_report:
                new THMonitorUtils().reportToServer();
                THToast.show(R.string.send_success);
                break;
            // Along with the toggle, each press records a photo print event.
            case R.id.emergency_printBtn:
                isPrintPhoto = !((Switch)findViewById(R.id.printSwitch)).isChecked();
                SoltefenKVProvider.getInstance().putAppKVBoolean("PHOTO_PRINT", isPrintPhoto);
                ((Switch)findViewById(R.id.printSwitch)).setChecked(isPrintPhoto);
                THStatisticsUtils.recordEventOnlyToOurServer("A_Photo_Print", null);
                break;
            // Asks for confirmation first. Nothing changes unless the dialog's confirm listener
            // runs.
            case R.id.emergency_resetUploadTokenBtn:
                SimpleDialogTwoBtn dialog = new SimpleDialogTwoBtn(EmergencyRecoveryGuideActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The toast is shown before the work, which then runs on the IO thread.
                        THToast.show(R.string.prompt_update_successfully);
                        ThreadHelper.runOnIO(new Runnable() {
                            @Override
                            public void run() {
                                SoltefenKVProvider.getInstance().removeUserKV("UPLOADER_TOKEN_CACHE");
                                UploadTokenFile.clearUplaodToken();
                                // Only failed tasks are reset here, and none are paused, unlike
                                // the upload switch, which also covers uploading and waiting
                                // tasks.
                                List<THUploadTask> tasks = THUploadTaskManager.getInstance().getAllErrorTasks();
                                if(tasks != null) {
                                    for (THUploadTask task : tasks) {
                                        task.resetToken();
                                        THUploadTaskManager.getInstance().resetTask(task.id);
                                    }
                                }
                            }
                        });
                    }
                });
                dialog.setDefMsgContent(Global.getString(R.string.resetUploadTokenTips));
                dialog.show();
                break;
            // Deletes every multi-upload record on a background thread, then shows the deleted
            // prompt.
            case R.id.emergency_resetUploadCacheBtn:
                ThreadHelper.runOnBG(() -> {
                    MultiUploadProcessDBA.getInstance().deleteAllData();
                    THToast.show(R.string.prompt_deleted);
                });
                break;
        }
    }
}
