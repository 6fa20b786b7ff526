/*
 * Loads, caches and edits the moments of one tag for CertificateManageActivity, writing results
 * straight into the activity's public model field and then calling refreshList or showErrorUI.
 * Loading starts from the base class's background step, whose done callback runs
 * loadTagDetailWithPage. For the first page, that method shows a SharedPreferences snapshot, then
 * fetches pages from the server and follows next_page until it stops growing. The download, delete
 * and share methods act on the activity's current selection. The @Subscribe handlers patch the
 * model after reloads, deletions, album changes, remote additions and uploads. Shared state is
 * currentPage, tagId and the activity's model.
 */
package com.seltanex.soltefen.views.ImageTag.certificate;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.base.BaseRxUIHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NMomentDownloadActivity;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.uploader.THUploadService;
import com.seltanex.soltefen.uploader.upload.event.TagEntityUploadEvent;
import com.seltanex.soltefen.views.ImageTag.certificate.event.UploadInCertificateEvent;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.event.AddNewTagEvent;
import com.seltanex.soltefen.views.ImageTag.upload.event.FinishPhotoGridEvent;
import com.seltanex.soltefen.views.album.ActivitySocialHelper;
import com.seltanex.soltefen.views.bravavan.event.AlbumEventsChangeEvent;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;
import com.seltanex.soltefen.views.milestone.event.AddRemoteMomentsToTagEvent;
import com.seltanex.soltefen.views.milestone.event.BatchDelMomentsInTagEvent;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.th_base.thread.ThreadHelper;
import com.soltefen.thcommon.util.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * backgroundGetData produces nothing, so the TagDetailEntity type parameter is only carried
 * through to the done callback, which ignores it.
 */
public class CertificateHelper extends BaseRxUIHelper<CertificateManageActivity, TagDetailEntity> {

    /**
     * Page to request next; 0 marks the first page, which also reads the cache and replaces the
     * model instead of appending to it.
     */
    private int currentPage = 0;
    /**
     * One JSON snapshot per tag and baby, stored under the key tagId + "_" + babyId.
     */
    private SharedPreferences mSP;
    /**
     * Not final: setTagEntity can replace it, and later requests and cache keys use the new value.
     */
    private String tagId;
    private final long babyId;
    /**
     * Set by the first loadFromCache and never cleared here, so the cache is read at most once per
     * helper.
     */
    private Subscription cacheSub;

    public CertificateHelper(CertificateManageActivity activity, String mTagId, long bId) {
        super(activity);
        // getUI() must already return the activity here, because the preferences are opened in the
        // constructor.
        mSP = getUI().getSharedPreferences("TAG_Cache", Context.MODE_PRIVATE);
        tagId = mTagId;
        babyId = bId;
    }

    public void setTagEntity(TagEntity entity) {
        // A null entity leaves the current tagId in place.
        if (entity != null) {
            tagId = entity.tag_id;
        }
    }

    @Override
    public void destory() {
        super.destory();
    }

    @Override
    public void onBackgroundGetDataException(String msg) {
        super.onBackgroundGetDataException(msg);
        // Clears the progress dialog that a failed background step would otherwise leave on
        // screen.
        if (getUI() != null) {
            getUI().hideProgressDialog();
        }
    }

    @Override
    public TagDetailEntity backgroundGetData() {
        // Returning null is enough, because onBackgroundGetDataDone ignores its argument and only
        // starts the paged load.
        return null;
    }

    @Override
    public void onBackgroundGetDataDone(TagDetailEntity entity) {
        // Requests whatever page currentPage holds; only reload() puts it back to 0.
        loadTagDetailWithPage();
    }

    public void loadFromCache(String cacheTagId, long cacheBabyId) {
        // A second call, even for a different tag, is ignored once the first cache subscription
        // exists.
        if (cacheSub != null) {
            return;
        }
        cacheSub = Single.just(0)
                .map(o -> {
                    // For example, tag "abc" with baby 42 reads the key "abc_42", which is the
                    // same key the page-0 server result is written to.
                    String cacheJson = mSP.getString(cacheTagId + "_" + cacheBabyId, null);
                    // A missing or empty entry yields null instead of being parsed.
                    if (!TextUtils.isEmpty(cacheJson)) {
                        return Global.getGson().fromJson(cacheJson, TagDetailEntity.class);
                    }
                    return null;
                })
                .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<TagDetailEntity>() {
                    @Override
                    public void onNext(TagDetailEntity tagDetailEntity) {
                        // The snapshot is applied only while the model is still null, so a server
                        // result that arrived first is never overwritten by older cached data.
                        if (getUI() != null && getUI().model == null) {
                            getUI().model = tagDetailEntity;
                            getUI().refreshList();
                        }
                    }
                });
    }

    public void loadTagDetailWithPage() {
        // Only the first page starts the cache read, so the cached list can show while the network
        // request is in flight.
        if (currentPage == 0) {
            loadFromCache(tagId, babyId);
        }
        ImageTagServiceFactory.getMomentsByTag(currentPage, tagId, babyId)
                .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<TagDetailEntity>() {
                    @Override
                    public void onNext(TagDetailEntity tagDetailEntity) {
                        if (getUI() == null) {
                            return;
                        }
                        if (tagDetailEntity != null) {

                            // Responses without a positive baby_id inherit the helper's babyId.
                            if (tagDetailEntity.baby_id <= 0) {
                                tagDetailEntity.baby_id = babyId;
                            }

                            if (!CollectionUtils.isEmpty(tagDetailEntity.moments)) {
                                // Each moment is initialised before the activity sees it.
                                for (NMoment m : tagDetailEntity.moments) {
                                    m.init();
                                }
                            }

                            // Later pages are appended to the existing model, while page 0 (or a
                            // missing model) replaces it and becomes the cached snapshot.
                            if (currentPage != 0 && getUI().model != null) {
                                getUI().model.addMoments(tagDetailEntity.moments);
                            } else {
                                getUI().model = tagDetailEntity;
                                String json = Global.getGson().toJson(tagDetailEntity);
                                // The JSON is built on the main thread, but the preference write
                                // runs in the background; only first-page data is ever cached,
                                // because appended pages never rewrite it.
                                ThreadHelper.runOnBG(() -> mSP.edit().putString(tagId + "_" + babyId, json).apply());
                            }
                            getUI().refreshList();
                            // Paging continues only while next_page is strictly greater. For
                            // example, page 0 returning next_page 1 fetches page 1, and page 1
                            // returning null or 1 stops, so a repeated page number cannot loop
                            // forever.
                            if (tagDetailEntity.next_page != null && tagDetailEntity.next_page > currentPage) {
                                currentPage = tagDetailEntity.next_page;
                                loadTagDetailWithPage();
                            }
                        } else {
                            // A null body is treated like a failed request.
                            getUI().showErrorUI();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getUI() == null) {
                            return;
                        }
                        getUI().showErrorUI();
                    }
                });
    }

    private void reload() {
        // Resets paging so the next load replaces the model and re-caches page 0.
        currentPage = 0;
        loadTagDetailWithPage();
    }

    public void downloadMoments(List<NMoment> selectedList) {

        // The set is filled on a background thread, and onNext receives the same instance that is
        // passed on.
        HashSet tmpSelectedData = new HashSet<>();
        Single.just(tmpSelectedData)
                .map(o -> {
                    for (NMoment m : selectedList) {
                        // Empty or UUID-shaped ids are left out of the id set, while selectedList
                        // is still passed whole as the payload.
                        if (!TextUtils.isEmpty(m.id) && !StringHelper.isUUID(m.id)) {
                            o.add(m.id);
                        }
                    }
                    return o;
                })
                .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<HashSet>() {
                    @Override
                    public void onNext(HashSet o) {
                        NMomentDownloadActivity.startWithIdsAndPayload(getUI(), tmpSelectedData, selectedList, 0);
                    }
                });
    }

    public void deleteMoments(final List<NMoment> deleteData) {

        // Nothing is deleted until the dialog's confirm button runs this callback.
        SimpleDialogTwoBtn dlg = new SimpleDialogTwoBtn(getUI(), v -> {
            getUI().showDataLoadProgressDialog();
            // The request list is built off the main thread, and the server call is then
            // subscribed from there.
            ThreadHelper.runOnIO(() -> {

                HashSet<String> delList = new HashSet<>();
                List<NMoment> localList = new ArrayList<>();
                for (NMoment m : deleteData) {
                    // Local moments and moments with empty or UUID-shaped ids send nothing to the
                    // server.
                    if (!m.isLocal() && !TextUtils.isEmpty(m.id) && !StringHelper.isUUID(m.id)) {
                        TagEntity tagEntity = null;
                        // Only the first tag's tag_record_id is used, and a moment without tags
                        // contributes no id.
                        if (m.getTags() != null && m.getTags().size() > 0) {
                            tagEntity = m.getTags().get(0);
                        }
                        if (tagEntity != null) {
                            delList.add(tagEntity.tag_record_id);
                        }
                        localList.add(m);
                    }
                }

                // The HashSet drops duplicate record ids before they are joined into one string
                // for the request.
                ImageTagServiceFactory.deleteTag(tagId, babyId, StringHelper.getStringFromHashSet(delList))
                        .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseRxSubscriber<Response>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                getUI().hideProgressDialog();
                                THToast.show(R.string.prompt_deleted_fail);
                            }

                            @Override
                            public void onNext(Response tHResult) {
                                super.onNext(tHResult);
                                getUI().hideProgressDialog();
                                // Only HTTP 204 counts as success, and any other status shows the
                                // failure toast.
                                if (tHResult.code() == 204) {
                                    THToast.show(R.string.prompt_deleted);
                                    // The event carries the whole deleteData list, and this
                                    // helper's own BatchDelMomentsInTagEvent handler removes those
                                    // moments from the model.
                                    EventBus.getDefault().post(new BatchDelMomentsInTagEvent(deleteData));
                                } else {
                                    THToast.show(R.string.prompt_deleted_fail);
                                }
                            }
                        });
            });
        });
        dlg.setTitle(Global.getString(R.string.dlg_delete));
        dlg.setDefMsgContent(Global.getString(R.string.dlg_confirm_delete_multiMoment));
        dlg.show();
    }

    public void shareMoments(List<NMoment> selectedList) {
        if (getUI() != null) {
            // The activity is passed through a WeakReference so the share helper does not hold it
            // strongly.
            ActivitySocialHelper.sharePicsToFriendNoSDK(new WeakReference<>(getUI()), selectedList);
        }
    }

    //EVENT BUS EVENT
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddNewTagEvent event) {
        // A new tag triggers a full reload from page 0.
        reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BatchDelMomentsInTagEvent event) {
        if (getUI() != null && event.moments != null && event.moments.size() > 0) {
            // Removal relies on NMoment equality between the event's moments and the model's
            // moments.
            getUI().model.moments.removeAll(event.moments);
            getUI().refreshList();
            // After a deletion the screen drops out of edit mode.
            getUI().showViewMode();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlbumEventsChangeEvent event) {
        if (getUI() != null && getUI().model != null) {
            getUI().model.removeMoment(event.eventId);
            // The list data is cleared after the model changes, before the adapter is refreshed.
            getUI().model.clearListData();
            getUI().refreshList();
        }
    }

    /**
     * Read by postUpload, which refuses to start while it is true.
     */
    boolean isUploading = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadInCertificateEvent event) {
        if (getUI() != null && event != null && event.tagEntity != null) {
            CertificateManageActivity sourceActivity = getUI();
            // Only uploads started from this screen are handled; the activity passes its TAG,
            // "CertificateManageActivity", as the source key, and the comparison ignores case.
            if ("CertificateManageActivity".equalsIgnoreCase(event.sourceKey)) {
                postUpload(event.moments, event.tagEntity);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddRemoteMomentsToTagEvent event){
        // Remote moments are appended without any check against moments already in the list.
        if (event != null && event.moments != null && event.moments.size() > 0){
            getUI().model.moments.addAll(event.moments);
            getUI().model.clearListData();
            getUI().refreshList();
        }
    }

    public void postUpload(List<NMoment> momentList, TagEntity tagEntity) {
        // A missing baby id (the activity's default is -1) or a gone activity ends in the failure
        // toast, and nothing is uploaded.
        if (isUploading || getUI() == null || babyId <= 0) {
            THToast.show(R.string.upload_obmetix_failed);
            return;
        }

        // The upload is tagged with the source "certificate" and the tag entity the moments belong
        // to.
        com.seltanex.soltefen.uploader.THUploadService2.upload(new TagEntityUploadEvent(momentList, tagEntity, babyId, "certificate"));
        Global.saveLastUploadPhotoTime(babyId);
        // Tells any open photo grid to finish now that the upload has been handed off.
        EventBus.getDefault().post(new FinishPhotoGridEvent());

        // The moments are appended right after the hand-off, without waiting for an upload result.
        getUI().model.moments.addAll(momentList);
        getUI().model.clearListData();
        getUI().refreshList();
    }
}
