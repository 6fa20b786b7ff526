/*
 * Screen for choosing who may see the user's to-do items: either only the user, or a custom set of
 * family members. The choice travels in an EnterBean, which launchActivity posts as a sticky
 * EventBus event and the screen removes on entry. If no bean arrives, the screen builds one from
 * the user's cached choice. RVAdapter shows two option rows, the eligible members while the custom
 * option is active, and an invite row last; the holders change the shared bean and redraw the
 * list. On Done, the bean is written to the user record and the server, posted back as a sticky
 * event, and RESULT_OK is returned.
 */
package com.seltanex.soltefen.views.im.views.mission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.TaskServerFactory;
import com.seltanex.soltefen.views.pig2019.widgets.Pig2019InviteMsgHelper;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FamilyTodoPermissionActivity extends ActivityBase {

    @BindView(R.id.mission_permission_rv)   RecyclerView mRV;

    private RVAdapter mAdapter;
    private EnterBean mEnterBean;

    /**
     * Only a non-empty list is handed over; otherwise the screen builds its bean from the cached
     * choice. An AppCompatBaseActivity caller gets a result under request code 300, while other
     * contexts just start the screen.
     */
    public static void launchActivity(Context context, List<String> customMember) {
        Intent intent = new Intent(context, FamilyTodoPermissionActivity.class);
        if (customMember != null && !customMember.isEmpty()) {
            EnterBean bean = new EnterBean(customMember);
            EventBus.getDefault().postSticky(bean);
        }
        if (context instanceof AppCompatBaseActivity) {
            ((AppCompatBaseActivity)context).startActivityForResult(intent, 300);
        }
        else
            context.startActivity(intent);
    }

    @Override
    public int onCreateBase() {
        return R.layout.mission_permission_activity;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Removing the sticky event instead of only reading it means the bean is consumed once and
        // is not seen by a later launch. The result is null when nothing was posted.
        mEnterBean = EventBus.getDefault().removeStickyEvent(EnterBean.class);
    }

    @Override
    protected void loadDataOnCreate() {

    }

    @Override
    protected void initActivityBaseView() {
        setTitle(R.string.mission_permission_title);

        mRV.setLayoutManager(new LinearLayoutManager(FamilyTodoPermissionActivity.this));
        // No bean was passed in, so the default constructor rebuilds the choice from the cached
        // user setting.
        if(mEnterBean == null) mEnterBean = new EnterBean();
        mAdapter = new RVAdapter(mEnterBean);
        mRV.setAdapter(mAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.milestone_add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.tv_done){
            // The custom option needs at least one selected member; otherwise the toast is shown
            // and the menu event is consumed without saving.
            if(mEnterBean.type == 1 && mEnterBean.customSelectedMembersId.isEmpty()) {
                THToast.show(R.string.todo_permission_must_have_value);
                return true;
            }
            mEnterBean.saveType();
            mEnterBean.saveCustomMembers();
            // Posted sticky so the bean stays available to subscribers after this screen finishes.
            EventBus.getDefault().postSticky(mEnterBean);
            setResult(Activity.RESULT_OK);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Row layout: positions 0 and 1 are the two option groups, then the members while the custom
     * option is active, then one invite row last. The member list is taken once, in the
     * constructor, through refreshMembers.
     */
    public static class RVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public static final int ITEM_TYPE_GROUP = 0;
        public static final int ITEM_TYPE_MEMBER = 1;
        public static final int ITEM_TYPE_INVITE = 3;

        private EnterBean bean;
        private List<IMember> members;

        public RVAdapter(EnterBean bean) {
            this.bean = bean;
            refreshMembers();
        }

        public void refreshMembers() {
            // Keeps direct-line family members who are not the user, not a pet, adopted, have an
            // IM account and have accepted the invite. GroupVH treats an empty result as the
            // custom option being unavailable.
            Collection<IMember> collection = MemberProvider.getInstance().getMyDirectLineFamily();
            List<IMember> members = new ArrayList<>();
            for (IMember member : collection) {
                if (!member.isMyself() && !"pet".equals(member.getMRelationship())
                        && member.isAdopted() && !TextUtils.isEmpty(member.getIMAccount())
                        && member.isInviteAccepted()) {
                    members.add(member);
                }
            }
            this.members = members;
        }

        public void setStatus() {
            // Both groups' check marks and the row count depend on bean.type, so the whole list is
            // redrawn, not single rows.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Example: type 1 with 4 members gives 7 rows, with groups at 0-1, members at 2-5 and
            // the invite at 6. Type 0 gives 3 rows, with the invite at position 2.
            int count = 3;  // 2 groups and 1 invite item at end
            if (bean.type == 1) {
                count += members == null ? 0 : members.size();
            }
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            // The last-position check comes first so that, with type 0, position 2 is the invite
            // row and not a member.
            if (position == getItemCount() - 1) {
                return ITEM_TYPE_INVITE;
            }
            else if (position < 2) {
                return ITEM_TYPE_GROUP;
            }

            return ITEM_TYPE_MEMBER;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            View item;
            switch (viewType) {
                case ITEM_TYPE_INVITE:
                    item = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.family_todo_list_invite, parent, false);
                    // Invite rows hold no adapter reference because their content never depends on
                    // the bean.
                    return new InviteVH(item);
                case ITEM_TYPE_MEMBER:
                    item = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.mission_permission_member_item, parent, false);
                    holder = new MemberVH(item, this);
                    break;
                case ITEM_TYPE_GROUP:
                default:
                    item = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.mission_permission_group_item, parent, false);
                    holder = new GroupVH(item, this);
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            switch (viewType) {
                case ITEM_TYPE_INVITE:  // no data
                    break;
                // Member rows start at position 2, so the two group rows are subtracted to index
                // into members.
                case ITEM_TYPE_MEMBER:
                    ((MemberVH) holder).setData(members.get(position - 2));
                    break;
                // For group rows the position itself is the option value, 0 or 1, matching
                // bean.type.
                case ITEM_TYPE_GROUP:
                default:
                    ((GroupVH) holder).setData(position);
                    break;
            }
        }
    }

    /**
     * Row for one of the two visibility options; type holds the option value this row stands for
     * and is set on each bind.
     */
    public static class GroupVH extends RecyclerView.ViewHolder {
        @BindView(R.id.mission_permission_group_cb)         ImageView mCB;
        @BindView(R.id.mission_permission_group_name_tv)    TextView mNameTV;
        @BindView(R.id.mission_permission_group_desc_tv)    TextView mDescTV;

        int type;
        RVAdapter mAdapter;

        public GroupVH(@NonNull View itemView, RVAdapter adapter) {
            super(itemView);
            mAdapter = adapter;
            ButterKnife.bind(this, itemView);
        }

        public void setData(int position/* position <= 1 */) {
            type = position;
            // Color and visibility are reset on every bind because RecyclerView reuses holders
            // across the two group positions.
            mNameTV.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray));
            mDescTV.setVisibility(View.GONE);
            if (position == 0) {
                mNameTV.setText(R.string.rdo_visibility_myself);
            }
            else {
                mNameTV.setText(mAdapter.bean.getCustomGroupDesc(true));
                mDescTV.setText(R.string.family_part_can_see_tips);
                mDescTV.setVisibility(View.VISIBLE);
                // With no eligible members, the custom option is shown in hint color and clicks on
                // it are ignored.
                if (!canCustomGroupEnable()) {
                    mNameTV.setTextColor(ResourceUtils.getColorResource(R.color.hint));
                }
            }
            // The check mark on the unselected row is made invisible, not gone, so it keeps its
            // space in the layout.
            mCB.setVisibility(mAdapter.bean.type == position ? View.VISIBLE : View.INVISIBLE);
        }

        @OnClick(R.id.mission_permission_group_root)
        void clickGroupRoot(View v) {
            // Tapping the option that is already selected does nothing.
            if (type == mAdapter.bean.type) return;

            if (type == 0) {
                mAdapter.bean.type = 0;
                mAdapter.setStatus();
            }
            else {
                // Switching to custom keeps whatever member ids the bean already holds, and the
                // member rows then show them as checked.
                if (canCustomGroupEnable()) {
                    mAdapter.bean.type = 1;
                    mAdapter.setStatus();
                }
            }
        }

        private boolean canCustomGroupEnable() {
            return mAdapter.members != null && mAdapter.members.size() > 0;
        }
    }

    /**
     * Row for one eligible member; its check mark shows whether the member's id is in the bean's
     * selected list.
     */
    public static class MemberVH extends RecyclerView.ViewHolder {
        @BindView(R.id.mission_permission_member_cb)             ImageView mCB;
        @BindView(R.id.mission_permission_member_avatar_iv)      ImageView mAvatarIV;
        @BindView(R.id.mission_permission_member_name_tv)        TextView mNameTV;
        @BindView(R.id.mission_permission_member_desc_tv)        TextView mDescTV;

        private RVAdapter mAdapter;
        private IMember member;

        public MemberVH(@NonNull View itemView, RVAdapter adapter) {
            super(itemView);
            mAdapter = adapter;
            ButterKnife.bind(this, itemView);
        }

        public void setData(IMember member) {
            this.member = member;
            member.showMemberAvatar(mAvatarIV);
            mNameTV.setText(member.getReallyName());
            // Members without a set relation show only their name.
            if(member.isUnsetRelation()){
                mDescTV.setVisibility(View.GONE);
            }else {
                mDescTV.setText(member.getDisplayRelation());
                mDescTV.setVisibility(View.VISIBLE);
            }

            mCB.setImageResource(mAdapter.bean.isCustomMemberSelected(member.getMId()) ? R.drawable.chk_check_green : R.drawable.chk_unselected_blue);
        }

        @OnClick(R.id.mission_permission_member_root)
        void clickItem(View v) {
            // Toggles the id. If that empties the list, the same call is repeated to put the id
            // back, so at least one member stays selected. Example: with only A selected, tapping
            // A removes and re-adds A and shows the toast.
            mAdapter.bean.selectCustomMember(member.getMId());
            if (mAdapter.bean.customSelectedMembersId.isEmpty()) {
                mAdapter.bean.selectCustomMember(member.getMId());
                THToast.show(R.string.todo_permission_must_have_value);
                return;
            }
            // Full redraw, because a toggle also changes the custom group's name, which is built
            // from the selected members.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Footer row that reuses an invite layout: the icon is hidden, the root is aligned to the
     * bottom, and its height is set to 100 dp.
     */
    public static class InviteVH extends RecyclerView.ViewHolder {

        public InviteVH(@NonNull View itemView) {
            super(itemView);

            itemView.findViewById(R.id.family_notebook_list_invite_iv).setVisibility(View.GONE);
            ((LinearLayout) itemView.findViewById(R.id.family_notebook_list_invite_root)).setGravity(Gravity.BOTTOM);
            ViewHelper.resetLayoutParams(itemView.findViewById(R.id.family_notebook_list_invite_root))
                    .setHeight(DeviceUtils.dpToPx(100.0)).requestLayout();

            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.family_notebook_list_invite_btn)
        void clickInvite(View v) {

            Pig2019InviteMsgHelper.getInstance().inviteByWechat(v.getContext(), "todo_permission_list");
        }
    }

    /**
     * Holds the visibility choice: type 0 means only the user, type 1 means the custom member
     * list. The list is kept even while type is 0, so switching back to custom restores the
     * earlier picks.
     */
    public static class EnterBean {
        public int type;   // 0: myself, 1: custom
        public List<String> customSelectedMembersId;

        public EnterBean() {
            customSelectedMembersId = new ArrayList<>();
            //初始化的时候，需要先判断本地缓存中是否已经有了数据，如果有则先用缓存，否则加入默认值（伴侣）
            try {
                // Cached ids are deduplicated, and only ids of adopted members known to
                // MemberProvider are kept.
                if (UserProvider.getUser().share_todo_with_ids != null) {
                    //此处需要去重
                    List<String> dataList = StringUtils.delRepeatStringList(UserProvider.getUser().share_todo_with_ids);
                    if (dataList != null && !dataList.isEmpty()) {
                        for (String id : dataList) {
                            IMember member = MemberProvider.getInstance().getMemberById(id);
                            if (member != null && member.isAdopted()) {
                                customSelectedMembersId.add(id);
                            }
                        }
                    }
                }

                // If nothing usable is cached, or only the user's own id is, the choice becomes
                // only-myself, and partner, wife or husband members are preselected for the custom
                // option. Example: a filtered list holding just the user's id, plus one partner in
                // the chat list, ends as type 0 with both ids in the list.
                if (customSelectedMembersId == null || customSelectedMembersId.isEmpty()
                        || (customSelectedMembersId.size() == 1 && (UserProvider.getUserId() + "").equals(customSelectedMembersId.get(0)))) {
                    type = 0;
                    if (customSelectedMembersId == null) {
                        customSelectedMembersId = new ArrayList<>();
                    }
                    Collection<IMember> collection = MemberProvider.getInstance().getPigChatMemberList();

                    for (IMember member : collection) {
                        if ("partner".equals(member.getMRelationship())
                                || "wife".equals(member.getMRelationship())
                                || "husband".equals(member.getMRelationship())) {
                            customSelectedMembersId.add(member.getMId());
                        }
                    }
                }
                else {
                    type = 1;
                }
            }catch (Exception e){ }

        }

        public EnterBean(List<String> customMember) {
            type = 1;
            // Keeps the caller's list itself, so later toggles change that list too.
            customSelectedMembersId = customMember == null ? new ArrayList<>() : customMember;
        }

        public void clear() {
            customSelectedMembersId.clear();
        }

        /**
         * Short label: the only-myself text when type is 0 or the only selected id is the user's
         * own; otherwise the member names without the invite tip.
         */
        public String getDescLite() {
            if(type == 0 || (customSelectedMembersId.size() == 1
                    && customSelectedMembersId.get(0) != null && customSelectedMembersId.get(0).equals(UserProvider.getUserId()+"")))
                return Global.getString(R.string.only_myself);
            else
                return getCustomGroupDesc(false);
        }

        public String getDesc(){
            if(type == 0 || (customSelectedMembersId.size() == 1
                    && customSelectedMembersId.get(0) != null && customSelectedMembersId.get(0).equals(UserProvider.getUserId()+"")))
                return Global.getString(R.string.rdo_visibility_myself);
            else
                return getCustomGroupDesc(true);
        }

        /**
         * Joins the display names of selected adopted members other than the user, using the
         * member name when no real name is set. Example: A and B in English give "A,B,", and the
         * trailing separator is removed to give "A,B" before formatting.
         */
        public String getCustomGroupDesc(boolean needInviteTips){
            StringBuffer sbName = new StringBuffer();
            for (String id : customSelectedMembersId) {
                //自己的id不需要在界面进行显示
                if(id != null && id.equals(UserProvider.getUserId()+""))
                    continue;

            	IMember member = MemberProvider.getInstance().getMemberById(id);
                if(member != null && !member.isMyself() && member.isAdopted()) {
                    sbName.append((member.getReallyName() == null ? member.getMName() : member.getReallyName()));
                    sbName.append(Global.isChinese() ? "、" : ",");
                }
            }

            if (sbName.length() > 0) {
                sbName.deleteCharAt(sbName.length()-1);
            	return Global.getString(needInviteTips ? R.string.me_and_others_can_see : R.string.me_and_others_can_see1, sbName);
            }
            else {
                //没有可显示的成员时使用默认描述
                if(MemberProvider.getInstance().hasPartner()) {
                    // With no member to show but a partner present, the partner relation word
                    // fills the name slot; otherwise a text without names is used.
                    return Global.getString(needInviteTips ? R.string.me_and_others_can_see : R.string.me_and_others_can_see1, Global.getString(R.string.relation_partener));
                }else{
                    return Global.getString(needInviteTips ? R.string.me_and_others_can_see2 : R.string.me_and_others_can_see3);
                }
            }
        }

        public boolean isCustomMemberSelected(String memberId) {
            return customSelectedMembersId.contains(memberId);
        }

        /**
         * Any toggle also switches the choice to the custom option.
         */
        public void selectCustomMember(String memberId) {
            type = 1;
            if (isCustomMemberSelected(memberId)) {
                customSelectedMembersId.remove(memberId);
            }
            else {
                customSelectedMembersId.add(memberId);
            }
        }

        private void saveType(){
        }

        //type为0代表仅自己可见，此时保存的值为null
        private void saveCustomMembers(){
            // Only-myself is stored as null, and the same value is then sent to the server, so the
            // user record and the request carry the same value.
            UserProvider.getUser().share_todo_with_ids = type == 0 ? null : customSelectedMembersId;
            TaskServerFactory.updateTodoSelectedMembers(UserProvider.getUser().share_todo_with_ids, null);
        }
    }
}
