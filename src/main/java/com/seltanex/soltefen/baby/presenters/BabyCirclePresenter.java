/*
 * Presenter for a baby's family-and-friends screen that loads four lists (family, fans, paged
 * friends and paged recommendations) on the Rx io scheduler and delivers each to the view on the
 * main thread as a bean built with the view's activity. The friends and recommendation loaders
 * share one scheme: a counter records the highest page already requested, and a nullable cursor
 * holds the next page reported by the server. Each load compares against the counter and sets it
 * before the request goes out. The presenter also subscribes itself to EventBus, so the view must
 * call destory to unregister it. EventBus events trigger the next friends or recommendation page,
 * or update a single friend's state.
 */
package com.seltanex.soltefen.baby.presenters;

import com.seltanex.soltefen.baby.beans.BabyCircleFamilyBean;
import com.seltanex.soltefen.baby.beans.BabyCircleFansBean;
import com.seltanex.soltefen.baby.beans.BabyCircleFriendsBean;
import com.seltanex.soltefen.baby.beans.BabyCircleRecommendBean;
import com.seltanex.soltefen.baby.contracts.BabyCircleContract;
import com.seltanex.soltefen.baby.events.AddFriendEvent;
import com.seltanex.soltefen.baby.events.LoadNextFriendEvent;
import com.seltanex.soltefen.baby.events.LoadNextRecommendEvent;
import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.models.RelationshipModel;
import com.seltanex.soltefen.models.RelationshipsAndInvitations;
import com.seltanex.soltefen.server.factory.BabyServerFactory;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.model.BabyFriendsServerBean;
import com.seltanex.soltefen.server.model.FriendRecommendServerBean;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BabyCirclePresenter extends BaseUIHelper<BabyCircleContract.View> implements BabyCircleContract.Presenter{

    /**
     * Highest friends page requested so far, where 0 means nothing requested; it is set before the
     * request is sent and restored on failure.
     */
    private int mFriendsPage = 0;
    private int mRecommendPage = 0;

    /**
     * Next friends cursor taken from the last reply; null means either nothing has loaded yet or
     * the server reported no further data.
     */
    private Integer mFriendsNextPage;
    private Integer mRecommendNextPage;

    /**
     * The view receives this presenter through setPresenter, so callers do not need to keep the
     * constructed object; registering with EventBus here is undone only by destory.
     */
    public BabyCirclePresenter(BabyCircleContract.View ui) {
        super(ui);

        ui.setPresenter(this);

        EventBus.getDefault().register(this);
    }

    @Override
    public void destory() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadFamilyData(long baby_id) {
        // The map step runs on the io thread because subscribeOn is applied to the whole chain, so
        // the blocking server call stays off the main thread.
        Single.just(baby_id)
                .map(new Func1<Long, BabyCircleFamilyBean>() {
                    @Override
                    public BabyCircleFamilyBean call(Long baby_id) {
                        RelationshipsAndInvitations r = NormalServerFactory.getAllFamily(baby_id);
                        return new BabyCircleFamilyBean(getUI().getActivity(), baby_id, r);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<BabyCircleFamilyBean>() {
                    @Override
                    public void onNext(BabyCircleFamilyBean b) {
                        getUI().onFamilyDataGet(b);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogHelper.e("获取家人失败:"+e);
                    }
                });
    }

    @Override
    public void loadFansData(long baby_id) {
        Single.just(baby_id)
                .map(new Func1<Long, BabyCircleFansBean>() {
                    @Override
                    public BabyCircleFansBean call(Long baby_id) {
                        List<RelationshipModel> r = NormalServerFactory.listRelationshipModel("follower", baby_id);
                        return new BabyCircleFansBean(getUI().getActivity(), baby_id, r);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<BabyCircleFansBean>() {
                    @Override
                    public void onNext(BabyCircleFansBean b) {
                        getUI().onFansDataGet(b);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogHelper.e("获取粉丝失败:"+e);
                    }
                });
    }

    @Override
    public void loadFriendsData(long baby_id, int nextPage) {
        // Rejects a repeated or older page, so a second trigger for the same page while a request
        // is in flight is dropped.
        if(nextPage <= mFriendsPage)
            return;

        final int prevPage = mFriendsPage;
        // The page is committed before the request is sent, so the guard above already blocks
        // duplicates while the reply is pending.
        mFriendsPage = nextPage;

        // Pages 0 and 1 send no since value and ask for 12 entries; later pages pass the page
        // itself as the since cursor and ask for 100. For example, page 1 sends (null, 12), and a
        // following page 37 sends (37, 100).
        NormalServerFactory.getFriends(baby_id, mFriendsPage < 2 ? null : (long)mFriendsPage, mFriendsPage < 2 ? 12 : 100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<BabyFriendsServerBean>() {
                    @Override
                    public void onNext(BabyFriendsServerBean b) {
                        // A cursor is kept only if the server says more data exists and the cursor
                        // moves forward. With a null cursor and next_since 37 the cursor becomes
                        // 37; a later reply of 37 again is not greater, so the cursor becomes null
                        // and paging stops.
                        if(b.next && ((mFriendsNextPage == null && b.next_since > 1) || (mFriendsNextPage != null&&b.next_since > mFriendsNextPage)))
                            mFriendsNextPage = b.next_since;
                        else
                            mFriendsNextPage = null;
                        BabyCircleFriendsBean fb = new BabyCircleFriendsBean(getUI().getActivity(), baby_id, b);
                        // hasMoreData mirrors the cursor, so the view knows whether to offer
                        // another page.
                        fb.hasMoreData = mFriendsNextPage != null;
                        getUI().onFriendsDataGet(fb);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogHelper.e("获取朋友失败3:"+e);
                        // The page is restored only if no newer request has replaced it in the
                        // meantime, so a late failure cannot undo a later page.
                        if(mFriendsPage == nextPage)
                            mFriendsPage = prevPage;
                    }
                });
    }

    @Override
    public void loadRecommendData(long baby_id, int nextPage) {
        if(nextPage <= mRecommendPage)
            return;

        final int prevPage = mRecommendPage;
        mRecommendPage = nextPage;

        BabyServerFactory.getBabyFriendRecommends(baby_id, mRecommendPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<FriendRecommendServerBean>() {
                    @Override
                    public void onNext(FriendRecommendServerBean b) {
                        // Same forward-only rule as friends, but without a separate next flag: a
                        // next_page of 1 or less, or one not past the current cursor, ends paging.
                        if((mRecommendNextPage == null && b.next_page > 1) || (mRecommendNextPage != null && b.next_page > mRecommendNextPage))
                            mRecommendNextPage = b.next_page;
                        else
                            mRecommendNextPage = null;
                        getUI().onRecommendDataGet(new BabyCircleRecommendBean(getUI().getActivity(), baby_id, b));
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogHelper.e("获取朋友失败4:"+e);
                        if(mRecommendPage == nextPage)
                            mRecommendPage = prevPage;
                    }
                });
    }

    @Override
    public void resetFriendsPage() {
        // Both values must be cleared together: with the page at 0 and the cursor null,
        // getNextFriendsPage returns 1, which passes the guard and refetches the first page.
        mFriendsPage = 0;
        mFriendsNextPage = null;
    }

    @Override
    public int getNextFriendsPage() {
        // Returns 1 when no cursor is held. Once a first page has loaded, mFriendsPage is at least
        // 1, so 1 is rejected by the guard and further load-next events do nothing until
        // resetFriendsPage is called.
        return mFriendsNextPage != null ? mFriendsNextPage : 1;
    }

    @Override
    public int getNextRecommendPage() {
        return mRecommendNextPage != null ? mRecommendNextPage : 1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoadNextFriendEvent event) {
        // The baby id comes from the view at event time, and the page comes from the stored
        // cursor.
        loadFriendsData(getUI().getBabyId(), getNextFriendsPage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoadNextRecommendEvent event) {
        loadRecommendData(getUI().getBabyId(), getNextRecommendPage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddFriendEvent event) {
        // The view is checked here because the event can arrive whenever EventBus posts it.
        if(getUI() != null)
            getUI().refreshFriendState(event.friend_id, event.state);
    }
}
