/*
 * Presenter that fills a member's timeline screen. It reads events from the local database, pages
 * newer events from the server, turns them into timeline models off the main thread and passes
 * them to the view. Three subscription fields track the database read, the server paging and the
 * model conversion. Each of these is cancelled when a new one of the same kind starts, and its
 * onCompleted sets the field back to null, so a null field means that job is idle. When loading
 * ends with an empty list for the signed-in user's own member, locally recommended photos grouped
 * by day are shown instead. EventBus events trigger reloads, scrolling, dialogs and navigation,
 * and destory must be called to unregister and stop pending work.
 */
package com.seltanex.soltefen.views.familytree.memberlist;

import android.content.Intent;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.events.EventDBEvent;
import com.seltanex.soltefen.models.event.RecommendUploadEvent;
import com.seltanex.soltefen.events.THSystemDialogEvent;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.model.Photo;
import com.seltanex.soltefen.views.bravavan.beans.BravaVanHomeTipsBean;
import com.seltanex.soltefen.views.bravavan.event.AlbumEventsChangeEvent;
import com.seltanex.soltefen.views.bravavan.home.models.BravaVanMultifunctionBarModel;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithRecommendPhotos;
import com.seltanex.soltefen.views.familytree.events.AccountTurnOverEvent;
import com.seltanex.soltefen.views.familytree.events.MemberDeleteEvent;
import com.seltanex.soltefen.views.familytree.events.MemberUpdateEvent;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineAlbumLocal;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineBaseModel;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineEvent;
import com.seltanex.soltefen.views.home.MainHome.ad.event.ADHomeListGetEvent;
import com.seltanex.soltefen.views.home.MainHome.event.ToBabyCloseDrawerEvent;
import com.seltanex.soltefen.views.home.MainHome.event.ToBabyDateJumpDialog;
import com.seltanex.soltefen.views.home.MainHome.event.ToBabyScrollToEvent;
import com.seltanex.soltefen.views.home.MainHome.event.ToBabySearchActivity;
import com.seltanex.soltefen.views.home.MainHome.event.UploadTaskFinishEvent;
import com.seltanex.soltefen.views.pig2019.widgets.Pig2019AIHelper;
import com.seltanex.soltefen.views.pig2019.widgets.THHintManager;
import com.seltanex.soltefen.views.search.SearchActivity;
import com.seltanex.soltefen.widgets.DateSelectDialog;
import com.seltanex.soltefen.widgets.THSystemDialog;
import com.belvitro.THAI;
import com.belvitro.db.entities.THAIEntity;
import com.soltefen.thcommon.SoltefenKVProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

@Deprecated
public class MemberTimelinePersenter extends BaseUIHelper<MemberTimelineContract.View> {
    /**
     * Handle of the latest database read; set back to null when the read completes.
     */
    private Subscription mLoadFromDBSubscription;
    /**
     * Handle of the server paging job; the paging loop and processEvents both check it for null.
     */
    private Subscription mLoadFromServerSubscription;
    /**
     * Handle of the event-to-model conversion; non-null means conversion is still running (see
     * isProcessDataInDB).
     */
    private Subscription mProcessSubscription;
    /**
     * Debounce subject created lazily by the EventDBEvent handler and completed in destory.
     */
    private PublishSubject mRefreshPS;

    /**
     * Set once local AI recommendations replace an empty list; it suppresses asyncLoadAI's bar and
     * makes destory mark the AI content as read.
     */
    private boolean showAILocalGuideing = false;
    /**
     * Never reassigned in this class, so loadData always takes the quick top-events path first.
     */
    private boolean flashLoad = true;

    /**
     * Registration on EventBus here must be matched by destory, which unregisters.
     */
    public MemberTimelinePersenter(MemberTimelineContract.View ui) {
        super(ui);
        getUI().setPresenter(this);
        EventBus.getDefault().register(this);
    }

    /**
     * A null list means "fetch": the database is shown first and the server is then paged. A given
     * list is only converted, and the loading state is cleared at once because no server work
     * follows.
     */
    public void loadData(long babyId, List<NEvents> list) {
        if(list == null) {
            if (flashLoad) {
                // Shows up to five newest events quickly, before the full database read and server
                // paging replace them.
                initFlashLoadFromDB( babyId);
            }else {
                asyncLoadFromDB(babyId);
            }
            asyncLoadFromServer(babyId);
        }else{
            processEvents(list);
            getUI().setLoadingState(false);
        }
    }

    /**
     * Runs the full database query on the computation scheduler without switching threads
     * afterwards. This is harmless because processEvents moves its own result to the main thread.
     * Any read still pending is cancelled first, so only the latest result reaches the view.
     */
    private void asyncLoadFromDB(long babyId) {
        if(mLoadFromDBSubscription!=null){
            mLoadFromDBSubscription.unsubscribe();
        }
        mLoadFromDBSubscription = Single.just(babyId).map(aLong -> NEventsFactory.getInstance().getAllEventsInDB(aLong))
                .subscribeOn(Schedulers.computation())
                .subscribe(new BaseRxSubscriber<List<NEvents>>(){
                    @Override
                    public void onCompleted() {
                        mLoadFromDBSubscription = null;
                    }

                    @Override
                    public void onNext(List<NEvents> list) {
                        processEvents(list);
                    }
                });
    }

    /**
     * Quick first paint: reads at most five top events and keeps content types 2 and 3, the same
     * filter processEvents uses. An empty result leaves the view untouched rather than showing an
     * empty list. This refresh passes true as its first argument, while the full loads pass false.
     */
    private void initFlashLoadFromDB(long babyId){
        Single.just(babyId).map(new Func1<Long, List<MemberTimelineBaseModel>>() {
            @Override
            public List<MemberTimelineBaseModel> call(Long aLong) {
                List<MemberTimelineBaseModel> models = new ArrayList<>();

                List<NEvents> list = NEventsFactory.getInstance().getTopEventsByBabyId(aLong, 5);
                if (list != null) {
                    for (NEvents events : list) {
                        MemberTimelineEvent event = new MemberTimelineEvent(events);
                        if (event.getContentType() == 3
                                || event.getContentType() == 2)
                            models.add(event);
                    }
                }

                return models;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<List<MemberTimelineBaseModel>>(){

                    @Override
                    public void onNext(List<MemberTimelineBaseModel> list) {
                        if(list != null && !list.isEmpty()) {
                            if(getUI() != null)
                                getUI().refreshData(true, list);
                        }
                    }
                });
    }

    /**
     * Pages events from the server into the database, reloading the list after each page that
     * returns data. It then waits for conversion to finish before clearing the loading state.
     */
    public void asyncLoadFromServer(long babyId) {

        //在这里上报一下第一次上传预览入口数据
        IMember member = MemberProvider.getInstance().getMemberById(String.valueOf(UserProvider.getUserId()));
        if (member != null && babyId == member.getBabyId() && UserProvider.getUser().created_at != null
                && DateHelper.isToday(UserProvider.getUser().created_at.getTime())) {
            // The KV flag defaults to true and is written false right after recording, so the
            // statistic fires at most once per stored flag. It only fires for the user's own
            // member on the day the account was created.
            boolean isFirstMoment = SoltefenKVProvider.getInstance().getAppKVBoolean("upload_self_preview_entrance", true);
            if (isFirstMoment) {
                THStatisticsUtils.recordEvent("upload_self_preview_entrance");
                SoltefenKVProvider.getInstance().putAppKVBoolean("upload_self_preview_entrance", false);
            }
        }

        // Offline: the loading spinner is cleared and only the local database is read.
        if (!NetworkUtils.isNetAvailable()) {
            setListLoadingAndEmptyState(false);
            asyncLoadFromDB(babyId);
            return;
        }

        if(mLoadFromServerSubscription!=null){
            mLoadFromServerSubscription.unsubscribe();
        }
        mLoadFromServerSubscription = Single.just(babyId).map(baby_id -> {
            boolean isFirstLoadEvents = NEventsFactory.getInstance().isFirstLoadEvents(baby_id);
            int time = 5;
            // baby_id is the lambda argument and cannot change inside the loop. With -1 the loop
            // simply sleeps five times, as the post-decrement checks 5, 4, 3, 2, 1 > 0, which is
            // about five seconds.
            while (baby_id == -1 && time-- > 0) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            boolean noData = true;
            boolean active = false;
            try {
                // On the first load for this baby, the top events are fetched before normal paging
                // starts. A successful fetch already triggers a database reload so the list fills
                // early.
                if (isFirstLoadEvents) {
                    active = NEventsFactory.getInstance().getTopEventsInServer(baby_id);
                    if (active) {
                        noData = false;
                        asyncLoadFromDB(baby_id);
                    }
                }
                // keep paging while the server reports more data and the load has not been cancelled
                do {
                    // Each page that reports data triggers another database read, so the list
                    // grows page by page. Any exception ends paging and is only printed.
                    active = NEventsFactory.getInstance().doGetNextPageByRebuildNavBar(baby_id);
                    if (active) {
                        noData = false;
                        asyncLoadFromDB(baby_id);
                    }
                } while(active && mLoadFromServerSubscription != null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // If the server returned nothing, the full database is still read so the list does not
            // keep only the quick top-five items.
            if (flashLoad && noData) {
                asyncLoadFromDB(babyId);
            }

            int maxDelayCount = 10;
            // Waits for the conversion started by the reads above. The post-decrement checks 10
            // down to 0, so there are at most eleven one-second sleeps.
            while(isProcessDataInDB() && maxDelayCount-- >= 0){
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // True when the last page reported no more data. onNext ignores this value.
            return active == false;
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Boolean>(){
                    @Override
                    public void onCompleted() {
                        mLoadFromServerSubscription = null;
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // While conversion is still running, the loading state is not changed
                        // here.
                        if(!isProcessDataInDB()){
                            setListLoadingAndEmptyState(false);
                        }
                    }
                });
    }

    /**
     * Runs whenever loading ends with isLoading false: it fetches the hint, the tips and the AI
     * recommendation bar.
     */
    private void asyncLoadOtherData(long babyId){
        asyncQueryHint();
        asyncLoadTips(babyId);
        asyncLoadAI(babyId);
    }

    private void asyncQueryHint() {
        THHintManager.getInstance().queryServerHint(getUI().getCurrentMemberId());
    }

    /**
     * -1 marks a member without a baby id; no tips are requested for it. Only tips not yet read
     * are shown.
     */
    private void asyncLoadTips(long baby_id){
        if(baby_id!=-1) {
            NEventsFactory.getInstance().getBravavanHomeTipsBean(baby_id)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<BravaVanHomeTipsBean>(){

                        @Override
                        public void onNext(BravaVanHomeTipsBean bean) {
                            if(getUI()!=null && bean!=null && !bean.isReaded()){
                                getUI().getAdapter().showTips(bean);
                            }
                        }
                    });
        }
    }

    /**
     * Central place where loading ends. When the list is empty for the user's own member, it may
     * substitute local recommendations, then it starts the extra loads and updates the spinner.
     */
    private void setListLoadingAndEmptyState(boolean isLoading){
        if(getUI()==null)
            return;

        String currentMemberId = getUI().getCurrentMemberId();
        List data = getUI().getAdapter().getData();

        // The ids are compared as strings, so a null id becomes "null" instead of throwing. An
        // "empty" list includes one holding only the diary-guide event.
        if(!isLoading && (currentMemberId+"").equals(UserProvider.getUserId()+"") && (data == null
                || data.isEmpty()
                || data.size() == 1 && data.get(0) instanceof MemberTimelineEvent && ((MemberTimelineEvent) data.get(0)).getData()!=null && ((MemberTimelineEvent) data.get(0)).getData().isDiaryGuide())) {
            List<THAIEntity> content = THAI.getInstance().recommend(currentMemberId, UserProvider.getUser().getAge(),
                                        UserProvider.getUser().gender, true, UserProvider.getUser().getBirthday()!=null?UserProvider.getUser().getBirthday().getTime():null,
                                                DeviceUtils.getAIScanType());
            List<MemberTimelineBaseModel> models = new ArrayList<>();
            List<String> listCover = new ArrayList<>();
            if(content != null && !content.isEmpty()) {
                // LinkedHashMap keyed by calendar day keeps first-seen order. For example, three
                // photos taken on two days give two timeline items, and the day with two photos
                // holds two covers.
                LinkedHashMap<Long, TimelineItemWithRecommendPhotos> map = new LinkedHashMap<>();
                for (THAIEntity thaiEntity : content) {
                    long dayKey = DateHelper.getYYYYMMDD(thaiEntity.getMediaCreateTime());
                    listCover.add(thaiEntity.getMediaPath());
                    if (map.containsKey(dayKey)) {
                        TimelineItemWithRecommendPhotos timeline = map.get(dayKey);
                        timeline.addCover(thaiEntity.getMediaPath());
                    } else {
                        map.put(dayKey,
                                new TimelineItemWithRecommendPhotos(currentMemberId, thaiEntity.getMediaCreateTime(),
                                        thaiEntity.getMediaPath()));
                    }
                }
                for (TimelineItemWithRecommendPhotos timeline : map.values()) {
                    models.add(new MemberTimelineAlbumLocal(timeline));
                }
            }

            // The flag stays false when there are no recommendations, so asyncLoadAI may still
            // show its bar.
            if(!models.isEmpty()) {
                this.showAILocalGuideing = true;
                if (getUI() != null)
                    getUI().refreshData(false, models);
            }
        }

        // Fetches extra data for the baby id of the current member, looked up again instead of
        // taken from the caller.
        if(!isLoading) {
            asyncLoadOtherData(MemberProvider.getInstance().getBabyIdByMemberId(getUI().getCurrentMemberId()));
        }
        getUI().setLoadingState(isLoading);
    }

    /**
     * Only for the user's own member, and only when the local guide has not already taken over the
     * empty list. Recommended media paths become Photo objects for a multifunction bar. The bar
     * appears only when there are at least four photos, and a load failure is ignored.
     */
    private void asyncLoadAI(long baby_id) {
        IMember member = MemberProvider.getInstance().getMemberByBabyId(baby_id);
        if(member != null && member.isMyself() && !showAILocalGuideing){
            Pig2019AIHelper.getPhotoRecommendByMemberId(MemberProvider.getInstance().getMemberIdByBabyId(baby_id), new DataCallback<List<THAIEntity>>() {
                        @Override
                        public void dataLoadSuccess(List<THAIEntity> data, Object... args) {
                            Single.just(data).map(list -> {
                                        RecommendUploadEvent event = new RecommendUploadEvent(null);
                                        ArrayList<Photo> photos = new ArrayList<>();
                                        for (THAIEntity thaiEntity : list) {
                                            Photo photo = new Photo();
                                            photo.picture = thaiEntity.getMediaPath();
                                            photos.add(photo);
                                        }
                                        event.setData(photos);
                                        return event;
                                    }
                            ).subscribeOn(Schedulers.computation())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseRxSubscriber<RecommendUploadEvent>() {
                                @Override
                                public void onNext(RecommendUploadEvent event) {
                                    if (getUI() != null && getUI().getAdapter() != null && event.getData().size() >= 4) {
                                        getUI().getAdapter().setMultiBar(new BravaVanMultifunctionBarModel(false, getUI().getCurrentMemberId(), event));
                                    }
                                }

                            });
                        }

                        @Override
                        public void dataLoadFail(Object... args) {

                        }
                    });
        }
    }

    /**
     * Converts events to timeline models on the computation scheduler. A conversion still pending
     * is cancelled first, so the view only receives the latest list.
     */
    private void processEvents(List<NEvents> list){
        if(mProcessSubscription !=null){
            mProcessSubscription.unsubscribe();
        }
        mProcessSubscription =Single.just(list).map(nEvents -> {
            List<MemberTimelineBaseModel> models = new ArrayList<>();
            if(nEvents!=null) {
                for (NEvents events : nEvents) {
                    MemberTimelineEvent momentEvent = new MemberTimelineEvent(events);
                    if (momentEvent.getContentType() == 3
                            || momentEvent.getContentType() == 2)
                        models.add(momentEvent);

                    // Clears the global pending album-social update once the list contains the
                    // same event id and that pending event is marked inactive.
                    if (GlobalData.updateEventInAlbumSocial != null && GlobalData.updateEventInAlbumSocial.getData() != null
                            && !((NEvents) GlobalData.updateEventInAlbumSocial.getData()).active && ((NEvents) GlobalData.updateEventInAlbumSocial.getData()).id.equals(events.id)) {
                        GlobalData.updateEventInAlbumSocial = null;
                    }
                }
            }
            return models;
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<List<MemberTimelineBaseModel>>(){

                    // The loading state is ended here only when no server paging job is active,
                    // otherwise the server job ends it.
                    @Override
                    public void onCompleted() {
                        mProcessSubscription = null;
                        if(mLoadFromServerSubscription==null)
                            setListLoadingAndEmptyState(false);
                    }

                    @Override
                    public void onNext(List<MemberTimelineBaseModel> models) {
                        if (getUI() != null)
                            getUI().refreshData(false, models);
                    }
                });
    }

    /**
     * Polled by the server worker thread to wait until conversion is finished.
     */
    private boolean isProcessDataInDB(){
        return mProcessSubscription!=null;
    }

    @Override
    public void destory() {
        if (showAILocalGuideing && getUI() != null)
            Pig2019AIHelper.setAIReaded(MemberProvider.getInstance().getBabyIdByMemberId(getUI().getCurrentMemberId()));
        super.recycle();

        EventBus.getDefault().unregister(this);
        if(mLoadFromDBSubscription!=null){
            mLoadFromDBSubscription.unsubscribe();
        }

        if(mLoadFromServerSubscription!=null){
            mLoadFromServerSubscription.unsubscribe();
        }

        if(mProcessSubscription !=null){
            mProcessSubscription.unsubscribe();
        }

        if(mRefreshPS!=null){
            mRefreshPS.onCompleted();
            mRefreshPS = null;
        }
    }

    /**
     * Database change events for other members are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventDBEvent dbEvent){
        if(dbEvent.events == null)
            return;

        IMember member = MemberProvider.getInstance().getMemberByBabyId(dbEvent.events.baby_id);
        if(getUI() == null || member == null || !member.getMId().equals(getUI().getCurrentMemberId()))
            return;

        // Type 2 updates one adapter item in place. Type 0 rereads the database and the hint.
        // Every other type is debounced for 500 ms into a server reload, so a burst of changes
        // causes one reload.
        switch (dbEvent.type){
            default:
                if(mRefreshPS == null) {
                    mRefreshPS = PublishSubject.create();
                    mRefreshPS.debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                            .subscribe(new BaseRxSubscriber<String>(){

                                @Override
                                public void onNext(String memberId) {
                                    // The debounced member id must still match the current member,
                                    // so a member switch during the window drops the reload.
                                    if(getUI() != null && memberId.equals(getUI().getCurrentMemberId()))
                                        asyncLoadFromServer(member.getBabyId());
                                }
                            });
                }
                if(mRefreshPS!=null)
                    mRefreshPS.onNext(member.getMId());
                break;
            case 2:
                getUI().getAdapter().updateData(dbEvent);
                break;
            case 0:
                asyncLoadFromDB(member.getBabyId());
                asyncQueryHint();
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlbumEventsChangeEvent albumDBEvent){
        // Album changes trigger a full server reload for the current member's baby.
        asyncLoadFromServer(MemberProvider.getInstance().getBabyIdByMemberId(getUI().getCurrentMemberId()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadTaskFinishEvent event){
        // A finished upload triggers the same server reload as an album change.
        asyncLoadFromServer(MemberProvider.getInstance().getBabyIdByMemberId(getUI().getCurrentMemberId()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ADHomeListGetEvent event){
        if (getUI() == null) return;
        // Ads are only added when the event carries a non-empty list.
        if(event.ads!=null && !event.ads.isEmpty()){
            getUI().getAdapter().addAD(event.ads);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToBabySearchActivity event){
        if(getUI() == null)
            return;

        getUI().closeDrawer();

        // The search screen receives the current member's baby id under the extra "id".
        Intent intent = new Intent(getUI().getContext(), SearchActivity.class);
        intent.putExtra("id", MemberProvider.getInstance().getBabyIdByMemberId(getUI().getCurrentMemberId()));
        getUI().getContext().startActivity(intent);
    }

    /**
     * Kept in a field so the click listener can read the selected date and dismiss the dialog.
     */
    DateSelectDialog customTimeDialog;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToBabyDateJumpDialog event){
        customTimeDialog = new DateSelectDialog(getUI().getContext(), R.style.theme_dialog_transparent2, Calendar.getInstance(), v -> {
            Date date = customTimeDialog.getDateSelected();
            IMember member = MemberProvider.getInstance().getMemberById(getUI().getCurrentMemberId());
            // With a birthday, the view scrolls to the age in months and days at the chosen date.
            // Without one, it scrolls to a key of year × 100 + month, with day 0.
            if(member != null && member.getMBirthday() != null){
                int[] monthAndDay = DateHelper.getMD(new Date(member.getMBirthday()), date);
                getUI().scrollToPosition(monthAndDay[0], monthAndDay[1]);
            }else{
                int[] yearMonthDay = DateHelper.getDateByYMDHMS(date.getTime());
                getUI().scrollToPosition(yearMonthDay[0]*100+yearMonthDay[1], 0);
            }
            customTimeDialog.dismiss();
            getUI().closeDrawer();
        }, MemberProvider.getInstance().getBabyIdByMemberId(getUI().getCurrentMemberId()));

        customTimeDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberUpdateEvent event){
        if(event.member == null)
            return;

        getUI().updateMember(event.member);
        getUI().refreshUserInfo();

        // The timeline is reloaded only when the updated member has a baby id.
        if(event.member.getBabyId() != -1){
            loadData(event.member.getBabyId(), null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AccountTurnOverEvent event){
        getUI().refreshUserInfo();
        getUI().refreshAccountState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberDeleteEvent event){
        // Closes the hosting activity when the member on screen is deleted.
        if(getUI().getCurrentMemberId().equals(event.id))
            ((ActivityBase)getUI().getContext()).finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToBabyCloseDrawerEvent event){
        if(getUI() == null)
            return;

        getUI().closeDrawer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToBabyScrollToEvent event){
        // Scrolls to an event by its id if one is given; otherwise it scrolls by month and day and
        // also closes the drawer.
        if(event.eventId!=null){
            getUI().scrollToEvent(event.eventId);
        }else {
            getUI().scrollToPosition(event.month, event.day);
            getUI().closeDrawer();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(THSystemDialogEvent event){
        // Dialogs meant for two other screens are ignored. A dialog is only launched when global
        // dialog data is present.
        if("BabyAndBuddyFragment".equals(event.fromWhere) || "HomeFutureLetterFragment".equals(event.fromWhere))
            return;

        if(GlobalData.gTHSystemDialogBean == null)
            return;

        THSystemDialog.launch(GlobalData.gTHSystemDialogBean, ((ActivityBase)getUI().getContext()).getSupportFragmentManager());
    }
}
