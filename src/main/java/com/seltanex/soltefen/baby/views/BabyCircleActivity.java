/*
 * Screen that shows a baby's family, fans, friends and recommendations in one RecyclerView
 * adapter. It resolves the baby from the "id" extra and then creates a BabyCirclePresenter, which
 * hands itself back through setPresenter. It then requests the first data sets and refreshes the
 * matching section when an edit screen returns a result. Presenter callbacks feed the adapter:
 * family and fans replace their section, while friends and recommendations are added.
 */
package com.seltanex.soltefen.baby.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.LogForServer;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.baby.adapters.BabyCircleAdapter;
import com.seltanex.soltefen.baby.beans.BabyCircleFamilyBean;
import com.seltanex.soltefen.baby.beans.BabyCircleFansBean;
import com.seltanex.soltefen.baby.beans.BabyCircleFriendsBean;
import com.seltanex.soltefen.baby.beans.BabyCircleRecommendBean;
import com.seltanex.soltefen.baby.contracts.BabyCircleContract;
import com.seltanex.soltefen.baby.presenters.BabyCirclePresenter;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.sns.SNSBaseActivity;
import com.seltanex.soltefen.views.InviteSucceedActivity;

public class BabyCircleActivity extends SNSBaseActivity implements BabyCircleContract.View {

    @BindView(R.id.manage_parent_rv)
    RecyclerView mRV;

    LinearLayoutManager mLLM;
    BabyCircleAdapter mAdapter;
    Baby mBaby;

    BabyCircleContract.Presenter mPresenter;

    /**
     * Matched against requestCode in onActivityResult to decide which sections to reload.
     */
    public static final int EDIT_PARENTS_ACTIVITY_RESULT_CODE = 7;
    public static final int EDIT_FANS_ACTIVITY_RESULT_CODE = 8;
    public static final int EDIT_FRIENDS_ACTIVITY_RESULT_CODE = 9;

    /**
     * The "from" extra is forwarded only to the statistics event recorded when data first loads.
     */
    public static void launchActivity(Context context, long baby_id, String from) {
        Intent it = new Intent(context, BabyCircleActivity.class);
        it.putExtra("id", baby_id);
        it.putExtra("from", from);

        context.startActivity(it);
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle bundle) {
        // A missing extra yields -1, and that case falls back to the user's own baby below and is
        // logged for the server.
        long babyId = getIntent().getLongExtra("id", -1);
        mBaby = BabyProvider.getInstance().getBabyById(babyId);

        if(-1 == babyId) {
            mBaby = BabyProvider.getInstance().getMyBaby();
            LogForServer.e("朋友的申请传入baby为空", "bID:"+babyId);
        }
    }

    @Override
    protected void initActivityBaseView() {
        if(mBaby != null) {
            setTitle(Global.getString(R.string.familyAndFriends, mBaby.getDisplayName()));

            // The result is not stored; mPresenter is set through setPresenter, which the
            // presenter constructor calls.
            new BabyCirclePresenter(this);
        }
        else {
            // Without a baby the screen closes, since every load needs the baby's id.
            finish();
        }
    }

    @Override
    protected void loadDataOnCreate() {
        mLLM = new LinearLayoutManager(this);
        mRV.setLayoutManager(mLLM);

        mAdapter = new BabyCircleAdapter(this, mBaby);
        mRV.setAdapter(mAdapter);

        // The adapter is installed first, so the list exists even when no presenter was created.
        if(mPresenter == null)
            return;

        mPresenter.loadFamilyData(mBaby.getId());
        mPresenter.loadFansData(mBaby.getId());
        // Right after construction no cursor is held, so this requests friends page 1.
        mPresenter.loadFriendsData(mBaby.getId(), mPresenter.getNextFriendsPage());

        THStatisticsUtils.recordEvent(mBaby.getId(), "family_manage_page", "source", getIntent().getStringExtra("from"));
    }

    @Override
    public int onCreateBase() {
        return R.layout.manage_parent_activity;
    }

    @Override
    @Deprecated
    public void refreshInviteAndApplyDataCount() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // On success this opens the invite confirmation with the returned name extras and
            // reloads family.
            case 1:
                if(resultCode == RESULT_OK) {
                    InviteSucceedActivity.launchActivity(this, data.getStringExtra("key_name"), data.getStringExtra("who"));
                    mPresenter.loadFamilyData(mBaby.id);
                }
                break;
            case EDIT_PARENTS_ACTIVITY_RESULT_CODE:
                if(resultCode == RESULT_OK && data != null) {
                    mPresenter.loadFamilyData(mBaby.id);
                    // A "json" extra in the result means fans changed as well, so both sections
                    // are reloaded.
                    if(data.hasExtra("json"))
                        mPresenter.loadFansData(mBaby.id);
                }
                break;
            case EDIT_FANS_ACTIVITY_RESULT_CODE:
                if(resultCode == RESULT_OK && data != null) {
                    mPresenter.loadFansData(mBaby.id);
                    if(data.hasExtra("json"))
                        mPresenter.loadFamilyData(mBaby.id);
                }
                break;
            case EDIT_FRIENDS_ACTIVITY_RESULT_CODE:
                if(resultCode == RESULT_OK) {
                    // Null is passed to the adapter before paging is reset. After the reset,
                    // getNextFriendsPage returns 1, which passes the presenter's guard, so the
                    // first friends page is fetched again.
                    mAdapter.addFriendsData(null);
                    mPresenter.resetFriendsPage();
                    mPresenter.loadFriendsData(mBaby.id, mPresenter.getNextFriendsPage());
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // This unregisters the presenter from EventBus; without it the presenter keeps receiving
        // events after the screen is gone.
        if(mPresenter != null)
            mPresenter.destory();
    }

    @Override
    public void setPresenter(BabyCircleContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public SNSBaseActivity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public long getBabyId() {
        // Returns -1 when no baby is set; the presenter's load-next handlers pass this id on as
        // is.
        return mBaby != null ? mBaby.getId() : -1;
    }

    @Override
    public void onFamilyDataGet(BabyCircleFamilyBean b) {
        mAdapter.setFamilyData(b);
    }

    @Override
    public void onFansDataGet(BabyCircleFansBean b) {
        mAdapter.setFansData(b);
    }

    @Override
    public void onFriendsDataGet(BabyCircleFriendsBean b) {
        mAdapter.addFriendsData(b);
    }

    @Override
    public void onRecommendDataGet(BabyCircleRecommendBean b) {
        mAdapter.addRecommendData(b);
    }

    @Override
    public void refreshFriendState(long friendsId, String s) {
        mAdapter.refreshFriendState(friendsId, s);
    }
}
