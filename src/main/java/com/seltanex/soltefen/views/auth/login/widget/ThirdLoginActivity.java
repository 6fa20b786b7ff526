/*
 * Shows a bottom card offering email, QQ and Weibo login over a dimmed full-screen root, with the
 * card sliding in on create and animating out before the activity closes. Email hands off to
 * LoginWithMailActivity, while QQ and Weibo use the SNS base class's authorization and come back
 * through the two onSessionStateChange overrides. Each override sends the provider token, an
 * expiry in epoch seconds, the push token and the optional "invition" extra to UserServerFactory.
 * The reply goes to a callback from createLoginHandler, which records statistics and then either
 * finishes or redirects through LoadingActivity.
 */
package com.seltanex.soltefen.views.auth.login.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.base.activity.sns.SNSBaseActivity;
import com.seltanex.soltefen.client.PushUtils;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.seltanex.soltefen.repository.server.model.AuthUserModel;
import com.seltanex.soltefen.views.auth.loading.LoadingActivity;
import com.seltanex.soltefen.views.auth.loading.helper.LoginLogicHelper;
import com.seltanex.soltefen.views.auth.login.LoginWithMailActivity;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdLoginActivity extends SNSBaseActivity {

    /**
     * Full-screen dimmed backdrop; a tap on it is bound to clickCancelBtn, so tapping outside the
     * card closes the dialog.
     */
    @BindView(R.id.dialog_third_part_login_root)
    ViewGroup mRoot;
    /**
     * The panel that holds the login buttons and carries the enter and exit animations.
     */
    @BindView(R.id.dialog_third_part_login_card)
    ViewGroup mCard;

    @Override
    protected AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        return AppCompatBaseActivity.PendingTransitionStyle.AnimFade;
    }

    /**
     * Set once the exit animation starts and never reset, so repeated back presses or taps start
     * only one exit animation.
     */
    private boolean isBacking = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_third_part_login);
        hideActionBar();
        setStatusBarTransparent();

        // Bottom padding equal to the navigation bar height keeps the buttons above the bar, since
        // the status bar is made transparent.
        if(DeviceUtils.hasNavBar(this)){
            mCard.setPadding(0, 0, 0, DeviceUtils.getNavigationBarHeight(this));
        }
        mRoot.setBackgroundResource(R.drawable.black_60_drawable);

        showLaunchAnim();
        AppInstrumentation.onActivityCreateEnd();
    }

    @OnClick({R.id.login_with_email, R.id.login_with_qq, R.id.login_with_weibo})
    void clickLoginBtn(View v){
        switch (v.getId()){
            case R.id.login_with_email:
                LoginWithMailActivity.launchActivity(this, false, true);
                break;
            case R.id.login_with_weibo:
                loginWithWeibo();
                break;
            case R.id.login_with_qq:
                authorizeOnQQ();
                break;
        }
    }

    @OnClick({R.id.cancelTV, R.id.dialog_third_part_login_root})
    void clickCancelBtn(View v){
        onBackPressed();
    }

    private void showLaunchAnim(){
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.at_comment_dialog_enter);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mCard.setAlpha(1.0f);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The enter animation has no fill-after, so clearing it leaves the card at its
                // layout position.
                mCard.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mCard.startAnimation(anim);
    }

    @Override
    public void onBackPressed() {
        // A second back press during the exit animation is ignored.
        if(isBacking)
            return;

        isBacking = true;

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.at_comment_dialog_exit);
        // Fill-after keeps the card in its exited state until the activity finishes, so it does
        // not jump back into view.
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try{
                    // The real back handling runs only once the exit animation ends; anything it
                    // throws is printed rather than propagated.
                    ThirdLoginActivity.super.onBackPressed();
                }catch (Throwable e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mCard.startAnimation(anim);
    }

    @Override
    protected void onSessionStateChangeOnWeibo(Oauth2AccessToken accessToken) {
        // The SDK's expiry is in milliseconds, and dividing by 1000 sends seconds, the unit the QQ
        // path also sends.
        long timeIn = accessToken.getExpiresTime();
        String accessTokenStr = accessToken.getToken();

        showDataLoadProgressDialog();
        UserServerFactory.loginWithSNSAccountAuth(accessTokenStr, "weibo", timeIn/1000, PushUtils.getToke(), getIntent().getStringExtra("invition"), createLoginHandler("weibo"));
    }

    @Override
    protected void onSessionStateChangeOnQQ(JSONObject json) {
        try{
            // If either field is missing, the JSONException is caught and no login request is
            // sent.
            long expire = json.getLong("expires_in");
            String accessToken = json.getString("access_token");

            showWaitingUncancelDialog();
            // QQ gives a relative lifetime, so it is added to the current epoch second: at
            // 2,000,000 ms with expires_in 3600, expire is 2000 + 3600 = 5600.
            expire = System.currentTimeMillis()/1000 + expire;
            UserServerFactory.loginWithSNSAccountAuth(accessToken, "qq_connect", expire, PushUtils.getToke(), getIntent().getStringExtra("invition"), createLoginHandler("qq_connect"));
        }catch (JSONException e){
        }
    }

    /**
     * Also shows the uncancellable waiting dialog, so it is already up while the request is in
     * flight; loginType picks the statistics label and must be "qq_connect" or "weibo" for any
     * event to be recorded.
     */
    private THDataCallback<AuthUserModel> createLoginHandler(String loginType){
        showWaitingUncancelDialog();
        return new LoginLogicHelper().getLoginProcessCallback(this, loginType, new DataCallback<LoginLogicHelper>(){
            @Override
            public void dataLoadSuccess(LoginLogicHelper loginLogicHelper, Object... datas) {
                ThirdLoginActivity.this.showWaitingUncancelDialog();
                if("qq_connect".equals(loginType)){
                    THStatisticsUtils.recordEventOnlyToOurServer("oauth_authorized", "qq");
                }else if("weibo".equals(loginType)){
                    THStatisticsUtils.recordEventOnlyToOurServer("oauth_authorized", "weibo");
                }
                ThirdLoginActivity.this.showWaitingUncancelDialog();
                // A true result means the helper finished the login itself and this dialog just
                // closes; otherwise the user is stored and sent on through LoadingActivity.
                if(loginLogicHelper.processLoginLogicInPigVersion(ThirdLoginActivity.this)){
                    ThirdLoginActivity.this.showWaitingUncancelDialog();
                    finish();
                }
                else{
                    THStatisticsUtils.recordEventOnlyToOurServer("A_register_with_phone", "手机号登陆:E7");
                    LoadingActivity.setUserAndRedirect(ThirdLoginActivity.this);
                }
            }

            @Override
            public void dataLoadFail(Object... datas) {
                // Any other login type records no failure event.
                if("qq_connect".equals(loginType)){
                    THStatisticsUtils.recordEventOnlyToOurServer("oauth_failed", "qq", "server_failed");
                }else if("weibo".equals(loginType)){
                    THStatisticsUtils.recordEventOnlyToOurServer("oauth_failed", "weibo", "server_failed");
                }
            }
        });
    }

    public static void launchActivity(Context activity){
        Intent intent = new Intent(activity, ThirdLoginActivity.class);
        // Needed because the caller may pass a non-Activity Context, and starting an activity from
        // one requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Each lifecycle override wraps the super call in matching begin and end instrumentation
     * calls.
     */
    @Override
    protected void onRestart() {
        AppInstrumentation.onActivityRestartBegin(getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }

    @Override
    protected void onResume() {
        AppInstrumentation.onActivityResumeBegin(getClass().getName());
        super.onResume();
        AppInstrumentation.onActivityResumeEnd();
    }

    @Override
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }
}
