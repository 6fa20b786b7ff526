/*
 * Keeps one shared holder of baby timeline events: an in-memory, ordered id-to-event map for the
 * current baby, backed by the local event store and by server calls. Event-bus handlers react to
 * moment and event database changes. They re-link moments to events, swap hyphenated local ids for
 * server ids, and rebuild the map on a private copy that is assigned on the main thread under a
 * static lock. Server paging derives a since tag from preferences and the store's newest update
 * time, and merges each page through saveEventIfNeeded. A debounced reload rebuilds the map from
 * the store. Most of the remaining methods hand a single call to the local store or the remote
 * repository.
 */
package com.seltanex.soltefen.moment;

import android.text.TextUtils;

import analytics.EventTracker;

import app.babies.BabyCache;
import app.babies.FamilyMemberCache;
import app.babies.UserSession;

import app.callback.ResultCallback;

import app.cache.StringCache;

import app.db2.ObmeTixManager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.events.EventDBEvent;
import com.seltanex.soltefen.models.event.MomentDBEvent;
import com.seltanex.soltefen.events.PullDownToRefreshEvent;
import com.seltanex.soltefen.moment.models.EventsCachePassBean;
import com.seltanex.soltefen.server.model.NEventsCaptionModel;
import com.seltanex.soltefen.repository.server.model.NEventsUpdatePage;
import com.seltanex.soltefen.repository.server.model.NewestNEvents;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.bravavan.beans.AlbumSocialData;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.pig2019.events.TimelineReloadDataFromDBEvent;
import com.soltefen.th_base.thread.ThreadHelper;

import cursor.TimelineCursor;

import dialog.ToastHelper;

import eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import view.Logger2;

import app.network.ServerCallback;

import app.offlinecache.OfflineDataCacheHelper;

import org.greenrobot.eventbus.ThreadMode;

import prefs.PreferenceStore;

import rx.Observable;
import com.seltanex.soltefen.views.bravavan.beans.BravaVanHomeTipsBean;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

import schedulers.ThreadPools;

import app.support.SimpleSubscriber;

import tasks.DelayedTask;

import app.moment4.MomentEntry;

public class NEventsFactory {
    /**
     * Monitor for the two paging paths (loadEventsOnline and doGetNextPageByRebuildNavBar), so
     * only one of them pages at a time and the versionUp decision made from loadingBabyIds cannot
     * interleave.
     */
    private final byte[] syncLock = new byte[1];
    /**
     * Held while a private copy of eventMap is edited and then assigned (onEvent for EventDBEvent,
     * setAllEvents, clearAllEvents), so two writers cannot both copy the same old map and drop
     * each other's edit.
     */
    private static final Lock lock = new ReentrantLock();
    /**
     * Set before the map swap is posted to the main thread and cleared by that subscriber's
     * onCompleted or onError; the posting thread polls it to know when the swap is done.
     */
    private final static AtomicBoolean updating = new AtomicBoolean(false);

    /**
     * Created lazily by scheduleReload; each baby id pushed into it is debounced by 1500 ms before
     * reloadEventsForBaby runs, so a burst of changes ends in one reload.
     */
    PublishSubject debounceSubject;
    /**
     * The reload in flight; a new reload unsubscribes it first, so only the newest result can
     * replace eventMap. It is set back to null when that reload finishes or fails.
     */
    private Subscription loadSubscription;

    /**
     * Wall-clock milliseconds of the last EventDBEvent handled; another event arriving within 1500
     * ms of it is not applied directly but folded into a debounced reload.
     */
    private long lastEventTime;

    // 缓存最近一次分页请求：babyId、tag、请求时间
    private Object[] lastPageRequest = new Object[3];

    /**
     * Babies whose paging has started since the last clearLoadingBabyIds; the first page request
     * for a baby is sent with versionUp true and later ones with false. Holds boxed Long ids.
     */
    public final HashSet loadingBabyIds = new HashSet();
    /**
     * Current baby's events by id, in the order sortEventsByTime leaves them. The update paths
     * build a new map and assign it whole instead of editing this one; updateCaption is the
     * exception and edits a value in place.
     */
    private LinkedHashMap<String, NEvents> eventMap = new LinkedHashMap();

    /**
     * Local event store. Nearly every read and write here goes through it with an
     * OfflineDataCacheHelper cursor, and a null cursor means the store uses its own helper.
     */
    private final EventOfflineDao eventCache;
    private final MomentRemoteRepository eventRemote;

    /**
     * Holder idiom: the instance is built on the first getInstance call, and the JVM's class
     * initialisation makes that creation happen once.
     */
    private static class SingletonHolder {
        static final NEventsFactory INSTANCE = new NEventsFactory();
    }

    public static NEventsFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Registers with the event bus here, so the singleton receives MomentDBEvent and EventDBEvent
     * for as long as the process lives; lastEventTime 0 means the first EventDBEvent is never
     * folded into a reload.
     */
    private NEventsFactory() {
        eventCache = new EventOfflineDao();
        eventRemote = new MomentRemoteRepository();

        lastEventTime = 0;
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(MomentDBEvent event) {
        if(event.moment == null)
            return;

        // Finds the event of the changed moment by its event_id. When that fails and the id has no
        // hyphen, it tries again with the id StringCache maps it to, which covers events still
        // stored under their other id.
        NEvents e = eventCache.getEventById(null, event.moment.event_id);
        if(e == null) {
            if(!StringFormatUtils.containsHyphen(event.moment.event_id))
                e = eventCache.getEventById(null, StringCache.getInstance().lookup(event.moment.event_id));
        }
        // First taken-at time among the event's moments; type 1 keeps the event only while this is
        // above zero and deletes it otherwise.
        long takenAtUpdated = 0;
        if(e != null)
            takenAtUpdated = MomentManager.getInstance().getFirstTakenAt(e.id);

        switch (event.type) {
            case 1:
                if(e != null) {
                    if(takenAtUpdated > 0) {
                        // Before saving, a stored hyphenated id is replaced by the moment's
                        // non-hyphenated id. The old row is deleted first; otherwise the save
                        // under the new id would leave the old row behind as a second copy.
                        e.resetCover();
                        if(StringFormatUtils.containsHyphen(e.id)) {
                            if (!StringFormatUtils.containsHyphen(event.moment.event_id)) {
                                eventCache.deleteEventByIdDirect(null, e.id, true);
                                e.id = event.moment.event_id;
                            }
                        }
                        saveEventLocal(e);
                    }else
                        deleteEventLocal(e.id);

                    // Posted after both the save and the delete, so the timeline reloads from the
                    // database either way; nothing is posted when no event was found.
                    EventBus.getDefault().post(new TimelineReloadDataFromDBEvent());
                }
                break;
            case 0:
            case 2:
                // With no event found, the moment is placed into an existing or new event and
                // saved with sync true; a moment without event_id is left as it is.
                if(e == null) {
                    if(!TextUtils.isEmpty(event.moment.event_id))
                        placeMomentInEvent(null, event.moment, true);
                }else{
                    // Merges the moment's event caption into the event's caption. For example,
                    // "Park" plus "Zoo" gives "Park\nZoo", and a second "Zoo" changes nothing. The
                    // check is a substring match, so "Zoo" is also skipped when the caption holds
                    // "Zoos".
                    if(!TextUtils.isEmpty(event.moment.event_caption)) {
                        if(TextUtils.isEmpty(e.caption))
                            e.caption = event.moment.event_caption;
                        else if(!e.caption.contains(event.moment.event_caption))
                            e.caption = e.caption + "\n" + event.moment.event_caption;
                    }
                    // Same id swap as in type 1, but the event then goes to publishEvent
                    // (DelayedTask) rather than being saved here.
                    if(StringFormatUtils.containsHyphen(e.id)) {
                        if (!StringFormatUtils.containsHyphen(event.moment.event_id)) {
                            eventCache.deleteEventByIdDirect(null, e.id, true);
                            e.id = event.moment.event_id;
                        }
                    }
                    publishEvent(e);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(EventDBEvent event) {
        if(event.events == null || BabyCache.getInstance().getCurrentBabyId() != event.events.baby_id)
            return;

        // 短时间内的多次回调合并为一次延迟刷新
        if(System.currentTimeMillis() - lastEventTime < 1500) {
            // Within 1500 ms of the previous event the change is not applied; the baby id goes to
            // the debounced subject instead. For example, events at 0, 1000 and 2000 ms: the first
            // is applied, the other two schedule, and one reload runs at about 3500 ms.
            lock.lock();
            scheduleReload(event.events.baby_id, true);
            lock.unlock();
            lastEventTime = System.currentTimeMillis();
            return;
        }
        lastEventTime = System.currentTimeMillis();

        // Private copy that receives the change; it stays null when nothing changes, which skips
        // the swap and the unlock below.
        LinkedHashMap<String, NEvents> tempMap = null;
        switch (event.type) {
            case 0:
            case 2:
                // An inactive event is handled as a type 1 removal by a recursive call. A
                // milestone dated in the future is not inserted, in line with filterEventsForBaby,
                // which drops future milestones at the head of the list.
                if(!event.events.active) {
                    onEvent(new EventDBEvent(1, event.events));
                    return;
                }else if(event.events.isMilestone() && event.events.taken_at_gmt > System.currentTimeMillis())
                    return;

                // The lock is held from this copy until the main-thread swap below has finished or
                // timed out.
                lock.lock();
                tempMap = new LinkedHashMap<>();
                tempMap.putAll(eventMap);
                // The previous entry may sit under the id StringCache maps the new id to; it is
                // read only to decide whether a resort is needed.
                NEvents oldEvent = tempMap.get(event.events.id);
                if (oldEvent == null)
                    oldEvent = tempMap.get(StringCache.getInstance().lookup(event.events.id));
                // Putting an existing key keeps its place in a LinkedHashMap, so a resort happens
                // only when months or days changed or when the event is new (a new key is
                // otherwise appended at the end).
                tempMap.put(event.events.id, event.events);
                if (oldEvent != null) {
                    if (oldEvent.months != event.events.months ||
                            oldEvent.days != event.events.days)
                        sortEventsByTime(tempMap);
                } else
                    sortEventsByTime(tempMap);
                break;
            case 1:
                // The lock is taken only inside this branch, and tempMap is set only when it is,
                // so the single unlock below always pairs with a lock.
                if(eventMap.containsKey(event.eventId) && event.events.baby_id == BabyCache.getInstance().getCurrentBabyId()) {
                    lock.lock();
                    tempMap = new LinkedHashMap<>();
                    tempMap.putAll(eventMap);
                    tempMap.remove(event.eventId);
                }
                break;
        }

        if(tempMap != null) {
            // 在主线程替换缓存，并在此等待替换完成（最多约10秒）后再释放锁
            updating.set(true);
            LinkedHashMap<String, NEvents> finalTempMap = tempMap;
            Observable.just(event.events.baby_id).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<Long>() {
                @Override
                public void onNext(Long aLong) {
                    // A baby switch between copy and swap discards the copy, so the map never
                    // shows another baby's events.
                    if(aLong != BabyCache.getInstance().getCurrentBabyId())
                        return;

                    eventMap = finalTempMap;
                }

                @Override
                public void onCompleted() {
                    updating.set(false);
                }

                @Override
                public void onError(Throwable e) {
                    updating.set(false);
                }
            });
            // The flag is checked before each sleep: a swap that is already done costs no sleep,
            // and one that takes 200 ms costs one full second.
            for (int i = 0; updating.get() && i < 10; i++) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
            lock.unlock();
        }
    }

    /**
     * Returns the store's changeEventId result for the given local and server ids.
     */
    public boolean containsEvent(String tempEventId, String eventId) {
        return eventCache.changeEventId(tempEventId, eventId);
    }

    public void addMomentToEvent(NMoment momentInfo) {
        placeMomentInEvent(null, momentInfo, true);
    }

    /**
     * Only active moments are placed. A picture or video joins an event found by its event_id;
     * failing that, by age (months and days) when the baby has a birthday, else by the same day.
     * Other moment types and unmatched media always get a new event.
     */
    public void placeMomentInEvent(OfflineDataCacheHelper cursor, NMoment moment, boolean sync) {
        if(moment == null || !moment.active)
            return;

        if(moment.isPicture() || moment.isVideo()) {
            NEvents event = null;
            if(!TextUtils.isEmpty(moment.event_id)) {
                event = eventCache.getEventById(cursor, moment.event_id);
            }
            if (event == null) {
                // The birthday decides the matching: age-based lookup needs it, and without it the
                // day of taken_at_gmt is used.
                Baby baby = BabyCache.getInstance().getBaby(moment.baby_id);
                if(baby != null && baby.getBirthday() != null)
                    event = eventCache.getFirstMediaEvent(cursor, moment.months, moment.days, moment.baby_id);
                else
                    event = eventCache.findEventOnDay(cursor, moment.taken_at_gmt, moment.baby_id);
            }
            if (event != null) {
                // A moment without an event adopts the found event's id and is written back with
                // it.
                if (TextUtils.isEmpty(moment.event_id)) {
                    moment.event_id = event.id;
                    MomentManager.getInstance().insertMomentWithKey(cursor, moment, "B8");
                }

                // 本地临时id换成服务器id，并同步更新其下的moment
                if(StringFormatUtils.containsHyphen(event.id) && !event.id.equals(moment.event_id) && !StringFormatUtils.containsHyphen(moment.event_id)) {
                    // When the event still has a hyphenated local id and the moment carries a
                    // server id, the pair is recorded in StringCache and the event takes the
                    // server id. Each moment stored under the old id is rewritten; for example,
                    // moments under "a1b2-…" move to "8812".
                    String oldId = event.id;
                    StringCache.getInstance().store(oldId, moment.event_id);
                    event.id = moment.event_id;
                    event.isLocal = false;

                    List<NMoment> moments = MomentManager.getInstance().getMomentsWithFlags(cursor, oldId, false, event.isDescSortType());
                    for (NMoment item : moments) {
                        item.event_id = event.id;
                        MomentManager.getInstance().insertMomentWithKey(cursor, item, "B9");
                    }
                }

                // Raises the count that matches the moment's type by one.
                if (moment.isPicture())
                    event.pictures_count++;
                else if (moment.isVideo())
                    event.videos_count++;
                else if (moment.isAudio())
                    event.audios_count++;
                else if (moment.isText() || moment.isRichText())
                    event.texts_count++;

                // An event that gained a moment is shown as a collection; it is saved through the
                // given cursor with sync true.
                event.setLayout("collection");
                saveEventWithCursorOnly(cursor, event);
            } else
                createEventForMoment(cursor, moment, sync);
        }else
            createEventForMoment(cursor, moment, sync);
    }

    /**
     * Builds a one-moment event. Its id comes from the moment, or else a random UUID; a UUID
     * string contains hyphens, which is how the rest of this code recognises an id that exists
     * only locally.
     */
    private void createEventForMoment(OfflineDataCacheHelper cursor, NMoment newMoment, boolean sync) {
        NEvents event = new NEvents();
        if(!TextUtils.isEmpty(newMoment.event_id))
            event.id = newMoment.event_id;
        else
            event.id = UUID.randomUUID() + "";
        event.baby_id = newMoment.baby_id;
        event.taken_at_gmt = newMoment.taken_at_gmt;
        event.months = newMoment.months;
        event.days = newMoment.days;

        // Layout follows the moment type; the switch below sets the matching count to 1 for
        // picture, video, text and rich_text, and other layouts leave all counts at their
        // defaults.
        event.setLayout(newMoment.type);
        event.layout_detail = new ArrayList<NMoment>() {
            {
                add(newMoment);
            }
        };
        event.relations = newMoment.relation;
        event.comments_count = newMoment.comments_count;
        event.likes_count = newMoment.likes_count;
        event.active = newMoment.active;
        event.resetMAD(newMoment.baby_id);
        // Marked local until placeMomentInEvent swaps in a server id and clears the flag.
        event.isLocal = true;
        event.caption = newMoment.event_caption;

        switch (event.layout) {
            case "picture":
                event.pictures_count = 1;
                break;
            case "video":
                event.videos_count = 1;
                break;
            case "text":
            case "rich_text":
                // For text layouts the single moment's id serves as layoutDetailIds.
                event.layoutDetailIds = newMoment.id;
                event.texts_count = 1;
                break;
        }

        // As in placeMomentInEvent, a moment without an event adopts the new id and is re-saved
        // before the event is stored.
        if(TextUtils.isEmpty(newMoment.event_id)) {
            newMoment.event_id = event.id;
            MomentManager.getInstance().insertMomentWithKey(cursor, newMoment, "B10");
        }

        eventCache.saveEvent(cursor, event, sync);
    }

    private final void saveEventIfNeeded(OfflineDataCacheHelper cursor, boolean background, NEvents serverEvent) {
        // Merges one server event into the store. An event not stored yet is saved, unless it is
        // an album and a hyphenated local album already exists at the same age, in which case the
        // server copy is ignored.
        NEvents localEvent = eventCache.getEventById(cursor, serverEvent.id);
        if(localEvent == null) {
            // 同月日下已有本地相册时，忽略服务器返回的相册
            if(serverEvent.isAlbum()){
                List<NEvents> allEvents = eventCache.getMediaEvents(cursor, serverEvent.months, serverEvent.days, serverEvent.baby_id);
                if(allEvents != null) {
                    for (NEvents item : allEvents) {
                        if(StringFormatUtils.containsHyphen(item.id) && item.isAlbum())
                            return;
                    }
                }
            }

            saveEventPlainWithCursorOnly(cursor, serverEvent);
        } else {
            // A stored event counts as having moments when any exist under its id, or else public
            // moments exist under the id StringCache maps it to.
            boolean hasMomentForEvent = false;
            List<NMoment> moments = MomentManager.getInstance().getAllMoments(cursor, localEvent.id);
            if(moments != null && moments.size() > 0)
                hasMomentForEvent = true;
            else {
                String localId = StringCache.getInstance().lookup(localEvent.id);
                if(!TextUtils.isEmpty(localId)) {
                    moments = MomentManager.getInstance().getPublicMoments(cursor, localId, false);
                    if(moments != null && moments.size() > 0)
                        hasMomentForEvent = true;
                }
            }

            if(hasMomentForEvent) {
                // Server single picture or video with local moments: active becomes collection;
                // inactive becomes collection with more than one moment, or else takes the one
                // moment's type. For example, inactive single picture plus two local moments gives
                // collection. moments is non-empty whenever hasMomentForEvent is true.
                if(serverEvent.isSingleVideo() || serverEvent.isSinglePicture()) {
                    if(serverEvent.active)
                        serverEvent.setLayout("collection");
                    else if (moments.size() > 1)
                        serverEvent.setLayout("collection");
                    else
                        serverEvent.setLayout(moments.get(0).isVideo() ? "video" : "picture");
                }
                // Local moments keep the event active whatever the server said.
                serverEvent.active = true;
            }
            // Both branches save without sync, so events merged from the server are stored only.
            saveEventPlainWithCursorOnly(cursor, serverEvent);
        }
    }

    public List getEventsPage(int page, int count, long baby_id) {
        return eventCache.getTextEvents(null, page, count, baby_id);
    }

    public List getMediaEventsByAge(int months, int days, long baby_id) {
        return eventCache.getMediaEvents(null, months, days, baby_id);
    }

    public List getEventsByType(long baby_id, int eventType) {
        return eventCache.getMilestonesLimited(baby_id, eventType);
    }

    public NEvents getLatestEvent(long baby_id) {
        return eventCache.getMilestoneEvent(baby_id);
    }

    /**
     * These two differ only in the sync flag passed to the store's saveEvent: true here, false in
     * the plain variant.
     */
    public boolean saveEventWithCursorOnly(OfflineDataCacheHelper cursor, NEvents event) {
        return eventCache.saveEvent(cursor, event, true);
    }

    public boolean saveEventPlainWithCursorOnly(OfflineDataCacheHelper cursor, NEvents event) {
        return eventCache.saveEvent(cursor, event, false);
    }

    /**
     * A null event returns false without touching the store; a non-null one is saved through the
     * store's own helper with sync true.
     */
    public boolean saveEventLocal(NEvents event) {
        if(event == null)
            return false;
        return eventCache.saveEvent(null, event, true);
    }

    public boolean saveEventLocalNoSync(NEvents event) {
        return eventCache.saveEvent(null, event, false);
    }

    /**
     * Looks in this order: memory by id, memory by mapped id, store by id, store by mapped id,
     * then a blocking network fetch. A network failure is printed and gives null.
     */
    public NEvents getEventCached(String eventId) {
        if(TextUtils.isEmpty(eventId))
            return null;

        // An empty mapping skips every lookup by mapped id.
        String newEventId = StringCache.getInstance().lookup(eventId);
        if(eventMap.containsKey(eventId))
            return eventMap.get(eventId);
        else if (!TextUtils.isEmpty(newEventId) && eventMap.containsKey(newEventId))
            return eventMap.get(newEventId);
        else {
            NEvents result = eventCache.getEventById(null, eventId);
            if(result == null && !TextUtils.isEmpty(newEventId))
                result = eventCache.getEventById(null, newEventId);
            if(result == null) {
                try {
                    // Retrofit's body() is null for an unsuccessful status, so a server error also
                    // ends in null.
                    retrofit2.Response<NEvents> response = eventRemote.fetchMomentResponse(eventId);
                    result = response.body();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result;
        }
    }

    /**
     * Same lookup as getEventCached (memory, database, then a blocking network fetch), so call it
     * off the main thread.
     */
    /** The current baby's events held in memory, in timeline order (a copy). */
    public List<NEvents> getAllEvents() {
        return new ArrayList<>(eventMap.values());
    }

    /**
     * Replaces the in-memory event list (keyed by id, order kept) with the given events; a null
     * list changes nothing.
     */
    public void setAllEvents(List<NEvents> events) {
        if (events == null) {
            return;
        }
        // Built outside the lock, so the lock covers only the assignment. Null entries are
        // skipped; a repeated id keeps its first position and the later value.
        LinkedHashMap<String, NEvents> map = new LinkedHashMap<>();
        for (NEvents e : events) {
            if (e != null) {
                map.put(e.id, e);
            }
        }
        lock.lock();
        try {
            eventMap = map;
        } finally {
            lock.unlock();
        }
    }

    public NEvents getEventById(String eventId) {
        return getEventCached(eventId);
    }

    /**
     * Removes the events that were only created locally and never uploaded.
     */
    public void deleteAllUnuploadedData() {
        eventCache.deleteAllUnuploadedData();
    }

    public NEvents getEventWithCursor(OfflineDataCacheHelper cursor, String eventId) {
        return eventCache.getEventById(cursor, eventId);
    }

    /**
     * Hyphenated ids exist only locally and are never asked for. Unlike fetchEventBody, exceptions
     * from the repository are not caught here.
     */
    public NEvents fetchEventRemote(String eventId) {
        if (TextUtils.isEmpty(eventId) || StringFormatUtils.containsHyphen(eventId))
            return null;

        retrofit2.Response<NEvents> response = eventRemote.fetchMomentResponse(eventId);
        return response.body();
    }

    /**
     * Moves several moments of a baby to one new shooting time on the server (ids comma-joined).
     * Only the request is built; the caller picks the schedulers and updates local data.
     */
    public Observable<okhttp3.ResponseBody> updateMultiDate(long babyId, String momentIds, long takenAtGmt) {
        // The new time goes to the server as its decimal string.
        return com.seltanex.soltefen.repository.server.factory.ServerServiceFactory.getNEventService()
                .updateMomentsTakeAtGMTInTagRx(babyId, momentIds, String.valueOf(takenAtGmt));
    }

    /**
     * Moves the chosen moments of an event to one new shooting time (seconds) on the server
     * (events/{id}/batches), then stores the answered event and the moments' new time locally.
     * Blocking: call it off the main thread. False when the server call fails.
     */
    public boolean updateMultiDate(String eventId, HashSet<String> momentIds, long takenAtSeconds) {
        NEvents event = null;
        try {
            // Any exception from the server call is printed and ends in false, with nothing
            // changed locally.
            event = com.seltanex.soltefen.server.factory.NEventServerFactory.updateNEventTakeAtGMT(eventId, momentIds, takenAtSeconds);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (event == null)
            return false;
        com.seltanex.soltefen.db.dba.NMomentDaoOfflineDBA dba = com.seltanex.soltefen.db.dba.NMomentDaoOfflineDBA.getInstance();
        for (String id : momentIds) {
            NMoment moment = dba.getDataById(id);
            if (moment != null) {
                // The server takes seconds, the local moment stores milliseconds: 1700000000
                // becomes 1700000000000.
                moment.taken_at_gmt = takenAtSeconds * 1000;
                dba.updateData(moment);
            }
        }
        saveEventLocal(event);
        return true;
    }

    /**
     * Stars or unstars the chosen moments of an event on the server (events/{id}/batches); with
     * resetOthers the server unstars every other moment of the event, and so does the local copy.
     * Blocking. Returns the event the server answers (also stored locally), or null on failure.
     */
    public NEvents updateMultiStar(String eventId, HashSet<String> momentIds, boolean star, boolean resetOthers) {
        NEvents event = null;
        try {
            event = com.seltanex.soltefen.server.factory.NEventServerFactory.updateNEventStar(eventId, momentIds, star, resetOthers);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (event == null)
            return null;
        // The server's reset is mirrored locally: other starred moments of the event are
        // unstarred, and then the chosen ones are set. The chosen ids are skipped in the reset, so
        // the order of the two loops does not change the result.
        if (resetOthers) {
            List<NMoment> all = NMomentFactory.getInstance().getSubMomentByEventId(eventId, false);
            if (all != null) {
                for (NMoment m : all) {
                    if (!momentIds.contains(m.id) && m.isStar())
                        NMomentFactory.getInstance().updateStarState(m.id, false);
                }
            }
        }
        for (String id : momentIds) {
            NMomentFactory.getInstance().updateStarState(id, star);
        }
        saveEventLocal(event);
        return event;
    }

    /**
     * Sets one privacy on the chosen moments of an event on the server (events/{id}/batches),
     * then locally. Blocking. False when the server call fails.
     */
    public boolean updateMultiPrivate(String eventId, HashSet<String> momentIds, String privacy) {
        NEvents event = null;
        try {
            event = com.seltanex.soltefen.server.factory.NEventServerFactory.updateNEventPrivacy(eventId, momentIds, privacy);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (event == null)
            return false;
        for (String id : momentIds) {
            NMomentFactory.getInstance().updatePrivacyState(id, privacy);
        }
        saveEventLocal(event);
        return true;
    }

    /** The same as {@link #fetchEventRemote}, under the name the album screens use. */
    public NEvents getEventFromServer(String eventId) {
        return fetchEventRemote(eventId);
    }

    /**
     * sync chooses fetchMomentSync over fetchMomentResponse. Any exception, and an empty id, give
     * null.
     */
    public NEvents fetchEventBody(String eventId, boolean sync) {
        if (TextUtils.isEmpty(eventId))
            return null;

        try {
            retrofit2.Response<NEvents> response;
            if (sync)
                response = eventRemote.fetchMomentSync(eventId);
            else
                response = eventRemote.fetchMomentResponse(eventId);
            return response.body();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void deleteEventRemote(String eventId, boolean makeItPublic, ServerCallback serverCallback) {
        // makeItPublic chooses the repository's updateStarAsync, otherwise getMomentAsync; the
        // result reaches the caller through serverCallback.
        if (makeItPublic)
            eventRemote.updateStarAsync(eventId, serverCallback);
        else
            eventRemote.getMomentAsync(eventId, serverCallback);
    }

    public void removeEventRemote(String eventId, ServerCallback serverCallback) {
        eventRemote.getMomentAsync(eventId, serverCallback);
    }

    public void deleteEventLocal(String eventId) {
        eventCache.deleteEventById(null, eventId, true);
    }

    /** The same as {@link #deleteEventLocal}, under the name the diary screens use. */
    public void deleteNEventsInDBById(String eventId) {
        deleteEventLocal(eventId);
    }

    /** Forgets every event: the memory cache and all rows of the events table (e.g. on logout). */
    public boolean deleteAllData() {
        // Memory is cleared before the store; the return value is the store's delete result only.
        clearAllEvents();
        return eventCache.deleteAllEvents();
    }

    /**
     * Sorts in place, descending by NEvents.compareTo (o2 against o1), then clears and re-inserts
     * so the LinkedHashMap iterates in that order. If compareTo ranks A before B before C, the
     * result is C, B, A.
     */
    private void sortEventsByTime(HashMap<String, NEvents> eventMap) {
        List<Map.Entry<String, NEvents>> entries = new ArrayList<>(eventMap.entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<String, NEvents>>() {
            @Override
            public int compare(Map.Entry<String, NEvents> o1,
                               Map.Entry<String, NEvents> o2) {
                return o2.getValue().compareTo(o1.getValue());
            }
        });

        eventMap.clear();
        for (Iterator<Map.Entry<String, NEvents>> it = entries.iterator(); it
                .hasNext();) {
            Map.Entry<String, NEvents> entry = it.next();
            eventMap.put(entry.getKey(), entry.getValue());
        }
    }

    public NEvents findEventBefore(long baby_id, long gmtAt) {
        return eventCache.findEventBefore(baby_id, gmtAt);
    }

    public NEvents getEventOrBirthday(long baby_id, OfflineDataCacheHelper cursor, long gmtAt) {
        // A day match wins. Only when there is none and the baby has a birthday is the first media
        // event at the age of gmtAt (months, days) used; otherwise null.
        NEvents event = eventCache.findEventOnDay(cursor, gmtAt, baby_id);
        if(event == null) {
            int[] ages = DateUtils2.getBabyAge(baby_id, gmtAt);
            Baby baby = BabyCache.getInstance().getBaby(baby_id);
            if(baby != null && baby.getBirthday() != null)
                event = eventCache.getFirstMediaEvent(cursor, ages[0], ages[1], baby_id);
        }
        return event;
    }

    /**
     * The baby's day event (collection, picture or video layout) on the local day of gmtAt, or
     * null; a null cursor uses the store's own helper.
     */
    public NEvents getEventByDate(long baby_id, OfflineDataCacheHelper cursor, long gmtAt) {
        return eventCache.findEventOnDay(cursor, gmtAt, baby_id);
    }

    /**
     * Tags moments of one event in a batch (events/{id}/batch_tagrecords). With selectAll the
     * momentIds are the moments left out, else the picked ones (comma-joined); tagIds are the
     * tags' ids, or names for tags not created yet. Emits the updated event on the main thread.
     */
    public Observable<NEvents> searchEventsByTags(String eventId, boolean selectAll, String momentIds, List<String> tagIds) {
        // The tag ids are joined with commas into one request value.
        return new NEventServerFactory().addBatchTag(eventId, selectAll, momentIds, android.text.TextUtils.join(",", tagIds));
    }

    public int countEventsByKey(String key) {
        return eventCache.countMediaItems(key);
    }

    public List getEventsRange(long baby_id, long sinceGMT, long beforeGMT) {
        return eventCache.getEventsInRange(baby_id, sinceGMT, beforeGMT);
    }

    public List listEvents(long baby_id, long gmtAt) {
        return eventCache.getEventsUpdatedSince(baby_id, gmtAt);
    }

    public String getEventTag(long baby_id, long date_time) {
        return eventCache.findEventIdByTakenAt(baby_id, date_time);
    }

    public boolean isEventTagEmpty(long baby_id) {
        // Empty when getEventSinceTag finds neither a stored tag nor any stored update time, which
        // is what makes a first load.
        String tag = getInstance().getEventSinceTag(baby_id);
        return TextUtils.isEmpty(tag);
    }

    /** Direct reads of the local event table for the whole-list and newest-N queries below. */
    private final NEventDaoOfflineDBA eventTable = new NEventDaoOfflineDBA();

    /** All of the baby's events stored locally; null when the database could not be read. */
    public List<NEvents> getAllEventsInDB(long baby_id) {
        return eventTable.getAllEventsByBabyId(baby_id);
    }

    /** The baby's newest limit events stored locally; null when the database could not be read. */
    public List<NEvents> getTopEventsByBabyId(long baby_id, int limit) {
        return eventTable.getTopEventsByBabyId(baby_id, limit);
    }

    /**
     * The baby's stored events that hold photos or videos (text-only events left out); null when
     * the database could not be read.
     */
    public List<NEvents> getAllMediaEventsInDB(long baby_id) {
        List<NEvents> all = getAllEventsInDB(baby_id);
        if (all == null) {
            return null;
        }
        List<NEvents> media = new ArrayList<>();
        for (NEvents event : all) {
            // Media means at least one picture or video: 0 pictures and 2 videos is kept, a
            // text-only event is dropped.
            if (event != null && event.pictures_count + event.videos_count > 0) {
                media.add(event);
            }
        }
        return media;
    }

    /** The since tag of the baby's last event sync; empty when the baby was never synced. */
    public String getEventsLastSince(long baby_id) {
        return getEventSinceTag(baby_id);
    }

    /**
     * Pages the baby's new and changed events in from the server off the main thread, then tells
     * the listener on the main thread whether the request succeeded and which media events were
     * not stored before it.
     */
    public void getMyBabyAllOnlineEvents(final long baby_id, final com.seltanex.soltefen.moment.listener.OnlyRequestBabyDataListener listener) {
        ThreadHelper.runOnIO(() -> {
            // The ids of media events before the refresh are captured, so added holds exactly the
            // media events stored by this refresh.
            HashSet<String> known = new HashSet<>();
            List<NEvents> before = getAllMediaEventsInDB(baby_id);
            if (before != null) {
                for (NEvents event : before) {
                    known.add(event.id);
                }
            }
            // One page only. success is false when the request failed, and also when nothing new
            // arrived or the since tag did not move.
            boolean success = refreshEventsForMember(baby_id);
            List<NEvents> added = new ArrayList<>();
            List<NEvents> after = getAllMediaEventsInDB(baby_id);
            if (after != null) {
                for (NEvents event : after) {
                    if (!known.contains(event.id)) {
                        added.add(event);
                    }
                }
            }
            if (listener != null) {
                // The listener is called on the UI thread; a null listener just means the work
                // runs without a report.
                ThreadHelper.runOnUI(() -> listener.onlyRequestBabyDataDone(success, added));
            }
        });
    }

    /** True until the baby's events were first paged in from the server (no since tag saved). */
    public boolean isFirstLoadEvents(long baby_id) {
        return isEventTagEmpty(baby_id);
    }

    /** Saves the baby's newest events from the server locally; false when the request failed. */
    public boolean getTopEventsInServer(long baby_id) {
        return loadTopEvents(baby_id);
    }

    /** The first tip of the baby's timeline the user has not read yet; emits nothing if none. */
    public Observable<BravaVanHomeTipsBean> getBravavanHomeTipsBean(long baby_id) {
        // A null tip list becomes an empty stream, and take(1) stops at the first unread tip.
        return com.seltanex.soltefen.repository.server.factory.ServerServiceFactory.getNEventService()
                .getBravavanHomeTipsBean(baby_id)
                .flatMap(tips -> tips == null ? Observable.<BravaVanHomeTipsBean>empty() : Observable.from(tips))
                .filter(tip -> tip != null && !tip.isReaded())
                .take(1);
    }

    /**
     * Forgets the stored since tag of the baby, so the next page request starts from the newest
     * update time in the database (or from the beginning when there is none).
     */
    public void removeEventsLastUpdateSinceByBabyId(long baby_id) {
        PreferenceStore.getInstance().remove("event_since_V2" + baby_id);
    }

    /**
     * Stores the since tag of the baby; getEventSinceTag uses it only while it is newer than the
     * database's newest update time.
     */
    public void setEventsLastUpdateSinceByBabyId(long baby_id, long since) {
        PreferenceStore.getInstance().putString("event_since_V2" + baby_id, String.valueOf(since));
    }

    public String getEventSinceTag(long baby_id) {
        String updateTag = null;

        // Newest updated_at stored for the baby, or null when none. The stored tag is used only
        // while it is newer than this.
        Double lastUpdate = eventCache.getLatestUpdatedAt(baby_id);
        String cacheTag = PreferenceStore.getInstance().getStore().getString("event_since_V2" + baby_id, null);
        if(!TextUtils.isEmpty(cacheTag)) {
            try {
                Double cacheUpdate = Double.valueOf(cacheTag);
                // Stored "200" with store 150 returns "200". Stored "100" with store 150 removes
                // the preference and returns "150.0" (Double.toString). An unparsable tag is
                // ignored but left in place.
                if(lastUpdate == null || cacheUpdate > lastUpdate) {
                    updateTag = cacheTag;
                } else {
                    PreferenceStore.getInstance().getStore().remove("event_since_V2" + baby_id);
                }
            } catch (Throwable e) {
                // 无法解析的缓存标记直接忽略
            }
        }

        // With neither value, null is returned, which isEventTagEmpty treats as never synced.
        if(updateTag == null && lastUpdate != null)
            updateTag = lastUpdate.toString();

        return updateTag;
    }

    public long getEventTimestamp(long baby_id) {
        return eventCache.getLatestMilestoneTime(baby_id);
    }

    public NEvents getEventLocal(String event) {
        return eventCache.getEventById(null, event);
    }

    public long getEventCount(long baby_id, long gmtAt) {
        return eventCache.countEventsBefore(baby_id, gmtAt);
    }

    public void cacheEventList(List events) {
        eventCache.insertEvents(events);
    }

    public void updateEventCover(String eventId, String layoutDetailIds) {
        eventCache.updateLayoutDetailIds(eventId, layoutDetailIds);
    }

    public List getEventsByBaby(long baby_id) {
        return eventCache.getCollectionEvents(baby_id);
    }

    public AlbumSocialData getAlbumSocialData(String event, Integer idx, Integer continent, String country) {
        return eventRemote.fetchAlbumSocialData(event, idx, continent, country);
    }

    public Observable observeAlbumSocialData(String event, Integer idx, Integer continent, String country) {
        return eventRemote.listMomentsObservable(event, idx, continent, country);
    }

    public void loadAlbumSocialData(String event, Integer idx, Integer count, ServerCallback serverCallback) {
        eventRemote.listMomentsAsync(event, idx, count, serverCallback);
    }

    public Observable fetchEventDetails(String id, String layoutDetailIds) {
        return eventRemote.loadCoverObservable(id, layoutDetailIds);
    }

    public Observable fetchEventObservable(String id) {
        return eventRemote.loadEventObservable(id);
    }
    public Observable getBabyMoments(long baby_id, String since, long page_size) {
        return eventRemote.getBabyMomentsObservable(baby_id, since, page_size+"");
    }

    public NEventsUpdatePage fetchEventsPage(long baby_id, boolean versionUp, String tag, String capsule_tag) {
        //取消相同request的两次发送
        if(lastPageRequest[0] != null && baby_id == (long)lastPageRequest[0]) {
            if(lastPageRequest[1] != null && tag != null && tag.equals(lastPageRequest[1])) {
                if(System.currentTimeMillis() - (long)lastPageRequest[2] < 1000)
                    return null;
            }
        }
        // Recorded before the request, so a second caller during a slow request is dropped for the
        // first second as well.
        lastPageRequest[0] = baby_id;
        lastPageRequest[1] = tag;
        lastPageRequest[2] = System.currentTimeMillis();

        return eventRemote.getUpdatedPage(baby_id, versionUp, tag, capsule_tag);
    }

    /**
     * Share link of an event for the given platform; momentIds limits it to those moments of the
     * event, null shares the whole event.
     */
    public void getNEventsShareUrl(String eventId, java.util.Set<String> momentIds, String platform,
                                   com.seltanex.soltefen.network.THDataCallback<com.seltanex.soltefen.server.model.NEventsShareUrl> callback) {
        new NEventServerFactory().getNEventsShareUrl(eventId, momentIds == null ? null : new HashSet<>(momentIds), platform, callback);
    }

    public void updateCaption(String caption, String event_id, ServerCallback serverCallback) {
        // Logged before the call with the id and new caption, and logged again on failure with the
        // code and error.
        EventTracker.trackFailureEvent("A_update_caption", event_id + "|" + caption);
        eventRemote.changeCaption(caption, event_id, new ServerCallback<NEventsCaptionModel>() {
            @Override
            public void onSuccess(int msgCode, NEventsCaptionModel content) {
                // On success, the store is updated first, then the in-memory event, which is
                // edited in place, and then the caller's callback.
                eventCache.updateCaption(event_id, content.caption);
                if(eventMap.containsKey(event_id) && eventMap.get(event_id) != null) {
                    eventMap.get(event_id).caption = content.caption;
                }
                if(serverCallback != null)
                    serverCallback.onSuccess(msgCode, content);
            }

            @Override
            public void onError(int msgCode, ServerError err) {
                EventTracker.trackFailureEvent("A_update_caption", "code=" + msgCode + "|err=" + err);
                if(serverCallback != null)
                    serverCallback.onError(msgCode, err);
            }
        });
    }

    public void updateEventMembers(String eventId, HashSet list, String privacy, ServerCallback serverCallback) {
        eventRemote.shareMomentAsync(eventId, list, privacy, serverCallback);
    }

    /**
     * Deletes moments of an event on the server (events/{id}/batches, _method DELETE). With
     * selectAll, ids names the moments that stay instead. Returns the server's event, or null
     * when the call fails. Blocking.
     */
    public NEvents deleteEventMomentsRemote(String eventId, boolean selectAll, String ids) {
        return eventRemote.deleteMoment(eventId, selectAll, ids);
    }

    public boolean refreshEventRemote(long baby_id, String eventId, boolean flag, String value, long time, boolean saveCore) {
        NEvents event;
        try {
            if(saveCore)
                event = eventRemote.updateVisibility(baby_id, flag, value, time);
            else
                event = eventRemote.editMoment(eventId, flag, value, time);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // When the server returns an event, it is saved and a refresh is posted. If the call
        // returns no event without failing, the return value equals saveCore.
        if(event != null) {
            saveEventLocal(event);
            EventBus.getDefault().post(new PullDownToRefreshEvent());
            return true;
        }
        return saveCore;
    }

    public boolean updatePrivacyForEvents(long momentId, boolean share, String eventId, String oldPrivacy, String newPrivacy, String baseUrl, boolean saveCore) {
        try {
            // saveCore chooses updatePrivacy over updateSharePrivacy. Any exception gives false
            // with nothing logged; success is logged and gives true.
            if(saveCore)
                eventRemote.updatePrivacy(momentId, oldPrivacy, newPrivacy, baseUrl);
            else
                eventRemote.updateSharePrivacy(eventId, share, oldPrivacy, newPrivacy, baseUrl);
            EventTracker.trackFailureEvent("A_update_private_multi", "" + momentId + "|" + eventId + "|" + share + "|" + saveCore + "|" + newPrivacy + "|" + oldPrivacy + "|" + baseUrl);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public boolean updatePrivacyForUsers(long momentId, boolean share, String eventId, HashSet users, String oldPrivacy, String newPrivacy, boolean saveCore) {
        try {
            if(saveCore)
                eventRemote.updatePrivacyWithSet(momentId, users, oldPrivacy, newPrivacy);
            else
                eventRemote.updateSharePrivacyWithSet(eventId, share, users, oldPrivacy, newPrivacy);
            EventTracker.trackFailureEvent("A_update_private_multi", "" + momentId + "|" + eventId + "|" + share + "|" + saveCore + "|" + oldPrivacy + "|" + StringFormatUtils.joinNonHyphenated(users) + "|" + newPrivacy);

            // The raw set is read as String ids, and each is checked by MomentManager against the
            // old privacy after the server call succeeds.
            for(String item : (HashSet<String>)users) {
                MomentManager.getInstance().checkMomentPrivacy(item, oldPrivacy);
            }

            return true;
        } catch(Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public void updateCommentAsync(CommentModel comment) {
        // The async methods below run their store update on a background thread and return at
        // once, with no result or error to the caller.
        ThreadHelper.runOnBG(() -> {
            updateCommentSync(comment);
        });
    }

    private void updateCommentSync(CommentModel comment) {
        eventCache.upsertBookComment(comment);
    }

    public void updateEventFlagsAsync(String eventId, int flag, boolean on, String myId) {
        ThreadHelper.runOnBG(() -> {
            updateEventFlagsSync(eventId, flag, on, myId);
        });
    }

    private void updateEventFlagsSync(String eventId, int flag, boolean on, String myId) {
        eventCache.updateLikes(eventId, flag, on, myId);
    }

    /**
     * Writes a new likes count for a locally stored event off the UI thread, keeping its own like
     * state. An event that is not stored locally is left alone.
     */
    public void asyncUpdateLikeCount(String eventId, int likesCount) {
        ThreadHelper.runOnBG(() -> {
            NEvents event = eventCache.getEventById(null, eventId);
            if (event != null) {
                eventCache.updateLikes(eventId, likesCount, event.isLike, event.comment_likes_str);
            }
        });
    }

    public void updateEventTypeAsync(String eventId, int commentd) {
        ThreadHelper.runOnBG(() -> {
            updateEventTypeSync(eventId, commentd);
        });
    }

    private void updateEventTypeSync(String eventId, int commentd) {
        eventCache.updateCommentsCount(eventId, commentd);
    }

    public void updateEventMetaAsync(String eventId, int count, boolean isLike, String uid, boolean increase) {
        ThreadHelper.runOnBG(() -> {
            updateEventMetaSync(eventId, count, isLike, uid, increase);
        });
    }

    public void updateEventsAsync(String eventId, List likeUsers, List comments) {
        // The lists are copied on the calling thread, so changes the caller makes afterwards do
        // not reach the background write.
        List users = likeUsers == null ? null : new ArrayList(likeUsers);
        List replies = comments == null ? null : new ArrayList(comments);
        ThreadHelper.runOnBG(() -> {
            updateEventsSync(eventId, users, replies);
        });
    }

    private void updateEventsSync(String eventId, List likeUsers, List comments) {
        eventCache.updateInteractions(eventId, likeUsers, comments);
    }

    private void updateEventMetaSync(String eventId, int count, boolean isLike, String uid, boolean increase) {
        eventCache.updateLikeState(eventId, count, isLike, uid, increase);
    }

    public void addComment(String eventId, String momentId, CommentModel comment, ServerCallback serverCallback) {
        // Comments whose commentable type is Moment go through MomentManager; otherwise the
        // repository is called with code 2, and replies below use 12. A null comment sends id 0.
        if(comment != null && "Moment".equalsIgnoreCase(comment.commentable_type))
            MomentManager.getInstance().updateMomentOnServer(comment.commentable_id, momentId, comment.id, serverCallback);
        else
            eventRemote.addComment(eventId, momentId, (comment==null?0L:comment.id), 2, serverCallback);
    }

    public void addCommentReply(String eventId, String momentId, CommentModel preComment, ServerCallback serverCallback) {
        eventRemote.addComment(eventId, momentId, (preComment==null?0L:preComment.id), 12, serverCallback);
    }

    public void addCommentForMode(boolean isReply, String eventId, String momentId, CommentModel preComment, ServerCallback serverCallback) {
        if(isReply) {
            addCommentReply(eventId, momentId, preComment, serverCallback);
        } else {
            addComment(eventId, momentId, preComment, serverCallback);
        }
    }

    public void updateMemberFlag(String eventId, boolean on, int flag, String myId, ServerCallback callback) {
        eventRemote.like(eventId, on, flag, myId, callback);
    }

    public void updateCover(NMoment moment, ServerCallback callback) {
        // Computes up to three cover ids for the event of the moment, off the main thread, then
        // saves the server's answer; results and errors are reported on the main thread.
        Observable.just(moment).map(new Func1<NMoment, NEvents>() {
            @Override
            public NEvents call(NMoment nMoment) {
                // May block on the network; a null event throws here and reaches onError, which
                // shows the failure toast.
                NEvents event = getInstance().getEventCached(nMoment.event_id);

                // A null list is treated as empty; "".split(",") still gives one empty element.
                if(event.layoutDetailIds == null)
                    event.layoutDetailIds = "";
                String[] covers = event.layoutDetailIds.split(",");
                if(Arrays.asList(covers).contains(nMoment.id)) {//if modify cover
                    // A moment already among fewer than four covers returns null, with no server
                    // call; onNext then still shows the success toast and passes null to the
                    // callback.
                    if(covers.length < 4)
                        return null;

                    // Moves the moment to the front and keeps the next two others. Covers a,b,c,d
                    // with moment c gives "c,a,b"; the trailing comma is cut below.
                    int len = 1;
                    event.layoutDetailIds = nMoment.id + ",";
                    for(int i=0; i<covers.length && len < 3; i++) {
                        if(!nMoment.id.equals(covers[i])) {
                            event.layoutDetailIds += (covers[i] + ",");
                            len++;
                        }
                    }
                    event.layoutDetailIds = event.layoutDetailIds.substring(0, event.layoutDetailIds.length()-1);
                } else {//if more than three cover
                    // A new moment is put in front. Covers a,b,c with moment x gives x,a,b,c,
                    // which is cut to "x,a,b"; an empty list gives "x".
                    if(event.layoutDetailIds.length() > 0)
                        event.layoutDetailIds = nMoment.id + "," + event.layoutDetailIds;
                    else
                        event.layoutDetailIds = nMoment.id;

                    covers = event.layoutDetailIds.split(",");
                    if(covers.length > 3) {
                        event.layoutDetailIds = nMoment.id + ",";
                        for (int i = 1; i < 3; i++) {
                            event.layoutDetailIds += (covers[i] + ",");
                        }
                        event.layoutDetailIds = event.layoutDetailIds.substring(0, event.layoutDetailIds.length()-1);
                    }
                }

                try {
                    // The server's event takes the computed ids, is bound to a new
                    // AppState.activeTask and is saved. An IOException is wrapped so Rx delivers
                    // it to onError.
                    NEvents newEvent = eventRemote.loadCover(event.id, event.layoutDetailIds);
                    newEvent.layoutDetailIds = event.layoutDetailIds;
                    AppState.activeTask = new TimelineCursor();
                    AppState.activeTask.bind(newEvent);
                    saveEventLocal(newEvent);
                    return newEvent;
                } catch (IOException e) {
                    e.printStackTrace();
                    throw new RuntimeException(e);
                }
            }
        }).subscribeOn(ThreadPools.eventsScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<NEvents>() {
            @Override
            public void onNext(NEvents newEvent) {
                if(newEvent != null) {
                    // Upgraded families refresh only this entry via MomentEntry; others get a full
                    // pull-down refresh.
                    if(Global.isUpgradedFamily())
                        EventBus.getDefault().post(new MomentEntry(newEvent.id));
                    else
                        EventBus.getDefault().post(new PullDownToRefreshEvent());
                }
                ToastHelper.showToastText(Global.getStringResource(R.string.success_choose_video_cover));

                if(callback != null)
                    callback.onSuccess(0, newEvent);
            }

            @Override
            public void onError(Throwable e) {
                EventTracker.trackFailureEvent("A_update_cover", "Err:" + e.getMessage());
                ToastHelper.showToastText(Global.getStringResource(R.string.tip_connect_server_failed));
                if(callback != null)
                    callback.onError(0, null);
            }
        });
        // Logged right after subscribing, before the result is known.
        EventTracker.trackFailureEvent("A_update_cover", null);
    }

    public void clearAllCaches() {
        eventCache.deleteAllUnuploadedData();
    }

    public boolean refreshEventsForMember(long baby_id) {
        // 成员与家庭的关系变化时清空本地events
        IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(baby_id);
        // For a member who is not the user, the family flag is remembered per baby. The first call
        // only stores it; when it changes later, the baby's events, moments and since tag are
        // wiped, so the page below starts from the beginning.
        if (member != null && !member.isMyself()) {
            String isFamilyCache = member.isOurFamily()?"1":"0";
            String changeCache = PreferenceStore.getInstance().getString("member_to_family_relation" + baby_id, null);
            if (TextUtils.isEmpty(changeCache)) {
                PreferenceStore.getInstance().putString("member_to_family_relation" + baby_id, isFamilyCache);
            } else if (!TextUtils.equals(isFamilyCache, changeCache)) {
                NEventsFactory.getInstance().removeEventsForBaby(baby_id);
                MomentManager.getInstance().clearMomentsForBaby(baby_id);
                PreferenceStore.getInstance().remove("event_since_V2" + baby_id);
                PreferenceStore.getInstance().putString("member_to_family_relation" + baby_id, isFamilyCache);
                EventTracker.trackFailureEvent("A_change_family_reset_events_db", null);
            }
        }

        // The since tag and the capsule etag ("" when none) go into one page request, which may
        // return null when it is dropped as a repeat.
        String tag = getEventSinceTag(baby_id);
        String capsuleTag = getObmeTixTag(baby_id);
        NEventsUpdatePage page = fetchEventsPage(baby_id, false, tag, capsuleTag);
        if(page == null)
            return false;

        boolean hasData = false;
        if(page.list != null && page.list.size() > 0) {
            OfflineDataCacheHelper dbHelper = OfflineDataCacheHelper.getInstance();
            try {
                for (int i = 0; i < page.list.size(); i ++) {
                    // A sign-out during the loop returns false at once; the finally block still
                    // closes the helper.
                    if(UserSession.getUserId() <= 0)
                        return false;

                    NEvents serverEvent = page.list.get(i);
                    serverEvent.init();
                    // updated_at_in_db is copied from the server timestamp before saving, so the
                    // store's newest update time, and with it the since tag, advances.
                    serverEvent.updated_at_in_db = serverEvent.updated_at_in_ts;
                    saveEventIfNeeded(dbHelper, false, serverEvent);
                }
            } catch (Exception e) {
                Logger2.logInfo("Event load ERROR:" + e);
                e.printStackTrace();
            } finally {
                if(dbHelper != null)
                    dbHelper.close();
            }
            hasData = true;
        }
        if(page.time_capsules != null && page.time_capsules.list != null && page.time_capsules.list.size() > 0) {
            for(ObmeTix item : page.time_capsules.list) {
                item.init();
                ObmeTixManager.getInstance().saveCapsule(item);
            }
            // Capsules are saved and their etag stored, so the next request sends it as
            // capsule_tag.
            saveObmeTixEtag(baby_id, page.time_capsules.etag);
            hasData = true;
        }

        String newTag = getEventSinceTag(baby_id);
        // True only when data arrived and the tag moved: a tag of "150.0" before and events up to
        // 180 after gives "180.0", so true. A page with only capsules leaves the tag unchanged and
        // gives false.
        return hasData && newTag != null && !newTag.equals(tag);
    }

    public boolean loadTopEvents(long baby_id) {
        // No response gives false; an empty list gives true. Errors while saving are logged and
        // still give true.
        NewestNEvents tops = eventRemote.getNewestEvents(baby_id);
        if (tops == null)
            return false;
        else if (tops.list == null || tops.list.isEmpty())
            return true;

        OfflineDataCacheHelper dbHelper = null;
        try {
            dbHelper = OfflineDataCacheHelper.getInstance();
            for (NEvents event : tops.list) {
                event.init();
                saveEventPlainWithCursorOnly(dbHelper, event);
            }
        } catch (Exception e) {
            Logger2.logInfo("Get Top Event Error:" + e);
            e.printStackTrace();
        } finally {
            if(dbHelper != null)
                dbHelper.close();
        }

        return true;
    }

    public void reloadEventsForBaby(long baby_id, boolean manyLines) {
        // Only the baby shown now is reloaded; calls for other babies are ignored.
        if(baby_id != BabyCache.getInstance().getCurrentBabyId())
            return;

        try{
            if(null != loadSubscription)
                loadSubscription.unsubscribe();

            // The map is built off the main thread by filterEventsForBaby. A null list in the
            // result means the baby changed meanwhile, and the current map is kept.
            loadSubscription = Observable.just(new EventsCachePassBean(baby_id, null)).map(bean -> filterEventsForBaby(bean))
                    .subscribeOn(ThreadPools.eventsScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<EventsCachePassBean>() {
                @Override
                public void onNext(EventsCachePassBean bean) {
                    if (bean.babyId != BabyCache.getInstance().getCurrentBabyId())
                        return;

                    if (bean.list != null) {
                        eventMap = bean.list;
                    }
                }

                @Override
                public void onCompleted() {
                    loadSubscription = null;
                }

                @Override
                public void onError(Throwable e) {
                    loadSubscription = null;
                }
            });
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void scheduleReload(long baby_id, boolean manyLines) {
        // The subject is created once. debounce with a time unit runs on RxJava's computation
        // scheduler, so reloadEventsForBaby starts from there and then moves its own work to the
        // event scheduler.
        if (debounceSubject == null)
        {
            debounceSubject = PublishSubject.create();
            debounceSubject
                    .debounce(1500, TimeUnit.MILLISECONDS)
                    .subscribe(new SimpleSubscriber<Long>() {
                        @Override
                        public void onNext(Long data) {
                            reloadEventsForBaby(data, manyLines);
                        }});
        }
        debounceSubject.onNext(baby_id);
    }

    public void loadEventsOnline(long baby_id, ResultCallback callback) {
        // A null callback, baby -1, or a baby missing from BabyCache outside upgraded families
        // fails at once (with no callback when it is null).
        if(callback == null
                || baby_id == -1
                || (!Global.isUpgradedFamily() && !BabyCache.getInstance().containsBaby(baby_id))) {
            if(callback != null)
                callback.onFailed("Data Error");
            return;
        }

        // Runs on the event scheduler. It first waits, up to 30 one-second sleeps, while another
        // load is flagged for the current baby.
        Observable.just(baby_id).subscribeOn(ThreadPools.eventsScheduler()).subscribe(new SimpleSubscriber<Long>() {
            @Override
            public void onNext(Long aLong) {
                // 等待正在进行的加载结束，最多30秒
                for (int ik = 0; aLong == BabyCache.getInstance().getCurrentBabyId() && AppState.eventsLoading && ik < 30; ik++) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // AppState.eventsLoading is set inside the lock and cleared only in onCompleted or
                // onError.
                synchronized (syncLock) {
                    AppState.eventsLoading = true;
                    // versionUp is true only for the first load of this baby since
                    // clearLoadingBabyIds.
                    boolean versionUp = !loadingBabyIds.contains(aLong);
                    loadingBabyIds.add(aLong);

                    boolean next = true;

                    while(next && UserSession.getUserId() > 0) {
                        // The tag is recomputed every loop because saving a page moves the store's
                        // newest update time: a first request at "100.0" that saves events up to
                        // 150 is followed by one at "150.0".
                        String tag = getEventSinceTag(aLong);
                        NEventsUpdatePage page = fetchEventsPage(aLong, versionUp, tag, null);
                        // A failed or repeat-dropped request reports a fixed failure message and
                        // stops paging.
                        if(page == null) {
                            callback.onFailed("\u670d\u52a1\u5668\u8fd4\u56de\u5185\u5bb9\u9519\u8bef\uff0c\u53ef\u80fd\u662f\u7f51\u7edc\u539f\u56e0\u3002 from:getMyBabyAllOnlineEvents");
                            break;
                        }

                        next = page.next;

                        if(page.list != null && page.list.size() > 0) {
                            OfflineDataCacheHelper dbHelper = null;
                            try {
                                dbHelper = OfflineDataCacheHelper.getInstance();
                                for (int i = 0; i < page.list.size(); i++) {
                                    // A sign-out returns from onNext without a callback; the
                                    // single-item source still completes, so onCompleted clears
                                    // the loading flag.
                                    if (UserSession.getUserId() <= 0)
                                        return;
                                    NEvents e = page.list.get(i);
                                    e.init();
                                    saveEventIfNeeded(dbHelper, false, e);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (dbHelper != null)
                                    dbHelper.close();
                            }
                        } else {
                            // An empty page ends the loop with onResult(false, null).
                            callback.onResult(false, null);
                            break;
                        }

                        // While more pages follow, the saved page is passed with true. The last
                        // page is saved too but reported as (false, null).
                        if(next)
                            callback.onResult(true, page.list);
                        else
                            callback.onResult(false, null);
                    }
                }
            }

                @Override
                public void onCompleted() {
                    AppState.eventsLoading = false;
                }

                @Override
                public void onError(Throwable e) {
                    AppState.eventsLoading = false;
                    if(callback != null)
                        callback.onFailed(e.getMessage());
                }
            });
    }

    /**
     * Blocking, for a worker thread: fetches the baby's next page of events after the stored since
     * tag and saves them. True when the page brought events, so the caller reloads its list (and
     * may ask for the next page); false on an empty page, a failed request or no signed-in user.
     */
    public boolean doGetNextPageByRebuildNavBar(long baby_id) {
        if (baby_id == -1 || UserSession.getUserId() <= 0)
            return false;
        // Shares syncLock with loadEventsOnline but does not touch AppState.eventsLoading. A
        // request dropped as a repeat also returns false.
        synchronized (syncLock) {
            boolean versionUp = !loadingBabyIds.contains(baby_id);
            loadingBabyIds.add(baby_id);
            NEventsUpdatePage page = fetchEventsPage(baby_id, versionUp, getEventSinceTag(baby_id), null);
            if (page == null || page.list == null || page.list.isEmpty())
                return false;
            OfflineDataCacheHelper dbHelper = null;
            try {
                dbHelper = OfflineDataCacheHelper.getInstance();
                for (int i = 0; i < page.list.size(); i++) {
                    NEvents e = page.list.get(i);
                    e.init();
                    saveEventIfNeeded(dbHelper, false, e);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbHelper != null)
                    dbHelper.close();
            }
            return true;
        }
    }

    /**
     * Drops the events held in memory (eventMap), e.g. when the shown baby changes; the stored
     * events stay. Replaces the map as a whole, under the same lock as the update path.
     */
    public void clearAllEvents() {
        lock.lock();
        try {
            eventMap = new LinkedHashMap();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Etag of the baby's time capsules, sent as capsule_tag by refreshEventsForMember; "" when
     * none is stored.
     */
    public void saveObmeTixEtag(long baby_id, String etag) {
        PreferenceStore.getInstance().putString("tc_etag_" + baby_id, etag);
    }

    public String getObmeTixTag(long baby_id) {
        return PreferenceStore.getInstance().getStore().getString("tc_etag_" + baby_id, "");
    }

    /** Deletes the baby's locally stored events (moments are kept); true when any row was deleted. */
    public boolean deleteEventsByBabyId(long baby_id) {
        return eventCache.deleteByBabyId(baby_id);
    }

    public void removeEventsForBaby(long baby_id) {
        // The store's events and MomentManager's moments are removed for any baby, but the
        // in-memory map only when it is the current baby's.
        eventCache.deleteByBabyId(baby_id);
        MomentManager.getInstance().clearMomentsForBaby(baby_id);

        if(baby_id == BabyCache.getInstance().getCurrentBabyId()) {
            clearEventMap();
        }
    }

    public void clearEventCache() {
        eventCache.deleteAllEvents();
    }

    /**
     * Synchronized on the instance; the static lock is taken inside clearAllEvents as well.
     */
    public synchronized void clearEventMap() {
        clearAllEvents();
    }

    public void clearLoadingBabyIds() {
        loadingBabyIds.clear();
    }

    private EventsCachePassBean filterEventsForBaby(EventsCachePassBean initialBean) {
        // The current-baby check is repeated after each costly step. When the baby changed, the
        // bean returns with a null list, and reloadEventsForBaby then keeps the current map.
        if(initialBean.babyId != BabyCache.getInstance().getCurrentBabyId())
            return initialBean;

        LinkedHashMap<String, NEvents> tempMap = new LinkedHashMap();
        // The source is the store's getBabyMilestones for the baby, keyed by id in a fresh map.
        List events = getLoadCachedEvents(initialBean.babyId);
        if (events != null) {
            for (Object item : events) {
                NEvents e = (NEvents) item;
                tempMap.put(e.id, e);
            }
        }
        if(initialBean.babyId != BabyCache.getInstance().getCurrentBabyId())
            return initialBean;
        sortEventsByTime(tempMap);
        if(initialBean.babyId != BabyCache.getInstance().getCurrentBabyId())
            return initialBean;

        // 去掉排在最前面的未来里程碑
        Iterator<Map.Entry<String, NEvents>> iterator = tempMap.entrySet().iterator();
        // Only leading future milestones are removed: the loop stops at the first entry that is
        // not one. Order M1 (future), M2 (future), E, M3 (future) keeps E and M3.
        while (iterator.hasNext()) {
            Map.Entry<String, NEvents> entry = iterator.next();
            NEvents curEvent = entry.getValue();
            if (curEvent.isMilestone() && curEvent.taken_at_gmt > System.currentTimeMillis())
                iterator.remove();
            else
                break;
        }

        if(initialBean.babyId != BabyCache.getInstance().getCurrentBabyId())
            return initialBean;
        // A non-null list tells reloadEventsForBaby to assign it as eventMap.
        initialBean.list = tempMap;
        return initialBean;
    }

    public void publishEvent(NEvents event) {
        // Null is ignored; any other event goes to DelayedTask, which handles it later.
        if(event == null)
            return;
        DelayedTask.INSTANCE.submit(event);
    }

    public List getLoadCachedEvents(long baby_id) {
        // Feeds filterEventsForBaby, so the reloaded map holds what the store's getBabyMilestones
        // returns.
        return eventCache.getBabyMilestones(baby_id);
    }

}
