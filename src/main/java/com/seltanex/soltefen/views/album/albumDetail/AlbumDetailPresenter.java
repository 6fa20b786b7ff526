/*
 * Loads the moments of one album event into the shared display model and tells the view when each
 * source has delivered. loadFromMemory uses moments already held on the event. loadDeep reads the
 * local database on an IO thread, and its subscriber then starts a server load. That load
 * reconciles the server result with the database before it reaches the main thread. The fields
 * loadFromDB and loadFromServer hold the running loads: starting a load unsubscribes the previous
 * one of its kind, a non-empty server result also cancels a pending DB load, and onDestroy
 * unsubscribes both.
 */
package com.seltanex.soltefen.views.album.albumDetail;

import android.text.TextUtils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.EventType;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.repository.db.helper.EventUUIDMappingHelper;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.Single;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AlbumDetailPresenter implements AlbumDetailContract.Presenter {
    public AlbumDetailDisplayModel mData;
    public AlbumDetailContract.View mView;

    public AlbumDetailPresenter(AlbumDetailDisplayModel mData, AlbumDetailContract.View mView) {
        this.mData = mData;
        this.mView = mView;
    }

    @Override
    public void loadFromMemory() {
        // moments takes priority over layout_detail. The model is only set when one of them is
        // non-null, but the view is notified in every case, even with no event at all.
        if (mData.mEvent != null) {
            List<NMoment> list;
            if (mData.mEvent.moments != null) {
                list = mData.mEvent.moments;
            } else {
                list = mData.mEvent.layout_detail;
            }
            if (list != null) {
                mData.setMoments(list);
            }
        }

        mView.loadFromMemory();
    }

    @Override
    public void loadDeep() {
        // Nothing is loaded for growth events or in simple mode. With no event the server is
        // queried directly. Otherwise the DB is read first, and the DB subscriber then starts the
        // server load itself.
        if (mData.mEvent == null || mData.mEvent.growthEvent == null) {
            if (!mData.isSimpleMode) {
                if (mData.mEvent == null) {
                    getDataFromServer(mData);
                } else {
                    // Unsubscribing the previous DB load keeps a slower, older read from
                    // overwriting the model after a newer one; any exception from unsubscribe is
                    // ignored.
                    if (loadFromDB != null) {
                        try {
                            loadFromDB.unsubscribe();
                        } catch (Exception e) {
                        }
                    }
                    // A new subscriber is built for each load because an unsubscribed one no
                    // longer receives items.
                    loadFromDB = createDBSubscriber();
                    Observable.just(mData)
                            .map(new Func1<AlbumDetailDisplayModel, List<NMoment>>() {
                                @Override
                                public List<NMoment> call(AlbumDetailDisplayModel d) {
                                    // subscribeOn(io) makes this database read run off the main
                                    // thread, and the result is delivered on the main thread.
                                    return getDataFromDB(d);
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(loadFromDB);
                }
            }
        }
    }

    private Subscriber createDBSubscriber() {
        return new BaseRxSubscriber<List<NMoment>>() {
            @Override
            public void onNext(List<NMoment> moments) {
                // The current selection is read before setMoments changes the list, so the view
                // can restore it; needUpdateItem is whatever setMoments returns.
                String oldId = null;
                boolean needUpdateItem = false;
                if (mView != null) {
                    oldId = mView.getCurrentSelectId();
                }
                if (moments != null) {
                    needUpdateItem = mData.setMoments(moments);
                }
                // Reached even when moments is null, in which case the view gets needUpdateItem
                // false and the model is untouched.
                mView.loadMomentListFromDB(oldId, needUpdateItem);
                // Starting the server load here cancels any server load already running.
                getDataFromServer(mData);
            }
        };
    }

    private Subscriber createServerSubscriber() {
        // onCompleted and onError are empty, so a failed server load ends without the view being
        // notified; only onNext reaches it.
        return new Subscriber<NEvents>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(NEvents entity) {
                String oldId = null;
                boolean needUpdateItem = false;
                if (mView != null) {
                    oldId = mView.getCurrentSelectId();
                }
                // Only a non-empty moment list replaces the event; a null or empty result still
                // notifies the view, with needUpdateItem false.
                if (entity != null && entity.moments != null && entity.moments.size() > 0) {
                    // Server data supersedes any DB read still in flight, so that read must not
                    // overwrite it afterwards.
                    if (loadFromDB != null) {
                        try {
                            loadFromDB.unsubscribe();
                        } catch (Exception e) {

                        }
                    }
                    // The first event to arrive always forces an item update, whatever setMoments
                    // reports; |= below keeps that true.
                    if (mData.mEvent == null) {
                        needUpdateItem = true;
                    }
                    mData.mEvent = entity;
                    needUpdateItem |= mData.setMoments(entity.moments);
                }
                mView.loadNEventFromServer(oldId, needUpdateItem);
            }
        };
    }

    /**
     * Handles of the current DB and server loads, replaced on every new load and unsubscribed in
     * onDestroy.
     */
    Subscriber loadFromDB;
    Subscriber loadFromServer;

    /**
     * Cancels any running server load, then picks one of two paths; both deliver an NEvents,
     * possibly null, to a fresh server subscriber on the main thread.
     */
    public void getDataFromServer(AlbumDetailDisplayModel d) {
        if (loadFromServer != null) {
            try {
                loadFromServer.unsubscribe();
            } catch (Exception e) {
            }
        }
        loadFromServer = createServerSubscriber();
        // Taken only when there is no event id, there is a moment id, and that id equals
        // GlobalData.gIgnorePermissionDataId; this path skips processServerNEvent, so the database
        // is not reconciled.
        if (TextUtils.isEmpty(d.eventId) && !TextUtils.isEmpty(d.momentId) && d.momentId.equals(GlobalData.gIgnorePermissionDataId)) {
            //只有moment id，需要先拿到moment再组装event
            Single.just(d)
                    .map(new Func1<AlbumDetailDisplayModel, NEvents>() {
                        @Override
                        public NEvents call(AlbumDetailDisplayModel d) {
                            // On the IO thread, a found moment also fills eventId, babyId and
                            // mBaby on the model passed in, which is mData in every call shown
                            // here.
                            NMoment moment = NMomentFactory.getInstance().getMomentFromServer(d.momentId);
                            if (moment != null) {
                                NEvents e = new NEvents();
                                List<NMoment> list = new ArrayList<NMoment>();
                                list.add(moment);
                                e.id = moment.event_id;
                                e.moments = list;
                                e.taken_at_gmt = moment.taken_at_gmt;
                                d.eventId = moment.event_id;
                                d.babyId = moment.getBabyId();
                                d.mBaby = BabyProvider.getInstance().getBabyById(d.babyId);
                                return e;
                            } else {
                                // A missing moment yields null, and the subscriber then notifies
                                // the view without changing the model.
                                return null;
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(loadFromServer);
        } else {
            //从服务器获取
            Observable.just(d)
                    .subscribeOn(Schedulers.io())
                    .map(new Func1<AlbumDetailDisplayModel, String>() {
                        @Override
                        public String call(AlbumDetailDisplayModel d) {
                            String eventId = null;
                            if (d.mEvent != null) {
                                eventId = d.mEvent.id;
                            } else if (!TextUtils.isEmpty(d.eventId)) {
                                eventId = d.eventId;
                            } else if (!TextUtils.isEmpty(d.momentId)) {
                                NMoment moment = NMomentFactory.getInstance().getMomentFromServer(d.momentId);
                                if (moment != null) {
                                    // The fetched moment is also saved locally before its event id
                                    // is used.
                                    NMomentFactory.getInstance().updateMomentFromServer(moment, true);
                                }

                                // With no moment the id is null, so the later
                                // getDataFromServer(String) returns null and processServerNEvent
                                // passes null through.
                                if (moment == null) return null;

                                eventId = moment.event_id;

                                d.eventId = moment.event_id;
                                d.babyId = moment.getBabyId();
                                d.mBaby = BabyProvider.getInstance().getBabyById(d.babyId);
                            }

                            // Growth events resolve to null, so nothing is fetched for them.
                            // Example: mEvent null, eventId empty, momentId set to a moment whose
                            // event_id is E1 gives E1.
                            if (d.mEvent == null || d.mEvent.growthEvent == null) {
                                return eventId;
                            } else {
                                return null;
                            }
                        }
                    })
                    .observeOn(Schedulers.io())
                    .map(new Func1<String, NEvents>() {
                        @Override
                        public NEvents call(String s) {
                            return getDataFromServer(s);
                        }
                    })
                    .map(new Func1<NEvents, NEvents>() {
                        @Override
                        public NEvents call(NEvents e) {
                            return processServerNEvent(e);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(loadFromServer);
        }
    }

    /**
     * Stops both loads so no callback reaches the view after destruction; the view and model
     * references themselves are kept.
     */
    @Override
    public void onDestroy() {
        if (loadFromServer != null) {
            try {
                loadFromServer.unsubscribe();
            } catch (Exception e) {
            }
        }
        if (loadFromDB != null) {
            try {
                loadFromDB.unsubscribe();
            } catch (Exception e) {
            }
        }
    }

    /**
     * A null result passes straight through.
     */
    private NEvents processServerNEvent(NEvents servers) {
        if (servers == null) return null;

        // In onlyShowMoment mode only the moment whose id equals mData.momentId is kept, and null
        // entries stay. Any exception, such as a null moment list, is swallowed and leaves the
        // list as far as it got. This branch returns without touching the database. Example:
        // moments a, b, c with momentId b leaves only b.
        if (mData.onlyShowMoment) {
            try {
                Iterator<NMoment> it = servers.moments.iterator();
                while (it.hasNext()) {
                    NMoment moment = it.next();
                    if (moment != null) {
                        if (!mData.momentId.equals(moment.id)) {
                            it.remove();
                        }
                    }
                }
            } catch (Exception e) {
            }

            return servers;
        }


        // The event belongs to a buddy when its baby is not one of the user's own; the flag is
        // passed to every moment query below.
        boolean isBuddy = !BabyProvider.getInstance().isMyBaby(servers.baby_id);

        // Collects the ids of locally stored remote moments of this event. Example: local a, b, c
        // and server a, c leave b in the set, and b is deleted.
        HashSet<String> hs = new HashSet<String>();
        List<NMoment> moments = NMomentFactory.getInstance().getSubRemoteMomentByEvnetId(servers.id, isBuddy);
        for (NMoment moment : moments) {
            hs.add(moment.id);
        }

        //local moments that the server no longer returns are deleted from the local database
        List<NMoment> servMs = servers.moments;
        if (servMs != null) {
            for (NMoment m : servMs) {
                hs.remove(m.id);
            }
        }

        for (String id : hs) {
            NMomentFactory.getInstance().deleteMoment(id);
        }

        //如果Event下面有未被上传的moment，则eventType应该是EventType.COLLECTION
        if (NMomentFactory.getInstance().hasUnUploadMoment(servers.id)) {
            // Only VIDEO and PICTURE become COLLECTION; other types keep their type, but counts
            // are recalculated whenever unuploaded moments exist.
            if (servers.getEventType() == EventType.VIDEO || servers.getEventType() == EventType.PICTURE) {
                servers.setEventType(EventType.COLLECTION);
            }
            servers.recalculatedNEventsCountModel();
        }

        // The event is saved before its moments are re-read, so the returned list comes from the
        // database after the deletions above and includes locally held moments, not just what the
        // server sent.
        NEventsFactory.getInstance().saveEventLocal(servers);

        //moment列表直接从DB获取
        servers.moments = NMomentFactory.getInstance().getSubMomentByEventId(servers.id, isBuddy);

        return servers;
    }

    /**
     * A local UUID that already has a remote id is converted in storage first, and d.eventId is
     * switched to the remote id. The read then uses that id.
     */
    private List<NMoment> getDataFromDB(AlbumDetailDisplayModel d) {
        if (StringHelper.isUUID(d.eventId)) {
            String remoteId = EventUUIDMappingHelper.getInstance().getRemoteEventId(d.eventId);
            if (!TextUtils.isEmpty(remoteId)) {
                NEventsFactory.getInstance().convertUUIDToServerId(d.eventId, remoteId);
                d.eventId = remoteId;
            }
        }

        //首先都从DB获取
        String eventId = d.eventId;
        boolean isBuddy = d.isBuddy();
        List<NMoment> moments = NMomentFactory.getInstance().getSubMomentByEventId(eventId, isBuddy);
        // For a server id that still maps to a local UUID, moments stored under the UUID are
        // appended, but only when both lists are non-null.
        if (!StringHelper.isUUID(d.eventId)) {
            String uuid = EventUUIDMappingHelper.getInstance().getLocalEventId(d.eventId);
            if (uuid != null) {
                List<NMoment> moments2 = NMomentFactory.getInstance().getSubMomentByEventId(uuid, isBuddy);
                if (moments != null && moments2 != null) {
                    moments.addAll(moments2);
                }
            }
        }

        // May be null, in which case the DB subscriber leaves the model's moments as they were.
        return moments;
    }

    /**
     * An empty id gives null with no query.
     */
    private NEvents getDataFromServer(String eventId) {
        if (TextUtils.isEmpty(eventId)) return null;

        if (StringHelper.isUUID(eventId)) {
            String remoteId = EventUUIDMappingHelper.getInstance().getRemoteEventId(eventId);
            if (!TextUtils.isEmpty(remoteId)) {
                NEventsFactory.getInstance().convertUUIDToServerId(eventId, remoteId);
                eventId = remoteId;
                // Runs on an IO thread and also rewrites mData.eventId, so later loads use the
                // remote id.
                mData.eventId = eventId;
            }
        }

        NEvents servers = null;
        //还没有服务器id的event从本地获取
        if (StringHelper.isUUID(eventId)) {
            servers = NEventsFactory.getInstance().getEventById(eventId);
        } else {
            Response<NEvents> response = NEventsFactory.getInstance().getEventResponseFromServer(eventId);
            // A 404 shows a prompt and marks the view's data invalid. Any other unsuccessful code
            // returns null with no notice.
            if (response.isSuccessful()) {
                servers = response.body();
            } else if (response.code() == 404) {
                THToast.show(R.string.prompt_event_empty);
                mView.loadInvalidData();
            }
        }

        return servers;
    }
}
