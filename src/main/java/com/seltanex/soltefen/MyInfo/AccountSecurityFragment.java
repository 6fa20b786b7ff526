/*
 * Shows the account security screen, with linked social logins (Facebook, QQ, WeChat, Weibo),
 * phone, email, password and app lock, and lets the user link or unlink each one. On create it
 * reads the cached authentications model through ThreadHelper.runOnPrimeThread and asks the server
 * for notification settings; the `handler` callback replaces `authModel`, saves it and redraws the
 * login rows. Taps either unlink through `mDealRemoveuth` or start platform authorization on the
 * host activity. The `onSessionStateChangeOn*` methods then send the token to the server, and
 * `dealAuthSNSPlatformModelCallback` merges the result into `authModel`. Work off the main thread
 * reaches the UI only through `ThisHandler` messages or runOnUIThread, and the host must be both
 * an SNSBaseActivity and a MyInfoSettingActivity for the casts in `onClick`.
 */
package com.seltanex.soltefen.MyInfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.models.AuthenticationsModel;
import com.seltanex.soltefen.provider.UserProvider;
import com.seltanex.soltefen.server.factory.UserServerFactory;
import com.seltanex.soltefen.server.model.AuthSNSPlatformModel;
import com.seltanex.soltefen.server.model.NotificationSettingModel;
import com.seltanex.soltefen.sns.SNSBaseActivity;
import com.seltanex.soltefen.views.ChangePasswordActivity;
import com.seltanex.soltefen.views.SetAppLockActivity;
import com.seltanex.soltefen.views.SetSavedAppLockActivity;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase;
import com.seltanex.soltefen.widgets.THToast;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.soltefen.thcommon.thread.ThreadHelper;

import velvenor.freedom.os.executor.BackTaskEngine;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.client.Response;

public class AccountSecurityFragment extends FragmentBase implements View.OnClickListener{
	/**
	 * Null until the first load completes; click branches check it, but `canUnbindPhone` and
	 * `mDealRemoveuth` read it directly.
	 */
	private AuthenticationsModel authModel;
	private TextView fbAccountTV, mobileAccountTV, wxAccountTV, wbAccountTV, emailAccountTV, qqAccountTV;
	private TextView passwordTV;
	
	private TextView fbConnectBtn, mobileConnectBtn, wxConnectBtn, wbConnectBtn, qqConnectBtn, emailConnectBtn;

	private LinearLayout changePwdBtn;
	private LinearLayout appLockBtn;
	private TextView appLockStateTV;

	@Override
	protected void getIntentDataInActivityBase(Bundle b) {
	}

	@Override
	protected void initActivityBaseView() {
		changePwdBtn = findLinearLayoutById(R.id.myinfo_accountS_changePwdBtn, this);
		passwordTV =findTextViewById(R.id.txt_password);
		appLockBtn = findLinearLayoutById(R.id.myinfo_accountS_appLockBtn, this);
		appLockStateTV = findTextViewById(R.id.myinfo_accountS_appLockTV);
		
		fbAccountTV = findTextViewById(R.id.myinfo_accountS_FBTV);
		wxAccountTV = findTextViewById(R.id.myinfo_accountS_WXTV);
		qqAccountTV = findTextViewById(R.id.myinfo_accountS_QQTV);
		wbAccountTV = findTextViewById(R.id.myinfo_accountS_WBTV);
		mobileAccountTV = findTextViewById(R.id.myinfo_accountS_MOBILETV);
		emailAccountTV = findTextViewById(R.id.myinfo_accountS_EMAILTV);
		
		fbConnectBtn = findTextViewById(R.id.myinfo_accountS_FBBtn, this);
		wxConnectBtn = findTextViewById(R.id.myinfo_accountS_WXBtn, this);
		qqConnectBtn = findTextViewById(R.id.myinfo_accountS_QQBtn, this);
		wbConnectBtn = findTextViewById(R.id.myinfo_accountS_WBBtn, this);
		mobileConnectBtn = findTextViewById(R.id.myinfo_accountS_MOBILEBtn, this);
		emailConnectBtn = findTextViewById(R.id.myinfo_accountS_EMAILBtn, this);
		
		freshPasswordText();
		// Overseas accounts get only the Facebook row; every other account gets the phone, WeChat,
		// QQ and Weibo rows instead.
		if(Global.isOverseaAccount()){
            findLinearLayoutById(R.id.accountsecurity_fbBtn, this).setVisibility(View.VISIBLE);
        }else{
            findLinearLayoutById(R.id.phone_layout, this).setVisibility(View.VISIBLE);
            findLinearLayoutById(R.id.accountsecurity_wechatBtn, this).setVisibility(View.VISIBLE);
            findLinearLayoutById(R.id.accountsecurity_qqBtn, this).setVisibility(View.VISIBLE);
            findLinearLayoutById(R.id.accountsecurity_weiboBtn, this).setVisibility(View.VISIBLE);
        }
		// Passes this fragment as the second argument so taps on the whole email row reach the
		// EMAILRoot case in `onClick`; the row's visibility is left as the layout sets it.
		findLinearLayoutById(R.id.myinfo_accountS_EMAILRoot, this);
	}
	
	private DataCallback<NotificationSettingModel> handler = new DataCallback<NotificationSettingModel>() {
		@Override
		public void dataLoadSuccess(NotificationSettingModel obj, Object... ext) {
			// Replaces the cached model read in `loadDataOnCreate` with the server's list, so the
			// server wins over local state.
			authModel = new AuthenticationsModel(obj.authentications);
			// Saving is handed to BackTaskEngine so the write does not run on the thread that
			// delivered this callback.
			BackTaskEngine.getInstance().submit(new Runnable() {
				@Override
				public void run() {
					authModel.saveAuthenticationsModel();
				}
			});
			logoutSNS(authModel);
			refreshSNSAuth();
			hideProgressDialog();
		}

		@Override
		public void dataLoadFail(Object... obj) {
			hideProgressDialog();
		}
	
	};

	
	@Override
	protected void loadDataOnCreate() {	
		// Created before the runnable so the runnable can post to it; the handler runs
		// `refreshSNSAuth` on the thread that calls `loadDataOnCreate`.
		thisHandler = new ThisHandler();
		
		ThreadHelper.runOnPrimeThread(new Runnable() {
			
			@Override
			public void run() {
				// The cached model is loaded first so the rows can be drawn at once, before the
				// server reply reaches `handler`.
				authModel = AuthenticationsModel.getAuthenticationsModel();
				UserServerFactory.getNotificationSettings(handler);
				// `onDestroy` nulls the handler, so this check stops a post after the fragment is
				// gone.
				if(thisHandler != null)
					thisHandler.sendEmptyMessage(HANDLER_REFRESH_SNS);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.accountsecurity_fbBtn:
		case R.id.myinfo_accountS_FBBtn:
			// Unlinking Facebook is refused with a toast when the user has no email; the other
			// platforms have no such check.
			if(authModel != null && authModel.haveAccountByPlat("facebook")){
				if(TextUtils.isEmpty(UserProvider.getUser().email)){
					THToast.show(R.string.prompt_modify_fail);
					break;
				}
				mDealRemoveuth("facebook");
			}
			else{
				((SNSBaseActivity)mActivity).authorizeOnFacebook();
			}
			break;
		case R.id.accountsecurity_qqBtn:
		case R.id.myinfo_accountS_QQBtn:
			if (authModel == null || !authModel.haveAccountByPlat("qq_connect")) {
				((SNSBaseActivity) mActivity).authorizeOnQQ();
			} else {
				mDealRemoveuth("qq_connect");
			}
			break;
		case R.id.accountsecurity_wechatBtn:
		case R.id.myinfo_accountS_WXBtn:
			if(authModel != null && authModel.haveAccountByPlat("wechat")) {
				mDealRemoveuth("wechat");
			} else {
				((SNSBaseActivity)mActivity).authorizeOnWechat();
			}
			
			break;
		case R.id.accountsecurity_weiboBtn:
		case R.id.myinfo_accountS_WBBtn:
			if(authModel != null && authModel.haveAccountByPlat("weibo")){
				mDealRemoveuth("weibo");
			}
			else{
				// Weibo authorization starts only when SNSShareHelper reports Weibo support;
				// otherwise a toast is shown and nothing is linked.
				if(SNSShareHelper.supportWeiBoShare()){
					((SNSBaseActivity)mActivity).authorizeOnWeibo();
				}else{
					THToast.show(R.string.notHaveWeibo);
				}				
			}
			break;
		case R.id.myinfo_accountS_EMAILBtn:
		case R.id.myinfo_accountS_EMAILRoot:
			((MyInfoSettingActivity)getActivity()).loadBindEmailActivity();
			break;
		case R.id.phone_layout:
		case R.id.myinfo_accountS_MOBILEBtn:
			// Tells the phone screen whether the unbind option may be offered.
			boolean canUnbindPhone = canUnbindPhone();
			((MyInfoSettingActivity)getActivity()).loadBindPhoneActivity(canUnbindPhone);
			break;
		case R.id.myinfo_accountS_appLockBtn:
			// An empty stored lock means none is set yet, so the setup screen opens; otherwise the
			// screen for the saved lock opens.
			if(TextUtils.isEmpty(Global.getAppLock())) {
				startActivity(new Intent(getActivity(), SetAppLockActivity.class));
			}else {
				startActivity(new Intent(getActivity(), SetSavedAppLockActivity.class));
			}
			break;
		case R.id.myinfo_accountS_changePwdBtn:
			startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
			break;
		}
	}

	/**
	 * Allows unbinding the phone only if one is set and another login remains: an email or any of
	 * the four platforms. Example: phone set, no email, WeChat linked gives true; phone set with
	 * nothing else gives false.
	 */
	private boolean canUnbindPhone(){
		if(TextUtils.isEmpty(UserProvider.getUser().phone)){
			return false;
		}
		if(!TextUtils.isEmpty(UserProvider.getUser().email))
			return true;
		if(authModel.haveAccountByPlat("qq_connect"))
			return true;
		if(authModel.haveAccountByPlat("facebook"))
			return true;
		if(authModel.haveAccountByPlat("wechat"))
			return true;
		if(authModel.haveAccountByPlat("weibo"))
			return true;
		
		return false;
	}
	
	private void freshPasswordText(){
		// The change-password row is hidden only when the user has no phone, no email and no
		// password; the label reads "change" when a password exists and "set" otherwise.
		boolean hide = TextUtils.isEmpty(UserProvider.getUser().phone)
				&& TextUtils.isEmpty(UserProvider.getUser().email)
				&& !UserProvider.getUser().havePassword();
		changePwdBtn.setVisibility(hide?View.GONE:View.VISIBLE);
		passwordTV.setText(ResourceUtils.getString(UserProvider.getUser().havePassword()?R.string.setting_change_password:R.string.set_password));
	}
	
	@Override
	public int onCreateBase() {
		return R.layout.myinfo_accountsecurity_fragment;
	}

	/**
	 * The only message code `ThisHandler` acts on; other codes are ignored.
	 */
	private final int HANDLER_REFRESH_SNS = 1;
	private class ThisHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == HANDLER_REFRESH_SNS)
				refreshSNSAuth();
		}
	}
	private ThisHandler thisHandler;
	
	@Override
	public void onResume() {
		super.onResume();
		refreshSecurity();
		refreshPhoneAndEmail();
		freshPasswordText();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the handler makes the null checks in the background runnables skip their
		// refresh posts after destroy.
		thisHandler = null;
	}

	private void refreshSecurity() {
		String pwd = Global.getAppLock();
		if(TextUtils.isEmpty(pwd)){
			appLockStateTV.setText(Global.getString(R.string.more_security_setting_off));
		}else{
			appLockStateTV.setText(Global.getString(R.string.more_security_setting_on));
		}
	}
	
	private void refreshPhoneAndEmail(){
		// With a phone number the connect button is hidden and the number is shown instead; the
		// `btn_change` text applies only if the button is shown again later.
		if(!TextUtils.isEmpty(UserProvider.getUser().phone)){
			mobileConnectBtn.setText(R.string.btn_change);
			mobileConnectBtn.setVisibility(View.GONE);
			mobileAccountTV.setVisibility(View.VISIBLE);
			mobileAccountTV.setText(UserProvider.getUser().phone);
		}else{
			mobileConnectBtn.setVisibility(View.VISIBLE);
			mobileAccountTV.setVisibility(View.GONE);
		}
		
		if(!TextUtils.isEmpty(UserProvider.getUser().email)){
			emailConnectBtn.setText(R.string.btn_change);
			emailConnectBtn.setVisibility(View.GONE);
			emailAccountTV.setVisibility(View.VISIBLE);
			emailAccountTV.setText(UserProvider.getUser().email);
		}else{
			emailConnectBtn.setVisibility(View.VISIBLE);
			emailAccountTV.setVisibility(View.GONE);
		}
	}
	
	private void refreshSNSAuth(){
		// Nothing to draw before any model is loaded; the rows keep their layout defaults.
		if(authModel == null) return;

		setSNSAuthState(fbConnectBtn, fbAccountTV, authModel.haveAccountByPlat("facebook")
				, authModel.getAccountNameByPlat("facebook"),authModel.getAccountRegisterByPlat("facebook"));
		setSNSAuthState(wbConnectBtn, wbAccountTV, authModel.haveAccountByPlat("weibo")
				, authModel.getAccountNameByPlat("weibo"), authModel.getAccountRegisterByPlat("weibo"));
		setSNSAuthState(qqConnectBtn, qqAccountTV, authModel.haveAccountByPlat("qq_connect")
				, authModel.getAccountNameByPlat("qq_connect"),authModel.getAccountRegisterByPlat("qq_connect"));
		setSNSAuthState(wxConnectBtn, wxAccountTV, authModel.haveAccountByPlat("wechat")
				, authModel.getAccountNameByPlat("wechat"), authModel.getAccountRegisterByPlat("wechat"));
	}

	protected void mDealRemoveuth(final String plat){
		// The server id must be read before the in-memory removal below, which drops the entry it
		// comes from.
		final long willRemoveId = authModel.getAuthIdByPlat(plat);
		authModel.removeSNSAccountByPlatMemory(plat);
		// The row is updated at once, before the server answers; the result is reconciled below.
		refreshSNSAuth();//刷新UI
		
		ThreadHelper.runOnPrimeThread(new Runnable() {
			
			@Override
			public void run() {
				Response response = UserServerFactory.removeSNSAccountAuth(willRemoveId);
				// A fresh copy of the cached model: on success the platform is removed from it and
				// saved, and on failure it is the source used to restore the entry.
				final AuthenticationsModel lastAuth = AuthenticationsModel.getAuthenticationsModel();
				// Only HTTP 204 counts as removed; a null response or any other status is treated
				// as failure.
				final boolean removed = response != null && response.getStatus() == 204;
				if(removed){
					lastAuth.removeSNSAccountByPlatMemory(plat);
					lastAuth.saveAuthenticationsModel();
				}
				// The in-memory model is only changed on the main thread.
				ThreadHelper.runOnUIThread(new Runnable() {
					@Override
					public void run() {
				if(!removed){
					// removal failed: restore the account from the cached model
					if(!authModel.haveAccountByPlat(plat) && lastAuth.haveAccountByPlat(plat)) {
            AuthSNSPlatformModel listSNS = lastAuth.getAuthSNSPlatformModelByPlat(plat);
            authModel.updateAuthenticationModel(listSNS);
          }
				}
				else {
					if(authModel.haveAccountByPlat(plat)){
            authModel.removeSNSAccountByPlatMemory(plat);
          }
          // Called after a successful unlink so QQ is logged out when QQ is no longer linked.
          logoutSNS(authModel);
				}
				
				if(thisHandler != null)
					thisHandler.sendEmptyMessage(HANDLER_REFRESH_SNS);
					}
				});
			}
		});
		
	}
	
	private void logoutSNS(AuthenticationsModel authModel){
		authModel.haveAccountByPlat("facebook");
		// Only QQ is logged out here, and only when no QQ link remains; any exception from the
		// logout is ignored.
		if(!authModel.haveAccountByPlat("qq_connect")){
			try {
				SNSShareHelper.mTencent.logout(SolteFenApplication.getInstance());
			} catch (Exception e) {
			}
		}
	}
	
	protected void onSessionStateChangeOnFacebook(AccessToken accessToken,
			Exception exception) {
		// Expired or missing tokens are ignored; the expiry is converted from milliseconds to
		// seconds before sending.
		if(accessToken != null && !accessToken.isExpired()) {
			mActivity.showWaitingUncancelDialog();
			UserServerFactory.conectSNSAccountAuth(accessToken.getToken(), "facebook",accessToken.getExpires().getTime()/1000, dealAuthSNSPlatformModelCallback);
		}
	}
	
	protected void onSessionStateChangeOnWeibo(Oauth2AccessToken accessToken) {
		mActivity.showWaitingUncancelDialog();		
		long atExpiresIn = accessToken.getExpiresTime();
		// The Weibo expiry time is divided by 1000, so the server receives it in seconds, as for
		// Facebook.
		UserServerFactory.conectSNSAccountAuth(accessToken.getToken(), "weibo", atExpiresIn/1000, dealAuthSNSPlatformModelCallback);
	}
	
	protected void onSessionStateChangeOnQQ(JSONObject response) {
		try {
			long expires_in = response.getLong("expires_in");
			// QQ reports `expires_in` as relative seconds, so the current time in seconds is added
			// to get an absolute expiry, e.g. 3600 at now=1000000 gives 1003600. The dialog
			// appears only after both fields parse; on a JSONException nothing is sent and nothing
			// is shown.
			UserServerFactory.conectSNSAccountAuth(response.getString("access_token"), "qq_connect", expires_in + System.currentTimeMillis()/1000, dealAuthSNSPlatformModelCallback);
			mActivity.showWaitingUncancelDialog();
		} catch (JSONException e1) {
		}
	}
	
	protected void onSessionStateChangeOnWechat(String accessToken) {
		mActivity.showWaitingUncancelDialog();
		// WeChat sends only the token, with no expiry value.
		UserServerFactory.conectWechatAccountAuth(accessToken, dealAuthSNSPlatformModelCallback);
	}
	
	/**
	 * Shared by all four platforms. On success the returned account is merged, the rows are
	 * redrawn and the model is saved; on failure QQ may be logged out and the dialog closes.
	 */
	DataCallback<AuthSNSPlatformModel> dealAuthSNSPlatformModelCallback = new DataCallback<AuthSNSPlatformModel>() {

		@Override
		public void dataLoadSuccess(AuthSNSPlatformModel obj, Object... ext) {
			authModel.updateAuthenticationModel(obj);
			refreshSNSAuth();
			authModel.saveAuthenticationsModel();
			hideProgressDialog();
		}

		@Override
		public void dataLoadFail(Object... obj) {
			//failed
			logoutSNS(authModel);
			hideProgressDialog();
		}
	};
	
	/**
	 * Stores the linked flag as the button's tag. A linked row shows "disconnect" and the account
	 * name, and the button stays usable only when `isRegister` is true. Example: linked with
	 * `isRegister` false gives a disabled disconnect button. An unlinked row gets an enabled
	 * connect button and a hidden name.
	 */
	public void setSNSAuthState(TextView textview, TextView accountTV, boolean isConnect, String accountName, boolean isRegister){
		if(textview != null){
			textview.setTag(isConnect);
			if(isConnect){
				textview.setText(Html.fromHtml(Global.getString(R.string.btn_setting_sns_disconnect)));
				accountTV.setVisibility(View.VISIBLE);
				accountTV.setText(accountName);
				if(isRegister){
					textview.setEnabled(true);
				}else{
					textview.setEnabled(false);
				}
			}else{
				textview.setEnabled(true);
				textview.setText(Html.fromHtml(Global.getString(R.string.btn_setting_sns_connect)));
				accountTV.setVisibility(View.GONE);
				accountTV.setText(accountName);
			}
		}
	}
}
