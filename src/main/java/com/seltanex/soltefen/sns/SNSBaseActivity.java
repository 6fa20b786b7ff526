/*
 * Base activity for social sign-in with Weibo, QQ, WeChat and Facebook, plus Facebook sharing.
 * Subclasses start a login through the authorizeOn methods or the loginWith wrappers. Each SDK
 * sends its result back through onActivityResult, the WeChat onResp handler or the Facebook
 * callbacks. That result then reaches one of the protected onSessionStateChangeOn hooks, which
 * subclasses override. onCreate must run first, because it builds the CallbackManager that
 * onActivityResult feeds and the list that registerFacebookCallback fills.
 */
package com.seltanex.soltefen.sns;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.os.OperationCanceledException;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.events.WechatLoginEvent;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.widgets.THToast;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public abstract class SNSBaseActivity extends ActivityBase implements FacebookCallback<LoginResult>, IWXAPIEventHandler {
    /**
     * Set by authorizeOnFacebook and cleared by the next onSuccess, so a login success reaches the
     * hook only when a login was started from this activity.
     */
    protected boolean needAuthFacebook = false;
    public CallbackManager callbackManager;
    public ShareDialog shareDialog;
    /**
     * Registered on shareDialog in onCreate. Each outcome first goes to the overridable
     * onFacebookDialog hook, then to every registered share callback in the order they were added.
     */
    private FacebookCallback<Sharer.Result> shareFBCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onSuccess(Sharer.Result result) {
            onFacebookDialogComplete(result);
            LogHelper.e("dialogCallback", "Success!"+result);
            // The null check sits in the loop condition, so nothing is notified until onCreate has
            // created the list.
            for(int i=0; facebookCallbackList!=null && i<facebookCallbackList.size(); i++)
                facebookCallbackList.get(i).onSuccess(result);
        }

        @Override
        public void onCancel() {
            onFacebookDialogCancel(new FacebookException("Canelled"));
            for(int i=0; facebookCallbackList!=null && i<facebookCallbackList.size(); i++)
                facebookCallbackList.get(i).onCancel();
        }

        @Override
        public void onError(FacebookException error) {
            onFacebookDialogError(error);
            LogHelper.e("dialogCallback", String.format("Error: %s", error.toString()));
            for(int i=0; facebookCallbackList!=null && i<facebookCallbackList.size(); i++)
                facebookCallbackList.get(i).onError(error);
        }
    };

    public List<FacebookCallback<Sharer.Result>> facebookCallbackList;

    /**
     * Set only inside authorizeOnWeibo; while it is null, onActivityResult does not forward
     * anything to Weibo.
     */
    private SsoHandler mSsoHandler;

    /**
     * Permission scope passed to the QQ login call in authorizeOnQQ.
     */
    private String SCOPE = "get_simple_userinfo";

    protected void onFacebookDialogComplete(Sharer.Result value){

    }

    protected void onFacebookDialogCancel(FacebookException exception){

    }

    protected void onFacebookDialogError(FacebookException exception){

    }

    protected void onSessionStateChangeOnFacebook(AccessToken session, Exception exception){

    }

    protected void onSessionStateChangeOnWeibo(Oauth2AccessToken Token){

    }

    protected void onSessionStateChangeOnQQ(JSONObject qq_token){

    }

    protected void onSessionStateChangeOnWechat(String code){

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook manager first, whatever the request code, which
        // depends on onCreate having created callbackManager.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        // QQ results are handled only for the SDK's login request code with an OK result, so a
        // cancelled QQ login never reaches BaseUiListener through this path.
        if(requestCode == com.tencent.connect.common.Constants.REQUEST_LOGIN &&
                resultCode == com.tencent.connect.common.Constants.ACTIVITY_OK){
            Tencent.handleResultData(data, new BaseUiListener(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the share dialog and LoginManager registration, because both of them
        // register against it.
        callbackManager = CallbackManager.Factory.create();
        facebookCallbackList = new ArrayList<>();
        // If ShareDialog construction throws, the error is swallowed and shareDialog stays null.
        // The share callback is then never registered, so share outcomes reach neither the hooks
        // nor the listeners.
        try {
            shareDialog = new ShareDialog(this);
        }catch(Throwable ex ){}
        if (null != shareDialog) {
            shareDialog.registerCallback(callbackManager, shareFBCallback);
        }
        // The activity itself is the login callback, receiving the onSuccess, onCancel and onError
        // calls below.
        LoginManager.getInstance().registerCallback(callbackManager, this);
    }

    @Override
    protected void loadDataOnCreate() {

    }

    @Override
    protected void initActivityBaseView() {

    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public int onCreateBase() {
        return 0;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        AccessToken accessToken = loginResult.getAccessToken();
        LogHelper.v("onSessionStateChangeOnFacebook", "session");
        // With no pending request the success is only logged. For example, a second onSuccess
        // after the flag was cleared leaves the hook uncalled.
        if(needAuthFacebook) {
            needAuthFacebook = false;
            onSessionStateChangeOnFacebook(accessToken, null);
        }
    }

    @Override
    public void onCancel() {
        // Cancel and error are passed on with a null token whether or not needAuthFacebook is set.
        onSessionStateChangeOnFacebook(null, new OperationCanceledException());
    }

    @Override
    public void onError(FacebookException exception) {
        LogHelper.v("facebook callbackManager", "exception" + exception.getMessage());
        onSessionStateChangeOnFacebook(null, exception);
        THToast.show("Facebook:" + exception.getMessage());
    }

    public void loginWithWeibo() {
        // An unsupported device and an exception escaping authorizeOnWeibo both show the same
        // toast. authorizeOnWeibo catches its own exceptions and only logs them.
        if (SNSShareHelper.supportWeiBoShare()) {
            try {
                authorizeOnWeibo();
            } catch (Exception e) {
                THToast.show(R.string.notHaveWeibo);
            }
        } else {
            THToast.show(R.string.notHaveWeibo);
        }
    }

    public void authorizeOnWeibo() {
        try {
            // The SDK is installed with the auth info before the handler
            // is created. mSsoHandler is kept so onActivityResult can hand back the result.
            AuthInfo weiboAuth = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", THNetworkHelper.getWebServerUrl(false), "email");
            WbSdk.install(this, weiboAuth);
            mSsoHandler = new SsoHandler(this);
            mSsoHandler.authorizeClientSso(new AuthDialogListener());
        } catch (Exception ex) {
            LogHelper.e("WB:" + ex);
        }
    }

    public void loginWithQQ() {
        authorizeOnQQ();
    }

    /**
     * QQ登录
     */
    public void authorizeOnQQ() {
        // mTencent is a static field of SNSShareHelper and must be initialised before this call.
        // The listener wraps this activity so the token comes back to onSessionStateChangeOnQQ.
        SNSShareHelper.mTencent.login(this, SCOPE, new BaseUiListener(this));
    }

    /**
     * wechat登录
     */
    public void loginWithWechat() {
        authorizeOnWechat();
    }

    public void authorizeOnWechat() {
        try {
            // A failure while starting the WeChat request becomes a toast; the result itself
            // arrives later through onResp.
            SNSShareHelper.wechatLogin(this);
        } catch (Exception ex) {
            THToast.show("微信初始化错误");
        }
    }

    public void authorizeOnFacebook() {
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "user_friends", "public_profile"));
        // Asks for the email, user_friends and public_profile read permissions, and marks the
        // result as one onSuccess should pass on.
        needAuthFacebook = true;
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp instanceof SendAuth.Resp) {
            SendAuth.Resp sendResp = (SendAuth.Resp) baseResp;
            // Only auth responses tagged with this state are handled, which keeps other SendAuth
            // responses out of the login flow.
            if ("soltefen_wechat_login".equals(sendResp.state)) {
                // An errCode of 0 means success. The code is then given both to the subclass hook
                // and, through EventBus, to any subscriber of WechatLoginEvent.
                if (sendResp.errCode == 0) {
                    onSessionStateChangeOnWechat(sendResp.code);
                    EventBus.getDefault().post(new WechatLoginEvent(sendResp.code));
                }else{
                    LogHelper.e("微信登录失败");
                }
            }
        }
    }

    /**
     * Weibo SSO listener: on success a token with an invalid session is dropped, cancel does
     * nothing, and a failure shows the SDK's error message.
     */
    class AuthDialogListener implements WbAuthListener {
        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            if (token.isSessionValid()) {
                onSessionStateChangeOnWeibo(token);
            }
        }

        @Override
        public void cancel() {
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            THToast.show(errorMessage.getErrorMessage());
        }
    }

    /**
     * Ignores null, callbacks already present by equals, and any call made before onCreate has
     * created the list.
     */
    public void registerFacebookCallback(FacebookCallback<Sharer.Result> callback){
        if(null == callback) return;
        if(null != facebookCallbackList && !facebookCallbackList.contains(callback)){
            facebookCallbackList.add(callback);
        }
    }

    public void unregisterFacebookCallback(FacebookCallback<Sharer.Result> callback){
        if(null == callback) return;
        // Removal compares by equals, matching the duplicate check in registerFacebookCallback.
        if(null != facebookCallbackList && facebookCallbackList.contains(callback)){
            facebookCallbackList.remove(callback);
        }
    }
}
