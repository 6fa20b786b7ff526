/*
 * Shows a horizontal row of friend recommendations inside one list item. The constructor builds
 * the inner list and its adapter once per holder. setData swaps in each bound entity's list and
 * scrolls back to the start. Tapping the more text posts a RecommendNextEvent on the default
 * EventBus and logs an analytics event.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.adapter;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.views.babycircle.friendrecommend.FriendRecommendAdapter;
import com.seltanex.soltefen.views.babycircle.mainpage.bean.BaseEntity;
import com.seltanex.soltefen.views.babycircle.mainpage.bean.RecommendEntity;
import com.seltanex.soltefen.views.babycircle.mainpage.event.RecommendNextEvent;

import org.greenrobot.eventbus.EventBus;

public class RecommendViewVH extends BaseHolder {
    @Bind(R.id.recommend_rv)
    public RecyclerView recommendRV;

    @Bind(R.id.tv_more)
    public TextView moreTv;

    private RecommendEntity recommendEntity;
    private FriendRecommendAdapter mAdapter;

    public RecommendViewVH(View itemView) {
        // The next lines use recommendRV, so the bound fields must already be set when super
        // returns.
        super(itemView);

        recommendRV.setItemAnimator(new DefaultItemAnimator());
        recommendRV.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new FriendRecommendAdapter();
        recommendRV.setAdapter(mAdapter);
    }

    @Override
    public void setData(BaseEntity data) {
        // The cast assumes this holder is only bound to a RecommendEntity; any other BaseEntity
        // throws ClassCastException.
        recommendEntity = (RecommendEntity) data;
        mAdapter.setData(recommendEntity.mData.list);
        // Resets the scroll so a recycled holder does not keep the offset of the item it showed
        // before.
        recommendRV.scrollToPosition(0);
    }

    @OnClick(R.id.tv_more)
    public void onClick(View view) {
        EventBus.getDefault().post(new RecommendNextEvent());
        UmengCommitHelper.onEvent(view.getContext(), "babycircle_recommend_next");
    }

}
