/*
 * A panel that shows an invitation about a baby, with accept and decline buttons, and sends the
 * reply. Accepting first opens a RelativeDialog to choose a relationship, then sends the reply; if
 * the server returns a relationship id, the chosen relative is saved in a second request.
 * Declining sends the reply at once, tells the activity, and fades the panel out. The click
 * listener and both Handlers share isClickYes, the chosen relationship and the button states, so
 * replies are read in the light of the last button pressed.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.Invitation;
import com.seltanex.soltefen.models.RelationshipModel;
import com.seltanex.soltefen.models.UserForInvition;
import com.seltanex.soltefen.views.InvitationActivity;

import velvenor.freedom.tools.AnimVisibilityController;

import org.json.JSONObject;

public class InvitationResponseGroup extends LinearLayout {
	/**
	 * This controller starts with the whole panel as its target and fades it out on decline;
	 * editHandler later points it at the top part instead.
	 */
	private AnimVisibilityController controller;
	private InvitationActivity mActivity;
	private Invitation mInvitation;
	
	private TextView tvYes;
	private TextView tvNo;
	
	private RelativeDialog dlgRelationship;
	private RelationshipModel mRelationship;
	
	/**
	 * This is written on each click and read when the reply arrives, so it decides both the
	 * success branch and which button gets its normal state back.
	 */
	private boolean isClickYes;
	
	public InvitationResponseGroup(Context context, InvitationActivity activity) {
		super(context);
		mActivity = activity;
		LayoutInflater.from(context).inflate(R.layout.invitation_response, this, true);
		controller = new AnimVisibilityController(this, 0, android.R.anim.fade_out);
	}
	
	/**
	 * setInvitation must be called before the buttons can be used, because it looks them up and
	 * attaches their listeners. It also assumes invitation.baby is not null.
	 */
	public void setInvitation(Invitation invitation) {
		this.mInvitation = invitation;
		
		Baby b = mInvitation.baby;
		String tipRe = Global.getString(R.string.tip_add_parents_relationship);
		String name = b.getRelativeKey();

		String tipContent = Global.getString(R.string.label_invitation_prompt, b.getDisplayName(), tipRe);
		((TextView)super.findViewById(R.id.tvPrompt)).setText(tipContent);
		// hisOrHer(false) fills two slots in the tip string; the relative key and the full address
		// fill the others.
		String detailInfo = Global.getString(R.string.label_invitation_tip, b.getDisplayName(), name, b.hisOrHer(false), b.hisOrHer(false), b.getFullAddress());
		((TextView)super.findViewById(R.id.tvTip)).setText(detailInfo);

		SimpleBabyInfoInvitationResponse sbi = (SimpleBabyInfoInvitationResponse)super.findViewById(R.id.babyInfo);
		sbi.setBabyInfo(mActivity, b);

		tvYes = (TextView)super.findViewById(R.id.tvYes);
		String tipYes = Global.getString(R.string.label_invitation_yes, b.hisOrHer(false), tipRe);
		tvYes.setText(tipYes);
		tvYes.setOnClickListener(onBtnClicked);

		tvNo = (TextView)super.findViewById(R.id.tvNo);
		String tipNo = Global.getString(R.string.label_invitation_no, b.hisOrHer(false), name);
		tvNo.setText(tipNo);
		tvNo.setOnClickListener(onBtnClicked);
	}

	private android.view.View.OnClickListener onBtnClicked = new android.view.View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			isClickYes = v.getId() == R.id.tvYes;

			// On accept, nothing is sent yet. The yes button shows a waiting state and no is
			// disabled until the relationship dialog is completed or cancelled.
			if(isClickYes) {
				ViewHelper.setButtonWaitingState(tvYes);
				tvNo.setEnabled(false);
				dlgRelationship = new RelativeDialog(mActivity, 3, 3, new RelativeDialog.OnRelativeClickListener() {
					@Override
					public void onRelativeOnCompleted(long relationship, RelationshipModel r) {
						mActivity.showWaitingProgressDialog();
						// The reply carries isClickYes, which is still true here, so the handler
						// takes the accept branch.
						mInvitation.baby.responseInvitation(mInvitation.getId(), isClickYes, handler);
						// The chosen model is kept so that handler can pass its relative and alias
						// to updateRelative once the server gives back a relationship id.
						mRelationship = r;

						// The buttons are reset here, right after sending, and handler resets them
						// again when the reply arrives.
						ViewHelper.setButtonNormalState(tvYes);
						tvNo.setEnabled(true);
					}

					@Override
					public void onRelativeOnCancel(long relationship, RelationshipModel r) {
						ViewHelper.setButtonNormalState(tvYes);
						tvNo.setEnabled(true);
					}
				});
				dlgRelationship.show();
			}
			else {
				// On decline, the reply is sent at once and yes stays disabled until handler gets
				// the result.
				tvYes.setEnabled(false);
				ViewHelper.setButtonWaitingState(v);
				mInvitation.baby.responseInvitation(mInvitation.getId(), isClickYes, handler);
			}
		}
	};
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			if(ViewHelper.checkResult(msg, InvitationResponseGroup.this.getContext())) {
				if(isClickYes) {
					// This stays 0 unless the reply object is a JSONObject, so a success without a
					// user payload skips the relative update and just hides the progress dialog.
					int rela = 0;
					if(msg.obj instanceof JSONObject) {
						UserForInvition user = new UserForInvition((JSONObject) msg.obj);
						rela = user.getRelationshipId();
						Global.setCurrentUser(user);
					}
					
					// The shortcut is added before the relative update and does not depend on
					// whether that update succeeds.
					Baby.addShortCutNow(mActivity, mInvitation.baby);
					// When rela is positive, the progress dialog stays up and editHandler hides it
					// after the second request finishes.
					if(rela > 0)
						Baby.updateRelative(rela, mRelationship.getRelative(), mRelationship.getRelativeAlias(), editHandler); 
					else
						mActivity.hideProgressDialog();
				}
				else {
					// On decline, dealed gets -1 in place of a baby id, and then the whole panel
					// fades out.
					mActivity.dealed(-1);
					controller.hide();
					mActivity.hideProgressDialog();
				}
			}
			else
				mActivity.hideProgressDialog();
			
			// Whatever the result, the button that was pressed goes back to normal and the other
			// one is enabled again.
			if(isClickYes) {
				ViewHelper.setButtonNormalState(tvYes);
				tvNo.setEnabled(true);
			}
			else {
				ViewHelper.setButtonNormalState(tvNo);
				tvYes.setEnabled(true);
			}
			
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Handles the result of the relative update. On success, when the activity's dealed call for
	 * this baby returns false, both response parts fade out and the baby info is restyled as a
	 * single padded card. The progress dialog is hidden in every case.
	 */
	private Handler editHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(ViewHelper.checkResult(msg, mActivity) && !mActivity.dealed(mInvitation.baby.getId())) {
				// setView moves the shared controller's target from the whole panel to the top
				// part only, so a later hide on that controller no longer hides the whole panel.
				controller.setView(findViewById(R.id.layoutTopPart)).hide();
				new AnimVisibilityController(findViewById(R.id.layoutBottomPart), 0, android.R.anim.fade_out).hide();
				
				findViewById(R.id.babyInfo).setBackgroundResource(R.drawable.notifi_bg_single);
				// dpToPx turns 10 dp into pixels for the current screen density, so the padding
				// looks the same across devices.
				findViewById(R.id.babyInfo).setPadding(Global.dpToPx(10), Global.dpToPx(10), Global.dpToPx(10), Global.dpToPx(10));
			}
			mActivity.hideProgressDialog();
			super.handleMessage(msg);
		}
	};
}
