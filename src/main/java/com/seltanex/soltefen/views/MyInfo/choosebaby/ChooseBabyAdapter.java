/*
 * Lists members in a RecyclerView and tracks the chosen ones in a single HashSet. The adapter owns
 * that set and passes it by reference to every holder it binds. The constructor fills the set by
 * matching ids, so it holds the displayed instances. Tapping a row or its checkbox makes the
 * holder change the shared set and redraw its own icon. In single-selection mode the holder also
 * asks the adapter to redraw the row it deselected. getSelectedMember returns a copy of the set.
 */
package com.seltanex.soltefen.views.MyInfo.choosebaby;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseRecycleViewAdapter;
import com.seltanex.soltefen.base.BaseViewHolder;
import com.seltanex.soltefen.models.IMember;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChooseBabyAdapter extends BaseRecycleViewAdapter<IMember, BaseViewHolder> {

    /**
     * The holders change this set directly, so the adapter always sees the current selection.
     */
    private final HashSet<IMember> mSelectedMember;
    private int maxSelectCount;
    private OnBabyChooseListener mListener;

    public ChooseBabyAdapter(List<IMember> m, int maxSelectCount, List<IMember> selected) {
        super(m);
        mSelectedMember = new HashSet<>();
        // Matching by id lets preselected objects from another list select the displayed ones. For
        // example, a preselected member with id "7" selects the listed object with id "7", even if
        // it is a different instance.
        Set<String> selectIds = new HashSet<>();
        for (IMember member : selected) {
            if (member.isMyself()) {
                continue;
            }
            selectIds.add(member.getMId());
        }
        for (IMember member : m) {
            if (member.isMyself()) {
                continue;
            }
            if (selectIds.contains(member.getMId())) {
                mSelectedMember.add(member);
            }
        }
        this.maxSelectCount = maxSelectCount;
    }

    /**
     * Holders copy the limit in bindData, so a new value reaches a row only when that row is next
     * bound.
     */
    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public List<IMember> getSelectedMember() {
        // A copy is returned, so callers cannot change the selection through it.
        return new ArrayList<>(mSelectedMember);
    }

    @Override
    public int setLayoutContent() {
        return R.layout.item_choose_baby;
    }

    @Override
    public BaseViewHolder createNewViewHolder(View v) {
        return new SelectUploaderVH(v);
    }

    @Override
    public void onBaseBindViewHolder(BaseViewHolder holder, int position) {
        ((SelectUploaderVH) holder).bindData(this, getDataWithPosition(position), mSelectedMember, maxSelectCount, mListener);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // After the base bind, the row's check icon is redrawn from the shared set. This also
        // serves the payload update posted by refreshItem.
        super.onBindViewHolder(holder, position, payloads);
        ((SelectUploaderVH)holder).refreshSelect();
    }

    @Override
    public int getItemCount() {
        // A null data list shows zero rows.
        if (mData != null) {
            return mData.size();
        } else {
            return 0;
        }
    }

    private void refreshItem(IMember member) {
        // The non-empty payload marks this as a partial update of the row that lost its selection.
        notifyItemChanged(mData.indexOf(member), 0);
    }

    public static class SelectUploaderVH extends BaseViewHolder<IMember> {

        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvBirthday)
        TextView tvBirthday;
        @BindView(R.id.ivAvatar)
        ImageView mAvatarIv;
        @BindView(R.id.cb_iv)
        ImageView mCB;

        OnBabyChooseListener mL;
        HashSet<IMember> mSelected;
        private int maxSelectCount;
        ChooseBabyAdapter adapter;

        public SelectUploaderVH(View itemView) {
            super(itemView);
            // A tap anywhere on the row acts like a tap on the checkbox, going through its
            // debounced listener into clickView.
            itemView.setOnClickListener(v -> mCB.performClick());
        }

        /**
         * The set, limit, listener and adapter are taken again on every bind because holders are
         * recycled between rows.
         */
        public void bindData(ChooseBabyAdapter adapter, IMember mEntity, HashSet<IMember> selected, int maxSelectCount, OnBabyChooseListener mL) {
            super.bindData(mEntity);
            this.adapter = adapter;
            this.mL = mL;
            mSelected = selected;
            this.maxSelectCount = maxSelectCount;
            mEntity.showMemberAvatar(mAvatarIv);
            tvName.setText(mEntity.getMDisplayName());
            tvBirthday.setText(mEntity.getMDisplayBirthdayAge());
            refreshSelect();
        }

        void refreshSelect() {
            // mData is the member given to bindData.
            if(mSelected.contains(mData)) {
                mCB.setImageResource(R.drawable.chk_check_green);
            } else {
                mCB.setImageResource(R.drawable.chk_unselected_blue);
            }
        }

        @OnClick(R.id.cb_iv)
        void clickView() {
            // Deselecting is always allowed, whatever the limit.
            boolean isSelected = mSelected.contains(mData);
            if (isSelected) {
                mSelected.remove(mData);
            } else {
                // With a limit of 1, if A is selected and B is tapped, A is removed and its row
                // redrawn, then B is added.
                if (maxSelectCount == 1) {
                    // Single selection: replace the previous choice
                    if (mSelected.size() >= 1) {
                        IMember preSelected = mSelected.iterator().next();
                        mSelected.remove(preSelected);
                        adapter.refreshItem(preSelected);
                    }
                } else {
                    // With a limit of 3 and 3 already chosen, tapping a fourth row changes nothing
                    // and fires no callback. A limit of 0 or below blocks every new selection.
                    if (mSelected.size() >= maxSelectCount) {
                        return;
                    }
                }
                mSelected.add(mData);
            }

            refreshSelect();

            if(mL != null) {
                // The listener receives null when a member was deselected, or the newly selected
                // member, together with the live shared set.
                mL.onItemSelected(isSelected ? null : mData, mSelected);
            }
        }

    }

    /**
     * Holders copy the listener in bindData, so rows that are already bound keep the old listener
     * until they are rebound.
     */
    public void setChangeListener(OnBabyChooseListener l){
        mListener = l;
    }

    public interface OnBabyChooseListener{
        void onItemSelected(IMember member, HashSet<IMember> select);
    }

}
