/*
 * Shows moments in a list and tracks which ones are selected in a map keyed by moment id, which
 * the adapter and its inner holders share. The selection changes through tapping an item,
 * long-pressing, selecting over a range, selecting or clearing all, or removing moments. Each of
 * these updates the map, refreshes the affected rows, and then reports the new count and whether
 * everything is selected to the optional listener. Callers read the selection back as a live map,
 * a copied list, the last entry or the unselected complement.
 */
package com.seltanex.soltefen.views.album.albumBatch.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseRecycleViewAdapter;
import com.seltanex.soltefen.base.BaseViewHolder;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.common.BigPhoto.model.IBigPhotoShower;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class BatchProcessMomentsAdapter extends BaseRecycleViewAdapter<NMoment, BatchProcessMomentsAdapter.ViewHolder> {

    /**
     * Insertion order is kept, so getSelectList and getLastSelect follow the order in which
     * moments were first selected; putting an already selected id again does not move it.
     */
    private final LinkedHashMap<String, NMoment> mSelectList = new LinkedHashMap<>(); //存储勾选了的Moment
    private OnBatchProcessMomentListener onBatchProcessMomentListener;

    public BatchProcessMomentsAdapter() {
    }

    public void setOnBatchProcessMomentListener(OnBatchProcessMomentListener onBatchProcessMomentListener) {
        this.onBatchProcessMomentListener = onBatchProcessMomentListener;
    }

    /**
     * Returns the live map, not a copy, so changes made by the caller alter the selection.
     */
    public HashMap<String, NMoment> getSelectedMap() {
        return mSelectList;
    }
    /**
     * Builds a new map of every loaded moment whose id is not in the selection.
     */
    public HashMap<String, NMoment> getUnselectedMap() {
        HashMap<String, NMoment> list = new HashMap<>();
        for (NMoment moment : mData) {
            if (!mSelectList.containsKey(moment.id)) {
                list.put(moment.id, moment);
            }
        }
        return list;
    }
    public ArrayList<NMoment> getSelectList() {
        return new ArrayList<>(mSelectList.values());
    }
    /**
     * Needs at least one selection: with none, list.size() - 1 is -1 and get throws.
     */
    public NMoment getLastSelect() {
        ArrayList<NMoment> list = getSelectList();
        return list.get(list.size() - 1);
    }

    public int getSelectCount() {
        return mSelectList.size();
    }

    /**
     * @return 全选时才返回 true
     */
    public boolean isSelectAll() {
        // Compares sizes only; with no data and no selection, 0 == 0 returns true.
        return mSelectList.size() == mData.size();
    }

    /**
     * 取消全选
     */
    public void deselectAll() {
        mSelectList.clear();
        if (onBatchProcessMomentListener != null) {
            onBatchProcessMomentListener.selectCount(getSelectCount());
            onBatchProcessMomentListener.selectAll(isSelectAll());
        }
        notifyDataSetChanged();
    }

    public void selectAll() {
        // Clearing first drops ids left from earlier data; moments that share an id end up as a
        // single entry, so the count can be smaller than the list.
        mSelectList.clear();
        for (NMoment m : mData) {
            mSelectList.put(m.getId(), m);
        }
        if (onBatchProcessMomentListener != null) {
            onBatchProcessMomentListener.selectCount(getSelectCount());
            onBatchProcessMomentListener.selectAll(isSelectAll());
        }
        notifyDataSetChanged();
    }

    /**
     * 长按选择时调用此方法
     *
     * @param pos 所选中的Moment在数组中的位置
     * @return 之前未被选中，返回true；之前已被选中，返回false
     */
    public boolean longClickSelect(int pos) {
        NMoment m = mData.get(pos);
        // Checked before the put; a long press only adds, so a second long press on the same item
        // returns false and leaves it selected.
        boolean isSelectNow = !mSelectList.containsKey(m.getId());
        mSelectList.put(m.getId(), m);
        // The moment is passed as the change payload, and the payload-aware onBindViewHolder
        // refreshes only the check box when that payload is an IBigPhotoShower.
        notifyItemChanged(pos, m);
        if (onBatchProcessMomentListener != null) {
            onBatchProcessMomentListener.selectCount(getSelectCount());
            onBatchProcessMomentListener.selectAll(isSelectAll());
        }
        return isSelectNow;
    }

    /**
     * 范围选择时调用此方法
     *
     * @param firstPos 选择的区域的起始位置
     * @param lastPos  选择的区域的结束位置
     * @param makeSelect true：选中，false：取消
     */
    public void refreshRangeSelect(int firstPos, int lastPos, boolean makeSelect) {
        // Both ends are inclusive, so 2 to 4 touches positions 2, 3 and 4; if firstPos is greater
        // than lastPos nothing changes, but the listener is still told. Positions must be valid
        // indexes into the data.
        for (int pos = firstPos; pos <= lastPos; pos++) {
            NMoment m = mData.get(pos);
            if (makeSelect) {
                mSelectList.put(m.getId(), m);
            } else {
                mSelectList.remove(m.getId());
            }
            notifyItemChanged(pos, m);
        }
        if (onBatchProcessMomentListener != null) {
            onBatchProcessMomentListener.selectCount(getSelectCount());
            onBatchProcessMomentListener.selectAll(isSelectAll());
        }
    }

    public void removeAnyMoment(ArrayList<NMoment> ms) {
        for (NMoment m : ms) {
            // Data is removed by equality of the moment object, and the selection by the moment's
            // id.
            mData.remove(m);
            mSelectList.remove(m.getId());
        }
        notifyDataSetChanged();
        if (onBatchProcessMomentListener != null) {
            onBatchProcessMomentListener.selectCount(getSelectCount());
            onBatchProcessMomentListener.selectAll(isSelectAll());
        }
    }


    @Override
    public void setData(List<NMoment> data) {
        // A null list becomes an empty one, so size checks and loops over the data never see null.
        super.setData(data != null ? data : new ArrayList<NMoment>());
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder createNewViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        holder.bindData(getDataWithPosition(position));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // With no payload the row is fully rebound; with payloads, only the first one is looked
        // at.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (payloads.get(0) instanceof IBigPhotoShower) {
                holder.refreshCheckBoxState();
            }
        }
    }

    @Override
    public int setLayoutContent() {
        return R.layout.location_moments_content;
    }


    public class ViewHolder extends BaseViewHolder<NMoment> {
        @BindView(R.id.location_moments_root)
        ViewGroup mRoot;
        @BindView(R.id.location_moments_iv)
        ImageView mIv;
        @BindView(R.id.location_moments_video_tv)
        TextView mDurationTv;
        @BindView(R.id.location_moments_cb)
        ImageView mCb;

        public ViewHolder(View inflate) {
            super(inflate);
        }

        @Override
        public void bindData(NMoment data) {
            super.bindData(data);
            ImageLoaderHelper.getInstance().show(data.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL), mIv);
            // A positive duration is multiplied by 1000 before formatting, so 15 is passed as
            // 15000; zero or less hides the label, which also resets it for a recycled row.
            if (data.getDduration() > 0) {
                mDurationTv.setText(DateHelper.getDurationFromMill(data.getDduration() * 1000));
                mDurationTv.setVisibility(View.VISIBLE);
            } else {
                mDurationTv.setVisibility(View.GONE);
            }
            refreshCheckBoxState();
        }

        /**
         * 刷新选择框
         */
        private void refreshCheckBoxState() {
            // Here mData is the holder's bound moment, not the adapter's list, since getId is
            // called on it and it is put into the map as a value.
            mCb.setSelected(mSelectList.containsKey(mData.getId()));
            mCb.setVisibility(View.VISIBLE);
        }

        @OnClick(R.id.location_moments_root)
        void clickView(View view) {
            // A tap toggles the selection: a selected moment is removed, and any other moment is
            // added at the end of the insertion order.
            if (mSelectList.containsKey(mData.getId())) {
                mSelectList.remove(mData.getId());
            } else {
                mSelectList.put(mData.getId(), mData);
            }

            if (onBatchProcessMomentListener != null) {
                onBatchProcessMomentListener.selectCount(getSelectCount());
                onBatchProcessMomentListener.selectAll(isSelectAll());
            }

            // Only this row's check box is redrawn; the adapter is not notified.
            refreshCheckBoxState();
        }
    }

    /**
     * Each selecting method in the adapter calls selectCount and then selectAll, and does so only
     * when a listener is set.
     */
    public interface OnBatchProcessMomentListener {
        /**
         *
         * @param selectedAll true: 全选， false: 未全选
         */
        void selectAll(boolean selectedAll);
        void selectCount(int count);
    }
}
