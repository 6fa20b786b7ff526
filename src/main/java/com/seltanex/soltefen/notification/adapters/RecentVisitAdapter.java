/*
 * Shows recent visits in a RecyclerView using the notification row layout, with one loading footer
 * until data is supplied. setData replaces the list and addData appends a server page to it.
 * Neither method notifies RecyclerView, so the caller must refresh the view. Each row shows the
 * visitor's avatar, a message whose leading relation text is coloured, and the time since the
 * visit.
 */
package com.seltanex.soltefen.notification.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.views.notification.beans.RecentVisitBean;
import com.seltanex.soltefen.server.model.RecentVisitServerBean;
import com.seltanex.soltefen.views.home.list.viewHolders.HomeListLoadingViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RecentVisitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_LOADING = 1;
    private List<RecentVisitBean> mData;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        RecyclerView.ViewHolder holder;
        View view;
        switch (viewType) {
            case TYPE_LOADING:
                view = inflater.inflate(R.layout.list_footer_loading, parent, false);
                holder = new HomeListLoadingViewHolder(view);
                break;
            case TYPE_DEFAULT:
                view = inflater.inflate(R.layout.notification_v2_item, parent, false);
                holder = new RecentVisitVH(view);
                break;
            default:
                holder = null;
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_LOADING:
                ((HomeListLoadingViewHolder)holder).setLoadingShow(true);
                break;
            case TYPE_DEFAULT:
                RecentVisitBean bean = null;
                if(mData != null && position < mData.size()) {
                    bean = mData.get(position);
                }
                ((RecentVisitVH)holder).setData(this, position, bean);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields one loading row; an empty list yields none.
        return mData == null ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        //1 means loading view
        if(mData == null
                && position == getItemCount() - 1)
            return TYPE_LOADING;
        return TYPE_DEFAULT;
    }

    public void setData(List<RecentVisitBean> data) {
        mData = data;
    }

    /**
     * Ignores a null page or one whose hasData is false. Otherwise it creates the list on first
     * use and appends bean.list. When the list came from setData, the items go into that same list
     * object the caller passed.
     */
    public void addData(RecentVisitServerBean bean) {
        if (bean == null || !bean.hasData())
            return;

        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.addAll(bean.list);
    }

    static class RecentVisitVH extends RecyclerView.ViewHolder{
        private RecentVisitBean mAdapter;
        private int mPosition;
        private ImageView mAvatarIV;
        private TextView mTimeTV;
        private TextView mTitleTV;

        public RecentVisitVH(View itemView) {
            super(itemView);
            mAvatarIV = itemView.findViewById(R.id.notification_v2_item_avatarIV);
            mTimeTV = itemView.findViewById(R.id.notification_v2_item_timeTV);
            mTitleTV = itemView.findViewById(R.id.notification_v2_item_titleTV);
            // This row never uses the content text, so it is hidden once when the holder is
            // created rather than on every bind.
            itemView.findViewById(R.id.notification_v2_item_contentTV).setVisibility(View.GONE);
        }

        public void setData(RecentVisitAdapter adapter, int position, RecentVisitBean bean) {
            // Loads the avatar as a circle and passes the rounded head drawable as the default
            // resource.
            ImageLoaderHelper.getInstance().showCircle(bean.visitor_avatar, mAvatarIV, R.drawable.image_head_user_rounded);
            if (bean.msg != null) {
                SpannableString ss = new SpannableString(bean.msg.message);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResourceUtils.getColorResource(R.color.colorPrimary));
                // Colours the first relation.length() characters, so the message is expected to
                // start with the relation: with relation "Mom" and message "Mom visited", only
                // "Mom" is coloured. The relation must not be longer than the message, or setSpan
                // rejects the range.
                ss.setSpan(colorSpan, 0, bean.msg.relation.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                mTitleTV.setText(ss);
            } else {
                // Clears the title so a recycled row does not keep the previous visitor's message.
                mTitleTV.setText(null);
            }
            // Unlike the notification row, no factor of 1000 is applied here; getTime's value goes
            // to the relative-time formatter as is.
            mTimeTV.setText(DateHelper.getDistanceNowTime(bean.updated_at.getTime()));
        }
    }
}
