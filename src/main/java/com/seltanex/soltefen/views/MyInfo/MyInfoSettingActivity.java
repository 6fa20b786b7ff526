/*
 * A settings screen that shows a base settings fragment in one container. Each sub-page replaces
 * that fragment and adds a back-stack entry. currentSelectedFragmentIndex records which sub-page
 * is showing, where 0 means the base page. The index is saved to the instance bundle and, after
 * recreation, used to reopen the same sub-page. Back pops the sub-page and resets the index and
 * title. Facebook, QQ and WeChat login results are forwarded to the account security fragment. The
 * phone, email and privacy entries open separate activities instead of fragments.
 */
package com.seltanex.soltefen.views.MyInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.AccessToken;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.sns.SNSBaseActivity;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.views.MyInfo.AccountSecurity.AccountSecurityFragment;
import com.seltanex.soltefen.views.my_info.account_security.bind.BindAccountActivity;
import com.seltanex.soltefen.views.MyInfo.feedback.FeedbackFragment;
import com.seltanex.soltefen.views.MyInfo.setting.NotifySettingFragment;
import com.seltanex.soltefen.views.common.web.WebSafeBaseActivity;

import org.json.JSONObject;

public class MyInfoSettingActivity extends SNSBaseActivity {

    /**
     * A new instance is created on every initActivityBaseView, but it is added only when the
     * container is empty.
     */
    private MyInfoSettingFragment settingFragment;

    private NotifySettingFragment notifySettingFragment;
    private DataFlowSettingFragment dataFlowSettingFragment;
    private AccountSecurityFragment accountSecurityFragment;
    private FeedbackFragment feedbackFragment;
    private AboutFragment aboutFragment;

    private FragmentManager fm;

    /**
     * These values are written to the instance bundle and matched in the loadDataOnCreate switch.
     * An index with no case there reopens nothing.
     */
    public static final int INDEX_NOTIFY = 1;
    public static final int INDEX_DATA = 2;
    public static final int INDEX_ACCOUNT = 3;
    public static final int INDEX_ABOUT = 5;
    public static final int INDEX_FEEDBACK = 7;

    private int currentSelectedFragmentIndex = 0;

    public static final String SAVE_INSTANCE_INDEX = "SAVE_INSTANCE_INDEX";

    @Override
    public int onCreateBase() {
        return R.layout.myinfo_setting_activity;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        super.getIntentDataInActivityBase(savedInstanceState);
        // On a fresh start there is no bundle, so the index stays 0 and only the base page is
        // shown.
        if (savedInstanceState != null)
            currentSelectedFragmentIndex = savedInstanceState.getInt(SAVE_INSTANCE_INDEX);
    }

    @Override
    protected void initActivityBaseView() {
        hideActionBarShadow();
        setTitle(R.string.more_setting);

        settingFragment = new MyInfoSettingFragment();
    }

    @Override
    protected void loadDataOnCreate() {
        fm = getSupportFragmentManager();
        // After recreation the FragmentManager has already restored a fragment into the container,
        // so this check stops a second base fragment from being added.
        if (fm.findFragmentById(R.id.myInfo_setting_fragment) == null)
            fm.beginTransaction().add(R.id.myInfo_setting_fragment, settingFragment).commit();

        // For a restored sub-page, the restored back-stack entry is popped and the page is loaded
        // again. This leaves a single back-stack entry, and it sets the title and the cached
        // fragment field. For example, a saved index of 3 reopens account security.
        if (currentSelectedFragmentIndex > 0) {
            if (fm.getBackStackEntryCount() > 0)
                fm.popBackStack();

            switch (currentSelectedFragmentIndex) {
                case INDEX_NOTIFY:
                    loadNotifySettingFragment();
                    break;
                case INDEX_DATA:
                    loadDataFlowSettingFragment();
                    break;
                case INDEX_ACCOUNT:
                    loadAccountSecurityFragment();
                    break;
                case INDEX_FEEDBACK:
                    loadFeedbackSettingFragment();
                    break;
                case INDEX_ABOUT:
                    loadAboutSettingFragment();
                    break;
            }
        }
    }

    /**
     * All five sub-page loaders work the same way. They do nothing until loadDataOnCreate has set
     * fm. The fragment is created lazily and reused on later visits. replace plus addToBackStack
     * lets Back return to the base page, and executePendingTransactions applies the change at
     * once, before the title is updated.
     */
    protected void loadNotifySettingFragment() {
        if (fm != null) {
            currentSelectedFragmentIndex = INDEX_NOTIFY;
            if (notifySettingFragment == null) {
                notifySettingFragment = new NotifySettingFragment();
            }
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.myInfo_setting_fragment, notifySettingFragment);
            ft.addToBackStack(null);
            ft.commit();
            fm.executePendingTransactions();

            setTitle(Global.getString(R.string.setting_msg));
        }
    }

    protected void loadDataFlowSettingFragment() {
        if (fm != null) {
            currentSelectedFragmentIndex = INDEX_DATA;
            if (dataFlowSettingFragment == null) {
                dataFlowSettingFragment = new DataFlowSettingFragment();
            }
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.myInfo_setting_fragment, dataFlowSettingFragment);
            ft.addToBackStack(null);
            ft.commit();
            fm.executePendingTransactions();

            setTitle(Global.getString(R.string.setting_dataFlow));
        }
    }

    protected void loadAccountSecurityFragment() {
        if (fm != null) {
            currentSelectedFragmentIndex = INDEX_ACCOUNT;
            if (accountSecurityFragment == null) {
                accountSecurityFragment = new AccountSecurityFragment();
            }
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.myInfo_setting_fragment, accountSecurityFragment);
            ft.addToBackStack(null);
            ft.commit();
            fm.executePendingTransactions();

            setTitle(Global.getString(R.string.setting_account));
        }
    }

    /**
     * Opens BindAccountActivity with "Setting" as the source. isUnbind is passed as the unbindShow
     * flag.
     */
    public void loadBindPhoneActivity(boolean isUnbind) {
        Intent io = new Intent(this, BindAccountActivity.class);
        io.putExtra("bind", 0);
        io.putExtra("fromRegister", "Setting");
        io.putExtra("unbindShow", isUnbind);
        startActivity(io);
    }

    public void loadBindEmailActivity()
    {
        BindAccountActivity.launchEmailActivity(this, true, false, "Setting");
    }

    protected void loadSafeSettingFragment() {
        // The terms URL is built by joining the API server URL, the server locale segment and
        // "security/terms" with StringHelper.joinUrl.
        String safeTermUrl = StringHelper.joinUrl(StringHelper.joinUrl(THNetworkHelper.getAPIServerUrl(false), THNetworkHelper.getServerLocal()), "security/terms");

        // 隐私安全
        Intent io = new Intent(this, WebSafeBaseActivity.class);
        io.putExtra("url", safeTermUrl);
        io.putExtra("action", true);
        io.putExtra("extra", Global.getString(R.string.setting_safe));
        startActivity(io);
    }

    protected void loadAboutSettingFragment() {
        if (fm != null) {
            currentSelectedFragmentIndex = INDEX_ABOUT;
            if (aboutFragment == null) {
                aboutFragment = new AboutFragment();
            }
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.myInfo_setting_fragment, aboutFragment);
            ft.addToBackStack(null);
            ft.commit();
            fm.executePendingTransactions();

            setTitle(Global.getString(R.string.more_about));
        }
    }

    protected void loadFeedbackSettingFragment() {
        if (fm != null) {
            currentSelectedFragmentIndex = INDEX_FEEDBACK;
            if (feedbackFragment == null) {
                // Unlike the other sub-pages, feedback is built through its factory method, with
                // null and false as arguments.
                feedbackFragment = FeedbackFragment.newInstance(null, false);
            }
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.myInfo_setting_fragment, feedbackFragment);
            ft.addToBackStack(null);
            ft.commit();
            fm.executePendingTransactions();

            setTitle(Global.getString(R.string.more_feedback));
        }
    }

    @Override
    public void onBackPressed() {
        // Any back-stack entry means a sub-page is showing. Popping it returns to the base page,
        // so the index goes back to 0 and the title is reset. With no entry, Back leaves the
        // activity as usual.
        if (fm != null && fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            currentSelectedFragmentIndex = 0;
            setTitle(Global.getString(R.string.setting));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onLoginResult(AccessToken token, Exception exception) {
        // Login results are forwarded only if the account security fragment has been created in
        // this activity instance; otherwise they are dropped.
        if (accountSecurityFragment != null)
            accountSecurityFragment.onSessionStateChangeOnFacebook(token, exception);
    }

    @Override
    public void onQqResult(JSONObject result) {
        if (accountSecurityFragment != null)
            accountSecurityFragment.onSessionStateChangeOnQQ(result);
    }

    @Override
    public void onWechatCodeReceived(String result) {
        if (accountSecurityFragment != null)
            accountSecurityFragment.onSessionStateChangeOnWechat(result);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The index is written before super so it is part of the saved state.
        outState.putInt(SAVE_INSTANCE_INDEX, currentSelectedFragmentIndex);
        super.onSaveInstanceState(outState);
    }

    /**
     * Starts this screen from any Context.
     */
    public static void launchActivity(Context context) {
        context.startActivity(new Intent(context, MyInfoSettingActivity.class));
    }
}
