/*
 * Links the user's Facebook session to the app account, loads the user's Facebook friend lists and
 * then all friends, and posts invite stories to the feed. setContentView checks the session and
 * the "read_friendlists" permission, and may start the friend-list load at once. After a login or
 * permission grant, onActivityResult and onSessionStateChangeOnFacebook rerun the flow, linking
 * the account through User.conectSNSAccountAuth, whose two handlers continue with either the list
 * load or a pending post. The group request's callback always starts the all-friends request, so a
 * subclass receives both results through onResultFriendsListOnFacebook, tagged GET_FRIEND_GROUP or
 * GET_FRIEND_ALL.
 */
package com.seltanex.soltefen.models;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphObjectList;
import com.facebook.widget.WebDialog;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.CommonCheckBoxWithNavGroupAdapter;
import com.seltanex.soltefen.controls.DialogFacebookInvite;
import com.seltanex.soltefen.helper.ViewHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

/**
 * Subclasses supply the adapter, list visibility, result handling, invite callbacks and the
 * startNext step that runs after sharing or skipping.
 */
public abstract class SNSFriendsListActivityFlurry extends SNSActivityFlurry implements CompoundButton.OnCheckedChangeListener{

	/**
	 * People that getToFronLiString scans; the ids of those marked added become the
	 * comma-separated tags of a feed post.
	 */
	protected List<PeopleModel> list;
    /**
     * Created on the UI thread at the end of setContentView; subclasses post friend results
     * through it.
     */
    protected Handler mHandler;
    protected static final String PENDING_PUBLISH_KEY = "pendingPublishReauthorization";  
    
    /**
     * Set true once the session is valid and either the friend lists are not needed or the list
     * permission was obtained and loading started.
     */
    protected boolean hasFBpermission;
    protected boolean pendingPublishReauthorization = false;
    /**
     * When true, a valid session alone counts as permission and onActivityResult skips the list
     * load; call this before setContentView for it to affect the first check.
     */
    private boolean noNeedGrapList = false;
    /**
     * Set as soon as a group request is issued, so onActivityResult does not start the auth and
     * load flow a second time.
     */
    private boolean haveFriendGroupRequest = false;
    private boolean haveFriendGroup = false;
    
    //FB invite Dialog
    private static final String TO_KEY_FRONT = "to[";
    private static final String TO_KEY_BESIDE = "]";
    /**
     * Batch size used by getLeftCount to work out how many invite rounds a selection needs.
     */
    protected static final int ONCE_INVITE_MAX_NUMBER = 50;
    private DialogFacebookInvite dlgShre;
    protected Baby baby;
    
    //发送帖子的动态传参
    private String content;
    private int type;
    
    /**
     * Tags passed to onResultFriendsListOnFacebook to tell friend-group results from all-friends
     * results.
     */
    protected static final int GET_FRIEND_GROUP = 0x01;
    protected static final int GET_FRIEND_ALL = 0x02;
    
    public void setNoNeedGrapList(boolean noNeedGrapList) {  
        this.noNeedGrapList = noNeedGrapList;  
    }
    
    /**
     * True only when an active session exists and its granted permissions include
     * "read_friendlists".
     */
    private boolean hasFriendsListPermission() {  
        Session session = Session.getActiveSession();  
        return (session != null && session.getPermissions().contains("read_friendlists"));  
    } 
    
    /**
     * After the base class handles the result of a login or permission dialog, restart the account
     * link and list load if the permission is now granted and no group request has been made; the
     * expiry is passed in milliseconds.
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(!noNeedGrapList && hasFriendsListPermission() && !haveFriendGroupRequest && !haveFriendGroup){
        	Session session = Session.getActiveSession();
        	Date date = session.getExpirationDate();
        	String token = session.getAccessToken();
        	onSessionStateChangeOnFacebook(token ,date.getTime());
		}
	}
    
    /**
     * Called on every resume; it only raises the flag for the noNeedGrapList case and clears it
     * when the session is invalid, otherwise it leaves the flag unchanged.
     */
    private void refreshPermission(){
    	 if(isFBSessionValid()){
         	if(noNeedGrapList){
         		hasFBpermission = true;
         	}
         } else {
        	 hasFBpermission = false;
         }
    }
	
	@Override
	public void setContentView(int layoutResID) {
		setFBPermission(2);
        super.setContentView(layoutResID);  
        if(isFBSessionValid()){
        	if(noNeedGrapList){
        		hasFBpermission = true;
        	} else {
        		if(hasFriendsListPermission()){
        			Session session = Session.getActiveSession();  
        	        if (session != null){  
        	            // A closed session is first reopened from the cache, and the permission
        	            // and open state are checked again before loading.
        	            if(!session.isOpened()){
        	            	Session.openActiveSessionFromCache(this);  
	        	    		if(hasFriendsListPermission() && Session.getActiveSession()!=null && Session.getActiveSession().isOpened()){
	        	                  getFriendsListOnFaceBook();  
	        	                  hasFBpermission = true;  
	        	    		} else {
	        	    			hasFBpermission = false;  
	        	    		}
        	            }else{
        	            	getFriendsListOnFaceBook();  
                            hasFBpermission = true;  
        	            }
        	        }else{
        	        	hasFBpermission = false;  
        	        }
        	        // If neither path yielded permission, fall back to an interactive login whose
        	        // result returns through the base class callback.
        	        if(!hasFBpermission){
        	        	Session.openActiveSession(this, true, callback);
        	        }
        		} else {
        			Session session = Session.getActiveSession();  
                    session.requestNewPublishPermissions(new Session.NewPermissionsRequest(this, "read_friendlists"));
                    hasFBpermission = false;  
        		}
        	}
        } else {
        	hasFBpermission = false;
        }
        // Created after the permission checks, so it is not yet set while getFriendsListOnFaceBook
        // runs during this method.
        mHandler = new Handler();
    }
	
	protected abstract  CommonCheckBoxWithNavGroupAdapter getFriendAdapter();
	public abstract void refreshBtnDoneCount();
	protected abstract void refreshListViewVisible();
	
	@Override
    protected void onSessionStateChangeOnFacebook(String token, long exp) {  
		showProgressDialog(Global.getString(R.string.dlg_waiting_for_deleting), false);
        if (pendingPublishReauthorization) {
        	pendingPublishReauthorization = false;  
        	User.conectSNSAccountAuth(token, "facebook", exp/1000, authFacebookPostHandler);  
        }  
        else if(hasFriendsListPermission()){ 
        	User.conectSNSAccountAuth(token, "facebook", exp/1000, authFacebookHandler); 
        
        } else {
        	Session session = Session.getActiveSession();  
            hideProgressDialog();
            session.requestNewReadPermissions(   
                    new Session.NewPermissionsRequest(this, "read_friendlists"));
        }  
    }  
	
	/**
	 * Runs after the account is linked for a post that needed authorization; on success it
	 * refreshes the stored status and calls publishStory again with the saved type and content.
	 * The progress dialog is hidden in both outcomes.
	 */
	protected Handler authFacebookPostHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(ViewHelper.checkResult(msg, SNSFriendsListActivityFlurry.this)){
				refreshSNSAllStatus("facebook", msg);
				publishStory(type,content);
			}
			hideProgressDialog();
			super.handleMessage(msg);
		}
	};
	
	/**
	 * On success it marks permission and starts the list load, leaving the progress dialog up for
	 * the subclass to hide when the group result arrives; on failure it hides the dialog.
	 */
	protected Handler authFacebookHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(ViewHelper.checkResult(msg, SNSFriendsListActivityFlurry.this)){
				refreshSNSAllStatus("facebook", msg);
				hasFBpermission = true;
                getFriendsListOnFaceBook();
			} else {
				hideProgressDialog();
			}
			super.handleMessage(msg);
		}
	};  
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		refreshPermission();
		refreshBtnDoneCount();
	}
	
	/**
	 * Reads the recipient id stored at position i, e.g. i = 2 reads key "to[2]".
	 */
	public static String getToIdofIndex(Bundle values, int i)
	{
		return values.getString(TO_KEY_FRONT +""+i+TO_KEY_BESIDE);
	}
	
	
	/**
	 * Joins the long ids of added people with commas, e.g. ids 11 and 22 give "11,22"; with no one
	 * added the result is an empty string.
	 */
	protected String getToFronLiString(){
		String toString = "";
		List<String> array = new ArrayList<String>();
		for(PeopleModel people : list){
			if(people.isAdded()){
				array.add(people.getLongId()+"");
			}
		}
		
		for(int i=0; i<array.size(); i++){
			toString += array.get(i);
			if(i != array.size()-1){
				toString +=",";
			}
		}
		
		return toString;
	}
	
	/**
	 * Requests the user's friend lists with their members and flags the request as made before
	 * sending it. The callback then chains the all-friends request, whether or not this one
	 * succeeded.
	 */
	protected void getFriendsListOnFaceBook() {
		haveFriendGroupRequest = true;
        Bundle params = new Bundle();
        params.putString("fields", "friendlists.fields(name,list_type,members.fields(pic,id,name,picture.type(normal),profile_type))");
        // For non-English settings, country CN maps to zh_CN, TW to zh_TW and language ja to
        // ja_JP; any other locale sends no locale parameter, and an exception here is ignored so
        // the request still goes out.
        if(!Global.isEnglish()){
        	try{
        		if(getResources().getConfiguration().locale.getCountry().equals("CN")){
            		params.putString("locale", "zh_CN");
            	}else if(getResources().getConfiguration().locale.getCountry().equals("TW")){
            		params.putString("locale", "zh_TW");
            	}else if(getResources().getConfiguration().locale.getLanguage().equals("ja")){
            		params.putString("locale", "ja_JP");
            	}
        	}catch(Exception e){
        		
        	}
        	
        }
        try {
        	showDataLoadProgressDialog();
			Request request = new Request(Session.getActiveSession(), "me", params, null,new Request.Callback(){
	            @Override
	            public void onCompleted(Response response) {
	                GraphObject graphObject = response.getGraphObject();
	                
	            	FacebookRequestError error = response.getError();
	            	
	            	// Issued before the error check, so all friends are requested on both success
	            	// and failure of the group request.
	            	getFriendsAllOnFaceBook();
	            	
	                if (error == null) { 
	                    GraphObject listsListObj = graphObject.getPropertyAs("friendlists", GraphObject.class); 
	                    // When the response carries no friendlists object, nothing is delivered
	                    // and haveFriendGroup stays false.
	                    if(listsListObj!=null){
		                    GraphObjectList<GraphObject> listsList = listsListObj.getPropertyAsList("data", GraphObject.class); 
		                    
		                    List<PeopleModel> tmpList = PeopleModel.getArrayListPeopleGroupFromObject(listsList);
		                    onResultFriendsListOnFacebook(tmpList, GET_FRIEND_GROUP);
		                    haveFriendGroup = true;
	                    }
	                } else {  
	                	final String msg = error.getErrorMessage();
	                	// The error message is shown through runOnUiThread so the toast is raised
	                	// on the UI thread.
	                	runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ViewHelper.showToast(SNSFriendsListActivityFlurry.this, msg);
							}
						});
	                	
	                }
	            } });
				request.executeAsync();
		} catch (Exception e) {
			LogHelper.v("Exception", "Exception");
			hideProgressDialog();
		}
    }
	
	/**
	 * Fetches id, name and picture of every friend with the same locale rules, shows no progress
	 * dialog of its own and delivers the result tagged GET_FRIEND_ALL.
	 */
	protected void getFriendsAllOnFaceBook() {
       Bundle params = new Bundle();
       params.putString("fields", "id,name, picture");
       if(!Global.isEnglish()){
       	try{
       		if(getResources().getConfiguration().locale.getCountry().equals("CN")){
           		params.putString("locale", "zh_CN");
           	}else if(getResources().getConfiguration().locale.getCountry().equals("TW")){
           		params.putString("locale", "zh_TW");
           	}else if(getResources().getConfiguration().locale.getLanguage().equals("ja")){
           		params.putString("locale", "ja_JP");
           	}
       	}catch(Exception e){
       		
       	}
       	
       }
       try {
			Request request = new Request(Session.getActiveSession(), "me/friends", params, null,new Request.Callback(){
	            @Override
	            public void onCompleted(Response response) {
	                GraphObject graphObject = response.getGraphObject();
	                
	            	FacebookRequestError error = response.getError();
	            	
	                if (error == null) { 
	                    GraphObjectList<GraphObject> listsList = graphObject.getPropertyAsList("data", GraphObject.class); 
	                    if(listsList!=null){
		                    List<PeopleModel> tmpList = PeopleModel.getArrayListPeopleAllFromObject(listsList);
		                    onResultFriendsListOnFacebook(tmpList, GET_FRIEND_ALL);
	                    }
	                } else {  
	                	final String msg = error.getErrorMessage();
	                	runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ViewHelper.showToast(SNSFriendsListActivityFlurry.this, msg);
							}
						});
	                	
	                }
	            } });
				request.executeAsync();
		} catch (Exception e) {
			LogHelper.v("Exception", "Exception");
			
		}
   }
	
	/**
	 * Opens a Facebook requests dialog addressed to the given ids and reports the outcome only
	 * through the abstract completed and uncompleted callbacks.
	 */
	public void notifyPeopleOnFacebook(String toPeople, String message){
		// drop the trailing separator character
		if(!TextUtils.isEmpty(toPeople)){
			toPeople = toPeople.substring(0, toPeople.length()-1);
		}
		    Bundle params = new Bundle();    
    		params.putString("message", message); 
	        params.putString("to", "" + toPeople);   
	        WebDialog requestsDialog = (
	            new WebDialog.RequestsDialogBuilder(SNSFriendsListActivityFlurry.this,
	                Session.getActiveSession(),
	                params))
	                .setOnCompleteListener(new WebDialog.OnCompleteListener() {
	
	                    @Override
	                    public void onComplete(Bundle values,
	                        FacebookException error) {
	                        // Failures report with null values and the error text; a user cancel
	                        // gets no toast, any other error also shows one.
	                        if (error != null) {
	                        	notifyPeopleOnFacebookUnCompleted(null, error!=null?error.getMessage():"");
	                        	if (error instanceof FacebookOperationCanceledException) { 
	                            } else {  
	                                ViewHelper.showToast(SNSFriendsListActivityFlurry.this, "Facebook Error:"+error.getMessage());
	                            }  
	                        } else {  
	                            final String requestId = values.getString("request");  
	                            // A returned request id means the request was sent; without one
	                            // the dialog closed without sending, and the progress dialog is
	                            // hidden here.
	                            if (!TextUtils.isEmpty(requestId)) {  
	                            	notifyPeopleOnFacebookCompleted(values,requestId,"OK");
	                            } else {  
	                            	notifyPeopleOnFacebookUnCompleted(values,null);
	                            	hideProgressDialog();
	                            }  
	                        }  
	                    }

	                })  
	                .build();   
	        requestsDialog.show(); 
	}
	
	
	protected abstract void onResultFriendsListOnFacebook(List<PeopleModel> facebookFriends, Object GET_TYPE);
	protected abstract void notifyPeopleOnFacebookUnCompleted(Bundle values, String describe);
	protected abstract void notifyPeopleOnFacebookCompleted(Bundle values, String requestId, String concatResult);
	
	
	
	/**
	 * Rounds size up to whole batches of ONCE_INVITE_MAX_NUMBER, e.g. 100 gives 2, 120 gives 3,
	 * and zero or a negative size gives 0.
	 */
	protected int getLeftCount(int size){
		int zhengshu = 0;
		if(size>0){
			if(size%ONCE_INVITE_MAX_NUMBER==0){
				zhengshu = size/ONCE_INVITE_MAX_NUMBER;
			}else{
				zhengshu = size/ONCE_INVITE_MAX_NUMBER + 1;
			}
		}else{
			zhengshu = 0;
		}
		return zhengshu;
	}
	
	/**
	 * 含有分享的发送帖子
	 */
	protected void publishStory(final int type, String content) {
		// Saved first so a retry after authorization and the click listener can use them.
		this.content = content;
		this.type = type;
		
		// Type 1 skips sharing and moves straight to startNext.
		if(type == 1){
			startNext();
		}else{
			if(Global.canShareSNS("facebook", 1)){
				dlgShre = new DialogFacebookInvite(SNSFriendsListActivityFlurry.this, baby, type, content, mCurrentOnClickListener);
		    	dlgShre.show();
			}else{
				// The flag makes onSessionStateChangeOnFacebook link through
				// authFacebookPostHandler, which calls publishStory again once authorized.
				pendingPublishReauthorization = true;  
				authorizeOnFacebook();  
			}
		}
	}
	
	/**
	 * Handles the buttons of the share dialog: btnSend posts to the feed, and any other button
	 * counts as a skip. Both paths log an analytics event for types 2 and 3 and end in startNext.
	 */
	View.OnClickListener mCurrentOnClickListener = new View.OnClickListener() {  
        public void onClick(View v) {  
        	if(v.getId() == R.id.btnSend){
        		switch (type) {
				case 2:
					MobclickAgent.onEvent(SNSFriendsListActivityFlurry.this, "SHARE_TO_FB_INVITE_INNER_CIRCLE");
					break;
					
				case 3:
					MobclickAgent.onEvent(SNSFriendsListActivityFlurry.this, "SHARE_TO_FB_INVITE_FOLLOWERS");
					break;

				default:
					break;
				}
	        	showWaitingProgressDialog();
				Bundle params = new Bundle();
				// With no baby set, the post is sent with empty parameters.
				if(baby != null){
					if(TextUtils.isEmpty(baby.getAddress())){
						params.putString("name", Global.getString(R.string.dlg_share_facebook_invite_title_without_baby));
					}else{
						params.putString("name", Global.getString(R.string.dlg_share_facebook_invite_title, baby.getAddress()));
					}
					params.putString("caption", Global.getString(R.string.dlg_share_facebook_invite_content, baby.getDisplayName()));
					params.putString("description", Global.getString(R.string.dlg_share_facebook_invite_content_description, baby.getDisplayName()));
					params.putString("link","https://apps.facebook.com/peekaboomoments/?t=" + baby.getId() + "&rand=" + System.currentTimeMillis());
					params.putString("picture","http://peekaboomoments.com/babies/"+baby.getId()+"/avatar");
					// dlgShre is assigned in publishStory before the dialog shows, so it holds the
					// text the user entered.
					params.putString("message", dlgShre.getContent());
					params.putString("place", "444919185546859");
					params.putString("tags", getToFronLiString());
    			}
				// Normal text post  
	            Request.Callback callback = new Request.Callback() {  
	  
	                public void onCompleted(Response response) {  
	                    try {  
	                        // If we have an error show an error message and return  
	                        FacebookRequestError error = response.getError();  
	                        // Only errors are handled, as a toast; a successful response needs no
	                        // action.
	                        if (error != null) {  
	                            ViewHelper.showToast(SNSFriendsListActivityFlurry.this, error.getErrorMessage());
	                            return;  
	                        }  
	                    } catch (Exception ex) {  
	                        // Do nothing  
	                    }  
	                }  
	            };  
	  
	            try {
	  
	                Request request = new Request(Session.getActiveSession(), "me/feed", params, HttpMethod.POST, callback);  
	                // Using a background thread running to send the request  
	                request.executeAsync();
	                // Runs right after the request is queued, without waiting for its response, so
	                // the flow continues even if the post later fails.
	                startNext();
	                hideProgressDialog();
				} catch (Exception e) {
					LogHelper.v("Exception", "Exception");
				}
        		
        	}else{
        		switch (type) {
				case 2:
					MobclickAgent.onEvent(SNSFriendsListActivityFlurry.this, "SHARE_TO_FB_INVITE_INNER_CIRCLE_SKIP");
					break;
					
				case 3:
					MobclickAgent.onEvent(SNSFriendsListActivityFlurry.this, "SHARE_TO_FB_INVITE_FOLLOWERS_SKIP");
					break;

				default:
					break;
				}
        		
        		startNext();
        	}
        }
    };  
	
	protected abstract void startNext();
}
