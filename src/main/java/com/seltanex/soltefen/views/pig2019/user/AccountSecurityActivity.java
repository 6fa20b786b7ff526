package com.seltanex.soltefen.views.pig2019.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.AccessToken;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.sns.SNSBaseActivity;
import com.seltanex.soltefen.helper.ext.WindowInsetsExtKt;
import com.seltanex.soltefen.views.my_info.account_security.AccountSecurityFragment;

import org.json.JSONObject;

/**
 * The account security page of the "me" tab (bound phone and e-mail, password, app lock) as a
 * screen of its own: it hosts {@link AccountSecurityFragment}, the page the settings screen shows
 * under the same title. Like the settings screen it is an SNS host, so the page's Facebook, QQ and
 * WeChat rows log in through it and their results are handed on to the page.
 */
public class AccountSecurityActivity extends SNSBaseActivity {

    private static final String FRAGMENT_TAG = "account_security";

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, AccountSecurityActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Context context) {
        launchActivity(context);
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
    }

    @Override
    public int onCreateBase() {
        // The page is the fragment's; the activity only gives it a container.
        return 0;
    }

    @Override
    public void initActivityBaseView() {
        FrameLayout container = new FrameLayout(this);
        // A fixed id, so a fragment restored after recreation finds its container again.
        container.setId(R.id.common_cotainer);
        setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WindowInsetsExtKt.applyTopInset(container);
        setTitle(Global.getStringResource(2131954369));
    }

    @Override
    public void loadDataOnCreate() {
        if (getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.common_cotainer, new AccountSecurityFragment(), FRAGMENT_TAG)
                    .commitAllowingStateLoss();
        }
    }

    private AccountSecurityFragment page() {
        return (AccountSecurityFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
    }

    @Override
    public void onLoginResult(AccessToken token, Exception exception) {
        if (page() != null)
            page().onFacebookToken(token, exception);
    }

    @Override
    public void onQqResult(JSONObject obj) {
        if (page() != null)
            page().bindQqAccount(obj);
    }

    @Override
    public void onWechatCodeReceived(String code) {
        if (page() != null)
            page().bindWechatAccount(code);
    }
}
