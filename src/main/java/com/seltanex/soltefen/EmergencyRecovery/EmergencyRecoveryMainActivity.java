/*
 * Runs a reset (emergency recovery) screen whose text, buttons and exit behaviour depend on the
 * entry point passed in the "who" extra. loadDataOnCreate picks the description and which views
 * show. The OK button either starts EmergencyRecoveryCore or, once it has finished, closes the
 * screen or kills the process. isRecovering and isDone are shared between clickView,
 * startToRecovery and the progress callback. Those callbacks drive the button text from "0%" up to
 * a restart or done label.
 */
package com.seltanex.soltefen.EmergencyRecovery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.DialogForSolteFen;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.controls.SingleBtnDialog;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.message.SystemNotificationCenter;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.List;

public class EmergencyRecoveryMainActivity extends ActivityBase
        implements EmergencyRecoveryCore.EmergencyRecoveryProgressListener{

    /**
     * Entry-point codes read from the "who" extra; enterType compares against them to choose the
     * description text, whether cancel is shown, and what the done and cancel actions do.
     */
    public static final int ENTER_FROM_LOADING = 1201;
    public static final int ENTER_FROM_RECOVERYGUIDE = 1202;
    public static final int ENTER_FROM_SYSTEMNOTIFYCATION = 1203;
    public static final int ENTER_FROM_HEIGHT_AND_WEIGHT = 1205;

    @BindView(R.id.emergency_recovery_main_fixIcon)
    public ImageView fixIcon;

    @BindView(R.id.emergency_recovery_main_describe)
    public TextView describeTV;

    @BindView(R.id.emergency_recovery_main_webView)
    public WebView webView;

    @BindView(R.id.emergency_recovery_main_downloadApp)
    public TextView downloadTV;

    @BindView(R.id.emergency_recovery_main_cancelBtn)
    public TextView cancelBtn;

    @BindView(R.id.emergency_recovery_main_OKBtn)
    public TextView okBtn;

    /**
     * Notification to mark as read; it defaults to 0 when the "id" extra is absent and is only
     * used for ENTER_FROM_SYSTEMNOTIFYCATION.
     */
    private long systemNotifyId;
    private int enterType = ENTER_FROM_RECOVERYGUIDE;
    /**
     * Read from the "index" extra with default 997; a finished OK kills the process only for 997,
     * and 999 and 998 select other description texts.
     */
    private int recoveryType;
    private String recoveryUrl;
    /**
     * Cleared only for ENTER_FROM_RECOVERYGUIDE. While true, OK skips the update and upload
     * checks, cancel asks for confirmation, and back is ignored.
     */
    private boolean isPassiveRecovery = true;

    /**
     * isDone and isRecovering both start false. startToRecovery sets isRecovering, and a progress
     * of 100 swaps it for isDone; OK and cancel check them in that order.
     */
    private boolean isDone = false;
    private boolean isRecovering = false;
    /**
     * Holds the latest dialog shown so onDestroy can dismiss it.
     */
    private DialogForSolteFen confirmDialog;

    private EmergencyRecoveryCore mEmergencyRecoveryCore;

    @Override
    public int onCreateBase() {
        return R.layout.emergency_recovery_main;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Example: launchActivity sets only "who", so here id becomes 0, url null and recoveryType
        // 997.
        systemNotifyId = getIntent().getLongExtra("id", 0L);
        recoveryUrl = getIntent().getStringExtra("url");
        recoveryType = getIntent().getIntExtra("index", 997);
        enterType = getIntent().getIntExtra("who", ENTER_FROM_RECOVERYGUIDE);
        if(enterType == ENTER_FROM_RECOVERYGUIDE) {
            this.isPassiveRecovery = false;
        }
    }

    @Override
    protected void initActivityBaseView() {
        downloadTV.setText(Html.fromHtml(Global.getString(R.string.downloadStableVersion)));
        getActionbarBase().setTitle(R.string.resetApp);
        okBtn.setText(R.string.resetApp);
        okBtn.setBackgroundResource(R.drawable.round_red_normal);
        okBtn.setTextColor(Color.WHITE);
    }

    @Override
    protected void loadDataOnCreate() {
        // Created before the branches so it is non-null for the listener registration below and
        // for onDestroy.
        mEmergencyRecoveryCore = new EmergencyRecoveryCore();

        // Notification entry: the page at the extra URL is shown when one was given; otherwise the
        // text comes from recoveryType.
        if(enterType == ENTER_FROM_SYSTEMNOTIFYCATION){
            describeTV.setText(R.string.emergencyRecoveryByServer);
            fixIcon.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(recoveryUrl)){
                webView.setVisibility(View.VISIBLE);
                webView.getSettings().setJavaScriptEnabled(true);

                // Returning true after loading the URL here keeps followed links inside this
                // WebView.
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });
                webView.loadUrl(recoveryUrl);
            }else{
                showDescribeByRecoveryType();
            }
        }else{
            // Non-notification entries: loading entry gets the app-detected text, and every other
            // entry gets the tips text and loses the cancel button.
            if(enterType == ENTER_FROM_LOADING){
                describeTV.setText(R.string.emergencyRecoveryByApp);
            }else{
                describeTV.setText(R.string.emergencyRecoveryLv3Tips);
                cancelBtn.setVisibility(View.GONE);
            }

            fixIcon.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            downloadTV.setVisibility(View.GONE);
            // Type 999 replaces whichever text was chosen just above.
            if(recoveryType == 999) {
                describeTV.setText(R.string.emergencyRecoveryLvReinstallTips);
            }

        }

        mEmergencyRecoveryCore.setRecoveryProgressListener(this);
    }

    /**
     * Example: 998 renders its string as HTML, 999 shows the stable-version text, and any other
     * value, including the default 997, falls to the generic text.
     */
    private void showDescribeByRecoveryType(){
        switch (recoveryType){
            case 999:
                describeTV.setText(R.string.downloadStableVersion);
                break;
            case 998:
                describeTV.setText(Html.fromHtml(Global.getString(R.string.emergencyRecoveryLvRecoveryTips)));
                break;
            default:
                describeTV.setText(R.string.emergencyRecoveryByApp);
                break;
        }
    }

    private void markSystemNotifyToRead(){
        if(enterType == ENTER_FROM_SYSTEMNOTIFYCATION) {
            SystemNotificationCenter.getInstance().setSysNotifyReadById(systemNotifyId);
        }
    }

    @OnClick({R.id.emergency_recovery_main_OKBtn, R.id.emergency_recovery_main_cancelBtn, R.id.emergency_recovery_main_downloadApp})
    public void clickView(View v) {
        switch (v.getId()) {
            case R.id.emergency_recovery_main_OKBtn:
                // Taps while the core is still running are ignored.
                if(isRecovering){
                    return;
                }
                // Example: finishing with the default type 997 kills this process and exits the VM
                // instead of just closing the screen; any other type only finishes.
                if(isDone){
                    markSystemNotifyToRead();
                    if(recoveryType != 997) {
                        finish();
                    }else{
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                }else{
                    // Only recovery-guide entries run these checks; passive entries start at once.
                    if(!isPassiveRecovery){
                        // While a data update runs, recovery is refused outright with a
                        // single-button dialog that offers no way to proceed.
                        if(GlobalData.isUpdateingData) {
                            confirmDialog = new SingleBtnDialog(this);
                            confirmDialog.setTitle(Global.getString(R.string.attention));
                            ((SingleBtnDialog)confirmDialog).setContentTV(Global.getString(R.string.recoveryErrorByHasUpdateing));
                            confirmDialog.show();
                            return;
                        }
                        List<NMoment> waitToUploadMoments;
                        // A throw here is caught and treated like an empty queue, so recovery is
                        // not blocked.
                        try {
                            waitToUploadMoments = NMomentFactory.getInstance().getWaitToUploadMoments();
                        } catch (Throwable e) {
                            // An unreadable queue counts as empty.
                            waitToUploadMoments = null;
                        }
                        // Queued moments produce a two-button dialog whose confirm listener starts
                        // recovery anyway.
                        if(waitToUploadMoments != null && waitToUploadMoments.size() > 0) {
                            confirmDialog = new SimpleDialogTwoBtn(this, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startToRecovery();
                                }
                            });
                            confirmDialog.setTitle(Global.getString(R.string.attention));
                            confirmDialog.setConfirmContent(Global.getString(R.string.forceRecovery));
                            ((SimpleDialogTwoBtn)confirmDialog).setDefMsgContent(Global.getString(R.string.recoveryErrorByHasUploading));
                            confirmDialog.show();
                            return;
                        }
                    }
                    startToRecovery();
                }
                break;
            case R.id.emergency_recovery_main_cancelBtn:
                if(isRecovering){
                    THToast.show(R.string.resetting);
                    return;
                }
                // Passive entries confirm before leaving. Loading entry also opens home first,
                // then the notification is marked read and the screen closes.
                if(isPassiveRecovery){
                    confirmDialog = new SimpleDialogTwoBtn(this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(enterType == ENTER_FROM_LOADING) {
                                Global.startHome(EmergencyRecoveryMainActivity.this);
                            }
                            markSystemNotifyToRead();
                            EmergencyRecoveryMainActivity.this.finish();
                        }
                    });
                    confirmDialog.setTitle(Global.getString(R.string.attention));
                    ((SimpleDialogTwoBtn)confirmDialog).setDefMsgContent(Global.getString(R.string.emergencyRecoveryQuitInfo));
                    confirmDialog.show();
                }else{
                    finish();
                }

                break;
            case R.id.emergency_recovery_main_downloadApp:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Opens the download page: the web server base URL joined with "download".
                intent.setData(Uri.parse(StringHelper.joinUrl(THNetworkHelper.getWebServerUrl(false), "download")));
                startActivity(intent);
                break;
        }
    }

    private void startToRecovery(){
        // Flags are set before the core starts so clicks that arrive during the run hit the
        // isRecovering guards. The core runs through ThreadHelper.runOnPrimeThread rather than
        // inline here, and the button shows 0% until the first callback.
        isDone = false;
        isRecovering = true;
        ThreadHelper.runOnPrimeThread(new Runnable() {
            @Override
            public void run() {
                mEmergencyRecoveryCore.start();
            }
        });
        cancelBtn.setVisibility(View.GONE);
        okBtn.setText(Global.getString(R.string.resetting) + "0%");
    }

    @Override
    public void onBackPressed() {
        // Only recovery-guide entries react, by running cancel's click handling; performClick
        // still calls the listener although that button was set to GONE in loadDataOnCreate.
        if(!isPassiveRecovery) {
            cancelBtn.performClick();
        }
    }

    @Override
    public void onProgressChange(String msg, final int progress) {
        // The callback may arrive off the UI thread, so updates are posted to okBtn; the null
        // check covers the field after the binding's unbind has cleared it.
        if(okBtn != null){
            okBtn.post(new Runnable() {
                @Override
                public void run() {
                    okBtn.setText(Global.getString(R.string.resetting) + progress + "%");
                    // Example: a progress of 100 replaces "…100%" with the restart label for
                    // loading entry or the done label otherwise, and switches the state to done.
                    if (progress >= 100) {
                        isDone = true;
                        isRecovering = false;
                        if (enterType == ENTER_FROM_LOADING) {
                            okBtn.setText(R.string.restartApp);
                        } else {
                            okBtn.setText(R.string.btn_done);
                        }
                    }
                    // The button is re-enabled only when the core reports it can be interrupted.
                    if(mEmergencyRecoveryCore.canInterruptFlag) {
                        okBtn.setEnabled(true);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog still open and detaches the listener so later progress from the
        // core reaches no destroyed activity.
        if(confirmDialog != null) {
            confirmDialog.dismiss();
        }
        mEmergencyRecoveryCore.setRecoveryProgressListener(null);
    }

    /**
     * Only "who" is set, so the other extras take their defaults; FLAG_ACTIVITY_NEW_TASK lets this
     * start from a non-activity Context.
     */
    public static void launchActivity(Context activity, int entryPoint){
        Intent emergencyintent = new Intent(activity, EmergencyRecoveryMainActivity.class);
        emergencyintent.putExtra("who", entryPoint);
        emergencyintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(emergencyintent);
    }
}
