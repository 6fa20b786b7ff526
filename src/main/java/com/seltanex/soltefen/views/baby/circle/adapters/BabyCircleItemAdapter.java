/*
 * Lists the members of one baby circle section in a RecyclerView. The adapter holds a single
 * BabyCircleItemBean and asks it for the entry at each position. getItemCount caps the rows at
 * MAX_EXTEND_COUNT unless the list is extended. Each row's BabyCircleItemVH shows an avatar, a
 * name, badges, a count or parent line, a recent-visit time and a pending-invite link, and passes
 * taps on to the entry bean.
 */
package com.seltanex.soltefen.views.baby.circle.adapters;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseRecycleViewAdapter;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.views.baby.circle.beans.BabyCircleItemBean;

public class BabyCircleItemAdapter extends BaseRecycleViewAdapter<BabyCircleItemBean, BabyCircleItemAdapter.BabyCircleItemVH>{

    /**
     * Row cap used while the list is not extended; for example, 150 entries show as 120 rows.
     */
    public static final int MAX_EXTEND_COUNT = 120;
    private BabyCircleItemBean mData;
    /**
     * Starts extended, so the cap applies only after setIsExtend(false).
     */
    private boolean mIsExtend = true;

    @Override
    public BabyCircleItemVH createNewViewHolder(View itemView) {
        return new BabyCircleItemVH(itemView);
    }

    @Override
    public int setLayoutContent() {
        return R.layout.new_manage_parent_item;
    }

    @Override
    public void onBaseBindViewHolder(BabyCircleItemVH itemVH, int position) {
        // isLast compares against the possibly capped count, so the divider is hidden under the
        // last row shown, for example row 119 of a capped list.
        itemVH.setData(position == getItemCount() - 1, mData.getDataByIndex(position));
    }

    /**
     * Only stores the bean; unlike setIsExtend, it does not call notifyDataSetChanged.
     */
    public void setData(BabyCircleItemBean data) {
        mData = data;
    }

    public void setIsExtend(boolean isExtend){
        mIsExtend = isExtend;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = mData != null ? mData.getSize() : 0;
        if(count > MAX_EXTEND_COUNT && !mIsExtend) {
            return MAX_EXTEND_COUNT;
        }
        return count;
    }

    public static class BabyCircleItemVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView mAvatarIV, mMeIv;
        private TextView mNameTV, mCreaterIV, mRepeatIV, mCountTV, tvPending;
        private View divideView;
        private ImageView arrowIv;
        private BabyCircleItemBean mData;
        private TextView mRecentTv;

        public BabyCircleItemVH(View itemView) {
            super(itemView);
            mAvatarIV = (ImageView) itemView.findViewById(R.id.iv_parent_avatar);
            mNameTV = (TextView) itemView.findViewById(R.id.tv_relationship);
            mCreaterIV = (TextView) itemView.findViewById(R.id.tv_creator);
            mRepeatIV = (TextView) itemView.findViewById(R.id.tv_repeat_relation);
            mMeIv = (ImageView) itemView.findViewById(R.id.iv_me);
            mCountTV = (TextView) itemView.findViewById(R.id.tv_count);
            mRecentTv = itemView.findViewById(R.id.tv_recent_visit);
            divideView = itemView.findViewById(R.id.v_divide);
            arrowIv = (ImageView) itemView.findViewById(R.id.iv_arrow);
            tvPending = (TextView) itemView.findViewById(R.id.tv_pending);
            itemView.setOnClickListener(this);
        }

        public void setData(boolean isLast, BabyCircleItemBean data) {
            mData = data;

            // A null entry collapses the row, but the divider below it is still set.
            if (mData == null) {
                itemView.setVisibility(View.GONE);
            }else {
                mMeIv.setVisibility(data.isMe ? View.VISIBLE : View.GONE);
                mCreaterIV.setVisibility(data.isManager ? View.VISIBLE : View.GONE);
                // The repeat-relation label shows when the entry is not marked as a new relation
                // key.
                mRepeatIV.setVisibility(data.isNewRelationKey ? View.GONE : View.VISIBLE);
                mCountTV.setVisibility(View.GONE);
                // countStr takes precedence over parentName; with neither, the count line stays
                // hidden.
                if(!TextUtils.isEmpty(data.countStr)) {
                    mCountTV.setVisibility(View.VISIBLE);
                    mCountTV.setText(data.countStr);
                }else if(!TextUtils.isEmpty(data.parentName)) {
                    mCountTV.setVisibility(View.VISIBLE);
                    mCountTV.setText(Global.getString(R.string.family_des, data.parentName));
                }else {
                    mCountTV.setVisibility(View.GONE);
                }
                // An empty avatar URL shows the entry's default drawable directly; otherwise the
                // loader uses that drawable as its fallback image.
                if (TextUtils.isEmpty(mData.avatar)){
                    mAvatarIV.setImageResource(mData.defaultRes);
                }else{
                    ImageLoaderHelper.getInstance().showCircle(mData.avatar, mAvatarIV, mData.defaultRes);
                }
                mNameTV.setText(mData.name);

                itemView.setVisibility(View.VISIBLE);

                tvPending.setText(Html.fromHtml(Global.getString(R.string.pending_notify)));
                // A new listener is set on each bind and reads mData at tap time, so it acts on
                // the entry bound most recently.
                tvPending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //响应通知邀请
                        mData.notifyClick();
                    }
                });

                // While an invite is pending, the arrow is swapped for the pending link.
                arrowIv.setVisibility(data.isInviteing ? View.GONE : View.VISIBLE);
                tvPending.setVisibility(data.isInviteing ? View.VISIBLE : View.GONE);

                // A value of zero or less hides the line. Otherwise the value is scaled by 1000L,
                // which makes the product a long before it is formatted.
                if(data.recentVisit > 0) {
                    mRecentTv.setVisibility(View.VISIBLE);
                    mRecentTv.setText(Global.getString(R.string.recent_visit, DateHelper.formatMDHMDate(data.recentVisit * 1000L)));
                }else {
                    mRecentTv.setVisibility(View.GONE);
                }
            }
            divideView.setVisibility(isLast ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            if (mData != null) {
                mData.onClick();
            }
        }
    }
}
