/*
 * Drives a vertical list with three fixed section rows, followed by one row per loaded
 * recommendation: family at position 0, fans at 1 and friends at 2. Callers push data through the
 * set and add methods, and each one stores the bean and notifies the affected rows.
 * onBindViewHolder then hands the stored bean to the matching holder. The type constants equal the
 * fixed positions, so getItemViewType and notifyItemChanged use them interchangeably as positions.
 * Recommendation rows are addressed by position minus three.
 */
package com.seltanex.soltefen.baby.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.baby.beans.BabyCircleFamilyBean;
import com.seltanex.soltefen.baby.beans.BabyCircleFansBean;
import com.seltanex.soltefen.baby.beans.BabyCircleFriendsBean;
import com.seltanex.soltefen.baby.beans.BabyCircleInviteAndApplyBean;
import com.seltanex.soltefen.baby.beans.BabyCircleRecommendBean;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.server.model.FriendRecommendServerBean;
import com.seltanex.soltefen.sns.SNSBaseActivity;

public class BabyCircleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Number of fixed section rows ahead of the recommendations. getItemCount and the index
     * arithmetic in onBindViewHolder both rely on it matching the three section types.
     */
    private static final int DEFAULT_COUNT = 3;
    protected static final int TYPE_FAMILY = 0;
    protected static final int TYPE_FANS = 1;
    protected static final int TYPE_FRIENDS = 2;
    protected static final int TYPE_RECOMMEND = 3;

    private Baby mBaby;
    private SNSBaseActivity mActivity;
    private BabyCircleInviteAndApplyBean mInviteAndApplyData;
    private BabyCircleFamilyBean mFamilyData;
    private BabyCircleFansBean mFansData;
    private BabyCircleFriendsBean mFriendsData;
    private BabyCircleRecommendBean mRecommendData;

    public BabyCircleAdapter(SNSBaseActivity activity, Baby baby) {
        mActivity = activity;
        mBaby = baby;
        // mActivity and mBaby are assigned first because these calls build empty placeholder beans
        // from them, so the three section rows never bind a null bean.
        setFamilyData(null);
        setFansData(null);
        addFriendsData(null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_FAMILY:
                View fValue = LayoutInflater.from(parent.getContext()).inflate(R.layout.manage_parent_family_item, parent, false);
                return new BabyCircleFamilyVH(fValue);
            case TYPE_FANS:
                View fIAValue = LayoutInflater.from(parent.getContext()).inflate(R.layout.manage_parent_family_item, parent, false);
                return new BabyCircleFansVH(fIAValue);
            case TYPE_FRIENDS:
                View fIA2Value = LayoutInflater.from(parent.getContext()).inflate(R.layout.manage_parent_family_item, parent, false);
                return new BabyCircleFriendsVH(fIA2Value, mBaby);
            default:
                View defValue = LayoutInflater.from(parent.getContext()).inflate(R.layout.manage_parent_friend_recommend, parent, false);
                return new BabyCircleRecommendVH(defValue);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_FAMILY:
                ((BabyCircleFamilyVH) holder).setData(mActivity, mBaby.id, mFamilyData);
                break;
            case TYPE_FANS:
                ((BabyCircleFansVH) holder).setData(mFansData);
                break;
            case TYPE_FRIENDS:
                ((BabyCircleFriendsVH) holder).setData(mFriendsData);
                break;
            default:
                // Recommendation rows start after the three fixed rows: with five loaded
                // recommendations the count is 8, and position 7 maps to index 4. Such positions
                // exist only when mRecommendData is non-null, since getItemCount adds nothing
                // otherwise.
                int index = position - DEFAULT_COUNT;
                FriendRecommendServerBean.Content bean = mRecommendData.getDataByIndex(index);
                // Tags the item with the current baby before binding. The next call passes a
                // footer flag that is true only on the last row while another page exists. It also
                // passes the count still unloaded; for example, total_count 12 with 5 loaded gives
                // 7.
                bean.myBaby = mBaby;
                ((BabyCircleRecommendVH) holder).setData(index, bean, getItemCount() - 1 == position && mRecommendData.hasNextPage, mRecommendData.mData.total_count - mRecommendData.getSize());
                break;
        }
    }

    @Override
    public int getItemCount() {
        int defCount = DEFAULT_COUNT;
        if (mRecommendData != null) {
            defCount += mRecommendData.getSize();
        }
        return defCount;
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case TYPE_FAMILY:
                return TYPE_FAMILY;
            case TYPE_FANS:
                return TYPE_FANS;
            case TYPE_FRIENDS:
                return TYPE_FRIENDS;
            default:
                return TYPE_RECOMMEND;
        }
    }

    public void setInviteAndApplyData(BabyCircleInviteAndApplyBean data) {
        mInviteAndApplyData = data;
    }

    public void setFamilyData(BabyCircleFamilyBean data) {
        // A null argument installs an empty placeholder bean, with -1 as the baby id when no baby
        // is set. The position notified is 0 because TYPE_FAMILY equals the family row's position.
        mFamilyData = data != null ? data : new BabyCircleFamilyBean(mActivity, mBaby != null ? mBaby.id : -1, null);
        notifyItemChanged(TYPE_FAMILY);
    }

    public void setFansData(BabyCircleFansBean data) {
        mFansData = data != null ? data : new BabyCircleFansBean(mActivity, mBaby != null ? mBaby.id : -1, null);
        notifyItemChanged(TYPE_FANS);
    }

    public void addFriendsData(BabyCircleFriendsBean data) {
        // A new page is merged into the existing friends bean. A null argument instead replaces
        // that bean with an empty placeholder, dropping any loaded friends.
        if (data != null && mFriendsData != null)
            mFriendsData.addData(data);
        else
            mFriendsData = data != null ? data : new BabyCircleFriendsBean(mActivity, mBaby != null ? mBaby.id : -1, null);

        // The total count follows the latest page passed in, not the merged size.
        if (data != null)
            mFriendsData.total_count = data.total_count;

        notifyItemChanged(TYPE_FRIENDS);
    }

    public void addRecommendData(BabyCircleRecommendBean data) {
        // The first page becomes the stored bean itself, and later pages only append their mData
        // to it. A full refresh is needed because the item count grows.
        if (mRecommendData == null)
            mRecommendData = data;
        else
            mRecommendData.addData(data.mData);

        notifyDataSetChanged();
    }

    public void refreshFriendState(long babyId, String state) {
        if (mRecommendData == null)
            return;
        // Only the first recommendation with a matching baby id is updated, followed by a full
        // refresh. With no match, or no recommendations, nothing changes or is redrawn.
        for (int i = 0; i < mRecommendData.getSize(); i++) {
            FriendRecommendServerBean.Content content = mRecommendData.getDataByIndex(i);
            if (content != null && content.baby != null && content.baby.id == babyId) {
                content.state = state;
                notifyDataSetChanged();
                return;
            }
        }
    }
}
