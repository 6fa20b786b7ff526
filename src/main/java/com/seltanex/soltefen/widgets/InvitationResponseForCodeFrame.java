/*
 * A list row that shows one baby offered through an invitation code and lets the user accept it.
 * setInvitation stores the invitation, shows avatar and name, and calls refreshInvitationState,
 * which picks between a checkbox and status labels from the baby's state. Clicks on the row or the
 * checkbox run acceptClicked. A plain invitation just toggles its selection, while a family one
 * first asks for a relation and then sends the acceptance, whose result arrives in handler. On
 * success the row marks the baby as added, redraws itself and notifies the listener.
 */
package com.seltanex.soltefen.widgets;

import com.seltanex.soltefen.controls.RelativeDialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BoundActivity;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.Invitations;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;

import java.util.List;

public class InvitationResponseForCodeFrame extends LinearLayout {
    private Invitations mInvitation;
    private BoundActivity mActivity;

    private InvitationResponseDealListener mInvitationResponseDealListener;
    private RelativeDialog dlgRelationship;

    private String inviteCode;

    public InvitationResponseForCodeFrame(BoundActivity activity, InvitationResponseDealListener listener, String inviteCode) {
        super(activity);

        this.mActivity = activity;
        this.inviteCode = inviteCode;
        this.mInvitationResponseDealListener = listener;

        // Inflates with attach set to true, so the item layout's views become children of this row
        // and the findViewById calls below can reach them.
        LayoutInflater.from(activity).inflate(R.layout.deal_invitation_for_code_item, this, true);

        imgAvatar = (ImagePlus) findViewById(R.id.imgAvatar);
        tvName = (TextView) findViewById(R.id.tvName);
        layoutCanPress = findViewById(R.id.layoutCanPress);
        cbFrame  = (CheckBox) findViewById(R.id.cbFrame);
        tvBuddiesRequested  = (TextView) findViewById(R.id.tvBuddiesRequested);
        tvBuddiesAdded  = (TextView) findViewById(R.id.tvBuddiesAdded);
    }

    /**
     * Must run before any click reaches acceptClicked, since that listener and
     * refreshInvitationState both read mInvitation.
     */
    public void setInvitation(Invitations invitation) {
        this.mInvitation = invitation;
        imgAvatar.setImageDrawableAvatar(mActivity.getLocalClassName(), this.mInvitation.baby.getAvatar(), R.drawable.image_head_baby_rounded);
        tvName.setText(this.mInvitation.baby.getDisplayName());

        refreshInvitationState();
    }
    private void refreshInvitationState() {
        Baby baby = mInvitation.baby;
        // An addable baby gets the checkbox, set from mInvitation.isChecked. The row area forwards
        // its clicks to the checkbox, so both paths go through acceptClicked.
        if(baby.isAddable()) {

            cbFrame.setVisibility(VISIBLE);
            tvBuddiesRequested.setVisibility(GONE);
            tvBuddiesAdded.setVisibility(GONE);

            cbFrame.setChecked(mInvitation.isChecked);
            cbFrame.setOnClickListener(acceptClicked);
            layoutCanPress.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    cbFrame.performClick();
                }
            });
        } else {
            // A baby that is not addable shows at most one status label, tested in the order
            // family, follower, added, requested; if none of these match, both labels stay hidden.
            cbFrame.setVisibility(GONE);
            cbFrame.setOnClickListener(null);

            if (baby.isFamily()) {
                tvBuddiesAdded.setText(Global.getString(R.string.alreadyToBaby, baby.isGirl() ? Global.getString(R.string.her) : Global.getString(R.string.his)));
                tvBuddiesRequested.setVisibility(GONE);
                tvBuddiesAdded.setVisibility(VISIBLE);
            } else if (baby.isFollower()) {
                tvBuddiesAdded.setText(Global.getString(R.string.alreadyToBuddy, baby.isGirl() ? Global.getString(R.string.her) : Global.getString(R.string.his)));
                tvBuddiesRequested.setVisibility(GONE);
                tvBuddiesAdded.setVisibility(VISIBLE);
            } else {
                if (baby.isAdded()) {
                    tvBuddiesAdded.setText(R.string.btn_added);
                    tvBuddiesRequested.setVisibility(GONE);
                    tvBuddiesAdded.setVisibility(VISIBLE);
                } else if (baby.isRequested()) {
                    tvBuddiesRequested.setVisibility(VISIBLE);
                    tvBuddiesAdded.setVisibility(GONE);
                } else {
                    tvBuddiesRequested.setVisibility(GONE);
                    tvBuddiesAdded.setVisibility(GONE);
                }
            }
        }
    }

    private TextView tvBuddiesAdded;
    private TextView tvBuddiesRequested;

    private CheckBox cbFrame;
    private View layoutCanPress;
    private ImagePlus imgAvatar;
    private TextView tvName;

    private View.OnClickListener acceptClicked = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            if(!mInvitation.baby.isAddable()) return ;
            if(mInvitation.family) {
                // A CheckBox has already toggled itself when this listener runs. The box is
                // therefore reset to the stored state and disabled until the relation dialog
                // finishes.
                v.setEnabled(false);
                ((CheckBox)v).setChecked(mInvitation.isChecked);
                dlgRelationship = new RelativeDialog(mActivity, R.style.theme_dialog_transparent2, 3, new RelativeDialog.OnRelativeClickListener() {
                    @Override
                    public void onRelativeOnCompleted(long toUserId, String relation) {
                        // 家庭成员仍需要选择关系
                        mActivity.showWaitingUncancelDialog();
                        // Sends the baby id, the invite code and the chosen relation; the result
                        // comes back through handler.
                        NormalServerFactory.acceptFamilyCodeInvitations(mInvitation.baby.id, inviteCode, relation, handler);
                        // The checkbox is enabled again as soon as the request is sent, not when
                        // its result comes back.
                        v.setEnabled(true);
                    }

                    @Override
                    public void onRelativeOnCancel(long toUserId, String relation) {
                        // Cancelling leaves mInvitation.isChecked unchanged.
                        v.setEnabled(true);
                    }
                });
                dlgRelationship.show();
            } else {
                // 只能加宝宝仍不需要选择关系
                mInvitation.isChecked = !mInvitation.isChecked;
                ((CheckBox)v).setChecked(mInvitation.isChecked);
            }
        }
    };

    private com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback<List<Baby>> handler = new com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback<List<Baby>>() {
        @Override
        public void dataLoadSuccess(List<Baby> data, Object... param) {
            // Expects a non-empty list: the first baby's id goes to the listener, and an empty
            // list would make get(0) throw IndexOutOfBoundsException.
            BabyProvider.getInstance().addBabies(data);
            dealListen(data.get(0).id);
            minusNewBabyInvition(1);
            // The state is set to "added" before the refresh, so the redraw reflects the accepted
            // baby.
            mInvitation.baby.state = "added";
            refreshInvitationState();
            mActivity.hideProgressDialog();
        }

        @Override
        public void dataLoadFail(Object... param) {
            // On failure only the progress dialog is hidden; the row and mInvitation keep their
            // current state.
            mActivity.hideProgressDialog();
        }
    };

    /**
     * Returns the listener's answer, or false when no listener was given.
     */
    private boolean dealListen(long babyId) {
        if(mInvitationResponseDealListener != null) {
            return mInvitationResponseDealListener.onDealInvitation(babyId);
        }
        return false;
    }

    private void minusNewBabyInvition(int delta){
    }

    /**
     * Implemented by whoever owns the row, to learn the id of the baby that was accepted.
     */
    public interface InvitationResponseDealListener{
        public boolean onDealInvitation(long babyId);
    }
}
