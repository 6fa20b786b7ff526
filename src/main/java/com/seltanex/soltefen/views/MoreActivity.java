/*
 * Shows the "More" menu screen and sends each row tap to another screen, the app store, a share
 * chooser or a logout prompt. All nine rows share one click listener, which picks the action by
 * view id. Each resume checks for an update and refreshes the unread-notification badge. The badge
 * first shows the count cached in HomeActivity, then the server reply arrives at notiHandler,
 * which updates both the cache and the badge. Outside ViewHelper.isMotherLand, and while the
 * Google+ flag is unset, a Google+ dialog can appear once any baby moments entry passes 50.
 */
package com.seltanex.soltefen.views;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.DialogGoogleplus;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.ActivityFlurry;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BabyMoments;
import com.seltanex.soltefen.models.NotificaitionModel;
import com.seltanex.soltefen.models.UpdateChecker;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

import org.json.JSONObject;

public class MoreActivity extends ActivityFlurry {
	
	/**
	 * Used only to post the Google+ check, so it runs after onCreate has returned and the layout
	 * is set.
	 */
	private Handler handler = new Handler();
	private TextView tvNotificationNum;
	/**
	 * Receives the reply of NotificationModel.getUnreadCount and acts only when checkResult passes
	 * and the payload is a JSONObject. optInt gives 0 when "notif" is absent, which hides the
	 * badge; {"notif":3} stores 3 in HomeActivity and shows "3".
	 */
	public Handler notiHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (ViewHelper.checkResult(msg, MoreActivity.this) && msg.obj instanceof JSONObject) {
				int num=((JSONObject)msg.obj).optInt("notif");
				HomeActivity.setUnreadNoti(num);
				refreshNotificationNum(num);
			}
			super.handleMessage(msg);
		}
	};
	private DialogGoogleplus dlgGoogleplus;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
		
		this.setActivityHeaderLabel(Global.getString(R.string.header_more));
		Global.initialize(this);
		
		// Every row uses the same listener, which dispatches on the clicked view's id.
		findViewById(R.id.tvNotification).setOnClickListener(onItemClicked);
		findViewById(R.id.tvGeneralSetting).setOnClickListener(onItemClicked);
		findViewById(R.id.tvRate).setOnClickListener(onItemClicked);
		findViewById(R.id.tvRecommend).setOnClickListener(onItemClicked);
		findViewById(R.id.tvLogout).setOnClickListener(onItemClicked);
		findViewById(R.id.tvUploadQueue).setOnClickListener(onItemClicked);
		findViewById(R.id.tvAbout).setOnClickListener(onItemClicked);
		findViewById(R.id.tvHelp).setOnClickListener(onItemClicked);
		findViewById(R.id.tvFeedBack).setOnClickListener(onItemClicked);

		tvNotificationNum=(TextView)findViewById(R.id.tvNotificationNum);
		((TextView)findViewById(R.id.tvRate)).setText(ViewHelper.getAppStoreRateString());
		
		// The "new" marker shows only when the NewAppLock flag is false and LoadingActivity
		// reports an upgrade. Tapping the general-setting row sets the flag (see onItemClicked),
		// so the marker stays hidden afterwards.
		if(Global.getNewAppLock()==false && LoadingActivity.isUpgraded()){
			findViewById(R.id.tvGeneralSettingNew).setVisibility(View.VISIBLE);
			LogHelper.v("tvGeneralSettingNew", "View.VISIBLE");
		}else{
			findViewById(R.id.tvGeneralSettingNew).setVisibility(View.GONE);
			LogHelper.v("tvGeneralSettingNew", "View.GONE");
		}
		LogHelper.v("tvGeneralSettingNew","Global.getNewAppLock()= "+Global.getNewAppLock()+" LoadingActivity.isUpgraded()="+LoadingActivity.isUpgraded());
		if(!ViewHelper.isMotherLand() && !Global.getGooglePlusFlg()){
			handler.post(new Runnable() {
				@Override
				public void run() {
					List<BabyMoments> list = Global.getBabyMoments();
					boolean ok=false;
					// The loop does not stop early, so ok is true if any entry has more than 50. A
					// count of exactly 50, or an empty list, shows no dialog.
					for(BabyMoments babyMoments : list){
						if (babyMoments.getNum() > 50){
							ok=true;
						}
					}
					if(ok){
						dlgGoogleplus = new DialogGoogleplus(
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										MobclickAgent.onEvent(MoreActivity.this, "GOTO_GOOGLEPLUS_CLICK");
										// Resets ViewHelper.appStoreFlag, then simulates a tap on
										// the rate row so the same store-or-browser path in
										// onItemClicked runs.
										ViewHelper.appStoreFlag = 0;
										findViewById(R.id.tvRate).performClick();
										// Any exception from dismiss is swallowed so the click
										// handler still completes.
										try {
											dlgGoogleplus.dismiss();
										} catch (Exception e) {
										}
									}
								}, MoreActivity.this, 3);
						dlgGoogleplus.show();
						MobclickAgent.onEvent(MoreActivity.this, "GOTO_GOOGLEPLUS_VISIBLE");
						// The flag is set after showing, so the check in onCreate skips the dialog
						// on later creations for as long as Global keeps it.
						Global.setGooglePlusFlg(true);
					}
				}
			});
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the About marker and the badge reflect changes made on screens
		// the user has just left.
		Global.initialize(this);
		initialize();
	}
	
	private void initialize(){
		// When updateVersion reports true, the "new" marker is shown next to About.
		if(new UpdateChecker(this,null,false).updateVersion()){
			findViewById(R.id.tvAboutNew).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.tvAboutNew).setVisibility(View.GONE);
		}

		// Shows the cached count at once, then asks the server; the fresh count comes back through
		// notiHandler.
		refreshNotificationNum(HomeActivity.getUnreadNoti());
		NotificaitionModel.getUnreadCount(notiHandler);
	}
	
	private View.OnClickListener onItemClicked = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			Intent intent = null;
			switch(v.getId()){
				// Tries the store intent first and falls back to the browser intent when no
				// activity handles it. The return skips the shared startActivity at the end.
				case R.id.tvRate:
					try{
						startActivityForResult(ViewHelper.getAppStoreIntent(), 0);
					}catch (ActivityNotFoundException anfe) {
						startActivityForResult(ViewHelper.getAppStoreBrowserIntent(), 0);
					}
					return;
				case R.id.tvNotification:
					intent = new Intent(MoreActivity.this, NotificationActivity.class);
					break;
				case R.id.tvGeneralSetting:
					intent = new Intent(MoreActivity.this, MoreGeneralSettingActivity.class);
					// Setting NewAppLock here is what keeps the marker hidden on later onCreate
					// calls.
					Global.setNewAppLock(true);
					findViewById(R.id.tvGeneralSettingNew).setVisibility(View.GONE);
					break;
				case R.id.tvUploadQueue:
					intent = new Intent(MoreActivity.this, UploadQueueActivity.class);
					break;
				// Recommend and logout run their own UI and leave intent null, so nothing else is
				// started.
				case R.id.tvRecommend:
					recommendApp();
					break;
				case R.id.tvAbout:
					intent = new Intent(MoreActivity.this, AboutActivity.class);
					break;
				case R.id.tvHelp:
					intent = new Intent(MoreActivity.this, HelpActivity.class);
					break;
				case R.id.tvFeedBack:
					intent = new Intent(MoreActivity.this, FeedbackActivity.class);
					break;
				case R.id.tvLogout:
					logout();
					break;
			}
			if(intent!=null){
				startActivity(intent);
			}
		}
	};
	/**
	 * Zero or a negative count hides the badge and resets its text to "0"; for example, -1 hides
	 * it.
	 */
	private void refreshNotificationNum(int num){
		if (num > 0){
			tvNotificationNum.setVisibility(View.VISIBLE);
			tvNotificationNum.setText(String.valueOf(num));
		}else{
			tvNotificationNum.setText(String.valueOf(0));
			tvNotificationNum.setVisibility(View.GONE);
		}
	}
	
	private SimpleDialogTwoBtn dlgLogout;
	/**
	 * The confirmation dialog is built on the first tap and reused afterwards.
	 */
	private void logout(){
		if (dlgLogout == null)
			dlgLogout = new SimpleDialogTwoBtn(MoreActivity.this, 
					3,
					0,
					new View.OnClickListener() {
	
						@Override
						public void onClick(View v) {
							// On confirm, the session is logged out and re-login starts, and this
							// screen is finished.
							Global.logout(MoreActivity.this);
							Global.reLogin(MoreActivity.this);
							finish();
						}
					});
		dlgLogout.show();
	}
	private void recommendApp(){
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		try{
			sendIntent.setType("text/plain");
			// When at least one baby exists, the first baby's full address goes into the text in
			// parentheses; otherwise an empty string is used. The text is put under both
			// "sms_body" and EXTRA_TEXT.
			String text=Global.getString(R.string.recommend_to_friend,Global.getBabies().size() > 0 ? "("+((Baby)Global.getBabies().get(0)).getFullAddress()+")" : "");
			sendIntent.putExtra("sms_body", text);
			sendIntent.putExtra(Intent.EXTRA_TEXT, text);
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, Global.getString(R.string.recommend_to_friend_title));
			// Opens a chooser over the send intent; any exception while building or starting it is
			// ignored.
			startActivityForResult(Intent.createChooser(sendIntent, Global.getString(R.string.setting_recommendt_to_friend)), 0);
		}catch (Exception e){}
	}
}
