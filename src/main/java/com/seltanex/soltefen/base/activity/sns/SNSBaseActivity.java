/*
 * Activity base that runs Facebook, QQ, WeChat and Weibo login plus Facebook sharing, and reports
 * outcomes through overridable hooks that do nothing here. Starting a Facebook, QQ, WeChat or
 * Weibo login records the platform in loginPlatform. onActivityResult uses that value to forward
 * the returned intent to the Facebook callback manager, the QQ SDK or the Weibo handler. WeChat
 * answers arrive through onResp instead. onCreate must run before any Facebook login or share,
 * because it creates callbackManager and registers both the login callback and shareCallback.
 */
package com.seltanex.soltefen.base.activity.sns;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.os.OperationCanceledException;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.SocialShareHelper;
import com.seltanex.soltefen.models.event.WechatLoginEvent;
import com.seltanex.soltefen.views.auth.login.LoginWithMailActivity;
import com.seltanex.soltefen.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.dialog.ToastUtils;
import app.network.ServerConfig;
import analytics.EventTracker;
import sns.QqAuthListener;
import org.greenrobot.eventbus.EventBus;
import view.Logger2;
import com.tencent.tauth.Tencent;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.SdkListener;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public abstract class SNSBaseActivity extends BaseActivityV2 implements FacebookCallback<LoginResult>, IWXAPIEventHandler {

    public ShareDialog shareDialog;
    public CallbackManager callbackManager;
    /**
     * Extra share listeners that shareCallback notifies after this activity's own hooks, in list
     * order.
     */
    public List<FacebookCallback> extraCallbacks;
    /**
     * The login flow in progress: facebook, qq_connect, weixin or weibo. onActivityResult routes
     * on this value, and a successful Facebook login clears it.
     */
    public String loginPlatform;
    /**
     * Created by doWeiboLogin; onActivityResult forwards results to it only once it exists.
     */
    public IWBAPI weiboSsoHandler;

    /**
     * onLoginCanceled signals user aborts and unavailable SDKs, while onLoginFinished signals
     * errors and unfinished logins.
     */
    public void onLoginCanceled() { }
    public void onLoginFinished() { }
    public void onLoginResult(AccessToken accessToken, Exception e) { }
    public void onFacebookFailure(FacebookException exception) { }
    public void onShareSuccess(Sharer.Result result) { }
    public void onShareError(FacebookException error) { }
    public void onQqResult(JSONObject jsonObject) { }
    public void onWeiboLoginSuccess(Oauth2AccessToken oauth) { }
    public void onWechatCodeReceived(String code) { }

    @Override
    public int onCreateBase() {
        return 0;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    protected void initActivityBaseView() {

    }

    @Override
    protected void loadDataOnCreate() {

    }

    /**
     * Delivers the token only while a Facebook login started by loginFacebook is pending, then
     * clears loginPlatform so a repeated callback is ignored.
     */
    @Override
    public void onSuccess(LoginResult loginResult) {
        AccessToken accessToken = loginResult.getAccessToken();
        Logger2.logVerbose("onSessionStateChangeOnFacebook", "session");

        if(loginPlatform == "facebook") {
            loginPlatform = null;
            onLoginResult(accessToken, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are routed only while a login is pending. weixin has no case here because its
        // answer comes through onResp.
        if(!TextUtils.isEmpty(loginPlatform)) {
            switch (loginPlatform) {
                case "facebook":
                    // The callback manager must see the result first. Afterwards, a missing or
                    // expired current token means the login did not complete, so the user is asked
                    // to retry and the flow ends.
                    callbackManager.onActivityResult(requestCode, resultCode, data);
                    AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
                    if (currentAccessToken == null || currentAccessToken.isExpired()) {
                        ToastUtils.showToastRes(R.string.retry_facebook_login_text);
                        hideProgressDialog();
                        onLoginFinished();
                    }
                    break;
                case "qq_connect":
                    // request code of the QQ login
                    if (requestCode == 11101) {
                        if (resultCode == Activity.RESULT_OK) {
                            // QqAuthListener handles success; these overrides add the end-of-flow
                            // hooks for error and cancel.
                            Tencent.handleResultData(data, new QqAuthListener(this) {
                                @Override
                                public void onError(com.tencent.tauth.UiError uiError) {
                                    super.onError(uiError);
                                    onLoginFinished();
                                }

                                @Override
                                public void onCancel() {
                                    super.onCancel();
                                    onLoginCanceled();
                                }
                            });
                        } else {
                            onLoginCanceled();
                        }
                    }
                    break;
                case "weibo":
                    if (weiboSsoHandler != null) weiboSsoHandler.authorizeCallback(this, requestCode, resultCode, data);
                    break;
            }
        }
    }

    /**
     * A cancelled Facebook login passes an OperationCanceledException to onLoginResult, then calls
     * onLoginCanceled. Unlike onSuccess, this does not check loginPlatform.
     */
    @Override
    public void onCancel() {
        EventTracker.trackFailureReasons("oauth_failed", "facebook", "canceled");
        onLoginResult(null, new OperationCanceledException());
        onLoginCanceled();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callbackManager = CallbackManager.Factory.create();
        extraCallbacks = new ArrayList<>();

        // A failure to create the ShareDialog is swallowed, leaving shareDialog null so that
        // shareCallback is not registered.
        try {
            shareDialog = new ShareDialog(this);
        } catch (Throwable e) {
        }
        if (shareDialog != null) {
            shareDialog.registerCallback(callbackManager, shareCallback);
        }
        // Registering this activity routes Facebook login results to onSuccess, onCancel and
        // onError; a failed registration is ignored.
        try {
            LoginManager.getInstance().registerCallback(callbackManager, this);
        } catch (Exception exc) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears WXEntryActivity's event handler once this activity is destroyed.
        WXEntryActivity.setEventHandler(null);
    }

    @Override
    public void onError(FacebookException exception) {
        EventTracker.trackFailureReasons("oauth_failed", "facebook", "failed");
        Logger2.logVerbose("facebook callbackManager", "exception"+exception.getMessage());
        onLoginResult(null, exception);

        ToastUtils.showToastText("Facebook:" + exception.getMessage());
        onLoginFinished();
    }

    /**
     * Only auth responses are handled. A response with state soltefen_wechat_login and errCode 0
     * passes its code to the hook and posts a WechatLoginEvent on EventBus; any other result
     * cancels. For any other state, errCode -1 is tracked as failed and every other code as
     * canceled.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp instanceof SendAuth.Resp) {
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;
            if ("soltefen_wechat_login".equals(resp.state)) {
                if (resp.errCode == 0) {
                    onWechatCodeReceived(resp.code);
                    EventBus.getDefault().post(new WechatLoginEvent(resp.code));
                } else {
                    Logger2.logInfo("微信登录失败");
                    onLoginCanceled();
                }
            } else {
                onLoginCanceled();
                if (baseResp.errCode == -1) {
                    EventTracker.trackFailureReasons("oauth_failed", "wechat", "failed");
                } else {
                    EventTracker.trackFailureReasons("oauth_failed", "wechat", "canceled");
                }
            }
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * Listener for shareDialog. Each outcome calls this activity's hook first, then each entry of
     * extraCallbacks in order. The null test sits in every loop condition, so an unset list simply
     * skips the fan-out.
     */
    public final FacebookCallback shareCallback = new FacebookCallback() {

		@Override
		public void onSuccess(final Object result) {

			handleShareSuccess((Sharer.Result) result);
		}

		public void handleShareSuccess(final Sharer.Result result) {
			onShareSuccess(result);

			Logger2.logError("dialogCallback", "Success!"+result);
			for(int i = 0; extraCallbacks != null && i < extraCallbacks.size(); ++i) {
				extraCallbacks.get(i).onSuccess(result);
			}
		}

		// A cancelled share is reported both as a Facebook failure and as a cancelled login.
		@Override
		public void onCancel() {
			onFacebookFailure(new FacebookException("Canelled"));
			onLoginCanceled();
			for(int i = 0; extraCallbacks != null && i < extraCallbacks.size(); ++i) {
				extraCallbacks.get(i).onCancel();
			}
		}

		@Override
		public void onError(final FacebookException error) {
			onShareError(error);

			onLoginFinished();
			Logger2.logError("dialogCallback", String.format("Error: %s", error.toString()));
			for (int i = 0; extraCallbacks != null && i < extraCallbacks.size(); ++i) {
				extraCallbacks.get(i).onError(error);
			}
		}

	};

    /**
     * Checks whether the Facebook app's ProxyAuth activity resolves; any error counts as not
     * installed.
     */
    public final boolean isFacebookAppInstalled() {
        boolean ret = false;
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.facebook.katana", "com.facebook.katana.ProxyAuth"));
            ret = getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
        } catch (Throwable tr) {
        }
        return ret;
    }

    /**
     * Throwables that are not Exceptions are wrapped in a RuntimeException so onLoginResult always
     * receives an Exception. The tracked detail carries the class name, for example
     * start_failed:ActivityNotFoundException.
     */
    public final void onLoginStartFailed(Throwable e) {
        String detail = "start_failed:" + e.getClass().getSimpleName();
        EventTracker.trackFailureReasons("oauth_failed", "facebook", detail);
        onLoginResult(null, e instanceof Exception ? (Exception) e : new RuntimeException(e));
        onLoginFinished();
    }

    public void loginFacebook() {
        loginPlatform = "facebook";
        // An existing token is logged out first, so every call starts a fresh login.
        if (AccessToken.getCurrentAccessToken() != null) {
            try {
                LoginManager.getInstance().logOut();
            } catch (Throwable e) {
            }
        }
        LoginManager loginManager = LoginManager.getInstance();
        // Without the app only the web flow is used; with it, native login is tried with a web
        // fallback.
        if (!isFacebookAppInstalled()) {
            loginManager.setLoginBehavior(LoginBehavior.WEB_ONLY);
        } else {
            loginManager.setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
        }
        try {
            loginManager.logInWithReadPermissions(this, Arrays.asList("email", "public_profile"));
        } catch (ActivityNotFoundException e) {
            try {
                loginManager.setLoginBehavior(LoginBehavior.WEB_ONLY);
                loginManager.logInWithReadPermissions(this, Arrays.asList("email", "public_profile"));
            } catch (Throwable t) {
                onLoginStartFailed(t instanceof ActivityNotFoundException ? (ActivityNotFoundException) t : e);
            }
        } catch (Throwable e) {
            onLoginStartFailed(e);
        }
    }

    public void loginQq() {
        doQqLogin();
    }

    public void loginWechat() {
        doWechatLogin();
    }

    /**
     * Weibo login is tried only when SocialShareHelper reports sharing as enabled. Both the
     * disabled case and any start error show the same toast and cancel.
     */
    public void loginWeibo() {
        if (SocialShareHelper.isShareEnabled()) {
            try {
                doWeiboLogin();
            } catch (Exception e) {
                ToastUtils.showToastRes(R.string.toast_cant_initial_wb);
                onLoginCanceled();
            }
        } else {
            ToastUtils.showToastRes(R.string.toast_cant_initial_wb);
            onLoginCanceled();
        }
    }

    public void loginWithMail() {
        LoginWithMailActivity.launch(this, false, true);
    }

	/**
	 * Permission scope passed to tencent.login.
	 */
	public final String userInfoScope = "get_simple_userinfo";
    public void doQqLogin() {
        // Set before the SDK check, so qq_connect stays recorded even when a missing SDK ends in
        // onLoginCanceled.
        loginPlatform = "qq_connect";
        Tencent tencent = SocialShareHelper.tencentApi;
        if(tencent != null) {
            tencent.login(this, userInfoScope, new QqAuthListener(this) {
                @Override
                public void onError(com.tencent.tauth.UiError uiError) {
                    super.onError(uiError);
                    onLoginFinished();
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                    onLoginCanceled();
                }
            });
        } else {
            ToastUtils.showToastText(getString(R.string.toast_cant_initial_qq));
            onLoginCanceled();
        }
    }

    /**
     * Ends with a cancel when WeChat is not installed or the SDK call throws; otherwise the code
     * arrives later through onResp.
     */
    public void doWechatLogin() {
        loginPlatform = "weixin";
        if(!DensityUtils.isWeChatInstalled()) {
            ToastUtils.showToastRes(R.string.toast_wechat_not_installed);
            onLoginCanceled();
        } else {
            EventTracker.trackUserEvent("login_cn_via_wechat");
            try {
                SocialShareHelper.wechatLogin(this);
            } catch (Exception e) {
                ToastUtils.showToastText("微信初始化错误");
                onLoginCanceled();
            }
        }
    }

    /**
     * Keeps the Weibo API in weiboSsoHandler so onActivityResult can forward to it, then registers
     * the app asynchronously. authorize is called only from onInitSuccess. AuthInfo uses
     * ServerConfig.getWebUrl(false) as the redirect URL and requests the email scope.
     */
    public void doWeiboLogin() {
        loginPlatform = "weibo";
        try {
            AuthInfo authInfo = new AuthInfo(this,"YOUR_WEIBO_APP_KEY", ServerConfig.getWebUrl(false), "email");
            weiboSsoHandler = WBAPIFactory.createWBAPI(this);

            weiboSsoHandler.registerApp(this, authInfo, new SdkListener() {
                    @Override
                    public void onInitFailure(Exception e) {
                        // Same outcome as an exception while starting the Weibo login.
                        Logger2.logInfo("WB:" + e);
                        onLoginCanceled();
                    }

                    @Override
                    public void onInitSuccess() {
                        weiboSsoHandler.authorize(SNSBaseActivity.this, new WbAuthListener() {
                            @Override
                            public void onError(UiError wbConnectErrorMessage) {
                                EventTracker.trackFailureReasons("oauth_failed", "weibo", "failed");
                                ToastUtils.showToastText(wbConnectErrorMessage.errorMessage);
                                onLoginFinished();
                            }

                            @Override
                            public void onComplete(Oauth2AccessToken auth2) {
                                // A completed but invalid session ends the flow without calling
                                // the success hook.
                                if (auth2.isSessionValid()) {
                                    onWeiboLoginSuccess(auth2);
                                } else {
                                    onLoginFinished();
                                }
                            }

                            @Override
                            public void onCancel() {
                                EventTracker.trackFailureReasons("oauth_failed", "weibo", "canceled");
                                onLoginCanceled();
                            }
                        });
                    }
                });
        } catch (Exception e) {
            Logger2.logInfo("WB:" + e);
            onLoginCanceled();
        }
    }
}
