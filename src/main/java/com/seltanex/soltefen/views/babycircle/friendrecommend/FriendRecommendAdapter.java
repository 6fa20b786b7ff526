package com.seltanex.soltefen.views.babycircle.friendrecommend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.repository.server.model.FriendRecommendServerBean;
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter;

/**
 * Adapter of the horizontal strip of recommended babies in the circle list; each card is bound by
 * {@link FriendRecommendViewVH}.
 */
public class FriendRecommendAdapter extends BaseRecyclerAdapter<FriendRecommendServerBean.Content> {

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_friend_recommend, parent, false);
        return new FriendRecommendViewVH(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int realPosition, FriendRecommendServerBean.Content data) {
        ((FriendRecommendViewVH) holder).setData(data);
    }
}
