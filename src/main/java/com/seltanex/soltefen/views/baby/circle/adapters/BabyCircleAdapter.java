/*
 * Feeds a RecyclerView with three fixed section rows, family, fans and friends, at positions 0 to
 * 2, followed by one row per loaded friend recommendation. getItemViewType maps a position to its
 * row type, and onBindViewHolder hands each holder the matching data bean. The set and add methods
 * replace or merge a bean and then notify the list. Recommendation pages are appended, and
 * refreshFriendState updates the state of a single recommendation in place.
 */
package com.seltanex.soltefen.views.baby.circle.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.sns.SNSBaseActivity;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.server.model.FriendRecommendServerBean;
import com.seltanex.soltefen.views.baby.circle.beans.BabyCircleFamilyBean;
import com.seltanex.soltefen.views.baby.circle.beans.BabyCircleFansBean;
import com.seltanex.soltefen.views.baby.circle.beans.BabyCircleFriendsBean;
import com.seltanex.soltefen.views.baby.circle.beans.BabyCircleInviteAndApplyBean;
import com.seltanex.soltefen.views.baby.circle.beans.BabyCircleRecommendBean;

public class BabyCircleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BabyCircleFamilyBean mFamilyData;
    private BabyCircleFansBean mFansData;
    private BabyCircleFriendsBean mFriendsData;
    private BabyCircleInviteAndApplyBean mInviteAndApplyData;
    private BabyCircleRecommendBean mRecommendData;

    /**
     * The values 0 to 2 also serve as the adapter positions of the fixed rows. The setters pass
     * them to notifyItemChanged.
     */
    protected final static int TYPE_FAMILY = 0;
    protected final static int TYPE_FANS = 1;
    protected final static int TYPE_FRIENDS = 2;
    protected final static int TYPE_RECOMMEND = 3;

    /**
     * Number of fixed rows placed before the first recommendation.
     */
    private final static int DEFAULT_COUNT = 3;

    private Baby mBaby;
    private SNSBaseActivity mActivity;

    public BabyCircleAdapter(SNSBaseActivity activity, Baby baby) {
        mActivity = activity;
        mBaby = baby;

        // Starts family, fans and friends with empty beans so those rows never bind null.
        // Recommend data starts as null.
        setFamilyData(null);
        setFansData(null);
        addFriendsData(null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_FAMILY: {
                // Family, fans and friends share one layout and differ only in their holder class.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.manage_parent_family_item, parent, false);
                return new BabyCircleFamilyVH(view);
            }
            case TYPE_FANS: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.manage_parent_family_item, parent, false);
                return new BabyCircleFansVH(view);
            }
            case TYPE_FRIENDS: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.manage_parent_family_item, parent, false);
                return new BabyCircleFriendsVH(view, mBaby);
            }
            case TYPE_RECOMMEND:
            // Any unknown view type is built as a recommendation row.
            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.manage_parent_friend_recommend, parent, false);
                return new BabyCircleRecommendVH(view);
            }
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
            // Shows the load-more footer only on the last row while hasNextPage is set. The
            // remaining count is total_count minus loaded items, for example 30 - 20 = 10.
            // Position 3 reads recommendation index 0.
            case TYPE_RECOMMEND: {
                // Recommend items start after the fixed rows
                FriendRecommendServerBean.Content item = mRecommendData.getDataByIndex(position - DEFAULT_COUNT);
                // Gives each recommendation a reference to the current baby before it binds.
                item.myBaby = mBaby;
                ((BabyCircleRecommendVH) holder).setData(position - DEFAULT_COUNT,
                        item,
                        (getItemCount() - 1) == position && mRecommendData.hasNextPage,
                        mRecommendData.mData.total_count - mRecommendData.getSize());
            }
            break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The row count is 3 plus the loaded recommendations. For example, 3 + 5 = 8 rows, or just
        // 3 before any recommendation page arrives.
        int size = DEFAULT_COUNT;
        if (mRecommendData != null)
            size += mRecommendData.getSize();

        return size;
    }

    public void setInviteAndApplyData(BabyCircleInviteAndApplyBean data) {
        mInviteAndApplyData = data;
    }

    public void setFamilyData(BabyCircleFamilyBean data) {
        // A null baby gives the placeholder bean an id of -1.
        if (data == null)
            data = new BabyCircleFamilyBean(mActivity, mBaby != null ? mBaby.id : -1, null);

        mFamilyData = data;

        notifyItemChanged(TYPE_FAMILY);
    }

    public void setFansData(BabyCircleFansBean data) {
        if (data == null)
            data = new BabyCircleFansBean(mActivity, mBaby != null ? mBaby.id : -1, null);

        mFansData = data;

        notifyItemChanged(TYPE_FANS);
    }

    public void addFriendsData(BabyCircleFriendsBean data) {
        // A later page is merged into the existing bean. The first page, or a null, replaces the
        // bean instead, and a null becomes an empty placeholder.
        if (data != null && mFriendsData != null) {
            mFriendsData.addData(data);
        }else{
            if (data == null)
                data = new BabyCircleFriendsBean(mActivity, mBaby != null ? mBaby.id : -1, null);

            mFriendsData = data;
        }

        // After the branches above, data is a real page or the placeholder, so mFriendsData takes
        // its total_count.
        if (data != null)
            mFriendsData.total_count = data.total_count;

        notifyItemChanged(TYPE_FRIENDS);
    }

    public void addRecommendData(BabyCircleRecommendBean data) {
        // The first page becomes the bean itself, and later pages are appended through addData.
        // Once a bean exists, data must be non-null.
        if (mRecommendData == null)
            mRecommendData = data;
        else
            mRecommendData.addData(data.mData);

        // The row count changes here, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 2 are the fixed sections, and every later position is a
        // recommendation.
        switch (position) {
            case 0:
                return TYPE_FAMILY;
            case 1:
                return TYPE_FANS;
            case 2:
                return TYPE_FRIENDS;
            default:
                return TYPE_RECOMMEND;
        }
    }

    public void refreshFriendState(long babyId, String state) {
        if (mRecommendData == null)
            return;

        // Updates only the first recommendation whose baby id matches, then refreshes once and
        // stops.
        for (int i = 0; i < mRecommendData.getSize(); i++) {
            FriendRecommendServerBean.Content item = mRecommendData.getDataByIndex(i);
            if (item != null && item.baby != null && item.baby.id == babyId) {
                item.state = state;
                notifyDataSetChanged();
                break;
            }
        }
    }
}
