/*
 * Shows one received invitation to a baby's circle as an inline row with accept and deny buttons.
 * setInvitation fills the baby details and the texts, which differ for family and follower
 * invitations, and wires the buttons. The shared click handler records the chosen operation in op,
 * puts the buttons in a waiting state and sends the reply. It uses the code-based endpoints when
 * an invitation code is present and replyInvitation otherwise, and a family accept first asks for
 * a relationship. The two callbacks add any returned babies to BabyProvider, report a baby id (or
 * -1) through dealListen, collapse or hide the row, and restore the buttons through
 * refreshAfterDealInvitation.
 */
package com.seltanex.soltefen.widgets;

import com.seltanex.soltefen.controls.RelativeDialog;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.Invitations;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.model.DealInvitationModel;
import com.seltanex.soltefen.repository.server.model.ServerError;

import java.util.List;

import velvenor.freedom.tools.AnimVisibilityController;

public class InvitationResponseFrame extends LinearLayout {
	private Invitations mInvitation;
	private ActivityBase mActivity;
    /**
     * When non-empty, accepts use the code endpoints and a deny makes no server call.
     */
    private String invitationCode;
    /**
     * It starts by fading the whole row. The success paths retarget it with setView to the top
     * part, so later hide calls act on that part.
     */
    private AnimVisibilityController controller;
	
	public interface InvitationResponseDealListener{
		/**
		 * Receives the accepted baby's id, or -1 on a deny or a refused reply. In the
		 * replyInvitation path, returning true stops the row from collapsing itself.
		 */
		boolean onDealInvitation(long babyId);
	}
	private InvitationResponseDealListener mInvitationResponseDealListener;
	
	public InvitationResponseFrame(ActivityBase activity, InvitationResponseDealListener listener, String invitationCode){
		super(activity);
		this.mActivity = activity;
        this.invitationCode = invitationCode;
		this.mInvitationResponseDealListener = listener;
		LayoutInflater.from(activity).inflate(R.layout.deal_invitation_item, this, true);
		controller = new AnimVisibilityController(this, 0, android.R.anim.fade_out);
	}
	/**
	 * Must run before any click, because it assigns tvYes and tvNo, attaches the click handler and
	 * sets mInvitation, which the callbacks read.
	 */
	public void setInvitation(Invitations invitation){
		mInvitation = invitation;
		
		String relation = StringHelper.getRelationVisibleByKey(mInvitation.invitor.relation);
		String inviteeRelation = mInvitation.getInviteeRelationship();

		SimpleBabyInfoInvitationFrame babyInfoFrame = (SimpleBabyInfoInvitationFrame)findViewById(R.id.babyInfo);
		babyInfoFrame.setBabyInfo(mActivity, invitation.baby);
		tvYes = (TextView)findViewById(R.id.tvYes);
		tvYes.setOnClickListener(onBtnClicked);
		tvNo = (TextView)findViewById(R.id.tvNo);
		tvNo.setText(Global.getString(R.string.label_invitation_no, invitation.baby.hisOrHer(false), relation));
		tvNo.setOnClickListener(onBtnClicked);
		// Family invitations name the invitee's relationship in the yes and prompt texts; follower
		// invitations use the fans label instead.
		if(mInvitation.family) {
			((TextView) findViewById(R.id.tvTip))
					.setText(Global.getString(R.string.label_invitation_tip, invitation.baby.getDisplayName(), relation,
							invitation.baby.hisOrHer(false), invitation.baby.hisOrHer(false), invitation.baby.getFullAddress()));
			tvYes.setText(Global.getString(R.string.label_invitation_yes, invitation.baby.hisOrHer(false), inviteeRelation));
			((TextView) findViewById(R.id.tvPrompt))
					.setText(Global.getString(R.string.label_invitation_prompt, invitation.baby.getDisplayName(), inviteeRelation));
		}else{
			((TextView) findViewById(R.id.tvTip))
					.setText(Global.getString(R.string.label_invitation_buddy_tip, invitation.baby.getDisplayName(), relation,
							invitation.baby.hisOrHer(false), invitation.baby.hisOrHer(false), invitation.baby.getFullAddress()));
			tvYes.setText(Global.getString(R.string.label_invitation_yes, invitation.baby.hisOrHer(false), Global.getString(R.string.label_invitation_yes_fans)));
			((TextView) findViewById(R.id.tvPrompt))
					.setText(Global.getString(R.string.label_invitation_prompt, invitation.baby.getDisplayName(), Global.getString(R.string.label_invitation_yes_fans)));
		}
	}
	
	/**
	 * Follower flows and denies are reset here. The family accept flow already restores its
	 * buttons in the RelativeDialog callbacks.
	 */
	private void refreshAfterDealInvitation() {
		if(!mInvitation.family || !"accept".equalsIgnoreCase(op)) {
			// A follower accept restores tvYes and re-enables tvNo, and a deny of either kind
			// restores tvNo and re-enables tvYes.
			if("accept".equalsIgnoreCase(op))
			{
				ViewHelper.setButtonNormalState(tvYes);
				tvNo.setEnabled(true);
			}
			else
			{
				ViewHelper.setButtonNormalState(tvNo);
				tvYes.setEnabled(true);
			}
		}
	}
	/**
	 * Last operation ("accept" or "deny"), set on each click and read by
	 * refreshAfterDealInvitation.
	 */
	private String op;
	private TextView tvYes;
	private TextView tvNo;
	/**
	 * Both buttons share this handler and are told apart by view id.
	 */
	private OnClickListener onBtnClicked = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.tvYes)
			{
                op = "accept";
                ViewHelper.setButtonWaitingState(tvYes);
				tvNo.setEnabled(false);
				if(mInvitation.family) {
					dlgRelationship = new RelativeDialog(mActivity, R.style.theme_dialog_transparent2, 3,
							new RelativeDialog.OnRelativeClickListener() {
								@Override
								public void onRelativeOnCompleted(long id, String relative) {
									op = "accept";
									if (!TextUtils.isEmpty(invitationCode))
										NormalServerFactory.acceptFamilyCodeInvitations(mInvitation.baby.id, invitationCode, relative, acceptCodeBuddies);
									else
										NormalServerFactory.replyInvitation(mInvitation.id, op, relative, handler);

									ViewHelper.setButtonNormalState(tvYes);
									tvNo.setEnabled(true);
								}

								@Override
								public void onRelativeOnCancel(long id, String relative) {
									ViewHelper.setButtonNormalState(tvYes);
									tvNo.setEnabled(true);
								}
							});
					dlgRelationship.show();
				}else {
					op = "accept";
					// acceptCodeBuddies and handler hide this dialog on both success and failure.
					mActivity.showWaitingUncancelDialog();

					if (!TextUtils.isEmpty(invitationCode))
						NormalServerFactory.acceptFollowersCodeInvitations(String.valueOf(mInvitation.baby.id), invitationCode, acceptCodeBuddies);
					else
						NormalServerFactory.replyInvitation(mInvitation.id, op, null, handler);
				}
            }
			else
			{
                // With an invitation code, a deny is handled locally: the listener gets -1 and the
                // row fades out.
                if(!TextUtils.isEmpty(invitationCode)){
                    op = "deny";
                    tvYes.setEnabled(true);
                    ViewHelper.setButtonNormalState(v);

                    dealListen(-1);
                    controller.hide();
                }else {
                    op = "deny";
                    tvYes.setEnabled(false);
                    ViewHelper.setButtonWaitingState(v);
                    NormalServerFactory.replyInvitation(mInvitation.id, op, null, handler);
                }
			}
		}
	};
	private RelativeDialog dlgRelationship;
	
	private void minusNewBabyInvition() {
	}
	/**
	 * Result of replyInvitation for both accept and deny; data.accepted tells which outcome the
	 * server reports.
	 */
	private com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback<DealInvitationModel> handler = new com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback<DealInvitationModel>() {
		@Override
		public void dataLoadSuccess(DealInvitationModel data, Object... param) {
			minusNewBabyInvition();
			if(data.accepted)
			{
                Baby b = data.baby;
				
				BabyProvider.getInstance().addBaby(b);
				// If no listener handles the new baby, the row collapses to the baby info card
				// with a single background and 10dp padding.
				if(!dealListen(b.getId())) {
					controller.setView(findViewById(R.id.layoutTopPart)).hide();
					new AnimVisibilityController(findViewById(R.id.layoutBottomPart), 0, android.R.anim.fade_out).hide();
					findViewById(R.id.babyInfo).setBackgroundResource(R.drawable.notifi_bg_single);
					findViewById(R.id.babyInfo).setPadding(DeviceUtils.dpToPx(10.0), DeviceUtils.dpToPx(10.0), DeviceUtils.dpToPx(10.0), DeviceUtils.dpToPx(10.0));
				}
			}
			else
			{
                dealListen(-1);
                controller.hide();
			}
            mActivity.hideProgressDialog();
            refreshAfterDealInvitation();
		}
		
		@Override
		public void dataLoadFail(Object... param) {
			mActivity.hideProgressDialog();
			refreshAfterDealInvitation();
		}
	};
    /**
     * Result of the code-based accepts. The row always collapses here and the listener's return
     * value is ignored.
     */
    com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback<List<Baby>> acceptCodeBuddies = new com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback<List<Baby>>() {
        @Override
        public void dataLoadSuccess(List<Baby> data, Object... param) {
            // An empty list reports -1 to the listener.
            long bid = data.size()>0 ? data.get(0).id : -1;
            controller.setView(findViewById(R.id.layoutTopPart)).hide();
            new AnimVisibilityController(findViewById(R.id.layoutBottomPart), 0, android.R.anim.fade_out).hide();
            findViewById(R.id.babyInfo).setBackgroundResource(R.drawable.notifi_bg_single);
            findViewById(R.id.babyInfo).setPadding(DeviceUtils.dpToPx(10.0), DeviceUtils.dpToPx(10.0), DeviceUtils.dpToPx(10.0), DeviceUtils.dpToPx(10.0));
            dealListen(bid);

            BabyProvider.getInstance().addBabies(data);
            mActivity.hideProgressDialog();
        }

        @Override
        public void dataLoadFail(Object... param) {
            mActivity.hideProgressDialog();
            refreshAfterDealInvitation();
        }
    };

    /**
     * Returns false when no listener is set, so the handler then collapses the row itself.
     */
    private boolean dealListen(long id) {
		if(mInvitationResponseDealListener != null) {
			return mInvitationResponseDealListener.onDealInvitation(id);
		}else
			return false;
	}

}
