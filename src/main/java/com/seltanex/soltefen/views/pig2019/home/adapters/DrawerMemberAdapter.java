/*
 * Drives a side drawer's member list. The adapter loads shown and hidden members from
 * MemberProvider and keeps them in mData, shown members first. Outside manage mode the rows are
 * the shown members, an add-baby row, a divider row with an expand arrow, and then the hidden
 * members when expanded. Manage mode drops the two extra rows, lists every member with a checkbox,
 * and turns taps into toggles of each member's adapter-select flag, which getSelectedMemberAndSort
 * later reads. Outside manage mode, tapping a shown member makes it current, clears its badge and
 * posts a TimelineMemberChangeEvent. The constructor runs refreshMembers so the lists exist before
 * any binding.
 */
package com.seltanex.soltefen.views.pig2019.home.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.familytree.create.views.AddBabyNewActivity;
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter;
import com.seltanex.soltefen.views.notification.RedPointHelper;
import com.seltanex.soltefen.views.pig2019.events.TimelineMemberChangeEvent;
import com.soltefen.thcommon.util.AntiShakeUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DrawerMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener onItemClickListener;
    private BaseRecyclerAdapter.OnItemLongClickListener mItemLongClickListener;
    /**
     * Shown members followed by hidden members; every member row's position maps into this list.
     */
    private List<IMember> mData;
    private List<IMember> mShowData;
    private List<IMember> mHideData;
    /**
     * Matters only outside manage mode. While it is false, the hidden members are left out of the
     * row count.
     */
    private boolean isExpandMode = false;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(BaseRecyclerAdapter.OnItemLongClickListener mItemLongClickListener) {
        this.mItemLongClickListener = mItemLongClickListener;
    }

    public interface OnItemClickListener {
        void onItemCLick(IMember data);
    }

    /**
     * Starts null, so the first refreshMembers loads the saved selection. Empty means nothing is
     * chosen yet.
     */
    private String currentMemberId;

    public DrawerMemberAdapter() {
        refreshMembers();
    }

    public String getCurrentMemberId() {
        return currentMemberId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // -1 is the divider row and -2 the add-baby row. getItemViewType returns these only
        // outside manage mode.
        if (viewType == -1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_main_left_drawer_line, parent, false);
            return new LineViewHolder(view);
        }else if(viewType==-2){
            // The add-baby row reuses the member layout, and AddBabyViewHolder fills it with fixed
            // content.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_main_left_drawer_member, parent, false);
            return new AddBabyViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_main_left_drawer_member, parent, false);

        return new MemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MemberViewHolder) {
            IMember iMember;
            // Binding also writes each member's adapter-select flag. Shown members become selected
            // and hidden ones unselected, so every rebind resets the checkboxes to the current
            // shown/hidden split.
            if (position < showSize()) {
                iMember = mData.get(position);
                iMember.setAdapterSelect(true);
            } else {
                // 非管理模式下，前面还有"添加宝宝"和分隔线两项
                iMember = mData.get(position - (isManageMode?0:2));
                iMember.setAdapterSelect(false);
            }
            ((MemberViewHolder) holder).bindData(iMember, position, this);
        } else if (holder instanceof AddBabyViewHolder) {

        } else if (holder instanceof LineViewHolder) {
            ((LineViewHolder) holder).bindData(this);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Outside manage mode the add-baby row comes right after the shown members, with the
        // divider after it. Every other position is a member row.
        if(!isManageMode&&position == showSize()){
            return -2;
        }else if (!isManageMode&&position == showSize() + 1) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Returns 0 when the provider gave no shown list, so the extra rows then start at position 0.
     */
    private int showSize() {
        return mShowData != null ? mShowData.size() : 0;
    }

    /**
     * Example with 3 shown and 2 hidden members outside manage mode: 5 + 1 + 1 = 7 rows when
     * expanded. Collapsed, the 2 hidden rows are subtracted, leaving 5: three members, the
     * add-baby row and the divider. In manage mode the count is 5, all members. The divider is
     * counted only when the hidden list is non-null.
     */
    @Override
    public int getItemCount() {
        int count = mData.size();
        if (!isManageMode) {
            count++;  // 添加宝宝
            if (mHideData != null)
                count++;  // 线条
        }

        if (!isExpandMode&&!isManageMode) {//管理模式不收起
            count -= (mHideData != null ? mHideData.size() : 0);
        }
        return count;
    }

    /**
     * Collects the ids of members whose adapter-select flag is set, in mData order, so shown
     * members come before hidden ones. The flags come from binding and from taps in manage mode.
     */
    public List<String> getSelectedMemberAndSort(){
        List<String> list = new ArrayList<>();
        if(mData!=null){
            for (IMember member:mData) {
                if(member.isAdapterSelect())
                    list.add(member.getMId());
            }
        }

        // Falls back to a one-element list, so callers never get an empty list.
        if(list.isEmpty()){
            list.add("");
        }

        return list;
    }

    /**
     * Reloads both lists, rebuilds mData and keeps currentMemberId pointing at a shown member. It
     * returns the number of shown members, or 0 when the provider returns null.
     */
    public int refreshMembers(){
        mShowData = MemberProvider.getInstance().getTimelineShowMembers();
        // A null shown list clears the selection. The selection block below is then skipped, so
        // the id stays empty.
        if(mShowData==null)
            currentMemberId = "";

        mHideData = MemberProvider.getInstance().getTimelineUnShowMembers();

        mData = new ArrayList<>();
        if (mShowData != null) {
            mData.addAll(mShowData);
        }
        if (mHideData != null) {
            mData.addAll(mHideData);
        }

        if (mShowData != null && !mShowData.isEmpty()) {
            // The id is null only before the first load or after setCurrentMemberId(null). In that
            // case the id saved in MemberProvider is used.
            if(currentMemberId == null){
                currentMemberId = MemberProvider.getInstance().getLatestCurrentMemberId();
            }

            // With no id yet, the first shown member whose age is under 14 is picked, otherwise
            // the first shown member. For example, ages 35, 3 and 1 pick the second member.
            if (TextUtils.isEmpty(currentMemberId)) {
                // 优先选一个年龄小于14的成员
                for (IMember sharedMember: mShowData) {
                    if (sharedMember.getMAge() != null && sharedMember.getMAge() < 14) {
                        currentMemberId = sharedMember.getMId();
                        break;
                    }
                }
                if (TextUtils.isEmpty(currentMemberId)) { // 还是空的
                    currentMemberId = mShowData.get(0).getMId();
                }
            } else {

                // A kept id that is not among the shown members falls back to the first shown
                // member.
                boolean isHave = false;
                for (IMember sharedMember: mShowData) {
                    if (sharedMember.getMId().equals(currentMemberId)) {
                        isHave = true;
                        break;
                    }
                }
                if (!isHave) {
                    currentMemberId = mShowData.get(0).getMId();
                }
            }
        }

        // The choice is saved only when at least two members are shown.
        if(mShowData!=null&&mShowData.size()>=2){
            MemberProvider.getInstance().setLatestCurrentMemberId(currentMemberId);
        }

        return mShowData!=null?mShowData.size():0;
    }

    /**
     * Reloads the lists only when the shown list is null or empty, and then takes the hidden list
     * from getTimelineMemberWithUnchecked. mData is then rebuilt from both lists.
     */
    public void setCurrentMemberId(String memberId) {
        // Unlike refreshMembers, this does not check that the id belongs to a shown member.
        this.currentMemberId = memberId;

        if(mShowData==null||mShowData.isEmpty()){
            mShowData = MemberProvider.getInstance().getTimelineShowMembers();
            mHideData = MemberProvider.getInstance().getTimelineMemberWithUnchecked();
            mData = new ArrayList<>();
            if (mShowData != null) {
                mData.addAll(mShowData);
            }
            if (mHideData != null) {
                mData.addAll(mHideData);
            }
        }
        // A full rebind is needed so every row's background follows the new current member.
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so changing it changes what the adapter binds.
     */
    public List<IMember> getAllData(){
        return mData;
    }

    private class MemberViewHolder extends RecyclerView.ViewHolder {

        View view;
        ImageView ivMemberAvatar;
        View viewMemberBadge;
        ImageView ivVipMask;
        TextView tvMemberName;
        TextView tvMemberAge;
        ImageView btnShowCb;

        public MemberViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            btnShowCb = (ImageView) view.findViewById(R.id.btn_show_cb);
            viewMemberBadge = view.findViewById(R.id.view_menu_badge);
            ivMemberAvatar = (ImageView) view.findViewById(R.id.iv_member_avatar);
            ivVipMask = (ImageView) view.findViewById(R.id.iv_vip_mask);
            tvMemberName = (TextView) view.findViewById(R.id.tv_member_name);
            tvMemberAge = (TextView) view.findViewById(R.id.tv_member_age);
        }

        /**
         * Runs on every bind, so the listeners capture this position and this member. A recycled
         * holder gets new values on its next bind.
         */
        public void bindData(IMember data, int position, DrawerMemberAdapter adapter) {
            if(adapter.mItemLongClickListener!=null){
                itemView.setOnLongClickListener(v -> {
                    adapter.mItemLongClickListener.onItemLongClick(position, data);
                    return true;
                });
            }

            // The checkbox appears only in manage mode and shows the adapter-select flag set
            // during binding.
            if(adapter.isManageMode){
                btnShowCb.setVisibility(View.VISIBLE);
                btnShowCb.setImageResource(data.isAdapterSelect() ? R.drawable.chk_check_green : R.drawable.chk_uncheck_green);
            }else{
                btnShowCb.setVisibility(View.GONE);
            }


            if (RedPointHelper.getInstance().hasBabyRedPoint(data.getBabyId())) {
                viewMemberBadge.setVisibility(View.VISIBLE);
            } else {
                viewMemberBadge.setVisibility(View.GONE);
            }
            ivVipMask.setVisibility(data.isMVIP() ? View.VISIBLE : View.GONE);

            data.showMemberAvatar(ivMemberAvatar);

            tvMemberName.setText(data.getMDisplayName());
            tvMemberAge.setText(data.getMDisplayBirthdayAge());

            // The current member gets the grey background and never shows a badge, which overrides
            // the red-point check above.
            if (TextUtils.equals(adapter.getCurrentMemberId(), data.getMId())) {
                itemView.setBackgroundResource(R.color.divider_f5f5f5);
                viewMemberBadge.setVisibility(View.GONE);
            } else {
                itemView.setBackgroundResource(R.color.white);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In manage mode a tap only flips the flag and redraws this row's checkbox,
                    // without a rebind.
                    if (adapter.isManageMode) {
                        data.setAdapterSelect(!data.isAdapterSelect());
                        btnShowCb.setImageResource(data.isAdapterSelect() ? R.drawable.chk_check_green : R.drawable.chk_uncheck_green);
                    } else {
                        // Outside manage mode, taps on the current member or on a hidden member do
                        // nothing. A hidden member can't become current from the drawer.
                        if (adapter.getCurrentMemberId() != null && adapter.getCurrentMemberId().equals(data.getMId())) {
                            return;
                        }

                        if (adapter.mHideData != null && adapter.mHideData.contains(data)) {
                            return;
                        }

                        if (onItemClickListener != null) {
                            onItemClickListener.onItemCLick(data);
                        }

                        viewMemberBadge.setVisibility(View.GONE);
                        RedPointHelper.getInstance().removeBadge(data.getBabyId());

                        // The click listener runs before this call, so it still sees the previous
                        // current id. setCurrentMemberId also rebinds the list.
                        adapter.setCurrentMemberId(data.getMId());
                        adapter.notifyDataSetChanged();

                        EventBus.getDefault().post(new TimelineMemberChangeEvent(data.getMId()));
                    }
                }
            });

        }

    }

    /**
     * Divider row whose arrow toggles expansion. The class is static, so it reaches the adapter's
     * state through the field set in bindData.
     */
    private static class LineViewHolder extends RecyclerView.ViewHolder {
        ImageView btnExpandArrow;
        private DrawerMemberAdapter adapter;

        public LineViewHolder(View itemView) {
            super(itemView);

            btnExpandArrow = (ImageView) itemView.findViewById(R.id.btn_expand_arrow);
            btnExpandArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The arrow turns to 180 degrees when expanding and back to 0 when collapsing,
                    // over 200 ms. The flag is flipped before refreshExpand, so getItemCount
                    // already gives the new count when the insert or remove is announced.
                    if (adapter.isExpandMode) {
                        adapter.isExpandMode = false;
                        btnExpandArrow.animate()
                                .setDuration(200).rotation(0)
                                .start();

                    } else {
                        adapter.isExpandMode = true;
                        btnExpandArrow.animate()
                                .setDuration(200).rotation(180)
                                .start();
                    }
                    adapter.refreshExpand(adapter.isExpandMode);
                }
            });

        }

        /**
         * Sets the rotation without animation, so a recycled divider matches the current mode.
         */
        public void bindData(DrawerMemberAdapter adapter) {
            this.adapter = adapter;
            if (adapter.isExpandMode) {
                btnExpandArrow.setRotation(180);
            } else {
                btnExpandArrow.setRotation(0);
            }
        }
    }

    /**
     * The content is fixed at construction, and onBindViewHolder leaves this holder alone.
     */
    private class AddBabyViewHolder extends RecyclerView.ViewHolder {

        ImageView ivMemberAvatar;
        ImageView ivVipMask;
        TextView tvMemberName;
        TextView tvMemberAge;

        public AddBabyViewHolder(View itemView) {
            super(itemView);

            ivMemberAvatar = (ImageView) itemView.findViewById(R.id.iv_member_avatar);
            ivVipMask = (ImageView) itemView.findViewById(R.id.iv_vip_mask);
            tvMemberName = (TextView) itemView.findViewById(R.id.tv_member_name);
            tvMemberAge = (TextView) itemView.findViewById(R.id.tv_member_age);

            ivMemberAvatar.setImageResource(R.drawable.ic_main_drawer_add_baby);
            ivVipMask.setVisibility(View.GONE);
            tvMemberName.setText(R.string.label_pig_2019_member_add_baby_title);
            tvMemberAge.setText(R.string.label_pig_2019_member_add_baby_sub_title);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(AntiShakeUtils.isInvalidClick(v))
                        return;
                    AddBabyNewActivity.start(v.getContext());
                }
            });
        }




    }

    /**
     * Hidden rows start after the shown members, the add-baby row and the divider. With 3 shown
     * and 2 hidden members, positions 5 and 6 are inserted or removed. The divider row exists only
     * when the hidden list is non-null, so mHideData is set whenever this runs.
     */
    private void refreshExpand(boolean isExpand) {
        if (isExpand) {
            notifyItemRangeInserted(showSize() + 2, mHideData.size());
        } else {
            notifyItemRangeRemoved(showSize() + 2, mHideData.size());
        }
    }

    /**
     * While this is false, the add-baby and divider rows are present.
     */
    private boolean isManageMode = false;

    /**
     * Manage mode changes both the row count and how positions map to members, so the whole list
     * is rebound.
     */
    public void toggleManager(){
        isManageMode = !isManageMode;

        notifyDataSetChanged();
    }

    public void cancelManager(){
        isManageMode = false;
        notifyDataSetChanged();
    }

    public boolean isManageMode(){
        return isManageMode;
    }


}
