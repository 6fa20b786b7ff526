/*
 * A RecyclerView adapter for recent-visit entries that shows a single loading row until data is
 * set. While mData is null, getItemCount reports one item and getItemViewType marks it as
 * TYPE_LOADING; once a list is set, every position is a TYPE_DEFAULT visit row. setData replaces
 * the list reference and addData appends one page of server results, creating the list on first
 * use; neither method notifies the RecyclerView, so callers must do that after changing the data.
 */
package com.seltanex.soltefen.views.notification.adapters;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.repository.server.model.RecentVisitServerBean;
import com.seltanex.soltefen.views.home.list.viewHolders.HomeListLoadingViewHolder;
import com.seltanex.soltefen.views.notification.beans.RecentVisitBean;

import java.util.ArrayList;
import java.util.List;

public class RecentVisitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A null list means nothing has loaded yet, which is different from an empty list that shows
     * no rows at all.
     */
    private List<RecentVisitBean> mData;
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_LOADING = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // A view type other than the two constants leaves the holder null.
        switch (viewType) {
            case TYPE_DEFAULT:
                View v = inflater.inflate(R.layout.notification_v2_item, parent, false);
                holder = new RecentVisitVH(v);
                break;
            case TYPE_LOADING:
                View v1 = inflater.inflate(R.layout.list_footer_loading, parent, false);
                holder = new HomeListLoadingViewHolder(v1);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_DEFAULT:
                RecentVisitBean data = null;
                if (mData != null) {
                    if (position < mData.size()) {
                        data = mData.get(position);
                    }
                }
                ((RecentVisitVH) holder).setData(data);
                break;
            case TYPE_LOADING:
                ((HomeListLoadingViewHolder) holder).setLoadingShow(true);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list is reported as one row, which becomes the loading row; for example null
        // gives 1 row, an empty list gives 0 rows and a list of 3 gives 3 rows.
        return mData == null ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With mData null the count is 1, so only position 0 is the loading row.
        if (mData == null && position == getItemCount() - 1) {
            return TYPE_LOADING;
        } else {
            return TYPE_DEFAULT;
        }
    }

    static class RecentVisitVH extends RecyclerView.ViewHolder {

        private final TextView mTimeTV;
        private final TextView mTitleTV;

        public RecentVisitVH(View itemView) {
            super(itemView);
            mTimeTV = itemView.findViewById(R.id.tv_time);
            mTitleTV = itemView.findViewById(R.id.tv_visit_title);
        }


        /**
         * The message's first characters, up to the length of data.msg.relation, are coloured dark
         * blue; for example, a relation of "Mom" colours characters 0 to 2. The message must be at
         * least that long, or setSpan throws.
         */
        public void setData(RecentVisitBean data) {
            if (data.msg != null) {
                SpannableString sp = new SpannableString(Global.uppercaseFirstWord(data.msg.message));
                sp.setSpan(new ForegroundColorSpan(ResourceUtils.getColorResource(R.color.th_dark_blue)),
                        0, data.msg.relation.length(),
                        SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTitleTV.setText(sp);
            } else {
                mTitleTV.setText(null);
            }
            // The time label is derived from the updated_at timestamp in milliseconds.
            mTimeTV.setText(DateHelper.getNotificationTime(data.updated_at.getTime()));
        }
    }

    public void setData(List<RecentVisitBean> data) {
        mData = data;
    }

    /**
     * A null page, or one for which hasData() is false, leaves mData as it was, so a list that is
     * still null keeps showing the loading row.
     */
    public void addData(RecentVisitServerBean data) {
        if (data != null) {
            if (data.hasData()) {
                if (mData == null) {
                    mData = new ArrayList<>();
                }
                mData.addAll(data.list);
            }
        }
    }
}
