/*
 * Lists pending invitations and applications. The data comes from one of two places. It can arrive
 * as a sticky InviteAndApplyServerBean posted by launchActivity, which is consumed and removed on
 * creation. Otherwise a server load runs, when no bean was given or when the screen is restored
 * without one. loadData fetches on a computation thread and delivers to setData on the main
 * thread. setData switches between the empty view and the list and hands the bean to
 * InviteManageAdapter. EventBus events redraw the adapter or trigger a reload; registration starts
 * in initActivityBaseView and ends in onDestroy along with any pending load.
 */
package com.seltanex.soltefen.views.invite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.model.InviteAndApplyServerBean;
import com.seltanex.soltefen.baby.events.ProcessInviteOrApplyEvent;
import com.seltanex.soltefen.views.invite.adapters.InviteManageAdapter;
import com.seltanex.soltefen.views.invite.beans.CreateFriendNewBabyEvent;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.util.ViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InviteManageActivity extends ActivityBase {
    @BindView(R.id.layoutEmpty)
    LinearLayout mEmptyView;
    @BindView(R.id.notification_v2_inviteBtn)
    LinearLayout inviteLayout;

    @BindView(R.id.invite_manage_activity_rv)
    RecyclerView mRV;

    /**
     * True when the list must come from the server rather than from the sticky bean.
     */
    boolean reload;

    InviteAndApplyServerBean mData;
    LinearLayoutManager mLLM;
    InviteManageAdapter mAdapter;
    /**
     * Read from "extra_boolean". It is passed to the server request and, together with the user's
     * own baby, decides whether the invite button stays visible.
     */
    boolean onlyFriend;
    Baby mMyBaby;
    Subscription mLoadSubscription;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        mData = EventBus.getDefault().getStickyEvent(InviteAndApplyServerBean.class);
        // Reloads when the launcher asked for it via "tag", or when the activity is restored from
        // saved state and no sticky bean is waiting.
        reload = getIntent().getBooleanExtra("tag", false) || (mData == null && savedInstanceState != null);
        onlyFriend = getIntent().getBooleanExtra("extra_boolean", false);
        // Removing the sticky bean stops a later launch from picking up this stale data.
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
        // Redraws the adapter over the data it already holds; nothing is fetched.
        if(mAdapter!=null){
            mAdapter.notifyDataSetChanged();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CreateFriendNewBabyEvent event) {
        // A newly created friend baby changes the list, so it is fetched again from the server.
        loadData();
    }

    @Override
    protected void loadDataOnCreate() {
        mLLM = new LinearLayoutManager(this);
        mRV.setLayoutManager(mLLM);

        mAdapter = new InviteManageAdapter(getSupportFragmentManager());
        mRV.setAdapter(mAdapter);

        mMyBaby = BabyProvider.getInstance().getMyBaby();

        // The invite button is kept only when the user has their own baby and onlyFriend is set.
        // Otherwise it is hidden and the list's margins are zeroed.
        if(mMyBaby==null || !onlyFriend){
            inviteLayout.setVisibility(View.GONE);
            ViewUtils.setViewMargin(mRV, 0, 0, 0, 0);
        }

        if(reload)
            loadData();
        else
            setData();
    }

    private void loadData(){
        showDataLoadProgressDialog();
        // Cancels any earlier load so that only the newest response reaches setData.
        if (mLoadSubscription != null) mLoadSubscription.unsubscribe();
        mLoadSubscription = NormalServerFactory.getInviteAndApplyFromServerByTag(true, onlyFriend).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<InviteAndApplyServerBean>() {
                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        THToast.show(R.string.prompt_loading_failed);
                    }

                    @Override
                    public void onNext(InviteAndApplyServerBean serverBean) {
                        mData = serverBean;
                        setData();
                        hideProgressDialog();
                    }
                });
    }

    private void setData(){
        // A null bean or an empty list shows the empty view. The adapter still receives the bean,
        // null included.
        if(mData == null || mData.mData.size() <= 0){
            mEmptyView.setVisibility(View.VISIBLE);
            mRV.setVisibility(View.GONE);
        }else{
            mEmptyView.setVisibility(View.GONE);
            mRV.setVisibility(View.VISIBLE);
        }

        mAdapter.setData(mData);
    }

    @OnClick({R.id.notification_v2_inviteBtn})
    void onClick(View v){
        if(v.getId()==R.id.notification_v2_inviteBtn){
            if(mMyBaby!=null)
                InviteFriendActivity.launchActivity(this, mMyBaby.id);
        }
    }

    public static void launchActivity(Context context, InviteAndApplyServerBean serverData){
        launchActivity(context, serverData, false);
    }
    /**
     * A non-null bean travels as a sticky event rather than an intent extra. A null bean sets
     * "tag" so that the new screen loads from the server.
     */
    public static void launchActivity(Context context, InviteAndApplyServerBean serverData, boolean only){
        Intent intent = new Intent(context, InviteManageActivity.class);
        if(serverData != null)
            EventBus.getDefault().postSticky(serverData);
        else {
            intent.putExtra("tag", true);
        }
        intent.putExtra("extra_boolean", only);
        context.startActivity(intent);
    }

    @Override
    public int onCreateBase() {
        return R.layout.invite_manage_acitivty;
    }
}
