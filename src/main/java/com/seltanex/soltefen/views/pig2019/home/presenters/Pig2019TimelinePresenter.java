/*
 * Loads the first tab's timeline feed and pushes it into the view's adapter, keeping the latest
 * feed in a static field shared by all instances and a JSON copy in a key-value store. preLoadData
 * fills the static feed early on a background thread and syncs members' newest moments; the first
 * loadData shows the static or stored feed, later ones go straight to the server. Each server
 * answer replaces the static feed, refreshes member caches, rebuilds the list, checks AI photo
 * recommendations and is stored again. EventBus events trigger redraws or reloads, so destory must
 * follow construction to unregister.
 */
package com.seltanex.soltefen.views.pig2019.home.presenters;

import android.text.TextUtils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.event.IMNotifyToRefreshInviteStateEvent;
import com.seltanex.soltefen.models.event.MomentDBEvent;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.home.MainHome.event.RefreshTimelinCardEvent;
import com.seltanex.soltefen.views.home.MainHome.event.UploadTaskFinishEvent;
import com.seltanex.soltefen.views.pig2019.beans.Pig2019ServerTimeline;
import com.seltanex.soltefen.views.pig2019.events.PigTab1ScrollToTopEvent;
import com.seltanex.soltefen.views.pig2019.home.adapters.Pig2019TimelineAdapter;
import com.seltanex.soltefen.views.pig2019.home.contract.Pig2019Tab1Contract;
import com.seltanex.soltefen.views.pig2019.widgets.MemberNewestMomentHelper;
import com.seltanex.soltefen.views.pig2019.widgets.Pig2019AIHelper;
import com.seltanex.soltefen.views.pig2019.widgets.Pig2019InviteMsgHelper;
import com.belvitro.db.entities.THAIEntity;
import com.soltefen.thcommon.SoltefenKVProvider;
import com.soltefen.thcommon.sharepreference.BaseSolteFenKV;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.thread.ThreadHelper;
import com.soltefen.thcommon.util.NetworkUtils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class Pig2019TimelinePresenter extends BaseUIHelper<Pig2019Tab1Contract.View> {

    /**
     * Static and volatile so a feed fetched by preLoadData on a background thread is visible to
     * the main thread and to later presenter instances; it lives until destory runs with no
     * signed-in user.
     */
    private static volatile Pig2019ServerTimeline gFeedOnServer;
    /**
     * Raw stored JSON read by preLoadData; null means the store has not been read yet, which makes
     * loadTimeline read it itself.
     */
    private String gFeedStrCache;
    /**
     * Only the first loadTimeline call may show static or stored data; every later call fetches
     * from the server.
     */
    private boolean isFirstLoad = true;

    public Pig2019TimelinePresenter(Pig2019Tab1Contract.View ui) {
        super(ui);
        // Registration with EventBus here is undone only in destory, so each constructed presenter
        // needs a matching destory call.
        ui.setPresenter(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void destory() {
        if(inviteSub != null)
            inviteSub.onCompleted();
        EventBus.getDefault().unregister(this);
        if(!UserProvider.hasUser()){
            clearFeedLocalCache();
            gFeedOnServer = null;
        }
    }

    /**
     * Returns at once when the static feed already exists; otherwise all work runs on a minor
     * thread, and an IOException anywhere skips the rest, including the member sync.
     */
    public void preLoadData(){
        if (gFeedOnServer != null) {
            return;
        }

        ThreadHelper.runOnMinorThread(() -> {
            try {
                gFeedStrCache = getFeedLocalCache();
                if (TextUtils.isEmpty(gFeedStrCache)) {
                    // A blocking server call that is safe here only because this runs off the main
                    // thread; the result is stored right away.
                    gFeedOnServer = UserServerFactory.getPig2019Timeline();
                    saveServerDataToLocalCache(gFeedOnServer);
                } else {
                    Pig2019ServerTimeline timeline = Global.getDateGson().fromJson(gFeedStrCache, Pig2019ServerTimeline.class);
                    // The lock and null check keep a feed already set by loadDataFromServer from
                    // being replaced by the older stored copy.
                    synchronized (Pig2019TimelinePresenter.class) {
                        if (gFeedOnServer == null) {
                            gFeedOnServer = timeline;
                        }
                    }
                }

                List<String> memberSorts = MemberProvider.getInstance().getServerTimelineSort();
                if (memberSorts != null) {
                    for (String targetId : memberSorts) {
                        // Network is checked per member, so losing the connection mid-loop stops
                        // further server fetches but not the local newest-moment sync below.
                        if (NetworkUtils.isNetAvailable()) {
                            long babyId = MemberProvider.getInstance().getBabyIdByMemberId(targetId);
                            // Top events are fetched only for members with zero local moments, so
                            // members that already have moments are not refetched.
                            if (NMomentFactory.getInstance().getMomentCountByBabyId(babyId) == 0) {
                                NEventsFactory.getInstance().getTopEventsInServer(babyId);
                            }
                        }
                        MemberNewestMomentHelper.getInstance().syncNewestMomentsInDB(targetId);
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    public void loadData(){
        loadTimeline();
    }

    /**
     * On the first call, a static feed is shown with loading off and nothing else happens; without
     * one, the stored JSON is parsed on a computation thread, shown with loading on, and then the
     * server is asked.
     */
    private void loadTimeline(){
        if(!isFirstLoad){
            loadDataFromServer();
            return;
        }
        isFirstLoad = false;

        if (gFeedOnServer != null) {
            rebuildDataToList(gFeedOnServer, false);
            return;
        }

        Single.just(gFeedStrCache)
                .map(feedCache -> {
                    // feedCache is the field's value captured when the Single was built, so a null
                    // here means preLoadData had not read the store yet.
                    if (feedCache == null) {
                        gFeedStrCache = getFeedLocalCache();
                    }
                    if (!TextUtils.isEmpty(gFeedStrCache)) {
                        return Global.getDateGson().fromJson(gFeedStrCache, Pig2019ServerTimeline.class);
                    } else {
                        return null;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Pig2019ServerTimeline>() {
                    @Override
                    public void onError(Throwable e) {
                        // A read or parse failure falls back to the server without showing
                        // anything from the store.
                        loadDataFromServer();
                    }

                    @Override
                    public void onNext(Pig2019ServerTimeline timeline) {
                        // Stored data is shown with the loading state on until the server answer
                        // replaces it.
                        rebuildDataToList(timeline, true);
                        loadDataFromServer();
                    }
                });
    }

    public void loadDataFromServer(){
        // Without network it returns silently, leaving the loading state unchanged.
        if(!NetworkUtils.isNetAvailable())
            return;

        UserServerFactory.getPig2019Timeline(new THDataCallback<Pig2019ServerTimeline>() {
            @Override
            public void dataLoadSuccess(int code, Pig2019ServerTimeline data) {
                if (data == null) {
                    // A null body is handled like a failure, which only turns loading off and
                    // keeps whatever is already shown.
                    dataLoadFail(code, null);
                    return;
                }

                // Uses the same lock that preLoadData checks, so a server copy set here is never
                // overwritten by the stored one.
                synchronized (Pig2019TimelinePresenter.class) {
                    gFeedOnServer = data;
                }

                // Member cache updates run on a computation thread and are not awaited before the
                // list is rebuilt.
                Single.just(data.family_relations)
                        .subscribeOn(Schedulers.computation())
                        .subscribe(new BaseRxSubscriber<List<UserRelation>>() {
                            @Override
                            public void onNext(List<UserRelation> userRelations) {
                                if (userRelations != null) {
                                    for (IMember member : userRelations) {
                                        MemberProvider.getInstance().updateMemberCache(member, "getPig2019Timeline:217");
                                    }
                                }
                            }
                        });
                rebuildDataToList(data, false);

                // Must come after the static feed is assigned above, since loadAIRecommend reads
                // gFeedOnServer.
                loadAIRecommend();

                // IM credentials are copied only when the server says the user is registered and
                // the local user is not yet marked, so an already registered local user keeps its
                // values.
                if (data.current_user != null && data.current_user.im_registered && !UserProvider.getUser().im_registered) {
                    UserProvider.getUser().im_registered = true;
                    UserProvider.getUser().im_username = data.current_user.im_username;
                    UserProvider.getUser().im_password = data.current_user.im_password;
                }

                // Saved last, as JSON of the lite cache wrapper, so the next cold start can show
                // this feed before the server answers.
                saveServerDataToLocalCache(data);
            }

            @Override
            public void dataLoadFail(int code, ServerError error) {
                setLoadingState(false);
            }
        });
    }

    /**
     * Null is ignored; serialization and the write run on a computation thread, so the caller does
     * not wait for it.
     */
    private void saveServerDataToLocalCache(Pig2019ServerTimeline timeline) {
        if (timeline == null) {
            return;
        }

        Single.just(timeline)
                .subscribeOn(Schedulers.computation())
                .subscribe(new BaseRxSubscriber<Pig2019ServerTimeline>() {
                    @Override
                    public void onNext(Pig2019ServerTimeline timeline) {
                        getTab1SP().putString("timeline_json", Global.getDateGson().toJson(new Pig2019ServerTimeline.Pig2019ServerTimelineLite4GsonCache(timeline)));
                    }
                });
    }

    /**
     * Runs on the prime thread and reads the static feed, so it must only be called after
     * gFeedOnServer is set.
     */
    private void loadAIRecommend(){
        ThreadHelper.runOnPrimeThread(() -> {
            if (gFeedOnServer.current_user != null
                    && gFeedOnServer.current_user.moments_count != null
                    && !gFeedOnServer.current_user.moments_count.hasData()) {
                // Set only to true in this class, when the current user's moment count reports no
                // data.
                GlobalData.gIsMyTimelineHasnotData = true;
            }

            if (gFeedOnServer.family_relations != null) {
                for (UserRelation member : gFeedOnServer.family_relations) {
                    Long lastPostTime = member.getLatestUploadedEventsTime();
                    if (lastPostTime != null) {
                        // Only members with a known latest upload time are marked, using that time
                        // as the read point.
                        Pig2019AIHelper.setAIReaded(member.getMId(), lastPostTime);
                    }
                }
            }

            // The request is skipped once the adapter's static string is non-null, which the
            // empty-string branch below guarantees after a too-small result.
            if (Pig2019TimelineAdapter.myAiRecommendStr == null) {
                Pig2019AIHelper.getPhotoRecommendByMemberId(UserProvider.getUserId() + "", new DataCallback<List<THAIEntity>>() {
                    @Override
                    public void dataLoadSuccess(List<THAIEntity> data, Object... args) {
                        if (data != null && !data.isEmpty() && data.size() >= 4) { //至少4张图片才推荐
                            // With 6 photos, the server is told 6 and the tip string is formatted
                            // with 6.
                            UserServerFactory.notifyServerHasNewPhotos(UserProvider.getUserId() + "", data.size());
                            ThreadHelper.runOnUIThread(() -> {
                                if (getUI() != null) {
                                    getUI().setMyAIRecommendStr(Global.getString(R.string.myself_ai_recommend_tips, data.size()));
                                }
                            });
                        } else {
                            // The empty string marks the check as done, so later loads skip the
                            // request, and the view is not updated.
                            Pig2019TimelineAdapter.myAiRecommendStr = "";
                        }
                    }

                    @Override
                    public void dataLoadFail(Object... args) {

                    }
                });
            }
        });
    }

    private String getFeedLocalCache() {
        // Returns null when nothing has been stored.
        return getTab1SP().getString("timeline_json", null);
    }

    private void clearFeedLocalCache() {
        // Clears the whole PIG_TIMELINE_CACHE store, not only the timeline key.
        getTab1SP().edit().clear().apply();
    }

    private BaseSolteFenKV getTab1SP() {
        return SoltefenKVProvider.getInstance().getCustomKV("PIG_TIMELINE_CACHE");
    }

    private void rebuildDataToList(Pig2019ServerTimeline timeline, boolean isFromCache){
        // Skipped when the view or its adapter is gone; isFromCache doubles as the loading flag,
        // so stored data leaves loading on and server data turns it off.
        if(getUI() == null || getUI().getAdapter() == null)
            return;

        getUI().getAdapter().setData(timeline);
        setLoadingState(isFromCache);
    }

    private void setLoadingState(boolean isLoading){
        if(getUI() == null)
            return;

        getUI().setLoadingState(isLoading);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MomentDBEvent event){
        // Only type 1 events whose moment id is a UUID pass this filter.
        if(event.type != 1 || !StringHelper.isUUID(event.momentId))
            return;

        // The subject is created on the first qualifying event and debounced by one second on the
        // main thread, so five events within a second cause one adapter refresh, a second after
        // the last.
        if(deletePS == null) {
            deletePS = PublishSubject.create();
            deletePS.debounce(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<Object>() {
                        @Override
                        public void onNext(Object o) {
                            if (getUI() != null)
                                getUI().getAdapter().notifyDataSetChanged();
                        }
                    });
        }
        deletePS.onNext("");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshTimelinCardEvent event){
        // Redraws the current adapter data without refetching.
        if(getUI() != null)
            getUI().getAdapter().notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadTaskFinishEvent event){
        // Refetches the feed after an upload finishes, but only while the view exists.
        if(getUI() != null)
            loadDataFromServer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IMNotifyToRefreshInviteStateEvent event){
        // The subject is created on the first event. Every event signals it, and an acceptance
        // (type 4) is remembered until the next refresh posts it.
        if(inviteSub == null)
            createInviteSub(event);
        if (event.type == 4)
            inviteAcceptPending = true;
        inviteSub.onNext(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PigTab1ScrollToTopEvent event) {
        if (getUI() != null) {
            getUI().scrollToTop();
        }
    }

    private PublishSubject inviteSub;
    /**
     * Volatile because it is set by the main-thread event handler and read and cleared in the
     * member-refresh callback.
     */
    private volatile boolean inviteAcceptPending;
    private void createInviteSub(final IMNotifyToRefreshInviteStateEvent event) {
        inviteSub = PublishSubject.create();
        // throttleLast emits at most once per 10-second window, so a burst of invite events leads
        // to one member refresh and one reload.
        inviteSub.throttleLast(10, TimeUnit.SECONDS, Schedulers.computation())
                .subscribe(new BaseRxSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        MemberProvider.getInstance().refreshFromServer(getClass().getSimpleName(), new DataCallback() {
                            @Override
                            public void dataLoadSuccess(Object data, Object... args) {
                                if (getUI() != null) {
                                    loadDataFromServer();
                                    // The acceptance event is posted once per pending flag and
                                    // only after a successful refresh while the view exists; a
                                    // failed refresh keeps the flag for the next one.
                                    if (inviteAcceptPending) {
                                        inviteAcceptPending = false;
                                        EventBus.getDefault().post(new Pig2019InviteMsgHelper.OtherAcceptInviteEvent());
                                    }
                                }
                            }

                            @Override
                            public void dataLoadFail(Object... args) {
                            }
                        });
                    }
                });
    }

    /**
     * Created by the first qualifying MomentDBEvent and reused for all later ones.
     */
    private PublishSubject deletePS;
}
