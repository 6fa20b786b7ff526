/*
 * Builds the milestone list for one baby by merging tag records and growth events, newest first,
 * and keeps it in step with the server and with event-bus events. The background load reads both
 * kinds from the local database, fetching all tags from the server first only when none are
 * stored, and hands the sorted list to the fragment before starting loadMore. loadMore pages both
 * server feeds from per-baby since cursors kept in the key-value store and saves each page to the
 * database. When it finishes it calls loadLocal, which rereads the database, adds tags of moments
 * still waiting to upload, and refreshes the fragment.
 */
package com.seltanex.soltefen.views.milestone;

import android.text.TextUtils;

import com.seltanex.soltefen.base.BaseRxUIHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.events.BabySwitchEvent;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.repository.db.dba.GrowthDaoOfflineDBA;
import com.seltanex.soltefen.repository.db.dba.ImageTagDaoOfflineDBA;
import com.seltanex.soltefen.repository.server.factory.GrowthServiceFactory;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.views.ImageTag.tagmanager.TagUtil;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.event.AddNewTagEvent;
import com.seltanex.soltefen.views.ImageTag.tagmanager.event.AnimateForAddTagEvent;
import com.seltanex.soltefen.views.ImageTag.tagmanager.event.ChangeLocalTagEvent;
import com.seltanex.soltefen.views.ImageTag.tagmanager.event.DeleteLocalTagEvent;
import com.seltanex.soltefen.views.home.event.ScrollToTopEvent;
import com.seltanex.soltefen.views.milestone.bean.GrowthEvent;
import com.seltanex.soltefen.views.milestone.bean.SortModel;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;
import com.seltanex.soltefen.views.milestone.bean.TagsForServer;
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
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MilestoneListHelper extends BaseRxUIHelper<MilestoneListFragment,List<Object>> {

    /**
     * Suffixes joined to the baby id to form per-baby keys in the user key-value store for the
     * growth and tag paging cursors; baby 42 uses "42_growth_since" and "42_tag_since".
     */
    public static final String TAG_GROWTH_SINCE = "_growth_since";
    public static final String TAG_TAG_SINCE = "_tag_since";

    /**
     * Collects the database results of one loadLocal pass; it is cleared at the start of each pass
     * and set to null by destroy, which is why every use checks for null.
     */
    private List<Object> listData = new ArrayList<>();
    /**
     * Must be set through setBabyId before any load, since every query and cursor key is built
     * from it.
     */
    private long babyId;
    /**
     * Set when a server sync starts and cleared once the local reload ends, so loadMore is not
     * restarted while a fetch is still emitting.
     */
    private volatile boolean isLoading = false;

    public MilestoneListHelper(MilestoneListFragment ui) {
        super(ui);
    }

    public void setBabyId(long babyId) {
        this.babyId = babyId;
    }

    @Override
    public List<Object> backgroundGetData() {
        List<Object> mergedList = new ArrayList<>();

        List<TagDetailEntity> tagList = loadTagDataFromDB();
        if(tagList != null) {
            mergedList.addAll(tagList);
        }

        // When the database holds no tags, all tags are fetched synchronously from cursor "0" and
        // saved, and the returned since is stored so loadMore resumes from there instead of
        // fetching everything again.
        if(mergedList.size() == 0) {
            TagsForServer stf = ImageTagServiceFactory.getAllTagsByBaby(babyId, "0");

            if(stf != null && stf.tagging_record != null && stf.tagging_record.size() > 0) {
                List<TagDetailEntity> tagsForDB = ImageTagDaoOfflineDBA.getInstance().filterAndSave(stf.tagging_record);
                mergedList.addAll(tagsForDB);
            }
            if(stf != null) {
                SoltefenKVProvider.getInstance().putUserKVString(babyId + TAG_TAG_SINCE, stf.since);
            }

            // This runs on the background thread; freshHeader posts to the UI thread itself.
            freshHeader(stf);
        }

        List<GrowthEvent> growthList = loadGrowthEventFromDB();
        if(growthList != null) {
            mergedList.addAll(growthList);
        }

        // Tags on moments not yet uploaded exist only locally, so they are added here unless an
        // equal entity is already present.
        filterUploadingTagFromDB(mergedList);

        return sortData(mergedList);
    }

    @Override
    public void onBackgroundGetDataException(String msg) {
        super.onBackgroundGetDataException(msg);
        // Even when the local read fails, the server sync still runs, and its loadLocal pass may
        // fill the list.
        loadMore();
    }

    @Override
    public void onBackgroundGetDataDone(List<Object> result) {
        if(getUI() == null || result == null) {
            return;
        }

        getUI().freshList(result, false);

        // Server sync starts only after the local list is shown, so stored data appears first.
        loadMore();
    }

    /**
     * Posts the header refresh to the UI thread because both callers run off it; nothing happens
     * when data is null or carries no tags, so a page without tags leaves the header as it was.
     */
    private void freshHeader(TagsForServer data) {
        if(data == null || data.tags == null || data.tags.size() <= 0) {
            return;
        }

        ThreadHelper.runOnUIThread(() -> {
            if(getUI() != null) {
                getUI().freshHeaderView(data.tags, data.themes);
            }
        });
    }

    /**
     * Syncs tags and growth events from the server in parallel and then rebuilds the list from the
     * database; the page values are ignored because loadLocal rereads everything filterAndSave
     * stored. A call made while isLoading is true returns at once.
     */
    public void loadMore() {
        if(isLoading)
            return;
        isLoading = true;

        Observable.merge(
                loadTagFromServerAsync(),
                loadGrowthEventFromServerAsync())
                .debounce(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseRxSubscriber<List<? extends SortModel>>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // isLoading stays true here; loadLocal clears it when the rebuilt list is
                        // delivered, which keeps a second sync from overlapping the reload.
                        loadLocal();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        isLoading = false;
                        // A failed sync, such as a network error or a non-numeric since value,
                        // still rebuilds the list from whatever was already saved.
                        loadLocal();
                    }

                    @Override
                    public void onNext(List<? extends SortModel> sortModels) {
                        super.onNext(sortModels);
                        // Each page that passes the debounce keeps the flag set; its contents are
                        // not used.
                        isLoading = true;
                    }
                });
    }

    /**
     * Appends uploading tags to the given list in place; contains compares with equals, so a tag
     * already present with the same identity is not doubled.
     */
    private void filterUploadingTagFromDB(List<Object> mergedList) {
        List<TagDetailEntity> uploadingTags = loadUploadingTagDataFromDB();
        if(uploadingTags != null && uploadingTags.size() > 0) {
            for(TagDetailEntity tde : uploadingTags) {
                if(!mergedList.contains(tde)) {
                    mergedList.add(tde);
                }
            }
        }
    }

    /**
     * Rebuilds listData from both database tables and shows it sorted on the main thread.
     */
    private void loadLocal() {
        if(listData != null) {
            listData.clear();
        }

        // Observable.just evaluates its argument when the Observable is built, so both database
        // queries run on the thread that calls loadLocal, before subscribeOn takes effect.
        Observable.merge(
                loadGrowthEventFromDBAsync(),
                loadTagDataFromDBAsync())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<List<? extends SortModel>>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Clearing the flag here, after the reload, is what allows the next
                        // loadMore to start.
                        isLoading = false;
                        if(listData != null) {
                            filterUploadingTagFromDB(listData);
                        }

                        if(getUI() != null && listData != null) {
                            getUI().freshList(sortData(listData));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        isLoading = false;
                        if(getUI() != null) {
                            // The fragment receives a null list when the database read fails.
                            getUI().freshList(null);
                        }
                    }

                    @Override
                    public void onNext(List<? extends SortModel> sortModels) {
                        super.onNext(sortModels);
                        if(listData != null && sortModels != null && sortModels.size() > 0) {
                            listData.addAll(sortModels);
                        }
                    }
                });
    }

    private List<GrowthEvent> loadGrowthEventFromDB() {
        return GrowthDaoOfflineDBA.getInstance().getAllDataByBabyId(babyId);
    }

    private Observable<List<GrowthEvent>> loadGrowthEventFromDBAsync() {
        return Observable.just(loadGrowthEventFromDB());
    }

    private List<TagDetailEntity> loadTagDataFromDB() {
        return ImageTagDaoOfflineDBA.getInstance().getAllDataByBabyId(babyId);
    }

    private Observable<List<TagDetailEntity>> loadTagDataFromDBAsync() {
        return Observable.just(loadTagDataFromDB());
    }

    /**
     * Turns each qualifying tag on a not-yet-uploaded moment into a list entry whose time is the
     * moment's taken_at_gmt divided by 1000, so 5000 becomes 5.
     */
    private List<TagDetailEntity> loadUploadingTagDataFromDB() {
        List<TagDetailEntity> uploadingTagList = new ArrayList<>();
        List<NMoment> momentList = NMomentFactory.getInstance().getAllUnUploadedMomentsByBabyId(babyId);
        TagDetailEntity tde;
        if(momentList != null && momentList.size() > 0) {
            for(NMoment nm : momentList) {
                if(nm.getTags() == null || nm.getTags().size() == 0)
                    continue;

                for(TagEntity te : nm.getTags()) {
                    // Height tags, weight tags and tags with a relation name are skipped; a tag
                    // shared by several moments is kept once, since contains uses equals.
                    if(!TagUtil.isHeightTag(te.tag_name) && !TagUtil.isWeightTag(te.tag_name) && TextUtils.isEmpty(te.relation_name)) {
                        tde = new TagDetailEntity(te.tag_id, nm.taken_at_gmt / 1000L, te);
                        tde.baby_id = babyId;
                        if(!uploadingTagList.contains(tde))
                            uploadingTagList.add(tde);
                    }
                }
            }
        }
        return uploadingTagList;
    }

    private Observable<List<GrowthEvent>> loadGrowthEventFromServerAsync() {
        // Resumes from the stored growth cursor, or "0" when none has been stored.
        String growth_since = SoltefenKVProvider.getInstance().getUserKV().getString(babyId + TAG_GROWTH_SINCE, "0");
        return GrowthServiceFactory.getGrowthEventListAsync(babyId, growth_since)
                .flatMap(r -> {
                    List<GrowthEvent> growthEventList = new ArrayList<>();

                    if(r.list != null && r.list.size() > 0) {
                        r.init();
                        growthEventList = GrowthDaoOfflineDBA.getInstance().filterAndSave(r.list);
                    }

                    // Paging continues only when the returned since is larger than the one sent:
                    // stored 100 and returned 250 saves 250, and with next true requests again
                    // from 250. An equal or smaller since ends paging without moving the cursor.
                    // Long.valueOf throws on a non-numeric value, which reaches onError in
                    // loadMore.
                    if(!TextUtils.isEmpty(r.since) && Long.valueOf(r.since) > Long.valueOf(growth_since)) {
                        SoltefenKVProvider.getInstance().putUserKVString(babyId + TAG_GROWTH_SINCE, r.since);

                        if(r.next) {
                            // The recursive call reads the cursor again from the store, so it
                            // picks up the value saved just above.
                            return Observable.just(growthEventList).concatWith(loadGrowthEventFromServerAsync());
                        } else {
                            return Observable.just(growthEventList);
                        }
                    } else {
                        return Observable.just(growthEventList);
                    }
                });
    }

    private Observable<List<TagDetailEntity>> loadTagFromServerAsync() {
        // Same cursor scheme as the growth feed, under the tag key.
        String tag_since = SoltefenKVProvider.getInstance().getUserKV().getString(babyId + TAG_TAG_SINCE, "0");
        return ImageTagServiceFactory.getAllTagsByBabyAsync(babyId, tag_since)
                .flatMap(data -> {
                    List<TagDetailEntity> tagList = new ArrayList<>();
                    if(data != null) {
                        if(data.tagging_record != null) {
                            tagList = ImageTagDaoOfflineDBA.getInstance().filterAndSave(data.tagging_record);
                        }
                        // keep paging while the server reports a new since value
                        if(!TextUtils.isEmpty(data.since) && Long.valueOf(data.since).longValue() != Long.valueOf(tag_since).longValue()) {
                            // Unlike the growth feed, any change of since counts, larger or
                            // smaller, and no next flag is checked; paging stops on the first page
                            // whose since equals the one sent.
                            SoltefenKVProvider.getInstance().putUserKVString(babyId + TAG_TAG_SINCE, data.since);
                            return Observable.just(tagList).concatWith(loadTagFromServerAsync());
                        }
                    }

                    // The header is refreshed only from the last page, reached when data is null
                    // or since is empty or unchanged.
                    freshHeader(data);
                    return Observable.just(tagList);
                });
    }

    /**
     * Returns a sorted copy, so the caller's collection is untouched. SortModel items come first,
     * largest timeKey first; other objects follow in their original relative order because the
     * sort is stable.
     */
    private List<Object> sortData(Collection<?> data) {
        List<Object> sortedList = new ArrayList<>(data);
        try {
            // newest first
            Collections.sort(sortedList, (obj1, obj2) -> {
                // setTimeKey is called on both items at every comparison, so timeKey is computed
                // before it is read.
                if(obj1 instanceof SortModel && obj2 instanceof SortModel) {
                    ((SortModel) obj1).setTimeKey();
                    ((SortModel) obj2).setTimeKey();

                    if (((SortModel) obj1).timeKey > ((SortModel) obj2).timeKey)
                        return -1;
                    else if (((SortModel) obj1).timeKey < ((SortModel) obj2).timeKey)
                        return 1;
                    else
                        return 0;
                }

                if (obj1 instanceof SortModel)
                    return -1;
                if (obj2 instanceof SortModel)
                    return 1;
                return 0;
            });
        } catch (Throwable ignored) {
        }
        // If the comparator throws, the exception is swallowed and the copy is returned in
        // whatever order the sort left it.
        return sortedList;
    }

    /**
     * Each handler runs on the main thread and forwards the event straight to the fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabySwitchEvent babySwitchEvent) {
        getUI().switchBaby(babySwitchEvent.babyId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ModifyNEvent modifyNEvent) {
        getUI().reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyUpdateEvent event) {
        getUI().freshBabyInfo();
    }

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
        // A changed tag needs a full reload; otherwise only that tag is updated in place.
        if (event.changedTag) {
            getUI().reload();
        } else {
            getUI().updateTag(event.tag);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScrollToTopEvent event) {
        getUI().scrollToTop(event.index);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddNewTagEvent event) {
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
        // The position from the event is passed on, so the fragment removes that entry without a
        // reload.
        getUI().deleteAllMomentInTag(event.position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BatchDelMomentsInTagEvent event) {
        getUI().reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DelOneDayMomentsInTagEvent event) {
        getUI().reload();
    }

    /**
     * After destroy, listData is null, and the null checks in loadLocal let later callbacks finish
     * without touching it.
     */
    public void destroy() {
        super.destory();

        listData.clear();
        listData = null;
    }
}
