/*
 * Runs a third-party sign-in (Weibo, WeChat or QQ) chosen by the id in the "itemId" extra, or
 * hands off to email login, then closes itself. Each provider result callback shows a blocking
 * dialog and sends the token or code to UserApi with a callback from createLoginCallback. On
 * success that callback either hands the result to the phone-binding flow in MobVerifyHelper or
 * refreshes auth and routes onward. On failure it hides the dialog and finishes. The "from" extra,
 * stored in source, decides how a phone-binding result is passed on.
 */
package com.seltanex.soltefen.views.auth.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.base.activity.sns.SNSBaseActivity;
import com.seltanex.soltefen.repository.server.factory.UserApi;
import com.seltanex.soltefen.views.auth.loading.LoadingActivity;
import com.seltanex.soltefen.views.auth.loading.helper.LoginLogicHelper;
import com.raldevio.shop.R;

import com.seltanex.soltefen.views.auth.login.onekey.MobVerifyHelper;
import app.network.ServerCallback;
import app.support.EventLogger;
import analytics.EventTracker;
import notify.PushManager;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import org.json.JSONException;
import org.json.JSONObject;

public class TransparentThirdLoginActivity extends SNSBaseActivity {
    public String loginType;
    public String source;

    public static String getSource(TransparentThirdLoginActivity transparentThirdLoginActivity) {
        return transparentThirdLoginActivity.source;
    }

    /**
     * type should be one of the login view ids that onCreate switches on; any other value makes
     * the activity finish at once.
     */
    public static void launch(Context context, int type, String source) {
        context.startActivity(new Intent(context, TransparentThirdLoginActivity.class)
                .putExtra("itemId", type)
                .putExtra("from", source));
    }


    @Override
    public void onQqResult(JSONObject response) {
        showWaitingUncancelDialog();
        try {
            // expires_in is a relative lifetime in seconds, and it is turned into an absolute time
            // in seconds below. For example, a clock at 1000 s with expires_in 7200 sends 8200.
            long expires = response.getLong("expires_in");
            String token = response.getString("access_token");
            showWaitingUncancelDialog();
            UserApi.loginViaOthers(token, "qq_connect", System.currentTimeMillis() / 1000L + expires,
                    PushManager.getToken(), getIntent().getStringExtra("invition"), createLoginCallback("qq_connect"));
        } catch (JSONException e) {
        }

    }

    /**
     * 微信登录回调
     */
    @Override
    public void onWechatCodeReceived(String code) {
        showWaitingUncancelDialog();
        // The WeChat path sends only the authorization code, with no expiry, push token or
        // invitation.
        UserApi.loginWechat(code, createLoginCallback("wechat"));
    }

    /**
     * 微博登录回调
     */
    @Override
    public void onWeiboLoginSuccess(Oauth2AccessToken accessToken) {
        showWaitingUncancelDialog();
        long expires = accessToken.getExpiresTime();
        String token = accessToken.getAccessToken();
        showWaitingUncancelDialog();
        // The Weibo expiry time is divided by 1000 so the server gets seconds, as on the QQ path.
        UserApi.loginViaOthers(token, "weibo", expires / 1000L,
                PushManager.getToken(), getIntent().getStringExtra("invition"), createLoginCallback("weibo"));
    }

    private ServerCallback createLoginCallback(final String loginSource) {
        // Each login gets a fresh LoginLogicHelper; loginSource is captured so the success branch
        // can tag its tracking.
        return new LoginLogicHelper().getLoginProcessCallback(
                TransparentThirdLoginActivity.this,
                loginSource,
                new EventLogger() {

                    @Override
                    public void logEvent(Object result, Object[] newLabelValuesPair) {
                        LoginLogicHelper helper = (LoginLogicHelper) result;
                        handleLoginSuccess(helper, newLabelValuesPair);
                    }

                    @Override
                    public void logDefault(Object... newLabelValuesPair) {
                        // Any failure closes the page, so the user returns to whichever screen
                        // launched it.
                        hideProgressDialog();
                        EventTracker.trackFailureReasons("oauth_failed", "facebook", "server_failed");
                        TransparentThirdLoginActivity.this.finish();
                    }

                    /**
                     * Handle login success - called by LoginLogicHelper
                     *
                     * @param helper LoginLogicHelper instance from callback
                     * @param objects Additional objects from event (not used in this flow)
                     */
                    public void handleLoginSuccess(LoginLogicHelper helper, Object... objects) {
                        // Track OAuth success
                        EventTracker.trackFailureReasons(
                                "oauth_authorized",
                                loginSource,
                                helper.isRegister ? "register" : "login"
                        );

                        // 检查是否需要跳转到绑定手机页面
                        if (helper.toBindPhonePage) {

                            // 一键登录时将登录结果交给一键登录流程
                            if ("one_key_login".equals(source)) {
                                // A one-key-login launch receives helper.loginType as the operator
                                // token and AppState.pendingKey as the verify token, then
                                // setLoginResultAndNotify(false).
                                MobVerifyHelper mobVerifyHelper = MobVerifyHelper.INSTANCE;
                                mobVerifyHelper.setOperatorToken(helper.loginType);
                                mobVerifyHelper.setVerifyToken(AppState.pendingKey);
                                mobVerifyHelper.setLoginResultAndNotify(false);
                            } else {
                                // 否则只关闭一键登录页面
                                MobVerifyHelper.INSTANCE.finishOAuthPage();
                            }
                        } else {
                            // 不用绑定手机号
                            MobVerifyHelper.INSTANCE.cleanup();
                            LoadingActivity.refreshUserAuth();


                            // 调用 helper 处理后续流程（Pig 版本或正常流程）
                            if (!helper.processLoginLogicInPigVersion(TransparentThirdLoginActivity.this)) {
                                // 如果需要显示设置密码界面，则跳转到登录页面
                                if (helper.ifShowSetPasswordView()) {
                                    LoginActivity.startWithInvitation(TransparentThirdLoginActivity.this, "", true);

                                } else {
                                    // 跳转到loading页
                                    EventTracker.trackFailureEvent("A_register_with_phone", "手机号登陆:E7");
                                    LoadingActivity.routeToNextScreen(TransparentThirdLoginActivity.this);
                                }

                            }
                        }

                        // Reached on every success branch, so this transparent page never stays
                        // open after a login.
                        TransparentThirdLoginActivity.this.finish();
                    }

                }
        );
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes the status bar transparent so this otherwise invisible page does not change the
        // look of the screen below it.
        super.onCreate(savedInstanceState);
        // 设置透明状态栏
        ImmersionBar.with(this)
                .transparentStatusBar()
                .init();
        // A missing extra gives 0, which matches no case and finishes immediately.
        int id = getIntent().getIntExtra("itemId", 0);
        source = getIntent().getStringExtra("from");
        switch (id) {
            case R.id.txt_login_with_weibo:
                loginType = "weibo";
                EventTracker.trackUserEvent("login_cn_via_weibo");
                loginWeibo();
                break;
            case R.id.txt_login_with_wechat:
                loginType = "wechat";
                loginWechat();
                break;
            case R.id.txt_login_with_qq:
                loginType = "qq";
                EventTracker.trackUserEvent("login_cn_via_qq");
                loginQq();
                break;
            // Email login needs no provider callback, so the one-key page is closed and this
            // activity finishes right after starting it.
            case R.id.txt_login_with_email:
                loginType = "email";
                EventTracker.trackUserEvent("login_cn_via_email");
                loginWithMail();
                MobVerifyHelper.INSTANCE.finishOAuthPage();
                finish();
                break;
            default:
                finish();
        }
    }

    @Override
    public void onLoginFinished() {
        // Both ending callbacks finish after the base handling, so a cancelled provider dialog
        // also closes this page.
        super.onLoginFinished();
        finish();
    }

    @Override
    public void onLoginCanceled() {
        super.onLoginCanceled();
        finish();
    }
}
