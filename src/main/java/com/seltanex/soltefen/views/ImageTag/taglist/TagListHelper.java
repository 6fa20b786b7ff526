/*
 * Builds and refreshes one baby's list of image tags and growth events for TagListFragment. A
 * background load reads both from the local database. If the database has no tags, it fetches them
 * from the server in a blocking call. It then adds tags from moments not yet uploaded, sorts the
 * list newest first and hands it to the fragment. After that, loadMore pages tag and growth-event
 * changes from the server and saves them to the database, using per-baby "since" cursors kept in
 * user key-value storage; loadLocal then rebuilds the list from the database. Height and weight
 * tags stay out of the list and are held in GlobalData instead, while main-thread EventBus
 * subscribers pass tag, moment and baby changes on to the fragment, mostly as a full reload.
 */
package com.seltanex.soltefen.views.ImageTag.taglist;

import android.text.TextUtils;

import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.base.BaseRxUIHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.events.BabySwitchEvent;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.repository.db.dba.GrowthDaoOfflineDBA;
import com.seltanex.soltefen.repository.db.dba.ImageTagDaoOfflineDBA;
import com.seltanex.soltefen.repository.server.factory.GrowthServiceFactory;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.views.ImageTag.TagListFragment;
import com.seltanex.soltefen.views.ImageTag.tagInstance.AddHeightAndWeightEvent;
import com.seltanex.soltefen.views.ImageTag.tagmanager.TagUtil;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.event.AddNewTagEvent;
import com.seltanex.soltefen.views.ImageTag.tagmanager.event.AnimateForAddTagEvent;
import com.seltanex.soltefen.views.ImageTag.tagmanager.event.ChangeLocalTagEvent;
import com.seltanex.soltefen.views.ImageTag.tagmanager.event.DeleteLocalTagEvent;
import com.seltanex.soltefen.views.home.event.ScrollToTopEvent;
import com.seltanex.soltefen.views.milestone.bean.GrowthEvent;
import com.seltanex.soltefen.views.milestone.bean.GrowthEventsPage;
import com.seltanex.soltefen.views.milestone.bean.SortModel;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;
import com.seltanex.soltefen.views.milestone.bean.TagsForServer;
import com.seltanex.soltefen.views.milestone.event.AddRemoteMomentsToTagEvent;
import com.seltanex.soltefen.views.milestone.event.BabyUpdateEvent;
import com.seltanex.soltefen.views.milestone.event.BatchDelMomentsInTagEvent;
import com.seltanex.soltefen.events.ChangeTagEvent;
import com.seltanex.soltefen.views.milestone.event.DelAllMomentInTagEvent;
import com.seltanex.soltefen.views.milestone.event.DelOneDayMomentsInTagEvent;
import com.seltanex.soltefen.views.milestone.event.ModifyNEvent;
import com.seltanex.soltefen.events.NewFamilyTagEvent;
import com.seltanex.soltefen.events.NewHeightTagEvent;
import com.seltanex.soltefen.events.NewWeightTagEvent;
import com.soltefen.thcommon.SoltefenKVProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The fragment is the UI this helper drives, and List<Object> is the result of backgroundGetData,
 * which mixes TagDetailEntity and GrowthEvent items.
 */
public class TagListHelper extends BaseRxUIHelper<TagListFragment, List<Object>> {
    public TagListHelper(TagListFragment tagListFragment) {
        super(tagListFragment);
    }

    /**
     * Suffix appended to the baby id to form the key-value key for the tag cursor; babyId 42 gives
     * the key "42_tag_since". TAG_GROWTH_SNICE works the same way for growth events.
     */
    public static final String TAG_TAG_SNICE = "_tag_since";
    public static final String TAG_GROWTH_SNICE = "_growth_since";

    /**
     * Every loader reads this field, so it must be set before backgroundGetData or loadMore runs;
     * until then it is 0.
     */
    private long babyId;
    /**
     * Accumulator that loadLocal fills from its onNext callbacks; destroy sets it to null, and
     * loadLocal checks for that.
     */
    private List<Object> listData = new ArrayList<>();
    /**
     * Assigned only by the server fallback in backgroundGetData and passed unchanged to every
     * freshList call.
     */
    private List<TagEntity> specialTags = new ArrayList<>();

    public void setBabyId(long babyId) {
        this.babyId = babyId;
    }

    @Override
    public List<Object> backgroundGetData() {
        // The flag defaults to true, so the first run for a user wipes the whole image-tag table
        // and stores false; later runs keep the cached tags. After the wipe the table is empty,
        // which sends this run down the server fallback below.
        if (SoltefenKVProvider.getInstance().getUserKVBoolean("h3c_clear_all_tag_v340", true)) {
            ImageTagDaoOfflineDBA.getInstance().deleteAllData();
            SoltefenKVProvider.getInstance().putUserKVBoolean("h3c_clear_all_tag_v340", false);
        }

        List<Object> listResult = new ArrayList<>();

        List<TagDetailEntity> tagFromDBList = loadTagDataFromDB();
        listResult.addAll(tagFromDBList);
        if (listResult.size() == 0) {
            //查询tag本地数据为0再在服务器拉取
            TagsForServer t = ImageTagServiceFactory.getAllTagsByBaby(babyId, "0");
            if (t != null && t.tagging_record != null && t.tagging_record.size() > 0) {
                List<TagDetailEntity> tagList = ImageTagDaoOfflineDBA.getInstance().filterAndSave(t.tagging_record);
                for (TagDetailEntity entity : tagList) {
                    // Skips height tags, weight tags and any tag with a relation_name; unlike
                    // loadTagDataFromDB, it does not check picture or video counts here.
                    if (!TagUtil.isHeightTag(entity.getTag().tag_name)
                            && !TagUtil.isWeightTag(entity.getTag().tag_name)
                            && TextUtils.isEmpty(entity.getTag().relation_name)
                            ) {
                        listResult.add(entity);
                    }
                }
                specialTags = t.tags;
            }
            // The cursor is saved even when no records came back, so a later
            // loadTagFromServerAsync resumes from it instead of starting again at "0".
            if (t != null)
                SoltefenKVProvider.getInstance().putUserKVString(babyId + TAG_TAG_SNICE, t.since);
        }

        List<GrowthEvent> growthListFromDB = loadGrowthEventFromDB();
        listResult.addAll(growthListFromDB);

        // Uploading tags go in after the database data; one is skipped when contains finds an
        // equal entity already in the list.
        filterUploadingTagFromDB(listResult);
        listResult = sortData(listResult);
        return listResult;
    }

    @Override
    public void onBackgroundGetDataException(String ex) {
        super.onBackgroundGetDataException(ex);
        // The server sync still runs after a failed local load, so the list can be rebuilt from
        // freshly saved data.
        loadMore();
    }

    @Override
    public void onBackgroundGetDataDone(List<Object> data) {
        if (getUI() != null && data != null) {
            getUI().freshList(data, specialTags, false);

            // loadMore starts only when a UI is attached and data arrived; the list shown just
            // above is the database snapshot it will replace.
            loadMore();
        }
    }

    private boolean isLoading = false;

    public void loadMore() {
        // isLoading stays true from here until loadLocal's subscriber finishes, so calls made
        // while a sync is running are dropped rather than queued.
        if (isLoading) {
            return;
        }

        isLoading = true;
        // merge runs both server chains at once, and debounce drops emissions that follow each
        // other within two seconds. The emitted lists are not used: the flatMaps write the records
        // to the database, and completion triggers loadLocal, which reads them back.
        Observable.<List<? extends SortModel>>merge(loadTagFromServerAsync(), loadGrowthEventFromServerAsync()).debounce(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseRxSubscriber<List<? extends SortModel>>() {
                    @Override
                    public void onCompleted() {
                        loadLocal();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reset here as well as in loadLocal so the flag is cleared even if
                        // loadLocal returns early.
                        isLoading = false;
                        loadLocal();
                    }

                    @Override
                    public void onNext(List<? extends SortModel> gs) {
                        super.onNext(gs);
                    }
                });
    }

    private void filterUploadingTagFromDB(List<Object> list) {
        List<TagDetailEntity> uploadingTags = loadUploadingTagDataFromDB();
        if (uploadingTags != null && uploadingTags.size() > 0) {
            for (TagDetailEntity tag : uploadingTags) {
                if (!list.contains(tag)) {
                    list.add(tag);
                }
            }
        }
    }

    /**
     * Runs after the server sync; it reloads tags and growth events from the database, adds
     * uploading tags, sorts the list and pushes it to the UI on the main thread.
     */
    private void loadLocal() {
        // listData is null only after destroy; clearing the flag keeps later calls from being
        // blocked.
        if (listData == null) {
            isLoading = false;
            return;
        }
        // Cleared before reloading because onNext only appends; without this, entries from an
        // earlier reload would appear twice.
        listData.clear();

        // Observable.just takes its value when this line runs, so both database reads happen right
        // here on the calling thread. subscribeOn only moves the subscription, and results arrive
        // on the main thread.
        Observable.<List<? extends SortModel>>merge(loadGrowthEventFromDBAsync(), loadTagDataFromDBAsync())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<List<? extends SortModel>>() {
                    @Override
                    public void onCompleted() {
                        isLoading = false;
                        // destroy may have run while the reads were in flight.
                        if (listData == null) {
                            return;
                        }
                        filterUploadingTagFromDB(listData);

                        if (getUI() != null && listData != null) {
                            // sortData sorts a copy, so listData itself keeps insertion order
                            // until the next reload clears it.
                            getUI().freshList(sortData(listData), specialTags);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading = false;
                        if(getUI()!=null) {
                            // On failure the UI receives null instead of a list, together with the
                            // current specialTags.
                            getUI().freshList(null, specialTags);
                        }
                    }

                    @Override
                    public void onNext(List<? extends SortModel> freshedData) {
                        // Null or empty batches are ignored, so an empty table adds nothing.
                        if (listData != null && freshedData != null && freshedData.size() > 0) {
                            listData.addAll(freshedData);
                        }
                    }
                });
    }

    private List<GrowthEvent> loadGrowthEventFromDB() {
        return GrowthDaoOfflineDBA.getInstance().getAllDataByBabyId(babyId);
    }

    private Observable<List<GrowthEvent>> loadGrowthEventFromDBAsync() {
        // The read happens when this method is called, not when the Observable is subscribed.
        return Observable.just(loadGrowthEventFromDB());
    }

    private List<TagDetailEntity> loadTagDataFromDB() {
        List<TagDetailEntity> listResult = new ArrayList<>();
        List<TagDetailEntity> list = ImageTagDaoOfflineDBA.getInstance().getAllDataByBabyId(babyId);
        if (list != null) {
            for (TagDetailEntity entity : list) {
                if (entity != null) {
                    TagEntity tag = entity.getTag();
                    // When a height or weight row has no tag_field_info, it inherits the one held
                    // by the current global, which is then replaced by this row. For example, if
                    // gHeightTag holds field info F and the row has null, the row gets F and
                    // becomes gHeightTag.
                    if (TagUtil.isHeightTag(entity.tag_id, tag.tag_name)) {
                        if (GlobalData.gHeightTag != null
                                && GlobalData.gHeightTag.tag_field_info != null
                                && entity.tag_field_info == null) {
                            entity.tag_field_info = GlobalData.gHeightTag.tag_field_info;
                        }
                        GlobalData.gHeightTag = entity;
                    } else if (TagUtil.isWeightTag(entity.tag_id, tag.tag_name)) {
                        if (GlobalData.gWeightTag != null
                                && GlobalData.gWeightTag.tag_field_info != null
                                && entity.tag_field_info == null) {
                            entity.tag_field_info = GlobalData.gWeightTag.tag_field_info;
                        }
                        GlobalData.gWeightTag = entity;
                    } else if (entity.video_count + entity.picture_count > 0) {
                        listResult.add(entity);
                    }
                }
            }

            return listResult;
        }
        // Reached only when the DAO returned null, so the caller gets null rather than an empty
        // list.
        return list;
    }

    private Observable<List<TagDetailEntity>> loadTagDataFromDBAsync() {
        return Observable.just(loadTagDataFromDB());
    }

    private List<TagDetailEntity> loadUploadingTagDataFromDB() {
        List<TagDetailEntity> listResult = new ArrayList<>();

        List<NMoment> uploadingList = NMomentFactory.getInstance().getAllUnUploadedMomentsByBabyId(babyId);
        if (uploadingList != null && uploadingList.size() > 0) {
            for (NMoment moment : uploadingList) {
                // Only moments that carry tags contribute, and the same height, weight and
                // relation filter as the server fallback applies.
                if (moment.getTags() != null && moment.getTags().size() != 0) {
                    for (TagEntity te : moment.getTags()) {
                        if (!TagUtil.isHeightTag(te.tag_name) && !TagUtil.isWeightTag(te.tag_name) && TextUtils.isEmpty(te.relation_name)) {
                            // The moment's taken_at_gmt divided by 1000 becomes the entry's time,
                            // so 1700000000000 becomes 1700000000.
                            TagDetailEntity tde = new TagDetailEntity(te.tag_id, moment.taken_at_gmt / 1000, te);
                            tde.baby_id = babyId;
                            // Removes duplicates within this result, for example when two pending
                            // moments share one tag.
                            if (!listResult.contains(tde)) {
                                listResult.add(tde);
                            }
                        }
                    }
                }
            }
        }
        return listResult;
    }

    private Observable<List<TagDetailEntity>> loadUploadingTagDataFromDBAsync() {
        return Observable.just(loadUploadingTagDataFromDB());
    }

    private Observable<List<GrowthEvent>> loadGrowthEventFromServerAsync() {
        // The cursor defaults to "0", which asks for the full history.
        String growthEventSince = SoltefenKVProvider.getInstance().getUserKV().getString(babyId + TAG_GROWTH_SNICE, "0");
        return GrowthServiceFactory.getGrowthEventListAsync(babyId, growthEventSince)
                .flatMap(new Func1<GrowthEventsPage, Observable<List<GrowthEvent>>>() {
                    @Override
                    public Observable<List<GrowthEvent>> call(GrowthEventsPage growthEventsPage) {
                        List<GrowthEvent> listResult = new ArrayList<>();

                        if (growthEventsPage.list != null && growthEventsPage.list.size() > 0) {
                            // init runs on the page before its events are filtered and saved.
                            growthEventsPage.init();
                            listResult = GrowthDaoOfflineDBA.getInstance().filterAndSave(growthEventsPage.list);
                        }

                        // Both cursors are parsed as longs, and a non-numeric value throws
                        // NumberFormatException into the subscriber's onError. Paging continues
                        // only when the server returns a new cursor and also reports next.
                        if (!TextUtils.isEmpty(growthEventsPage.since) && Long.valueOf(growthEventsPage.since).longValue() != Long.valueOf(growthEventSince).longValue()) {
                            SoltefenKVProvider.getInstance().putUserKVString(babyId + TAG_GROWTH_SNICE, growthEventsPage.since);
                            if (growthEventsPage.next) {
                                // The recursive call rereads the cursor just stored. For example,
                                // "0" returning "500" with next set emits this page and then
                                // requests from "500"; it stops when the cursor is unchanged or
                                // next is false.
                                return Observable.just(listResult).concatWith(loadGrowthEventFromServerAsync());
                            }
                        }

                        return Observable.just(listResult);
                    }
                });
    }

    private Observable<List<TagDetailEntity>> loadTagFromServerAsync() {
        // Tags use their own cursor key, separate from the growth-event cursor.
        String tagSince = SoltefenKVProvider.getInstance().getUserKV().getString(babyId + TAG_TAG_SNICE, "0");
        return ImageTagServiceFactory.getAllTagsByBabyAsync(babyId, tagSince)
                .flatMap(new Func1<TagsForServer, Observable<List<TagDetailEntity>>>() {
                    @Override
                    public Observable<List<TagDetailEntity>> call(TagsForServer tagsForServer) {
                        if (tagsForServer != null && tagsForServer.tags != null) {
                            for (TagEntity tag : tagsForServer.tags) {
                                if (TagUtil.isHeightTag(tag.tag_id, tag.tag_name)) {
                                    // Each height or weight tag from the server replaces the
                                    // global with a fresh entity whose time is -1 and whose field
                                    // info comes from the server tag; init runs after the field
                                    // info is set.
                                    GlobalData.gHeightTag = new TagDetailEntity(tag.tag_id, -1l, tag);
                                    GlobalData.gHeightTag.tag_field_info = tag.tag_field_info;
                                    GlobalData.gHeightTag.init();
                                } else if (TagUtil.isWeightTag(tag.tag_id, tag.tag_name)) {
                                    GlobalData.gWeightTag = new TagDetailEntity(tag.tag_id, -1l, tag);
                                    GlobalData.gWeightTag.tag_field_info = tag.tag_field_info;
                                    GlobalData.gWeightTag.init();
                                }
                            }
                        }

                        List<TagDetailEntity> listResult = new ArrayList<>();

                        if (tagsForServer != null) {
                            if (tagsForServer.tagging_record != null) {
                                // Records are saved to the database; the returned list only feeds
                                // the debounced stream, whose values loadMore ignores.
                                listResult = ImageTagDaoOfflineDBA.getInstance().filterAndSave(tagsForServer.tagging_record);
                            }

                            // Unlike the growth loader, no next flag is checked: requests repeat
                            // while the server keeps returning a different non-empty cursor, and
                            // stop on an equal or empty one.
                            if (!TextUtils.isEmpty(tagsForServer.since) && Long.valueOf(tagsForServer.since).longValue() != Long.valueOf(tagSince).longValue()) {
                                SoltefenKVProvider.getInstance().putUserKVString(babyId + TAG_TAG_SNICE, tagsForServer.since);
                                return Observable.just(listResult).concatWith(loadTagFromServerAsync());
                            }
                        }

                        return Observable.just(listResult);
                    }
                });
    }

    /**
     * Orders a copy newest timeKey first. setTimeKey is recomputed on every comparison. Elements
     * that are not SortModel sort after all SortModel elements.
     */
    private List<Object> sortData(Collection<?> freshedData) {
        // Copies the input, so the caller's collection keeps its order.
        List<?> list = new ArrayList<>(freshedData);
        try {
            Collections.sort(list, new Comparator<Object>() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    if (lhs instanceof SortModel && rhs instanceof SortModel) {
                        SortModel ls = (SortModel) lhs;
                        ls.setTimeKey();
                        SortModel rs = (SortModel) rhs;
                        rs.setTimeKey();
                        // Larger timeKey comes first: keys 5, 9 and 2 sort as 9, 5, 2. Equal keys
                        // return 0, and Collections.sort is stable, so ties keep their input
                        // order.
                        if (ls.timeKey > rs.timeKey) {
                            return -1;
                        } else if (ls.timeKey < rs.timeKey) {
                            return 1;
                        } else {
                            return 0;
                        }
                    } else if (lhs instanceof SortModel) {
                        return -1;
                    } else if (rhs instanceof SortModel) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
        } catch (Throwable e) {
            // sorting failures leave the list in its current order
        }
        // Unchecked cast of the copy, which holds the caller's own elements.
        return (List<Object>) list;
    }

    public TagDetailEntity getHeightTag() {
        // Returns the shared GlobalData value, which the tag loaders overwrite and destroy clears
        // to null.
        return GlobalData.gHeightTag;
    }

    public TagDetailEntity getWeightTag() {
        return GlobalData.gWeightTag;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabySwitchEvent event) {
        // EventBus delivers these handlers on the main thread; switching baby is left to the
        // fragment.
        getUI().switchBaby(event.babyId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ModifyNEvent event) {
        getUI().reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyUpdateEvent event) {
        // Refreshes only for an event that carries baby data with a positive id.
        if (event.bc != null && event.bc.baby_id > 0) {
            getUI().freshBabyInfo(event.bc.baby_id);
        }
    }

    //========================================================
    //TAG事件处理
    //========================================================
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewHeightTagEvent event) {
        getUI().freshAdapter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewWeightTagEvent event) {
        getUI().freshAdapter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewFamilyTagEvent event) {
        getUI().freshAdapter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeTagEvent event) {
        // A changed tag forces a full reload; otherwise only the given tag is updated in place.
        if (event.changedTag)
            getUI().reload();
        else
            getUI().updateTag(event.tag);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScrollToTopEvent event) {
        // Passes the event's index through to the fragment.
        getUI().scrollToTop(event.index);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddNewTagEvent event) {
        getUI().reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddHeightAndWeightEvent event) {
        getUI().reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnimateForAddTagEvent event) {
        getUI().reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeleteLocalTagEvent event) {
        getUI().reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeLocalTagEvent event) {
        getUI().reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DelAllMomentInTagEvent event) {
        getUI().reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BatchDelMomentsInTagEvent event) {
        getUI().reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DelOneDayMomentsInTagEvent event) {
        getUI().reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddRemoteMomentsToTagEvent event) {
        getUI().reload();
    }

    public void destroy() {
        super.destory();
        // Clears the shared height and weight tags so the next screen rebuilds them, then nulls
        // listData so loadLocal and its pending callbacks stop touching it.
        GlobalData.gHeightTag = null;
        GlobalData.gWeightTag = null;
        listData.clear();
        listData = null;
    }
}
