/*
 * Root settings page. On load it sets which rows and the data-safety tip are visible, and a single
 * click handler sends each row to a sub-page of the host activity, another activity or a web page.
 * The log-out button checks on a background scheduler whether local moments exist, then shows one
 * of two confirmation dialogs on the main thread. Confirming either dialog shows a blocking
 * progress dialog, logs out on an IO thread, finishes the activity on the UI thread and starts the
 * loading activity. Sub-page navigation casts progressHost to MyInfoSettingActivity, so this
 * fragment must be hosted there.
 */
package com.seltanex.soltefen.views.my_info;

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
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.helper.AppUpdateChecker;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.helper.UriIntentFactory;
import com.seltanex.soltefen.moment.MomentRepository;
import com.seltanex.soltefen.views.baby.rubbish_bin.RubbishBinActivity;
import com.seltanex.soltefen.views.my_info.clear.ClearSettingActivity;
import com.soltefen.th_base.thread.ThreadHelper;

import app.babies.UserSession;

import click.ClickUtils;

import progress.ProgressDialogs;

import java.util.List;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

import schedulers.ThreadPools;

import app.network.ServerConfig;

import app.support.SimpleSubscriber;

import app.dialog.HtmlTextDialog;

public class MyInfoSettingFragment extends FragmentBase {

    /**
     * Bound to the same view that safeTipTextView and findTextView look up by this id.
     */
    @BindView(R.id.my_info_setting_secret_tv)
    TextView myInfoSettingSafeTV;

    @BindView(R.id.my_info_setting_data_recovery_btn)
    ConstraintLayout myInfoSettingDataRecoveryBtn;
    @BindView(R.id.my_info_setting_data_flow_btn)
    ConstraintLayout myInfoSettingDataFlowBtn;
    @BindView(R.id.my_info_setting_clear_space_btn)
    ConstraintLayout myInfoSettingClearSpaceBtn;
    @BindView(R.id.my_info_setting_notify_btn)
    ConstraintLayout myInfoSettingNotifyBtn;
    @BindView(R.id.my_info_setting_permission)
    ViewGroup myInfoSettingPermission;
    @BindView(R.id.my_info_setting_about_btn)
    ConstraintLayout myInfoSettingAboutBtn;
    @BindView(R.id.my_info_setting_security_btn)
    ConstraintLayout myInfoSettingSecurityBtn;
    @BindView(R.id.my_info_setting_logout_btn)
    TextView myInfoSettingLogOutBtn;
    /**
     * Both dialogs are built the first time they are shown and reused after that.
     */
    public HtmlTextDialog deleteAccountDialog;
    public HtmlTextDialog logOutDialog;

    public TextView safeTipTextView;

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        safeTipTextView = findTextView(R.id.my_info_setting_secret_tv)
        ;
        // The permission row is made visible only for the Chinese mainland locale; otherwise it
        // keeps whatever visibility the layout gives it.
        if (Global.isChineseMainlandLocale()) {
            myInfoSettingPermission.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return 2131559131;
    }

    @Override
    public void loadDataOnCreate() {
        AppUpdateChecker appUpdateChecker = new AppUpdateChecker(getActivity(), null, false);
        // The update checker sets the tip's visibility here, but the data-safe check below sets
        // the same view again, so the later decision is what shows.
        boolean b = appUpdateChecker.shouldShowUpdateDialog();
        if(b) {
            safeTipTextView.setVisibility(View.VISIBLE);
        }
        else {
            safeTipTextView.setVisibility(View.GONE);
        }

        // The tip stays visible until Global.markDataSafeRead is called when the security row or
        // the tip itself is clicked.
        if(!Global.isDataSafeRead())
            findTextView(R.id.my_info_setting_secret_tv).setVisibility(View.VISIBLE);
        else
            findTextView(R.id.my_info_setting_secret_tv).setVisibility(View.GONE);

        // The recovery and clear-space rows are hidden on every load, whatever the layout sets.
        myInfoSettingDataRecoveryBtn.setVisibility(View.GONE);
        myInfoSettingClearSpaceBtn.setVisibility(View.GONE);
    }

    @OnClick({R.id.my_info_setting_data_recovery_btn, R.id.my_info_setting_data_flow_btn, R.id.my_info_setting_clear_space_btn, R.id.my_info_setting_notify_btn
            , R.id.my_info_setting_security_btn, R.id.my_info_setting_secret_tv, R.id.my_info_setting_about_btn, R.id.my_info_setting_logout_btn,R.id.my_info_setting_permission,R.id.my_info_setting_laboratory
    ,R.id.my_info_setting_delete_account, R.id.tv_privacy_link, R.id.tv_terms_link})
    public void onViewClicked(View view) {
        // Rapid repeat clicks are dropped here, in addition to the debouncing listener the binding
        // installs.
        if(ClickUtils.isFastClick(view))
            return;

        switch (view.getId()) {
            case R.id.my_info_setting_data_recovery_btn:
                // The user id is turned into a string by concatenating it with an empty string.
                RubbishBinActivity.launch(getContext(), UserSession.getUserId() + "");
                break;
            // The data-flow row opens the general settings sub-page, index 2 in the host activity.
            case R.id.my_info_setting_data_flow_btn:
                ((MyInfoSettingActivity)progressHost).showAccountInfo();
                break;
            case R.id.my_info_setting_clear_space_btn: {
                Intent intent = new Intent(getContext(), ClearSettingActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.my_info_setting_notify_btn:
                ((MyInfoSettingActivity)progressHost).showNotifySetting();
                break;
            // The about row opens the VIP info sub-page, index 5.
            case R.id.my_info_setting_about_btn:
                ((MyInfoSettingActivity)progressHost).showVipInfo();
                break;
            // The data-safety tip sits on the security row and opens the same page.
            case R.id.my_info_setting_secret_tv:
            case R.id.my_info_setting_security_btn:
                ((MyInfoSettingActivity)progressHost).openTermsPage();
                Global.markDataSafeRead();
                findTextView(R.id.my_info_setting_secret_tv).setVisibility(View.GONE);
                break;
            case R.id.my_info_setting_logout_btn: {
                // Choose the confirmation dialog by whether local moments are still stored
                Single.just(0).map(integer -> {
                    List<?> localMoments = null;
                    try {
                        // The map step runs on the settings scheduler and yields 1 when at least
                        // one local moment exists, otherwise 0. A throw while reading is printed
                        // and counts as no moments. On the main thread, 1 opens the log-out dialog
                        // and 0 opens the delete-account dialog.
                        localMoments = MomentRepository.getInstance().getAllLocalMoments();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    if (localMoments != null && !localMoments.isEmpty()) {
                        return 1;
                    }
                    return 0;
                })
                        .subscribeOn(ThreadPools.settingsScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleSubscriber<Integer>() {
                            @Override
                            public void onNext(Integer integer) {
                                if (integer > 0) {
                                    openLogOutDialog(MyInfoSettingFragment.this);
                                } else {
                                    openDeleteAccountDialog(MyInfoSettingFragment.this);
                                }
                            }
                        });
                break;
            }
            case R.id.my_info_setting_permission:
                startActivity(new Intent(getContext(), PermissionSettingActivity.class));
                break;
            case R.id.my_info_setting_laboratory:
                startActivity(new Intent(getContext(), LaboratoryActivity.class));
                break;
            case R.id.my_info_setting_delete_account:
                // getContext returns null once the fragment is detached, and the launch is skipped
                // then.
                if (getContext() != null) {
                    DeleteAccountActivity.start(getContext(), "setting");
                }
                break;
            case R.id.tv_privacy_link:
                // The URL is the web base, a localized path segment and privacy joined with
                // slashes; the terms link below differs only in the last segment.
                UriIntentFactory.openUrl(view.getContext(),
                        ServerConfig.getWebUrl(false) + "/" + StringFormatUtils.getStringById(2131955057) + "/privacy", "main_webview");
                break;
            case R.id.tv_terms_link:
                UriIntentFactory.openUrl(view.getContext(),
                        ServerConfig.getWebUrl(false) + "/" + StringFormatUtils.getStringById(2131955057) + "/terms", "main_webview");
                break;
        }
    }

    public final void onLogOutConfirmed(View view) {
        // Dismisses the confirmation dialog before the blocking progress dialog appears, then
        // moves the logout work to an IO thread.
        logOutDialog.dismiss();
        progressHost.showWaitingUncancelDialog();

        ThreadHelper.runOnIO(this::logOutInBackground);
    }

    public final void finishLogOut(Activity activity) {
        // Called on the UI thread, posted there by the background task through runOnUiThread.
        hideProgress();
        activity.finish();
    }

    public final void logOutInBackground() {
        // getActivity is null once the fragment is detached; in that case only the progress dialog
        // is hidden.
        final Activity activity = getActivity();
        if(activity == null) {
            hideProgress();
            return;
        }
        // Logout runs on the IO thread. Finishing is posted to the UI thread and
        // startLoadingActivity is called straight after posting, so the loading activity may start
        // before the finish runs.
        Global.logout(activity);

        activity.runOnUiThread(() -> finishLogOut(activity));

        Global.startLoadingActivity(activity);
    }

    public final void onDeleteAccountConfirmed(View view) {
        // Shows the blocking progress dialog and moves the work to an IO thread; the confirmation
        // dialog is not dismissed in this method.
        progressHost.showWaitingUncancelDialog();
        ThreadHelper.runOnIO(this::deleteAccountInBackground);
    }

    public final void finishDeleteAccount(Activity activity) {
        hideProgress();
        activity.finish();
    }

    /**
     * Runs the same steps as logOutInBackground: logout, post finishDeleteAccount to the UI
     * thread, then start the loading activity.
     */
    public final void deleteAccountInBackground() {
        final Activity activity = getActivity();
        if (activity == null) {
            hideProgress();
            return;
        }
        Global.logout(activity);

        activity.runOnUiThread(() -> finishDeleteAccount(activity));

        Global.startLoadingActivity(activity);
    }


    public final void showLogOutDialog() {
        // The dialog is built only once, and only while progressHost is set; later calls reuse it
        // as it is. Making it non-cancelable means the user has to choose one of its buttons.
        if(logOutDialog == null && progressHost != null) {
            logOutDialog = new HtmlTextDialog((ProgressDialogs)getActivity(), this::onLogOutConfirmed);
            logOutDialog.setHtml(Global.getStringResource(2131952558));
            logOutDialog.setConfirmContent(Global.getStringResource(2131952011));
            logOutDialog.setCancelContent(Global.getStringResource(2131952011));
            logOutDialog.setCancelable(false);
        }

        logOutDialog.show();
    }

    public final void showDeleteAccountDialog() {
        // Built the same way as the log-out dialog, with its own message and
        // onDeleteAccountConfirmed as the confirm callback.
        if (deleteAccountDialog == null && progressHost != null) {
            deleteAccountDialog = new HtmlTextDialog((ProgressDialogs) getActivity(), this::onDeleteAccountConfirmed);
            deleteAccountDialog.setHtml(Global.getStringResource(2131952557));
            deleteAccountDialog.setConfirmContent(Global.getStringResource(2131952011));
            deleteAccountDialog.setCancelContent(Global.getStringResource(2131952011));
            deleteAccountDialog.setCancelable(false);
        }

        deleteAccountDialog.show();
    }

    /**
     * Static entry points that the log-out subscriber calls to reach the instance methods of this
     * fragment.
     */
    public static void openLogOutDialog(MyInfoSettingFragment fragment) {
        fragment.showLogOutDialog();
    }

    public static void openDeleteAccountDialog(MyInfoSettingFragment fragment) {
        fragment.showDeleteAccountDialog();
    }

}
