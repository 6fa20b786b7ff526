/*
 * Screen that lists the user's own babies in a RecyclerView, with a buddy summary as the list
 * footer and an invite-and-apply panel above it. CircleManageHelper does the loading and calls
 * back freshBaby, freshBuddy, freshInvite, stopRefresh and loadFailed. A load starts when the
 * screen is created, on pull-to-refresh and on a tap of the retry view. A failure shows the retry
 * view, and each new attempt hides it again.
 */
package com.seltanex.soltefen.views.babycircle.circlemanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.views.MyInfo.BabyAndBuddy.MyItemDecoration;
import com.seltanex.soltefen.views.baby.circle.adapters.BabyCircleInviteAndApplyVH;
import com.seltanex.soltefen.views.baby.circle.beans.BabyCircleInviteAndApplyBean;

import java.util.List;

public class CircleManagerActivity extends ActivityBase {
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    @OnClick({R.id.retry_view})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.retry_view) {
            // The spinner is turned on by hand here because this load does not come from a swipe
            // gesture.
            mUIHelper.startBackgroundGetData();
            mSwipeRefreshLayout.setRefreshing(true);
            retryView.setVisibility(View.GONE);
        }
    }
    @BindView(R.id.baby_rv)
    public RecyclerView babyRV;
    @BindView(R.id.retry_view)
    public FrameLayout retryView;
    @BindView(R.id.manage_parent_invite_root)
    public LinearLayout inviteRoot;
    private CircleManageHelper mUIHelper;
    private CircleManageAdapter mAdapter;
    private BabyCircleInviteAndApplyVH mInviteVH;
    private BabyCircleInviteAndApplyBean bean;
    CorrelateBabyViewVH holder;

    /**
     * Opens the screen with no extras, so getIntentDataInActivityBase has nothing to read.
     */
    public static void startCircleManagerActivity(Context context) {
        Intent intent = new Intent(context, CircleManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_circle_manage;
    }

    @Override
    protected void initActivityBaseView() {
        initTitle();
        mUIHelper = new CircleManageHelper(this);
        // The invite panel is a fixed view inside the layout, not a list row, so its holder is
        // created once here.
        mInviteVH = new BabyCircleInviteAndApplyVH(inviteRoot, true);
        babyRV.setItemAnimator(new DefaultItemAnimator());
        babyRV.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        MyItemDecoration spaceDecoration = new MyItemDecoration(this, DividerItemDecoration.VERTICAL);
        babyRV.addItemDecoration(spaceDecoration);
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    protected void loadDataOnCreate() {
        mUIHelper = new CircleManageHelper(this);
        mAdapter = new CircleManageAdapter();
        // The adapter must be set before the first load, since freshBaby and freshBuddy write into
        // it.
        babyRV.setAdapter(mAdapter);
        mSwipeRefreshLayout.setRefreshing(true);
        mUIHelper.startBackgroundGetData();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mUIHelper.startBackgroundGetData();
                retryView.setVisibility(View.GONE);
            }
        });

    }

    private void initTitle() {
        if (getSupportActionBar() != null) {
            getActionbarBase().setTitle(R.string.baby_circle);
            getSupportActionBar().setElevation(0);
        }
    }

    public void freshInvite(BabyCircleInviteAndApplyBean bean) {
        // A null bean leaves the panel showing its previous data.
        if (bean == null) {
            return;
        }
        mInviteVH.setData(bean);
    }

    public void freshBaby(List<Baby> babyList) {

        mAdapter.setData(babyList);
    }

    public void freshBuddy(List<Baby> buddyList) {
        // The footer is inflated and attached only once; later refreshes reuse the same holder and
        // only update its text and badge.
        if (holder == null) {
            View headerView = LayoutInflater.from(this).inflate(R.layout.item_circle_attention, babyRV, false);
            holder = new CorrelateBabyViewVH(headerView);
            holder.setData(buddyList);
            mAdapter.setFooterView(headerView);

        }
        holder.setData(buddyList);
    }

    public void stopRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * This only shows the retry view; the helper stops the spinner in a separate call.
     */
    public void loadFailed() {
        retryView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is torn down together with the screen; the null check covers a destroy that
        // comes before the helper was created.
        if (mUIHelper != null) {
            mUIHelper.destory();
        }
    }
}
