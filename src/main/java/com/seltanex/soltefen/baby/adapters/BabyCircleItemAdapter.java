/*
 * Shows the members of a baby circle as rows in a RecyclerView. The adapter reads each row from
 * one BabyCircleItemBean by index and can cap the list at 120 rows when collapsed. Each row bean
 * goes to a view holder that toggles the badges, avatar, count text, pending label and
 * recent-visit label. Taps on a row go back to the row bean's onClick, and taps on its pending
 * label go to notifyClick.
 */
package com.seltanex.soltefen.baby.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.BaseRecycleViewAdapter;
import com.seltanex.soltefen.baby.beans.BabyCircleItemBean;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;

public class BabyCircleItemAdapter extends BaseRecycleViewAdapter<BabyCircleItemBean, BabyCircleItemAdapter.BabyCircleItemVH> {

    /**
     * Row cap that getItemCount applies only while the list is collapsed.
     */
    public static final int MAX_EXTEND_COUNT = 120;

    private BabyCircleItemBean mData;
    /**
     * Starts expanded, so no cap applies until setIsExtend(false) is called.
     */
    private boolean mIsExtend = true;

    @Override
    public BabyCircleItemVH createNewViewHolder(View view) {
        return new BabyCircleItemVH(view);
    }

    @Override
    public void onBaseBindViewHolder(BabyCircleItemVH holder, int position) {
        // Only the final row hides its divider. Position is compared to the possibly capped count,
        // so with 200 rows collapsed, row 119 counts as last.
        holder.setData(position == getItemCount() - 1, mData.getDataByIndex(position));
    }

    /**
     * Does not notify the adapter, so the caller must refresh the list after swapping the bean.
     */
    public void setData(BabyCircleItemBean data) {
        this.mData = data;
    }

    public void setIsExtend(boolean isExtend) {
        // Changing the flag may change the count, for example from 200 to 120, so all rows are
        // rebound.
        mIsExtend = isExtend;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = mData != null ? mData.getSize() : 0;
        // Example: 150 rows collapsed gives 120, 150 rows expanded gives 150, and 80 rows gives 80
        // either way. A null bean gives zero rows.
        if (count > MAX_EXTEND_COUNT && !mIsExtend) {
            count = MAX_EXTEND_COUNT;
        }
        return count;
    }

    @Override
    public int setLayoutContent() {
        return R.layout.new_manage_parent_item;
    }

    public static class BabyCircleItemVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        private BabyCircleItemBean mData;

        private ImageView mAvatarIV;
        private TextView mNameTV;
        private TextView mCreaterIV;
        private View divideView;
        private TextView mCountTV;
        private TextView mRepeatIV;

        private ImageView mMeIv;
        private ImageView arrowIv;
        private TextView tvPending;
        private TextView mRecentTv;

        public BabyCircleItemVH(View itemView) {
            super(itemView);
            mAvatarIV = (ImageView)itemView.findViewById(R.id.iv_parent_avatar);
            mNameTV = (TextView) itemView.findViewById(R.id.tv_relationship);
            mCreaterIV = (TextView) itemView.findViewById(R.id.tv_creator);
            mRepeatIV = (TextView) itemView.findViewById(R.id.tv_repeat_relation);
            mMeIv = (ImageView) itemView.findViewById(R.id.iv_me);
            mCountTV = (TextView) itemView.findViewById(R.id.tv_count);
            mRecentTv = (TextView) itemView.findViewById(R.id.tv_recent_visit);
            divideView = itemView.findViewById(R.id.v_divide);
            arrowIv = (ImageView) itemView.findViewById(R.id.iv_arrow);
            tvPending = (TextView) itemView.findViewById(R.id.tv_pending);

            itemView.setOnClickListener(this);
        }

        public void setData(boolean isLast, BabyCircleItemBean data) {
            mData = data;
            // A null row is hidden, but its divider is still set at the end.
            if (mData == null) {
                itemView.setVisibility(View.GONE);
            } else {
                mMeIv.setVisibility(mData.isMe ? View.VISIBLE : View.GONE);
                mCreaterIV.setVisibility(mData.isManager ? View.VISIBLE : View.GONE);
                mRepeatIV.setVisibility(mData.isNewRelationKey ? View.GONE :  View.VISIBLE);

                // countStr wins for the count text; otherwise a family description is built from
                // parentName; otherwise the text stays hidden.
                mCountTV.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(mData.countStr)) {
                    mCountTV.setVisibility(View.VISIBLE);
                    mCountTV.setText(mData.countStr);
                } else if(!TextUtils.isEmpty(mData.parentName)) {
                    mCountTV.setVisibility(View.VISIBLE);
                    mCountTV.setText(Global.getString(R.string.family_des, mData.parentName));
                } else {
                    mCountTV.setVisibility(View.GONE);
                }

                // With no avatar URL, the default resource is shown directly. Otherwise it serves
                // as the placeholder for the circular image load.
                if(TextUtils.isEmpty(this.mData.avatar)) {
                    mAvatarIV.setImageResource(this.mData.defaultRes);
                } else {
                    ImageLoaderHelper.getInstance().showCircle(this.mData.avatar, mAvatarIV, this.mData.defaultRes);
                }
                mNameTV.setText(this.mData.name);
                itemView.setVisibility(View.VISIBLE);

                tvPending.setText(Html.fromHtml(Global.getString(R.string.pending_notify)));
                // A new listener is set on every bind. It reads mData when tapped, so it acts on
                // whichever row is bound at that moment.
                tvPending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mData.notifyClick();
                    }
                });
                // While an invitation is in progress, the pending label replaces the arrow.
                arrowIv.setVisibility(mData.isInviteing ? View.GONE : View.VISIBLE);
                tvPending.setVisibility(mData.isInviteing ? View.VISIBLE : View.GONE);

                // A value of zero or below hides the label. Otherwise it is multiplied by 1000
                // before formatMDHMDate, so 1500 becomes 1500000.
                if(mData.recentVisit > 0) {
                    mRecentTv.setVisibility(View.VISIBLE);
                    mRecentTv.setText(Global.getString(R.string.recent_visit, DateHelper.formatMDHMDate(mData.recentVisit * 1000)));
                }
                else {
                    mRecentTv.setVisibility(View.GONE);
                }
            }

            // Runs for null rows too, so the divider state is refreshed on every bind.
            divideView.setVisibility(isLast ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            // Guards against clicks on a holder that was never bound.
            if(mData != null)
                mData.onClick();
        }
    }
}
