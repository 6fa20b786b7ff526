/*
 * Lists family members as uploader choices, either as a compact avatar row (add-tag mode) or as a
 * name and age list with checkboxes (selected mode). Every view holder is given the same HashSet
 * of selected members, so a tap changes that set in place and the listener is then told of the
 * change. In add-tag mode the constructor preselects one member and reorders the caller's list so
 * that member is first. In selected mode the list starts collapsed to MAX_EXPAND_NUM rows until
 * expandList is called. The set can be read back as members, baby ids or permitted ids.
 */
package com.seltanex.soltefen.views.ImageTag.upload.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseRecycleViewAdapter;
import com.seltanex.soltefen.base.BaseViewHolder;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.views.familytree.model.FamilyRelation;
import com.seltanex.soltefen.views.upload.GaldaRex.adapter.PigUploadPermissionAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class AddTagUploaderAdapter extends BaseRecycleViewAdapter<IMember, BaseViewHolder> {
    /**
     * Row cap while collapsed: 5 members show 3 rows, 2 members show 2.
     */
    public static final int MAX_EXPAND_NUM = 3;
    /**
     * Read at bind time: when true, row 0 gets a 50dp avatar with no divider and row 1 shows the
     * divider.
     */
    public boolean isFirstExpand = false;
    /**
     * This one instance is passed to every holder and returned by getSelectedMemberSet, so changes
     * from any of them are shared. Membership relies on IMember's equality.
     */
    private final HashSet<IMember> mSelectedMember = new HashSet<>();
    /**
     * Fixed at construction; it chooses the layout, the holder type and whether the list starts
     * collapsed.
     */
    private final boolean isSelectedMode;

    public void setSingleSelect(boolean singleSelect) {
        isSingleSelect = singleSelect;
    }

    /**
     * Read directly by SelectUploaderVH.clickView; AddTagUploaderVH ignores it and always toggles.
     */
    private boolean isSingleSelect = false;

    /**
     * Becomes true only in selected mode and is cleared by expandList.
     */
    private boolean isCollapseMode = false;

    /**
     * In add-tag mode this changes the caller's items list in place (removals and insert at 0).
     */
    public AddTagUploaderAdapter(List<IMember> items, boolean selectedMode) {
        super(items);
        isSelectedMode = selectedMode;

        mSelectedMember.clear();
        if(!isSelectedMode){
            // The first item whose id matches the latest current member is selected, and the
            // search stops there.
            String latestId = MemberProvider.getInstance().getLatestCurrentMemberId();
            int index = 0;
            int findIndex = -1;
            IMember findMember = null;
            for(IMember member : items){
                if(member.getMId().equals(latestId)){
                    findIndex = index;
                    findMember = member;
                    mSelectedMember.add(member);
                    break;
                }

                ++index;
            }
            // Fallback when no item matched: select the user's own member, or failing that the
            // first item. An empty list with no user member leaves nothing selected.
            if(mSelectedMember.size()<1) {
                // The user id is turned into a string so it can be used as a member id.
                IMember userMem = MemberProvider.getInstance().getMemberById("" + UserProvider.getUserId());
                if (userMem == null) {
                    if (items.size() > 0) {
                        mSelectedMember.add(items.get(0));
                    }
                } else if (userMem != null) {
                    // Any list entry with the user's id is removed before the provider's instance
                    // is inserted at 0, so [A, U', B] becomes [U, A, B]. The break right after
                    // remove keeps the for-each from throwing ConcurrentModificationException.
                    mSelectedMember.add(userMem);
                    for (IMember m : items) {
                        if (m != null) {
                            if (m.getMId().equals(userMem.getMId())) {
                                items.remove(m);
                                break;
                            }
                        }
                    }
                    // If the user was not in the list at all, the list grows by one.
                    items.add(0, userMem);
                }
            }else if (findIndex > 0) {
                // move the latest current member to the front
                items.remove(findIndex);
                // Index 0 needs no move. A match at index 2 turns [A, B, L] into [L, A, B].
                items.add(0, findMember);
            }
        }else{
            // Selected mode preselects nothing; callers fill the set with setSelectedMember.
            isCollapseMode = true;
        }
    }

    public AddTagUploaderAdapter(List<IMember> items) {
        this(items, false);
    }

    /**
     * Replaces the whole selection, and null clears it. It does not notify, so rows show the new
     * state only after their next bind.
     */
    public void setSelectedMember(List<IMember> chosenMem){
        mSelectedMember.clear();
        if(null != chosenMem) {
            mSelectedMember.addAll(chosenMem);
        }
    }

    /**
     * Lifts the MAX_EXPAND_NUM cap from getItemCount and redraws every row.
     */
    public void expandList(){
        isCollapseMode = false;
        notifyDataSetChanged();
    }

    /**
     * For each selected member whose baby id is below 1, fetches its family relation, copies the
     * baby onto the member and updates the member cache. Failures are printed and skipped. Returns
     * false only if a lookup was attempted and some member still has no baby id afterwards;
     * otherwise it returns true.
     */
    public boolean checkSelectedBabiesInBG(){
        boolean refreshed = false;
        for(IMember member : mSelectedMember){
            if(member.getBabyId()<1){
                try {
                    FamilyRelation rel = FamilyServerFactory.getFamilyDetailById(member.getMId());
                    if(null != rel){
                        member.setBaby(rel.getBaby());
                        MemberProvider.getInstance().updateMemberCache(rel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This is set even when the lookup threw or returned null, so the recheck below
                // still runs.
                refreshed = true;
            }
        }
        if(refreshed){
            for(IMember member : mSelectedMember){
                if(member.getBabyId()<1){
                    return false;
                }
            }
        }

        return true;
    }


    /**
     * Returns a copy in hash-set iteration order, which is not the row order.
     */
    public List<IMember> getSelectedMember(){
        return new ArrayList<>(mSelectedMember);
    }

    /**
     * Returns one id per selected member, in set order, including ids below 1 for members without
     * a baby.
     */
    public List<Long> getSelectBabyId(){
        List<Long> selectBabyIds = new ArrayList<>();
        for (IMember member : mSelectedMember){
            selectBabyIds.add(member.getBabyId());
        }
        return selectBabyIds;
    }

    /**
     * Returns the live set, not a copy; changes made through it reach the adapter and the bound
     * holders.
     */
    public HashSet<IMember> getSelectedMemberSet(){
        return mSelectedMember;
    }

    public boolean isSelectEmpty(){
        List<IMember> list = getSelectedMember();
        return null == list || list.isEmpty();
    }

    /**
     * Keeps only selected members whose id the permission adapter contains, in set order.
     */
    public List<String> getSelectedId(PigUploadPermissionAdapter uploadPermissionAdapter) {
        List<String> mSelectedId = new ArrayList<>();
        if (mSelectedMember != null) {
            for (IMember member : mSelectedMember) {
                if (uploadPermissionAdapter.containsKey(member.getMId())) {
                    mSelectedId.add(member.getMId());
                }
            }
        }
        return mSelectedId;
    }

    @Override
    public int setLayoutContent() {
        return isSelectedMode ? R.layout.setting_uploader_item : R.layout.add_tag_uploader_item;
    }

    @Override
    public BaseViewHolder createNewViewHolder(View view) {
        return isSelectedMode ? new SelectUploaderVH(view) : new AddTagUploaderVH(view);
    }

    @Override
    public void onBaseBindViewHolder(BaseViewHolder holder, int position) {
        // Add-tag holders also take the position because row 0 and row 1 are styled differently.
        if(holder instanceof AddTagUploaderVH){
            ((AddTagUploaderVH)holder).bindData(position, getDataWithPosition(position), mSelectedMember, mListener, isFirstExpand );
        }else if(holder instanceof SelectUploaderVH){
            ((SelectUploaderVH)holder).bindData(this, getDataWithPosition(position), mSelectedMember, mListener);
        }
    }


    @Override
    public int getItemCount() {
        if(null != mData){
            // With collapse on and 5 items this returns 3; with 2 items, or once expanded, it
            // returns the full size.
            return (mData.size()<MAX_EXPAND_NUM || !isCollapseMode) ? mData.size() : MAX_EXPAND_NUM;
        }
        return 0;
    }

    /**
     * Holders copy this at bind time, so setting a new listener affects only rows bound
     * afterwards.
     */
    private AddTagUploaderListener mListener;

    public void setChangeListener(AddTagUploaderListener l){
        mListener = l;
    }

    /**
     * onItemSelected is called after the set changes: with the member and true when a member is
     * added, with null and false when one is removed, and always with the live set.
     */
    public interface AddTagUploaderListener{
        void onItemSelected(IMember member, boolean isSelected, HashSet<IMember> selectedMember);
    }

    public static class AddTagUploaderVH extends BaseViewHolder<IMember> {
        @BindView(R.id.add_tag_uploader_item_avatar_iv)
        ImageView mAvatarIv;
        @BindView(R.id.add_tag_uploader_item_cb_iv)
        ImageView mCB;
        @BindView(R.id.divider)
        View divider;

        /**
         * mL and mSelected are set in bindData, so clickView and refreshSelect depend on the
         * holder having been bound.
         */
        AddTagUploaderListener mL;
        HashSet<IMember> mSelected;

        public AddTagUploaderVH(View itemView) {
            super(itemView);
        }

        private int dp2px(int dp){
            return DeviceUtils.dpToPx(dp);
        }

        /**
         * These are kept as fields because the checkbox offset below is computed from them.
         */
        int marginStart;
        int marginEnd;

        public void bindData(int position, IMember data, HashSet<IMember> selected, AddTagUploaderListener l, boolean isFirstExpand) {
            super.bindData(data);

            int size = 0;
            // Sizes by row: the first expanded row uses 50dp and margins of 5/18, the second uses
            // 40dp and 18/10 with the divider shown, and every other row uses 40dp and 10/10.
            if(position == 0 && isFirstExpand) {
                size = DeviceUtils.dpToPx(50);
                marginStart = dp2px(5);
                marginEnd = dp2px(18);
                divider.setVisibility(View.GONE);
            }else if(position == 1 && isFirstExpand){
                size =DeviceUtils.dpToPx(40);
                marginStart = dp2px(18);
                marginEnd = dp2px(10);

                divider.setVisibility(View.VISIBLE);
            }
            else {
                size =DeviceUtils.dpToPx(40);
                marginStart = dp2px(10);
                marginEnd = dp2px(10);
                divider.setVisibility(View.GONE);
            }
            ViewHelper.resetLayoutParams(mAvatarIv)
                    .setWidth(size)
                    .setHeight(size)
                    .setLeftMargin(marginStart)
                    .setTopMargin(0)
                    .setRightMargin(marginEnd)
                    .setBottomMargin(0)
                    .requestLayout();

            // Moves the checkbox onto the avatar's right edge: 5+50-9 = 46dp on the first expanded
            // row, 18+40-9 = 49dp on the second, 10+40-9 = 41dp otherwise.
            mCB.setTranslationX(marginStart + size - DeviceUtils.dpToPx(9));

            this.mL = l;
            this.mSelected = selected;

            data.showMemberAvatar(mAvatarIv);

            refreshSelect();
        }

        /**
         * Redraws the checkbox from whether the bound item is in the shared set.
         */
        void refreshSelect(){
            if (mSelected.contains(mData)) {
                mCB.setImageResource(R.drawable.chk_selected);
            } else {
                mCB.setImageResource(R.drawable.chk_unselect);
            }
        }

        @OnClick(R.id.add_tag_uploader_item_avatar_iv)
        void clickView(){
            if (mSelected.contains(mData)) {
                mSelected.remove(mData);

                if (mL != null) {
                    // On removal the listener receives null rather than the member that was
                    // removed.
                    mL.onItemSelected(null, false, mSelected);
                }
            } else {

                mSelected.add(mData);
                if (mL != null) {
                    mL.onItemSelected(mData, true, mSelected);
                }
            }

            refreshSelect();
        }
    }

    public static class SelectUploaderVH extends BaseViewHolder<IMember> {
        @BindView(R.id.ivAvatar)
        ImageView mAvatarIv;
        @BindView(R.id.cb_iv)
        ImageView mCB;

        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvRelation)
        TextView tvRelation;


        AddTagUploaderListener mL;
        HashSet<IMember> mSelected;
        /**
         * The adapter is needed for its isSingleSelect flag and to notify other rows in
         * single-select mode.
         */
        AddTagUploaderAdapter mAdapter;

        public SelectUploaderVH(View itemView) {
            super(itemView);
        }

        public void bindData(AddTagUploaderAdapter adapter, IMember data, HashSet<IMember> selected, AddTagUploaderListener l) {
            super.bindData(data);

            this.mAdapter = adapter;
            this.mL = l;
            this.mSelected = selected;

            data.showMemberAvatar(mAvatarIv);

            tvName.setText(data.getMDisplayName());
            // Your own row hides the relation line; other rows show the display birthday and age
            // in it.
            if(data.isMyself()){
                tvRelation.setVisibility(View.GONE);
            }else{
                tvRelation.setText(data.getMDisplayBirthdayAge());
                tvRelation.setVisibility(View.VISIBLE);
            }

            refreshSelect();
        }

        void refreshSelect(){
            if (mSelected.contains(mData)) {
                mCB.setImageResource(R.drawable.chk_check_green);
            } else {
                mCB.setImageResource(R.drawable.chk_unselected_blue);
            }
        }

        @OnClick(R.id.cb_iv)
        void clickView(){
            // Multi-select toggles this row and logs whether it was an add or a remove.
            if (!mAdapter.isSingleSelect) {
                if (mSelected.contains(mData)) {
                    THStatisticsUtils.recordEvent("upload_edit_photos_baby", "type","remove");

                    mSelected.remove(mData);
                    if (mL != null) {
                        mL.onItemSelected(null, false, mSelected);
                    }
                } else {
                    THStatisticsUtils.recordEvent("upload_edit_photos_baby", "type","add");

                    mSelected.add(mData);
                    if (mL != null) {
                        mL.onItemSelected(mData, true, mSelected);
                    }
                }
                refreshSelect();
            } else {
                // single select: clear previous selection and refresh those items
                List<IMember> removed = new ArrayList<>();
                for(IMember temp : mSelected){
                    removed.add(temp);
                }
                mSelected.clear();
                for(IMember temp : removed){
                    int index = mAdapter.mData.indexOf(temp);
                    mAdapter.notifyItemChanged(index);
                }

                // In single-select mode, tapping the member that is already selected keeps it
                // selected instead of toggling it off.
                mSelected.add(mData);
                refreshSelect();

                if (mL != null) {
                    mL.onItemSelected(mData, true, mSelected);
                }
            }

            // This event is logged on every tap, in both selection modes.
            THStatisticsUtils.recordEvent("upload_set_click_sync_others");
        }
    }
}
