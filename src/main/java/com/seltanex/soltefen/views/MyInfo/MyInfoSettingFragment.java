/*
 * Shows the settings menu and routes each tap to a sub-screen of the host activity, a new
 * activity, a web page or a logout flow. The annotated fields and onViewClicked are wired up by
 * MyInfoSettingFragment_ViewBinding. initViews shows the permission row in mainland mode.
 * loadDataOnCreate sets the notice text's visibility from an update check and the data-safe flag,
 * and hides two rows. A logout tap first checks for moments still waiting to upload on a settings
 * scheduler, then on the main thread shows one of two cached dialogs; confirming either logs out
 * on an IO thread, finishes the activity on the UI thread and calls reLogin.
 */
package com.seltanex.soltefen.views.MyInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.SwitchToUriHelper;
import com.seltanex.soltefen.helper.UpdateChecker;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.views.MyInfo.clear.ClearSettingActivity;
import com.seltanex.soltefen.views.baby.RubbishBin.RubbishBinActivity;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.soltefen.th_base.thread.ThreadHelper;
import com.soltefen.thcommon.util.AntiShakeUtils;

import java.util.List;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class MyInfoSettingFragment extends FragmentBase {

    /**
     * Bound by MyInfoSettingFragment_ViewBinding, which sets all of these to null again in its
     * unbind, so they are usable only between binding and unbinding.
     */
    @BindView(R.id.myInfo_setting_data_recovery_btn)
    ConstraintLayout myInfoSettingDataRecoveryBtn;
    @BindView(R.id.myInfo_setting_dataFlowBtn)
    ConstraintLayout myInfoSettingDataFlowBtn;
    @BindView(R.id.myInfo_setting_clearSpaceBtn)
    ConstraintLayout myInfoSettingClearSpaceBtn;
    @BindView(R.id.myInfo_setting_notifyBtn)
    ConstraintLayout myInfoSettingNotifyBtn;
    @BindView(R.id.myInfo_setting_safeTV)
    TextView myInfoSettingSafeTV;
    @BindView(R.id.myInfo_setting_securityBtn)
    ConstraintLayout myInfoSettingSecurityBtn;
    @BindView(R.id.myInfo_setting_aboutBtn)
    ConstraintLayout myInfoSettingAboutBtn;
    @BindView(R.id.myInfo_setting_logOutBtn)
    TextView myInfoSettingLogOutBtn;
    /**
     * initViews makes this row visible only when Global.isMainland() is true; no code in this
     * class hides it.
     */
    @BindView(R.id.myInfo_setting_permission)
    ViewGroup myInfoSettingPermission;

    @Override
    public int getLayoutId() {
        return R.layout.myinfo_setting_fragment;
    }

    /**
     * Looked up by the same id as myInfoSettingSafeTV, so it and that bound field refer to one
     * TextView.
     */
    private TextView versionTV;

    @Override
    public void initViews() {
        versionTV = findTextView(R.id.myInfo_setting_safeTV);

        if (Global.isMainland())
            myInfoSettingPermission.setVisibility(View.VISIBLE);
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    /**
     * Both if/else blocks set the visibility of the view under the safeTV id, so the second one
     * decides the result; for example, a new version with getDataSafe() true ends with the view
     * GONE.
     */
    @Override
    protected void loadDataOnCreate() {
        // Only the boolean from updateVersion() is used here, to decide whether the notice text is
        // shown.
        UpdateChecker checker = new UpdateChecker(getActivity(), null, false);
        boolean newVersion = checker.updateVersion();
        if (newVersion) {
            versionTV.setVisibility(View.VISIBLE);
        } else {
            versionTV.setVisibility(View.GONE);
        }
        if (!Global.getDataSafe()) {
            findTextView(R.id.myInfo_setting_safeTV).setVisibility(View.VISIBLE);
        } else {
            findTextView(R.id.myInfo_setting_safeTV).setVisibility(View.GONE);
        }
        // These two rows are hidden on every load, but their cases in onViewClicked still handle a
        // tap on them.
        myInfoSettingDataRecoveryBtn.setVisibility(View.GONE);
        myInfoSettingClearSpaceBtn.setVisibility(View.GONE);
    }


    /**
     * Cached dialog for logging out while moments are still waiting to upload;
     * showLogoutConfirmDialog creates it on first use.
     */
    private SimpleDialogTwoBtn dlgLogoutConfirm;
    private void showLogoutConfirmDialog() {
        // The dialog is built once and reused on later clicks, and only while getActivity() is set.
        if (dlgLogoutConfirm == null && getActivity() != null) {
            // On confirm, the dialog is dismissed and the waiting dialog shown, then the logout
            // work moves off the main thread.
            dlgLogoutConfirm = new SimpleDialogTwoBtn(getActivity(), view -> {
                dlgLogoutConfirm.dismiss();

                showWaitingDialog();

                ThreadHelper.runOnIO(() -> {
                    // The activity is read again on the IO thread because the fragment may have
                    // lost it between the tap and this run; without one, only the progress is
                    // hidden.
                    final Activity activity = getActivity();
                    if (activity == null) {
                        hideProgress();
                        return;
                    }

                    Global.logout(activity);

                    // hideProgress and finish are posted to the UI thread; reLogin is then called
                    // directly on the IO thread, so it can run before the posted finish does.
                    activity.runOnUiThread(() -> {
                        hideProgress();
                        activity.finish();
                    });
                    Global.reLogin(activity);
                });
            });
            dlgLogoutConfirm.setDefMsgContent(Global.getString(R.string.dlg_confirm_logout_hasUpload));
            dlgLogoutConfirm.setTitle(Global.getString(R.string.btn_logout));
            dlgLogoutConfirm.setConfirmContent(Global.getString(R.string.btn_logout));

            dlgLogoutConfirm.setCancelable(false);
        }
        if (dlgLogoutConfirm != null)
            dlgLogoutConfirm.show();
    }

    /**
     * Cached dialog for the plain logout case; unlike dlgLogoutConfirm, its confirm handler does
     * not call dismiss before showing the waiting dialog.
     */
    private SimpleDialogTwoBtn dlgLogout;
    private void showLogoutDialog() {
        if (dlgLogout == null && getActivity() != null) {
            dlgLogout = new SimpleDialogTwoBtn(getActivity(), view -> {
                showWaitingDialog();

                ThreadHelper.runOnIO(() -> {
                    final Activity activity = getActivity();
                    if (activity == null) {
                        hideProgress();
                        return;
                    }

                    Global.logout(activity);

                    activity.runOnUiThread(() -> {
                        hideProgress();
                        activity.finish();
                    });
                    Global.reLogin(activity);
                });
            });
            dlgLogout.setDefMsgContent(Global.getString(R.string.dlg_confirm_logout));
            dlgLogout.setTitle(Global.getString(R.string.btn_logout));
            dlgLogout.setConfirmContent(Global.getString(R.string.btn_logout));

            dlgLogout.setCancelable(false);
        }
        if (dlgLogout != null)
            dlgLogout.show();
    }

    @OnClick({R.id.myInfo_setting_securityBtn, R.id.myInfo_setting_clearSpaceBtn, R.id.myInfo_setting_deleteAccountBtn, R.id.myInfo_setting_permission, R.id.myInfo_setting_laboratory,
            R.id.myInfo_setting_dataFlowBtn, R.id.myInfo_setting_notifyBtn, R.id.myInfo_setting_logOutBtn, R.id.myInfo_setting_privacy, R.id.myInfo_setting_terms,
            R.id.myInfo_setting_safeTV, R.id.myInfo_setting_aboutBtn, R.id.myInfo_setting_data_recovery_btn})
    public void onViewClicked(View view) {
        // Drops taps that AntiShakeUtils rejects, in addition to the debouncing listener the
        // binding class installs on each view.
        if (AntiShakeUtils.isInvalidClick(view))
            return;
        switch (view.getId()) {
            // This case and the other sub-screen cases cast getActivity() to
            // MyInfoSettingActivity, so they rely on that class hosting this fragment.
            case R.id.myInfo_setting_dataFlowBtn:
                ((MyInfoSettingActivity) getActivity()).loadDataFlowSettingFragment();
                break;
            case R.id.myInfo_setting_notifyBtn:
                ((MyInfoSettingActivity) getActivity()).loadNotifySettingFragment();
                break;
            case R.id.myInfo_setting_logOutBtn:
                // The pending-upload lookup runs on the settings scheduler and is reduced to 1
                // when at least one moment waits and 0 otherwise, then the dialog is chosen on the
                // main thread. If getWaitToUploadMoments throws, the list stays null, the result
                // is 0 and the plain logout dialog is shown.
                Single.just(0)
                        .map(integer -> {
                            List<NMoment> waitToUploadMoments = null;
                            try {
                                waitToUploadMoments = NMomentFactory.getInstance().getWaitToUploadMoments();
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                            return (waitToUploadMoments != null && !waitToUploadMoments.isEmpty()) ? 1 : 0;
                        })
                        .subscribeOn(ThreadExecutorHelper.settingsSchedulers())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseRxSubscriber<Integer>() {
                            @Override
                            public void onNext(Integer integer) {
                                if (integer > 0) {
                                    showLogoutConfirmDialog();
                                } else {
                                    showLogoutDialog();
                                }
                            }
                        });
                break;
            case R.id.myInfo_setting_aboutBtn:
                ((MyInfoSettingActivity) getActivity()).loadAboutSettingFragment();
                break;
            // Opening the security page also calls Global.setDataSafe() and hides the notice at
            // once; loadDataOnCreate shows it again only while Global.getDataSafe() is false.
            case R.id.myInfo_setting_securityBtn:
                ((MyInfoSettingActivity) getActivity()).loadSafeSettingFragment();
                Global.setDataSafe();
                findTextView(R.id.myInfo_setting_safeTV).setVisibility(View.GONE);
                break;
            case R.id.myInfo_setting_clearSpaceBtn:
                startActivity(new Intent(getContext(), ClearSettingActivity.class));
                break;
            case R.id.myInfo_setting_laboratory:
                startActivity(new Intent(getContext(), LaboratoryActivity.class));
                break;
            case R.id.myInfo_setting_deleteAccountBtn:
                startActivity(new Intent(getContext(), DeleteAccountActivity.class));
                break;
            case R.id.myInfo_setting_data_recovery_btn:
                // The current user id is passed to RubbishBinActivity as a string.
                RubbishBinActivity.launchActivity(getContext(), "" + UserProvider.getUserId());
                break;
            case R.id.myInfo_setting_permission:
                startActivity(new Intent(getContext(), PermissionSettingActivity.class));
                break;
            case R.id.myInfo_setting_privacy:
                // The URL is built from the getWebServerUrl(false) base, a slash, the url_add
                // string resource and /privacy. The terms case differs only in its last segment,
                // and both open in the target named main_webview.
                SwitchToUriHelper.switchTo(view.getContext(), THNetworkHelper.getWebServerUrl(false) + "/" + StringHelper.getString4Res(R.string.url_add) + "/privacy", "main_webview");
                break;
            case R.id.myInfo_setting_terms:
                SwitchToUriHelper.switchTo(view.getContext(), THNetworkHelper.getWebServerUrl(false) + "/" + StringHelper.getString4Res(R.string.url_add) + "/terms", "main_webview");
                break;
        }
    }
}
