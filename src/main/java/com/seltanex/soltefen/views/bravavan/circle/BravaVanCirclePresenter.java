/*
 * Loads data for the circle screen and pushes it to the view. The constructor registers with
 * EventBus and hands itself to the view, so destory must be called to unregister it. loadData
 * fetches invites and applies on a computation thread and delivers them on the main thread. It
 * reads the family list synchronously from BabyProvider and sends it only when it has changed.
 * Main-thread EventBus handlers react to all requests being handled, an invite or apply being
 * processed, a baby being deleted, a member being removed and a baby switch by refreshing parts of
 * the view.
 */
package com.seltanex.soltefen.views.bravavan.circle;

import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.events.BabyDeleteEvent;
import com.seltanex.soltefen.events.BabySwitchEvent;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.model.InviteAndApplyServerBean;
import com.seltanex.soltefen.baby.events.ProcessInviteOrApplyEvent;
import com.seltanex.soltefen.views.bravavan.circle.bean.BabyRecommendServerBean;
import com.seltanex.soltefen.views.bravavan.circle.bean.RecommendBean;
import com.seltanex.soltefen.views.bravavan.circle.event.RemoveMemberEvent;
import com.seltanex.soltefen.views.bravavan.circle.event.RequestAllDealEvent;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.ArrayList;
import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Single;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BravaVanCirclePresenter extends BaseUIHelper<BravaVanCircleContract.View> {
    /**
     * Collects recommendations across calls; each result is appended, never replaced.
     */
    RecommendBean bean;
    private List<Baby> buddyList = new ArrayList<>();
    private List<Baby> babyList = new ArrayList<>();
    /**
     * Page cursor for recommendations, advanced while the server reports a higher next_page.
     */
    int lastPage = 0;

    public BravaVanCirclePresenter(BravaVanCircleContract.View ui) {
        super(ui);

        EventBus.getDefault().register(this);
        ui.setPresenter(this);
    }

    public void loadData(){
        // The request call only starts asynchronously, while the family refresh and
        // freshSingleFamily run at once on the calling thread.
        loadInviteAndApplyData();
        loadFamilyAndFansData();

        if (getUI() != null) {
            getUI().freshSingleFamily();
        }
    }

    private void loadInviteAndApplyData() {
        // Without an own baby no request is made, which matches the fragment never starting its
        // spinner in that case.
        if (!BabyProvider.getInstance().hasMyBaby()) {
            return;
        }

        // The try covers exceptions thrown while building or subscribing. Both failure paths send
        // a null bean so the view still stops its spinner.
        try {
            com.seltanex.soltefen.server.factory.NormalServerFactory.getInviteAndApplyFromServerByTag(false, false)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<InviteAndApplyServerBean>() {
                        @Override
                        public void onNext(InviteAndApplyServerBean inviteAndApplyServerBean) {
                            getUI().freshRequest(inviteAndApplyServerBean, false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogHelper.e("获取邀请和申请失败:" + e);
                            getUI().freshRequest(null, false);
                        }
                    });
        } catch (Throwable throwable) {
            LogHelper.e("获取邀请和申请失败:" + throwable);
            getUI().freshRequest(null, false);
        }
    }

    public void loadFamilyAndFansData() {
        List<Baby> allBabiesTmp = new ArrayList<>(BabyProvider.getInstance().getBabies());
        List<Baby> babies = new ArrayList<>(allBabiesTmp);
        // A refresh is sent when the size differs or a provider baby is missing from the stored
        // list: stored [A,B] and provider [A,C] fails containsAll. An empty list always refreshes
        // so the view can drop its family card. A reorder such as [B,A] sends nothing.
        if (babyList.size() != babies.size() || !babyList.containsAll(babies) || babies.size() == 0) {
            babyList.clear();
            babyList.addAll(BabyProvider.getInstance().getBabies());

            ((BravaVanCircleContract.View) getUI()).freshFamily(babyList);
        }
    }

    private void loadBuddyData() {
        List<Baby> allBabiesTemp = new ArrayList<>(BabyProvider.getInstance().getBuddies());
        List<Baby> buddies = new ArrayList<>(allBabiesTemp);
        // Same change check as the family list, but without forcing a refresh on an empty list.
        if (buddyList.size() != buddies.size() || !buddyList.containsAll(buddies)) {
            buddyList.clear();
            buddyList.addAll(BabyProvider.getInstance().getBuddies());

            ((BravaVanCircleContract.View) getUI()).freshBuddy(buddyList);
        }
    }

    private void freshRecommend(List<BabyRecommendServerBean.Item> list) {
        // The bean is created on first use and then appended to. The error path passes null to
        // addAll.
        if (bean == null) {
            bean = new RecommendBean();
        }
        bean.addAll(list);
        getUI().freshRecommend(bean);
    }

    private void loadRecommendData() {
        // Emits a single 0 only to start the chain, so the server call in flatMap runs on the
        // computation thread.
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                subscriber.onNext(0);
                subscriber.onCompleted();
            }
        }).flatMap(new Func1<Integer, Observable<List<BabyRecommendServerBean.Item>>>() {
            @Override
            public Observable<List<BabyRecommendServerBean.Item>> call(Integer integer) {
                return loadRecommendFromServerAsync();
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<List<BabyRecommendServerBean.Item>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        freshRecommend(null);
                    }

                    @Override
                    public void onNext(List<BabyRecommendServerBean.Item> listItems) {
                        super.onNext(listItems);
                        freshRecommend(listItems);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }

    public Observable<List<BabyRecommendServerBean.Item>> loadRecommendFromServerAsync() {
        return NormalServerFactory.getRecommendBabiesAsync(lastPage)
                .flatMap(new Func1<BabyRecommendServerBean, Observable<List<BabyRecommendServerBean.Item>>>() {
                    @Override
                    public Observable<List<BabyRecommendServerBean.Item>> call(BabyRecommendServerBean bean) {
                        // Recursion for paging: from lastPage 0, a reply with next_page 1 emits
                        // its list, sets lastPage to 1 and concatenates a request for page 1. A
                        // reply whose next_page is not above lastPage emits its list and ends the
                        // chain.
                        if (bean != null && bean.next_page > lastPage) {
                            lastPage = bean.next_page;
                            return Observable.just(bean.list)
                                    .concatWith(loadRecommendFromServerAsync());
                        } else {
                            return Observable.just(bean.list);
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RequestAllDealEvent event) {
        // All requests handled, so the view removes the request card.
        getUI().freshRequest(null, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProcessInviteOrApplyEvent event) {
        // Reloads the user's own babies from the server on the io thread and resets the provider.
        // Then, on the main thread, it re-checks the family list against the new provider data.
        Single.just(0)
                .map(integer -> {
                    List<Baby> ownBabies = BabyServerFactory.getBabies();
                    BabyProvider.getInstance().resetBabiesAndBuddiesFromServer(ownBabies, 7);
                    return null;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        loadFamilyAndFansData();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyDeleteEvent event) {
        // When the view shows the empty add-baby layout there are no own babies, so no family
        // reload is sent.
        if (!getUI().showEmptyBabyView()) {
            loadFamilyAndFansData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RemoveMemberEvent event) {
        getUI().freshSingleFamily();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabySwitchEvent event) {
        loadFamilyAndFansData();
    }

    @Override
    public void destory() {
        // Must be paired with the constructor's register call.
        EventBus.getDefault().unregister(this);
    }
}
