/*
 * Drives a privacy picker list. The first groupCount rows are visibility options, and when the
 * custom option (type 3) is chosen, the following rows list family members that can be ticked. The
 * chosen option, the custom selection and noChildIds all live in the shared EnterBean. GroupVH and
 * MemberVH clicks change that bean before refreshing the adapter and calling
 * OnChangeStatusListener. searchFamily fetches each selected member's relatives, caches them by
 * member id and hands them to refreshMember, which must run before any member row can show, since
 * familyMembers starts null.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.views.familytree.model.UserRelationsServerModel;
import com.seltanex.soltefen.views.upload.GaldaRex.PigUploadPermissionActivity;
import com.seltanex.soltefen.widgets.THToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class PigUploadPermissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int ITEM_TYPE_GROUP     = 0x01;
    public static final int ITEM_TYPE_MEMBER    = 0x02;

    /**
     * Shared with the caller through getBean; type holds the chosen option, 0 to 3, with the names
     * given in getPrivacyType.
     */
    private final PigUploadPermissionActivity.EnterBean bean;
    /**
     * Null until refreshMember builds it; holds only non-child members that are not already among
     * the selections.
     */
    private List<? extends IMember> familyMembers;
    private boolean justMyself = true;
    private boolean myselfDisable = false;
    /**
     * There are four option rows when the list is opened from family, otherwise three, because the
     * private option is left out (see onBindViewHolder).
     */
    private final int groupCount;
    private final boolean family;
    private OnChangeStatusListener onChangeStatusListener;

    public PigUploadPermissionAdapter(PigUploadPermissionActivity.EnterBean bean, boolean fromFamily) {
        this.bean = bean;
        this.family = fromFamily;
        this.groupCount = fromFamily ? 4 : 3;
        // The current user is seeded into the custom list here, and MemberVH dims that row and
        // ignores clicks on it, so a click cannot deselect the user.
        if(this.bean != null)
            this.bean.pushCustomMember(String.valueOf(UserProvider.getUserId()));//自己默认加入到自定义可见列表中
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than ITEM_TYPE_GROUP gets a member row.
        if(viewType != ITEM_TYPE_GROUP) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mission_permission_member_item, parent, false);
            return new MemberVH(view, this);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mission_permission_group_item, parent, false);
            return new GroupVH(view, this);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(position < groupCount) {
            // Non-family lists skip option 1, so positions 0, 1 and 2 map to option types 0, 2 and
            // 3. For example, position 1 binds the myself option (2). The mapped value becomes
            // GroupVH.type, which must equal bean.type for the tick to show.
            if(!family && position > 0){
                position = position + 1;
            }
            GroupVH avh = (GroupVH)holder;
            avh.setData(position, justMyself, myselfDisable);
        }else {
            MemberVH cvh = (MemberVH)holder;
            // Member rows start after the options; with family, position 4 binds familyMembers
            // index 0.
            cvh.setData(familyMembers.get(position-groupCount));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position < groupCount ? ITEM_TYPE_GROUP : ITEM_TYPE_MEMBER;
    }

    @Override
    public int getItemCount() {
        // Member rows are counted only while the custom option is chosen and refreshMember has
        // produced a list; with a null bean only the options show.
        return groupCount + ((bean == null || bean.type != 3 || familyMembers == null) ? 0 : familyMembers.size());
    }

    public boolean isFamilyMemberEmpty(){
        return this.familyMembers == null || this.familyMembers.isEmpty();
    }

    public void setStatus(int type) {
        if(bean == null)
            return;
        bean.type = type;
        // A full refresh is needed because switching to or from type 3 adds or removes member rows
        // and moves the tick.
        this.notifyDataSetChanged();
    }

    public void setMyselfPrivacyJustMyself(boolean justMyself){
        if(this.justMyself != justMyself){
            this.justMyself = justMyself;
            // Only row 1 is refreshed, and only when the flag actually changes.
            this.notifyItemChanged(1);
        }
    }

    public void setMyselfDisable(boolean myselfDisable){
        if(this.myselfDisable != myselfDisable){
            this.myselfDisable = myselfDisable;
            // If the myself option was chosen, it falls back to public (0) whenever this flag
            // changes; every row is then rebound so option 2 can be greyed.
            if(bean.type == 2){
                bean.type = 0;
            }
            this.notifyDataSetChanged();
        }
    }

    public String getPrivacyType(){
        // Any value other than 0, 1 or 2 is reported as custom, including type 3.
        switch (bean.type) {
            case 0:
                return "public";
            case 1:
                return "private";
            case 2:
                return "myself";
            default:
                return "custom";
        }
    }

    public PigUploadPermissionActivity.EnterBean getBean() {
        return bean;
    }

    public class GroupVH extends RecyclerView.ViewHolder {

        @BindView(R.id.mission_permission_group_cb)         ImageView mCB;
        @BindView(R.id.mission_permission_group_name_tv)    TextView mNameTV;
        @BindView(R.id.mission_permission_group_desc_tv)    TextView mDescTV;
        @BindView(R.id.mission_permission_group_divider)    View mDivider;
        PigUploadPermissionAdapter mAdapter;
        /**
         * Option type this row stands for after the position mapping; read by clickGroupRoot.
         */
        int type;
        private boolean myselfDisable;

        public GroupVH(View view, PigUploadPermissionAdapter mAdapter) {
            super(view);
            this.mAdapter = mAdapter;
            ButterKnife.bind(this, view);
        }

        public void setData(int position, boolean justMyself, boolean myselfDisable) {
            this.type = position;
            this.myselfDisable = myselfDisable;
            // Text color and divider are reset first because holders are reused and an earlier
            // bind may have changed them.
            mNameTV.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray));
            mDivider.setVisibility(View.VISIBLE);

            switch (position) {
                case 0:
                    mNameTV.setText(R.string.rdo_visibility_public);
                    mDescTV.setText(R.string.chat_msg_group_select_all2);
                    break;
                case 1:
                    mNameTV.setText(R.string.rdo_visibility_private);
                    mDescTV.setText(R.string.chat_msg_group_select_all);
                    break;
                case 2:
                    mNameTV.setText(R.string.rdo_visibility_myself);
                    mDescTV.setText(R.string.visible_to_me);
                    if(myselfDisable){
                        mNameTV.setTextColor(ResourceUtils.getColorResource(R.color.hint));
                    }
                    break;
                default:
                    mNameTV.setText(R.string.me_and_others_can_see2);
                    mDescTV.setText(R.string.family_part_can_see_tips);
                    mDivider.setVisibility(View.GONE);
                    // The custom option is greyed when it is chosen but no member rows are
                    // available.
                    if(3 == mAdapter.bean.type && (PigUploadPermissionAdapter.this.familyMembers == null || PigUploadPermissionAdapter.this.familyMembers.isEmpty())) {
                        mNameTV.setTextColor(ResourceUtils.getColorResource(R.color.hint));
                    }else {
                        mNameTV.setTextColor(ResourceUtils.getColorResource(R.color.color_575757));
                    }
                    break;
            }

            // The tick shows only on the row whose type equals the chosen type; INVISIBLE keeps
            // the space the tick takes up.
            mCB.setVisibility(mAdapter.bean.type == position ? View.VISIBLE : View.INVISIBLE);
        }

        @OnClick(R.id.mission_permission_group_root)
        void clickGroupRoot(View view) {
            // Clicking the option already chosen does nothing and fires no listener.
            if(type == mAdapter.bean.type) {
                return;
            }

            // The event is recorded before the switch, so a click on a disabled myself option is
            // still counted even though the method then returns.
            THStatisticsUtils.recordEvent("upload_edit_photos_change_privacy");
            switch (type) {
                case 0:
                    // Options 0 to 2 clear noChildIds, while choosing custom keeps it.
                    bean.noChildIds.clear();
                    mAdapter.setStatus(0);
                    break;
                case 1:
                    bean.noChildIds.clear();
                    mAdapter.setStatus(1);
                    break;
                case 2:
                    // A disabled myself option returns before the status changes or the listener
                    // runs.
                    if(myselfDisable)
                        return;

                    bean.noChildIds.clear();
                    mAdapter.setStatus(2);
                    break;
                default:
                    mAdapter.setStatus(3);
                    break;
            }

            // Reads the outer adapter's listener, which is set through setOnChangeStatusListener.
            if(onChangeStatusListener != null) {
                onChangeStatusListener.changeStatus();
            }
        }
    }

    public class MemberVH extends RecyclerView.ViewHolder {

        @BindView(R.id.mission_permission_member_cb)            ImageView mCB;
        @BindView(R.id.mission_permission_member_avatar_iv)     ImageView mAvatarIV;
        @BindView(R.id.mission_permission_member_name_tv)       TextView mNameTV;
        @BindView(R.id.mission_permission_member_desc_tv)       TextView mDescTV;
        private final PigUploadPermissionAdapter mAdapter;
        private IMember member;

        public MemberVH(View view, PigUploadPermissionAdapter mAdapter) {
            super(view);
            this.mAdapter = mAdapter;
            ButterKnife.bind(this, view);
        }

        public void setData(IMember member) {
            this.member = member;
            member.showMemberAvatar(mAvatarIV);
            mNameTV.setText(member.getReallyName());
            if(member.isUnsetRelation()){
                mDescTV.setVisibility(View.GONE);
            }else {
                mDescTV.setText(member.getDisplayRelation());
                mDescTV.setVisibility(View.VISIBLE);
            }

            // The tick reflects whether the bean holds this member's id among its custom
            // selections.
            mCB.setImageResource(mAdapter.bean.isCustomMemberSelected(member.getMId()) ? R.drawable.chk_check_green : R.drawable.chk_unselected_blue);
            // The current user's row is drawn at 40 percent opacity; alpha is set on both branches
            // because holders are reused.
            if(TextUtils.equals(member.getMId(), String.valueOf(UserProvider.getUserId()))) {
                itemView.setAlpha(0.4f);
            }else {
                itemView.setAlpha(1f);
            }
        }

        @OnClick(R.id.mission_permission_member_root)
        void clickItem(View view) {
            if(TextUtils.equals(member.getMId(), String.valueOf(UserProvider.getUserId()))) {
                return;
            }
            // When the selected ids end up empty, the same call is repeated and a toast is shown,
            // and neither the listener nor a refresh runs.
            mAdapter.bean.selectCustomMember(member.getMId());
            if(mAdapter.bean.customSelectedMembersId.isEmpty()) {
                mAdapter.bean.selectCustomMember(member.getMId());
                THToast.show(R.string.todo_permission_must_have_value);
            }else {
                if(onChangeStatusListener != null) {
                    onChangeStatusListener.selectChange();
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    public interface OnChangeStatusListener {
        void changeStatus();
        void selectChange();
    }

    public void refreshMember(List<IMember> selections, List<List<? extends IMember>> totalMember) {
        // The check is by reference, so passing the same list object again is skipped even if its
        // contents changed, while a new list is always processed.
        if(this.lastData == totalMember) {
            return;
        }
        this.lastData = totalMember;
        if(totalMember != null && !totalMember.isEmpty()) {
            // Keeps only members present in every relatives list, using retainAll and so IMember
            // equality. For example, lists [A, B, C] and [B, C, D] leave [B, C], in the first
            // list's order.
            List<IMember> allDatas = new ArrayList<>(totalMember.get(0));
            int size = totalMember.size();
            if(size > 1) {
                for(int i = 1; i < totalMember.size(); i++) {
                    allDatas.retainAll(totalMember.get(i));
                }
            }
            // Collects the ids of non-child selected members; child selections are ignored.
            Set<String> mids = new HashSet<>();
            for(IMember member : selections) {
                if(!member.isChild()) {
                    mids.add(member.getMId());
                }
            }
            // Each non-child member in the intersection goes to noChildIds if it is itself
            // selected, or to the displayed list otherwise, and children go to neither. For
            // example, intersection [B, C] with B selected gives noChildIds [B] and rows [C].
            bean.noChildIds.clear();
            List<IMember> data = new ArrayList<>();
            for(IMember member : allDatas) {
                if(!member.isChild()) {
                    if(!mids.contains(member.getMId())) {
                        data.add(member);
                    }else {
                        bean.noChildIds.add(member.getMId());
                    }
                }
            }
            familyMembers = data;
        }else {
            // No relatives lists clears the member rows.
            familyMembers = null;
        }
        PigUploadPermissionAdapter.this.notifyDataSetChanged();
    }

    public void refreshMember(String mid, List<List<? extends IMember>> totalMember) {
        List<IMember> selections = new ArrayList<>();
        // An id with no known member yields empty selections, so nothing goes to noChildIds.
        IMember member = MemberProvider.getInstance().getMemberById(mid);
        if(member != null) {
            selections.add(member);
        }
        refreshMember(selections, totalMember);
    }

    public boolean containsKey(String key) {
        // Returns true when the key is not cached, including when no cache exists yet.
        return mFamilyCache == null || !mFamilyCache.containsKey(key);
    }

    public void setOnChangeStatusListener(OnChangeStatusListener onChangeStatusListener) {
        this.onChangeStatusListener = onChangeStatusListener;
        // If the custom option is already chosen, the new listener is told at once.
        if(3 == bean.type) {
            this.onChangeStatusListener.changeStatus();
        }
    }

    /**
     * Relatives lists keyed by the member id from each response, filled by searchFamily; the map
     * is created on first put, and a later put under the same id replaces the list.
     */
    private HashMap<String, List<? extends IMember>> mFamilyCache;

    public void putMemberFamilyCache(String key, List<? extends IMember> value) {
        if(mFamilyCache == null) {
            mFamilyCache = new HashMap<>();
        }
        mFamilyCache.put(key, value);
    }

    public List<List<? extends IMember>> getSelectFamily(String selects) {
        // Holds zero or one list, depending on whether that id is cached.
        List<List<? extends IMember>> totalMember = new ArrayList<>();
        if(mFamilyCache != null) {
            List<? extends IMember> member = mFamilyCache.get(selects);
            if(member != null) {
                totalMember.add(member);
            }
        }
        return totalMember;
    }

    public List<List<? extends IMember>> getSelectFamily(List<IMember> selects) {
        List<List<? extends IMember>> totalMember = new ArrayList<>();
        // Members with no cached list add nothing, so the intersection in refreshMember covers
        // only the cached ones.
        for(IMember select : selects) { //所选成员的所有亲友集合
            if(mFamilyCache != null) {
                List<? extends IMember> member = mFamilyCache.get(select.getMId());
                if(member != null) {
                    totalMember.add(member);
                }
            }
        }
        return totalMember;
    }

    public void searchFamily(final List<IMember> selections, List<String> selectFamilys) {
        // With no ids to fetch, the method refreshes from the cache alone and does not call
        // selectChange.
        if(selectFamilys == null || selectFamilys.isEmpty()) {
            refreshMember(selections, getSelectFamily(selections));
            return;
        }
        int size = selectFamilys.size();
        Observable[] os = new Observable[size];
        for(int i = 0; i < selectFamilys.size(); i++) {//所选成员
            os[i] = FamilyServerFactory.getFamilyListById(selectFamilys.get(i));
        }
        // merge runs all requests on the worker scheduler and delivers results on the main thread;
        // onCompleted runs once, after every request has completed.
        Observable.merge(os).subscribeOn(ThreadExecutorHelper.otherSchedulers()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<UserRelationsServerModel>(){
            @Override
            public void onNext(UserRelationsServerModel model) {
                super.onNext(model);
                // Responses without a user are not cached.
                if(model.user != null) {    //成员的亲属列表
                    putMemberFamilyCache(model.user.getMId(), model.list);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Rebuilds the member rows from the cache once all responses are stored, then
                // tells the listener.
                refreshMember(selections, getSelectFamily(selections));
                if(onChangeStatusListener != null) {
                    onChangeStatusListener.selectChange();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    public void searchFamily(final String selects) {
        // An empty id skips the request, refreshes from whatever is cached and notifies the
        // listener right away.
        if(TextUtils.isEmpty(selects)) {
            refreshMember(selects, getSelectFamily(selects));
            if(onChangeStatusListener != null) {
                onChangeStatusListener.selectChange();
            }
            return;
        }
        FamilyServerFactory.getFamilyListById(selects).subscribeOn(ThreadExecutorHelper.otherSchedulers()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<UserRelationsServerModel>(){
            @Override
            public void onNext(UserRelationsServerModel model) {
                super.onNext(model);
                if(model.user != null) {
                    putMemberFamilyCache(model.user.getMId(), model.list);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                refreshMember(selects, getSelectFamily(selects));
                if(onChangeStatusListener != null) {
                    onChangeStatusListener.selectChange();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Unlike the list version, a failure here still calls selectChange, so the
                // listener hears that the search ended.
                super.onError(e);
                if(onChangeStatusListener != null) {
                    onChangeStatusListener.selectChange();
                }
            }
        });
    }

    /**
     * Last totalMember passed to refreshMember, used for the reference check at its start.
     */
    private List<List<? extends IMember>> lastData;
}
