/*
 * Adapter for the recommendation list. It inflates item_circle_friend_list rows and hands each
 * Content to FriendListItemViewVH, and the inherited mDatas holds the rows.
 */
package com.seltanex.soltefen.views.babycircle.friendrecommend;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.repository.server.model.FriendRecommendServerBean;
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter;

public class FriendListAdapter extends BaseRecyclerAdapter<FriendRecommendServerBean.Content> {

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_friend_list, parent, false);
        return new FriendListItemViewVH(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int RealPosition, final FriendRecommendServerBean.Content content) {
        FriendListItemViewVH vh = (FriendListItemViewVH) holder;
        vh.setData(content);
    }

    /**
     * Scans the rows in order for the first one whose baby id equals friend_id and stores the new
     * state in it. Rows with a null entry or a null baby are skipped, and if nothing matches,
     * nothing changes. notifyDataSetChanged then rebinds every row.
     */
    public void refreshFriendState(long friend_id, String baby_state) {
        if (mDatas == null) return;

        for (int i = 0; i < mDatas.size(); i++) {
            FriendRecommendServerBean.Content bean = mDatas.get(i);
            if (bean != null && bean.baby != null && bean.baby.id == friend_id) {
                bean.state = baby_state;
                notifyDataSetChanged();
                break;
            }
        }
    }
}
