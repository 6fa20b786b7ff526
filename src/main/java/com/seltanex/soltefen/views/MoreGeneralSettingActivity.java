/*
 * Shows general settings: the account email, a password change link, five notification switches,
 * Facebook, Twitter and Weibo connect rows, and the app-lock entry. The screen first draws the
 * settings cached in Global while it requests fresh ones. Every server call on the screen replies
 * to one handler: the initial fetch, switch toggles, SNS removals and the SNS status refresh. That
 * handler replaces the settings, stores them in Global, redraws the switches and SNS rows, and
 * hides the progress dialog. A switch tap sends the inverse of the current value, and the switch
 * changes only when that reply arrives.
 */
package com.seltanex.soltefen.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.LayoutWithTextAndIcon;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.NotificationSettings;
import com.seltanex.soltefen.models.SNSShareActivityFlurry;
import com.seltanex.soltefen.models.User;

import org.json.JSONObject;

public class MoreGeneralSettingActivity extends SNSShareActivityFlurry {

	private LayoutWithTextAndIcon btnSecurity;
	private TextView btnFBConnect;
	private TextView btnTTConnect;
	private TextView btnWBConnect;
	private TextView tvFBAcount;
	private TextView tvTTAcount;
	private TextView tvWBAcount;
	/**
	 * Latest settings from the server or Global; null until one is loaded, and while it is null,
	 * switch taps send nothing.
	 */
	private NotificationSettings settings;
	
	/**
	 * Shared reply handler for all server requests on this screen. It keeps the previous settings
	 * to notice a Facebook account that has disappeared; for example, an old account "x" with a
	 * new empty one calls Global.logoutFB. The progress dialog is hidden whether or not the result
	 * passed.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(ViewHelper.checkResult(msg,MoreGeneralSettingActivity.this) && msg.obj instanceof JSONObject){
				NotificationSettings tmpSettings=settings;
				settings = new NotificationSettings((JSONObject) msg.obj);
				// The object returned by Global.setNotificationSetting becomes the one this screen
				// uses.
				settings = Global.setNotificationSetting(settings);
				if(tmpSettings != null && !TextUtils.isEmpty(tmpSettings.getSNSAuthAccount("facebook")) && TextUtils.isEmpty(settings.getSNSAuthAccount("facebook"))){
					Global.logoutFB();
				}
				refreshSetting(settings);
				refreshSNSAuth(settings);
			}
			hideProgressDialog();
			super.handleMessage(msg);
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setFBPermission(0);
		setContentView(R.layout.more_general_setting);
		this.setActivityHeaderLabel(Global.getString(R.string.setting_general));
		Global.initialize(this);
		
		((TextView)findViewById(R.id.tvEmail)).setText(Global.email);
		((TextView)findViewById(R.id.tvChangePassword)).setText(R.string.setting_change_password);
		findViewById(R.id.tvChangePassword).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MoreGeneralSettingActivity.this, ChangePasswordActivity.class);
				startActivity(intent);
			}
		});
		findViewById(R.id.swtNewMomentEmail).setOnClickListener(onClickListener);
		findViewById(R.id.swtNewMomentMobile).setOnClickListener(onClickListener);
		findViewById(R.id.swtNewCaptionMobile).setOnClickListener(onClickListener);
		findViewById(R.id.swtNewComLikeMobile).setOnClickListener(onClickListener);
		findViewById(R.id.swtBuddyRequestMobile).setOnClickListener(onClickListener);
		// The account labels are only read; the connect buttons also get the shared click
		// listener.
		tvFBAcount = getTextViewDef(R.id.tvFBAcount);
		tvTTAcount = getTextViewDef(R.id.tvTTAcount);
		tvWBAcount = getTextViewDef(R.id.tvWBAcount);
		btnFBConnect = getTextViewAndClickDef(R.id.btnFBConnect);
		btnTTConnect = getTextViewAndClickDef(R.id.btnTTConnect);
		btnWBConnect = getTextViewAndClickDef(R.id.btnWBConnect);
		btnSecurity=(LayoutWithTextAndIcon)findViewById(R.id.btnSecurity);
		btnSecurity.setOnClickListener(onClickListener);
		refreshSecurity();

		// The request goes out first, then the cached settings are drawn and a progress dialog is
		// shown; the handler hides the dialog when the reply comes.
		NotificationSettings.getNotificationSettings(handler);
		settings = Global.getNotificationSetting();
		refreshSetting(settings);
		refreshSNSAuth(settings);
		showDataLoadProgressDialog();
		// For English or Japanese, the Weibo row is hidden, and the Twitter row gets the footer
		// background and padding so it ends the group.
		if(Global.isEnglish() || Global.isJapanese()){
			findViewById(R.id.layoutWBConnect).setVisibility(View.GONE);
			findViewById(R.id.layoutTTConnect).setBackgroundResource(R.drawable.notifi_bg_foot);
			findViewById(R.id.layoutTTConnect).setPadding(Global.dpToPx(4), 0, Global.dpToPx(10), 0);
		}else{
			findViewById(R.id.layoutWBConnect).setVisibility(View.VISIBLE);
		}
	}
	@Override
	protected void onRestart() {
		// Refreshed before super.onRestart because the lock may have been set or cleared on the
		// app-lock screens.
		refreshSecurity();
		super.onRestart();
	}

	private TextView getTextViewAndClickDef(int id){
		TextView btn = (TextView)findViewById(id);
		btn.setOnClickListener(onClickListener);
		return btn;
	}
	private TextView getTextViewDef(int id){
		TextView tv = (TextView)findViewById(id);
		return tv;
	}
	private void refreshSetting(NotificationSettings settings){
		// A null settings object leaves the switches as they are.
		if (settings != null) {
			ViewHelper.setNotiSettingState((ImageView)findViewById(R.id.swtNewMomentEmail), settings.isNewMomentEmailOn(), true);
			ViewHelper.setNotiSettingState((ImageView)findViewById(R.id.swtNewMomentMobile), settings.isNewMomentMobileOn(), false);
			ViewHelper.setNotiSettingState((ImageView)findViewById(R.id.swtNewCaptionMobile), settings.isNewCaptionOn(), false);
			ViewHelper.setNotiSettingState((ImageView)findViewById(R.id.swtNewComLikeMobile), settings.isNewComLikeOn(), false);
			ViewHelper.setNotiSettingState((ImageView)findViewById(R.id.swtBuddyRequestMobile), settings.isBuddyRequestOn(), false);
		}
	}
	private void refreshSNSAuth(NotificationSettings settings){
		if(settings != null){
			ViewHelper.setSNSAuthState(btnFBConnect,tvFBAcount,settings.getSNSAuthAccount("facebook"));
			ViewHelper.setSNSAuthState(btnWBConnect,tvWBAcount,settings.getSNSAuthAccount("weibo"));
			ViewHelper.setSNSAuthState(btnTTConnect,tvTTAcount,settings.getSNSAuthAccount("twitter"));
		}
	}
	private void refreshSecurity(){
		// An empty or null lock string counts as "off".
		if(TextUtils.isEmpty(Global.getAppLock())){
			btnSecurity.setLayoutDetailInfo(Global.getString(R.string.more_security_setting_off));
		}else{
			btnSecurity.setLayoutDetailInfo(Global.getString(R.string.more_security_setting_on));
		}
	}
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.swtNewMomentEmail:
				// Each switch sends the negation of its current value under its server key. For
				// example, push_upload that is on sends false, and the reply redraws the switch.
				if (settings != null) NotificationSettings.putNotificationSettingsWithKey("mail_upload", !settings.isNewMomentEmailOn(), handler);
				break;
			case R.id.swtNewMomentMobile:
				if (settings != null) NotificationSettings.putNotificationSettingsWithKey("push_upload", !settings.isNewMomentMobileOn(), handler);
				break;
			case R.id.swtNewCaptionMobile:
				if (settings != null) NotificationSettings.putNotificationSettingsWithKey("push_new_caption", !settings.isNewCaptionOn(), handler);
				break;
			case R.id.swtNewComLikeMobile:
				if (settings != null) NotificationSettings.putNotificationSettingsWithKey("push_comment_like", !settings.isNewComLikeOn(), handler);
				break;
			case R.id.swtBuddyRequestMobile:
				if (settings != null) NotificationSettings.putNotificationSettingsWithKey("push_buddy_request", !settings.isBuddyRequestOn(), handler);
				break;
			case R.id.btnFBConnect:
				// With no linked account, or no settings yet, authorization starts. Otherwise a
				// waiting dialog is shown and removal is requested; the reply goes to handler,
				// which for Facebook also logs out locally.
				if (settings == null || TextUtils.isEmpty(settings.getSNSAuthAccount("facebook"))) {
					authorizeOnFacebook();
				} else {
					showProgressDialog(Global.getString(R.string.dlg_waiting_for_deleting), false);
					User.removeSNSAccountAuth("facebook", handler);
				}
				break;
			case R.id.btnTTConnect:
				if (settings == null || TextUtils.isEmpty(settings.getSNSAuthAccount("twitter"))) {
					authorizeOnTwitter();
				} else {
					showProgressDialog(Global.getString(R.string.dlg_waiting_for_deleting), false);
					User.removeSNSAccountAuth("twitter", handler);
				}
				break;
			case R.id.btnWBConnect:
				if (settings == null || TextUtils.isEmpty(settings.getSNSAuthAccount("weibo"))) {
					authorizeOnWeibo();
				} else {
					showProgressDialog(Global.getString(R.string.dlg_waiting_for_deleting), false);
					User.removeSNSAccountAuth("weibo", handler);
				}
				break;
			case R.id.btnSecurity:
				// With no lock set, the screen for creating one opens; otherwise the saved-lock
				// screen opens.
				if(TextUtils.isEmpty(Global.getAppLock())){
					startActivity(new Intent(MoreGeneralSettingActivity.this,SetAppLockActivity.class));
				}else{
					startActivity(new Intent(MoreGeneralSettingActivity.this,SetSavedAppLockActivity.class));
				}
				break;
			}
		}
	};
	
	@Override
	protected void mDealShare(String share, Object obj) {
		if(obj!=null){
			if(obj instanceof JSONObject){
				settings = new NotificationSettings((JSONObject) obj);
				settings = Global.setNotificationSetting(settings);
				refreshSNSAuth(settings);
			}
		}else{
			showProgressDialog(Global.getString(R.string.dlg_waiting_for_deleting), false);
			User.getSNSAccountAuthStatus(handler);
		}
	}
}
