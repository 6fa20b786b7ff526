/*
 * Keeps an AlbumBatchActivity's model in step with app-wide EventBus posts. The constructor
 * registers the helper at once. Every handler runs on the main thread, changes the activity's
 * mData and then refreshes through notifyDataChange, the view helper or the adapter.
 * Pull-to-refresh reloads the event on the io scheduler and applies the result back on the main
 * thread. onDestroy clears the activity reference and unregisters, which stops delivery.
 */
package com.seltanex.soltefen.views.album.albumBatch;

import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.events.EventDBEvent;
import com.seltanex.soltefen.events.PullDownToRefreshEvent;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.events.CommentCountChangeEvent;
import com.seltanex.soltefen.views.album.event.NEventDisplayModelChangeEvent;
import com.seltanex.soltefen.views.album.event.RedBagPayDoneEvent;
import com.seltanex.soltefen.views.album.event.UpdateNEventsListEvent;
import com.seltanex.soltefen.events.ChangeTagEvent;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class EventBusHelper {
    public AlbumBatchActivity mActivity;

    public EventBusHelper(AlbumBatchActivity activity) {
        super();
        mActivity = activity;
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentCountChangeEvent event) {
        if (mActivity.mData == null)
            return;
        NEvents mEvents = mActivity.mData.mEvent;
        // Only changes for this event, with isEvent set, apply. The delta is added to the
        // in-memory count, so 3 with a change of -1 gives 2, and nothing is saved here.
        if (mEvents != null && event.isEvent() && mEvents.id.equals(event.id)) {
            mEvents.comments_count += event.change;
            mActivity.mViewHelper.updateUIDetail();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateNEventsListEvent event) {
        String eventId = mActivity.mData.eventId;
        if (eventId != null && eventId.equals(event.eventId)) {
            // A null or empty list for this event closes the activity, because no moments are left
            // to show.
            if (event.list == null || event.list.size() < 1) {
                mActivity.finish();
            } else {
                mActivity.mData.setMoments(event.list);
                mActivity.notifyDataChange();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PullDownToRefreshEvent event) {
        // The event lookup and the moment query run on the io scheduler, and the result is handed
        // to the main thread. A null event leaves the model unchanged.
        Single.just(mActivity.mData.eventId)
                .map(new Func1<String, NEvents>() {
                    @Override
                    public NEvents call(String eventId) {
                        NEvents events = NEventsFactory.getInstance().getEventById(eventId);
                        if (events != null) {
                            Baby baby = BabyProvider.getInstance().getBabyById(events.baby_id);
                            // Root moments are requested only when the event's baby is found and
                            // isBuddy returns true. The list is placed in events.moments before
                            // setEvent receives the event.
                            boolean canShowRoot = baby != null && baby.isBuddy();
                            List<NMoment> flatList = NMomentFactory.getInstance().getSubMomentByEventId(events.id, canShowRoot);
                            events.moments = flatList;
                        }

                        return events;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<NEvents>() {
                    @Override
                    public void onNext(NEvents events) {
                        // mActivity is null if onDestroy ran while the load was in flight, and the
                        // result is then dropped.
                        if (events != null && mActivity != null) {
                            mActivity.mData.setEvent(events);
                            mActivity.mViewHelper.mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NEventDisplayModelChangeEvent event) {
        mActivity.notifyDataChange();
    }

    //receive red pack pay success
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RedBagPayDoneEvent event) {
        NEvents mEvents = mActivity.mData.mEvent;
        if (!event.isEvent || mEvents == null)
            return;
        // The red-like count and flag change in memory first. The save then runs on io without
        // being awaited, and the detail UI updates straight away.
        if (mEvents.id.equals(event.id)) {
            mEvents.red_likes_count++;
            mEvents.red_like = true;
            Observable.just(mEvents)
                    .observeOn(Schedulers.io())
                    .map(new Func1<NEvents, Object>() {
                        @Override
                        public Object call(NEvents event) {
                            NEventsFactory.getInstance().saveEventLocal(event);
                            return null;
                        }
                    })
                    .subscribe(new BaseRxSubscriber());
            mActivity.mViewHelper.updateUIDetail();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final EventDBEvent dbEvent) {
        // An event counts as the same day when its months and days both equal the shown event's.
        // Type 0 takes over only the new event id, type 2 replaces the whole event and refreshes,
        // and other types are ignored.
        switch (dbEvent.type) {
            case 0:
                if (dbEvent.events != null &&
                        mActivity.mData.mEvent != null &&
                        mActivity.mData.mEvent.months == dbEvent.events.months &&
                        mActivity.mData.mEvent.days == dbEvent.events.days) {
                    mActivity.mData.eventId = dbEvent.events.id;
                }
                break;
            case 2:
                if (dbEvent.events != null &&
                        mActivity.mData.mEvent != null &&
                        mActivity.mData.mEvent.months == dbEvent.events.months &&
                        mActivity.mData.mEvent.days == dbEvent.events.days) {
                    mActivity.mData.mEvent = dbEvent.events;
                    mActivity.notifyDataChange();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeTagEvent event) {
        if (!event.changedTag || mActivity.mData.mEvent == null || mActivity.mDataHelper == null)
            return;

        // The stack list is dropped before loadDataDirect reloads the current model.
        mActivity.mData.mStackList = null;
        mActivity.mDataHelper.loadDataDirect(mActivity.mData);
    }

    /**
     * Call this when the activity goes away. It stops the helper holding the activity, and no
     * further posts reach the handlers.
     */
    public void onDestroy() {
        mActivity = null;
        EventBus.getDefault().unregister(this);
    }
}
