/*
 * A RecyclerView adapter whose rows show either a recommended family member or an invitation
 * received from another user, and let the user set a relation and accept or reject it. bindData
 * picks the mode from which of the model's member and invitation is set. The relation is chosen in
 * a picker dialog, or typed as free text for pets, and onClick sends the matching
 * FamilyServerFactory request. Each request's callback refreshes members, posts an
 * InvitationDealEvent and updates the row only if the holder still shows the same model. The
 * activity passed in must be a NewInviteManageActivity, because binding casts it to call
 * refreshTitle.
 */
package com.seltanex.soltefen.views.invite.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.bravavan.circle.widget.InputDialog;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;
import com.seltanex.soltefen.views.familytree.circle.recommend.RecommendModel;
import com.seltanex.soltefen.views.familytree.create.widget.NewSelectRelationDialog;
import com.seltanex.soltefen.views.familytree.model.UserEntity;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.invite.NewInviteManageActivity;
import com.seltanex.soltefen.views.invite.beans.InvitationForFamiHouse;
import com.seltanex.soltefen.views.invite.event.InvitationDealEvent;
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter;
import com.seltanex.soltefen.views.pig2019.widgets.Pig2019InviteMsgHelper;
import com.seltanex.soltefen.widgets.THToast;

import org.greenrobot.eventbus.EventBus;

public class NewInviteAdapter extends BaseRecyclerAdapter<RecommendModel> {
    /**
     * Supplies the fragment manager for the dialogs. The show*View methods cast it to
     * NewInviteManageActivity, so any other ActivityBase throws ClassCastException on bind.
     */
    ActivityBase mActivity;
    public NewInviteAdapter(ActivityBase activity) {
        mActivity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // The view is inflated against the parent with attachToRoot false, so it gets RecyclerView
        // layout params and the RecyclerView attaches it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_family_recommend_deal, parent, false);
        return new RecommendHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, RecommendModel t) {
        ((RecommendHolder)holder).bindData(position, t);
    }

    /**
     * Holders are reused across rows, so the fields below hold the state of whichever row was
     * bound last.
     */
    public class RecommendHolder extends BaseHolder {
        @BindView(R.id.request_layout)
        ViewGroup   requestLayout;
        @BindView(R.id.request_avatarIV)
        ImageView   requestAvatarIv;
        @BindView(R.id.request_nameTV)
        TextView    requestNameTv;
        @BindView(R.id.request_birth_tv)
        TextView    requestBirthTv;
        @BindView(R.id.request_relation_tips)
        TextView    requestRelationTipsTv;
        @BindView(R.id.request_relation_tv)
        TextView    requestRelationTv;
        @BindView(R.id.request_acceptBtn)
        TextView    acceptBtn;
        @BindView(R.id.request_rejectBtn)
        TextView    rejectBtn;
        @BindView(R.id.request_resultRoot)
        ViewGroup   resultRoot;
        @BindView(R.id.request_resultTv)
        TextView    resultTv;

        /**
         * When true, tapping the relation label opens free-text input instead of the relation
         * picker.
         */
        boolean        isPet;
        /**
         * Set on each accept or reject tap and read by freshDealView. newCallback copies it at
         * send time.
         */
        boolean        isAccept;
        int            position;
        RecommendModel recommendModel;
        IMember        member;
        InvitationForFamiHouse.Invitation invitation;
        /**
         * The relation preselected in the picker, updated whenever the user picks one.
         */
        String defaultSelectedRelation;
        /**
         * Placeholder label text. onClick compares the label against it to detect that no relation
         * has been chosen yet.
         */
        String defaultRelationDisplay = Global.getString(R.string.setting);
        String gender = "unknown";

        public RecommendHolder(View itemView) {
            super(itemView);
        }

        /**
         * position and model are stored before the null checks, because callbacks compare against
         * recommendModel to tell whether this row is still shown.
         */
        public void bindData(int position, RecommendModel model) {
            this.position = position;
            this.recommendModel = model;
            if (model == null) {
                return;
            }
            // Example: on a 1080x1920 screen the row gets a minimum height of 500dp. On 1280
            // pixels high it keeps its own height.
            if (DeviceUtils.screenHPixels >= 1920) {
                itemView.setMinimumHeight(DeviceUtils.dpToPx(500));
            }
            this.member = model.member;
            this.invitation = model.invitation;

            if (this.member == null && this.invitation == null) {
                return;
            }

            // If both are set, the member wins and the row shows as a recommendation.
            if (this.member != null) {
                isPet = "pet".equals(member.getMRelationship());
                showRecommendView();
            } else {
                isPet = "pet".equals(this.invitation.relation);
                showRequestView();
            }
            // Resets the action area, because a recycled holder may still show a previous row's
            // loading or result state.
            acceptBtn.setVisibility(View.VISIBLE);
            rejectBtn.setVisibility(View.VISIBLE);
            resultRoot.setVisibility(View.GONE);
            acceptBtn.setEnabled(true);
            rejectBtn.setEnabled(true);
            requestRelationTv.setEnabled(true);
        }

        private void showRequestView() {
            requestLayout.setVisibility(View.VISIBLE);
            UserEntity entity = new UserEntity(invitation.from_user);
            entity.showMemberAvatar(requestAvatarIv);
            requestNameTv.setText(entity.getMDisplayName());
            // Adopted entries show the phone in the birth line. Others show the birthday, and the
            // line is hidden when the birthday is empty.
            if (entity.isAdopted()) {
                requestBirthTv.setText(entity.getMPhone());
                requestBirthTv.setVisibility(View.VISIBLE);
            } else {
                String birthStr = entity.getMDisplayBirthdayYYYYMMDD();
                requestBirthTv.setVisibility(TextUtils.isEmpty(birthStr) ? View.GONE : View.VISIBLE);
                requestBirthTv.setText(birthStr);
            }

            // When the invitation names an invitee other than the current user, the tip says whose
            // relation the sender is. Otherwise it says the sender is the user's relation.
            if (invitation.invitee != null && invitation.invitee.id != UserProvider.getUserId()) {
                // 用来显示家庭房 申请成员需要显示  是 ... 的关系人
                requestRelationTipsTv.setText(Global.getString(R.string.is_others_relation, entity.getMDisplayName(), Global.getString(R.string.other_has, invitation.invitee.getName())));
            } else {
                requestRelationTipsTv.setText(Global.getString(R.string.is_my_relation, entity.getMDisplayName()));
            }
            defaultSelectedRelation = invitation.peer_relation;
            // An empty peer_relation shows the placeholder, which then blocks accepting in onClick
            // until a relation is entered.
            requestRelationTv.setText(TextUtils.isEmpty(invitation.peer_relation) ? defaultRelationDisplay : StringHelper.getMemberInternationalizingRelation(null, null, invitation.peer_relation));

            acceptBtn.setText(R.string.btn_accept);
            rejectBtn.setText(R.string.btn_reject);
            ((NewInviteManageActivity) mActivity).refreshTitle(false);

            gender = entity.getMGender();
        }

        private void showRecommendView() {
            if (member == null) {
                return;
            }
            member.showMemberAvatar(requestAvatarIv);
            // Falls back to the display name when the member has no name.
            requestNameTv.setText(TextUtils.isEmpty(member.getMName()) ? member.getMDisplayName() : member.getMName());
            if (member.isAdopted()) {
                requestBirthTv.setText(member.getMPhone());
                requestBirthTv.setVisibility(View.VISIBLE);
            } else {
                String birthStr = member.getMDisplayBirthdayYYYYMMDD();
                requestBirthTv.setVisibility(TextUtils.isEmpty(birthStr) ? View.GONE : View.VISIBLE);
                requestBirthTv.setText(birthStr);
            }

            requestRelationTipsTv.setText(Global.getString(R.string.is_my_relation, member.getMName()));
            // An unset relation shows the placeholder. Otherwise the member's relationship becomes
            // the picker's preselection.
            if(this.member != null && this.member.isUnsetRelation()){
                requestRelationTv.setText(defaultRelationDisplay);
            } else {
                defaultSelectedRelation = member.getMRelationship();
                requestRelationTv.setText(member.getDisplayRelation());
            }

            acceptBtn.setText(R.string.add_to_my_family);
            rejectBtn.setText(R.string.ignore);
            ((NewInviteManageActivity) mActivity).refreshTitle(true);

            gender = this.member.getMGender();
        }

        /**
         * Hides both buttons and shows a loading text until the callback calls freshDealView.
         */
        private void freshLoadingView() {
            acceptBtn.setVisibility(View.GONE);
            rejectBtn.setVisibility(View.GONE);
            resultTv.setText(R.string.prompt_loading);
            resultRoot.setVisibility(View.VISIBLE);
        }

        /**
         * On success the buttons are hidden and the result text is shown. On failure the buttons
         * come back and the result area is hidden.
         */
        private void freshDealView(boolean isSuccess) {
            acceptBtn.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
            rejectBtn.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
            resultRoot.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
            if(!isAccept) {
                resultTv.setText(R.string.prompt_loading);
            } else {
                // Accepting an invitation names the sender. An adopted member gets a fixed tip,
                // and any other member gets a tip with the member's name.
                if (member == null) {
                    resultTv.setText(ResourceUtils.getString(R.string.accept_request_tips, requestNameTv.getText()));
                } else if(this.member.isAdopted()) {
                    resultTv.setText(R.string.accept_recommend_tips);
                } else {
                    resultTv.setText(Global.getString(R.string.add_virtual_user_tips, member.getMName()));
                }
            }
            acceptBtn.setEnabled(true);
            rejectBtn.setEnabled(true);
            // The relation stays locked after success but can be edited again after a failure.
            requestRelationTv.setEnabled(!isSuccess);
        }

        @OnClick({R.id.request_acceptBtn, R.id.request_rejectBtn, R.id.request_relation_tv})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.request_relation_tv: {
                    if(isPet) {
                        showCustomRelationDialog();
                    } else {
                        editRelation();
                    }
                }
                break;
                case R.id.request_acceptBtn: {
                    // Only invitations are checked. If the label, compared ignoring case, still
                    // equals the placeholder, a toast is shown and the input dialog opens instead
                    // of sending anything.
                    if (member == null && defaultRelationDisplay.equalsIgnoreCase(requestRelationTv.getText().toString())) {
                        THToast.show(R.string.request_no_relation_tips);
                        showCustomRelationDialog();
                    } else {
                        operateClick(view);
                    }
                }
                break;
                case R.id.request_rejectBtn: {
                    operateClick(view);
                }
                break;
            }
        }

        /**
         * Editing the relation is locked and loading is shown before the request goes out.
         * freshDealView re-enables the buttons whichever way it ends, and the relation label when
         * it fails.
         */
        private void operateClick(View view) {
            // Accepting disables accept and enables reject, and rejecting does the reverse.
            // freshLoadingView then hides both buttons anyway.
            isAccept = view.getId() == R.id.request_acceptBtn ? true : false;
            acceptBtn.setEnabled(!isAccept);
            rejectBtn.setEnabled(isAccept);
            requestRelationTv.setEnabled(false);
            freshLoadingView();

            // Accepting an adopted member invites by phone and phone code. Any other member
            // decision replies with "checked" or "unchecked". An invitation replies "accepted" or
            // "rejected" with the chosen peer_relation.
            if (this.member != null) {
                if(isAccept && this.member.isAdopted()) {
                    FamilyServerFactory.inviteForRecommend(""+UserProvider.getUserId(), member.getMPhone(), member.getMPhoneCode(), this.member.getMRelationship(), null, member.getMId(), "frelation_recommend", newCallback());
                } else {
                    FamilyServerFactory.replayFamilyRecommend(member.getMId(), "" + UserProvider.getUserId(), isAccept ? "checked" : "unchecked", this.member.getMRelationship(), newCallback());
                }
                // The item is marked read as soon as the request is sent, whatever its result. The
                // cast requires member to be a UserRelation.
                Pig2019InviteMsgHelper.getInstance().setUserRelationMemberInfoRead((UserRelation) member);
            } else {
                FamilyServerFactory.replyFollowRequestNew(String.valueOf(invitation.id), invitation.peer_relation, null, isAccept ? "accepted" : "rejected", newCallback());
                Pig2019InviteMsgHelper.getInstance().setInvitationMemberInfoRead(invitation);
            }
        }

        /**
         * Builds a callback for one request. It keeps the row state from when the request was
         * sent and updates the views only while the holder still shows that row.
         */
        private <T> THDataCallback<T> newCallback() {
            // The holder may be rebound to another row before the response arrives, so the
            // decision, position, member and model are copied at send time.
            final boolean requestAccept = isAccept;
            final int requestPosition = position;
            final IMember requestMember = member;
            final RecommendModel requestModel = recommendModel;
            return new THDataCallback<T>() {
                @Override
                public void dataLoadSuccess(int errorCode, T obj) {
                    // Only members with a known age below 14 are added through
                    // addServerTimelineSort. A null age skips this step.
                    if (requestMember != null && requestMember.getMAge() != null && requestMember.getMAge() < 14) {
                        MemberProvider.getInstance().addServerTimelineSort(requestMember.getMId());
                    }
                    MemberProvider.getInstance().refreshFromServer(getClass().getSimpleName(), null);
                    // Posted with the values from send time, even if the holder now shows another
                    // row.
                    EventBus.getDefault().post(new InvitationDealEvent(requestAccept, requestPosition));
                    // A reference comparison: if the holder has been rebound to another model, the
                    // view update is skipped so the new row is not overwritten.
                    if (recommendModel == requestModel) {
                        freshDealView(true);
                    }
                }

                @Override
                public void dataLoadFail(int errorCode, ServerError e) {
                    if (recommendModel == requestModel) {
                        freshDealView(false);
                    }
                }
            };
        }

        /**
         * The phrases use the shown name with either "me" or the invitee's name. A picked relation
         * is stored in peer_relation for an invitation, which is sent on accept, and goes through
         * checkRelation for a member.
         */
        private void editRelation() {
            String alt = Global.getString(R.string.relation_me);
            if (invitation != null && invitation.invitee != null && invitation.invitee.id != UserProvider.getUserId()) {
                alt = Global.getString(R.string.other_has, invitation.invitee.getName());
            }
            String title = Global.getString(R.string.who_is_whos, requestNameTv.getText(), alt);
            String btTitle = Global.getString(R.string.dlg_choose_relation, requestNameTv.getText(), alt);
            String hint = Global.getString(R.string.input_relation_between, requestNameTv.getText(), alt);
            NewSelectRelationDialog.show(mActivity.getSupportFragmentManager(), title, hint, gender, defaultSelectedRelation, new NewSelectRelationDialog.OnRelationSelectedListener() {
                @Override
                public void onRelationSelected(String relation) {
                    defaultSelectedRelation = relation;
                    if (member == null) {
                        invitation.peer_relation = relation;
                        requestRelationTv.setText(StringHelper.getMemberInternationalizingRelation(null, null, relation));
                    } else {
                        checkRelation(relation);
                    }
                }
            });
        }

        /**
         * Free-text version of editRelation used for pets and for a missing invitation relation.
         * It uses a different word for the current user.
         */
        private void showCustomRelationDialog() {
            String alt = Global.getString(R.string.actor_you);
            if (invitation != null && invitation.invitee != null && invitation.invitee.id != UserProvider.getUserId()) {
                alt = Global.getString(R.string.other_has, invitation.invitee.getName());
            }
            String hint = Global.getString(R.string.input_relation_between, requestNameTv.getText(), alt);
            InputDialog.show(mActivity.getSupportFragmentManager(), hint, null, new InputDialog.InputCallback() {
                @Override
                public void onInput(String s) {
                    if (member == null) {
                        invitation.peer_relation = s;
                        requestRelationTv.setText(StringHelper.getMemberInternationalizingRelation(null, null, s));
                    } else {
                        checkRelation(s);
                    }
                }
            });
        }

        /**
         * Rejects, with a toast, a relation that checkRelationExist reports the current user
         * already has, and leaves the member unchanged. Otherwise it sets the relation on the
         * member, which operateClick sends later. If the user is not in MemberProvider, there is
         * no duplicate check and the label is built with null id and age.
         */
        private void checkRelation(String relation) {
            IMember me = MemberProvider.getInstance().getMemberById(""+ UserProvider.getUserId());
            if (me != null && me.checkRelationExist(relation)) {
                THToast.show(R.string.prompt_duplicate_relation);
            } else {
                member.setMRelationship(relation);
                requestRelationTv.setText(StringHelper.getMemberInternationalizingRelation(me != null ? me.getMId() : null, me != null ? me.getMAge() : null, relation));
            }
        }
    }
}
