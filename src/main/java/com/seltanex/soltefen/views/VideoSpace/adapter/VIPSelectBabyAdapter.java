/*
 * Lists babies in a RecyclerView with checkboxes and lets the user pick up to a maximum number of
 * them. The adapter owns one set of baby ids and hands it to every holder on bind, so a toggle in
 * any row changes the same set that getSelectedBabySet returns. VIP babies always show as checked
 * and ignore clicks. When the list holds exactly one baby, that baby is preselected at
 * construction.
 */
package com.seltanex.soltefen.views.VideoSpace.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseRecycleViewAdapter;
import com.seltanex.soltefen.base.BaseViewHolder;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.views.VideoSpace.dataModel.eventbus.VIPSelectBabyEvent;
import com.seltanex.soltefen.widgets.THToast;

import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VIPSelectBabyAdapter extends BaseRecycleViewAdapter<Baby, VIPSelectBabyAdapter.VIPSelectBabyVH> {

    /**
     * Keyed by baby id; VIP babies enter it only through the single-baby preselect, never by
     * click.
     */
    private final HashSet<Long> selectedBabySet = new HashSet<>();
    private final int mMaxSelectCount;

    public VIPSelectBabyAdapter(List<Baby> squares, int max_select) {
        super();
        super.setData(squares);
        mMaxSelectCount = max_select;

        // Preselects the baby when the list has exactly one, and posts a VIPSelectBabyEvent
        // carrying 1 to subscribers registered at that moment; a null or longer list starts with
        // nothing selected.
        if(squares != null && squares.size() == 1) {
            selectedBabySet.add(squares.get(0).id);
            EventBus.getDefault().post(new VIPSelectBabyEvent(1));
        }
    }

    @Override
    public void onBaseBindViewHolder(VIPSelectBabyVH holder, int position) {
        holder.bindData(getDataWithPosition(position), selectedBabySet, mMaxSelectCount);
    }

    @Override
    public VIPSelectBabyVH createNewViewHolder(View view) {
        return new VIPSelectBabyVH(view);
    }

    public HashSet<Long> getSelectedBabySet() {
        // Returns the live set, so callers see later toggles, and any change a caller makes shows
        // on the next bind.
        return selectedBabySet;
    }

    @Override
    public int setLayoutContent() {
        return R.layout.item_vip_select_baby;
    }

    public static class VIPSelectBabyVH extends BaseViewHolder<Baby> {
        @BindView(R.id.vip_select_baby_item_avatar)
        ImageView mAvatar;
        @BindView(R.id.item_vip_select_baby_name_tv)
        TextView mNameTv;
        @BindView(R.id.item_vip_select_baby_crown)
        View mCrown;
        @BindView(R.id.item_vip_select_baby_time_tv)
        TextView mTimeTv;
        @BindView(R.id.item_vip_select_baby_cb)
        ImageView mCB;
        HashSet<Long> mSelectMap;
        int mMaxSelectCount;

        public VIPSelectBabyVH(View itemView) {
            super(itemView);
        }

        public void bindData(Baby data, HashSet<Long> select_map, int maxSelected) {
            super.bindData(data);
            mSelectMap = select_map;
            // The set and the limit are kept on the holder because itemClick has no other way to
            // reach them.
            mMaxSelectCount = maxSelected;
            ViewHelper.showBabyCircleAvatar(mData, mAvatar);
            mNameTv.setText(mData.getDisplayName());
            if(mData.isVipAccount()) {
                mCrown.setVisibility(View.VISIBLE);
                // VIP rows show the expiration label and date; other rows show the age worked out
                // from the birthday up to now.
                mTimeTv.setText(Global.getString(R.string.vip_expiration_date) + ":" + mData.getVipTime());
            }else{
                mCrown.setVisibility(View.GONE);
                mTimeTv.setText(DateHelper.ymddayFromBirthday(mData.getBirthday(), new Date()));
            }
            refreshCBState();
        }

        private void refreshCBState() {
            // A VIP account shows as checked whatever the set holds.
            if(mData.isVipAccount()) {
                mCB.setImageResource(R.drawable.chk_selected);
            }else{
                if(mSelectMap.contains(mData.id)) {
                    mCB.setImageResource(R.drawable.chk_selected);
                }else{
                    mCB.setImageResource(R.drawable.chk_unselect_hollow);
                }
            }
        }

        @OnClick(R.id.vip_select_baby_item_root)
        void itemClick() {
            // Ignores clicks that arrive before the first bind.
            if(mData == null || mSelectMap == null) {
                return;
            }

            if(!mData.isVipAccount()) {
                if(mSelectMap.contains(mData.id)) {
                    mSelectMap.remove(mData.id);
                }else{
                    // Only adding is capped. With a limit of 2 and two ids already in the set,
                    // clicking a third row shows the overflow toast and leaves it unchecked;
                    // removing is always allowed.
                    if(mSelectMap.size() >= mMaxSelectCount) {
                        THToast.show(R.string.vip_select_overflow);
                        return;
                    }
                    mSelectMap.add(mData.id);
                }
                // Only this row's icon is redrawn; other rows pick up set changes on their next
                // bind.
                refreshCBState();
            }
        }
    }
}
