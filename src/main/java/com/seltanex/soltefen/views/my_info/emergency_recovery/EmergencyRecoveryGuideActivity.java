/*
 * Shows a settings screen of switches and action rows for recovery and troubleshooting, most of
 * them backed by boolean keys in PreferenceStore. loadDataOnCreate reads each key with its
 * default, sets the switch, and then attaches a listener that writes new states through one of the
 * static setters. Row taps arrive in clickView, which either flips the matching switch, stores the
 * new value and updates the switch, or runs a one-off action. Those actions include clearing the
 * upload cache, exporting logs, and resetting upload tokens after a dialog. The boolean fields
 * hold the last value read or written by the activity.
 */
package com.seltanex.soltefen.views.my_info.emergency_recovery;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.LogHelper;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.moment.models.UploadTokenFile;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.soltefen.th_base.thread.ThreadHelper;

import analytics.EventTracker;
import config.BuildFlags;
import app.db2.MultiUploadDao;
import app.dialog.HtmlTextDialog;
import app.dialog.ToastUtils;
import app.imageloader.PhotoViewAccTracker;
import app.monitor.ReportManager;
import prefs.PreferenceStore;
import upload.UploadTaskManager;

import java.util.List;

public class EmergencyRecoveryGuideActivity extends ActivityBase {

    /**
     * Filled by loadDataOnCreate and overwritten by clickView; the static setters do not update
     * them.
     */
    public boolean resumeableUpload;
    public boolean aiRecommend;
    public boolean photoPrint;

    /**
     * Reached from clickView through ThreadHelper.runOnBG; it calls clearAll on the multi-upload
     * DAO and then shows the done toast.
     */
    public static void clearUploadCache() {
        MultiUploadDao.getInstance().clearAll();
        ToastUtils.showToastRes(R.string.done);
    }

    /**
     * The static setters have the OnCheckedChangeListener shape, so loadDataOnCreate can forward
     * to them. Each one writes a single key.
     */
    public static void setResumeableUpload(CompoundButton view, boolean isChecked) {
        PreferenceStore.getInstance().putBoolean("RESUMEABLE_UPLOAD", isChecked);
    }

    public static void setAiRecommend(CompoundButton view, boolean isChecked) {
        PreferenceStore.getInstance().putBoolean("AI_RECOMMEND", isChecked);
    }

    public static void setPhotoPrint(CompoundButton view, boolean isChecked) {
        PreferenceStore.getInstance().putBoolean("PHOTO_PRINT", isChecked);
    }

    public boolean photoAutoChangeTimeout;
    /**
     * Besides storing the flag, it drops the stored "CUSTOM_GLIDE_OKHTTP" entry and calls
     * Glide.init with a fresh GlideBuilder, which replaces the application-wide Glide instance.
     */
    public static void setPhotoAutoChangeTimeout(CompoundButton view, boolean isChecked) {
        PreferenceStore.getInstance().putBoolean("PHOTO_AUTO_CHANGE_TIMEOUT", isChecked);
        PreferenceStore.getInstance().remove("CUSTOM_GLIDE_OKHTTP");
        com.bumptech.glide.Glide.init(SolteFenApplication.getInstance2(), new com.bumptech.glide.GlideBuilder());
    }

    /**
     * Pauses the task before resetting its token; setUploadTokenCache runs this on an IO thread
     * for each active task.
     */
    public static void resetUploadToken(THUploadTask task) {
        task.pauseTask();
        task.resetToken();
    }

    /**
     * Changes only the in-memory AppState.flagA, not a preference, then discards both the stored
     * and the file-cached upload token. Each active task gets its own IO job that pauses it and
     * resets its token. A null task list skips that step.
     */
    public static void setUploadTokenCache(CompoundButton view, boolean isChecked) {
        AppState.flagA = isChecked;
        PreferenceStore.getInstance().remove("UPLOADER_TOKEN_CACHE");
        UploadTokenFile.clearUplaodToken();
        List<THUploadTask> taskList = UploadTaskManager.getInstance().getActiveTasks();
        if (taskList != null) {
            for (THUploadTask task : taskList) {
                ThreadHelper.runOnIO(() -> resetUploadToken(task));
            }
        }
    }

    /**
     * The matching switch starts checked when AppState.tagCache is non-null and non-empty, not
     * from a stored key.
     */
    public static void enableLogging(CompoundButton view, boolean isChecked) {
        PhotoViewAccTracker.requestPhotoViewAcc(isChecked);
    }

    public boolean disableGoogleMap;
    public static void setDisableGoogleMap(CompoundButton view, boolean isChecked) {
        PreferenceStore.getInstance().putBoolean("DISABLE_GOOGLE_MAP", isChecked);
    }

    @Override
    public int onCreateBase() {
        return R.layout.layout_my_info_recovery;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public void initActivityBaseView() {
        getHeaderHelper().setTitle(R.string.emergency_recovery_title);
    }

    @Override
    public void loadDataOnCreate() {
        // With no stored value, resumable upload, AI recommend and photo auto-change timeout start
        // on, while photo print and disable-map start off. Each switch is set before its listener
        // is attached, so loading a stored value does not write it back.
        resumeableUpload = PreferenceStore.getInstance().getStore().getBoolean("RESUMEABLE_UPLOAD", true);
        ((Switch)findViewById(R.id.sw_resumeable_upload)).setChecked(resumeableUpload);
        ((Switch)findViewById(R.id.sw_resumeable_upload)).setOnCheckedChangeListener((view, isChecked) -> setResumeableUpload(view, isChecked));

        aiRecommend = PreferenceStore.getInstance().getStore().getBoolean("AI_RECOMMEND", true);
        ((Switch)findViewById(R.id.sw_art_recommend)).setChecked(aiRecommend);
        ((Switch)findViewById(R.id.sw_art_recommend)).setOnCheckedChangeListener((view, isChecked) -> setAiRecommend(view, isChecked));

        photoPrint = PreferenceStore.getInstance().getStore().getBoolean("PHOTO_PRINT", false);
        ((Switch)findViewById(R.id.sw_photo_printing)).setChecked(photoPrint);
        ((Switch)findViewById(R.id.sw_photo_printing)).setOnCheckedChangeListener((view, isChecked) -> setPhotoPrint(view, isChecked));

        photoAutoChangeTimeout = PreferenceStore.getInstance().getStore().getBoolean("PHOTO_AUTO_CHANGE_TIMEOUT", true);
        ((Switch)findViewById(R.id.sw_photo_network)).setChecked(photoAutoChangeTimeout);
        ((Switch)findViewById(R.id.sw_photo_network)).setOnCheckedChangeListener((view, isChecked) -> setPhotoAutoChangeTimeout(view, isChecked));

        ((Switch)findViewById(R.id.sw_upload_token)).setChecked(AppState.flagA);
        ((Switch)findViewById(R.id.sw_upload_token)).setOnCheckedChangeListener((view, isChecked) -> setUploadTokenCache(view, isChecked));

        ((Switch)findViewById(R.id.sw_logging)).setChecked(AppState.tagCache != null && AppState.tagCache.size() > 0);
        ((Switch)findViewById(R.id.sw_logging)).setOnCheckedChangeListener((view, isChecked) -> enableLogging(view, isChecked));

        disableGoogleMap = PreferenceStore.getInstance().getStore().getBoolean("DISABLE_GOOGLE_MAP", false);
        ((Switch)findViewById(R.id.sw_google_map)).setChecked(disableGoogleMap);
        ((Switch)findViewById(R.id.sw_google_map)).setOnCheckedChangeListener((view, isChecked) -> setDisableGoogleMap(view, isChecked));

        // The debug row is made visible only when BuildFlags.debugEnabled is set; otherwise it
        // keeps its layout visibility.
        if(BuildFlags.debugEnabled)
            findViewById(R.id.rl_debug).setVisibility(View.VISIBLE);

        // Records entry to this screen with the analytics tracker every time it is created.
        EventTracker.trackFailureEvent("A_Emergency_Recovery_Enter", null);
    }

    @OnClick
    public void clickView(View view) {
        // Each toggle case flips the switch's current state, stores the result, and then calls
        // setChecked. The state really changes, so setChecked also fires the listener from
        // loadDataOnCreate, which writes the same key again. For rl_recovery, that listener also
        // re-runs the Glide reset. Example: a switch shown off turns on, and true is stored.
        switch (view.getId()) {
            case R.id.rl_recovery_guide:
                EmergencyRecoveryMainActivity.launch(this, 1202);
                break;
            case R.id.rl_reset:
                // The listener handed to HtmlTextDialog shows the done toast at once and queues
                // the token cleanup on an IO thread.
                HtmlTextDialog hDialog = new HtmlTextDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showToastRes(R.string.tips_restore_done);

                        ThreadHelper.runOnIO(new Runnable() {
                            @Override
                            public void run() {
                                PreferenceStore.getInstance().remove("UPLOADER_TOKEN_CACHE");
                                UploadTokenFile.clearUplaodToken();

                                // Unlike setUploadTokenCache, only tasks from getErrorTasks are
                                // reset here, and they are not paused first.
                                List<THUploadTask> taskList = UploadTaskManager.getInstance().getErrorTasks();
                                if (taskList != null) {
                                    for (THUploadTask task : taskList) {
                                        task.resetToken();
                                    }
                                }
                            }
                        });
                    }
                });
                // The guide text is set as HTML before the dialog is shown.
                hDialog.setHtml(Global.getStringResource(R.string.tips_restore_guide));
                hDialog.show();
                break;
            case R.id.rl_photo_printing:
                photoPrint = !((Switch)findViewById(R.id.sw_photo_printing)).isChecked();
                PreferenceStore.getInstance().putBoolean("PHOTO_PRINT", photoPrint);
                ((Switch)findViewById(R.id.sw_photo_printing)).setChecked(photoPrint);

                // The print toggle is reported to analytics whichever way it flips.
                analytics.EventTracker.trackFailureEvent("A_Photo_Print", null);
                break;
            case R.id.rl_google_map:
                disableGoogleMap = !((Switch)findViewById(R.id.sw_google_map)).isChecked();
                PreferenceStore.getInstance().putBoolean("DISABLE_GOOGLE_MAP", disableGoogleMap);
                ((Switch)findViewById(R.id.sw_google_map)).setChecked(disableGoogleMap);
                break;
            case R.id.rl_recovery:
                photoAutoChangeTimeout = !((Switch)findViewById(R.id.sw_photo_network)).isChecked();
                PreferenceStore.getInstance().putBoolean("PHOTO_AUTO_CHANGE_TIMEOUT", photoAutoChangeTimeout);
                ((Switch)findViewById(R.id.sw_photo_network)).setChecked(photoAutoChangeTimeout);
                PreferenceStore.getInstance().remove("CUSTOM_GLIDE_OKHTTP");
                // The same Glide reset as setPhotoAutoChangeTimeout, run directly in this case.
                com.bumptech.glide.Glide.init(SolteFenApplication.getInstance2(), new com.bumptech.glide.GlideBuilder());
                break;
            case R.id.rl_export_log:
                // The done toast is shown as soon as sendReportLog returns.
                new ReportManager().sendReportLog();
                ToastUtils.showToastRes(R.string.report_log_done);
                break;
            case R.id.rl_clear_upload:
                // Hands clearUploadCache to ThreadHelper.runOnBG instead of running it on the
                // click thread.
                ThreadHelper.runOnBG(() -> clearUploadCache());
                break;
            case R.id.rl_resumeable_upload:
                resumeableUpload = !((Switch)findViewById(R.id.sw_resumeable_upload)).isChecked();
                PreferenceStore.getInstance().putBoolean("RESUMEABLE_UPLOAD", resumeableUpload);
                ((Switch)findViewById(R.id.sw_resumeable_upload)).setChecked(resumeableUpload);
                // Logs the new state with LogHelper under a fixed tag; the AI-recommend case does
                // the same.
                LogHelper.log("阿里云断点续传", "state:" + resumeableUpload);
                break;
            case R.id.rl_art_recommend:
                aiRecommend = !((Switch)findViewById(R.id.sw_art_recommend)).isChecked();
                PreferenceStore.getInstance().putBoolean("AI_RECOMMEND", aiRecommend);
                ((Switch)findViewById(R.id.sw_art_recommend)).setChecked(aiRecommend);
                LogHelper.log("AI推荐", "state:" + aiRecommend);
                break;
        }
    }

}
