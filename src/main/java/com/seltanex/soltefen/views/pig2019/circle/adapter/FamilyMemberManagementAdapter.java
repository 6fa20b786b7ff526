/*
 * Builds one flat RecyclerView list for a member management screen out of four sections, in order:
 * pending applications, recommended relations, family members and friends. All rows use one layout
 * and one holder type. bindData maps an adapter position onto a section by subtracting the sizes
 * of the sections before it. One of three show methods then fills the row and records in
 * content_type what a tap on it should do. The setters replace a section's list, store an empty
 * section as null and rebind everything; an empty family or friend section then takes one
 * empty-state row, while empty apply and recommend sections take none.
 */
package com.seltanex.soltefen.views.pig2019.circle.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.views.auth.correlation.AddFamilyOrFriendsActivity;
import com.seltanex.soltefen.views.familytree.circle.MemberPendingPageActivity;
import com.seltanex.soltefen.views.familytree.management.presenters.FamilyMemberManagementPresenter;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.familytree.model.UserRelationsServerModel;
import com.seltanex.soltefen.views.invite.beans.InvitationForFamiHouse;

import java.util.ArrayList;
import java.util.List;

public class FamilyMemberManagementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives row taps; while it is null, clickRoot does nothing.
     */
    private FamilyMemberManagementPresenter mPresenter;
    /**
     * Section lists are null rather than empty when there is nothing to show, because getItemCount
     * and bindData treat null as no rows or as one placeholder row.
     */
    private List<IMember> mFriendPerson;
    private List<IMember> mFamilyPerson;
    private List<InvitationForFamiHouse.Invitation> mApplyPerson;
    private List<UserRelation> mRecommendPerson;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored; every section uses the same item layout and shows or hides parts of
        // it per row.
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.family_new_member_management_normal_item, parent, false);
        return new NormalVH(itemView, this);
    }

    /**
     * The cast always holds because onCreateViewHolder only creates NormalVH.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((NormalVH)holder).bindData(position);
    }

    @Override
    public int getItemCount() {
        // Apply and recommend sections add only their own rows, while family and friends each add
        // at least one. Example: 2 applications, no recommendations, 3 family and no friends give
        // 2 + 0 + 3 + 1 = 6 rows.
        int count = 0;
        if(mApplyPerson != null) {
            count += mApplyPerson.size();
        }
        if(mRecommendPerson != null) {
            count += mRecommendPerson.size();
        }
        if(mFamilyPerson != null) {
            count += mFamilyPerson.size();
        }else {
            // One row for the family empty-state placeholder.
            count ++;
        }
        if(mFriendPerson != null) {
            count += mFriendPerson.size();
        }else {
            count ++;
        }
        return count;
    }

    public void setPresenter(FamilyMemberManagementPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    /**
     * A null argument leaves the current list and the view untouched; otherwise the list is copied
     * and the whole list rebound.
     */
    public void setRecommendMembers(UserRelationsServerModel recommendMembers) {
        if(recommendMembers != null) {
            mRecommendPerson = new ArrayList<>();
            mRecommendPerson.addAll(recommendMembers.list);
            // Empty is stored as null to keep the rule that counting and binding rely on.
            if(mRecommendPerson.isEmpty())
                mRecommendPerson = null;
            notifyDataSetChanged();
        }
    }

    /**
     * Same rules as setRecommendMembers, applied to the pending family invitations.
     */
    public void setApplyMembers(InvitationForFamiHouse applyMembers) {
        if(applyMembers != null) {
            mApplyPerson = new ArrayList<>();
            mApplyPerson.addAll(applyMembers.family_invitations);
            if(mApplyPerson.isEmpty())
                mApplyPerson = null;
            notifyDataSetChanged();
        }
    }

    /**
     * One member list is split by isOurFamily into the family and friend sections, keeping the
     * incoming order within each.
     */
    public void setFamilyAndFriendMembers(List<IMember> members) {
        if(members != null) {
            mFamilyPerson = new ArrayList<>();
            mFriendPerson = new ArrayList<>();
            for (IMember mm:members){
                if(mm.isOurFamily()){
                    mFamilyPerson.add(mm);
                }else{
                    mFriendPerson.add(mm);
                }
            }

            // An empty side becomes null so it shows a single empty-state row.
            if(mFamilyPerson.isEmpty()) {
                mFamilyPerson = null;
            }
            if(mFriendPerson.isEmpty()) {
                mFriendPerson = null;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * One recycled row whose section is decided again on every bind; each show method sets the
     * visibility of the parts it uses, since the holder may last have shown a different kind of
     * row.
     */
    public static class NormalVH extends RecyclerView.ViewHolder {

        @BindView(R.id.family_management_normal_title_root)
        ViewGroup mTitleRoot;
        @BindView(R.id.family_management_normal_title_tv)
        TextView mTitleTV;
        @BindView(R.id.btn_add)
        TextView btnAdd;

        @BindView(R.id.ll_inside_root)
        LinearLayout llInsideRoot;

        @BindView(R.id.family_management_normal_avatar_iv)
        ImageView mAvatarIV;
        @BindView(R.id.family_management_normal_name_single_tv)
        TextView mSingleTV;
        @BindView(R.id.family_management_normal_name_tv)
        TextView mNameTV;
        @BindView(R.id.family_management_normal_detail_pre_tv)
        TextView mDetailPreTV;
        @BindView(R.id.family_management_normal_detail_tv)
        TextView mDetailTV;
        @BindView(R.id.tv_relation_name)
        TextView mTvRelationName;
        @BindView(R.id.family_management_normal_pending_state)
        TextView mPendingState;
        @BindView(R.id.top_space_view)
        View mTopSpaceView;
        @BindView(R.id.last_space_view)
        View mLastSpaceView;
        @BindView(R.id.family_management_normal_arrow)
        ImageView ivNormalArrow;

        @BindView(R.id.btn_management)
        TextView btnManagement;
        @BindView(R.id.family_management_normal_root)
        ConstraintLayout mNormalRoot;

        @BindView(R.id.ll_empty)
        LinearLayout llEmpty;
        @BindView(R.id.iv_empty)
        ImageView ivEmpty;
        @BindView(R.id.tv_empty_title)
        TextView tvEmptyTitle;
        @BindView(R.id.tv_empty_tip)
        TextView tvEmptyTip;
        @BindView(R.id.btn_empty)
        TextView btnEmpty;

        /**
         * Back reference for reading the section lists and the presenter.
         */
        FamilyMemberManagementAdapter mAdapter;
        /**
         * Member of the last recommend or normal row bound here; clickRoot reads it for
         * content_type 2 to 5.
         */
        IMember mMember;
        /**
         * Invitation of the last apply row bound here; clickRoot reads it for content_type 1.
         */
        InvitationForFamiHouse.Invitation mApply;
        /**
         * Set only by showNormalData; both add buttons open the add screen in friend mode when it
         * is false.
         */
        private boolean isFamily;
        /**
         * Written by the show methods and read by clickRoot to choose the action for a row tap.
         */
        int content_type = 0;//0:null/empty, 1:apply, 2:recommend, 3:add, 4:pending, 5:others

        public NormalVH(View itemView, FamilyMemberManagementAdapter mAdapter) {
            super(itemView);
            // Fills the @BindView fields and wires the @OnClick handlers from itemView; the
            // returned unbinder is not kept.
            ButterKnife.bind(this, itemView);
            this.mAdapter = mAdapter;
        }

        /**
         * Each section consumes positions in turn: if the position falls inside the section, that
         * item is bound and the method returns; otherwise the section's row count is subtracted
         * and the next section is tried.
         */
        public void bindData(int position) {
            if(mAdapter == null)
                return;
            // Only the pending branch of showNormalData shows this label, so it is hidden first in
            // case the holder is reused from such a row.
            mPendingState.setVisibility(View.GONE);
            //清空这一次的数据
            mDetailPreTV.setText(null);

            //data list生成的逻辑
            //申请列表(点击前往详情)
            //推荐列表
            //亲人成员列表加个"+",提示
            //【亲人-列表逐个显示，或为没有时，加一条空状态】
            //朋友
            //logical: recommendTitle
            boolean recommendTitle = mAdapter.mRecommendPerson == null || mAdapter.mRecommendPerson.isEmpty();

            // Apply rows take adapter positions 0 to size - 1.
            if(mAdapter.mApplyPerson != null && position < mAdapter.mApplyPerson.size()) {
                // The last apply row gets the bottom-rounded background and trailing space only
                // when no recommendation rows follow it.
                showApplyData(true, position, position == mAdapter.mApplyPerson.size() - 1 && recommendTitle, mAdapter.mApplyPerson.get(position));
                return;
            }
            //logical: familyTitle
            boolean familyTitle = mAdapter.mApplyPerson == null || mAdapter.mApplyPerson.isEmpty();

            // Example: with 2 applications, adapter position 3 becomes 1 here.
            position -= mAdapter.mApplyPerson == null ? 0 : mAdapter.mApplyPerson.size();

            if(mAdapter.mRecommendPerson != null && position < mAdapter.mRecommendPerson.size()) {
                showRecommendData(position, familyTitle, position == mAdapter.mRecommendPerson.size() -1, mAdapter.mRecommendPerson.get(position));
                return;
            }
            boolean empty = false;
            boolean hasFamily = mAdapter.mFamilyPerson != null;

            position -= mAdapter.mRecommendPerson == null ? 0 : mAdapter.mRecommendPerson.size();

            // Family rows; the last one is flagged so it gets the closing background and space.
            if(mAdapter.mFamilyPerson != null && position < mAdapter.mFamilyPerson.size()) {
                showNormalData(position, mAdapter.mFamilyPerson.get(position), true, position == mAdapter.mFamilyPerson.size() - 1, empty);
                return;
            }else if(position == 0){
                empty = true;
                showNormalData(0, null, true, true, empty);
                return;
            }

            // Skips the family rows, or the one placeholder. Example: 2 applications, no
            // recommendations and 3 family turn adapter position 5 into 3, then 3, then 0, the
            // first friend row.
            position -= hasFamily ? mAdapter.mFamilyPerson.size() : 1;
            empty = false;

            if(mAdapter.mFriendPerson != null && position < mAdapter.mFriendPerson.size()) {
                showNormalData(position, mAdapter.mFriendPerson.get(position), false, position == mAdapter.mFriendPerson.size() - 1, empty);
                return;
            }else{
                // Any remaining position is the friend placeholder, since getItemCount adds
                // exactly one row when friends are null. Its index is 1 after family rows, which
                // puts the add button in the title; with no family it is 0 and shows the inline
                // empty button, as the family placeholder does.
                empty = true;
                showNormalData(hasFamily ? 1 : 0, null, false, true, empty);
                return;
            }
        }

        /**
         * Fills an invitation row; isFamily only gates the title, and bindData always passes true.
         * lastRecommendData set means this row closes its section.
         */
        public void showApplyData(boolean isFamily, int position, boolean lastRecommendData, InvitationForFamiHouse.Invitation data) {
            content_type = 1;
            mApply = data;
            //显示【申请部分】

            //empty state
            btnAdd.setVisibility(View.GONE);
            llEmpty.setVisibility(View.GONE);
            mNormalRoot.setVisibility(View.VISIBLE);
            //【申请:】[]的头像, xx申请加入家]

            //logical: title
            if(position == 0 && isFamily) {
                mTitleTV.setText(R.string.label_add_family_apply);
                mTitleRoot.setVisibility(View.VISIBLE);
                mTopSpaceView.setVisibility(View.VISIBLE);
            }else if(position > 0){
                mTopSpaceView.setVisibility(View.GONE);
                mTitleRoot.setVisibility(View.GONE);
            }

            // Apply rows never carry bottom padding, unlike the closing rows of the other
            // sections.
            llInsideRoot.setPadding(0,0,0,0);
            if(lastRecommendData) {
                llInsideRoot.setBackgroundResource(R.drawable.bg_white_bottom_round_radius10dp);
                mLastSpaceView.setVisibility(View.VISIBLE);
            }else{
                llInsideRoot.setBackgroundResource(R.drawable.bg_white_top_round_radius6dp);
                mLastSpaceView.setVisibility(View.GONE);
            }
            ivNormalArrow.setVisibility(View.GONE);
            btnManagement.setVisibility(View.VISIBLE);
            btnManagement.setText(R.string.see_it);

            // The sender comes from from_user and falls back to user; if both are null the row
            // shows the male placeholder and no name.
            User from = data.from_user;
            if(from == null) {
                from = data.user;
            }
            String url = null;
            if(from != null) {
                url = from.getAvatar();
            }
            // With no avatar URL the placeholder follows gender, and only the exact value "female"
            // picks the woman avatar.
            if(TextUtils.isEmpty(url)) {
                if(from != null && "female".equals(from.gender)) {
                    mAvatarIV.setImageResource(R.drawable.family_tree_woman_avatar);
                }else{
                    mAvatarIV.setImageResource(R.drawable.family_tree_avatar_male);
                }
            }else{
                ViewHelper.showUserAvatar(url, mAvatarIV);
            }
            mDetailPreTV.setText(R.string.apply_1);
            mDetailPreTV.setVisibility(View.VISIBLE);

            // note falls back to message; if both are empty, the prefix and the detail line are
            // hidden together.
            String reason = data.note;
            if(TextUtils.isEmpty(reason)) {
                reason = data.message;
            }
            if(TextUtils.isEmpty(reason)) {
                mDetailTV.setVisibility(View.GONE);
                mDetailPreTV.setVisibility(View.GONE);
                mTvRelationName.setVisibility(View.GONE);
            }else{
                mDetailTV.setText(reason);
                mDetailTV.setVisibility(View.VISIBLE);
                mTvRelationName.setVisibility(View.GONE);
                mDetailPreTV.setVisibility(View.VISIBLE);
            }
            mNameTV.setText(from != null ? from.name : null);
            mNameTV.setVisibility(View.VISIBLE);
            mSingleTV.setVisibility(View.GONE);
        }

        /**
         * Fills a recommendation row; content_type 2 makes a tap call addRecommendMember with this
         * relation.
         */
        public void showRecommendData(int position, boolean familyTitle, boolean lastRecommendData, UserRelation data) {
            content_type = 2;
            mMember = data;
            //显示【推荐部分】
            //title
            if(position == 0 && familyTitle) {
                mTitleTV.setText(R.string.label_add_family_apply);
                mTitleRoot.setVisibility(View.VISIBLE);
                mTopSpaceView.setVisibility(View.VISIBLE);
            }else{
                mTopSpaceView.setVisibility(View.GONE);
                mTitleRoot.setVisibility(View.GONE);
            }
            //empty state
            ivNormalArrow.setVisibility(View.GONE);
            btnManagement.setVisibility(View.VISIBLE);
            btnManagement.setText(R.string.see_it);
            btnAdd.setVisibility(View.GONE);
            llEmpty.setVisibility(View.GONE);
            mNormalRoot.setVisibility(View.VISIBLE);
            // The closing row gets the bottom-rounded background plus 10 dp bottom padding,
            // converted with DeviceUtils.dpToPx.
            if(lastRecommendData) {
                llInsideRoot.setBackgroundResource(R.drawable.bg_white_bottom_round_radius10dp);
                llInsideRoot.setPadding(0,0,0, DeviceUtils.dpToPx(10));
                mLastSpaceView.setVisibility(View.VISIBLE);
            }else{
                llInsideRoot.setPadding(0,0,0,0);
                llInsideRoot.setBackgroundResource(R.drawable.bg_white_top_round_radius6dp);
                mLastSpaceView.setVisibility(View.GONE);
            }
            //【恭喜你查到：】[]的头像, xx是你的xx
            mDetailPreTV.setText(R.string.recommend_1);
            mDetailPreTV.setVisibility(View.VISIBLE);
            mMember.showMemberAvatar(mAvatarIV);
            // Without a relation to show, both the name and the detail line are hidden; only the
            // prefix and avatar remain.
            if(TextUtils.isEmpty(mMember.getDisplayRelation()))
            {
                mNameTV.setVisibility(View.GONE);
                mDetailTV.setVisibility(View.GONE);
                mTvRelationName.setVisibility(View.GONE);
            }else{
                mNameTV.setText(mMember.getMName());
                // A reason from the server replaces the maybe_is_your_sth text, which is otherwise
                // formatted with the display relation.
                if(TextUtils.isEmpty(data.reason)) {
                    mDetailTV.setText(Global.getString(R.string.maybe_is_your_sth, mMember.getDisplayRelation()));
                }else {
                    mDetailTV.setText(data.reason);
                }
                mSingleTV.setVisibility(View.GONE);
                mNameTV.setVisibility(View.VISIBLE);
                mTvRelationName.setVisibility(View.GONE);
                mDetailTV.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Fills a family or friend row, or that section's placeholder when empty is set; mm may be
         * null only when empty is true, since the member branch reads it directly. position is the
         * index within the section, and lastRecommendData marks the section's last row.
         */
        public void showNormalData(int position, IMember mm, boolean isFamily, boolean lastRecommendData, boolean empty) {
            mMember = mm;
            mTitleRoot.setVisibility(View.VISIBLE);
            this.isFamily = isFamily;

            //empty state
            if(empty) {
                llInsideRoot.setPadding(0,0,0,0);
                llInsideRoot.setBackgroundResource(R.drawable.bg_white_round_radius10dp);
                llEmpty.setVisibility(View.VISIBLE);
                mNormalRoot.setVisibility(View.GONE);
                //调整button
                if(position == 0) {
                    // Index 0 shows the button inside the empty panel; index 1, used for the
                    // friend placeholder after family rows, shows the title's add button instead.
                    btnAdd.setVisibility(View.GONE);
                    btnEmpty.setVisibility(View.VISIBLE);
                }else {
                    btnAdd.setVisibility(View.VISIBLE);
                    btnEmpty.setVisibility(View.GONE);
                }
                //家庭成员为空 没有亲人等，引导下一步操作
                if(isFamily) {
                    // Both sections use the same empty image; only the texts and the title differ.
                    ivEmpty.setImageResource(R.drawable.img_add_family_empty);
                    tvEmptyTitle.setText(R.string.label_add_family_add_family_empty_title);
                    tvEmptyTip.setText(R.string.label_add_family_add_family_empty_tip);
                    btnEmpty.setText(R.string.btn_add_family_add_family_empty);
                    btnAdd.setText(R.string.btn_add_family_add_family_person);
                    mTitleTV.setText(R.string.label_add_family_person);
                }else{
                    ivEmpty.setImageResource(R.drawable.img_add_family_empty);
                    tvEmptyTitle.setText(R.string.label_add_family_add_friend_empty_title);
                    tvEmptyTip.setText(R.string.label_add_family_add_friend_empty_tip);
                    btnEmpty.setText(R.string.btn_add_family_add_friend_empty);
                    btnAdd.setText(R.string.btn_add_family_add_friend_person);
                    mTitleTV.setText(R.string.label_add_family_relation);
                }
            }else{
                // Member row: the arrow replaces the view button and the member content is shown.
                ivNormalArrow.setVisibility(View.VISIBLE);
                btnManagement.setVisibility(View.GONE);
                llEmpty.setVisibility(View.GONE);
                mNormalRoot.setVisibility(View.VISIBLE);

                if(lastRecommendData) {
                    mLastSpaceView.setVisibility(View.VISIBLE);
                }else{
                    mLastSpaceView.setVisibility(View.GONE);
                }

                //title
                if(position == 0) {
                    // A lone row, both first and last, is rounded all round with bottom padding;
                    // the first of several rows is rounded only on top.
                    if(lastRecommendData) {
                        llInsideRoot.setBackgroundResource(R.drawable.bg_white_round_radius10dp);
                        llInsideRoot.setPadding(0,0,0, DeviceUtils.dpToPx(10));
                    }else{
                        llInsideRoot.setPadding(0,0,0,0);
                        llInsideRoot.setBackgroundResource(R.drawable.bg_white_top_round_radius10dp);
                    }

                    btnAdd.setVisibility(View.VISIBLE);
                    if(isFamily) {
                        btnAdd.setText(R.string.btn_add_family_add_family_person);
                        mTitleTV.setText(R.string.label_add_family_person);
                    }else{
                        btnAdd.setText(R.string.btn_add_family_add_friend_person);
                        mTitleTV.setText(R.string.label_add_family_relation);
                    }
                    mTitleRoot.setVisibility(View.VISIBLE);
                    mTopSpaceView.setVisibility(View.VISIBLE);
                }else{
                    // Among later rows the last is bottom-rounded with padding and middle rows are
                    // plain white; only the first row carries the title and add button.
                    if(lastRecommendData) {
                        llInsideRoot.setBackgroundResource(R.drawable.bg_white_bottom_round_radius10dp);
                        llInsideRoot.setPadding(0,0,0,DeviceUtils.dpToPx(10));
                    }else{
                        llInsideRoot.setPadding(0,0,0,0);
                        llInsideRoot.setBackgroundResource(R.color.white);
                    }
                    btnAdd.setVisibility(View.GONE);
                    mTitleRoot.setVisibility(View.GONE);
                    mTopSpaceView.setVisibility(View.GONE);
                }
                mm.showMemberAvatar(mAvatarIV);
                // Name and relation label show as two views only for family members with a set,
                // non-empty relation; everyone else gets a single display-name line.
                if(!TextUtils.isEmpty(mm.getDisplayRelation()) && !mm.isUnsetRelation()
                        && mm.isOurFamily())
                {
                    // The name falls back from the remarks name to the name, then to the display
                    // name.
                    String name = mm.getRemarksName();
                    if(TextUtils.isEmpty(name))
                    {
                        name = mm.getMName();
                    }
                    if(TextUtils.isEmpty(name))
                    {
                        name = mm.getMDisplayName();
                    }
                    mNameTV.setText(name);
                    mTvRelationName.setVisibility(View.VISIBLE);
                    mTvRelationName.setText(mm.getDisplayRelation());
                    mSingleTV.setVisibility(View.GONE);
                    mNameTV.setVisibility(View.VISIBLE);
                    mDetailTV.setVisibility(View.GONE);
                }else{
                    mSingleTV.setText(mm.getMDisplayName());
                    mSingleTV.setVisibility(View.VISIBLE);
                    mNameTV.setVisibility(View.GONE);
                    mDetailTV.setVisibility(View.GONE);
                    mTvRelationName.setVisibility(View.GONE);
                }
                // The member state decides the tap action; a pending row also swaps the single
                // line to the relation text and shows the pending label.
                if("member_state_waiting_for_invite".equals(mm.getMemberState()))
                {
                    content_type = 3;
                    //添加组员
                }
                // 待确认的数据，在下面处理显示方式
                else if((mm instanceof UserRelation && !((UserRelation)mm).isValid()) || "member_state_inviting".equals(mm.getMemberState()))
                {
                    // Pending covers an invalid UserRelation or the state member_state_inviting.
                    content_type = 4;
                    mPendingState.setVisibility(View.VISIBLE);
                    mSingleTV.setText(mm.getDisplayRelation());
                    mSingleTV.setVisibility(View.VISIBLE);
                    mNameTV.setVisibility(View.GONE);
                    mDetailTV.setVisibility(View.GONE);
                    mTvRelationName.setVisibility(View.GONE);
                }else {
                    content_type = 5;
                }
            }
        }

        /**
         * Both add buttons open AddFamilyOrFriendsActivity with the inverse of isFamily, so family
         * rows pass false and friend rows pass true.
         */
        @OnClick(R.id.btn_add)
        void clickAdd(View view)
        {
            AddFamilyOrFriendsActivity.start3(view.getContext(), !isFamily, "tag_3_family_and_friend");
        }

        @OnClick(R.id.btn_empty)
        void cliclEmpty(View view)
        {
            AddFamilyOrFriendsActivity.start3(view.getContext(), !isFamily, "tag_3_family_and_friend");
        }

        /**
         * Sends a row tap on by content_type; a value outside 1 to 5 matches no case and nothing
         * happens.
         */
        @OnClick(R.id.family_management_normal_root)
        void clickRoot(View view)
        {
            if(mAdapter == null || mAdapter.mPresenter == null)
                return;
            switch (content_type)
            {
                case 1:
                    mAdapter.mPresenter.toApplyMemberDetail(mApply);
                    break;
                case 2:
                    mAdapter.mPresenter.addRecommendMember(mMember);
                    break;
                // Members waiting for an invite open the invite flow for their relationship.
                case 3:
                    mAdapter.mPresenter.toInviteMember(mMember.getMRelationship(), false);
                    break;
                // Pending members open MemberPendingPageActivity directly, though the presenter
                // check above still applies.
                case 4:
                    MemberPendingPageActivity.launchForMember(view.getContext(), mMember);
                    break;
                case 5:
                    mAdapter.mPresenter.toMemberDetail(mMember.getMId());
                    break;
            }
        }

    }
}
