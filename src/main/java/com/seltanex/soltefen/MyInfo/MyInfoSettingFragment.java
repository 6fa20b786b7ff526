/*
 * Shows the main settings list and turns each row click into a call on the hosting
 * MyInfoSettingActivity, which swaps in sub-pages or opens other screens. Logout runs in two
 * phases. First, a background worker checks for moments still waiting to upload. It then posts a
 * message to ThisHandler, which shows either a warning dialog or the plain logout dialog.
 * Confirming the logout dialog clears global data, logs out, finishes the activity and starts
 * sign-in again. onDestroy clears the handler so that a late background result is dropped.
 */
package com.seltanex.soltefen.MyInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.clear.ClearSettingActivity;
import com.seltanex.soltefen.controls.DialogGoogleplus;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.UpdateChecker;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.views.notification.NotificationManager;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.List;

import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class MyInfoSettingFragment extends FragmentBase implements View.OnClickListener{
    private LinearLayout logoutBtn;
    private LinearLayout notifySettingBtn;
    private LinearLayout dataFlowBtn;
    private LinearLayout securityBtn;
    private LinearLayout accountBtn;
    private LinearLayout aboutBtn;
    private LinearLayout helpBtn;
    private LinearLayout recommendBtn;
    private TextView versionTV;

    private DialogGoogleplus dlgGoogleplus;
    /**
     * Each dialog is created on first show and reused afterwards, and none can be cancelled by
     * back or by an outside touch.
     */
    private SimpleDialogTwoBtn dlgLogout, dlgLogoutConfirm;

    @Override
    public int onCreateBase() {
        return R.layout.myinfo_setting_fragment;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    protected void initActivityBaseView() {
        notifySettingBtn = findLinearLayoutById(R.id.myInfo_setting_notifyBtn, this);
        dataFlowBtn = findLinearLayoutById(R.id.myInfo_setting_dataFlowBtn, this);
        // Registers the click listener only. The row is not kept in a field because onClick
        // identifies it by id.
        findLinearLayoutById(R.id.myInfo_setting_clearSpaceBtn, this);
        accountBtn = findLinearLayoutById(R.id.myInfo_setting_accountBtn, this);
        securityBtn = findLinearLayoutById(R.id.myInfo_setting_securityBtn, this);
        aboutBtn = findLinearLayoutById(R.id.myInfo_setting_aboutBtn, this);
        helpBtn = findLinearLayoutById(R.id.myInfo_setting_helpBtn, this);
        recommendBtn = findLinearLayoutById(R.id.myInfo_setting_recommendBtn, this);
        logoutBtn = findLinearLayoutById(R.id.myInfo_setting_logOutBtn, this);
        versionTV = findTextViewById(R.id.myInfo_setting_aboutTV);

        // The help row is hidden, so its onClick case, which opens AddFriendActivity through
        // loadRecommendFragment, fires only if something makes the row visible again.
        helpBtn.setVisibility(View.GONE);
    }

    @Override
    protected void loadDataOnCreate() {
        // Created here, before any click can start logout, so the background task has a handler to
        // post to.
        thisHandler = new ThisHandler();
        UpdateChecker uc = new UpdateChecker(getActivity(), null, false);
        // The version label shows only when UpdateChecker.updateVersion returns true.
        if(uc.updateVersion())
            versionTV.setVisibility(View.VISIBLE);
        else
            versionTV.setVisibility(View.GONE);

        // The badge on the security row stays visible until Global.setDataSafe has been recorded,
        // which the security click does.
        if(!Global.getDataSafe()){
            findTextViewById(R.id.myInfo_setting_safeTV).setVisibility(View.VISIBLE);
        }
        else {
            findTextViewById(R.id.myInfo_setting_safeTV).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each cast assumes this fragment is hosted by MyInfoSettingActivity; any other host would
        // throw a ClassCastException.
        switch (v.getId()){
            case R.id.myInfo_setting_notifyBtn:
                ((MyInfoSettingActivity)mActivity).loadNotifySettingFragment();
                break;
            case R.id.myInfo_setting_dataFlowBtn:
                ((MyInfoSettingActivity)mActivity).loadDataFlowSettingFragment();
                break;
            case R.id.myInfo_setting_clearSpaceBtn:
                startActivity(new Intent(getContext(), ClearSettingActivity.class));
                break;
            case R.id.myInfo_setting_securityBtn:
                ((MyInfoSettingActivity)mActivity).loadSafeSettingFragment();

                // Marks the security page as seen and hides the badge right away, matching what
                // loadDataOnCreate will show next time.
                Global.setDataSafe();
                findTextViewById(R.id.myInfo_setting_safeTV).setVisibility(View.GONE);
                break;
            case R.id.myInfo_setting_accountBtn:
                ((MyInfoSettingActivity)mActivity).loadAccountSecurityFragment();
                break;
            case R.id.myInfo_setting_aboutBtn:
                ((MyInfoSettingActivity)mActivity).loadAboutSettingFragment();
                break;
            case R.id.myInfo_setting_helpBtn:
                ((MyInfoSettingActivity)mActivity).loadRecommendFragment();
                break;
            case R.id.myInfo_setting_recommendBtn:
                ((MyInfoSettingActivity)mActivity).loadAppRecommendFragment();
                break;
            case R.id.myInfo_setting_logOutBtn:
                ((MyInfoSettingActivity)mActivity).resetSelectedFragmentIndex();
                logout();
                break;
        }
    }

    // Checks for pending uploads off the main thread, then asks the handler to show the matching dialog
    private void logout() {
        // Reads the upload queue on a new RxJava thread, off the UI thread. Dialogs are shown only
        // from the handler.
        Schedulers.newThread().createWorker().schedule(new Action0() {
            @Override
            public void call() {
                List<NMoment> waitToUpdateList;
                try {
                    waitToUpdateList = NMomentFactory.getInstance().getWaitToUploadMoments();
                } catch (Throwable e) {
                    // An unreadable queue counts as empty.
                    waitToUpdateList = null;
                }
                // Local copy: onDestroy can null the field at any time, and the copy keeps the
                // null check and the send on the same reference.
                ThisHandler handler = thisHandler;
                // Example: two pending moments give size 2 and the warning dialog. An empty list,
                // a null result or a thrown error all give the plain dialog.
                if(waitToUpdateList != null && waitToUpdateList.size() > 0){
                    if(handler != null){
                        handler.sendEmptyMessage(HANDLER_SHOW_LOGOUT_CONFIRM_DIALOG);
                    }
                }
                else{
                    if(handler != null){
                        handler.sendEmptyMessage(HANDLER_SHOW_LOGOUT_DIALOG);
                    }
                }
            }
        });
    }

    private void showLogoutConfirmDialog(){
        // Built once. Its confirm button leads into the normal logout dialog, so pending uploads
        // need two confirmations.
        if(dlgLogoutConfirm == null && mActivity != null){
            dlgLogoutConfirm = new SimpleDialogTwoBtn(getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlgLogoutConfirm.dismiss();
                    showLogoutDialog();
                }
            });
            dlgLogoutConfirm.setDefMsgContent(Global.getString(R.string.dlg_confirm_logout_hasUpload));
            dlgLogoutConfirm.setTitle(Global.getString(R.string.btn_logout));
            dlgLogoutConfirm.setConfirmContent(Global.getString(R.string.btn_logout));
            dlgLogoutConfirm.setCancelable(false);
        }
        dlgLogoutConfirm.show();
    }

    private void showLogoutDialog(){
        if(dlgLogout == null && mActivity != null){
            dlgLogout = new SimpleDialogTwoBtn(getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blocks the UI with a waiting dialog and stops notification polling before
                    // any state is cleared.
                    mActivity.showWaitingUncancelDialog();
                    NotificationManager.getInstance().stopPolling();

                    // Cleanup runs through ThreadHelper.runOnPrimeThread. If the fragment has been
                    // detached by then, only the progress dialog is hidden.
                    ThreadHelper.runOnPrimeThread(new Runnable() {
                        @Override
                        public void run() {
                            GlobalData.resetAllGlobaoData();
                            final Activity activity = getActivity();
                            if(activity == null){
                                hideProgressDialog();
                                return;
                            }
                            // Order: log out, hide the progress dialog, finish this screen, then
                            // start sign-in from the finishing activity.
                            Global.logout(activity);
                            hideProgressDialog();
                            activity.finish();
                            Global.reLogin(activity);
                        }
                    });
                }
            });
            dlgLogout.setDefMsgContent(Global.getString(R.string.dlg_confirm_logout));
            dlgLogout.setTitle(Global.getString(R.string.btn_logout));
            dlgLogout.setConfirmContent(Global.getString(R.string.btn_logout));
            dlgLogout.setCancelable(false);
        }
        dlgLogout.show();
    }

    /**
     * Message codes the logout worker sends to ThisHandler.
     */
    private final int HANDLER_SHOW_LOGOUT_DIALOG = 1;
    private final int HANDLER_SHOW_LOGOUT_CONFIRM_DIALOG = 2;

    /**
     * Uses the no-argument Handler constructor, so messages run on the thread that created it in
     * loadDataOnCreate.
     */
    private class ThisHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops the message if the fragment is no longer attached, since the dialogs need an
            // activity.
            if(getActivity() == null)
                return;

            switch (msg.what){
                case HANDLER_SHOW_LOGOUT_DIALOG:
                    showLogoutDialog();
                    break;
                case HANDLER_SHOW_LOGOUT_CONFIRM_DIALOG:
                    showLogoutConfirmDialog();
                    break;
            }
        }
    }
    private ThisHandler thisHandler;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops later background results from being posted. Messages already queued still reach
        // handleMessage, which checks getActivity.
        thisHandler = null;
    }
}
