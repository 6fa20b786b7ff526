/*
 * Shows members in a list and tracks which ones are chosen in a single HashSet owned by the
 * adapter. The mode flag set at construction picks both the row layout and the holder type.
 * Compact mode shows avatars with a checkbox overlay, while the other mode shows full rows with
 * name and relation. Every holder receives the same set when bound, toggles membership on click
 * and reports the change to the optional listener. In compact mode the constructor also preselects
 * one member and reorders the caller's list in place so that member comes first.
 */
package com.seltanex.soltefen.views.common.MemberSelect.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseRecycleViewAdapter;
import com.seltanex.soltefen.base.BaseViewHolder;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.soltefen.thcommon.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class MemberSelectAdapter extends BaseRecycleViewAdapter<IMember, BaseViewHolder> {

    /**
     * Read only while binding, so a change affects only rows bound afterwards.
     */
    public boolean isFirstExpand = false;
    private boolean isSelectedMode;
    /**
     * Shared by reference with every bound holder, which add to and remove from it directly;
     * membership depends on IMember's equals and hashCode.
     */
    private HashSet<IMember> mSelectedMember = new HashSet<>();
    private AddTagUploaderListener mListener;

    public MemberSelectAdapter(List<IMember> data) {
        this(data, false);
    }

    public MemberSelectAdapter(List<IMember> data, boolean selectedModel) {
        super(data);
        this.isSelectedMode = selectedModel;
        mSelectedMember.clear();
        if (!selectedModel) {
            // Preselect the current member (or the user, or the first item) and move it to the front
            int currPosition = -1;
            IMember currMember = null;
            for (IMember m : data) {
                currPosition++;
                if (m.getMId().equals(MemberProvider.getInstance().getCurrentSelectedMemberId())) {
                    mSelectedMember.add(m);
                    currMember = m;
                    break;
                }
            }
            if (mSelectedMember.size() < 1) {
                // The user id is turned into a String and looked up as a member id, so the user
                // can be preselected even when the current id matched nothing.
                IMember userMember = MemberProvider.getInstance().getMemberById(UserProvider.getUserId() + "");
                if (userMember != null) {
                    mSelectedMember.add(userMember);
                    // Removes any entry with the user's id before inserting the user at index 0,
                    // so the user appears once; this edits the caller's list, which must allow
                    // removal and insertion.
                    for (Iterator<IMember> iterator = data.iterator(); iterator.hasNext(); ) {
                        IMember m = iterator.next();
                        if (m != null && m.getMId().equals(userMember.getMId())) {
                            iterator.remove();
                            break;
                        }
                    }
                    data.add(0, userMember);
                } else {
                    // Here the first item is preselected but not moved; an empty list leaves
                    // nothing selected.
                    if (data.size() > 0)
                        mSelectedMember.add(data.get(0));
                }
            } else {
                // Example: with the current member D at index 3 of [A,B,C,D], the list becomes
                // [D,A,B,C]; at index 0 nothing moves.
                if (currPosition > 0) {
                    data.remove(currPosition);
                    data.add(0, currMember);
                }
            }
        }
    }

    public void setSelectedMember(List<IMember> selectedMember) {
        mSelectedMember.clear();
        if (selectedMember != null)
            mSelectedMember.addAll(selectedMember);
    }

    /**
     * Returns a copy, so callers cannot change the selection through it; its order follows the
     * HashSet, not the list.
     */
    public List<IMember> getSelectedMember() {
        return new ArrayList<>(mSelectedMember);
    }

    @Override
    public int setLayoutContent() {
        return isSelectedMode ? R.layout.setting_uploader_item : R.layout.add_tag_uploader_item;
    }

    @Override
    public BaseViewHolder createNewViewHolder(View view) {
        return isSelectedMode ? new MemberSelectAdapter.SelectUploaderVH(view) : new MemberSelectAdapter.AddTagUploaderVH(view);
    }

    @Override
    public void onBaseBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof MemberSelectAdapter.AddTagUploaderVH)
            ((MemberSelectAdapter.AddTagUploaderVH) holder).bindData(position, getDataWithPosition(position), mSelectedMember, mListener, isFirstExpand);
        else if (holder instanceof MemberSelectAdapter.SelectUploaderVH)
            ((MemberSelectAdapter.SelectUploaderVH) holder).bindData(getDataWithPosition(position), mSelectedMember, mListener);
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public void setChangeListener(AddTagUploaderListener l) {
        mListener = l;
    }

    public interface AddTagUploaderListener {
        /**
         * selectItem is the member just added, or null when the click removed one; checkAll is the
         * live shared set, not a copy.
         */
        void onItemSelected(IMember selectItem, HashSet<IMember> checkAll);
    }

    public static class AddTagUploaderVH extends BaseViewHolder<IMember> {

        HashSet<IMember> mSelected;
        AddTagUploaderListener mL;

        @BindView(R.id.add_tag_uploader_item_avatar_iv)
        ImageView mAvatarIv;
        @BindView(R.id.add_tag_uploader_item_cb_iv)
        ImageView mCB;
        @BindView(R.id.divider)
        View divider;
        int marginStart;
        int marginEnd;

        public AddTagUploaderVH(View itemView) {
            super(itemView);
        }

        private int dp2px(int dp) {
            return DeviceUtils.dpToPx(dp);
        }

        public void bindData(int position, IMember m, HashSet<IMember> checkedAll, AddTagUploaderListener l, boolean isFirstExpand) {
            super.bindData(m);
            int avatarSize;
            if (position == 0 && isFirstExpand) {
                avatarSize = DeviceUtils.dpToPx(50.0);
                marginStart = dp2px(5);
                marginEnd = dp2px(18);
                // Each branch sets the divider's visibility explicitly because a reused holder
                // still has the previous row's setting.
                divider.setVisibility(View.GONE);
            } else if (position == 1 && isFirstExpand) {
                avatarSize = DeviceUtils.dpToPx(40.0);
                marginStart = dp2px(18);
                marginEnd = dp2px(10);
                divider.setVisibility(View.VISIBLE);
            } else {
                avatarSize = DeviceUtils.dpToPx(40.0);
                marginStart = dp2px(10);
                marginEnd = dp2px(10);
                divider.setVisibility(View.GONE);
            }

            ViewUtils.setViewWH(mAvatarIv, avatarSize, avatarSize);
            ViewUtils.setViewMargin(mAvatarIv, marginStart, 0, marginEnd, 0);
            // Shifts the checkbox to overlap the avatar's right edge: a plain row moves it 40 + 10
            // − 9 = 41dp, and row 0 when expanded moves it 50 + 5 − 9 = 46dp, in pixels.
            float transX = avatarSize + marginStart - DeviceUtils.dpToPx(9.0);
            mCB.setTranslationX(transX);
            mL = l;
            // Holding the adapter's own set means a toggle here is seen by the adapter and by
            // every other holder.
            mSelected = checkedAll;
            m.showMemberAvatar(mAvatarIv);

            refreshSelect();
        }

        void refreshSelect() {
            if (mSelected.contains(mData))
                mCB.setImageResource(R.drawable.chk_selected);
            else
                mCB.setImageResource(R.drawable.chk_unselect);
        }

        @OnClick(R.id.add_tag_uploader_item_avatar_iv)
        void clickView() {
            // Records whether the click selected (1) or deselected (0) the member, which decides
            // whether the listener gets the member or null.
            int action = 0;
            if (mSelected.contains(mData)) {
                mSelected.remove(mData);
                action = 0;
            } else {
                mSelected.add(mData);
                action = 1;
            }

            // Only this row's checkbox is redrawn; any other row that shows the same member
            // updates when it is next bound.
            refreshSelect();

            if (mL != null)
                mL.onItemSelected(action != 0 ? mData : null, mSelected);

        }
    }


    public static class SelectUploaderVH extends BaseViewHolder<IMember> {

        HashSet<IMember> mSelected;
        MemberSelectAdapter.AddTagUploaderListener mL;

        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvRelation)
        TextView tvRelation;
        @BindView(R.id.ivAvatar)
        ImageView mAvatarIv;
        @BindView(R.id.cb_iv)
        ImageView mCB;

        public SelectUploaderVH(View itemView) {
            super(itemView);
        }

        public void bindData(IMember m, HashSet<IMember> checkedAll, MemberSelectAdapter.AddTagUploaderListener l) {
            super.bindData(m);
            mL = l;
            mSelected = checkedAll;
            m.showMemberAvatar(mAvatarIv);
            tvName.setText(m.getMName());
            tvRelation.setText(m.getDisplayRelation());

            refreshSelect();
        }

        void refreshSelect() {
            if (mSelected.contains(mData))
                mCB.setImageResource(R.drawable.chk_check_green);
            else
                mCB.setImageResource(R.drawable.chk_unselected_blue);
        }

        @OnClick(R.id.setting_uploader_root)
        void clickView() {
            int action = 0;
            if (mSelected.contains(mData)) {
                mSelected.remove(mData);
                action = 0;
            } else {
                mSelected.add(mData);
                action = 1;
            }

            refreshSelect();

            if (mL != null)
                mL.onItemSelected(action != 0 ? mData : null, mSelected);
            // Recorded on every click, whether it selected or deselected the member.
            THStatisticsUtils.recordEvent("upload_set_click_sync_others");

        }
    }

}
