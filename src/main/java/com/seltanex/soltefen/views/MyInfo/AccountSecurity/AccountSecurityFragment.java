/*
 * Shows and edits how the user can sign in: password, phone, email, and linked Facebook, QQ and
 * WeChat accounts. On create, an IO task loads the stored authentication model and requests
 * settings from the server. The `handler` callback then replaces that model with the server's
 * list, and refreshTxt fetches user info to set the password label. Tapping a linked platform
 * unlinks it: the entry is removed in memory at once, the server is called on an IO thread, and
 * the result is reconciled on the UI thread. Tapping an unlinked platform starts that platform's
 * login in the host activity, whose session callbacks bind it through the server. authModel is
 * shared by these threads and callbacks, and thisHandler, set to null in onDestroy, carries
 * refresh requests back to its own looper.
 */
package com.seltanex.soltefen.views.MyInfo.AccountSecurity;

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
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.base.activity.sns.SNSBaseActivity;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.models.AuthenticationsModel;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.SettingServerFactory;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.seltanex.soltefen.server.model.AuthSNSPlatformModel;
import com.seltanex.soltefen.repository.server.model.NotificationSettingModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.my_info.account_security.bind.BindAccountActivity;
import com.seltanex.soltefen.views.MyInfo.AccountSecurity.password.ChangePasswordActivity;
import com.seltanex.soltefen.views.MyInfo.MyInfoSettingActivity;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.th_base.thread.ThreadHelper;

import velvenor.freedom.os.executor.BackTaskEngine;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class AccountSecurityFragment extends FragmentBase implements View.OnClickListener {
	
	private LinearLayout changePwdBtn;
	private TextView passwordTV, fbAccountTV, qqAccountTV, wxAccountTV, mobileAccountTV, emailAccountTV;
	private TextView fbConnectBtn, qqConnectBtn, wxConnectBtn, mobileConnectBtn, emailConnectBtn;

	private AuthenticationsModel authModel;
	private ThisHandler thisHandler;
	/**
	 * Message code that tells ThisHandler to redraw the social rows from authModel.
	 */
	private final int HANDLER_REFRESH_SNS = 1;

	@Override
	public void initViews() {
		changePwdBtn = findLinearLayout(R.id.myinfo_accountS_changePwdBtn, this);
		passwordTV = findTextView(R.id.txt_password);
		fbAccountTV = findTextView(R.id.myinfo_accountS_FBTV);
		wxAccountTV = findTextView(R.id.myinfo_accountS_WXTV);
		qqAccountTV = findTextView(R.id.myinfo_accountS_QQTV);
		mobileAccountTV = findTextView(R.id.myinfo_accountS_MOBILETV);
		emailAccountTV = findTextView(R.id.myinfo_accountS_EMAILTV);
		fbConnectBtn = findTextViewWithClick(R.id.myinfo_accountS_FBBtn, this);
		wxConnectBtn = findTextViewWithClick(R.id.myinfo_accountS_WXBtn, this);
		qqConnectBtn = findTextViewWithClick(R.id.myinfo_accountS_QQBtn, this);
		mobileConnectBtn = findTextViewWithClick(R.id.myinfo_accountS_MOBILEBtn, this);
		emailConnectBtn = findTextViewWithClick(R.id.myinfo_accountS_EMAILBtn, this);

		// Runs after the lookups above because it writes to changePwdBtn and passwordTV.
		freshPasswordText();
		// Oversea accounts get only the Facebook row; other accounts get the phone, WeChat and QQ
		// rows. The email row is wired for every account.
		if (Global.isOverseaAccount()) {
			findLinearLayout(R.id.accountsecurity_fbBtn, this).setVisibility(View.VISIBLE);
		} else {
			findLinearLayout(R.id.phone_layout, this).setVisibility(View.VISIBLE);
			findLinearLayout(R.id.accountsecurity_wechatBtn, this).setVisibility(View.VISIBLE);
			findLinearLayout(R.id.accountsecurity_qqBtn, this).setVisibility(View.VISIBLE);
		}
		// The returned view is not used; the call only makes a tap anywhere on the email row act
		// like the email button.
		findLinearLayout(R.id.myinfo_accountS_EMAILRoot, this);
	}
	
	@Override
	protected void getIntentDataInActivityBase(Bundle intent) {

	}

	@Override
	public int getLayoutId() {
		return R.layout.myinfo_accountsecurity_fragment;
	}

	@Override
	protected void loadDataOnCreate() {
		// Created before the IO task starts so the task has a handler to post to; its messages run
		// on the looper of the thread that creates it.
		thisHandler = new ThisHandler();
		
		ThreadHelper.runOnIO(new Runnable() {

			@Override
			public void run() {
				// Loads the stored model first, so rows can draw before the settings request
				// returns and its callback replaces authModel.
				authModel = AuthenticationsModel.getAuthenticationsModel();
				// `handler` here is the settings callback field, not thisHandler.
				SettingServerFactory.getSettings(handler);
				// Read once: onDestroy may clear the field on the main thread meanwhile.
				Handler h = thisHandler;
				if (h != null)
					h.sendEmptyMessage(HANDLER_REFRESH_SNS);
				
			}
		});
		// Runs on the calling thread, apart from the IO task; its success callback overwrites the
		// label that freshPasswordText set.
		refreshTxt();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myinfo_accountS_FBBtn:
		case R.id.accountsecurity_fbBtn:
			// Until authModel is loaded, Facebook taps do nothing. WeChat taps behave the same,
			// while QQ taps go to login instead.
			if (authModel == null)
				return;
			if (authModel.haveAccountByPlat("facebook")) {
				// Unlinking Facebook is refused with a failure toast when the user has no email.
				if (TextUtils.isEmpty(UserProvider.getUser().email)) {
					THToast.show(R.string.prompt_modify_fail);
				} else {
					mDealRemoveuth("facebook");
				}
			} else {
				((SNSBaseActivity) getActivity()).loginFacebook();
			}
			break;
		case R.id.myinfo_accountS_QQBtn:
		case R.id.accountsecurity_qqBtn:
			// A null authModel falls through to loginQq, which is why the bind callback below
			// loads the model when it is still null.
			if (authModel != null && authModel.haveAccountByPlat("qq_connect")) {
				// 如果账号被QQ注册过，取消绑定
				mDealRemoveuth("qq_connect");
			} else {
				((SNSBaseActivity) getActivity()).loginQq();
			}
			break;
		case R.id.myinfo_accountS_WXBtn:
		case R.id.accountsecurity_wechatBtn:
			if (authModel == null)
				return;
			else if (authModel.haveAccountByPlat("wechat")) {
				mDealRemoveuth("wechat");
			} else {
				((SNSBaseActivity) getActivity()).loginWechat();
			}
			break;
		case R.id.myinfo_accountS_EMAILBtn:
		case R.id.myinfo_accountS_EMAILRoot:
			// Family-tree builds open BindAccountActivity directly. Other builds delegate to the
			// host, which must be a MyInfoSettingActivity for the cast to work.
			if (Global.isFamilyTree()) {
				BindAccountActivity.launchEmailActivity(getContext(), true, false, "Setting");
			} else {
				((MyInfoSettingActivity) getActivity()).loadBindEmailActivity();
			}
			break;
		case R.id.myinfo_accountS_MOBILEBtn:
		case R.id.phone_layout:
			// Computed once so that either path passes the same unbind flag.
			boolean showUnbindPhone = canUnbindPhone();
			if (Global.isFamilyTree()) {
				Intent intent = new Intent(getContext(), BindAccountActivity.class);
				intent.putExtra("bind", 0);
				intent.putExtra("fromRegister", "Setting");
				intent.putExtra("unbindShow", showUnbindPhone);
				startActivity(intent);
			} else {
				((MyInfoSettingActivity) getActivity()).loadBindPhoneActivity(showUnbindPhone);
			}
			break;
		case R.id.myinfo_accountS_changePwdBtn:
			startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * The phone can be unbound only if it is bound and another sign-in remains: an email, or a
	 * linked QQ, Facebook or WeChat account. A password alone does not count. For example, with a
	 * phone, no email and a null authModel, the result is false.
	 */
	private boolean canUnbindPhone() {
		// 如果没有绑定手机，则不能解绑
		if (TextUtils.isEmpty(UserProvider.getUser().phone))
			return false;
		else
			if (!TextUtils.isEmpty(UserProvider.getUser().email))
				return true;
			else if (authModel != null && authModel.haveAccountByPlat("qq_connect"))
				return true;
			else if (authModel != null && authModel.haveAccountByPlat("facebook"))
				return true;
			else if (authModel != null && authModel.haveAccountByPlat("wechat"))
				return true;
		return false;
	}
	
	private void freshPasswordText() {
		if (UserProvider.getUser() == null)
			return;
		// The change-password row shows if the user has a password, a phone or an email. The label
		// depends only on havePassword: a user with a phone and no password sees the row with the
		// set-password text.
		boolean flag = UserProvider.getUser().havePassword() || !TextUtils.isEmpty(UserProvider.getUser().phone)
		|| !TextUtils.isEmpty(UserProvider.getUser().email);
		changePwdBtn.setVisibility(!flag ? View.GONE : View.VISIBLE);

		String str = ResourceUtils.getString((UserProvider.getUser().havePassword() ? R.string.setting_change_password : R.string.set_password));
		passwordTV.setText(str);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		refreshPhoneAndEmail();
		freshPasswordText();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Once this is null, the IO task in loadDataOnCreate and the UI step in mDealRemoveuth
		// skip their refresh.
		thisHandler = null;
	}
	
	private void refreshPhoneAndEmail() {

		// A bound phone is shown as text with its button hidden; an unbound one shows only the
		// button. The email block below works the same way.
		if (!TextUtils.isEmpty(UserProvider.getUser().phone)) {
			mobileConnectBtn.setText(R.string.btn_change);
			mobileConnectBtn.setVisibility(View.GONE);
			mobileAccountTV.setVisibility(View.VISIBLE);
			mobileAccountTV.setText(UserProvider.getUser().phone);
		} else {
			mobileConnectBtn.setVisibility(View.VISIBLE);
			mobileAccountTV.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(UserProvider.getUser().email)) {
			emailConnectBtn.setText(R.string.btn_change);
			emailConnectBtn.setVisibility(View.GONE);
			emailAccountTV.setVisibility(View.VISIBLE);
			emailAccountTV.setText(UserProvider.getUser().email);
		} else {
			emailConnectBtn.setVisibility(View.VISIBLE);
			emailAccountTV.setVisibility(View.GONE);
		}
	}
	
	private void refreshSNSAuth(){
		if (authModel == null)
			return;
		// Each row gets its linked flag, its display name, and its register flag; that flag
		// decides whether the disconnect button is enabled.
		setSNSAuthState(fbConnectBtn, fbAccountTV, authModel.haveAccountByPlat("facebook"), authModel.getAccountNameByPlat("facebook"), authModel.getAccountRegisterByPlat("facebook"));
		setSNSAuthState(qqConnectBtn, qqAccountTV, authModel.haveAccountByPlat("qq_connect"), authModel.getAccountNameByPlat("qq_connect"), authModel.getAccountRegisterByPlat("qq_connect"));
		setSNSAuthState(wxConnectBtn, wxAccountTV, authModel.haveAccountByPlat("wechat"), authModel.getAccountNameByPlat("wechat"), authModel.getAccountRegisterByPlat("wechat"));
	}

	/**
	 * authModel must be non-null here. The auth id is read before the in-memory removal, which
	 * would drop it. The row is then redrawn as unlinked before the server answers.
	 */
	protected void mDealRemoveuth(String plat) {
		final String str_plat = plat;
		final long willRemoveId = authModel.getAuthIdByPlat(str_plat);
		authModel.removeSNSAccountByPlatMemory(str_plat);
		refreshSNSAuth();

		ThreadHelper.runOnIO(new Runnable() {

			@Override
			public void run() {
				// Only HTTP 204 counts as removed; a null response or any other code is treated as
				// failure.
				Response response = UserServerFactory.removeSNSAccountAuth(willRemoveId);
				// A separately obtained model; on success it also loses the platform and is saved,
				// so the stored copy matches.
				final AuthenticationsModel currentAuthModel = AuthenticationsModel.getAuthenticationsModel();
				final boolean removed = response != null && response.code() == 204;
				if(removed){
					currentAuthModel.removeSNSAccountByPlatMemory(str_plat);
					currentAuthModel.saveAuthenticationsModel();
				}
				// The in-memory model is only changed on the main thread.
				ThreadHelper.runOnUI(new Runnable() {
					@Override
					public void run() {
						// On success, the fragment's model also drops the platform, in case the
						// settings callback replaced it in the meantime, and the QQ SDK is logged
						// out if QQ is no longer linked. On failure, if the entry is gone from
						// memory but the fetched copy still has it, it is restored from that copy,
						// which undoes the early removal.
						if(removed){
							if(authModel.haveAccountByPlat(str_plat))
								authModel.removeSNSAccountByPlatMemory(str_plat);
							logoutSNS(authModel);
						}else if(!authModel.haveAccountByPlat(str_plat)){
							if(currentAuthModel.haveAccountByPlat(str_plat))
								authModel.updateAuthenticationModel(currentAuthModel.getAuthSNSPlatformModelByPlat(str_plat));
						}
						// The handler is null once onDestroy has run, which skips the UI update.
						if (thisHandler != null)
							thisHandler.sendEmptyMessage(HANDLER_REFRESH_SNS);
					}
				});
			}
		});
		
	}
	
	private void logoutSNS(AuthenticationsModel authModel){
		// The result is discarded; only QQ triggers an SDK logout here.
		authModel.haveAccountByPlat("facebook");

		if (!authModel.haveAccountByPlat("qq_connect")) {
			// Logout errors are swallowed so the caller carries on.
			try {
				SNSShareHelper.mTencent.logout(SolteFenApplication.getInstance());
			} catch (Exception e) {
			}
		}
	}

	public void onSessionStateChangeOnFacebook(AccessToken session, Exception exception) {
		// A null or expired session does nothing and shows no dialog.
		if (session == null || session.isExpired()) {
		} else {
			showWaitingDialog();
			// Converts the expiry Date from milliseconds to epoch seconds.
			long expires = session.getExpires().getTime() / 1000;
			UserServerFactory.connectSNSAccountAuth(session.getToken(), "facebook", expires, dealAuthSNSPlatformModelCallback);
		}
	}

	public void onSessionStateChangeOnQQ(JSONObject json) {
		try {
			String access_token = json.getString("access_token");
			long expires_in = json.getLong("expires_in");
			// QQ gives a relative lifetime, so the current epoch seconds are added: 7776000 +
			// 1700000000 = 1707776000. A missing key throws before the request and the dialog, and
			// the exception is swallowed.
			long expires = expires_in + (System.currentTimeMillis() / 1000);
			UserServerFactory.connectSNSAccountAuth(access_token, "qq_connect", expires, dealAuthSNSPlatformModelCallback);
			showWaitingDialog();
		} catch (JSONException e) {
			
		}
	}

	public void onSessionStateChangeOnWechat(String authorizationCode) {
		showWaitingDialog();
		UserServerFactory.connectWechatAccountAuth(authorizationCode, dealAuthSNSPlatformModelCallback);
	}

	/**
	 * The tag records the linked state. A linked row's button is enabled only when canShare is
	 * true; an unlinked row's button is always enabled. A null btnTV skips everything, and txtTV
	 * must be non-null whenever btnTV is.
	 */
	public void setSNSAuthState(TextView btnTV, TextView txtTV, boolean isConnect, String connectTitle, boolean canShare) {
		if (btnTV != null) {
			btnTV.setTag(isConnect);
			if (isConnect) {
				btnTV.setText(Html.fromHtml(Global.getString(R.string.btn_setting_sns_disconnect)));
				txtTV.setVisibility(View.VISIBLE);
				txtTV.setText(connectTitle);
				btnTV.setEnabled(canShare);
			} else {
				btnTV.setEnabled(true);
				btnTV.setText(Html.fromHtml(Global.getString(R.string.btn_setting_sns_connect)));
				txtTV.setVisibility(View.GONE);
				txtTV.setText(connectTitle);
			}
		}
	}
	
	/**
	 * Moves SNS refreshes onto this handler's looper, where the views can be touched.
	 */
	private class ThisHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == HANDLER_REFRESH_SNS) {
				refreshSNSAuth();
			}
		}
	}

	private void refreshTxt() {
		THDataCallback<User> userCallback = new THDataCallback<User>() {
			@Override
			public void dataLoadSuccess(int code, User user) {
				// On failure the label is left as freshPasswordText set it.
				if (user.havePassword()) {
					passwordTV.setText(R.string.setting_change_password);
				} else {
					passwordTV.setText(R.string.setting_create_password);
				}
			}

			@Override
			public void dataLoadFail(int msg_id, ServerError e) {
			}
		};
		UserServerFactory.getUserInfo(userCallback);
	}

	private final THDataCallback<NotificationSettingModel> handler = new THDataCallback<NotificationSettingModel>() {
		@Override
		public void dataLoadSuccess(int code, NotificationSettingModel data) {
			// Replaces the model with the server's list and saves it on a background engine. It
			// then logs QQ out if QQ is unlinked, redraws the rows and hides the progress.
			authModel = new AuthenticationsModel(data.authentications);
			BackTaskEngine.getInstance().submit(new Runnable() {
				
				@Override
				public void run() {
					authModel.saveAuthenticationsModel();
				}
			});
			logoutSNS(authModel);
			refreshSNSAuth();
			hideProgress();
		}

		@Override
		public void dataLoadFail(int code, ServerError e) {
			hideProgress();
		}
	};

	/**
	 * Receives bind results. On success it merges the returned platform into the model, redraws
	 * and saves on the callback's thread. On failure it only runs the QQ logout check.
	 */
	THDataCallback<AuthSNSPlatformModel> dealAuthSNSPlatformModelCallback = new THDataCallback<AuthSNSPlatformModel>() {

		@Override
		public void dataLoadSuccess(int code, AuthSNSPlatformModel model) {
			// The QQ row starts a bind even before the stored model has loaded.
			if (authModel == null)
				authModel = AuthenticationsModel.getAuthenticationsModel();
			authModel.updateAuthenticationModel(model);
			refreshSNSAuth();
			authModel.saveAuthenticationsModel();
			hideProgress();
		}

		@Override
		public void dataLoadFail(int code, ServerError e) {
			if (authModel == null)
				authModel = AuthenticationsModel.getAuthenticationsModel();
			logoutSNS(authModel);
			hideProgress();
		}
	};
}
