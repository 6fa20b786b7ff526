/*
 * Shows one baby from a code-based invitation as a row with an avatar, a name, and either a
 * checkbox or a status label, and lets the user accept it. setInvitation binds the invitation and
 * calls refreshInvitationState, which picks the row's controls from the baby's state. For an
 * addable baby, taps on the row or the checkbox reach acceptClicked. A buddy invitation only
 * toggles the invitation's isChecked flag. A family invitation opens a relationship dialog and
 * sends the accept request with the stored invite code. The reply in handler stores the returned
 * babies, notifies the listener, lowers the saved new-request count and redraws the row as added.
 */
package com.seltanex.soltefen.controls;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.Invitations;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.views.home.helper.HomeSharePreferenceHelper;
import com.seltanex.soltefen.views.impl.activity.BoundActivity;

import java.util.List;

public class InvitationResponseForCodeFrame extends LinearLayout {

    private BoundActivity mActivity;

    private Invitations mInvitation;
    private InvitationResponseDealListener mInvitationResponseDealListener;
    private ImagePlus imgAvatar;
    private TextView tvName;
    private View layoutCanPress;
    private CheckBox cbFrame;
    private TextView tvBuddiesRequested;
    private TextView tvBuddiesAdded;

    /**
     * Code sent with every family accept request; it is fixed at construction.
     */
    private String inviteCode;

    private RelativeDialog dlgRelationship;

    /**
     * setInvitation must run before any click, because refreshInvitationState and the click
     * handlers read mInvitation.
     */
    public InvitationResponseForCodeFrame(BoundActivity context, InvitationResponseDealListener listener, String inviteCode) {
        super(context);

        this.mActivity = context;
        this.inviteCode = inviteCode;
        this.mInvitationResponseDealListener = listener;

        LayoutInflater.from(context).inflate(R.layout.deal_invitation_for_code_item, this, true);

        imgAvatar = (ImagePlus) findViewById(R.id.imgAvatar);
        tvName = (TextView) findViewById(R.id.tvName);
        layoutCanPress = findViewById(R.id.layoutCanPress);
        cbFrame = (CheckBox) findViewById(R.id.cbFrame);
        tvBuddiesRequested = (TextView) findViewById(R.id.tvBuddiesRequested);
        tvBuddiesAdded = (TextView) findViewById(R.id.tvBuddiesAdded);
    }

    public void setInvitation(Invitations invitation) {
        mInvitation = invitation;
        imgAvatar.setImageDrawableAvatar(mActivity.getLocalClassName(), mInvitation.baby.getAvatar(), R.drawable.image_head_baby_rounded);
        tvName.setText(mInvitation.baby.getDisplayName());

        refreshInvitationState();
    }

    private void refreshInvitationState() {
        Baby baby = mInvitation.baby;

        // Addable babies get the checkbox. Every other state hides it and clears its click
        // listener, then shows at most one label.
        if(baby.isAddable()) {
            cbFrame.setVisibility(VISIBLE);
            tvBuddiesRequested.setVisibility(GONE);
            tvBuddiesAdded.setVisibility(GONE);
            cbFrame.setChecked(mInvitation.isChecked);
            cbFrame.setOnClickListener(acceptClicked);
            // The whole row forwards taps to the checkbox, so both paths end in acceptClicked.
            layoutCanPress.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    cbFrame.performClick();
                }
            });
        }else{
            cbFrame.setVisibility(GONE);
            cbFrame.setOnClickListener(null);

            // The family, follower, added and requested checks are tried in that order, and the
            // first true one decides the label. A baby matching none of them shows neither label.
            if(baby.isFamily()){
                tvBuddiesAdded.setText(Global.getString(R.string.alreadyToBaby, baby.isGirl() ? Global.getString(R.string.her) : Global.getString(R.string.his)));
                tvBuddiesRequested.setVisibility(GONE);
                tvBuddiesAdded.setVisibility(VISIBLE);
            }else if(baby.isFollower()){
                tvBuddiesAdded.setText(Global.getString(R.string.alreadyToBuddy, baby.isGirl() ? Global.getString(R.string.her) : Global.getString(R.string.his)));
                tvBuddiesRequested.setVisibility(GONE);
                tvBuddiesAdded.setVisibility(VISIBLE);
            }else if(baby.isAdded()){
                tvBuddiesAdded.setText(R.string.btn_added);
                tvBuddiesRequested.setVisibility(GONE);
                tvBuddiesAdded.setVisibility(VISIBLE);
            }else if(baby.isRequested()){
                tvBuddiesRequested.setVisibility(VISIBLE);
                tvBuddiesAdded.setVisibility(GONE);
            }else{
                tvBuddiesRequested.setVisibility(GONE);
                tvBuddiesAdded.setVisibility(GONE);
            }
        }
    }

    private View.OnClickListener acceptClicked = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if(!mInvitation.baby.isAddable())return;

            // A CheckBox toggles itself before its click listener runs, so the family branch
            // resets it to mInvitation.isChecked and the box only changes after the server
            // accepts. The view stays disabled until the dialog completes or is cancelled.
            if(mInvitation.family) {
                v.setEnabled(false);
                ((CheckBox)v).setChecked(mInvitation.isChecked);

                dlgRelationship = new RelativeDialog(mActivity, R.style.theme_dialog_transparent2, 3, new RelativeDialog.OnRelativeClickListener() {

                    @Override
                    public void onRelativeOnCompleted(long relativeId, String relativeName) {
                        mActivity.showWaitingUncancelDialog();
                        // The chosen relationship name goes with the request. The view is
                        // re-enabled as soon as the request is sent, before any reply.
                        NormalServerFactory.acceptFamilyCodeInvitations(mInvitation.baby.id, inviteCode, relativeName, handler);
                        v.setEnabled(true);
                    }

                    @Override
                    public void onRelativeOnCancel(long relativeId, String relativeName) {
                        v.setEnabled(true);
                    }
                });
                dlgRelationship.show();
            }else{
                // Buddy invitations are only marked here. The flag lives on the invitation, so
                // refreshInvitationState restores the box on a later rebind.
                mInvitation.isChecked = !mInvitation.isChecked;
                ((CheckBox)v).setChecked(mInvitation.isChecked);
            }
        }
    };

    /**
     * Reply to acceptFamilyCodeInvitations. On success the first returned baby's id goes to the
     * listener, the state becomes added so the redraw shows the added label, and the count drops
     * by one. A failure only hides the progress dialog and leaves the row addable.
     */
    private DataCallback<List<Baby>> handler = new DataCallback<List<Baby>>() {
        @Override
        public void dataLoadSuccess(final List<Baby> ret, Object... args) {
            BabyProvider.getInstance().addBabies(ret);
            dealListen(ret.get(0).id);


            minusNewBabyInvition(1);
            mInvitation.baby.state = "added";
            refreshInvitationState();

            mActivity.hideProgressDialog();
        }

        @Override
        public void dataLoadFail(Object... args) {
            mActivity.hideProgressDialog();
        }
    };

    /**
     * Subtracts number from the stored count but skips the write when the result is negative. With
     * a stored 0 and number 1, the -1 is discarded and 0 stays.
     */
    private void minusNewBabyInvition(int number) {
        int newRequestCount = HomeSharePreferenceHelper.getNewBabyRequestCount();
        newRequestCount -= number;
        if (newRequestCount >= 0) {
            HomeSharePreferenceHelper.setNewBabyRequestCount(newRequestCount);
        }
    }

    /**
     * Returns the listener's answer, or false when no listener was given.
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
