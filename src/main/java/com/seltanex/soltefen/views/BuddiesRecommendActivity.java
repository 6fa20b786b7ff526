/*
 * Shows one recommended buddy at a time and lets the user invite it or move on to another. handler
 * receives the list from BuddyRecommend.listRecommend, drops babies that are already buddies, and
 * stores the rest with total and a cursor position. It then shows the first candidate or an empty
 * state. The "another" button slides the card out, and the out animation's end callback loads the
 * next candidate and slides it back in. Inviting switches the buttons to the added state right
 * away; inviteHandler then either finishes the activity or restores the buttons.
 */
package com.seltanex.soltefen.views;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.ImagePlus;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.ActivityFlurry;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BuddyInvite;
import com.seltanex.soltefen.models.BuddyRecommend;
import com.seltanex.soltefen.models.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 推荐buddy页面
 */

public class BuddiesRecommendActivity extends ActivityFlurry {

	private View layoutBuddyRecommend;
	private ImagePlus imgAvatar;
	private TextView tvBuddiesName;
	private TextView tvBuddiesBirthday;
	private TextView tvBuddiesAddress;
	private TextView tvAgeGap;
	private TextView tvNoRecommendContent;
	private ImageView btnAdd;
	private TextView btnAdded;
	private Button btnAnother;
	
	/**
	 * in and out are chained: the end of out triggers loading the next candidate and playing in.
	 */
	private Animation in;
	private Animation out;
	
	private List<Baby> buddiesList;
	/**
	 * position is the index of the next candidate to show, and total is the list size after
	 * filtering; handler resets both on each fetch.
	 */
	private int position;
	private int total;
	
	/**
	 * The candidate currently on screen; it stays null until one is shown, and the add handler
	 * ignores taps while null.
	 */
	private Baby mBaby;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buddies_recommend);
        setActivityHeaderLabel(Global.getString(R.string.label_buddy_search_buddy_suggestion));
        
        Global.initialize(this);
        // Dismissed by handler once the first fetch returns.
        showDataLoadProgressDialog();
 
        initialize();
    }
    
    private void initialize() {
    	layoutBuddyRecommend = findViewById(R.id.layoutBuddyRecommend);
    	in = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_right);
    	out = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_left);
    	out.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// The content is swapped only after the old card has slid away, so the user never
				// sees the new data on the outgoing card.
				getRecommendBuddy();
				layoutBuddyRecommend.startAnimation(in);
			}
		});
    	
    	buddiesList = new ArrayList<Baby>();
    	
    	imgAvatar = (ImagePlus)findViewById(R.id.imgAvatar);
    	tvBuddiesName = (TextView)findViewById(R.id.tvBuddiesName);
    	tvBuddiesBirthday = (TextView)findViewById(R.id.tvBuddiesBirthday);
    	tvBuddiesAddress = (TextView)findViewById(R.id.tvBuddiesAddress);
    	tvAgeGap = (TextView)findViewById(R.id.tvAgeGap);
    	btnAdd = (ImageView)findViewById(R.id.btnAdd);
    	btnAdded = (TextView)findViewById(R.id.btnAdded);
    	btnAnother = (Button)findViewById(R.id.btnAnother);
    	tvNoRecommendContent = (TextView)findViewById(R.id.tvNoRecommendContent);
    	
    	btnAnother.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				layoutBuddyRecommend.startAnimation(out);
			}
		});
    	
    	findViewById(R.id.layoutAdd).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mBaby != null) {
			    	BuddyRecommend buddyRecommend = new BuddyRecommend(mBaby);
			    	addBuddy(buddyRecommend);
			    	// Blocks repeated invites for the same card. Showing the next candidate, or a
			    	// failed invite, enables it again.
			    	v.setEnabled(false);
				}
			}
		});
    	
    	// First fetch; getRecommendBuddy repeats the same call when it finds the list empty.
    	BuddyRecommend.listRecommend(handler, "age", 10);
    }
    
    private void addBuddy(BuddyRecommend buddyRecommend) {
    	// The added state shows before the server answers, the success toast once it succeeds.
    	// inviteHandler rolls the buttons back on failure.
    	showProgressDialog(Global.getString(R.string.dlg_waiting_for_deleting), false);
    	BuddyInvite.inviteBuddy(buddyRecommend.getReason(), buddyRecommend.getId(), "recommend", inviteHandler);
    	// The added state shows at once. Another and its divider are hidden while the invite is
    	// pending, and refreshAnother restores them if it fails.
    	btnAdd.setVisibility(View.GONE);
    	btnAdded.setVisibility(View.VISIBLE);
    	btnAnother.setVisibility(View.GONE);
    	findViewById(R.id.imgDivider).setVisibility(View.GONE);
    }
    
    private void getRecommendBuddy() {
		// An empty list is refetched instead of shown; handler will call back here once data
		// arrives.
		if(buddiesList == null || buddiesList.size() == 0) {
	    	BuddyRecommend.listRecommend(handler, "age", 10);
		}else if(total > 0){
			// The cursor wraps, so candidates cycle. With total 3 and position 3, position resets
			// to 0, shows the first, and becomes 1.
			if(position >= total)
				position = 0;
			mBaby = buddiesList.get(position);
			position++;
			
			BuddyRecommend buddy = new BuddyRecommend(mBaby);
		
			// Candidates without an avatar get the bundled rounded placeholder.
			if(!TextUtils.isEmpty(buddy.getAvatar())){
				imgAvatar.setImageDrawableAvatar(
						className, 
						buddy.getAvatar(), 
						R.drawable.avatar_rounded);
			}else{
				imgAvatar.setImageBitmap(ImageHelper.readBitmap(R.drawable.avatar_rounded));
			}
			
			ViewHelper.setBuddyRecommendNameBySex(buddy, tvBuddiesName);
			tvBuddiesAddress.setText(buddy.getFullAddress());
			tvBuddiesBirthday.setText(DateHelper.prettifyDate(buddy.getBirthday()));
			
			btnAdd.setVisibility(View.VISIBLE);
			btnAdded.setVisibility(View.GONE);
			findViewById(R.id.layoutAdd).setEnabled(true);
			
			// Caps the reason text at the screen width minus 40dp.
			tvAgeGap.setMaxWidth(Global.widthPixels - Global.dpToPx(40));
			if(!TextUtils.isEmpty(buddy.getReason())) {
				tvAgeGap.setText(new StringBuilder(buddy.getReason()).append(".").toString());
				tvAgeGap.setVisibility(View.VISIBLE);
			}else {
				tvAgeGap.setVisibility(View.GONE);
			}
			refreshAnother();
		}
    }

    private void refreshAnother() {
		// With a single candidate there is nothing else to show, so Another and its divider are
		// hidden.
		if(total == 1){
			btnAnother.setVisibility(View.GONE);
			findViewById(R.id.imgDivider).setVisibility(View.GONE);
		}else {
			btnAnother.setVisibility(View.VISIBLE);
			findViewById(R.id.imgDivider).setVisibility(View.VISIBLE);
		}
    }
    private Handler inviteHandler = new Handler() {
    	@Override
    	public void handleMessage(Message msg) {
    		// On success, an accepted response that carries user_info replaces the current user in
    		// Global. The toast and finish happen whether or not "accepted" is set.
    		if(ViewHelper.checkResult(msg, BuddiesRecommendActivity.this)){
    			if(msg.obj instanceof JSONObject){
    				JSONObject json = (JSONObject) msg.obj;
    				if(json.optBoolean("accepted")){
    					if(json.optJSONObject("user_info") != null) {
	    					User newUser = new User(json.optJSONObject("user_info"));
	    					Global.setCurrentUser(newUser);
    					}
    				}
    			}
        		ViewHelper.showToast(BuddiesRecommendActivity.this, R.string.prompt_invite_buddy_success);
        		finish();
    		}else {
    			// On failure, the card returns to its pre-invite state so the user can retry or
    			// move on.
    			findViewById(R.id.layoutAdd).setEnabled(true);
    			btnAdd.setVisibility(View.VISIBLE);
    	    	btnAdded.setVisibility(View.GONE);
    	    	refreshAnother();
    		}
    		
    		// Runs on both paths to close the dialog opened in addBuddy.
    		hideProgressDialog();
    		super.handleMessage(msg);
    	}
    };
    
    private Handler handler = new Handler() {
    	@Override
    	public void handleMessage(Message msg) {
    		boolean dealed = false;
    		if(ViewHelper.checkResult(msg, BuddiesRecommendActivity.this)){
    			if(msg.obj instanceof JSONArray){
    				List<Baby> listBuddyRecommend = BuddyRecommend.safelyGetListFromObj(msg.obj);
					buddiesList.clear();
    				position = 0;
    				int id;
    				// Removes candidates that are already buddies. i-- rechecks the slot that the
    				// next element shifted into. With ids [5,8,9] where 5 and 8 are buddies: 5 is
    				// removed at i=0, 8 is then removed at i=0, and 9 stays.
    				for (int i=0;i<listBuddyRecommend.size();i++) {
						id = listBuddyRecommend.get(i).getId();
						if(Global.isBubyById(id)) {							
							listBuddyRecommend.remove(i);
							i--;
						}
					}					
					
    				// total must be set before getRecommendBuddy, which reads it.
    				total = listBuddyRecommend.size();
					buddiesList.addAll(listBuddyRecommend);
    				if(buddiesList.size() > 0) {
    					getRecommendBuddy();
    					
    					findViewById(R.id.layoutBuddyRecommendContent).setVisibility(View.VISIBLE);
    					findViewById(R.id.layoutBuddyRecommendEmpty).setVisibility(View.GONE);
    					
    					dealed = true;
    				}
    			}
    		}
    		
    		// The empty state covers a failed result, a non-array payload, and a list left empty
    		// after filtering.
    		if(!dealed){
    			findViewById(R.id.layoutBuddyRecommendContent).setVisibility(View.GONE);
				findViewById(R.id.layoutBuddyRecommendEmpty).setVisibility(View.VISIBLE);
				tvNoRecommendContent.setText(Global.getString(R.string.label_buddy_suggustion_none_content, Global.getBabiesNames()));
    			
    		}
    		
        	hideProgressDialog();
    		super.handleMessage(msg);
    	}
    };
}
