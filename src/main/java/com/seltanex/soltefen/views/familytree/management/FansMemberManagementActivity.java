/*
 * Shows a list of a user's follows. The data is handed over through a sticky EventBus event
 * instead of intent extras. launchActivity posts a sticky FansMemberManagementEnterBean and then
 * starts the screen. getIntentDataInActivityBase reads the bean, and initActivityBaseView builds
 * the adapter from it or finishes when there is nothing to show. onDestroy drops the sticky event
 * only when the screen is really finishing. The presenter instance constructed in loadDataOnCreate
 * is not stored there; mPresenter is set only through setPresenter.
 */
package com.seltanex.soltefen.views.familytree.management;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.views.familytree.followlist.model.UserFollowServerModel;
import com.seltanex.soltefen.views.familytree.management.adapters.FansMemberManagementAdapter;
import com.seltanex.soltefen.views.familytree.management.contract.FansMemberManagementContract;
import com.seltanex.soltefen.views.familytree.management.presenters.FansMemberManagementPresenter;

import org.greenrobot.eventbus.EventBus;

public class FansMemberManagementActivity extends ActivityBase implements FansMemberManagementContract.View {

    /**
     * Used as the sticky event type; EventBus keeps only the latest sticky event per class, so a
     * new launch replaces earlier data.
     */
    public static class FansMemberManagementEnterBean {
        public UserFollowServerModel data;
        public FansMemberManagementEnterBean(UserFollowServerModel data) {
            this.data = data;
        }
    }

    @BindView(R.id.fans_member_management_rv)
    RecyclerView mRV;

    FansMemberManagementAdapter mAdapter;
    FansMemberManagementPresenter mPresenter;

    UserFollowServerModel mData;
    FansMemberManagementEnterBean bean;

    @Override
    protected void getIntentDataInActivityBase(Bundle bundle) {
        // The sticky event is read, not removed, so the screen recreated after a rotation finds it
        // again; onDestroy removes it once the screen finishes.
        bean = EventBus.getDefault().getStickyEvent(FansMemberManagementEnterBean.class);
        // Null when the screen was started without launchActivity; mData then stays null and
        // initActivityBaseView finishes the screen.
        if(bean != null) {
            mData = bean.data;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing separates a real exit from a configuration change, so a recreated screen can
        // still read the event.
        if (isFinishing() && bean != null) {
            EventBus.getDefault().removeStickyEvent(bean);
        }
    }

    @Override
    protected void initActivityBaseView() {
        // Finishes at once when there are no follows, so the adapter never receives null or empty
        // data.
        if(mData == null || mData.user_follows == null || mData.user_follows.isEmpty()) {
            finish();
            return;
        }

        mRV.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FansMemberManagementAdapter(mData);
        mRV.setAdapter(mAdapter);
    }

    @Override
    protected void loadDataOnCreate() {
        // Only constructs the presenter; any link back to this view goes through setPresenter.
        new FansMemberManagementPresenter(this);
    }

    @Override
    public void setPresenter(FansMemberManagementPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void loadData() {

    }

    @Override
    public int onCreateBase() {
        return R.layout.fans_member_management_activity;
    }

    public static void launchActivity(Context context, UserFollowServerModel data) {
        // Silently does nothing without a context or data, so no stale sticky event is posted.
        if(context == null || data == null) return;
        Intent intent = new Intent(context, FansMemberManagementActivity.class);
        // Posted before startActivity so the event already exists when the new screen reads it.
        EventBus.getDefault().postSticky(new FansMemberManagementEnterBean(data));
        context.startActivity(intent);
    }
}
