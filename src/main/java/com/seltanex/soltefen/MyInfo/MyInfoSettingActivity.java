/*
 * Hosts the settings screen. A main list fragment sits in one container, and each sub-page
 * (notifications, data flow, account security, about, feedback) replaces it and adds one
 * back-stack entry. Other entries open separate activities or web pages instead.
 * currentSelectedFragmentIndex tracks which sub-page is open. It is written to the saved state and
 * read back on recreation so that loadDataOnCreate can rebuild that sub-page. A back press pops
 * the sub-page and resets the index to 0. Social sign-in callbacks from the base class are
 * forwarded to the account security fragment when it exists.
 */
package com.seltanex.soltefen.MyInfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.seltanex.soltefen.views.my_info.account_security.bind.BindAccountActivity;
import com.facebook.AccessToken;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.sns.SNSBaseActivity;
import com.seltanex.soltefen.views.AddFriendActivity;
import com.seltanex.soltefen.views.WebSafeBaseActivity;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import org.json.JSONObject;

public class MyInfoSettingActivity extends SNSBaseActivity{
    /**
     * Set in loadDataOnCreate. Each fragment-swapping load method does nothing while this is still
     * null.
     */
    private FragmentManager fm;
    private MyInfoSettingFragment settingFragment;
    private NotifySettingFragment notifySettingFragment;
    private DataFlowSettingFragment dataFlowSettingFragment;
    private AccountSecurityFragment accountSecurityFragment;
    private AboutFragment aboutFragment;
    private FeedbackFragment feedbackFragment;

    /**
     * Sub-page codes stored in the saved state. They must stay distinct and above 0, because 0
     * means the main list and loadDataOnCreate restores only values above 0.
     */
    private final int INDEX_NOTIFY = 1;
    private final int INDEX_DATA = 2;
    private final int INDEX_ACCOUNT = 3;
    private final int INDEX_ABOUT = 5;
    private final int INDEX_FEEDBACK = 7;

    private String SAVE_INSTANCE_INDEX = "SAVE_INSTANCE_INDEX";
    private int currentSelectedFragmentIndex = 0;

    @Override
    public int onCreateBase() {
        return R.layout.myinfo_setting_activity;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        super.getIntentDataInActivityBase(savedInstanceState);
        if(savedInstanceState != null){
            // getInt returns 0 when the key is absent, so a bundle without it restores the main
            // list.
            currentSelectedFragmentIndex = savedInstanceState.getInt(SAVE_INSTANCE_INDEX);
        }
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setTitle(R.string.setting);
        settingFragment = new MyInfoSettingFragment();
    }

    @Override
    protected void loadDataOnCreate() {
        fm = getSupportFragmentManager();
        // After recreation the fragment manager has already restored the main fragment, so it is
        // added only on a fresh start. Adding it again would put a second copy in the container.
        if(fm.findFragmentById(R.id.myInfo_setting_fragment) == null)
            fm.beginTransaction().add(R.id.myInfo_setting_fragment, settingFragment).commit();
        // Restore the sub-page that was open before the activity was recreated
        if(currentSelectedFragmentIndex > 0){
            // Drops the restored sub-page entry before loading the sub-page again, so the back
            // stack keeps a single entry. Example: About is open (5) and the screen rotates. 5 is
            // saved and read back, the restored entry is popped, and loadAboutSettingFragment
            // pushes a fresh AboutFragment and sets its header label.
            if(fm.getBackStackEntryCount() > 0)
                fm.popBackStack();

            switch (currentSelectedFragmentIndex){
                case INDEX_NOTIFY:
                    loadNotifySettingFragment();
                    break;
                case INDEX_DATA:
                    loadDataFlowSettingFragment();
                    break;
                case INDEX_ACCOUNT:
                    loadAccountSecurityFragment();
                    break;
                case INDEX_ABOUT:
                    loadAboutSettingFragment();
                    break;
                case INDEX_FEEDBACK:
                    loadFeedbackSettingFragment();
                    break;
            }
        }
    }

    protected void loadNotifySettingFragment(){
        if(fm != null){
            // The fragment is created on first use and reused on later visits within this activity
            // instance.
            currentSelectedFragmentIndex = INDEX_NOTIFY;
            if(notifySettingFragment == null){
                notifySettingFragment = new NotifySettingFragment();
            }
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.myInfo_setting_fragment, notifySettingFragment);
            // One back-stack entry per sub-page lets onBackPressed return to the main list with a
            // single pop.
            ft.addToBackStack(null);
            ft.commit();
            // Runs the commit now rather than on a later main-loop pass, so the replacement is in
            // place before the header label changes.
            fm.executePendingTransactions();
            setActivityHeaderLabel(Global.getString(R.string.setting_msg));
        }
    }

    protected void loadDataFlowSettingFragment(){
        if(fm != null){
            // Same sequence as loadNotifySettingFragment, with the data flow page and its label.
            currentSelectedFragmentIndex = INDEX_DATA;
            if(dataFlowSettingFragment == null){
                dataFlowSettingFragment = new DataFlowSettingFragment();
            }
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.myInfo_setting_fragment, dataFlowSettingFragment);
            ft.addToBackStack(null);
            ft.commit();
            fm.executePendingTransactions();
            setActivityHeaderLabel(Global.getString(R.string.setting_dataFlow));
        }
    }

    protected void loadAccountSecurityFragment(){
        if(fm != null){
            // Same sequence as the other sub-pages. Creating this fragment is also what lets the
            // SNS callbacks below reach it.
            currentSelectedFragmentIndex = INDEX_ACCOUNT;
            if(accountSecurityFragment == null){
                accountSecurityFragment = new AccountSecurityFragment();
            }
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.myInfo_setting_fragment, accountSecurityFragment);
            ft.addToBackStack(null);
            ft.commit();
            fm.executePendingTransactions();
            setActivityHeaderLabel(Global.getString(R.string.setting_account));
        }
    }

    /**
     * BindAccountActivity reads these extras: "bind" 0 (phone), "fromWhere" set to "Setting", and
     * whether to show the unbind option.
     */
    public void loadBindPhoneActivity(boolean unbindShow){
        Intent intent = new Intent(this, BindAccountActivity.class);
        intent.putExtra("bind", 0);
        intent.putExtra("fromWhere", "Setting");
        intent.putExtra("unbindShow", unbindShow);
        startActivity(intent);
    }

    public void loadBindEmailActivity(){
        // Delegates to BindAccountActivity's own launcher and passes "Setting" as the origin, as
        // loadBindPhoneActivity does through its extra.
        BindAccountActivity.launchEmailActivity(this, true, false, "Setting");
    }

    // Opens the data security terms page in a web view
    protected void loadSafeSettingFragment(){
        // The URL is the API server base, then R.string.url_add, then "security/terms", each step
        // joined by StringHelper.joinUrl.
        String docName = "terms";
        String url = StringHelper.joinUrl(THNetworkHelper.getAPIServerUrl(false), Global.getString(R.string.url_add));
        url = StringHelper.joinUrl(url, "security/"+docName);

        // Logs the event name before the page opens.
        UmengCommitHelper.onEvent(MyInfoSettingActivity.this, "Go_In_Safe");

        Intent intent = new Intent(this, WebSafeBaseActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("action", true);
        intent.putExtra("extra", Global.getString(R.string.setting_safe));
        startActivity(intent);
    }

    protected void loadAboutSettingFragment(){
        if(fm != null){
            if(aboutFragment == null){
                aboutFragment = new AboutFragment();
            }
            currentSelectedFragmentIndex = INDEX_ABOUT;
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.myInfo_setting_fragment, aboutFragment);
            ft.addToBackStack(null);
            ft.commit();
            fm.executePendingTransactions();
            setActivityHeaderLabel(Global.getString(R.string.more_about));
        }
    }

    protected void loadRecommendFragment(){
        AddFriendActivity.launchActivity(this, null);
    }

    protected void loadFeedbackSettingFragment(){
        if(fm != null){
            if(feedbackFragment == null){
                // Built through the newInstance factory with a null argument, once per activity
                // instance.
                feedbackFragment = FeedbackFragment.newInstance(null);
            }
            currentSelectedFragmentIndex = INDEX_FEEDBACK;
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.myInfo_setting_fragment, feedbackFragment);
            ft.addToBackStack(null);
            ft.commit();
            fm.executePendingTransactions();
            setActivityHeaderLabel(Global.getString(R.string.more_feedback));
        }
    }

    protected void loadAppRecommendFragment(){
        String url = StringHelper.joinUrl(THNetworkHelper.getAPIServerUrl(false), Global.getString(R.string.url_add));
        // The query string is joined as part of the path, so the URL ends with the url_add segment
        // followed by good_applications?platform=android.
        url = StringHelper.joinUrl(url, "good_applications?platform=android");

        Intent intent = new Intent(this, WebSafeBaseActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("action", true);
        intent.putExtra("extra", Global.getString(R.string.setting_appRecommend));
        startActivity(intent);
    }

    protected void resetSelectedFragmentIndex(){
        // Called by the main list fragment before logout so that a later state save does not
        // restore a sub-page.
        currentSelectedFragmentIndex = 0;
    }

    @Override
    public void onBackPressed() {
        // Any back-stack entry means a sub-page is open. Popping returns to the main list, so the
        // index goes back to 0 and the header goes back to the settings title.
        if(fm != null && fm.getBackStackEntryCount() > 0){
            fm.popBackStack();
            currentSelectedFragmentIndex = 0;
            setActivityHeaderLabel(Global.getString(R.string.setting));
        }
        else {
            // On the main list, the activity closes normally.
            super.onBackPressed();
        }
    }

    @Override
    protected void onSessionStateChangeOnFacebook(AccessToken session, Exception exception) {
        // Forwarded only once the account security page has been opened in this activity instance;
        // otherwise the result is dropped. The three SNS callbacks below follow the same rule.
        if(accountSecurityFragment != null)
            accountSecurityFragment.onSessionStateChangeOnFacebook(session, exception);
    }

    @Override
    protected void onSessionStateChangeOnWeibo(Oauth2AccessToken accessToken) {
        if(accountSecurityFragment != null)
            accountSecurityFragment.onSessionStateChangeOnWeibo(accessToken);
    }

    @Override
    protected void onSessionStateChangeOnQQ(JSONObject object) {
        if(accountSecurityFragment != null)
            accountSecurityFragment.onSessionStateChangeOnQQ(object);
    }

    @Override
    protected void onSessionStateChangeOnWechat(String code) {
        if(accountSecurityFragment != null)
            accountSecurityFragment.onSessionStateChangeOnWechat(code);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored before super saves the fragment state. getIntentDataInActivityBase reads it back
        // under the same key.
        outState.putInt(SAVE_INSTANCE_INDEX, currentSelectedFragmentIndex);
        super.onSaveInstanceState(outState);
    }
}
