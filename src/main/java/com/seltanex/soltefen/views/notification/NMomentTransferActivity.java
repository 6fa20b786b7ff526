/*
 * A short-lived screen with a fade transition that turns an intent naming an event or a moment tag
 * into the matching screen. It shows a non-cancelable wait dialog, loads data off the main thread,
 * launches an album, diary, feed or photo screen, then finishes. A non-empty event_id goes to
 * handleEventIntent; any other intent goes to handleTagIntent. A ten-second timer runs alongside:
 * load callbacks cancel it through closeTimeoutAndFinish, the timer cancels the load through
 * unsubscribeLoad, and onDestroy unsubscribes both.
 */
package com.seltanex.soltefen.views.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.model.PlaceholderModel;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.base.activity.BoundActivity;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.MomentManager;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.views.album.big.NAlbumBigPhotoActivity;
import com.seltanex.soltefen.views.album.feed.FeedAlbumSocialActivity;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumSocialActivity;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumEventHolder;
import com.seltanex.soltefen.views.diary.DiaryActivity;
import com.seltanex.soltefen.views.familytree.model.FamilyFeedsServerBean;
import com.soltefen.th_base.thread.ThreadHelper;

import app.support.SimpleSubscriber;

import app.dialog.PersistentContentDialogFragment;
import app.dialog.ToastUtils;

import app.db2.NotificationRepository;

import app.babies.FamilyMemberCache;

import app.moment3.MomentNavigation;

import feed.album.FeedGroup;

import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithDiary;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithAlbum;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithEventBase;

import analytics.EventTracker;

import network.NetworkUtils;

import collection.CollectionUtils2;

import schedulers.ThreadPools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class NMomentTransferActivity extends BoundActivity {

    /**
     * The current load, cancelled by the timeout or by onDestroy.
     */
    public Subscription loadSubscription;
    /**
     * Created lazily on the first wait dialog and reused afterwards.
     */
    public PersistentContentDialogFragment progressDialog;
    /**
     * The pending ten-second timeout, which every load outcome cancels.
     */
    public Subscription timeoutSubscription;

    public static final Log log = LogFactory.getLog(NMomentTransferActivity.class);
    //忽略权限
    public boolean ignorePermission = false;
    /**
     * Read only inside load callbacks, which are delivered later on the main thread. Assigning it
     * at the end of onCreate still reaches them.
     */
    public String title;

    @Override
    public PendingTransitionStyle getPendingTransitionStyle() {
        return PendingTransitionStyle.AnimFade;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        doNothing();
        setStatusBarLightMode();
        if (getIntent() != null){
            // Only the string extra "true", in any letter case, sets it. loadEvents then records
            // the event id in AppState.lastTag.
            ignorePermission = "true".equalsIgnoreCase(getIntent().getStringExtra("ignore_permission"));
            // A missing or empty event_id sends the intent down the tag path, even when no tag is
            // present.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("event_id")))
                handleEventIntent(this, getIntent(), getIntent().getBooleanExtra("is_user_feed", false));
            else
                handleTagIntent(this, getIntent());
            // The timer starts only after a load has been started.
            startTimeout();
        }else {
            EventTracker.trackFailureEvent("DataLoadFail", "DLF1");
            ToastUtils.showToastRes(R.string.loading_fail);
            finish();
        }

        title = getIntent().getStringExtra("title");
    }

    /**
     * Takes one of two paths. A user-feed intent without a tag fetches the event's feed list and
     * opens the feed album. Any other case loads a single event and opens a diary or album screen.
     */
    public final void handleEventIntent(final Context context, final Intent intent, boolean isUserFeed){
        showWaitingUncancelDialog();
        if (isUserFeed && TextUtils.isEmpty(intent.getStringExtra("tag"))){
            final String eventId = getIntent().getStringExtra("event_id");
            if (TextUtils.isEmpty(eventId)){
                ToastUtils.showToastRes(R.string.event_not_active_toast);
                closeTimeoutAndFinish();
                return;
            }
            final String sourceId = intent.getStringExtra("source_id");
            // Both the fetch and the local lookups inside onNext are split across threads. The
            // fetch runs on the other scheduler, while the list building below runs on the main
            // thread.
            loadSubscription = NEventsFactory.getInstance().fetchEventObservable(eventId)
                    .subscribeOn(ThreadPools.otherScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<FamilyFeedsServerBean>(){
                        @Override
                        public void onNext(FamilyFeedsServerBean userFeedServerBean) {
                            List<TimelineItemWithAlbum> timedItemList = new ArrayList<>();

                            // Each bean is initialised and, when stored notifications exist for
                            // its id, gets the first one attached.
                            for (FamilyFeedsServerBean.FamilyFeedsBean bean : userFeedServerBean.list) {
                                bean.init(false);

                                List<NotificationV2Model> list = NotificationRepository
                                        .getInstance()
                                        .findByEventId(bean.id);
                                if (list != null && !list.isEmpty()) {
                                    bean.model = list.get(0);
                                }

                                timedItemList.add(new TimelineItemWithAlbum(bean));
                            }

                            // Items with an empty layout_detail are collected first and removed
                            // afterwards. Removing them inside the loop would modify the list it
                            // is iterating.
                            List<TimelineItemWithEventBase> temp = new ArrayList<>();
                            for (TimelineItemWithEventBase timedItem : timedItemList) {
                                if (CollectionUtils2.isEmpty(((NEvents) timedItem.getData()).layout_detail)) {
                                    temp.add(timedItem);
                                }
                            }
                            timedItemList.removeAll(temp);
                            // With no location moments and no item left, the feed screen gets a
                            // null group. For example, a count of 0 and three beans that all have
                            // an empty layout_detail leads here.
                            if (userFeedServerBean.location_moments_count == 0 && CollectionUtils2.isEmpty(timedItemList)) {
                                FeedAlbumSocialActivity.launch(context, null);
                            }
                            else {
                                FeedGroup group = new FeedGroup(
                                        title,
                                        eventId,
                                        sourceId,
                                        userFeedServerBean.map_cover,
                                        userFeedServerBean.picture_url,
                                        userFeedServerBean.location_moments_count,
                                        timedItemList
                                );
                                FeedAlbumSocialActivity.launch(context, group);
                            }
                            // Hiding the dialog and cancelling the timer before finishing keeps
                            // the timeout from firing a second toast.
                            hideProgressDialog();
                            closeTimeoutAndFinish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            ToastUtils.showToastRes(R.string.dataLoadError1);
                            hideProgressDialog();
                            closeTimeoutAndFinish();
                        }
                    });
        }else {
            // The map step runs after subscribeOn, so loadEvents and its local save happen on the
            // other scheduler.
            loadSubscription = Single.just(intent.getStringExtra("event_id"))
                    .subscribeOn(ThreadPools.otherScheduler())
                    .map(s -> loadEvents(isUserFeed, s))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<NEvents>() {
                        @Override
                        public void onNext(NEvents nEvents) {
                            hideProgressDialog();
                            // Network state is checked only after the load has returned. Without a
                            // network the result is dropped with a toast.
                            if (!NetworkUtils.isNetworkAvailable()) {
                                ToastUtils.showToastRes(R.string.loading_without_network);
                                closeTimeoutAndFinish();
                                return;
                            }
                            // A null or inactive event is reported and nothing is launched.
                            if (nEvents == null || !nEvents.active) {
                                ToastUtils.showToastRes(R.string.event_not_active_toast);
                                closeTimeoutAndFinish();
                                return;
                            }
                            if (nEvents.isDiary()) {
                                if (isUserFeed) {
                                    TimelineItemWithDiary group = new TimelineItemWithDiary(new FamilyFeedsServerBean.FamilyFeedsBean(nEvents));
                                    DiaryActivity.startDiary(context, true, false, group, false);
                                } else {
                                    DiaryActivity.startDiaryWithMomentIds(context, nEvents.id, true);
                                }
                                // The event is posted as sticky so the diary screen just started
                                // can still receive it when it registers later.
                                if (intent.getBooleanExtra("has_comment", false)) {
                                    eventbus.EventBus.getDefault().postSticky(new PlaceholderModel());
                                }
                            } else {
                                if (isUserFeed) {
                                    // An anonymous ArrayList with one item added in its
                                    // initializer. The ids and covers are empty and the location
                                    // count is 0.
                                    FeedAlbumSocialActivity.launch(context, new FeedGroup(title, "", "", "", "", 0, new ArrayList<TimelineItemWithAlbum>(){{
                                        add(new TimelineItemWithAlbum(nEvents));
                                    }}));
                                } else {
                                    // The set_cover extra decides whether the album opens in a
                                    // refreshing state.
                                    boolean needRefresh = intent.getBooleanExtra("set_cover", false);
                                    AlbumEventHolder holder = new AlbumEventHolder(nEvents);
                                    holder.setRefreshing(needRefresh);
                                    AlbumSocialActivity.launch(context, holder);
                                }
                            }

                            closeTimeoutAndFinish();
                        }

                        // Load errors close the screen without a toast on this path.
                        @Override
                        public void onError(Throwable e) {
                            hideProgressDialog();
                            closeTimeoutAndFinish();
                        }
                    });
        }
    }

    /**
     * Loads the moment named by the tag. Text and rich-text moments open as a diary; any other
     * type opens the big-photo viewer. A missing tag is still passed to loadMoment as null.
     */
    public final void handleTagIntent(final Context context, final Intent intent){
        showWaitingUncancelDialog();
        loadSubscription = Single.just(intent.getStringExtra("tag"))
                .subscribeOn(ThreadPools.otherScheduler())
                .map(s -> loadMoment(s))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<NMoment>() {
                    @Override
                    public void onNext(NMoment nMoment) {
                        hideProgressDialog();
                        if (!NetworkUtils.isNetworkAvailable()) {
                            ToastUtils.showToastRes(R.string.loading_without_network);
                            closeTimeoutAndFinish();
                            return;
                        }
                        // A null or inactive moment closes the screen silently, without a toast.
                        if (nMoment == null || !nMoment.active) {
                            closeTimeoutAndFinish();
                            return;
                        }
                        if ("text".equals(nMoment.type) || "rich_text".equals(nMoment.type)) {
                            DiaryActivity.startDiaryWithMomentIds(context, nMoment.event_id, true);
                            if (intent.getBooleanExtra("has_comment", false)) {
                                eventbus.EventBus.getDefault().postSticky(new PlaceholderModel());
                            }
                        } else {
                            List<NMoment> moments = new ArrayList<>();
                            moments.add(nMoment);

                            //是否显示照片下面的编辑按钮
                            boolean needShowEditor = true;
                            // The editor is kept only when the member is known and is either an
                            // admin, or can upload and belongs to our family. For example, a
                            // non-admin who can upload but is not in our family gets no editor.
                            IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(nMoment.baby_id);
                            if (member == null)
                                needShowEditor = false;
                            else {
                                if (!member.isAdmin() && (!member.canUpload() || !member.isOurFamily()))
                                    needShowEditor = false;
                            }
                            // Starts at index 0 of a single-moment list. Captions show only for a
                            // known member who is not view-only.
                            MomentNavigation navigation = new MomentNavigation(0, moments)
                                    .setShowTags(needShowEditor)
                                    .setShowCaption(member != null && !member.isOnlyCanView());
                            NAlbumBigPhotoActivity.launch(context, navigation);
                        }

                        closeTimeoutAndFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        closeTimeoutAndFinish();
                    }
                });
    }

    /**
     * Runs on the loader's thread. The local save is handed to the IO thread without waiting, so
     * the moment reaches the UI without waiting for the save.
     */
    public static NMoment loadMoment(String tag){
        NMoment moment = MomentManager.getInstance().getMomentFromServer(tag);
        ThreadHelper.runOnIO(() -> saveMoment(moment));
        return moment;
    }
    public static void saveMoment(NMoment moment){
        MomentManager.getInstance().saveMomentAsNew(moment, "B11");
    }

    /**
     * When ignorePermission is set, the event id is recorded before fetching. Only non-user-feed
     * events are saved locally, synchronously on the calling worker thread.
     */
    public final NEvents loadEvents(boolean isUserFeed, String eventId){
        if (ignorePermission)
            AppState.lastTag = eventId;
        NEvents e = NEventsFactory.getInstance().fetchEventBody(eventId, isUserFeed);
        if (!isUserFeed)
            NEventsFactory.getInstance().saveEventLocal(e);
        return e;
    }

    @Override
    public void showWaitingUncancelDialog() {
        if (progressDialog == null)
            progressDialog = PersistentContentDialogFragment.newInstance(Global.getStringResource(R.string.progress_dialog_message_please_wait));
        // Reuses the same dialog instance each time.
        progressDialog.showDialog(getSupportFragmentManager());
    }
    @Override
    public void hideProgressDialog() {
        if (progressDialog != null){
            // Any error from dismiss is swallowed so the finishing steps that follow still run.
            try {
                progressDialog.dismiss();
            }catch (Throwable t){}
        }
    }

    /**
     * Called only when the timeout fires. It cancels a load that is still running, so no screen is
     * launched, then finishes.
     */
    public final void unsubscribeLoad(){
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
            loadSubscription = null;
        }
        finish();
    }

    /**
     * Fires once after ten seconds on the main thread, unless closeTimeoutAndFinish cancels it
     * first.
     */
    public final void startTimeout(){
        timeoutSubscription = Observable.timer(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        EventTracker.trackFailureEvent("DataLoadFail", "DLF2");
                        ToastUtils.showToastRes(R.string.loading_fail);
                        onTimeoutFinish(NMomentTransferActivity.this);
                    }
                });
    }
    /**
     * Every load outcome ends here, so the timer cannot fire after results have arrived.
     */
    public void closeTimeoutAndFinish(){
        if (timeoutSubscription != null && !timeoutSubscription.isUnsubscribed()){
            timeoutSubscription.unsubscribe();
            timeoutSubscription = null;
        }
        finish();
    }
    public static void onTimeoutFinish(NMomentTransferActivity activity){
        activity.unsubscribeLoad();
    }

    @Override
    public void onDestroy() {
        // Both subscriptions are released regardless of state, so no callback launches a screen
        // after the activity is destroyed; unsubscribing an already finished subscription has no
        // effect.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        if (timeoutSubscription != null) {
            timeoutSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
