/*
 * Shows one received invitation to join a baby's family or follow it as a buddy, with a tip, a
 * prompt, and yes and no buttons whose texts come from the invitation. setInvitation fills the
 * texts and attaches onBtnClicked to both buttons. A yes on a family invitation first asks for a
 * relationship in a dialog, while a buddy yes sends at once. With an invitation code, accepts go
 * through the code endpoints and reply in acceptCodeBuddies, and a no is handled locally. Without
 * a code, both answers go through replyInvitation and reply in handler, and the click's op field
 * later tells refreshAfterDealInvitation which button to restore.
 */
package com.seltanex.soltefen.controls;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.Invitations;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.model.DealInvitationModel;
import com.seltanex.soltefen.views.home.helper.HomeSharePreferenceHelper;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;

import java.util.List;

import velvenor.freedom.tools.AnimVisibilityController;

public class InvitationResponseFrame extends LinearLayout {

    private ActivityBase mActivity;
    private Invitations mInvitation;
    private InvitationResponseDealListener mInvitationResponseDealListener;
    private TextView tvYes;
    private TextView tvNo;

    private RelativeDialog dlgRelationship;

    /**
     * Set on each click and read by refreshAfterDealInvitation.
     */
    private String op; //op: accept / deny
    /**
     * A null or empty code selects the plain replyInvitation flow for both answers.
     */
    private String invitationCode;
    private AnimVisibilityController controller;

    public InvitationResponseFrame(ActivityBase context, InvitationResponseDealListener listener, String invitationCode) {
        super(context);

        this.mActivity = context;
        this.invitationCode = invitationCode;
        this.mInvitationResponseDealListener = listener;

        LayoutInflater.from(context).inflate(R.layout.deal_invitation_item, this, true);
        // Targets the whole frame, which the deny paths fade out.
        controller = new AnimVisibilityController(InvitationResponseFrame.this, 0, android.R.anim.fade_out);
    }

    /**
     * The buttons are looked up here rather than in the constructor, so tvYes and tvNo stay null
     * until the first call. inviteeR is the inviter's relation as display text, used in the tip
     * and the no button. inviteeR4Pro comes from the invitation and names the offered role in the
     * family texts.
     */
    public void setInvitation(Invitations invitation) {
        mInvitation = invitation;
        String inviteeR = StringHelper.getRelationVisibleByKey(mInvitation.invitor.relation);
        String inviteeR4Pro = mInvitation.getInviteeRelationship();

        ((SimpleBabyInfoInvitationFrame) findViewById(R.id.babyInfo)).setBabyInfo(mActivity, mInvitation.baby);
        tvYes = (TextView) findViewById(R.id.tvYes);
        tvYes.setOnClickListener(onBtnClicked);
        tvNo = (TextView) findViewById(R.id.tvNo);
        tvNo.setText(Global.getString(R.string.label_invitation_no, mInvitation.baby.hisOrHer(false), inviteeR));
        tvNo.setOnClickListener(onBtnClicked);

        // Family and buddy invitations differ in the tip string and in what the yes button and
        // prompt offer: the invitee relationship for family, and the fans label for buddies.
        if (mInvitation.family) {
            ((TextView) findViewById(R.id.tvTip)).setText(
                    Global.getString(R.string.label_invitation_tip, mInvitation.baby.getDisplayName(), inviteeR, mInvitation.baby.hisOrHer(false),
                            mInvitation.baby.hisOrHer(false), mInvitation.baby.getFullAddress()));

            tvYes.setText(Global.getString(R.string.label_invitation_yes, mInvitation.baby.hisOrHer(false), inviteeR4Pro));
            ((TextView) findViewById(R.id.tvPrompt)).setText(
                    Global.getString(R.string.label_invitation_prompt, mInvitation.baby.getDisplayName(), inviteeR4Pro));

        }else{
            ((TextView) findViewById(R.id.tvTip)).setText(
                    Global.getString(R.string.label_invitation_buddy_tip, mInvitation.baby.getDisplayName(), inviteeR, mInvitation.baby.hisOrHer(false),
                            mInvitation.baby.hisOrHer(false), mInvitation.baby.getFullAddress()));

            tvYes.setText(Global.getString(R.string.label_invitation_yes, mInvitation.baby.hisOrHer(false), Global.getString(R.string.label_invitation_yes_fans)));
            ((TextView) findViewById(R.id.tvPrompt)).setText(
                    Global.getString(R.string.label_invitation_prompt, mInvitation.baby.getDisplayName(), Global.getString(R.string.label_invitation_yes_fans)));
        }
    }

    private View.OnClickListener onBtnClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.tvYes) {
                op = "accept";
                // Yes goes into a waiting state and no is disabled before any request, so the two
                // answers cannot be sent together.
                ViewHelper.setButtonWaitingState(tvYes);
                tvNo.setEnabled(false);
                if (mInvitation.family) {
                    dlgRelationship = new RelativeDialog(mActivity, R.style.theme_dialog_transparent2, 3, new RelativeDialog.OnRelativeClickListener() {

                        @Override
                        public void onRelativeOnCompleted(long relativeId, String relativeName) {
                            op = "accept";
                            // With a code, the family accept goes to acceptFamilyCodeInvitations
                            // and replies in acceptCodeBuddies. Otherwise replyInvitation sends op
                            // with the chosen relationship name and replies in handler.
                            if(!TextUtils.isEmpty(invitationCode)){
                                NormalServerFactory.acceptFamilyCodeInvitations(mInvitation.baby.id, invitationCode, relativeName, acceptCodeBuddies);
                            }else{
                                NormalServerFactory.replyInvitation(mInvitation.id, op, relativeName, handler);
                            }
                            // The buttons are restored as soon as the request is sent, not when it
                            // answers. That is why refreshAfterDealInvitation skips family
                            // accepts.
                            ViewHelper.setButtonNormalState(tvYes);
                            tvNo.setEnabled(true);
                        }

                        @Override
                        public void onRelativeOnCancel(long relativeId, String relativeName) {
                            // Cancelling the dialog sends nothing and puts both buttons back.
                            ViewHelper.setButtonNormalState(tvYes);
                            tvNo.setEnabled(true);
                        }
                    });
                    dlgRelationship.show();
                } else {
                    op = "accept";
                    // Buddy accepts show the uncancellable waiting dialog, which both reply
                    // callbacks hide. The code endpoint takes the baby id as a string.
                    mActivity.showWaitingUncancelDialog();
                    if(!TextUtils.isEmpty(invitationCode)){
                        NormalServerFactory.acceptFollowersCodeInvitations(String.valueOf(mInvitation.baby.id), invitationCode, acceptCodeBuddies);
                    }else{
                        NormalServerFactory.replyInvitation(mInvitation.id, op, null, handler);
                    }
                }
            }else{//No
                // With a code, a no sends no request: the listener gets -1 and the frame fades out
                // at once.
                if(!TextUtils.isEmpty(invitationCode)){
                    op = "deny";
                    tvYes.setEnabled(true);
                    ViewHelper.setButtonNormalState(v);

                    dealListen(-1);
                    controller.hide();
                }else {
                    op = "deny";
                    // Without a code, a no goes to the server like an accept but with no
                    // relationship name. Its button stays waiting until handler calls
                    // refreshAfterDealInvitation.
                    tvYes.setEnabled(false);
                    ViewHelper.setButtonWaitingState(v);
                    NormalServerFactory.replyInvitation(mInvitation.id, op, null, handler);
                }
            }
        }
    };

    private DataCallback<DealInvitationModel> handler = new DataCallback<DealInvitationModel>() {
        @Override
        public void dataLoadSuccess(DealInvitationModel invitationResponse, Object... args) {
            // Every successful reply lowers the stored request count, whether it was an accept or
            // a deny.
            minusNewBabyInvition();

            if(invitationResponse.accepted) {
                Baby baby = invitationResponse.baby;
                BabyProvider.getInstance().addBaby(baby);

                // A true return means the listener has dealt with the accepted baby. On false, or
                // with no listener, the frame collapses in place: the top and bottom parts fade
                // and the baby info becomes a single card padded 10 dp on each side.
                if (!dealListen(baby.getId())) {
                    controller.setView(findViewById(R.id.layoutTopPart)).hide();
                    new AnimVisibilityController(findViewById(R.id.layoutBottomPart), 0, android.R.anim.fade_out).hide();
                    findViewById(R.id.babyInfo).setBackgroundResource(R.drawable.notifi_bg_single);
                    findViewById(R.id.babyInfo).setPadding(DeviceUtils.dpToPx(10), DeviceUtils.dpToPx(10), DeviceUtils.dpToPx(10), DeviceUtils.dpToPx(10));
                }
            }else{
                // A reply not marked accepted is treated as a deny: the listener gets -1 and the
                // frame fades.
                dealListen(-1);
                controller.hide();
            }

            mActivity.hideProgressDialog();
            refreshAfterDealInvitation();
        }

        @Override
        public void dataLoadFail(Object... args) {
            // A failure leaves the invitation open and restores the buttons so the user can try
            // again.
            mActivity.hideProgressDialog();
            refreshAfterDealInvitation();
        }
    };

    /**
     * Reply for both code-based accepts. The first returned baby's id goes to the listener, or -1
     * for an empty list. The frame always collapses here, whatever the listener returns, and the
     * stored request count is not touched.
     */
    DataCallback<List<Baby>> acceptCodeBuddies = new DataCallback<List<Baby>>() {
        @Override
        public void dataLoadSuccess(List<Baby> ret, Object... args) {
            long babyId = -1;
            if(ret.size() > 0){
                babyId = ret.get(0).id;
            }
            controller.setView(findViewById(R.id.layoutTopPart)).hide();
            new AnimVisibilityController(findViewById(R.id.layoutBottomPart), 0, android.R.anim.fade_out).hide();
            findViewById(R.id.babyInfo).setBackgroundResource(R.drawable.notifi_bg_single);
            findViewById(R.id.babyInfo).setPadding(DeviceUtils.dpToPx(10), DeviceUtils.dpToPx(10), DeviceUtils.dpToPx(10), DeviceUtils.dpToPx(10));

            dealListen(babyId);
            // The babies reach BabyProvider only after the listener has run.
            BabyProvider.getInstance().addBabies(ret);
            mActivity.hideProgressDialog();
        }

        @Override
        public void dataLoadFail(Object... args) {
            mActivity.hideProgressDialog();
            refreshAfterDealInvitation();
        }
    };

    /**
     * Skips the write when the stored count is already 0, so the count never goes below zero: a
     * stored 3 becomes 2, and a stored 0 stays 0.
     */
    private void minusNewBabyInvition() {
        int newRequestCount = HomeSharePreferenceHelper.getNewBabyRequestCount();
        newRequestCount -= 1;
        if (newRequestCount >= 0) {
            HomeSharePreferenceHelper.setNewBabyRequestCount(newRequestCount);
        }
    }

    /**
     * Buddy invitations and denies are restored here, since the family accept flow restored its
     * buttons when the dialog closed. The button restored is the one op names.
     */
    private void refreshAfterDealInvitation() {
        // For example, a family accept makes this test false and nothing changes, while a deny on
        // any invitation restores tvNo and enables tvYes.
        if (!mInvitation.family || !"accept".equalsIgnoreCase(op)) {
            if ("accept".equalsIgnoreCase(op)) {// op = "accept"
                ViewHelper.setButtonNormalState(tvYes);
                tvNo.setEnabled(true);
            } else {// op = "deny"
                ViewHelper.setButtonNormalState(tvNo);
                tvYes.setEnabled(true);
            }
        }
    }

    /**
     * Returns false when there is no listener, which handler takes as the cue to collapse the
     * frame itself.
     */
    private boolean dealListen(long babyId) {
        if (mInvitationResponseDealListener != null) {
            return mInvitationResponseDealListener.onDealInvitation(babyId);
        }

        return false;
    }

    public static interface InvitationResponseDealListener {
        public boolean onDealInvitation(long babyId);
    }
}
