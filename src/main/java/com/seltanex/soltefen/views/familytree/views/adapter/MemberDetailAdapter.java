/*
 * Drives a RecyclerView for one member's detail page: a header with avatar, name and menu, an
 * optional progress banner, main-family members and a card of relations missing from that family,
 * then other linked members and a card of further missing relations. While loading, only the
 * header and a loading row exist. setData splits members into the two groups, orders managers
 * first, builds invite guides when the main member is a child, and ends loading. getItemCount,
 * getItemViewType and onBindViewHolder share one position arithmetic, including a standalone title
 * row for a guide section whose member list is empty.
 */
package com.seltanex.soltefen.views.familytree.views.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.base.Role;
import com.seltanex.soltefen.views.torvovel.TorvoVelActivity;
import com.seltanex.soltefen.views.familytree.views.InviteBabyFamilyActivity;
import com.seltanex.soltefen.views.familytree.views.MemberEditActivity;
import com.seltanex.soltefen.views.familytree.views.NFamilyMemberDetailActivity;
import com.seltanex.soltefen.views.future_letter.views.FamilyLetterCollectionActivity;
import com.seltanex.soltefen.views.invite.model.InviteGuide;
import com.seltanex.soltefen.views.my_info.edit.EditUserInfoActivity;
import com.seltanex.soltefen.views.notification.beans.RecentVisitBean;
import com.seltanex.soltefen.views.notification.view.RecentVisitActivity;
import com.seltanex.soltefen.views.pig2019.milestone.MilestoneActivity;
import com.seltanex.soltefen.views.video_space.vip_detail.CyteTro_PolicyV2_Activity;
import com.seltanex.soltefen.widgets.state.CommonRectLoadingView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * View types are 0 header, -1 loading, -6 banner, 1 main-family member, 2 other member, -4 and -5
 * title-only rows, and -2 and -3 guide lists. Any type not matched in onCreateViewHolder becomes
 * an ItemViewHolder.
 */
public class MemberDetailAdapter extends RecyclerView.Adapter {
    /**
     * Both member lists are null until setData receives a non-null list; the row-counting code
     * reads them once loading is cleared.
     */
    public List<IMember> ourFamilyMembers;
    public List<IMember> otherMembers;
    public IMember member;
    public RecentVisitBean recentVisit;
    public int letterCount = 0;
    /**
     * True from construction until setData; while true the list is fixed at two rows.
     */
    public boolean loading;

    /**
     * The guide lists stay null unless setData runs with a child as the main member; the counting
     * code treats null and empty the same.
     */
    public List<InviteGuide> familyGuides, otherGuides;

    /**
     * Priority of relations offered as family invite guides, and their sort order. It has no
     * custom entry, so the family card never gets a custom guide.
     */
    public static final List<String> familyRelationOrder = Arrays.asList(
            "mom",
            "dad",
            "grandma_law",
            "grandma",
            "grandpa",
            "grandpa_law"
    );

    /**
     * Priority for other-relation guides. The first two entries are resolved from string resources
     * when the class is initialized, and custom sorts last.
     */
    public static final List<String> otherRelationOrder = Arrays.asList(
            Global.getStringResource(2131954207),
            Global.getStringResource(2131954164),
            "custom"
    );

    public MemberDetailAdapter(IMember member){
        this.member = member;
        this.loading = true;
    }

    @Override
    public int getItemCount() {
        int result = 0;
        if(loading)
            return 2;// header + loading

        result++;//header
        boolean hasBanner = hasBanner();

        // The banner row appears only when hasBanner holds; getItemViewType and onBindViewHolder
        // must make the same choice or positions shift.
        if(hasBanner){
            result++;//banner
        }

        // 主家庭人员列表
        if(!ourFamilyMembers.isEmpty()){
            result+=ourFamilyMembers.size();
        }

        // 主家庭未拥有的亲友关系
        if(!(familyGuides == null || familyGuides.isEmpty())){
            // Each non-empty guide list adds its card row, plus a title row when its member list
            // is empty, since then no member row carries the section title. Example: 2 main-family
            // members, 3 family guides, no other members and 2 other guides show the banner,
            // giving 1 + 1 + 2 + 1 + 0 + 1 + 1 = 7 rows.
            result += 1;
            if(ourFamilyMembers.isEmpty()){ // 没有主家庭成员时，标题单独占一行
                result += 1;
            }
        }

        // 其他关联成员列表
        if(otherMembers != null && !otherMembers.isEmpty()){
            result+=otherMembers.size();
        }
        // 非主家庭未拥有的亲友关系
        if(otherGuides != null && !otherGuides.isEmpty()){
            result += 1;
            if(otherMembers == null || otherMembers.isEmpty()){ // 没有其他成员时，标题单独占一行
                result += 1;
            }
        }

        return result;
    }

    @Override
    public int getItemViewType(int position){
        // Position 0 is the header both while loading and after, so it is checked before loading.
        if(position == 0){
            return 0;//header
        }
        if(loading){
            return -1;
        }
        boolean hasBanner = hasBanner();
        if(position == 1 && hasBanner){
            return -6;//banner
        }
        // Strip the header and banner so position counts from the first section row.
        if(hasBanner){
            position-=2;
        }else{
            position-=1;
        }

        // 主家庭的成员
        if(!ourFamilyMembers.isEmpty() && position < ourFamilyMembers.size()){
            return 1;
        }

        boolean hasFamilyGuides = familyGuides != null && !familyGuides.isEmpty();
        // 没有主家庭成员时，“我的亲人”标题单独占一行
        if(position == 0 && hasFamilyGuides){
            // Returned for index 0 only when the main family is empty, since a non-empty list
            // already claimed index 0 as a member row; this is the standalone family title row.
            return -4;// 我的亲人卡片
        }
        // Skip past either the standalone title row or the member rows; with an empty family and
        // no guides, nothing is subtracted.
        if(ourFamilyMembers.isEmpty() && hasFamilyGuides){
            position -= 1;
        }else{
            position -= ourFamilyMembers.size();
        }

        // “邀请亲友加入”引导
        int familyGuideRows = hasFamilyGuides ? 1 : 0;
        if(position == 0 && familyGuideRows > 0){
            return -2;// 邀请亲友加入卡片
        }
        position -= familyGuideRows;

        // 其他成员
        if(!otherMembers.isEmpty() && position < otherMembers.size()){
            return 2;
        }

        // 没有其他成员时，“更多关系”标题单独占一行
        if(position < 1 && otherGuides != null && !otherGuides.isEmpty()){
            // Other members take every index below their size, so position below 1 here happens
            // only when that list is empty, which makes this the standalone title row. Traced with
            // the 7-row example: adapter position 5 becomes 3, then 1 after the 2 members, then 0
            // after the guide card, giving -5. Position 6 ends at 1 and gives -3.
            return -5;// 更多关系卡片
        }

        // 非主家庭的亲友关系引导
        if(otherGuides != null && !otherGuides.isEmpty()){
            return -3;
        }

        return 1;
    }

    /**
     * Inner rather than static, so recentVisitText and bindMember can read the adapter's
     * recentVisit and letterCount.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.memberDetailAvatarIv)
        ImageView memberDetailAvatarIv;
        @BindView(R.id.iv_member_vip)
        ImageView ivMemberVip;
        @BindView(R.id.memberDetailNameTv)
        TextView memberDetailNameTv;
        @BindView(R.id.memberDetailPhoneTv)
        TextView memberDetailPhoneTv;
        @BindView(R.id.btnChangeAvatar)
        TextView btnChangeAvatar;
        @BindView(R.id.llStorage)
        LinearLayout llStorage;
        @BindView(R.id.llFeatureLetter)
        LinearLayout llFeatureLetter;
        @BindView(R.id.tvLetterCount)
        TextView tvLetterCount;
        @BindView(R.id.tv_visit_title)
        TextView tvVisitTitle;
        @BindView(R.id.memberMenuOld)
        ViewGroup memberMenuOld;
        @BindView(R.id.memberMenuNew)
        ViewGroup memberMenuNew;
        @BindView(R.id.btnTorvoVel)
        ViewGroup torvoVelBtn;

        /**
         * Set by bindMember. storage, recentVisit and torvoVel dereference it directly, so they
         * require bindMember to have run.
         */
        public IMember member;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.llStorage)
        public void storage(View v){
            // Opens the storage screen only when the member has a baby; otherwise the tap does
            // nothing.
            if(member.getBaby() != null)
                CyteTro_PolicyV2_Activity.launch(v.getContext(), member.getBaby().id, "member_detail");
        }

        @OnClick({R.id.llFeatureLetter, R.id.v_feature_letter})
        public void featureLetter(View v){
            if (member != null) {
                FamilyLetterCollectionActivity.startWithBabyId(v.getContext(), member.getBabyId());
            }
        }

        @OnClick({R.id.rl_member_recent, 2131365100})
        public void recentVisit(View v) {
            RecentVisitActivity.start(v.getContext(), member);
        }

        @OnClick(R.id.ac_member_detail_edit)
        public void edit(View v) {
            // The member's own page opens the personal editor. Otherwise the member editor opens
            // only when isAdmin is true for this member, and any other case ignores the tap.
            if (member != null) {
                if (member.isMyself()) {
                    EditUserInfoActivity.start(v.getContext());
                } else if (member.isAdmin()){
                    MemberEditActivity.start(v.getContext(), member);
                }
            }
        }

        @OnClick(R.id.tv_big_event)
        public void bigEvent(View v) {
            // The cast to the tag bean type picks which start overload receives the null.
            MilestoneActivity.start(v.getContext(), (com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean) null);
        }

        @OnClick(R.id.btnTorvoVel)
        public void torvoVel(View v) {
            TorvoVelActivity.Companion.start(v.getContext(), member.getBabyId());
        }

        public final String recentVisitText() {
            // The gap is in seconds, and the checks run from newest to oldest, so a visit 30
            // minutes ago just after midnight gets the within-hour text, not the yesterday one. A
            // future timestamp gives a negative gap and also takes that first branch. No visit, no
            // timestamp, an empty relation or 7 or more days back all give the generic text.
            if(recentVisit == null || recentVisit.updated_at == null) {
                return Global.getStringResource(2131953165);
            }
            long now = System.currentTimeMillis();
            long time = recentVisit.updated_at.getTime();
            long gap = (now - time) / 1000;
            String name = recentVisit.msg == null ? "" : recentVisit.msg.relation;
            if(TextUtils.isEmpty(name)) {
                return Global.getStringResource(2131953165);
            } else if(gap < 60 * 60) {
                return Global.getFormattedString(2131953164, name);
            } else if(DateUtils2.isToday(time)) {
                return Global.getFormattedString(2131953166, name);
            } else if(DateUtils2.isYesterday(time)) {
                return Global.getFormattedString(2131953167, name);
            } else {
                int days = DateUtils2.daysBetweenLocalDates(now, time);
                if(days < 7) {
                    return Global.getFormattedString(2131953163, name, days);
                } else {
                    return Global.getStringResource(2131953165);
                }
            }
        }

        public final CharSequence letterCountText(int count) {
            if(count <= 0) {
                return Global.getStringResource(2131953295);
            } else {
                String desc = Global.getFormattedString(2131953162, count);
                String countStr = String.valueOf(count);
                // Colours the first occurrence of the count's digits; for example, count 12
                // colours the first "12" in the formatted text. If the digits are not found as
                // written, the plain string is returned uncoloured.
                int start = desc.indexOf(countStr);
                if(start < 0) {
                    return desc;
                }
                int green = Global.getColorResource(2131099857);
                SpannableString ss = new SpannableString(desc);
                ss.setSpan(new ForegroundColorSpan(green), start, start + countStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return ss;
            }
        }

        public void bindMember(IMember member) {
            if (member == null)
                return;

            this.member = member;
            // The badge is hidden first so a rebind for a member without VIP status does not keep
            // an earlier icon; the checks below then pick at most one badge, in the order shown.
            ivMemberVip.setVisibility(View.GONE);

            if (this.member != null) {
                if(this.member.isVipPlus()) {
                    ivMemberVip.setImageResource(2131232204);
                    ivMemberVip.setVisibility(View.VISIBLE);
                } else if(this.member.isMVIP()) {
                    ivMemberVip.setImageResource(2131232846);
                    ivMemberVip.setVisibility(View.VISIBLE);
                } else if(this.member.getMVIPExpiration() > 0) {
                    ivMemberVip.setImageResource(2131230928);
                    ivMemberVip.setVisibility(View.VISIBLE);
                }

                if(!this.member.isAdmin()) {
                    btnChangeAvatar.setVisibility(View.GONE);
                }
            }


            member.showInviteMemberAvatar(memberDetailAvatarIv);
            memberDetailNameTv.setText(member.getMDisplayName());
            // The subtitle prefers the birthday or age text and falls back to the phone when that
            // text is empty.
            String bottomStr = !TextUtils.isEmpty(member.getMDisplayBirthdayAge())?member.getMDisplayBirthdayAge():member.getMPhone();
            memberDetailPhoneTv.setText(bottomStr);
            // The global flag chooses between the two menu layouts; only the new menu shows the
            // extra button, which a second flag also gates.
            if (Global.isCalendarEventTabV2()) {
                memberMenuOld.setVisibility(View.GONE);
                memberMenuNew.setVisibility(View.VISIBLE);
                torvoVelBtn.setVisibility(Global.isShowTorvoVel() ? View.VISIBLE : View.GONE);
            } else {
                memberMenuOld.setVisibility(View.VISIBLE);
                memberMenuNew.setVisibility(View.GONE);
            }
            // These lines read adapter state, which is why setRecentVisit and setLetterCount
            // refresh position 0.
            tvVisitTitle.setText(recentVisitText());
            tvLetterCount.setText(letterCountText(getLetterCount(MemberDetailAdapter.this)));
        }

    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.titleTv)
        TextView titleTv;
        @BindView(R.id.descTv)
        TextView descTv;

        public BannerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public final CharSequence pageCountText(int count) {
            String desc = Global.getFormattedString(2131953068, count);
            // If the formatted text contains "/6", the whole "count/6" is coloured, for example
            // "2/6" for count 2; otherwise only the count digits are. If no match is found, the
            // plain text is returned.
            String countStr = desc.contains("/6") ? (String.valueOf(count) + "/6") : String.valueOf(count);
            int start = desc.indexOf(countStr);
            if(start < 0) {
                return desc;
            }
            int green = Global.getColorResource(2131099857);
            SpannableString ss = new SpannableString(desc);
            ss.setSpan(new ForegroundColorSpan(green), start, start + countStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ss;
        }

        public void bind(int membersCount, String relationship){
            titleTv.setText(pageCountText(membersCount));
            descTv.setText(Global.getFormattedString(2131953061, relationship));
        }

    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder{

        public LoadingViewHolder(View itemView) {
            super(itemView);
            // The animation starts once, at creation, not on each bind.
            CommonRectLoadingView loadingView = itemView.findViewById(R.id.loadingView);
            loadingView.start();
        }

    }

    public static class MemberListViewHolder extends RecyclerView.ViewHolder{
        public RecyclerView recyclerView;

        public MemberListViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            LinearLayoutManager llm = new LinearLayoutManager(itemView.getContext());
            llm.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(llm);
        }

        public void bindGuides(List<InviteGuide> guides, IMember member, boolean familyInvite){
            // A new nested adapter is created on every bind, so a recycled row never keeps an
            // earlier guide list.
            InviteGuideAdapter adapter = new InviteGuideAdapter(guides, member, familyInvite, member.isOnlyCanView());
            recyclerView.setAdapter(adapter);
        }

    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder{

        /**
         * These are filled by bind, or directly by onBindViewHolder for title-only rows, and add
         * and itemClick read them. actionMode 2 is the only value that lets itemClick open the
         * detail screen.
         */
        public MemberDetailAdapter adapter;
        public IMember member;
        public boolean familyInvite;
        public int actionMode;

        @BindView(R.id.familyManagementNormalTitleTv)
        TextView familyManagementNormalTitleTv;
        @BindView(R.id.btnAdd)
        TextView btnAdd;
        @BindView(R.id.btnAddMyself)
        TextView btnAddMyself;
        @BindView(R.id.familyManagementNormalTitleRoot)
        ConstraintLayout familyManagementNormalTitleRoot;

        @BindView(R.id.familyManagementNormalRelationTv)
        TextView familyManagementNormalRelationTv;
        @BindView(R.id.familyManagementNameTv)
        TextView familyManagementNameTv;
        @BindView(R.id.familyManagementPermissionTv)
        TextView familyManagementPermissionTv;
        @BindView(R.id.familyManagementNormalArrow)
        ImageView familyManagementNormalArrow;
        @BindView(R.id.familyManagementNormalRoot)
        ConstraintLayout familyManagementNormalRoot;
        @BindView(R.id.bottomSpaceView)
        View bottomSpaceView;
        @BindView(R.id.icAvatar)
        ImageView icAvatar;


        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.btnAdd)
        public void add(View v){
            // The invite goes to the main member's id; the fourth argument is true when the main
            // member is outside the main family.
            if(adapter != null && adapter.member != null)
                InviteBabyFamilyActivity.start13(v.getContext(), adapter.member.getMId(), familyInvite, !adapter.member.isOurFamily(), "list");
        }

        @OnClick(R.id.familyManagementNormalRoot)
        public void itemClick(View v){
            if(actionMode == 2 && member != null && adapter != null && adapter.member != null && !TextUtils.isEmpty(member.getMId()))
                NFamilyMemberDetailActivity.start(v.getContext(), member, adapter.member);
        }

        public void bind(MemberDetailAdapter adapter, boolean showTitle, boolean needBottomSpace, boolean familyInvite, IMember member){
            this.adapter = adapter;
            this.familyInvite = familyInvite;
            IMember mainMember = adapter.member;
            // 管理员或本家庭中的自己可以进入非孩子成员的详情
            if(!TextUtils.isEmpty(member.getMId())
                    && mainMember != null
                    && (mainMember.isAdmin() || member.isMyself() && member.isOurFamily())
                    && !member.isChild()){
                // && binds tighter than ||, so the test is admin OR (self and in the main family),
                // and in every case the member must have an id and not be a child. Rows that fail
                // keep the arrow invisible, and their clicks do nothing.
                actionMode = 2;
                familyManagementNormalArrow.setVisibility(View.VISIBLE);
            }else{
                actionMode = -1;
                familyManagementNormalArrow.setVisibility(View.INVISIBLE);
            }
            this.member = member;
            familyManagementNormalRoot.setVisibility(View.VISIBLE);
            setTitleRow(showTitle, familyInvite, Global.getStringResource(familyInvite ? 2131953089 : 2131953090));
            setBottomSpaceVisible(needBottomSpace);
            familyManagementNormalRelationTv.setText(member.getDisplayRelation());
            familyManagementNormalRelationTv.setVisibility(View.VISIBLE);
            member.showMemberAvatar(icAvatar);
            String relation = Role.getRole(member.getPermission());
            String name = member.getMName();
            if(TextUtils.isEmpty(name))
                name = member.getMDisplayName();
            // 兼容，向后保留非海外版本的没有名字，而用手机号对的情景
            String phone = member.getMPhone();
            // Example: outside the overseas region, a member with no name and a phone ending 5678
            // shows "****5678"; phones shorter than 4 characters keep the display name.
            if (phone != null && phone.length() >= 4 && !Global.isOverseasRegion() && member.isNameNil())
                name = "****"+phone.substring(phone.length()-4);
            familyManagementNameTv.setText(name);
            familyManagementNameTv.setVisibility(View.VISIBLE);
            // The permission line appears only when Role maps the permission to non-empty text.
            if(!TextUtils.isEmpty(relation)){
                familyManagementPermissionTv.setText(Global.getFormattedString(2131953020, relation));
                familyManagementPermissionTv.setVisibility(View.VISIBLE);
            }else {
                familyManagementPermissionTv.setVisibility(View.GONE);
            }
        }

        public final void setTitleRow(boolean show, boolean canAdd, String title) {
            // Both add buttons are hidden first, and this method never shows btnAddMyself. When
            // the title is shown, the main member's own page always gets the add button, a
            // main-family member gets it only if canAdd, and anyone else gets none.
            familyManagementNormalTitleRoot.setVisibility(show ? View.VISIBLE : View.GONE);
            btnAdd.setVisibility(View.GONE);
            btnAddMyself.setVisibility(View.GONE);
            if (show && adapter != null && adapter.member != null) {
                if (adapter.member.isMyself()) {
                    btnAdd.setVisibility(View.VISIBLE);
                } else if (adapter.member.isOurFamily()) {
                    btnAdd.setVisibility(canAdd ? View.VISIBLE : View.GONE);
                } else {
                    btnAdd.setVisibility(View.GONE);
                }
            }

            familyManagementNormalTitleTv.setText(title);
        }

        public final void setBottomSpaceVisible(boolean show){
            bottomSpaceView.setVisibility(show ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header is created for type 0, and guide lists share one layout for -2 and -3; types
        // 1, 2, -4 and -5 all fall through to the member row layout.
        if(viewType == 0){
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(2131558897, parent, false));
        }
        if(viewType == -1){
            return new LoadingViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(2131558901, parent, false));
        }
        if(viewType == -2 || viewType == -3){
            return new MemberListViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(2131558900, parent, false));
        }
        if(viewType == -6){
            return new BannerViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(2131558898, parent, false));
        }
        return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(2131558902, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is always a header, so it is bound without asking for its type.
        if(position == 0){
            ((HeaderViewHolder)holder).bindMember(member);
            return;
        }

        int itemViewType = getItemViewType(position);

        if(holder instanceof ItemViewHolder){
            ItemViewHolder itemViewHolder = (ItemViewHolder)holder;
            boolean hasBanner = hasBanner();
            if(hasBanner){
                position -= 2;//used header and banner
            }else{
                position -= 1;//use header
            }
            if(itemViewType == 1){// 1：显示主家庭联系人的项
                // The first main-family member shows the section title; the last one gets the
                // bottom space only when no family guide card follows.
                if(ourFamilyMembers.size() > position){
                    itemViewHolder.bind(this,
                            position == 0,
                            position == ourFamilyMembers.size() - 1 && (familyGuides == null || familyGuides.isEmpty()),
                            true,
                            ourFamilyMembers.get(position));
                }
            }else if(itemViewType == 2){// 2：显示其他关联成员的项
                // These offsets mirror getItemViewType: member rows or the standalone title, then
                // the guide card. Example: an empty family with guides, 2 other members and a
                // banner puts the first other member at 4, and 4 - 2 - 1 - 1 = 0.
                if(!ourFamilyMembers.isEmpty()){
                    position -= ourFamilyMembers.size();
                }else{
                    if(!(familyGuides == null || familyGuides.isEmpty())){
                        position -= 1;
                    }
                }
                position -= familyGuides != null && !familyGuides.isEmpty() ? 1 : 0;

                if(otherMembers.size() > position){
                    itemViewHolder.bind(this,
                            position == 0,
                            position == otherMembers.size() - 1 && (otherGuides == null || otherGuides.isEmpty()),
                            false,
                            otherMembers.get(position));
                }
            }else if(itemViewType == -4 || itemViewType == -5){// 隐藏联系人或非联系人的项，只显示标题
                // Title-only rows hide the member body. -4 belongs to the family section and lets
                // canAdd be true; -5 belongs to the other section.
                itemViewHolder.familyManagementNormalRoot.setVisibility(View.GONE);
                // Set as bind does, before setTitleRow reads them; the add button invites to this
                // row's group.
                itemViewHolder.adapter = this;
                itemViewHolder.familyInvite = itemViewType == -4;
                // 只显示标题
                itemViewHolder.setTitleRow(true, itemViewType == -4 ? true : false, Global.getStringResource(itemViewType == -4 ? 2131953089 : 2131953090));
                // 隐藏底部空间
                itemViewHolder.setBottomSpaceVisible(false);
            }
        }else if(holder instanceof  MemberListViewHolder){
            MemberListViewHolder viewHolder = (MemberListViewHolder)holder;
            if(itemViewType == -2){
                viewHolder.bindGuides(familyGuides, member, true);
            }else {
                viewHolder.bindGuides(otherGuides, member, false);
            }
        }else if(holder instanceof BannerViewHolder){
            BannerViewHolder viewHolder = (BannerViewHolder)holder;
            // The banner shows how many members exist across both lists and names the first
            // missing relation, preferring the family guides.
            int placeholderCount = countMembers();

            String relationship = "";
            if(familyGuides != null && !familyGuides.isEmpty()){
                relationship = familyGuides.get(0).getDisplayRelation();
            } else if(otherGuides != null && !otherGuides.isEmpty()){
                relationship = otherGuides.get(0).getDisplayRelation();
            }
            viewHolder.bind(placeholderCount, relationship);
        }
    }

    // 用新成员替换列表中旧成员所在位置的元素
    public void replaceMember(List<IMember> membersList, IMember oldInviteMember, IMember newInviteMember) {
        // oldInviteMember must be in the list, because indexOf would give -1 and add(-1, …)
        // throws. remove(Object) drops the same first equal element indexOf found, so the new
        // member lands in its slot.
        int i = membersList.indexOf(oldInviteMember);
        membersList.remove(oldInviteMember);
        membersList.add(i, newInviteMember);
    }

    public void updateMember(IMember member) {
        if(member == null)
            return;

        // A different id means a listed member changed. Only ourFamilyMembers is searched, the
        // first match is replaced, and the loop breaks at once because the list was just modified.
        // The whole list is refreshed even when nothing matched.
        if(!TextUtils.equals(member.getMId(), this.member.getMId())){
            if(null == ourFamilyMembers) {
                return;
            }
            for (IMember existMember : ourFamilyMembers) {
                if (TextUtils.equals(existMember.getMId(), member.getMId())) {
                    replaceMember(ourFamilyMembers, existMember, member);
                    break;
                }
            }
            notifyDataSetChanged();
        }else{
            // Same id as the page's member: swap it and redraw only the header.
            this.member = member;
            notifyItemChanged(0);
        }

    }

    // 只更新成员，不刷新列表
    public void setMemberQuietly(IMember member) {
        if(member == null)
            return;
        // No notify is sent; the header shows the new member on its next bind.
        this.member = member;
    }

    public void setRecentVisit(RecentVisitBean recentVisit) {
        this.recentVisit = recentVisit;
        notifyItemChanged(0);
    }

    public void setLetterCount(int letterCount) {
        this.letterCount = letterCount;
        notifyItemChanged(0);
    }

    public static IMember getMember(MemberDetailAdapter adapter) {
        return adapter.member;
    }

    public static int getLetterCount(MemberDetailAdapter adapter) {
        return adapter.letterCount;
    }

    public static RecentVisitBean getRecentVisit(MemberDetailAdapter adapter) {
        return adapter.recentVisit;
    }

    /**
     * Null lists count as zero, so this works while still loading.
     */
    public final int countMembers() {
        int result = 0;

        if(ourFamilyMembers != null)
            result += ourFamilyMembers.size();
        if(otherMembers != null)
            result += otherMembers.size();

        return result;
    }

    public final boolean hasBanner() {
        // The banner shows when fewer than 3 members exist and either guide list is non-empty; for
        // example, 2 members and one guide give true, while 3 members never do.
        if (countMembers() < 3 && (!(familyGuides == null || familyGuides.isEmpty()) || !(otherGuides == null || otherGuides.isEmpty()))) {
            return true;
        } else {
            return false;
        }
    }

    public void setData(List<IMember> inviteMembers) {

        loading = false;

        // Collects the relations of every member in both groups, so a guide is skipped when anyone
        // already has that relation.
        Set<String> relationships = new HashSet<>();

        // A null list keeps the previous member lists.
        if(inviteMembers != null){
            ourFamilyMembers = new ArrayList<>();
            otherMembers = new ArrayList<>();
            for (IMember member : inviteMembers) {
                relationships.add(member.getMRelationship());
                if(member.isOurFamily()){
                    ourFamilyMembers.add(member);
                }
                else {
                    otherMembers.add(member);
                }
            }
            List<IMember> temp = new ArrayList<>();
            // Moves non-managers to the end while keeping both groups in their original order; i--
            // re-reads the index the removal shifted into. Example: [A, B manager, C] becomes [B,
            // A, C].
            for (int i = 0; i < ourFamilyMembers.size(); i++) {
                IMember member = ourFamilyMembers.get(i);
                if (!Role.isManager(member.getPermission())) {
                    temp.add(member);
                    ourFamilyMembers.remove(i);
                    i--;
                }
            }
            ourFamilyMembers.addAll(temp);
            temp = new ArrayList<>();
            for (int i = 0; i < otherMembers.size(); i++) {
                IMember member = otherMembers.get(i);
                if (!Role.isManager(member.getPermission())) {
                    temp.add(member);
                    otherMembers.remove(i);
                    i--;
                }
            }
            otherMembers.addAll(temp);
        }

        // Guides are rebuilt only for a child. A child outside the main family gets an empty
        // family guide list, so no family card appears. For any other main member, the guide lists
        // keep their previous values.
        if (member.isChild()) {
            if (member.isOurFamily()) {
                familyGuides = new ArrayList<>();
                addInviteGuides(familyGuides, relationships, true, familyRelationOrder);
                sortGuides(familyGuides, familyRelationOrder);
            } else {
                familyGuides = new ArrayList<>();
            }

            otherGuides = new ArrayList<>();
            addInviteGuides(otherGuides, relationships, false, otherRelationOrder);
            sortGuides(otherGuides, otherRelationOrder);

        }

        // Refreshes every row after the header; the header itself is not rebound here.
        notifyItemRangeChanged(1, getItemCount() - 1);
    }

    public final void sortGuides(List<InviteGuide> guides, List<String> order) {
        if(guides != null && guides.size() > 1) {
            // Collections.sort is stable, so guides with the same key keep their insertion order.
            Collections.sort(guides, Comparator.comparingInt((g) -> guideSortKey(order, g)));
        }
    }

    public final void addInviteGuides(List<InviteGuide> ret, Set<String> relations, boolean familyInvite, List<String> priority) {
        boolean addCustom = false;

        // Walks the priority list and adds a guide for each relation nobody has. Custom is held
        // back and appended last as a custom guide, and only if no member has the custom relation.
        for(String rel: priority) {
            if(!relations.contains(rel)) {
                if(!"custom".equals(rel)) {
                    InviteGuide guide = new InviteGuide(rel);
                    guide.family = familyInvite;
                    ret.add(guide);
                } else {
                    addCustom = true;
                }
            }
        }
        if(addCustom) {
            InviteGuide custom = new InviteGuide(true);
            custom.family = familyInvite;
            ret.add(custom);
        }
    }

    public final int guideSortKey(List<String> order, InviteGuide guide) {
        return guideIndex(guide, order);
    }

    /**
     * Custom guides are looked up under "custom". A null guide, or a relation absent from the
     * order, gets Integer.MAX_VALUE and sorts to the end.
     */
    public final int guideIndex(InviteGuide guide, List<String> order) {
        if(guide == null) {
            return Integer.MAX_VALUE;
        }
        String id = guide.isCustom ? "custom" : guide.relation;
        int ret = order.indexOf(id);
        return ret >=0 ? ret : Integer.MAX_VALUE;
    }

}
