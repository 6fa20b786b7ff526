/*
 * Feeds a RecyclerView that lists invitations, relation requests and members, each split into
 * family and non-family groups, below an optional header of add buttons. Callers push data through
 * updateMembers, updateInvitations, updateFollowModel and updateAddHeader, and each of these
 * stores the data and notifies the view. getItemCount both sizes the list and recomputes the
 * per-section counts that section titles print. Binding therefore reads counts from its last run.
 * NormalVH.bindPosition maps a flat position onto the sections in a fixed order, and row clicks go
 * to the FamilyMemberPresenter in listener or straight to activities.
 */
package com.seltanex.soltefen.views.familytree.management.adapters;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import click.ClickUtils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.views.auth.correlation.AddFamilyOrFriendsActivity;
import com.seltanex.soltefen.views.familytree.circle.MemberPendingPageActivity;
import com.seltanex.soltefen.views.familytree.create.views.AddBabyNewActivity;
import com.seltanex.soltefen.views.familytree.followlist.model.UserFollowServerModel;
import com.seltanex.soltefen.views.familytree.invite.InviteMemberActivity;
import com.seltanex.soltefen.views.familytree.management.FindChildrenActivity;
import com.seltanex.soltefen.views.familytree.model.FamilyRelation;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.invite.beans.InvitationForFamiHouse;
import com.seltanex.soltefen.views.pig2019.widgets.InvitationManager;
import com.soltefen.th_base.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.List;

import app.family.invite.FamilyMemberPresenter;

public class FamilyMemberManagementAdapter extends RecyclerView.Adapter {
    public FamilyMemberPresenter listener;

    /**
     * Filled by updateMembers: entries whose isOurFamily is true go to familyMembers, the rest to
     * otherMembers. A list is null rather than empty when no entry falls into it.
     */
    public List familyMembers, otherMembers;
    /**
     * Split on each invitation's family flag by updateInvitations, and likewise null when empty.
     */
    public List<InvitationForFamiHouse.Invitation> familyInvitations, otherInvitations;
    /**
     * Read but not assigned inside this class. Their sizes count toward familyInviteCount and
     * otherInviteCount, and bindRelation renders their rows.
     */
    public List<UserRelation> familyRelations, otherRelations;
    public UserFollowServerModel followModel;
    /**
     * One of the DISPLAY_MODE_ constants, set by updateAddHeader. In children mode the update
     * methods ignore new data, and in edit-waiting mode the header row disappears.
     */
    public int displayMode;

    /**
     * Handed to the header holder on each bind, so the add-family and add-relative launches
     * receive it.
     */
    public String relationship;
    /**
     * Cached by getItemCount for the section titles. The invite counts include relations as well
     * as invitations, so 2 family invitations plus 1 family relation give familyInviteCount 3.
     */
    public int familyMemberCount, otherMemberCount, familyInviteCount, otherInviteCount;

    /**
     * Rebuilds both member lists from scratch; for example 3 family and 0 other entries give
     * familyMembers of size 3 and otherMembers null. A null argument keeps the previous lists and
     * skips the refresh. Each element is cast to IMember, so the list must hold only IMember
     * values.
     */
    public void updateMembers(List members) {
        if(displayMode == DISPLAY_MODE_CHILDREN)return;

        if(members != null){
            familyMembers = new ArrayList();
            otherMembers = new ArrayList();
            for(Object o : members){
                if (((IMember) o).isOurFamily()) {
                    familyMembers.add(o);
                } else {
                    otherMembers.add(o);
                }
            }
            if(familyMembers.isEmpty())familyMembers = null;
            if(otherMembers.isEmpty())otherMembers = null;
            notifyDataSetChanged();
        }
    }

    /**
     * Splits data.family_invitations into both groups using each entry's family flag, so that one
     * field carries family and non-family invitations alike. A null data keeps the old lists.
     * family_invitations itself is iterated directly and must not be null.
     */
    public void updateInvitations(InvitationForFamiHouse data) {
        if(displayMode == DISPLAY_MODE_CHILDREN)return;

        if(data != null){
            familyInvitations = new ArrayList<>();
            otherInvitations = new ArrayList();
            for(InvitationForFamiHouse.Invitation o : data.family_invitations){
                if (o.family) {
                    familyInvitations.add(o);
                } else {
                    otherInvitations.add(o);
                }
            }
            if(familyInvitations.isEmpty())familyInvitations = null;
            if(otherInvitations.isEmpty())otherInvitations = null;
            notifyDataSetChanged();
        }
    }

    /**
     * Stores the model even when it is null; FansVH renders a null model as a hidden row.
     */
    public void updateFollowModel(UserFollowServerModel followModel) {
        if(displayMode == DISPLAY_MODE_CHILDREN)return;

        this.followModel = followModel;
        notifyDataSetChanged();
    }

    /**
     * Gates the follow-count footer: getItemViewType, getItemCount and onBindViewHolder take their
     * footer branches only while this returns true.
     */
    public final boolean isFooterEnabled() {
        return false;
    }

    /**
     * Only row 0 is refreshed. The header recomputes its buttons from relationship and displayMode
     * in AddMemberVH.updateButtonVisibility when it rebinds.
     */
    public void updateAddHeader(String relationship, int displayMode) {
        this.relationship = relationship;
        this.displayMode = displayMode;
        notifyItemChanged(0);
    }

    /**
     * Row 0 is the add-button header, except in edit-waiting mode, where row 0 is an ordinary
     * entry because no header is counted. Every row other than the header and an enabled footer is
     * TYPE_NORMAL.
     */
    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            //Header
            return displayMode == DISPLAY_MODE_EDIT_WAITING ? TYPE_NORMAL : TYPE_HEADER;
        }else if(isFooterEnabled() && position == getItemCount() - 1) {
            //Footer
            return TYPE_FOOTER;
        }

        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // Counts one header row unless in edit-waiting mode, then adds every non-null section and
        // resets and refills the four cached counts. Example: header, 2 family invitations, 1
        // family relation, 3 family members and nothing else gives 1+2+1+3 = 7 rows,
        // familyInviteCount 3, familyMemberCount 3, other counts 0.
        int size = displayMode == DISPLAY_MODE_EDIT_WAITING ? 0 : 1;

        familyInviteCount = 0;
        if(familyInvitations != null){
            size += familyInvitations.size();
            familyInviteCount += familyInvitations.size();
        }
        if(familyRelations != null) {
            size += familyRelations.size();
            familyInviteCount += familyRelations.size();
        }
        otherInviteCount = 0;
        if(otherInvitations != null){
            size += otherInvitations.size();
            otherInviteCount += otherInvitations.size();
        }
        if(otherRelations != null) {
            size += otherRelations.size();
            otherInviteCount += otherRelations.size();
        }
        familyMemberCount = 0;
        if(familyMembers != null){
            size += familyMembers.size();
            familyMemberCount += familyMembers.size();
        }
        otherMemberCount = 0;
        if(otherMembers != null){
            size += otherMembers.size();
            otherMemberCount += otherMembers.size();
        }

        if(isFooterEnabled()){
            size += 1;
        }

        return size;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The instanceof test matters in edit-waiting mode. There row 0 is a NormalVH, so it falls
        // through to bindPosition, which then applies no header offset.
        if(position == 0 && holder instanceof AddMemberVH){
            ((AddMemberVH)holder).updateButtonVisibility(relationship, displayMode);
            return;
        }else if(isFooterEnabled() && position == getItemCount() - 1){
            ((FansVH) holder).bindFollowModel(followModel);
        }else {
            ((NormalVH) holder).bindPosition(position);
        }
    }

    /**
     * Every holder receives the adapter so it can read the shared lists, counts, selectedMember
     * and listener. TYPE_NORMAL is served by the default branch.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return new AddMemberVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family_member_management_add, parent, false), this);
            case TYPE_FOOTER:
                return new FansVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family_member_management_fan, parent, false), this);
            default:
                return new NormalVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family_member_management_normal, parent, false), this);
        }
    }

    /**
     * One row for an invitation, a relation or a member. bindPosition decides which, and viewState
     * records that choice for clickRoot. Holders are recycled, so each bind method sets the
     * visibility of the views it uses instead of trusting what the previous item left.
     */
    public static class NormalVH extends RecyclerView.ViewHolder {
        @BindView(R.id.fm_title_root)
        ViewGroup mTitleRoot;
        @BindView(R.id.fm_top_drvider)
        View topDivideView;
        @BindView(R.id.fm_title_tv)
        TextView mTitleTV;
        @BindView(R.id.fm_avatar_iv)
        ImageView mAvatarIV;
        @BindView(R.id.fm_single_tv)
        TextView mSingleTV;
        @BindView(R.id.fm_name_tv)
        TextView mNameTV;
        @BindView(R.id.fm_detail_pre_tv)
        TextView mDetailPreTV;
        @BindView(R.id.fm_detail_tv)
        TextView mDetailTV;
        @BindView(R.id.pending_state_tv)
        TextView mPendingState;
        @BindView(R.id.fm_new)
        View mNew;
        @BindView(R.id.member_item_btn)
        TextView mBtn;
        @BindView(R.id.fm_arrow_iv)
        View mArrowView;
        @BindView(R.id.fm_bottom_divider)
        View mBottomDivider;

        /**
         * invitation and member hold the item last bound. A relation row stores its UserRelation
         * in member.
         */
        public FamilyMemberManagementAdapter adapter;
        public InvitationForFamiHouse.Invitation invitation;
        public IMember member;
        public int viewState = 0;//1 Invitation 2 Relation 3 Member(Waiting for invite) 4 Member(Pending) 5 Member(Standard)

        public NormalVH(View itemView, FamilyMemberManagementAdapter adapter) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.adapter = adapter;
        }

        /**
         * Dispatches on the viewState from the last bind. Invitations and relations open through
         * the presenter and are repainted later. Waiting members go to the presenter's invite
         * flow, pending ones open MemberPendingPageActivity, and standard members are recorded as
         * selectedMember before their detail opens. selectedMember is cleared on every click, so
         * only a state-5 click leaves one set. With no listener, nothing opens.
         */
        @OnClick(R.id.fm_root_item)
        public void clickRoot(View v){
            adapter.selectedMember = null;
            if (adapter != null && adapter.listener != null) {
                switch (viewState) {
                    case 1:
                        adapter.listener.openInvitation(invitation);
                        // The clicked invitation is captured so the task given to
                        // ThreadHelper.debounce can check that this recycled holder still shows
                        // it. If the row was rebound to another item meanwhile, the repaint is
                        // skipped.
                        final InvitationForFamiHouse.Invitation clickedInvitation = invitation;
                        //延时1秒rebind
                        ThreadHelper.debounce(()->{
                            if(viewState == 1 && invitation == clickedInvitation) rebindInvitation();
                        }, 1000);
                        break;
                    case 2:
                        adapter.listener.openMemberRelation(member);
                        final IMember clickedRelation = member;
                        //延时1秒rebind
                        ThreadHelper.debounce(()->{
                            if(viewState == 2 && member == clickedRelation) rebindRelation();
                        }, 1000);
                        break;
                    case 3:
                        // The row's invite button also lands here, since member_item_btn is bound
                        // to clickRoot too.
                        adapter.listener.openMemberOrInvite(member.getMRelationship(), false);
                        break;
                    case 4:
                        MemberPendingPageActivity.launchForMember(v.getContext(), member);
                        break;
                    case 5:
                        // Stored so that bindPosition can swap this instance into the member list
                        // when the row rebinds.
                        adapter.selectedMember = member;
                        adapter.listener.openMemberDetail(member.getMId());
                        break;
                }
            }
        }

        /**
         * Walks the sections in display order: family invitations, family relations, other
         * invitations, other relations, family members, other members. It subtracts each section's
         * size from index until index falls inside one. Example with a header, 2 family
         * invitations and 3 family members: position 3 gives index 2, minus 2 is 0, so family
         * member 0 binds with the section title. Position 4 binds member 1 without a title.
         */
        public void bindPosition(int position) {
            if(adapter == null)return;

            int index;
            // Mode 3 is DISPLAY_MODE_EDIT_WAITING, which has no header row, so positions map
            // straight to indexes. In other modes row 0 is the header and index is one less.
            if(adapter.displayMode == 3) {
                index = position;
            }else {
                index = position - 1;
            }
            // Reset before any branch because bindMember never clears the pending label or the
            // prefix text. Without it, a recycled holder could carry them over from an earlier
            // item.
            mPendingState.setVisibility(View.GONE);
            mDetailPreTV.setText(null);
            if(adapter.familyInvitations != null && index < adapter.familyInvitations.size()) {
                bindInvitation(true, position, index, (InvitationForFamiHouse.Invitation) adapter.familyInvitations.get(index));
                return;
            }

            // Relations show their own section title only when no invitation of the same group
            // precedes them. Otherwise the invitations already carry that title with the combined
            // count.
            boolean preInviteSection = adapter.familyInvitations == null || adapter.familyInvitations.isEmpty();
            index = index - (adapter.familyInvitations == null ? 0 : adapter.familyInvitations.size());
            if(adapter.familyRelations != null && index < adapter.familyRelations.size()) {
                bindRelation(preInviteSection, index, (UserRelation) adapter.familyRelations.get(index));
                return;
            }

            index = index - (adapter.familyRelations == null ? 0 : adapter.familyRelations.size());
            if(adapter.otherInvitations != null && index < adapter.otherInvitations.size()) {
                bindInvitation(true, position, index, (InvitationForFamiHouse.Invitation) adapter.otherInvitations.get(index));
                return;
            }

            preInviteSection = adapter.otherInvitations == null || adapter.otherInvitations.isEmpty();
            index = index - (adapter.otherInvitations == null ? 0 : adapter.otherInvitations.size());
            if(adapter.otherRelations != null && index < adapter.otherRelations.size()) {
                bindRelation(preInviteSection, index, (UserRelation) adapter.otherRelations.get(index));
                return;
            }

            index = index - (adapter.otherRelations == null ? 0 : adapter.otherRelations.size());
            if(adapter.familyMembers != null && index < adapter.familyMembers.size()){
                Object o = adapter.familyMembers.get(index);
                // When the list still holds a FamilyRelation whose id matches selectedMember, that
                // entry is replaced in the adapter's own list by the selectedMember instance. The
                // row then renders that instance from now on.
                if(o instanceof FamilyRelation
                && adapter.selectedMember != null
                && adapter.selectedMember.getMId().equals(((IMember)o).getMId())){
                    adapter.familyMembers.set(index, adapter.selectedMember);
                }
                bindMember(index, (IMember) adapter.familyMembers.get(index), false);
                return;
            }

            index = index - (adapter.familyMembers == null ? 0 : adapter.familyMembers.size());
            if(adapter.otherMembers != null && index < adapter.otherMembers.size()) {
                Object o = adapter.otherMembers.get(index);
                if(o instanceof FamilyRelation
                        && adapter.selectedMember != null
                        && adapter.selectedMember.getMId().equals(((IMember)o).getMId())){
                    adapter.otherMembers.set(index, adapter.selectedMember);
                }
                bindMember(index, (IMember) adapter.otherMembers.get(index), false);
            }
        }

        /**
         * preInvitePosition -1 matches neither title branch in bindInvitation. The section title
         * therefore keeps its current visibility while the rest of the row, including the
         * new-marker, is recomputed.
         */
        public final void rebindInvitation() {
            bindInvitation(false, getAdapterPosition(), -1, invitation);
        }

        /**
         * -1 fails bindRelation's position >= 0 test, leaving the title as is. The cast holds
         * because clickRoot only calls this while viewState is 2, which only bindRelation sets
         * together with member.
         */
        public final void rebindRelation() {
            bindRelation(false, -1, (UserRelation) member);
        }

        /**
         * Fills an invitation row. A title appears only for the first invitation of a section and
         * shows that group's invite total. The person shown is from_user, or user when from_user
         * is null. The new-marker stays until InvitationManager reports the invitation handled.
         */
        public void bindInvitation(boolean preInviteSection, int position, int preInvitePosition, InvitationForFamiHouse.Invitation invitation) {
            viewState = 1;
            this.invitation = invitation;
            if(preInvitePosition == 0 && preInviteSection) {
                if(invitation.family) {
                    mTitleTV.setText(Global.getFormattedString(R.string.family_member_management_pre_members_pattern, adapter.familyInviteCount));
                }else {
                    mTitleTV.setText(Global.getFormattedString(R.string.family_member_management_fans_pre_members_pattern, adapter.otherInviteCount));
                }

                // The divider above a section title is hidden only when the title sits on row 1,
                // directly under the header. In edit-waiting mode, or further down the list, it
                // stays visible.
                if(adapter.displayMode != 3 && position == 1) {
                    topDivideView.setVisibility(View.GONE);
                } else {
                    topDivideView.setVisibility(View.VISIBLE);
                }

                mTitleRoot.setVisibility(View.VISIBLE);
            } else if (preInvitePosition > 0) {
                mTitleRoot.setVisibility(View.GONE);
            }

            mArrowView.setVisibility(View.VISIBLE);

            mBtn.setVisibility(View.GONE);
            mDetailPreTV.setText(R.string.family_member_management_pre_inviting);
            User from_user = invitation.from_user;
            // If both users are null, the name is cleared and the male default avatar is used,
            // since the gender test needs a user.
            if(from_user == null) from_user = invitation.user;
            String avatar = from_user == null ? null : from_user.getAvatar();
            if(TextUtils.isEmpty(avatar)) {
                if(from_user != null && "female".equals(from_user.gender)) {
                    mAvatarIV.setImageResource(R.drawable.default_head_female);
                }else {
                    mAvatarIV.setImageResource(R.drawable.default_head_male);
                }
            }else {
                ViewUtils.loadPhoto(avatar, mAvatarIV);
            }
            // The note wins over the message. When both are empty, the detail text and its prefix
            // label are hidden together.
            String msg = TextUtils.isEmpty(invitation.note) ? invitation.message : invitation.note;
            if(TextUtils.isEmpty(msg)) {
                mDetailTV.setVisibility(View.GONE);
                mDetailPreTV.setVisibility(View.GONE);
            }else {
                mDetailTV.setText(msg);
                mDetailTV.setVisibility(View.VISIBLE);
                mDetailPreTV.setVisibility(View.VISIBLE);
            }
            mNameTV.setText(from_user == null ? null : from_user.name);
            mNameTV.setVisibility(View.VISIBLE);
            mSingleTV.setVisibility(View.GONE);

            if(!InvitationManager.getInstance().isInvitationHandled(invitation)) {
                mNew.setVisibility(View.VISIBLE);
            }else {
                mNew.setVisibility(View.GONE);
            }
        }

        /**
         * Sets viewState from the member state: 3 for member_state_waiting_for_invite, 4 for an
         * invalid UserRelation or member_state_inviting, 5 otherwise. position is the index within
         * the member's own list, so index 0 carries the title with familyMemberCount or
         * otherMemberCount, chosen by isOurFamily.
         */
        public void bindMember(int position, IMember familyMember, boolean isSingleBaby) {
            member = familyMember;

            mTitleRoot.setVisibility(View.VISIBLE);
            mNew.setVisibility(View.GONE);
            // Each title branch sets typeface, colour and size afresh, so a recycled title never
            // keeps the other branch's style.
            if(isSingleBaby) {
                mTitleTV.setTypeface(null, Typeface.NORMAL);
                mTitleTV.setText(R.string.fm_preview_title);
                mTitleTV.setTextColor(ResourceUtils.getColor(R.color.app_text_hint_color));
                mTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
                mTitleRoot.setVisibility(View.VISIBLE);
            } else if (position == 0) {
                mTitleTV.setTypeface(null, Typeface.BOLD);
                mTitleTV.setTextColor(ResourceUtils.getColor(R.color.white));
                mTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
                if(familyMember.isOurFamily()){
                    mTitleTV.setText(Global.getFormattedString(R.string.family_member_management_fm_members_pattern, adapter.familyMemberCount));
                }else{
                    mTitleTV.setText(Global.getFormattedString(R.string.family_member_management_fans_members_pattern, adapter.otherMemberCount));
                }
                mTitleRoot.setVisibility(View.VISIBLE);
            } else {
                mTitleRoot.setVisibility(View.GONE);
            }

            familyMember.showMemberAvatar(mAvatarIV);
            String relation = familyMember.getDisplayRelation();
            // Name and relation appear on two lines only for an own-family member with a
            // non-empty, set relation. The name prefers remarks, then name, then display name.
            // Otherwise one line shows the display name.
            if(!TextUtils.isEmpty(relation) && !familyMember.isUnsetRelation() && familyMember.isOurFamily()) {
                String name = familyMember.getRemarksName();
                if(TextUtils.isEmpty(name)) name = familyMember.getMName();
                if(TextUtils.isEmpty(name)) name = familyMember.getMDisplayName();
                mNameTV.setText(name);
                mDetailTV.setText(familyMember.getDisplayRelation());

                mSingleTV.setVisibility(View.GONE);
                mNameTV.setVisibility(View.VISIBLE);
                mDetailTV.setVisibility(View.VISIBLE);
            }else {
                mSingleTV.setText(familyMember.getMDisplayName());
                mSingleTV.setVisibility(View.VISIBLE);
                mNameTV.setVisibility(View.GONE);
                mDetailTV.setVisibility(View.GONE);
            }

            if("member_state_waiting_for_invite".equals(familyMember.getMemberState())) {
                viewState = 3;
                mBtn.setText(R.string.invite);
                mBtn.setVisibility(View.VISIBLE);
                mArrowView.setVisibility(View.GONE);
            }else {
                // A pending member overrides the layout chosen above, showing its relation on the
                // single line next to the pending label.
                if((familyMember instanceof UserRelation && !((UserRelation)familyMember).isValid()) || "member_state_inviting".equals(familyMember.getMemberState())) {
                    viewState = 4;
                    mPendingState.setVisibility(View.VISIBLE);
                    mSingleTV.setText(familyMember.getDisplayRelation());
                    mSingleTV.setVisibility(View.VISIBLE);
                    mNameTV.setVisibility(View.GONE);
                    mDetailTV.setVisibility(View.GONE);
                }else {
                    viewState = 5;
                }
                mBtn.setVisibility(View.GONE);
                mArrowView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Fills a relation-request row and keeps the UserRelation in member for clickRoot and
         * rebindRelation. With an empty display relation the name and detail are hidden. Otherwise
         * the detail shows r.reason or, when that is empty, the formatted relation.
         */
        public void bindRelation(boolean preInviteSection, int position, UserRelation r) {
            viewState = 2;
            member = r;

            if(preInviteSection && position == 0) {
                if(r.isOurFamily()) {
                    mTitleTV.setText(Global.getFormattedString(R.string.family_member_management_pre_members_pattern, adapter.familyInviteCount));
                }else {
                    mTitleTV.setText(Global.getFormattedString(R.string.family_member_management_fans_pre_members_pattern, adapter.otherInviteCount));
                }
                mTitleRoot.setVisibility(View.VISIBLE);
            } else if (position >= 0) {
                mTitleRoot.setVisibility(View.GONE);
            }
            mDetailPreTV.setText(R.string.family_relation_pattern);
            mDetailPreTV.setVisibility(View.VISIBLE);
            mArrowView.setVisibility(View.VISIBLE);
            mBtn.setVisibility(View.GONE);
            r.showMemberAvatar(mAvatarIV);
            if(!TextUtils.isEmpty(r.getDisplayRelation())) {
                mNameTV.setText(r.getMName());

                if(TextUtils.isEmpty(r.reason)) {
                    mDetailTV.setText(Global.getFormattedString(R.string.family_relation_resion_pattern, r.getDisplayRelation()));
                }else {
                    mDetailTV.setText(r.reason);
                }

                mSingleTV.setVisibility(View.GONE);
                mNameTV.setVisibility(View.VISIBLE);
                mDetailTV.setVisibility(View.VISIBLE);
            }else {
                mNameTV.setVisibility(View.GONE);
                mDetailTV.setVisibility(View.GONE);
            }
            // The marker stays visible until InvitationManager reports the relation handled, and
            // rebindRelation re-runs this check after a click.
            if(!InvitationManager.getInstance().isRelationHandled(r)) {
                mNew.setVisibility(View.VISIBLE);
            }else {
                mNew.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Header row of add buttons. relationship is copied in on each bind so the two
     * AddFamilyOrFriendsActivity launches receive the current value.
     */
    public static class AddMemberVH extends RecyclerView.ViewHolder {
        @BindView(R.id.family_member_management_add_btn)
        LinearLayout familyMemberManagementAddBtn;
        @BindView(R.id.family_member_management_family_guide_btn)
        TextView familyMemberManagementFamilyGuideBtn;
        @BindView(R.id.fmm_family_btn)
        ConstraintLayout btnAddChild;
        @BindView(R.id.fmm_pet_btn)
        ConstraintLayout btnAddPet;
        @BindView(R.id.fmm_region_btn)
        ConstraintLayout btnAddMember;
        @BindView(R.id.fmm_relation_btn)
        ConstraintLayout btnAddRelative;

        public String relationship;
        public FamilyMemberManagementAdapter adapter;

        public AddMemberVH(View itemView, FamilyMemberManagementAdapter adapter) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.adapter = adapter;
        }

        /**
         * isFastClick adds a guard on top of the binding's debouncing listener. Each id opens one
         * screen, and fmm_region_btn and fmm_relation_btn open the same activity, differing only
         * in the boolean passed with relationship.
         */
        @OnClick({R.id.family_member_management_family_guide_btn, R.id.fmm_family_btn, R.id.fmm_pet_btn, R.id.fmm_region_btn, R.id.fmm_relation_btn})
        public void clickBtn(View button) {
            if(ClickUtils.isFastClick(button))return;

            switch (button.getId()) {
                case R.id.family_member_management_family_guide_btn:
                    FindChildrenActivity.launchSearch(button.getContext());
                    break;
                case R.id.fmm_family_btn:
                    AddBabyNewActivity.start(button.getContext());
                    break;
                case R.id.fmm_pet_btn:
                    InviteMemberActivity.launchWithName(button.getContext(), "pet");
                    break;
                case R.id.fmm_region_btn:
                    AddFamilyOrFriendsActivity.start3(button.getContext(), false, relationship);
                    break;
                case R.id.fmm_relation_btn:
                    AddFamilyOrFriendsActivity.start3(button.getContext(), true, relationship);
                    break;
            }
        }

        /**
         * Relation mode shows only btnAddRelative and btnAddMember and hides the guide. Children
         * mode shows the child and pet buttons plus the guide. Any other mode shows all four
         * buttons and the guide.
         */
        public void updateButtonVisibility(String relationship, int displayMode) {
            this.relationship = relationship;

            if(displayMode == DISPLAY_MODE_RELATION) {
                btnAddChild.setVisibility(View.GONE);
                btnAddPet.setVisibility(View.GONE);
                btnAddRelative.setVisibility(View.VISIBLE);
                btnAddMember.setVisibility(View.VISIBLE);

                familyMemberManagementFamilyGuideBtn.setVisibility(View.GONE);
            } else if(displayMode == DISPLAY_MODE_CHILDREN) {
                btnAddChild.setVisibility(View.VISIBLE);
                btnAddPet.setVisibility(View.VISIBLE);
                btnAddRelative.setVisibility(View.GONE);
                btnAddMember.setVisibility(View.GONE);

                familyMemberManagementFamilyGuideBtn.setVisibility(View.VISIBLE);
            } else {
                btnAddChild.setVisibility(View.VISIBLE);
                btnAddPet.setVisibility(View.VISIBLE);
                btnAddRelative.setVisibility(View.VISIBLE);
                btnAddMember.setVisibility(View.VISIBLE);

                familyMemberManagementFamilyGuideBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Follow-count footer row. Its clicks reach the presenter's openFollowList only when the
     * adapter and listener are set.
     */
    public static class FansVH extends RecyclerView.ViewHolder {
        @BindView(R.id.fm_follow_root)
        ViewGroup mRoot;
        @BindView(R.id.fm_fans_count_tx)
        TextView mCountTv;

        public UserFollowServerModel followModel;
        public FamilyMemberManagementAdapter adapter;

        public FansVH(View itemView, FamilyMemberManagementAdapter adapter) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.adapter = adapter;
        }

        @OnClick(value = R.id.fm_follow_root)
        public void clickRoot(View v){
            if(ClickUtils.isFastClick(v))return;

            if (adapter != null && adapter.listener != null) {
                adapter.listener.openFollowList();
            }
        }

        public void bindFollowModel(UserFollowServerModel model) {
            this.followModel = model;
            // A null model or a count below 1 hides the whole row. For example, count 0 hides it,
            // and count 5 shows the text 5.
            if(followModel == null || followModel.count < 1) {
                mRoot.setVisibility(View.GONE);
            }else {
                mCountTv.setText(followModel.count + "");
                mRoot.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * bindPosition and bindInvitation compare displayMode against the literal 3, which equals
     * DISPLAY_MODE_EDIT_WAITING.
     */
    public static final int DISPLAY_MODE_CHILDREN = 1, DISPLAY_MODE_RELATION = 2, DISPLAY_MODE_EDIT_WAITING = 3;
    private static final int TYPE_NORMAL = 0, TYPE_HEADER = 2, TYPE_FOOTER = 3;

    /**
     * Member last opened in detail from a standard row. clickRoot clears it on every click, and
     * bindPosition uses it to replace matching FamilyRelation entries.
     */
    public IMember selectedMember;

    /**
     * The static accessors read the adapter's fields directly. List getters return the adapter's
     * own lists, which may be null, and count getters return the values from the last
     * getItemCount.
     */
    public static int getFamilyMemberCount(FamilyMemberManagementAdapter adapter) {
        return adapter.familyMemberCount;
    }

    public static int getDisplayMode(FamilyMemberManagementAdapter adapter) {
        return adapter.displayMode;
    }

    public static List getFamilyMembers(FamilyMemberManagementAdapter adapter) {
        return adapter.familyMembers;
    }

    public static List getOtherMembers(FamilyMemberManagementAdapter adapter) {
        return adapter.otherMembers;
    }

    public static List getFamilyInvitations(FamilyMemberManagementAdapter adapter) {
        return adapter.familyInvitations;
    }

    public static List getOtherInvitations(FamilyMemberManagementAdapter adapter) {
        return adapter.otherInvitations;
    }

    public static FamilyMemberPresenter getListener(FamilyMemberManagementAdapter adapter) {
        return adapter.listener;
    }

    public static List getFamilyRelations(FamilyMemberManagementAdapter adapter) {
        return adapter.familyRelations;
    }

    public static List getOtherRelations(FamilyMemberManagementAdapter adapter) {
        return adapter.otherRelations;
    }

    public static int getOtherMemberCount(FamilyMemberManagementAdapter adapter) {
        return adapter.otherMemberCount;
    }

    public static int getFamilyInviteCount(FamilyMemberManagementAdapter adapter) {
        return adapter.familyInviteCount;
    }

    public static int getOtherInviteCount(FamilyMemberManagementAdapter adapter) {
        return  adapter.otherInviteCount;
    }

    public static IMember getSelectedMember(FamilyMemberManagementAdapter adapter) {
        return adapter.selectedMember;
    }

    /**
     * Changing this affects which FamilyRelation entries bindPosition swaps out on the next bind.
     */
    public static void setSelectedMember(FamilyMemberManagementAdapter adapter, IMember m) {
        adapter.selectedMember = m;
    }

    /**
     * While this is null, NormalVH and FansVH clicks open nothing.
     */
    public void setListener(FamilyMemberPresenter listener) {
        this.listener = listener;
    }
}
