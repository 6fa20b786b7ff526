/*
 * Presenter for the baby circle screen: it loads family, fans, paged friends and paged
 * recommendations off the main thread and hands the built beans to the view on the main thread.
 * Friends and recommendations each keep a last-requested page and a next page reported by the
 * server. These counters drop repeated or stale page requests, and a failed request rolls its
 * counter back. The presenter is registered on EventBus from construction until destory, and
 * load-next events drive further paging from the stored next pages.
 */
package com.seltanex.soltefen.views.baby.circle.presenters;

import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.models.RelationshipModel;
import com.seltanex.soltefen.models.RelationshipsAndInvitations;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.model.BabyFriendsServerBean;
import com.seltanex.soltefen.repository.server.model.FriendRecommendServerBean;
import com.seltanex.soltefen.views.baby.circle.beans.BabyCircleFamilyBean;
import com.seltanex.soltefen.views.baby.circle.beans.BabyCircleFansBean;
import com.seltanex.soltefen.views.baby.circle.beans.BabyCircleFriendsBean;
import com.seltanex.soltefen.views.baby.circle.beans.BabyCircleRecommendBean;
import com.seltanex.soltefen.views.baby.circle.contracts.BabyCircleContract;
import com.seltanex.soltefen.views.baby.circle.events.AddFriendEvent;
import com.seltanex.soltefen.views.baby.circle.events.LoadNextFriendEvent;
import com.seltanex.soltefen.views.baby.circle.events.LoadNextRecommendEvent;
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

public class BabyCirclePresenter extends BaseUIHelper<BabyCircleContract.View> implements BabyCircleContract.Presenter {
    /**
     * Next friends page reported by the server; null means no further page is known.
     */
    private Integer mFriendsNextPage;
    private Integer mRecommendNextPage;
    /**
     * Highest friends page requested so far; loads for this page or lower are ignored.
     */
    private int mFriendsPage = 0;
    private int mRecommendPage = 0;
    /**
     * Registers on EventBus right away, so destory must be called to unregister or the bus keeps
     * referencing this presenter.
     */
    public BabyCirclePresenter(BabyCircleContract.View loginView) {
        super(loginView);
        loginView.setPresenter(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void destory() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadFamilyData(long babyId) {
        // The server call and bean construction run on an io thread, and so does the
        // getUI().getActivity() call. Failures are only logged, and the view receives nothing.
        Single.just(babyId)
                .map(new Func1<Long, BabyCircleFamilyBean>() {
                    @Override
                    public BabyCircleFamilyBean call(Long babyId) {
                        RelationshipsAndInvitations model = NormalServerFactory.getAllFamily(babyId);
                        return new BabyCircleFamilyBean(getUI().getActivity(), babyId, model);
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<BabyCircleFamilyBean>() {
                    @Override
                    public void onNext(BabyCircleFamilyBean bean) {
                        getUI().onFamilyDataGet(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogHelper.e("获取家人失败:"+e);
                    }
                });
    }

    @Override
    public void loadFansData(long babyId) {
        // Same pattern as family loading, built from the follower relationship list.
        Single.just(babyId)
                .map(new Func1<Long, BabyCircleFansBean>() {
                    @Override
                    public BabyCircleFansBean call(Long babyId) {
                        List<RelationshipModel> list = NormalServerFactory.listRelationshipModel("follower", babyId);
                        BabyCircleFansBean bean = new BabyCircleFansBean(getUI().getActivity(), babyId, list);
                        return bean;
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<BabyCircleFansBean>() {
                    @Override
                    public void onNext(BabyCircleFansBean bean) {
                        getUI().onFansDataGet(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogHelper.e("获取粉丝失败:"+e);
                    }
                });
    }

    @Override
    public void loadFriendsData(long babyId, int page) {
        // Drops duplicate or older page requests, e.g. a second request for page 2 once page 2 is
        // already recorded.
        if(page <= mFriendsPage)
            return;

        // The page is recorded before the call so that requests fired in the meantime are
        // rejected; prevPage allows restoring it on failure.
        final int prevPage = mFriendsPage;
        mFriendsPage = page;
        // Page 1 (or 0) sends no since value and asks for 12 items; later pages send the page
        // number as since and ask for 100.
        NormalServerFactory.getFriends(babyId, page < 2 ? null : Long.valueOf(page), (mFriendsPage < 2) ? 12 : 100)
                .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<BabyFriendsServerBean>() {
                    @Override
                    public void onError(Throwable e) {
                        LogHelper.e("获取朋友失败3:"+e);
                        // Rolls back only if no newer page has been recorded since, so a late
                        // failure cannot undo a later request.
                        if(mFriendsPage == page)
                            mFriendsPage = prevPage;
                    }

                    @Override
                    public void onNext(BabyFriendsServerBean serverBean) {
                        // next_since is kept only when the server says more exist and the value
                        // moves forward: from null it must exceed 1, otherwise it must exceed the
                        // stored value. E.g. stored 5 with next_since 5 gives null, which ends
                        // paging.
                        if(serverBean.next && ((mFriendsNextPage == null && serverBean.next_since > 1)
                                || (mFriendsNextPage != null && serverBean.next_since > mFriendsNextPage)))
                            mFriendsNextPage = serverBean.next_since;
                        else
                            mFriendsNextPage = null;
                        BabyCircleFriendsBean bean = new BabyCircleFriendsBean(getUI().getActivity(), babyId, serverBean);
                        // The view learns whether more pages exist from whether a next page is
                        // stored.
                        bean.hasMoreData = (mFriendsNextPage != null);
                        getUI().onFriendsDataGet(bean);
                    }
                });
    }

    @Override
    public void loadRecommendData(long babyId, int page) {
        // Same duplicate and older-page guard as for friends.
        if(page <= mRecommendPage)
            return;

        final int prevPage = mRecommendPage;
        mRecommendPage = page;
        // Unlike friends, the page number is passed unchanged and no page size is sent.
        BabyServerFactory.getBabyFriendRecommends(babyId, page)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<FriendRecommendServerBean>() {
                    @Override
                    public void onError(Throwable e) {
                        LogHelper.e("获取朋友失败4:"+e);
                        if(mRecommendPage == page)
                            mRecommendPage = prevPage;
                    }

                    @Override
                    public void onNext(FriendRecommendServerBean serverBean) {
                        // Same forward-only rule as friends but without a next flag, and the
                        // result is not copied onto the bean.
                        if((mRecommendNextPage == null && serverBean.next_page > 1)
                                || (mRecommendNextPage != null && serverBean.next_page > mRecommendNextPage))
                            mRecommendNextPage = serverBean.next_page;
                        else
                            mRecommendNextPage = null;
                        BabyCircleRecommendBean bean = new BabyCircleRecommendBean(getUI().getActivity(), babyId, serverBean);
                        getUI().onRecommendDataGet(bean);
                    }
                });
    }

    @Override
    public void resetFriendsPage() {
        // Clears both friends counters so that page 1 can be requested again.
        mFriendsPage = 0;
        mFriendsNextPage = null;
    }

    @Override
    public int getNextFriendsPage() {
        // Returns 1 when no next page is stored. Since 1 is never above an already recorded page,
        // the load-next handler then does nothing until resetFriendsPage.
        return mFriendsNextPage == null ? 1 : mFriendsNextPage.intValue();
    }

    @Override
    public int getNextRecommendPage() {
        // Also returns 1 when no next page is known. This class has no reset for recommendations,
        // so after the first page is recorded only a stored next page can trigger more loads.
        return mRecommendNextPage == null ? 1 : mRecommendNextPage.intValue();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoadNextFriendEvent event){
        loadFriendsData(getUI().getBabyId(), getNextFriendsPage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoadNextRecommendEvent event){
        loadRecommendData(getUI().getBabyId(), getNextRecommendPage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddFriendEvent event){
        // Ignores the event when no view is attached.
        if(getUI() != null){
            getUI().refreshFriendState(event.friend_id, event.state);
        }
    }
}
