/*
 * Base activity for sharing moments to Weibo, Twitter and Facebook. dealShare shares at once when
 * Global reports the platform usable, remembering it in lastSharePlat; otherwise it starts that
 * platform's authorization. When authorization completes, the Facebook and Weibo callbacks send
 * the token to the server through User.conectSNSAccountAuth, whose handlers refresh account status
 * and pass the reply to the subclass's mDealShare. Twitter skips the server step. shareSNSHandler
 * receives the share result: on success it shows a toast and reorders the chooser, and on failure
 * it reports the error against lastSharePlat.
 */
package com.seltanex.soltefen.models;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.DialogChoose;
import com.seltanex.soltefen.controls.DialogShareEdit;
import com.seltanex.soltefen.helper.ViewHelper;
import com.weibo.sdk.android.Oauth2AccessToken;

import org.json.JSONObject;

public abstract class SNSShareActivityFlurry extends SNSActivityFlurry{
	protected String currentFacebookShareStatus;
	private String lastSharePlat;
	
	protected Handler shareSNSHandler = new Handler(){
		public void handleMessage(Message msg){
			// 表示 有返回结果
			if (ViewHelper.checkResult(msg, SNSShareActivityFlurry.this)) {
				if (msg.obj instanceof JSONObject) {
					// 此时 obj里面是 success,to
					String plat = ((JSONObject) msg.obj).optString("to");
					
					ViewHelper.showToast(SNSShareActivityFlurry.this,Global.getString(R.string.prompt_share_success,ViewHelper.getShareVisibleByKey(plat)));
					
					// 此处 会把 该id置于顶端，便于下次选择
					DialogChoose.topOrder(plat);
				}
			} else {
				// 此时 更新分享状态
				SNSShareActivityFlurry.this.dealShareExceptionFromSNS(lastSharePlat, msg);
				// Cleared after each failure so a later failure is not reported against this
				// platform; a success leaves it set.
				lastSharePlat = null;
				if (msg.obj instanceof String)
					Global.checkShareAuth((String) msg.obj);
			}
			// Runs whichever way the result went, so any progress dialog opened for the share is
			// closed.
			SNSShareActivityFlurry.this.hideProgressDialog();
			super.handleMessage(msg);
		};
	};
	
	/**
	 * Receives the server reply to linking a Facebook token; on success it refreshes account
	 * status and resumes the pending share through mDealShare.
	 */
	protected Handler authFacebookHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (ViewHelper.checkResult(msg, SNSShareActivityFlurry.this)) {
				SNSShareActivityFlurry.this.refreshSNSAllStatus("facebook", msg);
				SNSShareActivityFlurry.this.mDealShare("facebook", msg.obj);
			}
			SNSShareActivityFlurry.this.hideProgressDialog();
			super.handleMessage(msg);
		};
	};
	/**
	 * Same flow as the Facebook handler, for Weibo.
	 */
	protected Handler authWeiboHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (ViewHelper.checkResult(msg, SNSShareActivityFlurry.this)) {
				// 处理weibo的认证  与facebook逻辑相同
				SNSShareActivityFlurry.this.refreshSNSAllStatus("weibo", msg);
				
				SNSShareActivityFlurry.this.mDealShare("weibo", msg.obj);
			}
			SNSShareActivityFlurry.this.hideProgressDialog();
			super.handleMessage(msg);
		};
	};
	
	@Override
	protected void onSessionStateChangeOnFacebook(String token, long date){
		showProgressDialog(Global.getString(R.string.dlg_waiting_for_deleting), false);
		// The expiry arrives in milliseconds and is sent in seconds, e.g. 1500000 becomes 1500.
		User.conectSNSAccountAuth(token, "facebook", date / 1000, authFacebookHandler);
	}
	
	@Override
	protected void onSessionStateChangeOnWeibo(Oauth2AccessToken accessToken) {
		showProgressDialog(Global.getString(R.string.dlg_waiting_for_deleting), false);
		// getExpiresTime is in milliseconds; it is divided by 1000 below, as on the Facebook path.
		long date = accessToken.getExpiresTime();
		String token = accessToken.getToken();
		User.conectSNSAccountAuth(token, "weibo", date / 1000, authWeiboHandler);
	}
	
	@Override
	protected void onSessionStateChangeOnTwitter(boolean isSuccess){
		// Twitter has no server round trip: its auth flag is set directly, keyed by the name
		// length 7 that dealShare also switches on, and the share resumes at once with no reply
		// object.
		Global.setShareAuth("twitter".length(), true);
		mDealShare("twitter",null);
	}
	
	//处理分享相关----START
	public boolean dealShare(SNSShareActivityFlurry activity, int eventId, int type, String share, int requestCode, Handler dealHandler,
							 String oldContent, int privacy, DialogShareEdit dShare, String caption,
							 String hint) {
		boolean isReturn = false;
		// A type of -1 means no share type was given; the check then uses type 1.
		if (Global.canShareSNS(share, type == -1 ? 1 : type)) {
			lastSharePlat = share;
			// If either id is -1, the call only confirms the platform is usable and returns true
			// without sharing.
			if (eventId != -1 && type != -1) {
				dealShareing(activity,3, eventId, type, privacy, caption, share, oldContent, dealHandler, dShare, hint);
			}
			isReturn = true;
		} else if (!TextUtils.isEmpty(share))
			switch (share.length()) {
			case 5:// weibo
				activity.authorizeOnWeibo();
				break;
			case 7:// twitter
				activity.authorizeOnTwitter();
				break;
			case 8:// facebook
				activity.authorizeOnFacebook();
				break;
			default:
				break;
			}
		return isReturn;
	}
	
	/**
	 * Types 0 and 2 open the edit dialog, reusing dShare when the caller passes one and otherwise
	 * building one around dealHandler. Any other type posts the share at once under a progress
	 * dialog, and the result goes to dealHandler.
	 */
	public void dealShareing(ActivityFlurry activity, int curThemeId,int eventId, int type, int privacy,
			String caption,  String share, String oldContent, Handler dealHandler,
			DialogShareEdit dShare,String hint) {
		if (type == 0 || type == 2) {// 先弹出编辑框再分享
			if (dShare == null)
				dShare = new DialogShareEdit(activity, curThemeId, eventId, type, privacy, caption, share, oldContent,
						dealHandler);
			dShare.setCaptionSet(hint);
			dShare.show();
		} else {
			activity.showProgressDialog(Global.getString(R.string.dlg_waiting_for_shareing), false);
			Events.shareToPlatform(eventId, type, share, null,
					dealHandler);
		}
	}
	
	/**
	 * Called once a platform is authorized, with the platform name and the server reply (null for
	 * Twitter), so the subclass can continue the share.
	 */
	protected abstract void mDealShare(String str, Object obj);
	
	//处理分享相关----END
}
