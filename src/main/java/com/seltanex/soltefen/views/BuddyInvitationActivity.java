/*
 * Lists pending buddy invitations, with one response group per invite fetched by
 * BuddyInvite.listRequest. It counts how many the user has answered through dealed. Leaving stores
 * the unanswered count in Global. If an answer carried a baby id, it also switches to that baby
 * and opens home. An empty list leaves at once, and "decide later" records the time and closes.
 */
package com.seltanex.soltefen.views;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.client.Notifier;
import com.seltanex.soltefen.controls.BuddyInvitationResponseGroup;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.views.impl.activity.ActivityFlurry;
import com.seltanex.soltefen.models.BuddyInvite;

import java.util.List;

import org.json.JSONArray;

/**
 * <pre>
 * 跨文件类说明
 * 1. 类BuddyInvitationResponseGroup.java中使用
 * </pre>
 *
 */
public class BuddyInvitationActivity extends ActivityFlurry {

	/**
	 * Stays null until handler receives an array, which is why onBackPressed checks it.
	 */
	private List<BuddyInvite> babyInviteList;
	private int dealedCount = 0;	// 已经处理的好友请求的数量
	private int dealedLast = 0;	// 已经处理的好友请求中的最后一个
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buddies_apply);
        setActivityHeaderLabel(Global.getQuantityString(R.plurals.header_buddies_request, 1));
        
        Global.initialize(this);
        
        // Marks the notification that opened this screen, passed as the "notification_id" extra,
        // as read.
        Notifier.targetRead(this, getIntent().getStringExtra("notification_id"), "NOTIFICATION_ID_BUDDY_INVITATION");
        
        TextView tip = (TextView) findViewById(R.id.tip);	        
        tip.setText(Html.fromHtml(Global.getString(R.string.label_invitation_buddy_note)));
        
        findViewById(R.id.btnDesideLater).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Records the current time in milliseconds before closing without answering.
				com.seltanex.soltefen.views.LoadingActivity.setNewBuddyRequestLaterTime(System.currentTimeMillis());
				finish();
			}
		});
        
        showDataLoadProgressDialog();
        
        BuddyInvite.listRequest(handler);
    }
    
    private void initialize() {
    	LinearLayout layoutContainer = (LinearLayout) findViewById(R.id.layoutContainer);
    	layoutContainer.removeAllViews();
    	
    	// Every group except the last gets 10dp of bottom padding as spacing.
    	for(int i=0; i<babyInviteList.size(); i++) {
    		BuddyInvitationResponseGroup view = new BuddyInvitationResponseGroup(this, this);
    		view.setInvitation(babyInviteList.get(i));
    		if(i < babyInviteList.size() - 1 ) {
    			view.setPadding(0, 0, 0, Global.dpToPx(10));
    		}else {
    			view.setPadding(0, 0, 0, 0);
    		}
    		
    		layoutContainer.addView(view);
    	}
    	
    }
    
    /**
     * Called once per answered invite; -1 means there is no baby to switch to. When the count
     * reaches the list size it leaves and returns true. Example: with 3 invites, the third call
     * returns true.
     */
    public boolean dealed(int babyId) {
    	if(babyId != -1){
    		dealedLast = babyId;
    	}
    	
    	dealedCount++;
    	if(dealedCount == babyInviteList.size()) {
    		startHome();
    		return true;
    	}
    	
    	return false;
    }
    
    @Override
    public void onBackPressed() {
    	// Stores how many invites remain unanswered, for example 3 invites with 1 answered stores
    	// 2.
    	if(babyInviteList != null && babyInviteList.size() - dealedCount >= 0) {
    		Global.setBuddiesRequests(babyInviteList.size() - dealedCount);
    	}
    	
		// 有已处理的请求时切换到该宝宝并进入主页
		if(dealedLast > 0) {
			Global.setCurrentBabyById(dealedLast);
			Global.startHome(this);
		}
		finish();
	}
    
    private void startHome() {
    	// Leaving always goes through onBackPressed, so the remaining count and baby switch are
    	// applied the same way.
    	onBackPressed();
    }
    
    private Handler handler = new Handler() {
    	@Override
    	public void handleMessage(Message msg) {
    		if(ViewHelper.checkResult(msg, BuddyInvitationActivity.this)){
    			if(msg.obj instanceof JSONArray){
    				babyInviteList = BuddyInvite.safelyGetInviteListFromObj((JSONArray)msg.obj);
    				// With no invitations, the request count is zeroed and the screen leaves
    				// immediately.
    				if(babyInviteList.size() == 0) {
    					// 进入主页
    					Global.setBuddiesRequests(0);
    					startHome();
    				} else {
    					initialize();
    					// The header plural now uses the real invitation count instead of the
    					// initial 1.
    					setActivityHeaderLabel(Global.getQuantityString(R.plurals.header_buddies_request, babyInviteList.size()));
    				}
    			}
    		}
        	hideProgressDialog();
    		super.handleMessage(msg);
    	}
    };
}
