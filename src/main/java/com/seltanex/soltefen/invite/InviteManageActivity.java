/*
 * Lists invitations and applications from an InviteAndApplyServerBean in a RecyclerView, switching
 * to an empty view when there are none. The bean reaches the screen as a sticky EventBus event
 * that launchActivity posts and getIntentDataInActivityBase reads and removes at once; when there
 * is no bean the screen fetches one itself. It registers for EventBus in initActivityBaseView and
 * unregisters in onDestroy. While registered, a processed-item event only redraws the rows and a
 * new-baby event fetches the data again. The single in-flight load lives in mLoadSubscription,
 * which is cancelled before each new load and on destroy.
 */
package com.seltanex.soltefen.invite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.baby.events.ProcessInviteOrApplyEvent;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.invite.adapters.InviteManageAdapter;
import com.seltanex.soltefen.invite.beans.CreateFriendNewBabyEvent;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.model.InviteAndApplyServerBean;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InviteManageActivity extends ActivityBase {
    InviteAndApplyServerBean mData;
    @BindView(R.id.invite_manage_activity_rv)
    RecyclerView mRV;
    LinearLayoutManager mLLM;
    InviteManageAdapter mAdapter;
    Baby mMyBaby;
    @BindView(R.id.notification_v2_inviteBtn)
    LinearLayout inviteLayout;
    @BindView(R.id.layoutEmpty)
    LinearLayout mEmptyView;

    // 如果intent里面的cache data为空的话，设置这个tag为true可以连网加载邀请数据。
    boolean reload;
    /**
     * Read from "extra_boolean"; it is sent with the server request and is also required for the
     * invite button to stay visible.
     */
    boolean onlyFriend;
    Subscription mLoadSubscription;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        mData = EventBus.getDefault().getStickyEvent(InviteAndApplyServerBean.class);
        // The sticky bean is removed right after it is read, so a recreated activity (non-null
        // savedInstanceState) finds no bean and must reload; the "tag" extra forces a reload on a
        // first launch.
        reload = getIntent().getBooleanExtra("tag", false) || (mData == null && savedInstanceState != null);
        onlyFriend = getIntent().getBooleanExtra("extra_boolean", false);
        // Removing the event means a later launch cannot pick up this bean again.
        EventBus.getDefault().removeStickyEvent(InviteAndApplyServerBean.class);
    }

    @Override
    protected void initActivityBaseView() {
        setTitle(R.string.more_invitation);

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mLoadSubscription != null) mLoadSubscription.unsubscribe();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProcessInviteOrApplyEvent event) {
        // Only redraws the rows already held; it does not fetch anything.
        if(mAdapter!=null)
            mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CreateFriendNewBabyEvent event) {
        // A new baby can change the list, so the whole data set is fetched again.
        loadData();
    }

    @Override
    protected void loadDataOnCreate() {
        mLLM = new LinearLayoutManager(this);
        mRV.setLayoutManager(mLLM);
        mAdapter = new InviteManageAdapter(getSupportFragmentManager());
        mRV.setAdapter(mAdapter);

        mMyBaby = BabyProvider.getInstance().getMyBaby();

        // The invite button shows only when the user has their own baby and onlyFriend is set;
        // otherwise it is hidden and the list's margins are zeroed so the list fills the space.
        if(mMyBaby==null || !onlyFriend) {
            inviteLayout.setVisibility(View.GONE);
            ViewHelper.setViewMargin(mRV, 0, 0, 0, 0);
        }

        if(reload) {
            loadData();
        } else {
            setData();
        }
    }

    private void loadData(){
        showDataLoadProgressDialog();
        // Cancelling the earlier request stops an older, slower response from overwriting a newer
        // one.
        if (mLoadSubscription != null) mLoadSubscription.unsubscribe();
        // The request runs on the IO scheduler and its result is delivered on the main thread,
        // where the views are updated.
        mLoadSubscription = NormalServerFactory.getInviteAndApplyFromServerByTag(true, onlyFriend)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<InviteAndApplyServerBean>() {
            @Override
            public void onNext(InviteAndApplyServerBean inviteAndApplyServerBean) {
                mData = inviteAndApplyServerBean;
                setData();

                hideProgressDialog();
            }

            // On failure the data already shown is left as it was, and a toast reports the error.
            @Override
            public void onError(Throwable throwable) {
                hideProgressDialog();
                THToast.show(R.string.prompt_loading_failed);
            }
        });
    }

    private void setData(){
        // A null bean and an empty list both show the empty view; the adapter receives mData
        // either way, even when it is null.
        if(mData!=null && mData.mData.size() > 0){
            mEmptyView.setVisibility(View.GONE);
            mRV.setVisibility(View.VISIBLE);
        }else {
            mEmptyView.setVisibility(View.VISIBLE);
            mRV.setVisibility(View.GONE);
        }
        mAdapter.setData(mData);
    }

    @Override
    public int onCreateBase() {
        return R.layout.invite_manage_acitivty;
    }

    @OnClick({R.id.notification_v2_inviteBtn})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.notification_v2_inviteBtn:
                if(mMyBaby != null) {
                    InviteFriendActivity.launchActivity(this, mMyBaby.id);
                    UmengCommitHelper.onEvent(v.getContext(), "circlemanager_invite_click");
                }
                break;
        }
    }

    public static void launchActivity(Context context, InviteAndApplyServerBean bean){
        // Shows the whole list, without the friend-only filter.
        launchActivity(context, bean, false);
    }

    public static void launchActivity(Context context, InviteAndApplyServerBean bean, boolean onlyFriend){
        Intent intent=new Intent(context, InviteManageActivity.class);
        // A non-null bean travels as a sticky event instead of an intent extra; without one, "tag"
        // tells the screen to fetch its own data.
        if(bean!=null) {
            EventBus.getDefault().postSticky(bean);
        }else
            intent.putExtra("tag", true);
        intent.putExtra("extra_boolean", onlyFriend);
        context.startActivity(intent);
    }
}
