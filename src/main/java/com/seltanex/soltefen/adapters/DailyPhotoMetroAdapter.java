/*
 * Groups a list of moments into rows for a RecyclerView: each adapter position is one row, drawn
 * by a HomepageDetailLayout showing a contiguous slice of the moment list. setData copies the list
 * and rebuilds mIndex, which holds each row's start offset, so getItemCount is the number of
 * groups, not of moments. Binding turns a position into a start-to-end range, the end being the
 * next row's start or the list size for the last row. Mode, the shared set of selected moment ids
 * and both click listeners are handed to each row's layout with its slice.
 */
package com.seltanex.soltefen.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.homepageDetail.HomepageDetailLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class DailyPhotoMetroAdapter extends BaseRecycleViewAdapter<NMoment, DailyPhotoMetroAdapter.GlidPhotosViewHolder> {
    MetroItemClickListener mItemClickListener;
    MetroItemLongClickListener mItemLongClickListener;
    /**
     * The set passed to the constructor, not a copy, so the caller's changes show up at the next
     * bind.
     */
    private HashSet<String> mSelectedMomentId;
    /**
     * Start offsets into mData, one per row, in ascending order.
     */
    private List<Integer> mIndex = new ArrayList<>();
    private int mMode;

    static class GlidPhotosBean {
        public MetroItemClickListener clickListener;
        public MetroItemLongClickListener longClickListener;
        public int mode;
        public List<NMoment> data;
        public int start;
        public int end;
        public HashSet<String> selectedSet;
        public int rvPosition;
    }

    static class GlidPhotosViewHolder extends RecyclerView.ViewHolder {
        public HomepageDetailLayout layout;

        public GlidPhotosViewHolder(View view) {
            super(view);
            this.layout = (HomepageDetailLayout) view.findViewById(R.id.detail_daily_photo_list_itemRoot);
        }

        public void bindData(GlidPhotosBean bindBean) {
            this.layout.setMode(bindBean.mode);
            List<NMoment> subList = bindBean.data.subList(bindBean.start, bindBean.end);
            this.layout.setRVPosition(bindBean.rvPosition);
            this.layout.setDatas(subList);
            this.layout.setSelectedSet(bindBean.selectedSet);
            this.layout.setItemClickListener(bindBean.clickListener);
            this.layout.setItemLongClickListener(bindBean.longClickListener);
        }
    }

    public interface MetroItemClickListener {
        void onMetroItemClick(NMoment data);
    }

    public interface MetroItemLongClickListener {
        void onMetroItemLongClick(NMoment data);
    }

    public DailyPhotoMetroAdapter(Context context, List<NMoment> data, HashSet<String> set) {
        this.mContext = context;
        this.mSelectedMomentId = set;
        setData(data);
    }

    @Override
    public void setData(List<NMoment> data) {
        // Copying keeps later changes to the caller's list from shifting the slices without the
        // index being rebuilt.
        super.setData(new ArrayList<>(data));
        buildIndex();
    }

    @Override
    public int setLayoutContent() {
        return R.layout.detail_daily_photo_list_item;
    }

    @Override
    public GlidPhotosViewHolder createNewViewHolder(View v) {
        return new GlidPhotosViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return this.mIndex.size();
    }

    @Override
    public void onBaseBindViewHolder(GlidPhotosViewHolder holder, int position) {
        GlidPhotosBean bindBean = new GlidPhotosBean();
        bindBean.data = this.mData;
        bindBean.mode = this.mMode;
        bindBean.start = this.mIndex.get(position).intValue();
        // Example: with 10 moments and mIndex [0, 4, 8], row 1 covers moments 4 to 7 and the last
        // row ends at 10, covering moments 8 and 9.
        bindBean.end = position == this.mIndex.size() - 1 ? this.mData.size() : this.mIndex.get(position + 1).intValue();
        bindBean.rvPosition = position;
        bindBean.selectedSet = this.mSelectedMomentId;
        bindBean.clickListener = this.mItemClickListener;
        bindBean.longClickListener = this.mItemLongClickListener;
        holder.bindData(bindBean);
    }

    public void setMode(int mode) {
        this.mMode = mode;
        notifyDataSetChanged();
    }

    /**
     * Groups of four when the first three weights are equal and the fourth is no larger, otherwise
     * three, with a shorter group allowed at the end. Example: weights 3,3,3,1,0,0,5 give a group
     * at 0 (moments 0 to 3), then 0,0,5 with the next weight fail the test, so moments 4 to 6 form
     * a group and 7 starts the next. An empty list leaves mIndex empty and no rows.
     */
    public void buildIndex() {
        this.mIndex.clear();
        if (this.mData != null) {
            List<Integer> weights = new ArrayList<>(4);
            int i = 0;
            while (i < this.mData.size()) {
                if (weights.size() == 0) {
                    this.mIndex.add(Integer.valueOf(i));
                }
                weights.add(Integer.valueOf(getMomentWeight(getDataWithPosition(i))));
                if (weights.size() == 4) {
                    int w1 = weights.get(0).intValue();
                    int w2 = weights.get(1).intValue();
                    int w3 = weights.get(2).intValue();
                    int w4 = weights.get(3).intValue();
                    // Otherwise the fourth moment is not consumed and starts the next group
                    if (w1 == w2 && w2 == w3 && w3 >= w4) {
                        i++;
                    }
                    weights.clear();
                } else {
                    i++;
                }
            }
        }
    }

    /**
     * Scores 3 for non-empty text, 2 for a star, 1 for any comments and 1 for a like, so the range
     * is 0 to 7; text plus a like gives 4.
     */
    public static int getMomentWeight(NMoment detail) {
        int weight = 0;
        if (!TextUtils.isEmpty(detail.content)) {
            weight = 0 + 3;
        }
        if (detail.isStar()) {
            weight += 2;
        }
        if (detail.comments_count > 0) {
            weight++;
        }
        if (detail.isLike()) {
            return weight + 1;
        }
        return weight;
    }

    /**
     * True for the first position or when one picture is wider than tall and the other taller than
     * wide; square pictures never count as a change.
     */
    public static boolean isDifferentOrientation(int position, NMoment last, NMoment curr) {
        return position == 0 || (last.picture_width > last.picture_height && curr.picture_width < curr.picture_height) || (last.picture_width < last.picture_height && curr.picture_width > curr.picture_height);
    }

    /**
     * The listener is handed out at bind time, so rows already bound keep the old one until they
     * are bound again.
     */
    public void setOnItemClickListener(MetroItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(MetroItemLongClickListener itemLongClickListener) {
        this.mItemLongClickListener = itemLongClickListener;
    }
}
