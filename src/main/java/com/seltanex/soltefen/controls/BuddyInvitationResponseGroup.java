/*
 * Card that shows one incoming buddy invitation with Accept and Reject buttons. setInvitation
 * fills the views and wires both buttons. A click disables the other button and sends
 * BuddyInvite.replyRequest, and the reply arrives in handler. A successful reject fades out the
 * whole card. A successful accept either opens a dialog offering buddy requests to recommended
 * babies or hides the button row, and the buttons are reset after every reply.
 */
package com.seltanex.soltefen.controls;

import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BuddyInvite;
import com.seltanex.soltefen.views.BuddyInvitationActivity;

import java.util.ArrayList;

import velvenor.freedom.tools.AnimVisibilityController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuddyInvitationResponseGroup extends LinearLayout {
	private BuddyInvitationActivity mActivity;
	private AnimVisibilityController controllerTop;
	private AnimVisibilityController controllerBottom;
	private String babyName;
	
	private SimpleFollowersAddControl peopleInfo;
	private Button btnAccept, btnReject;
	/**
	 * Set on click and read when the reply arrives, so it tells handler which button sent the
	 * pending request.
	 */
	private boolean isClickYes;
	
	private BuddyInvite mInvitation;
	private SimpleDialogTwoBtn replyInvite;
	
	/**
	 * This constructor inflates no layout and sets no activity or controllers.
	 */
	public BuddyInvitationResponseGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public BuddyInvitationResponseGroup(Context context, BuddyInvitationActivity activity) {
		super(context);
		
		this.mActivity = activity;
		LayoutInflater.from(context).inflate(R.layout.buddy_invitation_response, this, true);
		// controllerTop fades out this whole card, and controllerBottom fades out only the button
		// row.
		controllerTop = new AnimVisibilityController(this, 0, android.R.anim.fade_out);
		controllerBottom = new AnimVisibilityController(findViewById(R.id.layoutBtn), 0, android.R.anim.fade_out);
		peopleInfo = (SimpleFollowersAddControl)this.findViewById(R.id.peopleInfo);
	}
	
	public void setInvitation(BuddyInvite invitation) {
		mInvitation = invitation;
		Baby myBaby = Global.getBabyById(mInvitation.getBabyId());
		// When the baby is not found in Global, a generic "your baby" string is used instead.
		babyName = myBaby != null ? myBaby.getDisplayName() : Global.getString(R.string.your_baby);
		peopleInfo.setSimplePeopleInfo(mActivity.getClassName(), invitation, false);
		peopleInfo.setSimplePeopleDetailInfo(Global.getString(R.string.label_invitation_buddy_content, babyName));
		peopleInfo.setSimplePeopleDetailInfoVisible(View.VISIBLE);
		
		// The reason row is shown only when the invitation carries a non-empty reason.
		if(TextUtils.isEmpty(invitation.getRequestReason()))
			((TextView)findViewById(R.id.tvContentReason)).setVisibility(View.GONE);
		else{
			((TextView)findViewById(R.id.tvContentReason)).setText(invitation.getRequestReason());
			findViewById(R.id.tvContentReason).setVisibility(View.VISIBLE);
		}
		
		btnAccept = (Button)this.findViewById(R.id.btnAccept);
		btnAccept.setOnClickListener(onBtnClicked);
		
		btnReject = (Button)this.findViewById(R.id.btnReject);
		btnReject.setOnClickListener(onBtnClicked);
	}
	
	private OnClickListener onBtnClicked = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			isClickYes = (v.getId() == R.id.btnAccept);
			
			//默认只同时处理一个请求，忽略场景：两个请求同时被点击了Accept或Reject按钮
			if(isClickYes)
				btnReject.setEnabled(false);
			else
				btnAccept.setEnabled(false);
			
			ViewHelper.setButtonWaitingState(v);
			BuddyInvite.replyRequest(mInvitation.getBuddyRequestID(), isClickYes, null, handler);
		}
	};
	
	/**
	 * Gets the result of each request sent from the recommendation dialog, so each success shows
	 * its own toast.
	 */
	private Handler addHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(ViewHelper.checkResult(msg, mActivity))
				ViewHelper.showToast(mActivity, R.string.prompt_invite_buddy_success);
			super.handleMessage(msg);
		}
	};
	
	private Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			if(ViewHelper.checkResult(msg, mActivity)){
				if(isClickYes){
					boolean dealYes = false;
					
					if(msg.obj instanceof JSONObject){
						JSONObject jsonData = (JSONObject)msg.obj;
						// The dialog is considered only when the response has accepted=true and a
						// "recommend" array.
						if(jsonData.optBoolean("accepted") && jsonData.has("recommend")){
							try {
								final ArrayList<RecommendBaby> list = getListFromJsonBabies(jsonData.getJSONArray("recommend"));
								
								if(list.size() > 0){//显示推荐宝宝dialog
									OnClickListener listener = new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											// Confirm sends one request per recommended baby, with
											// an empty message. Both buttons then go on to the
											// same hide step.
											if(v.getId() == R.id.btnConfirm){
												for(int i=0; i<list.size(); i++){
													BuddyInvite.inviteBuddy("", list.get(i).babyId, "buddy_request", addHandler);
												}
											}
											
											if(!mActivity.dealed(mInvitation.getId())){
												controllerBottom.hide();
												findViewById(R.id.layoutTopPart).setBackgroundResource(R.drawable.notifi_bg_single);
											}
										}
									};
									replyInvite = new SimpleDialogTwoBtn(mActivity, listener);
									replyInvite.setOnCancelClickListener(listener);
									replyInvite.setDefBtnCancelText(Global.getString(R.string.btn_skip));
									replyInvite.setDefBtnConfirmText(Global.getString(R.string.btn_send_request));
									
									String toBabyString = "";
									// The names are joined with and_string between each pair, so
									// the names A, B and C give "A", and_string, "B", and_string,
									// "C".
									for(int i=0; i<list.size(); i++){
										toBabyString += list.get(i).name;
										if(i != list.size()-1)
											toBabyString += Global.getString(R.string.and_string);
									}
									
									// The pronoun is bethem for two or more babies and comes from
									// the gender for one baby. behim stays when getThem throws.
									String toThemid = Global.getString(R.string.behim);
									try {
										if(list.size() >= 2){
											toThemid = Global.getString(R.string.bethem);
										}
										else {
											toThemid = list.get(0).getThem();
										}
									} catch (Exception e) {
									}
									
									replyInvite.setDefMsgContent(Global.getString(R.string.dlg_buddy_reply_invite_tip,
											mInvitation.getName(), babyName,
											Global.getQuantityString(R.plurals.baby_quanty,
													list.size()), toBabyString, toThemid));
									replyInvite.show();
									
									dealYes = true;
								}
							} catch (Exception e) {
							}
						}
					}
					
					// This covers an accept that showed no dialog: not accepted, no
					// recommendations, or a parse failure. It uses the same hide step as the
					// dialog buttons.
					if(!dealYes){
						if(!mActivity.dealed(mInvitation.getId())){
							controllerBottom.hide();
							findViewById(R.id.layoutTopPart).setBackgroundResource(R.drawable.notifi_bg_single);
						}
					}
				}
				else{
					// A reject reports -1 to the activity and fades out the whole card.
					mActivity.dealed(-1);
					controllerTop.hide();
				}
			}
			
			//还原Accept或Reject按钮
			if(isClickYes){
				ViewHelper.setButtonNormalState(btnAccept);
				btnReject.setEnabled(true);
			}
			else{
				ViewHelper.setButtonNormalState(btnReject);
				btnAccept.setEnabled(true);
			}
			
			super.handleMessage(msg);
		}
	};
	
	class RecommendBaby{
		int babyId;
		String name;
		String gender;
		
		/**
		 * Exceptions are swallowed, so a missing id or name leaves 0 or null. Gender is optional
		 * and defaults to empty.
		 */
		public RecommendBaby(JSONObject json) {
			try {
				babyId = json.getInt("id");
				name = json.getString("display_name");
				gender = json.optString("gender");
			} catch (Exception e) {
			}
		}
		
		public RecommendBaby(int babyId, String name, String gender) {
			super();
			this.babyId = babyId;
			this.name = name;
			this.gender = gender;
		}

		public String getThem(){
			// Only "girl", in any case, gives beher; any other value, including empty, gives
			// behim.
			return ("girl".equalsIgnoreCase(gender)?Global.getString(R.string.beher):Global.getString(R.string.behim));
		}
	}
	
	/**
	 * A null or empty array gives an empty list, and entries that are not objects are skipped.
	 */
	private ArrayList<RecommendBaby> getListFromJsonBabies(JSONArray jsonBabies){
		ArrayList<RecommendBaby> list = new ArrayList<BuddyInvitationResponseGroup.RecommendBaby>();
		if(jsonBabies != null && jsonBabies.length() > 0){
			for(int i=0; i<jsonBabies.length(); i++){
				try {
					RecommendBaby b = new RecommendBaby(jsonBabies.getJSONObject(i));
					list.add(b);
				} catch (JSONException e) {
				}
			}
		}
		return list;
	}
}
