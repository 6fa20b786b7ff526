/*
 * Shows either the message list or the notification list, chosen by the boolean "flag" intent
 * extra. A refresh asks NotificationManager to load, and its completion callback asks the
 * presenter to read the list back. The presenter then calls refreshData, which rebinds the
 * adapter. In message mode the screen also shows an invite-and-apply section fed by the presenter.
 * It also shows a menu item carrying the unread recent-visit count, which opens
 * RecentVisitActivity. The presenter created in loadDataOnCreate is released in onDestroy.
 */
package com.seltanex.soltefen.notification.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.baby.adapters.BabyCircleInviteAndApplyVH;
import com.seltanex.soltefen.baby.beans.BabyCircleInviteAndApplyBean;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.views.notification.NotificationManager;
import com.seltanex.soltefen.notification.adapters.NotificationV2Adapter;
import com.seltanex.soltefen.notification.contracts.NotificationV2Contract;
import com.seltanex.soltefen.notification.presenters.NotificationV2Presenter;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.skin.widget.SkinCompatSwipeRefreshLayout;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;

import java.util.List;

@Deprecated
public class NotificationV2Activity extends ActivityBase implements NotificationV2Contract.View, NotificationManager.NotificationManagerListener, SwipeRefreshLayout.OnRefreshListener {

    public static final boolean IGNORE_MSG = true;

    @BindView(R.id.swipeRefreshLayout)
    SkinCompatSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.layoutEmpty)
    LinearLayout mEmptyLL;
    @BindView(R.id.notification_v2_rv)
    RecyclerView mRV;

    LinearLayoutManager mLLM;
    NotificationV2Adapter mAdapter;
    /**
     * Created only in message mode; stays null in notification mode.
     */
    BabyCircleInviteAndApplyVH mInviteVH;

    NotificationV2Contract.Presenter mPresenter;
    /**
     * Last list bound to the adapter, compared by identity to skip rebinding the same instance.
     */
    List<NotificationV2Model> lastData;
    boolean mIsMessage;
    private BabyCircleInviteAndApplyBean mInviteData;
    private MenuItem mMenu;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // An absent extra means false, so the screen defaults to notification mode.
        mIsMessage = getIntent().getBooleanExtra("flag", false);
    }

    @Override
    protected void initActivityBaseView() {
        mLLM = new LinearLayoutManager(getContext());
        mRV.setLayoutManager(mLLM);

        if(mIsMessage) {
            setTitle(R.string.message);
            mInviteVH = new BabyCircleInviteAndApplyVH(ViewHelper.getRootViewFromActivity(this));
        }
        else
            setTitle(R.string.notification);
    }

    @Override
    protected void loadDataOnCreate() {
        mAdapter = new NotificationV2Adapter();
        mRV.setAdapter(mAdapter);

        // The constructor calls setPresenter, so mPresenter is assigned before the next lines use
        // it.
        new NotificationV2Presenter(this);
        if(mIsMessage) {
            NotificationManager.getInstance().setMessageRead();

            mPresenter.loadInviteAndApplyData();
            ViewHelper.setViewMargin(mRefreshLayout, 0, DeviceUtils.dpToPx(65), 0, 0);
            mRV.setPadding(0, DeviceUtils.dpToPx(5), 0, 0);
            findViewById(R.id.manage_parent_invite_root).setVisibility(android.view.View.VISIBLE);
        }
        else {
            NotificationManager.getInstance().setAllNotificationRead();
        }
        mRefreshLayout.setOnRefreshListener(this);
        // Starts the first load directly; the swipe gesture reuses the same path later.
        onRefresh();
    }

    @Override
    public void setPresenter(NotificationV2Contract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onInviteAndApplyDataGet(BabyCircleInviteAndApplyBean inviteAndApplyBean) {
        mInviteData = inviteAndApplyBean;
        refreshInviteAndApplyData();
    }

    @Override
    public void refreshData(List<NotificationV2Model> list) {
        if(mAdapter != null) {
            // Null or empty input only shows the empty layout; the adapter and lastData keep their
            // previous content.
            if(list == null || list.size()<1) {
                mEmptyLL.setVisibility(android.view.View.VISIBLE);
            }
            else {
                // Rebinds whenever a new list arrives, whatever its length.
                if(lastData != list) {
                    lastData = list;
                    mAdapter.setData(list);
                    mAdapter.notifyDataSetChanged();
                    mEmptyLL.setVisibility(android.view.View.GONE);
                }
            }
        }
        else
            mEmptyLL.setVisibility(android.view.View.VISIBLE);

        // Stops the spinner whichever branch ran, ending both swipe and initial refreshes.
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.notification_v2_menu, menu);
        mMenu = menu.findItem(R.id.notification_menu);
        if(mIsMessage)
            clearRecentVisitCount();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.notification_menu) {
            // Drops the count from the title before opening the recent-visit list.
            clearRecentVisitCount();
            RecentVisitActivity.launchActivity(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void refreshRecentVisitCount(int count) {
        if(mIsMessage) {
            // For example, a count of 3 gives the recent-view label followed by "(3)".
            mMenu.setTitle(Global.getString(R.string.setting_baby_info_recent_view) + "(" + count + ")");
        }
    }

    @Override
    public void refreshInviteAndApplyDataCount() {
        // Re-binds the stored invite data without asking the server again.
        refreshInviteAndApplyData();
    }

    private void refreshInviteAndApplyData() {
        // mInviteData is only set through onInviteAndApplyDataGet, which follows
        // loadInviteAndApplyData, called only in message mode; the check therefore also keeps
        // notification mode away from the null mInviteVH.
        if(mInviteData == null)
            return;

        mInviteVH.setData(mInviteData);
    }

    private void clearRecentVisitCount() {
        mMenu.setTitle(Global.getString(R.string.setting_baby_info_recent_view));
    }

    public static void launchActivity(Context context, boolean isMessage) {
        // Both read states are set whichever mode is launched.
        NotificationManager.getInstance().setMessageRead();
        NotificationManager.getInstance().setAllNotificationRead();
        Intent intent = new Intent(context, NotificationV2Activity.class);
        intent.putExtra("flag", isMessage);
        context.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Loads through the manager with this activity as listener; the list itself reaches the
        // view via onNotificationV2LoadDone and the presenter.
        NotificationManager.getInstance().loadData(false, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mPresenter != null)
            mPresenter.destory();

        // Stops the manager from holding this activity as a listener after destruction.
        NotificationManager.getInstance().removeListener(this);
    }

    @Override
    public void onNotificationV2LoadDone(NotificationManager.NotificationManagerListener listener,
                                         List<com.seltanex.soltefen.repository.server.model.NotificationV2Model> list,
                                         boolean next) {
        // The callback's own list is ignored; the presenter reads the current list for the active
        // mode from the manager instead.
        mPresenter.loadData(mIsMessage);
    }

    @Override
    public int onCreateBase() {
        return R.layout.notification_v2_layout;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
