/*
 * Hosts the settings screen: a root settings fragment in a shared container, plus five sub-pages
 * that each replace it on a new back-stack entry. currentIndex records which sub-page is open, and
 * it is saved in the instance state and read back in getIntentDataInActivityBase for
 * loadDataOnCreate to reopen that page after recreation. A back press pops one entry and restores
 * the root title. Social-login results delivered to this activity are passed on to the account
 * security fragment only if it has been created.
 */
package com.seltanex.soltefen.views.my_info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.AccessToken;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.sns.SNSBaseActivity;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.helper.ext.WindowInsetsExtKt;
import com.seltanex.soltefen.views.common.web.WebSafeBaseActivity;
import com.seltanex.soltefen.views.my_info.account_security.AccountSecurityFragment;
import com.seltanex.soltefen.views.my_info.feedback.FeedbackFragment;
import com.seltanex.soltefen.views.my_info.setting.NotifySettingFragment;

import org.json.JSONObject;

import app.network.ServerConfig;

public class MyInfoSettingActivity extends SNSBaseActivity {
    /**
     * Created anew in initActivityBaseView on every creation, but added only when the container is
     * empty.
     */
    public MyInfoSettingFragment myInfoSettingFragment;
    public VipInfoFragment vipInfoFragment;
    public GeneralSettingsFragment accountInfoFragment;
    public NotifySettingFragment notifySettingFragment;
    /**
     * Set in loadDataOnCreate; every show method returns without effect while it is still null.
     */
    public FragmentManager fragmentManager;
    public AccountSecurityFragment accountSecurityFragment;
    public FeedbackFragment feedbackFragment;
    /**
     * Open sub-page: 0 root, 1 notify, 2 general settings, 3 account security, 5 VIP info, 7
     * feedback. The show methods write it, a back press resets it to 0, and it is persisted under
     * SAVE_INSTANCE_INDEX.
     */
    public int currentIndex = 0;

    public static void start(Context context){
        Intent intent = new Intent(context, MyInfoSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int onCreateBase() {
        return 2131559130;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        super.getIntentDataInActivityBase(savedInstanceState);
        // Only a recreated activity receives a bundle; a fresh start keeps currentIndex at 0 and
        // shows the root page.
        if(savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("SAVE_INSTANCE_INDEX");
        }
    }

    @Override
    public void initActivityBaseView() {
        hideActionBarShadow();

        ViewGroup topContainer = findViewById(R.id.common_cotainer);
        WindowInsetsExtKt.applyTopInset(topContainer);

        setTitle(2131954368);

        // A new instance is made even when the fragment manager will restore the old one; in that
        // case loadDataOnCreate finds the container filled and does not add this instance.
        myInfoSettingFragment = new MyInfoSettingFragment();
    }

    @Override
    public void loadDataOnCreate() {
        fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores the previous fragments, so adding the
        // root again would put a second copy in the container.
        if(fragmentManager.findFragmentById(R.id.common_cotainer) == null)
            fragmentManager.beginTransaction().add(R.id.common_cotainer, myInfoSettingFragment).commit();

        // Restore the sub page that was open before the activity was recreated
        if(currentIndex > 0) {
            // Pops one restored entry so that re-showing the sub-page below does not stack it over
            // its own restored copy.
            if(fragmentManager.getBackStackEntryCount()>0) {
                fragmentManager.popBackStack();
            }
            // An index with no case here, such as 4 or 6, leaves the root page showing after the
            // pop while currentIndex keeps that value.
            switch (currentIndex) {
                case 2:
                    showAccountInfo();
                    break;
                case 1:
                    showNotifySetting();
                    break;
                case 3:
                    showAccountSecurity();
                    break;
                case 5:
                    showVipInfo();
                    break;
                case 7:
                    showFeedback();
                    break;
            }
        }
    }

    /**
     * Each show method runs the same steps: return if there is no fragment manager yet, record the
     * index, reuse or create the fragment, replace the container with it on a new back-stack
     * entry, run the transaction at once, then set the title.
     */
    public void showVipInfo() {
        if(fragmentManager == null)
            return;
        currentIndex = 5;
        if(vipInfoFragment == null)
            vipInfoFragment = new VipInfoFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.common_cotainer, vipInfoFragment);
        transaction.addToBackStack(null);
        transaction.commit();
        // Runs the commit synchronously, so the fragment is attached before the title changes and
        // before the method returns.
        fragmentManager.executePendingTransactions();
        setTitle(Global.getStringResource(2131953546));
    }

    public void showAccountSecurity() {
        if(fragmentManager == null)
            return;
        currentIndex = 3;
        if(accountSecurityFragment == null)
            accountSecurityFragment = new AccountSecurityFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.common_cotainer, accountSecurityFragment);
        transaction.addToBackStack(null);
        transaction.commit();
        fragmentManager.executePendingTransactions();
        setTitle(Global.getStringResource(2131954369));
    }

    public void showAccountInfo() {
        if(fragmentManager == null)
            return;
        currentIndex = 2;
        if(accountInfoFragment == null)
            accountInfoFragment = new GeneralSettingsFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.common_cotainer, accountInfoFragment);
        transaction.addToBackStack(null);
        transaction.commit();
        fragmentManager.executePendingTransactions();
        setTitle(Global.getStringResource(2131954377));
    }

    public void showFeedback() {
        if(fragmentManager == null)
            return;
        currentIndex = 7;
        // Built once through its factory and reused on later visits, like the other sub-page
        // fragments.
        if(feedbackFragment == null)
            feedbackFragment = FeedbackFragment.newInstance(null, false);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.common_cotainer, feedbackFragment);
        transaction.addToBackStack(null);
        transaction.commit();
        fragmentManager.executePendingTransactions();
        setTitle(Global.getStringResource(2131953550));
    }

    public void showNotifySetting() {
        if(fragmentManager == null)
            return;
        currentIndex = 1;
        if(notifySettingFragment == null)
            notifySettingFragment = new NotifySettingFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.common_cotainer, notifySettingFragment);
        transaction.addToBackStack(null);
        transaction.commit();
        fragmentManager.executePendingTransactions();
        setTitle(Global.getStringResource(2131953339));
    }

    public void openTermsPage() {
        // Joins the API base URL, the server name and security/terms with two joinPath calls, in
        // that order.
        String securityUrl = StringFormatUtils.joinPath(StringFormatUtils.joinPath(ServerConfig.getApiUrl(false), ServerConfig.getServerName()),"security/terms");
        Intent intent = new Intent(this, WebSafeBaseActivity.class);
        // Passes the URL, an action flag set to true and a localized string to the web activity as
        // extras.
        intent.putExtra("url", securityUrl);
        intent.putExtra("action", true);
        intent.putExtra("extra", Global.getStringResource(2131954396));
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Pops one sub-page and returns to the root state: index 0 and the same title resource set
        // in initActivityBaseView. With no fragment manager or an empty back stack, the default
        // back handling runs instead.
        if(fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            currentIndex = 0;
            setTitle(Global.getStringResource(2131954368));
        }
        else
            super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the open sub-page for getIntentDataInActivityBase to read back; with the root page
        // showing, the saved value is 0.
        outState.putInt("SAVE_INSTANCE_INDEX", currentIndex);
        super.onSaveInstanceState(outState);
    }

    /**
     * Social login results reach the security fragment only after it has been created by
     * showAccountSecurity; before that they are dropped.
     */
    @Override
    public void onLoginResult(AccessToken token, Exception exception) {
        if(accountSecurityFragment != null)
            accountSecurityFragment.onFacebookToken(token, exception);
    }

    /**
     * QQ result JSON is passed to the security fragment for binding, if that fragment exists.
     */
    @Override
    public void onQqResult(JSONObject obj) {
        if(accountSecurityFragment != null)
            accountSecurityFragment.bindQqAccount(obj);
    }

    /**
     * The WeChat code is likewise passed to the security fragment, or ignored when that fragment
     * does not exist.
     */
    @Override
    public void onWechatCodeReceived(String code) {
        if(accountSecurityFragment != null)
            accountSecurityFragment.bindWechatAccount(code);
    }
}
