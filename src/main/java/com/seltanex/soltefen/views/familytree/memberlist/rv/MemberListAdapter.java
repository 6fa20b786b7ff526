/*
 * Shows one member's circle as a single list in three sections: family members, invite
 * placeholders for family relations not yet filled, and friends. setData stores the member and the
 * raw list and calls refresh. refresh splits the list, builds the invite placeholders, replaces
 * empty lists with null and notifies the view. getItemCount and NormalVH.bindData must agree on
 * the same position mapping. Rows run family first, then invites only while there are fewer than 4
 * family rows, then friends, or a single empty-state row when there are no friends. The holders
 * read the adapter's lists directly, so those lists change only through methods here that call
 * notifyDataSetChanged.
 */
package com.seltanex.soltefen.views.familytree.memberlist.rv;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.auth.correlation.AddFamilyOrFriendsActivity;
import com.seltanex.soltefen.views.familytree.events.MemberListClickEvent;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.invite.beans.InvitationForFamiHouse;
import com.seltanex.soltefen.views.invite.model.InviteBabyPermissionBean;
import com.seltanex.soltefen.views.pig2019.widgets.Pig2019InviteMsgHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class MemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Member whose list is shown. refresh dereferences it, so setData must supply it before any
     * refresh.
     */
    private IMember member;
    /**
     * The three section lists are derived by refresh. After a refresh each one is either null or
     * non-empty.
     */
    @Nullable
    private List<IMember> mFamilyData;
    @Nullable
    private List<IMember> mFriendData;
    @Nullable
    private List<IMember> mInviteData;
    /**
     * Raw list exactly as passed to setData. It is not copied, and refresh rebuilds every section
     * from it.
     */
    private List<IMember> mData;

    private boolean canAddFamilyForChild() {
        // Family can be added for oneself, or for a child or pet this user may upload for.
        return member != null && (member.isMyself() || (member.isMyChildOrPet() && member.canUpload()));
    }

    public void setData(IMember member, List<IMember> data) {
        this.member = member;
        this.mData = data;
        refresh();
    }

    /**
     * Appends one UserRelation placeholder, in array order, for each relation key not already held
     * by a family member. Example: familySet {"mom"} with dad, mom, grandpa, grandma gives dad,
     * grandpa, grandma.
     */
    private void addInvite(List<IMember> result, Set<String> familySet, String... array) {
        for (String str : array) {
            if (!familySet.contains(str)) {
                UserRelation temp = new UserRelation();
                temp.relation = str;
                result.add(temp);
            }
        }
    }

    public void refresh() {
        // Reset first, so a pet member ends with no invite rows on both branches.
        mInviteData = null;
        if (mData != null) {
            Set<String> familySet = new HashSet<>();
            mFamilyData = new ArrayList<>();
            mFriendData = new ArrayList<>();
            for (IMember member : mData) {
                if (member.isOurFamily()) {
                    mFamilyData.add(member);
                    // Collects the relationship keys of family members so their invite slots are
                    // left out.
                    familySet.add(member.getMRelationship());
                } else {
                    mFriendData.add(member);
                }
            }
            // Pets get no invite rows. In this case mInviteData stays null.
            if (!member.isPet()) {
                mInviteData = new ArrayList<>();
                // English gets four invite slots; otherwise the two "_law" keys are added for six.
                if (Global.isEnglish()) {
                    addInvite(mInviteData, familySet, "dad", "mom", "grandpa", "grandma");
                } else {
                    addInvite(mInviteData, familySet, "dad", "mom", "grandpa", "grandma", "grandpa_law", "grandma_law");
                }
            }
        }else {
            // With no data, every invite slot is offered, because the exclusion set is empty.
            mFamilyData = null;
            if (!member.isPet()) {
                mInviteData = new ArrayList<>();
                if (Global.isEnglish()) {
                    addInvite(mInviteData, new HashSet<>(), "dad", "mom", "grandpa", "grandma");
                } else {
                    addInvite(mInviteData, new HashSet<>(), "dad", "mom", "grandpa", "grandma", "grandpa_law", "grandma_law");
                }
            }
            mFriendData = null;
        }

        // An empty list becomes null, so null is the single marker for an absent section.
        if (mFamilyData == null || mFamilyData.isEmpty()) {
            mFamilyData = null;
        }
        if (mInviteData == null || mInviteData.isEmpty()) {
            mInviteData = null;
        }
        if (mFriendData == null || mFriendData.isEmpty()) {
            mFriendData = null;
        }
        // A full rebind, since rows can move between sections.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses this one layout and holder; viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.family_new_member_management_normal_item, parent, false);
        return new MemberListAdapter.NormalVH(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((NormalVH) holder).bindData(position);
    }

    @Override
    public int getItemCount() {
        // Example: 2 family rows, 4 invites and no friends give 2+4+1 = 7 rows. With 5 family
        // rows, 3 invites and 3 friends the count is 5+3 = 8, because invites are skipped.
        int result = 0;
        if (mFamilyData != null && !mFamilyData.isEmpty())
            result += mFamilyData.size();
        // At this point result is the family count, so this is the same "fewer than 4 family rows"
        // test that bindData uses.
        if (mInviteData != null && !mInviteData.isEmpty()&& result < 4) {
            result += mInviteData.size();
        }
        if (mFriendData != null && !mFriendData.isEmpty())
            result += mFriendData.size();
        else
            result++;
        return result;
    }

    /**
     * A single holder type draws family, invite, friend and empty-state rows by toggling llEmpty
     * against mNormalRoot and setting the card's title, corners and spacing.
     */
    public static class NormalVH extends RecyclerView.ViewHolder {

        @BindView(R.id.btn_empty)
        TextView btnEmpty;
        @BindView(R.id.tv_empty_title)
        TextView tvEmptyTitle;
        @BindView(R.id.tv_empty_tip)
        TextView tvEmptyTip;
        @BindView(R.id.ll_inside_root)
        LinearLayout llInsideRoot;
        @BindView(R.id.family_management_normal_root)
        ConstraintLayout mNormalRoot;
        @BindView(R.id.last_space_view)
        View mLastSpaceView;
        @BindView(R.id.tv_role_manager)
        TextView mTvRoleManager;
        @BindView(R.id.tv_relation_name)
        TextView mTvRelationName;
        @BindView(R.id.family_management_normal_detail_tv)
        TextView mDetailTV;
        @BindView(R.id.family_management_normal_detail_pre_tv)
        TextView mDetailPreTV;
        @BindView(R.id.btn_add)
        TextView btnAdd;
        @BindView(R.id.family_management_normal_name_tv)
        TextView mNameTV;
        @BindView(R.id.family_management_normal_name_single_tv)
        TextView mSingleTV;
        @BindView(R.id.family_management_normal_avatar_iv)
        ImageView mAvatarIV;
        @BindView(R.id.family_management_normal_title_tv)
        TextView mTitleTV;
        @BindView(R.id.family_management_normal_title_root)
        ViewGroup mTitleRoot;
        @BindView(R.id.family_management_normal_pending_state)
        TextView mPendingState;
        @BindView(R.id.ll_empty)
        LinearLayout llEmpty;
        @BindView(R.id.iv_empty)
        ImageView ivEmpty;
        @BindView(R.id.top_space_view)
        View mTopSpaceView;

        /**
         * Decides whether clickAdd opens the family flow or the friend flow.
         */
        private boolean isFamily;
        /**
         * Member shown in this row; null for the empty-state row.
         */
        IMember mMember;
        InvitationForFamiHouse.Invitation mApply;
        MemberListAdapter mAdapter;
        /**
         * Chooses what clickRoot does: 3 sends an invite, 5 posts a member click event, and the
         * initial 0 does nothing.
         */
        int content_type = 0;

        public NormalVH(View view, @NonNull MemberListAdapter adapter) {
            super(view);
            // Creates the generated binding, which fills the view fields and wires the @OnClick
            // methods.
            ButterKnife.bind(this, view);
            mAdapter = adapter;
        }

        public void bindData(int position) {
            if (mAdapter == null) return;
            // Holders are recycled, so state that only some paths set is reset first.
            mPendingState.setVisibility(View.GONE);
            mDetailPreTV.setText(null);
            int familySize = mAdapter.mFamilyData != null ? mAdapter.mFamilyData.size() : 0;
            boolean hasInvite = mAdapter.mInviteData != null && !mAdapter.mInviteData.isEmpty();
            // The last family row closes its card only when no invite rows follow, that is, when
            // there are 4 or more family rows or no invites.
            if (mAdapter.mFamilyData != null && position < familySize) {
                showNormalData(position, mAdapter.mFamilyData.get(position), true,
                        position == mAdapter.mFamilyData.size() - 1
                                && !(familySize < 4 && hasInvite), false);
                return;
            }
            //填充invite
            if(familySize < 4) {
                //填充顺序 家庭成员-邀请信息-亲友成员
                int modelInviteDataIndex = position - familySize;
                if (mAdapter.mInviteData != null && modelInviteDataIndex < mAdapter.mInviteData.size()) {
                    showInviteData(modelInviteDataIndex, mAdapter.mInviteData.get(modelInviteDataIndex), familySize, modelInviteDataIndex == mAdapter.mInviteData.size() - 1);
                    return;
                }
                //填充朋友positon
                int modelFriendDataIndex = modelInviteDataIndex - (mAdapter.mInviteData != null ? mAdapter.mInviteData.size() : 0);
                if (mAdapter.mFriendData != null && modelFriendDataIndex < mAdapter.mFriendData.size()) {
                    showNormalData(modelFriendDataIndex, mAdapter.mFriendData.get(modelFriendDataIndex), false,
                            modelFriendDataIndex == mAdapter.mFriendData.size() - 1, false);
                } else {
                    // Past the friend rows, or with no friends, this is the empty-state row.
                    // Passing 0 makes showNormalData show btnEmpty.
                    showNormalData(0, null, false, true, true);
                }
            }else {
                //填充朋友positon
                int modelFriendDataIndex = position - familySize;
                if (mAdapter.mFriendData != null && modelFriendDataIndex < mAdapter.mFriendData.size()) {
                    showNormalData(modelFriendDataIndex, mAdapter.mFriendData.get(modelFriendDataIndex), false,
                            modelFriendDataIndex == mAdapter.mFriendData.size() - 1, false);
                } else {
                    showNormalData(0, null, false, true, true);
                }
            }
        }


        /**
         * Draws an invite placeholder inside the family card. Its title, corners and spacing
         * depend on whether it opens the card (no family rows and first invite) and whether it is
         * the last invite.
         */
        public void showInviteData(int position, IMember data, int familySize, boolean isLast){
            mMember = data;
            // Invite rows belong to the family section, so clickAdd opens the family flow.
            isFamily = true;
            llEmpty.setVisibility(View.GONE);
            mNormalRoot.setVisibility(View.VISIBLE);
            mTvRoleManager.setVisibility(View.GONE);
            content_type = 3;
            // With no family rows, the first invite row has to open the family card with its title
            // and add button.
            if(familySize == 0){
                if(position == 0){
                    mTitleRoot.setVisibility(View.VISIBLE);
                    mTitleTV.setText(R.string.label_add_family_person);
                    btnAdd.setVisibility(View.VISIBLE);
                    if(isLast){
                        llInsideRoot.setPadding(0,0,0, DeviceUtils.dpToPx(10));
                        llInsideRoot.setBackgroundResource(R.drawable.bg_white_round_radius10dp);
                    }else{
                        llInsideRoot.setPadding(0,0,0,0);
                        llInsideRoot.setBackgroundResource(R.drawable.bg_white_top_round_radius10dp);
                    }
                    mTopSpaceView.setVisibility(View.VISIBLE);
                    mLastSpaceView.setVisibility(View.GONE);
                }else{
                    mTitleRoot.setVisibility(View.GONE);
                    if(isLast){
                        llInsideRoot.setBackgroundResource(R.drawable.bg_white_bottom_round_radius10dp);
                        llInsideRoot.setPadding(0,0,0,DeviceUtils.dpToPx(10));
                        mTopSpaceView.setVisibility(View.GONE);
                        mLastSpaceView.setVisibility(View.VISIBLE);
                    }else{
                        llInsideRoot.setPadding(0,0,0,0);
                        llInsideRoot.setBackgroundResource(R.color.white);
                        mTopSpaceView.setVisibility(View.GONE);
                        mLastSpaceView.setVisibility(View.GONE);
                    }
                }
            }else{
                // Family rows already opened the card above, so invite rows only continue it or
                // close it.
                mTitleRoot.setVisibility(View.GONE);
                if(isLast){
                    llInsideRoot.setBackgroundResource(R.drawable.bg_white_bottom_round_radius10dp);
                    llInsideRoot.setPadding(0,0,0,DeviceUtils.dpToPx(10));
                    mLastSpaceView.setVisibility(View.VISIBLE);
                    mTopSpaceView.setVisibility(View.GONE);
                }else{
                    llInsideRoot.setPadding(0,0,0,0);
                    llInsideRoot.setBackgroundResource(R.color.white);
                    mTopSpaceView.setVisibility(View.GONE);
                    mLastSpaceView.setVisibility(View.GONE);
                }
            }

            mAvatarIV.setImageResource(R.drawable.img_invite_family_default_avatar);
            // The localized label is filled with the placeholder's display relation.
            mNameTV.setText(String.format(Global.getString(R.string.label_member_list_invite_family),mMember.getDisplayRelation()));
            mNameTV.setVisibility(View.VISIBLE);
            mSingleTV.setVisibility(View.GONE);

            mDetailTV.setText(R.string.label_member_list_invite_family_tip);
            mDetailTV.setVisibility(View.VISIBLE);
            mTvRelationName.setVisibility(View.GONE);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        /**
         * Draws either a member row or, when isEmpty is set, the section's empty-state card.
         * position is the index within the section and decides whether the row opens the card with
         * its title.
         */
        public void showNormalData(int position, IMember data, boolean isFamily, boolean isLast, boolean isEmpty) {
            this.mMember = data;
            mTitleRoot.setVisibility(View.VISIBLE);
            this.isFamily = isFamily;
            if (isEmpty) {
                llInsideRoot.setPadding(0, 0, 0, 0);
                llInsideRoot.setBackgroundResource(R.drawable.bg_white_round_radius10dp);
                llEmpty.setVisibility(View.VISIBLE);
                mNormalRoot.setVisibility(View.GONE);
                // bindData always passes position 0 for empty rows, so btnEmpty is shown there and
                // btnAdd is hidden.
                if (position == 0) {
                    btnAdd.setVisibility(View.GONE);
                    btnEmpty.setVisibility(View.VISIBLE);
                } else {
                    if (mAdapter.canAddFamilyForChild()) {
                        btnAdd.setVisibility(View.VISIBLE);
                    } else {
                        btnAdd.setVisibility(View.GONE);
                    }
                    btnEmpty.setVisibility(View.GONE);
                }
                // Image, texts and title follow isFamily; bindData passes false here, which gives
                // the friend texts.
                if (isFamily) {
                    ivEmpty.setImageResource(R.drawable.img_add_family_empty);
                    tvEmptyTitle.setText(R.string.label_add_family_add_family_empty_title);
                    tvEmptyTip.setText(R.string.label_add_family_add_family_empty_tip);
                    btnEmpty.setText(R.string.btn_add_family_add_family_empty);
                    btnAdd.setText(R.string.btn_add_family_add_family_person);
                    mTitleTV.setText(R.string.label_add_family_person);
                } else {
                    ivEmpty.setImageResource(R.drawable.img_add_family_empty);
                    tvEmptyTitle.setText(R.string.label_add_family_add_friend_empty_title);
                    tvEmptyTip.setText(R.string.label_add_family_add_friend_empty_tip);
                    btnEmpty.setText(R.string.btn_add_family_add_friend_empty);
                    btnAdd.setText(R.string.btn_add_family_add_friend_person);
                    mTitleTV.setText(R.string.label_add_family_relation);
                }
            } else {
                llEmpty.setVisibility(View.GONE);
                mNormalRoot.setVisibility(View.VISIBLE);
                if (isLast) {
                    mLastSpaceView.setVisibility(View.VISIBLE);
                } else {
                    mLastSpaceView.setVisibility(View.GONE);
                }
                //管理权限
                if("can_manage".equals(mMember.getPermission())){
                    mTvRoleManager.setVisibility(View.VISIBLE);
                }else{
                    mTvRoleManager.setVisibility(View.GONE);
                }
                // The first row of a section opens the card: top corners, title, add button and
                // top space. A section with one row gets all corners rounded.
                if (position == 0) {
                    llInsideRoot.setPadding(0, 0, 0, 0);
                    if (isLast) {
                        llInsideRoot.setBackgroundResource(R.drawable.bg_white_round_radius10dp);
                    } else {
                        llInsideRoot.setBackgroundResource(R.drawable.bg_white_top_round_radius10dp);
                    }
                    btnAdd.setVisibility(View.VISIBLE);
                    if (isFamily) {
                        btnAdd.setText(R.string.btn_add_family_add_family_person);
                        mTitleTV.setText(R.string.label_add_family_person);
                    } else {
                        btnAdd.setText(R.string.btn_add_family_add_friend_person);
                        mTitleTV.setText(R.string.label_add_family_relation);
                    }
                    mTitleRoot.setVisibility(View.VISIBLE);
                    mTopSpaceView.setVisibility(View.VISIBLE);
                } else {
                    // Later rows are plain white, and the last one closes the card with bottom
                    // corners and 10dp bottom padding.
                    if (isLast) {
                        llInsideRoot.setBackgroundResource(R.drawable.bg_white_bottom_round_radius10dp);
                        llInsideRoot.setPadding(0, 0, 0, DeviceUtils.dpToPx(10));
                    } else {
                        llInsideRoot.setPadding(0, 0, 0, 0);
                        llInsideRoot.setBackgroundResource(R.color.white);
                    }
                    btnAdd.setVisibility(View.GONE);
                    mTitleRoot.setVisibility(View.GONE);
                    mTopSpaceView.setVisibility(View.GONE);
                }
                data.showMemberAvatar(mAvatarIV);
                // A name with a relation label is shown only for family members with a set,
                // non-empty relation. The name falls back from remarks name to name to display
                // name, and the user's own row always uses the display name.
                if (!TextUtils.isEmpty(data.getDisplayRelation()) && !data.isUnsetRelation() && data.isOurFamily()) {
                    String nameStr = data.getRemarksName();
                    if (TextUtils.isEmpty(nameStr))
                        nameStr = data.getMName();
                    if (TextUtils.isEmpty(nameStr))
                        nameStr = data.getMDisplayName();
                    if (data.isMyself())
                        nameStr = data.getMDisplayName();
                    mNameTV.setText(nameStr);
                    mTvRelationName.setVisibility(View.VISIBLE);
                    mTvRelationName.setText(data.getDisplayRelation());
                    mSingleTV.setVisibility(View.GONE);
                    mNameTV.setVisibility(View.VISIBLE);
                    mDetailTV.setVisibility(View.GONE);
                } else {
                    //有管理隐藏关系字段
                    if(mTvRoleManager.getVisibility() == View.VISIBLE){
                        mNameTV.setText(mMember.getMDisplayName());
                        mNameTV.setVisibility(View.VISIBLE);
                        mSingleTV.setVisibility(View.GONE);
                    }else{
                        mSingleTV.setText(data.getMDisplayName());
                        mSingleTV.setVisibility(View.VISIBLE);
                        mNameTV.setVisibility(View.GONE);
                    }
                    mDetailTV.setVisibility(View.GONE);
                    mTvRelationName.setVisibility(View.GONE);
                }
                // Members still waiting for an invite act on click like invite placeholders (3);
                // all others post a member click event (5).
                if ("member_state_waiting_for_invite".equals(data.getMemberState())) {
                    content_type = 3;
                } else {
                    content_type = 5;
                }
            }
        }

        /**
         * Opens the add screen for the adapter's member, passing false for the family flow and
         * true for the friend flow. It does nothing when no member is set.
         */
        @OnClick(value = {R.id.btn_add, R.id.btn_empty})
        void clickAdd(View view) {
            if (mAdapter.member == null) return;
            if (isFamily) {
                AddFamilyOrFriendsActivity.launchActivity(view.getContext(), mAdapter.member, false,"tag_3_family_and_friend");
            } else {
                AddFamilyOrFriendsActivity.launchActivity(view.getContext(), mAdapter.member, true,"tag_3_family_and_friend");
            }
        }

        @OnClick(R.id.family_management_normal_root)
        void clickRoot(View view) {
            if (mAdapter == null) return;
            switch (content_type) {
                case 5:
                    // Carries whether the viewing member is an admin, along with the clicked row's
                    // member.
                    EventBus.getDefault().post(new MemberListClickEvent(mAdapter.member.isAdmin(), mMember));
                    break;
                case 3:

                        // Invites for "dad" or "mom" grant upload permission; every other relation
                        // gets view-only.
                        String permission = "can_view";
                        if("dad".equals(mMember.getMRelationship()) || "mom".equals(mMember.getMRelationship())){
                            permission = "can_upload";
                        }
                        InviteBabyPermissionBean babyPermissionBean = new InviteBabyPermissionBean(permission, getShareMemberList(permission,mMember.getMRelationship()));
                        // The channel string depends on Global.isOverseaAccount(); the clicked
                        // row's id and the permission bean are passed with it.
                        Pig2019InviteMsgHelper.getInstance().inviteBySource(itemView.getContext(),mMember.getMId(), Global.isOverseaAccount()?"other":"wechat",true, babyPermissionBean,"");


                    break;
            }
        }

        /**
         * Builds a one-entry list that describes the adapter's member with the given permission
         * and relation.
         */
        private List<InviteBabyPermissionBean> getShareMemberList(String permission, String relation){
            List<InviteBabyPermissionBean> shareMembers = new ArrayList<>();

            InviteBabyPermissionBean shareMember = new InviteBabyPermissionBean(mAdapter.member);
            shareMember.permission = permission;
            shareMember.relation = relation;
            shareMembers.add(shareMember);

            return shareMembers;
        }
    }

    /**
     * Removes the first member with the given id, looking in family first and then friends. Only
     * the section lists change, not mData, so a later refresh rebuilds from mData. An emptied list
     * stays empty rather than null, which getItemCount handles through its isEmpty checks.
     */
    public void removeMemberById(@NonNull String mid) {
        boolean hasRemoved = false;
        if (mFamilyData != null) {
            for (Iterator<IMember> it = mFamilyData.iterator(); it.hasNext(); ) {
                if (it.next().getMId().equals(mid)) {
                    it.remove();
                    hasRemoved = true;
                    break;
                }
            }
        }
        if (!hasRemoved && mFriendData != null) {
            for (Iterator<IMember> it = mFriendData.iterator(); it.hasNext(); ) {
                if (it.next().getMId().equals(mid)) {
                    it.remove();
                    hasRemoved = true;
                    break;
                }
            }
        }
        // Notifies only when something was removed; invite rows are not recomputed here.
        if (hasRemoved) notifyDataSetChanged();
    }

    /**
     * Replaces, in place, the first family or friend entry whose id matches. A null member is
     * ignored, and the entry keeps its section even if the new data would place it elsewhere.
     */
    public void updateMember(IMember member) {
        boolean hasChanged = false;
        if (mFamilyData != null && member != null) {
            for (int i = 0; i < mFamilyData.size(); i++) {
                IMember item = mFamilyData.get(i);
                if (item.getMId().equals(member.getMId())) {
                    mFamilyData.set(i, member);
                    hasChanged = true;
                    break;
                }
            }
        }
        if (!hasChanged && mFriendData != null && member != null) {
            for (int i = 0; i < mFriendData.size(); i++) {
                IMember item = mFriendData.get(i);
                if (item.getMId().equals(member.getMId())) {
                    mFriendData.set(i, member);
                    hasChanged = true;
                    break;
                }
            }
        }
        if (hasChanged) notifyDataSetChanged();
    }
}
