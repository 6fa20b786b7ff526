/*
 * Loads a tag's moments page by page from the server, merges local and pending uploads into page
 * 1, groups moments by day into adapter rows, and handles rename, delete, like lookup and upload
 * for the tag detail screen. loadTagPage fetches a page and runs buildPageState on the response
 * before switching to the main thread, where handleLoaded copies the result into the activity's
 * params and refreshes the list. For page 1 a cached copy from SharedPreferences may be shown
 * first, and each successful page 1 is written back to that cache. State is shared through the
 * activity's params (entity, items, allMoments, pendingMoments, nextPage) and through currentPage,
 * and getData() can return null, so callbacks check it before touching the activity.
 */
package com.seltanex.soltefen.views.image_tag.tagDetails;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.babies.UserSession;
import network.NetworkUtils;
import dialog.ToastHelper;
import app.network.ServerCallback;
import app.support.SimpleSubscriber;
import app.support.SoftDataHolder;
import app.tag.search.TagHelper;
import collection.CollectionUtils2;
import com.google.common.reflect.TypeToken;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.MomentManager;
import com.seltanex.soltefen.repository.server.factory.TagFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.uploader.THUploadService;
import com.seltanex.soltefen.views.image_tag.tagDetails.NTagDetailActivity.TagDetailParams;
import com.seltanex.soltefen.views.image_tag.tagDetails.adapter.NTagDetailAdapterItemBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.widget.EditTagDialog;
import com.seltanex.soltefen.views.image_tag.tagmanager.widget.ImageTagDeleteDialog;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;
import com.seltanex.soltefen.views.milestone.bean.TagModifyForServer;
import com.soltefen.th_base.thread.ThreadHelper;

import org.greenrobot.eventbus.EventBus;

import models.TagHolder;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import schedulers.ThreadPools;

import tagging.CopyTagRequest;

import view.Logger2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NTagDetailPresenter extends SoftDataHolder<NTagDetailActivity> {
    /**
     * Holds one JSON-serialized page-1 state per key of the form tagId_babyId.
     */
    public SharedPreferences tagCache;

    /**
     * Highest page applied so far; loadTagPage rejects any page not above it, and it advances only
     * after a page has loaded successfully.
     */
    public int currentPage = 0;

    public Subscription cacheSubscription;
    public Subscription momentsSubscription;
    public Subscription pageSubscription;

    public NTagDetailPresenter(NTagDetailActivity ac) {
        super(ac);

        tagCache = getData().getSharedPreferences("TAG_Cache", Context.MODE_PRIVATE);
    }

    /**
     * Sorts the given list in place, newest first, then emits a header row (type 2) for each day
     * and rows (type 3) of at most three moments each. When showGroupFooter is set, a footer (type
     * 4) goes in before each new day's header. Example: four moments on day A and one on day B
     * give header A, a row of size 3, a row of size 1, header B, and a row of size 1.
     */
    public final List<NTagDetailAdapterItemBean> buildGroupedItems(List<NMoment> moments) {
        moments.sort((a, b) -> Long.compare(b.taken_at_gmt, a.taken_at_gmt));

        NTagDetailAdapterItemBean timeItem = null;
        NTagDetailAdapterItemBean dateItem = null;
        List<NTagDetailAdapterItemBean> items = new ArrayList<>();

        for(int i=0; i<moments.size(); i++) {
            NMoment moment = moments.get(i);
            // Moments share a group only when their day keys are equal; the third constructor
            // argument is the index of the group's first moment in the sorted list.
            long key = DateUtils2.toYyyymmdd(moment.taken_at_gmt);
            if(dateItem == null || dateItem.time != key) {
                if(dateItem != null) {
                    // Footers are added only when the day changes, so no footer follows the last
                    // day.
                    if(getData().params.showGroupFooter) {
                        items.add(new NTagDetailAdapterItemBean(4, dateItem.time));
                    }
                }
                timeItem = new NTagDetailAdapterItemBean(2, key, i);
                items.add(timeItem);
                dateItem = new NTagDetailAdapterItemBean(3, key, i);
                items.add(dateItem);
            } else if(dateItem.size > 2) {
                // same day: start a new item once the current one holds three moments
                dateItem = new NTagDetailAdapterItemBean(3, key, i);
                items.add(dateItem);
            }
            // The day header is flagged when any moment of that day is local; timeItem is always
            // set here because the first iteration creates it.
            if(moment.isLocal) {
                timeItem.isLocal = true;
            }
            dateItem.size++;
        }

        return items;
    }

    /**
     * The confirmation dialog appears only when the tag still has pictures or videos; an empty tag
     * is deleted at once, and offline calls only show a toast.
     */
    public void confirmDeleteTag(TagDetailEntity entity) {
        if(!NetworkUtils.isNetworkAvailable()) {
            ToastHelper.showToastRes(2131954061);
            return;
        }

        if(entity.getPictureCount() + entity.getVideoCount() > 0) {
            ImageTagDeleteDialog.show(getData().getSupportFragmentManager(), 1, confirm -> {
                if (confirm) {
                    TagHelper.deleteTag(getData(), getData().params.getResolvedTagId(), getData().params.babyId);
                }
            });
        }else {
            TagHelper.deleteTag(getData(), getData().params.getResolvedTagId(), getData().params.babyId);
        }
    }

    /**
     * Renames optimistically: the header shows the new name before the server answers, and onError
     * restores the name captured when the dialog returned. The network check runs before the null
     * check.
     */
    public void editTagName(TagDetailEntity entity) {
        if(!NetworkUtils.isNetworkAvailable()) {
            ToastHelper.showToastRes(2131954061);
            return;
        }

        if(entity == null) {
            return;
        }

        EditTagDialog.show(getData().getSupportFragmentManager(), entity.getTag().tag_name, newName -> {
            String bakName = entity.getTag().tag_name;
            entity.getTag().tag_name = newName;
            getData().refreshHeader();

            TagFactory.queryTags(entity.baby_id, entity.getTagId(), null, entity.getTag().tag_desc, newName).subscribeOn(ThreadPools.ioScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<TagModifyForServer>(){
                        @Override
                        public void onNext(TagModifyForServer s) {
                            // On success, listeners receive the renamed tag along with the tag id
                            // the server returned.
                            EventBus.getDefault().post(new TagHolder(true, entity.getTag(), s.tag_id));
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            entity.getTag().tag_name = bakName;
                            getData().refreshHeader();
                            ToastHelper.showToastRes(2131954059);
                        }
                    });
        });
    }

    /**
     * Returns false without loading when page is null, is not above currentPage, or tagId is
     * empty; otherwise it starts the request and returns true. force replaces the screen's entity
     * and items instead of merging.
     */
    public boolean loadTagPage(TagDetailParams params, String tagId, long babyId, Integer page, boolean force) {
        if(page == null || currentPage >= page || TextUtils.isEmpty(tagId)) {
            return false;
        }

        // Clearing nextPage stops further paging while the request runs; onError restores it to
        // this page so the page can be requested again.
        getData().params.nextPage = null;
        if(page == 1) {
            loadCachedPage(tagId, babyId);
        }

        // A new page request cancels one still in flight, so only the latest response is applied.
        if(pageSubscription != null && !pageSubscription.isUnsubscribed()) {
            pageSubscription.unsubscribe();
        }
        pageSubscription = TagFactory.getTagRecordsByPage(page, tagId, babyId).subscribeOn(ThreadPools.ioScheduler())
                .map(request -> buildPageState(babyId, page, tagId, params, (TagDetailEntity) request))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<TagDetailParams>() {
                    @Override
                    public void onError(Throwable e) {
                        if(getData() == null) return;

                        getData().hideProgressDialog();
                        getData().stopLoading();
                        if(getData().params != null) {
                            getData().params.nextPage = page;
                        }
                    }

                    // An empty result removes the cached entry rather than storing it; it is
                    // called through runOnIO, so commit blocks only that IO thread.
                    private void saveCache(TagDetailParams params, String key) {
                        if(params == null || CollectionUtils2.isEmpty(params.items)) {
                            tagCache.edit().remove(key).apply();
                        }else {
                            tagCache.edit().putString(key, Global.getGson().toJson(params)).commit();
                        }
                    }

                    // A null result, meaning buildPageState found no activity or no response, only
                    // stops the loading indicator.
                    private void handleLoaded(TagDetailParams loaded) {
                        if (getData() == null || getData().params == null) {
                            return;
                        }

                        getData().hideProgressDialog();
                        if (loaded == null) {
                            getData().stopLoading();
                            return;
                        }

                        TagDetailEntity currentEntity = getData().params.getEntity();
                        if(force || currentEntity == null) {
                            getData().params.setEntity(loaded.getEntity());
                            getData().params.items = loaded.items;
                            getData().params.hasLocalMoments = loaded.hasLocalMoments;
                        }else {
                            // When merging, page 1 resets the entity; loaded.items already hold
                            // every moment loaded so far, because buildPageState groups
                            // params.allMoments.
                            if(loaded.page == 1) {
                                getData().params.setEntity(loaded.getEntity());
                                getData().params.items = null;
                            }
                            if(loaded.getEntity().moments != null) {
                                if(currentEntity.moments == null) {
                                    currentEntity.moments = new ArrayList<>();
                                }
                                if(getData().params.items == null) {
                                    getData().params.items = new ArrayList<>();
                                }
                                if(loaded.items != null) {
                                    getData().params.items = loaded.items;
                                }
                            }
                        }
                        // Like type, comment count and cache are refreshed for page 1 only; the
                        // cache key matches readCachedPage.
                        if(loaded.page == 1) {
                            loadLikeType(loaded.getEntity().getSocialId());
                            getData().updateCommentCount();

                            String key = tagId + "_" + babyId;
                            ThreadHelper.runOnIO(() -> saveCache(loaded, key));
                        }
                        getData().mRV.getAdapter().notifyDataSetChanged();
                        getData().invalidateOptionsMenu();
                        getData().refreshSocialView();

                        // Updated after the UI refresh, and only on success, so a failed page
                        // stays eligible for another attempt.
                        currentPage = page;
                        getData().params.cityTag = loaded.cityTag;
                        getData().params.editable = loaded.editable;
                        getData().params.nextPage = loaded.nextPage;
                    }

                    @Override
                    public void onNext(TagDetailParams s) {
                        handleLoaded(s);
                    }
                });

        return true;
    }

    /**
     * Turns a server page into new params. It returns null when the activity or the response is
     * missing, and otherwise sets its baby id and ensures moments is non-null. It also adds the
     * response's moments to the activity's allMoments and regroups them.
     */
    public final TagDetailParams buildPageState(long baby_id, Integer page, String tagId, TagDetailParams curParams, TagDetailEntity request) {
        if(getData() == null ||
                request == null) {
            return null;
        }

        request.baby_id = baby_id;
        TagDetailParams params = new TagDetailParams(request);
        if (request.moments == null) {
            request.moments = new ArrayList<>();
        }

        // City tags are marked as such and cannot be edited.
        if(request.tag != null && "city".equals(request.tag.tag_flag)) {
            params.cityTag = true;
            params.editable = false;
        }

        if(page == 1) {
            //合并本地数据
            List<NMoment> localMoments = MomentManager.getInstance().getMomentsByBaby(tagId);
            // The client ids of local moments are collected so pending uploads already present
            // locally are not added twice.
            boolean needResorted = false;
            Set<String> keys = new HashSet<>();
            if(!localMoments.isEmpty()) {
                needResorted = true;
                for (NMoment nMoment : localMoments) {
                    // Local moments have their time divided by 1000 in place, and each one raises
                    // the tag's video or picture count.
                    nMoment.taken_at_gmt = nMoment.taken_at_gmt/1000;
                    if (request.tag == null) {
                        // no tag object to count into
                    } else if (nMoment.isVideo()) {
                        request.tag.videos_count++;
                    } else {
                        request.tag.pictures_count++;
                    }
                    keys.add(nMoment.client_id);
                }
                request.moments.addAll(localMoments);
            }
            if(curParams != null &&
                    !CollectionUtils2.isEmpty(curParams.pendingMoments)) {
                localMoments = new ArrayList<>();
                for(NMoment pending : curParams.pendingMoments) {
                    // Example: if local client ids are a and b and pending ids are a and c, only c
                    // is added and one count is raised.
                    if(!keys.contains(pending.client_id)) {
                        // A copy is converted, so a second reload does not divide the time again.
                        NMoment moment = new NMoment(pending);
                        moment.taken_at_gmt = moment.taken_at_gmt / 1000;
                        if (request.tag == null) {
                            // no tag object to count into
                        } else if (moment.isVideo()) {
                            request.tag.videos_count++;
                        } else {
                            request.tag.pictures_count++;
                        }
                        localMoments.add(moment);
                    }
                }
                if(!localMoments.isEmpty()) {
                    needResorted = true;
                    request.moments.addAll(localMoments);
                }
            }
            if (needResorted) {
                params.hasLocalMoments = true;

                // The list is re-sorted newest first only when local or pending moments were mixed
                // in.
                Collections.sort(request.moments, (o1, o2) -> Long.compare(o2.taken_at_gmt, o1.taken_at_gmt));
            }
        }

        // An empty first page still replaces allMoments with the empty list, so stale moments from
        // an earlier load are not regrouped.
        if(page < 2 && request.moments.isEmpty()) {
            getData().params.allMoments = request.moments;
        }
        if(!CollectionUtils2.isEmpty(request.moments)) {
            for(NMoment moment : request.moments) {
                moment.init();
            }
            // Pages 0 and 1 replace the accumulated moments, while later pages append to them.
            if(page < 2) {
                getData().params.allMoments = request.moments;
            }else {
                if(getData().params.allMoments == null) {
                    getData().params.allMoments = new ArrayList<>();
                }
                getData().params.allMoments.addAll(request.moments);
            }
        }

        if(getData().params.allMoments != null) {
            // Grouping covers all accumulated moments and also sorts allMoments in place.
            params.items = buildGroupedItems(getData().params.allMoments);
        }

        if(request.baby_id <= 0) {
            request.baby_id = baby_id;
        }

        params.page = page;
        // Copied from the server's next_page; when it is null, the next loadTagPage call returns
        // false.
        params.nextPage = request.next_page;

        return params;
    }

    /**
     * Returns null when the key has no entry, the entry is empty, or Gson fails to parse it; the
     * page argument is not read.
     */
    public final TagDetailParams readCachedPage(String tagId, long babyId, Integer page) {
        String key = tagId + "_" + babyId;
        String strCache = tagCache.getString(key, null);
        if(!TextUtils.isEmpty(strCache)) {
            try {
                Type type = new TypeToken<TagDetailParams>(){}.getType();
                return Global.getGson().fromJson(strCache, type);
            }catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }else {
            return null;
        }
    }

    public void loadCachedPage(String tagId, long babyId) {
        // Once a cache read has been started, further calls return at once, so the cache is read
        // at most once per presenter.
        if(cacheSubscription != null) {
            return;
        }

        cacheSubscription = Single.just(0).map(p -> readCachedPage(tagId, babyId, p))
                .subscribeOn(ThreadPools.ioScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<TagDetailParams>(){
                    private void handleCached(TagDetailParams p) {
                        if(getData() == null || getData().params == null) {
                            return;
                        }

                        // The cache is applied only if no server entity has arrived yet and the
                        // cache has both an entity and rows, so a server result that arrives first
                        // is never overwritten.
                        if(getData().params.getEntity() == null &&
                                p != null &&
                                !CollectionUtils2.isEmpty(p.items) &&
                                p.getEntity() != null) {
                            getData().params.setEntity(p.getEntity());
                            showItems(true, p.items);
                        }
                    }

                    @Override
                    public void onNext(TagDetailParams s) {
                        handleCached(s);
                    }
                });
    }

    /**
     * Looks through the returned comments for the first like made by the current user and copies
     * its type onto the tag; errors are ignored.
     */
    public void loadLikeType(String social_id) {
        TagFactory.setTagFavorite(social_id, true, new ServerCallback() {
            @Override
            public void onSuccess(int method, Object returnValue) {
                resolveLikeType(method, (List<CommentModel>)returnValue);
            }
            private void resolveLikeType(int method, List<CommentModel> returnCommentValue){
                if(returnCommentValue != null && !returnCommentValue.isEmpty()) {
                    for (CommentModel cm : returnCommentValue) {
                        if (cm != null && cm.isTypeLike() && cm.user_id == UserSession.getUserId()) {
                            getData().params.getEntity().getTag().like_type = cm.getType();
                            getData().updateLikeCount();
                            break;
                        }
                    }
                }
            }

            @Override
            public void onError(int method, ServerError err) {}
        });
    }

    /**
     * With no moments left, the screen closes; otherwise the entity's moments are regrouped off
     * the main thread and shown.
     */
    public void regroupMoments() {
        if(getData().params.getEntity().moments == null || getData().params.getEntity().moments.isEmpty()) {
            getData().finish();
            return;
        }

        getData().showDataLoadProgressDialog();
        momentsSubscription = Single.just(getData().params.getEntity().moments)
                .map(moments -> buildGroupedItems(moments))
                .subscribeOn(ThreadPools.ioScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<NTagDetailAdapterItemBean>>(){
                    @Override
                    public void onNext(List<NTagDetailAdapterItemBean> s) {
                        showItems(false, s);
                    }
                });
    }

    /**
     * With cache true, this does nothing when rows are already shown or the cached list is empty,
     * so cached rows never replace loaded ones.
     */
    public final void showItems(boolean cache, List<NTagDetailAdapterItemBean> s) {
        if(getData() == null || getData().params == null) {
            return;
        }
        if(cache && (getData().params.items != null || CollectionUtils2.isEmpty(s))) {
            return;
        }
        if(cache) {
            Logger2.logError("H4c", "LOAD CACHE");
        }
        getData().params.items = s;
        getData().mRV.getAdapter().notifyDataSetChanged();
        getData().refreshSocialView();
        getData().hideProgressDialog();
    }

    public void reloadFirstPage() {
        getData().showDataLoadProgressDialog();

        //reload all
        currentPage = 0;
        loadTagPage(getData().params, getData().params.getResolvedTagId(), getData().params.babyId, 1, true);
    }

    /**
     * Hides the progress dialog and returns when there is nothing to upload or no network.
     */
    public void uploadMoments(List<NMoment> moments) {
        if(moments == null || moments.isEmpty()) {
            getData().hideProgressDialog();
            return;
        }

        if(!NetworkUtils.isNetworkAvailable()) {
            getData().hideProgressDialog();
            ToastHelper.showToastRes(2131954061);
            return;
        }

        EventBus.getDefault().post(new TagHolder(getData().params.getEntity().getTag()));
        // The upload request carries the tag, the baby id and a fixed source label.
        THUploadService.dispatchUploadEvent(new CopyTagRequest(moments, getData().params.getEntity().getTag(), getData().params.babyId, "tag_presenter"));

        // Copies are stored as pendingMoments, so the page-1 rebuild triggered below lists them
        // before the server has them; buildPageState copies them again before changing their time.
        List<NMoment> localCopy = new ArrayList<>();
        for(NMoment moment : moments) {
            NMoment localMoment = new NMoment(moment);
            localCopy.add(localMoment);
        }
        if(!localCopy.isEmpty() && getData().params != null) {
            getData().params.pendingMoments = localCopy;
        }
        reloadFirstPage();
    }
}
