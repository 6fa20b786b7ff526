/*
 * Shows either the message list or the notification list, chosen by the boolean "flag" intent
 * extra. The screen has pull-to-refresh, an empty-state layout and a menu item that opens
 * RecentVisitActivity. On creation it builds the adapter and presenter, marks the chosen kind as
 * read and calls onRefresh. onRefresh asks NotificationManager to load with this activity as
 * listener; onNotificationV2LoadDone then asks the presenter for the list, which arrives in
 * refreshData. In message mode an invite-and-apply panel is shown and filled by the presenter.
 * onDestroy releases the presenter and removes the manager listener.
 */
package com.seltanex.soltefen.views.notification.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.views.baby.circle.adapters.BabyCircleInviteAndApplyVH;
import com.seltanex.soltefen.views.baby.circle.beans.BabyCircleInviteAndApplyBean;
import com.seltanex.soltefen.views.notification.NotificationManager;
import com.seltanex.soltefen.views.notification.adapters.NotificationV2Adapter;
import com.seltanex.soltefen.views.notification.contracts.NotificationV2Contract;
import com.seltanex.soltefen.views.notification.presenters.NotificationV2Presenter;
import com.soltefen.thcommon.util.ViewUtils;

import java.util.List;

/**
 * 已废弃
 */
@Deprecated
public class NotificationV2Activity extends ActivityBase implements NotificationV2Contract.View
        , NotificationManager.NotificationManagerListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * A constant set to true, so the invite-and-apply branches in message mode always run.
     */
    public static final boolean IGNORE_MSG = true;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.layoutEmpty)
    LinearLayout mEmptyLL;
    @BindView(R.id.notification_v2_rv)
    RecyclerView mRV;

    NotificationV2Adapter mAdapter;
    NotificationV2Contract.Presenter mPresenter;
    LinearLayoutManager mLLM;
    //是否是消息，否则为通知
    boolean mIsMessage;
    /**
     * The last list handed to the adapter. It is compared by reference so the same list object is
     * not set twice.
     */
    List<NotificationV2Model> lastData;
    private BabyCircleInviteAndApplyBean mInviteData;
    /**
     * Created only in message mode. refreshInviteAndApplyData uses it only after invite data has
     * arrived, and that data is requested only in message mode.
     */
    BabyCircleInviteAndApplyVH mInviteVH;

    /**
     * The recent-visit menu item, set in onCreateOptionsMenu; the title updates depend on the menu
     * having been created first.
     */
    private MenuItem mMenu;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // A missing extra defaults to false, which selects notification mode.
        mIsMessage = getIntent().getBooleanExtra("flag", false);
    }

    @Override
    protected void initActivityBaseView() {
        mLLM = new LinearLayoutManager(getContext());
        mRV.setLayoutManager(mLLM);
        if(mIsMessage){
            setTitle(R.string.message);

            if(IGNORE_MSG){
                // The view holder wraps the activity's root view so it can find the invite panel
                // in the same layout.
                mInviteVH = new BabyCircleInviteAndApplyVH(ViewHelper.getRootViewFromActivity(this));
            }
        }else
            setTitle(R.string.notification);
    }

    @Override
    protected void loadDataOnCreate() {
        mAdapter = new NotificationV2Adapter();
        mRV.setAdapter(mAdapter);

        // The presenter's constructor also calls setPresenter on this activity, assigning the same
        // instance again.
        mPresenter = new NotificationV2Presenter(this);

        if(mIsMessage){
            NotificationManager.getInstance().setMessageRead();

            if(IGNORE_MSG){
                mPresenter.loadInviteAndApplyData();
                // Moves the refresh layout down 65 dp and pads the list top by 5 dp, leaving room
                // for the invite panel made visible next.
                ViewUtils.setViewMargin(mRefreshLayout, 0, DeviceUtils.dpToPx(65), 0, 0);
                mRV.setPadding(0, DeviceUtils.dpToPx(5), 0, 0);
                this.findViewById(R.id.manage_parent_invite_root).setVisibility(View.VISIBLE);
            }
        }
        else {
            NotificationManager.getInstance().setAllNotificationRead();
        }
        mRefreshLayout.setOnRefreshListener(this);
        // Starts the first load at once instead of waiting for a swipe.
        onRefresh();
    }

    @Override
    public int onCreateBase() {
        return R.layout.notification_v2_layout;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setPresenter(NotificationV2Contract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onInviteAndApplyDataGet(BabyCircleInviteAndApplyBean inviteData) {
        this.mInviteData = inviteData;
        refreshInviteAndApplyData();
    }

    @Override
    public void refreshData(List<NotificationV2Model> data) {
        if(mAdapter != null) {
            // A null or empty list shows the empty layout but leaves the adapter and lastData as
            // they were.
            if (data == null || data.size() < 1) {
                mEmptyLL.setVisibility(View.VISIBLE);
            } else {
                // The adapter is updated whenever a new list arrives, whatever its length.
                if(lastData != data){
                    // The check compares references, so only a different list object reaches the
                    // adapter; the same object passed again is skipped, even if its contents
                    // changed.
                    lastData = data;
                    mAdapter.setData(data);
                    mAdapter.notifyDataSetChanged();
                    mEmptyLL.setVisibility(View.GONE);
                }
            }
        } else {
            mEmptyLL.setVisibility(View.VISIBLE);
        }
        // Runs on every path, so the spinner stops even when nothing was updated.
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.notification_v2_menu, menu);
        mMenu = menu.findItem(R.id.notification_menu);
        if(mIsMessage){
            // Resets the title to the plain label; refreshRecentVisitCount adds the count later.
            clearRecentVisitCount();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.notification_menu){
            clearRecentVisitCount();
            RecentVisitActivity.launchActivity(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void refreshRecentVisitCount(int count) {
        // Only message mode shows a count; for example, a count of 3 gives the recent-view label
        // followed by "(3)".
        if(mIsMessage)
            mMenu.setTitle(Global.getString(R.string.setting_baby_info_recent_view) + "(" + count + ")");
    }

    @Override
    public void refreshInviteAndApplyDataCount() {
        refreshInviteAndApplyData();
    }

    private void refreshInviteAndApplyData(){
        // Nothing is drawn until invite data has arrived.
        if(mInviteData == null)
            return;

        mInviteVH.setData(mInviteData);
    }

    private void clearRecentVisitCount(){
        mMenu.setTitle(Global.getString(R.string.setting_baby_info_recent_view));
    }

    public static void launchActivity(Context c, boolean isMessage){
        // Marks messages and notifications read before starting, whichever mode is requested.
        NotificationManager.getInstance().setMessageRead();
        NotificationManager.getInstance().setNotificationRead();
        NotificationManager.getInstance().setAllNotificationRead();

        Intent intent = new Intent(c, NotificationV2Activity.class);
        intent.putExtra("flag", isMessage);
        c.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // The first argument is false in both modes; the manager reports back through
        // onNotificationV2LoadDone.
        NotificationManager.getInstance().loadData(false, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before loadDataOnCreate created the
        // presenter.
        if(mPresenter!=null)
            mPresenter.destory();
        NotificationManager.getInstance().removeListener(this);
    }

    @Override
    public void onNotificationV2LoadDone() {
        // The presenter reads the list for the current mode and hands it to refreshData.
        mPresenter.loadData(mIsMessage);
    }
}
