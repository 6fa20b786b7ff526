/*
 * Loads and keeps the moment list that a CertificateManageActivity shows for one tag key and baby
 * id. loadPage asks TagFactory for pages. The first page replaces the activity's tagDetail and is
 * saved as JSON in the "TAG_Cache" preferences, and each later page is appended until next_page
 * stops moving forward. A cached copy is read back first so the screen can draw before the network
 * answers. EventBus handlers add or remove moments on tagDetail and call onTagDetailReady. Deletes
 * go from a dialog to a server call and MomentDeleteSubscriber, whose MomentList event comes back
 * to this presenter.
 */
package app.certificate;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import app.model3.BabyInfoChangedEvent;

import collection.CollectionUtils2;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NMomentDownloadActivity;
import com.seltanex.soltefen.repository.server.factory.TagFactory;
import com.seltanex.soltefen.uploader.THUploadService;
import com.seltanex.soltefen.views.image_tag.certificate.CertificateManageActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;
import com.soltefen.th_base.thread.ThreadHelper;

import app.dialog.HtmlTextDialog;
import dialog.ToastHelper;

import imagetag.FinishEvent;

import tagevents.MedicalMediaSubmitEvent;

import app.moment.MomentMedia;

import app.moment4.MomentEntry;

import models.ListHolder;
import models.MomentList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import progress.ProgressDialogs;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import schedulers.ThreadPools;

import share.ShareHelper;

import app.support.RxPresenter;
import app.support.SimpleSubscriber;

import tagging.CopyTagRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class CertificateMomentPresenter extends RxPresenter<CertificateManageActivity, TagDetailEntity> {
    private final long babyId;
    /**
     * Page to request next. 0 means the first page, which also starts the cache read and replaces
     * the detail instead of appending to it.
     */
    private int pageIndex = 0;
    private String tagKey;
    /**
     * Field initializers run after super(data), so getData() already returns the activity here.
     */
    private SharedPreferences cachePrefs = getData().getSharedPreferences("TAG_Cache", Context.MODE_PRIVATE);
    /**
     * Checked by uploadMoments, which refuses to upload with a toast while this is true.
     */
    private boolean uploadInProgress;
    /**
     * Set by restoreFromCache and never cleared here, so the cache is read at most once per
     * presenter instance.
     */
    private Subscription loadSubscription;

    public CertificateMomentPresenter(CertificateManageActivity data, String tagKey, long babyId) {
        super(data);
        this.tagKey = tagKey;
        this.babyId = babyId;
    }

    /**
     * Used on BabyInfoChangedEvent. Going back to page 0 makes the next result replace tagDetail
     * instead of appending to it.
     */
    private void resetAndReload() {
        pageIndex = 0;
        loadPage();
    }

    /**
     * The activity is passed to ShareHelper as a weak reference, and nothing is shared once the
     * activity is gone.
     */
    public void showMoments(List list) {
        if (getData() != null)
            ShareHelper.shareMultipleImages(new WeakReference<ActivityBase>(getData()), list);
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public TagDetailEntity getInitialData() {
        return null;
    }

    @Override
    public void onSuccess(TagDetailEntity m) {
        // The entity passed in is ignored. loadPage reloads from the current pageIndex, not from
        // page 0.
        onDetailChanged(m);
    }

    @Override
    public void onError2(String error) {
        super.onError2(error);
        // Hides the progress dialog as well, so a failed request does not leave it on screen.
        if (getData() != null)
            getData().hideProgressDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyInfoChangedEvent event) {
        resetAndReload();
    }

    public void showDeleteDialog(ProgressDialogs progressDialogs, List list, MomentMedia momentMedia) {
        HtmlTextDialog htmlTextDialog = new HtmlTextDialog(progressDialogs, view -> {
            confirmDelete(progressDialogs, list, momentMedia, view);
        });
        htmlTextDialog.setTitleText(Global.getStringResource(R.string.delete));
        // With more than one item the multi-delete text is used. A single item picks the video or
        // photo text, so the list must not be empty. Example: a list holding one video moment
        // shows move_from_tag_video_message.
        htmlTextDialog.setHtml(Global.getStringResource(list.size() > 1 ? R.string.delete_multi_moments_message : ((NMoment) list.get(0)).isVideo() ? R.string.move_from_tag_video_message : R.string.move_from_tag_message));
        htmlTextDialog.show();
    }

    public void openDownloadMoments(List arrayList) {
        HashSet momentIds = new HashSet();
        // Moment ids are collected on a background scheduler, then NMomentDownloadActivity opens
        // on the main thread with both the ids and the full list.
        Single.just(momentIds).map(ids -> collectMomentIds(arrayList, ids)).subscribeOn(ThreadPools.otherScheduler()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<HashSet>() {
            @Override
            public void onNext(HashSet ids) {
                downloadMoments(ids);
            }

            protected void downloadMoments(HashSet ids) {
                NMomentDownloadActivity.startWithIdsAndPayload(getData(), ids, arrayList, 0);
            }
        });
    }

    private void deleteMomentsOnServer(List list, ProgressDialogs progressDialogs, MomentMedia momentMedia) {
        HashSet recordIds = new HashSet<>();
        List list2 = new ArrayList();
        for (NMoment nMoment : (List<NMoment>) list) {
            // Only moments that are not local, have a non-empty id and for which containsHyphen is
            // false are sent. Of these, only the first tag's record id is taken.
            if (!nMoment.isLocal() && !TextUtils.isEmpty(nMoment.id) && !StringFormatUtils.containsHyphen(nMoment.id)) {
                TagEntity tagEntity = null;
                if (nMoment.getTags() != null && nMoment.getTags().size() > 0) {
                    tagEntity = nMoment.getTags().get(0);
                }
                if (tagEntity != null) {
                    // A set is used, so two moments whose first tags share one tag_record_id add a
                    // single entry to the joined string.
                    recordIds.add(tagEntity.tag_record_id);
                }
                list2.add(nMoment);
            }
        }
        TagFactory.fetchTagRecord(tagKey, babyId, StringFormatUtils.joinSet(recordIds)).subscribeOn(ThreadPools.otherScheduler()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new MomentDeleteSubscriber(this, progressDialogs, list, momentMedia));
    }

    private void confirmDelete(ProgressDialogs progressDialogs, List list, MomentMedia momentMedia, View view) {
        // The progress dialog is shown before the background work starts. MomentDeleteSubscriber
        // hides it on both success and error.
        progressDialogs.showDataLoadProgressDialog();
        ThreadHelper.runOnBG(() -> {
            deleteMomentsOnServer(list, progressDialogs, momentMedia);
        });
    }

    private TagDetailEntity loadCachedTagDetail(String key, long id, Integer page) {
        TagDetailEntity tagDetailEntity;
        // Built in the same tagKey_babyId form that cacheDetail writes, so reads and writes share
        // one entry per tag and baby.
        String cacheKey = key + "_" + id;
        String json = cachePrefs.getString(cacheKey, null);
        // A missing or empty entry gives null instead of a parse attempt.
        if (!TextUtils.isEmpty(json)) {
            tagDetailEntity = Global.getGson().fromJson(json, TagDetailEntity.class);
        } else
            tagDetailEntity = null;
        return tagDetailEntity;
    }

    public void restoreFromCache(String key, long id) {
        //如果已有加载缓存的请求，不再继续。
        if (loadSubscription != null) {
            return;
        }
        loadSubscription = Single.just(0).map(p -> loadCachedTagDetail(key, id, p)).subscribeOn(ThreadPools.otherScheduler()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new SimpleSubscriber<TagDetailEntity>() {
                    protected void onCachedDetail(TagDetailEntity m) {
                        // The cached copy is applied only while the activity has no detail yet, so
                        // a network result that arrived first is not overwritten by older data.
                        if (getData() != null && getData().tagDetail == null) {
                            getData().tagDetail = m;
                            getData().onTagDetailReady();
                        }
                    }

                    @Override
                    public void onNext(TagDetailEntity m) {
                        onCachedDetail(m);
                    }
                });
    }

    public void loadPage() {
        // Only the first page reads the cache; later pages go straight to the network.
        if (pageIndex == 0) {
            restoreFromCache(tagKey, babyId);
        }
        TagFactory.getTagRecordsByPage(pageIndex, tagKey, babyId).subscribeOn(ThreadPools.otherScheduler())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<TagDetailEntity>() {

            private void cacheDetail(String json) {
                // Runs on an IO thread through ThreadHelper.runOnIO. apply() writes asynchronously
                // and does not block.
                cachePrefs.edit().putString(tagKey + "_" + babyId, json).apply();
            }

            public void onPageLoaded(TagDetailEntity m) {
                if (getData() == null)
                    return;
                if (m != null) {
                    // A missing or non-positive baby_id from the server is replaced with this
                    // presenter's babyId.
                    if (m.baby_id <= 0)
                        m.baby_id = babyId;
                    if (!CollectionUtils2.isEmpty(m.moments)) {
                        for (NMoment nMoment : m.moments) {
                            // Each moment is initialized before the activity sees it, on first and
                            // later pages alike.
                            nMoment.init();
                        }
                    }
                    //分页时，先保存分页的moment
                    if (pageIndex != 0 && getData().tagDetail != null) {
                        getData().tagDetail.addMoments(m.moments);
                    } else {
                        // Page 0, or a later page that arrives while there is no detail yet,
                        // replaces the detail. The JSON is built here on the main thread, so the
                        // cache holds only a replacing page and never the appended ones.
                        getData().tagDetail = m;
                        final String json = Global.getGson().toJson(m);
                        ThreadHelper.runOnIO(() -> {
                            cacheDetail(json);
                        });
                    }
                    getData().onTagDetailReady();
                    // Pages chain automatically. next_page must be greater than the current page,
                    // which stops a repeated or null value from looping. Example: page 0 returns
                    // next_page 1, page 1 is loaded, and if it returns next_page 1 or null the
                    // chain ends.
                    if (m.next_page != null && m.next_page > pageIndex) {
                        pageIndex = m.next_page;
                        loadPage();
                    }
                } else {
                    // A null body is reported the same way as a request error.
                    getData().onLoadFailed();
                }

            }


            @Override
            public void onError(Throwable e) {
                if (getData() == null)
                    return;
                getData().onLoadFailed();
            }

            @Override
            public void onNext(TagDetailEntity m) {
                onPageLoaded(m);
            }


        });
    }

    public void onDetailChanged(TagDetailEntity m) {
        loadPage();
    }


    public void uploadMoments(List list, TagEntity tagEntity) {

        // A non-positive babyId, a missing activity or an upload in progress stops here with a
        // toast before anything is dispatched.
        if (uploadInProgress || getData() == null || babyId <= 0) {
            ToastHelper.showToastRes(R.string.action_failed_try_later);
            return;
        }
        // The request is tagged with the source "certificate" and handed to the upload service.
        // The list is then added to tagDetail at once, without waiting for the upload, so
        // tagDetail must already exist.
        THUploadService.dispatchUploadEvent(new CopyTagRequest(list, tagEntity, babyId, "certificate"));
        Global.saveLastUploadTime(babyId);
        EventBus.getDefault().post(new FinishEvent());
        getData().tagDetail.moments.addAll(list);
        // clearListData comes before onTagDetailReady after every membership change in this
        // presenter.
        getData().tagDetail.clearListData();
        getData().onTagDetailReady();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MomentList o) {
        if (getData() == null)
            return;
        List moments = o.moments;
        // Posted by MomentDeleteSubscriber after a 204 reply. A null or empty list changes nothing
        // and leaves edit mode as it is.
        if (moments != null && moments.size() > 0) {
            getData().tagDetail.moments.removeAll(o.moments);
            getData().onTagDetailReady();
            getData().exitEditMode();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MomentEntry momentEntry) {
        if (getData() == null)
            return;
        // The moment is removed by its label, and the view is then rebuilt the same way as after
        // an upload.
        getData().tagDetail.removeMoment(momentEntry.label);
        getData().tagDetail.clearListData();
        getData().onTagDetailReady();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MedicalMediaSubmitEvent event) {
        if (getData() == null || event == null || event.tagEntity == null) {
            return;
        }
        CertificateManageActivity activity = getData();
        // Only events whose source equals "CertificateManageActivity", ignoring case, are
        // uploaded. Events from other screens are ignored.
        if ("CertificateManageActivity".equalsIgnoreCase(event.source)) {
            uploadMoments(event.moments, event.tagEntity);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListHolder listHolder) {
        // A null holder or an empty item list is ignored. Otherwise the items are appended like
        // uploaded moments.
        if (listHolder == null || listHolder.items == null || listHolder.items.size() <= 0)
            return;
        getData().tagDetail.moments.addAll(listHolder.items);
        getData().tagDetail.clearListData();
        getData().onTagDetailReady();
    }

    private static HashSet collectMomentIds(List moments, HashSet momentIds) {
        for (NMoment moment : (List<NMoment>) moments) {
            // Uses the same id filter as deleteMomentsOnServer, minus the local check. The
            // passed-in set is filled and returned so it can serve as the map result.
            if (!TextUtils.isEmpty(moment.id) && !StringFormatUtils.containsHyphen(moment.id))
                momentIds.add(moment.id);
        }
        return momentIds;
    }
}
