/*
 * Base activity that adds Facebook, Weibo and Twitter sign-in to the activity lifecycle and
 * reports results through empty hook methods that subclasses override. For Facebook, a hidden
 * login button is inflated and given permissions by refreshFBPermission; authorizeOnFacebook
 * clicks it, and session changes arrive through callback and uiHelper to onSessionStateChange.
 * Weibo sign-in runs through an SsoHandler whose result is forwarded from onActivityResult and
 * turned into a token by AuthDialogListener. Twitter sign-in starts ShareAuthActivity with request
 * code 3. Server replies arrive as Message objects in refreshSNSAllStatus, which stores settings
 * on success or may restart Facebook sign-in on error.
 */
package com.seltanex.soltefen.models;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.LoginButton;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.views.ShareAuthActivity;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.sso.SsoHandler;

import java.util.Arrays;
import java.util.Date;

import me.garvanor.foundation.helper.LogHelper;

import org.json.JSONObject;

public class SNSActivityFlurry extends ActivityFlurry {
	/**
	 * Share-type codes; the value 4 is not defined among them.
	 */
	public static final int SHARE_PHOTO = 0;
	public static final int SHARE_DAILY_PHOTO = 1;
	public static final int SHARE_DIARY = 2;
	public static final int SHARE_VIDEO = 3;
	public static final int SHARE_PUBLISH_TAG_FRIENDS = 5;
	
	private static final String CONSUMER_KEY = "YOUR_WEIBO_APP_KEY";
	private static final String REDIRECT_URL = "http://redirect.example";

	/**
	 * Values for FBPermission; refreshFBPermission acts only on these two, so any other value
	 * leaves the button with no permissions.
	 */
	public static final int READ_PERMISSION = 0;
	public static final int PUBLISH_PERMISSION = 2;
	
	/**
	 * Static, so it is shared by every instance; onDestroy and refreshFBPermission check its
	 * context so one activity never drives another's button.
	 */
	public static LoginButton parentBtnFBUS;
	
	protected UiLifecycleHelper uiHelper;
	
	/**
	 * Static; holds the token from the last completed Weibo login, even when that token is not
	 * valid.
	 */
	public static Oauth2AccessToken accessTokenOnWeibo;
	protected Weibo mWeibo;
	protected SsoHandler mSsoHandler;
	
	protected boolean canPresentShareDialog;
	
	class AuthDialogListener implements WeiboAuthListener {

		@Override
		public void onCancel() {
		}

		@Override
		public void onComplete(Bundle values) {
			// The token is built from the returned bundle, and the hook runs only when the session
			// it describes is still valid.
			String token = values.getString("access_token");
			String expires_in = values.getString("expires_in");
			accessTokenOnWeibo = new Oauth2AccessToken(token, expires_in);
			if (accessTokenOnWeibo.isSessionValid()) {
				onSessionStateChangeOnWeibo(accessTokenOnWeibo);
			}
		}

		@Override
		public void onError(WeiboDialogError e) {
			ViewHelper.showToast(SNSActivityFlurry.this, e.getMessage());
		}

		@Override
		public void onWeiboException(WeiboException e) {
			ViewHelper.showToast(SNSActivityFlurry.this, e.getMessage());
		}

	}
	
	private String[] mFBPermissions;
	/**
	 * Defaults to read permissions until setFBPermission changes it.
	 */
	private int FBPermission = READ_PERMISSION;
	/**
	 * Set by authorizeOnFacebook and cleared on the first opened state, so the Facebook hook runs
	 * once per request.
	 */
	protected boolean needAuthFacebook = false;
	
	protected void onSessionStateChangeOnFacebook(String access_token, long access_expires){}
	protected void onSessionStateChangeOnWeibo(Oauth2AccessToken newToken){}
	protected void onSessionStateChangeOnTwitter(boolean success){}

	protected void onSessionStateChange(Session session, SessionState state, Exception exception) {
		// Order matters: a cancel is dropped first, then auth errors are shown, and only with
		// neither exception is the state checked; onResume passes a null exception, so it always
		// reaches the state check.
		if(exception instanceof FacebookOperationCanceledException){
			// a cancelled login is ignored
		}else if(exception instanceof FacebookAuthorizationException){
			LogHelper.v("onSessionStateChangeOnFacebook", "exception" + exception.getMessage());
			ViewHelper.showToast(this, "Facebook:" + exception.getMessage());
		}else if (state.isOpened()) {
			Date dateFacebook = session.getExpirationDate();
			String access_token = session.getAccessToken();
			
			LogHelper.v("onSessionStateChangeOnFacebook", "session");
			// onResume replays an opened session on every resume, so without this flag the hook
			// would fire each time the activity returns.
			if(needAuthFacebook){
				needAuthFacebook = false;
				onSessionStateChangeOnFacebook(access_token, dateFacebook.getTime());
			}
		}
    }
	
	private FacebookDialog.Callback dialogCallback = new FacebookDialog.Callback() {
	    @Override
	    public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
	        Log.e("dialogCallback", String.format("Error: %s", error.toString()));
	    }

	    @Override
	    public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
	        Log.e("dialogCallback", "Success!" + data);
	    }
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Each result goes to both SDK helpers, since either may have started the activity that
	    // returned.
	    uiHelper.onActivityResult(requestCode, resultCode, data, dialogCallback);
	    if(mSsoHandler != null){
		    mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
	    }
	    if(resultCode == Activity.RESULT_OK){
			// Request code 3 matches the one used by authorizeOnTwitter.
			if(requestCode == 3){
				String share = data.getStringExtra("share");
				if("twitter".equalsIgnoreCase(share)){
					onSessionStateChangeOnTwitter(true);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		Session session = Session.getActiveSession();
	    // Only open or closed sessions are replayed; sessions in other states wait for the status
	    // callback.
	    if (session != null && (session.isOpened() || session.isClosed()) ) {
	        onSessionStateChange(session, session.getState(), null);
	    }
	    
	    uiHelper.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
		// The button is cleared only if it belongs to this activity; another instance may already
		// own it.
		if(parentBtnFBUS != null && parentBtnFBUS.getContext() == this){
			parentBtnFBUS = null;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// uiHelper must exist before the later lifecycle methods run, because they call it without
		// a null check.
		uiHelper = new UiLifecycleHelper(this, callback);
		uiHelper.onCreate(savedInstanceState);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Inflated with no parent and never shown; it is used only for its click-driven login.
		parentBtnFBUS = (LoginButton)LayoutInflater.from(this).inflate(R.layout.fb_login, null);
		refreshFBPermission();
		
		mWeibo = Weibo.getInstance(CONSUMER_KEY, REDIRECT_URL);
		canPresentShareDialog = FacebookDialog.canPresentShareDialog(this,
		        FacebookDialog.ShareDialogFeature.SHARE_DIALOG);
	}
	
	protected Session.StatusCallback callback = new Session.StatusCallback() {
	    @Override
	    public void call(Session session, SessionState state, Exception exception) {
	    		onSessionStateChange(session, state, exception);
	    }
	};
	
	protected boolean hasPublishPermission() {
	    Session session = Session.getActiveSession();
	    return session != null && session.getPermissions().contains("publish_actions");
	}
	
	protected boolean isFBSessionValid(){
		Session session = Session.getActiveSession();
		// A session counts as valid only while its expiration date is later than the current time.
		return session != null && session.getExpirationDate().after(new Date());
	}
	
	public void authorizeOnWeibo(){
		// A new handler is made on each call, so onActivityResult forwards results to the latest
		// request.
		mSsoHandler = new SsoHandler(this, mWeibo);
    	mSsoHandler.authorize(new AuthDialogListener());
	}
	
	public void authorizeOnFacebook(){
    	refreshFBPermission();
		//fire the click
		parentBtnFBUS.performClick();
		needAuthFacebook = true;
	}
	
	public void authorizeOnTwitter(){
		Intent intent = new Intent(SNSActivityFlurry.this, ShareAuthActivity.class);
		intent.putExtra("share", "twitter");
		startActivityForResult(intent, 3);
	}
	
	public void setFBPermission(int FBPermission) {
		this.FBPermission = FBPermission;
		refreshFBPermission();
	}
	
	public int getFBPermission() {
		return FBPermission;
	}
	
	public void refreshFBPermission(){
		// Re-inflates when the shared button belongs to another activity, so the click runs in
		// this one.
		if(parentBtnFBUS == null || parentBtnFBUS.getContext() != this){
			parentBtnFBUS = (LoginButton)LayoutInflater.from(this).inflate(R.layout.fb_login, null);
		}
		// Clearing first keeps read and publish permissions from being set together on the button.
		parentBtnFBUS.clearPermissions();
		if(FBPermission == READ_PERMISSION){
			parentBtnFBUS.setReadPermissions(Arrays.asList("email", "read_friendlists"));
		}else if(FBPermission == PUBLISH_PERMISSION){
			parentBtnFBUS.setPublishPermissions(Arrays.asList("publish_stream"));
		}
	}
	
	protected void dealShareExceptionFromSNS(String strPlat, Message msg){
		// Only error messages (what == 1) with a JSON body are handled; optInt gives 0 for a
		// missing or non-numeric code, which falls outside both branches.
		if(msg.what == 1 && msg.obj instanceof JSONObject){
	    	JSONObject json = (JSONObject)msg.obj;
	    	if(json.has("error") && json.has("code")){
	    		// Codes from 1200 to 1249 remove the stored account for the platform; for example
	    		// code 1210 on "facebook" removes it and restarts login.
	    		if(json.optInt("code") < 1250 && json.optInt("code") >= 1200 ){
	    			Global.removeNotificationSNSAccountByPlat(strPlat);
	    			
	    			if("facebook".equalsIgnoreCase(strPlat)){
	    				authorizeOnFacebook();
	    			}
	    		}else if(json.optInt("code") == 1250 ){
	    			if("facebook".equalsIgnoreCase(strPlat)){
	    				Global.setFBPermissions("");
	    				authorizeOnFacebook();
		    		}
	    		}
	    	}
	    }
	}
	
	protected void refreshSNSAllStatus(String strPlat, Message msg) {
	    // Success (what == 0) stores new notification settings; optString yields an empty string
	    // when fb_permissions is missing. Any other message goes to the error handler.
	    if(msg.what == 0 && msg.obj != null && msg.obj instanceof JSONObject){
	    	JSONObject json = (JSONObject)msg.obj;
	    	
	    	NotificationSettings setting = new NotificationSettings(json);
	    	Global.setNotificationSetting(setting);
	    	Global.setFBPermissions(json.optString("fb_permissions"));
	    }else{
	    	dealShareExceptionFromSNS(strPlat,msg);
	    }
	}

}
