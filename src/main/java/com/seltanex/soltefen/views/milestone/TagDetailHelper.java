/*
 * Drives a tag detail screen: it pages one tag's moments from the server, merges in moments of
 * that tag still pending upload locally, and keeps the screen's mTagDetail in step with edits made
 * through dialogs and events. Loading starts in onBackgroundGetDataDone, and loadTagDetailWithPage
 * calls itself while the server reports a larger next_page; the addLocal and currentPage fields
 * carry this paging state and reload resets them. Renames and icon changes go to the server first
 * and, on success, update tagEntity, the offline tag table and ChangeTagEvent subscribers.
 * EventBus handlers react to deletions, date edits, privacy changes, uploads and comment counts by
 * changing mTagDetail and refreshing the list. Uploaded images are stored as local moments, then
 * the upload service is started.
 */
package com.seltanex.soltefen.views.milestone;

import android.text.TextUtils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseRxUIHelper;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.views.impl.activity.ActivitySolteFenInterface;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.MomentPostOffice;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.db.NMomentUploadedHelperOrm;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.repository.db.dba.ImageTagDaoOfflineDBA;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.uploader.THUploadService;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;
import com.seltanex.soltefen.views.ImageTag.tagmanager.TagUtil;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.event.AddNewTagEvent;
import com.seltanex.soltefen.views.ImageTag.tagmanager.event.TagPrivacyChangeEvent;
import com.seltanex.soltefen.views.ImageTag.tagmanager.widget.EditTagDialog;
import com.seltanex.soltefen.views.ImageTag.tagmanager.widget.ImageTagDeleteDialog;
import com.seltanex.soltefen.views.ImageTag.tagmanager.widget.ImageTagDialog;
import com.seltanex.soltefen.views.ImageTag.upload.event.FinishPhotoGridEvent;
import com.seltanex.soltefen.views.ImageTag.upload.event.ImageUploadInTagEvent;
import com.seltanex.soltefen.views.album.albumBatch.BatchProcessMomentsActivity;
import com.seltanex.soltefen.views.album.albumBatch.entity.EnterBean;
import com.seltanex.soltefen.events.CommentCountChangeEvent;
import com.seltanex.soltefen.views.bravavan.event.ClearMultiBarEvent;
import com.seltanex.soltefen.views.home.list.presenters.HomeNotificationHintPresenter;
import com.seltanex.soltefen.views.milestone.bean.MilestoneTypeBean;
import com.seltanex.soltefen.views.milestone.bean.SpecialTagEntity;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;
import com.seltanex.soltefen.views.milestone.bean.TagDetailItemBean;
import com.seltanex.soltefen.views.milestone.bean.TagModifyForServer;
import com.seltanex.soltefen.views.milestone.event.AddRemoteMomentsToTagEvent;
import com.seltanex.soltefen.views.milestone.event.BatchDelMomentsInTagEvent;
import com.seltanex.soltefen.views.milestone.event.BatchEditMomentsDateInTagEvent;
import com.seltanex.soltefen.events.ChangeTagEvent;
import com.seltanex.soltefen.views.milestone.event.DelAllMomentInTagEvent;
import com.seltanex.soltefen.views.milestone.event.DelOneDayMomentsInTagEvent;
import com.seltanex.soltefen.views.milestone.view.GrowthIconDialog;
import com.seltanex.soltefen.views.pig2019.events.THUploadHintNotifyEvent;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The activity is the UI type and TagDetailEntity the result type; backgroundGetData returns null
 * and onBackgroundGetDataDone ignores its argument, so the screen's data comes from
 * loadTagDetailWithPage.
 */
public class TagDetailHelper extends BaseRxUIHelper<TagDetailActivity, TagDetailEntity> {
    /**
     * Tag whose moments are loaded and against which events are matched with equalsIgnoreCase;
     * setTagEntity overwrites it with the server's tag_id.
     */
    private String tagId;
    private long babyId;
    /**
     * Set only through setTagEntity, from the first page's tag; editTagName, changeTagName and
     * changeTagIcon dereference it directly, so they need that page to have arrived with a tag.
     */
    private TagEntity tagEntity;
    /**
     * Page index sent with the next request; starts at 0, advances to the server's next_page and
     * is reset by reload.
     */
    private int currentPage = 0;
    /**
     * False until the first page of a load has been installed; tells onNext whether to replace
     * mTagDetail or append to it.
     */
    private boolean addLocal;

    public TagDetailHelper(TagDetailActivity act, String tagId, long babyId){
        super(act);
        this.tagId = tagId;
        this.babyId = babyId;
    }

    /**
     * Null is ignored and leaves both fields as they were; a non-null tag also overwrites tagId,
     * so later requests and event filters use the server's id.
     */
    public void setTagEntity(TagEntity tagEntity) {
        if(tagEntity != null) {
            this.tagEntity = tagEntity;
            tagId = tagEntity.tag_id;
        }
    }

    @Override
    public TagDetailEntity backgroundGetData() {
        return null;
    }

    @Override
    public void destory() {
        super.destory();
    }

    /**
     * Clears the progress dialog on failure; the null check covers a screen that has already gone.
     */
    @Override
    public void onBackgroundGetDataException(String errorMsg) {
        super.onBackgroundGetDataException(errorMsg);
        if(getUI() != null)
            getUI().hideProgressDialog();
    }

    @Override
    public void onBackgroundGetDataDone(TagDetailEntity result) {
        loadTagDetailWithPage();
    }

    /**
     * Shows a non-cancelable dialog and fetches page currentPage on a computation thread, handling
     * the result on the main thread. Each response with a larger next_page starts another call, so
     * pages arrive in sequence; for example next_page values 1, 2 and then null load pages 0, 1
     * and 2, after which the list is rebuilt.
     */
    public void loadTagDetailWithPage() {
        getUI().showWaitingUncancelDialog();
        ImageTagServiceFactory.getMomentsByTag(currentPage, tagId, babyId)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<TagDetailEntity>() {
                    @Override
                    public void onNext(TagDetailEntity entity) {
                        if (entity != null) {
                            // A missing or non-positive baby_id is filled with the helper's
                            // babyId.
                            if (entity.baby_id <= 0) {
                                entity.baby_id = babyId;
                            }
                            // The first response becomes the base entity: it is installed at once
                            // as the screen's mTagDetail, joinUploadingTags merges the locally
                            // pending moments into it, and its tag is adopted. Later pages are only
                            // appended to that entity. reload() resets this flag so the merge
                            // happens again.
                            if (!addLocal) {
                                getUI().mTagDetail = entity;
                                joinUploadingTags(entity);
                                if (entity.tag != null) {
                                    setTagEntity(entity.tag);
                                }
                                addLocal = true;
                            } else {
                                getUI().mTagDetail.addMoments(entity.moments);
                                getUI().freshListView();
                            }

                            // Stops when next_page is null or not past the current page, so a
                            // repeated page number cannot make it request the same page again.
                            if (entity.next_page != null && entity.next_page > currentPage) {
                                currentPage = entity.next_page;
                                loadTagDetailWithPage();
                            } else {
                                // After the last page the list data is cleared before refreshing,
                                // as the upload, batch delete and date edit handlers also do.
                                getUI().mTagDetail.clearListData();
                                getUI().freshListView();
                            }
                        }
                        // Runs even when the response entity is null.
                        getUI().hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The screen may be gone by the time the request fails.
                        if(getUI() == null)
                            return;

                        getUI().hideProgressDialog();
                    }
                });
    }

    /**
     * Resets paging so the next response is treated as a first page and local pending moments are
     * merged again.
     */
    private void reload() {
        addLocal = false;
        currentPage = 0;
        loadTagDetailWithPage();
    }

    /**
     * Asks for confirmation before deleting: family-tree mode uses ImageTagDeleteDialog with a
     * boolean result, otherwise ImageTagDialog's deleteClick. Both paths pass the helper's tagId
     * and babyId and the same other arguments to TagUtil.toDelete.
     */
    public void deleteTag(int position, HashSet<String> tagRecordIds, List<NMoment> moments) {
        if(getUI() == null)
            return;

        if (Global.isFamilyTree()) {
            ImageTagDeleteDialog.showDialog(getUI().getSupportFragmentManager(), 1, aBoolean -> {
                if (aBoolean) {
                    TagUtil.toDelete((ActivitySolteFenInterface) getUI(), position, tagRecordIds, tagId, babyId, true, moments);
                }
            });
        } else {
            ImageTagDialog.showDeleteDialog(getUI().getSupportFragmentManager(), Global.getString(R.string.delete_tag), Global.getString(R.string.delete_all_tag_tips), new ImageTagDialog.OnResultListener() {
                @Override
                public void deleteClick(TagEntity tag) {
                    TagUtil.toDelete(getUI(), position, tagRecordIds, tagId, babyId, true, moments);
                }
            });
        }
    }

    /**
     * Opens the batch screen over all loaded moments; its callback receives the moments picked
     * there and deletes their tag records, doing nothing for an empty or null selection.
     */
    public void batchEditMomentsInTag(TagDetailEntity data, int currentPosition) {
        if(getUI() == null)
            return;

        EnterBean bean = new EnterBean().initDeleteTags(data.moments, new DataCallback<ArrayList<NMoment>>() {
            @Override
            public void dataLoadSuccess(ArrayList<NMoment> object, Object... args) {
                if (object == null || object.isEmpty()) {
                    return;
                }
                // Collects the first tag's record id of each picked moment; the baby id comes from
                // the last picked moment and the tag id from the last one that had a tag. The flag
                // passed to toDelete is true only when every picked moment gave a distinct record
                // id: three moments with three distinct ids give true, one untagged moment among
                // them gives false.
                HashSet<String> tagRecordIds = new HashSet<>();
                long bId = 0;
                String tId = "";
                for (NMoment item : object) {
                    bId = item.baby_id;
                    TagEntity tag = null;
                    if(item.getTags() != null && item.getTags().size() > 0) {
                        tag = item.getTags().get(0);
                    }
                    if(tag != null) {
                        tagRecordIds.add(tag.tag_record_id);
                        tId = tag.tag_id;
                    }
                }
                TagUtil.toDelete(null, currentPosition, tagRecordIds, tId, bId, false, tagRecordIds.size() == object.size(), object);
            }

            @Override
            public void dataLoadFail(Object... args) {
            }
        });
        BatchProcessMomentsActivity.launchActivity(getUI(), bean);
    }

    /**
     * Opens the rename dialog prefilled with the current name; the entered name goes to
     * changeTagName.
     */
    public void editTagName() {
        if(getUI() == null)
            return;

        EditTagDialog.showDialog(getUI().getSupportFragmentManager(), tagEntity.tag_name, this::changeTagName);
    }

    /**
     * Sends the new name with the existing description and a null icon type; only a response with
     * a non-empty tag_id counts as success. Then the cached name is updated, the offline row is
     * dropped and a ChangeTagEvent with the returned id is posted, which onEvent(ChangeTagEvent)
     * below handles when this helper is registered.
     */
    private void changeTagName(String tag) {
        if(getUI() == null)
            return;

        getUI().showWaitingUncancelDialog();
        ImageTagServiceFactory.changeTagInfo(babyId, tagEntity.tag_id, null, tagEntity.tag_desc, tag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<TagModifyForServer>() {
                    @Override
                    public void onNext(TagModifyForServer t) {
                        if(t != null && !TextUtils.isEmpty(t.tag_id)) {
                            tagEntity.tag_name = tag;
                            // With replace true the offline row keyed by
                            // generateKeyWithBabyIdForDB is deleted rather than rewritten.
                            updateInDB(true, tagEntity.generateKeyWithBabyIdForDB(babyId));
                            EventBus.getDefault().post(new ChangeTagEvent(true, tagEntity, t.tag_id));
                        }else{
                            THToast.show(R.string.prompt_modify_fail);
                        }
                        getUI().hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getUI().hideProgressDialog();
                        THToast.show(R.string.prompt_modify_fail);
                    }
                });
    }

    /**
     * Sends only the new icon type; any non-null response counts as success, unlike the rename
     * path, which also needs a tag_id. The icon dialog is dismissed on success, failure and error
     * alike.
     */
    public void changeTagIcon(GrowthIconDialog dlgIcon, MilestoneTypeBean newTagIcon) {
        getUI().showWaitingUncancelDialog();
        ImageTagServiceFactory.changeTagInfo(babyId, tagEntity.tag_id, newTagIcon.type, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<TagModifyForServer>() {
                    @Override
                    public void onNext(TagModifyForServer t) {
                        if(t != null ) {
                            tagEntity.icon_type = newTagIcon.type;
                            tagEntity.tag_icon = newTagIcon.url;
                            tagEntity.tag_color = newTagIcon.color;
                            EventBus.getDefault().post(new ChangeTagEvent(tagEntity));
                            updateInDB(false, tagEntity.generateKeyWithBabyIdForDB(babyId));
                        }else{
                            THToast.show(R.string.prompt_modify_fail);
                        }
                        dlgIcon.dismiss();
                        getUI().hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        THToast.show(R.string.prompt_modify_fail);
                        dlgIcon.dismiss();
                        getUI().hideProgressDialog();
                    }
                });
    }

    /**
     * Runs the offline-table change on an io thread; replace true deletes the row with the given
     * key, false writes the current tagEntity for babyId and does not use the key. Both callers
     * pass generateKeyWithBabyIdForDB(babyId).
     */
    private void updateInDB(boolean replace, String tag_record_id) {
        Single.just(0)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseRxSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer t) {
                        if (replace) {
                            ImageTagDaoOfflineDBA.getInstance().deleteDate(tag_record_id);
                        } else {
                            ImageTagDaoOfflineDBA.getInstance().updateData(babyId, tagEntity);
                        }
                    }
                });
    }

    /**
     * On an io thread, picks the baby's not-yet-uploaded moments whose tags include tagId,
     * compared case-insensitively; the break adds each moment at most once. On the main thread the
     * matches are added to the entity, which is installed as mTagDetail again.
     */
    private void joinUploadingTags(TagDetailEntity detailEntity) {
        Single.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Integer, List<NMoment>>() {
                    @Override
                    public List<NMoment> call(Integer integer) {
                        List<NMoment> tags = new ArrayList<>();
                        List<NMoment> unUploadedList = NMomentFactory.getInstance().getAllUnUploadedMomentsByBabyId(babyId);
                        if(unUploadedList != null && unUploadedList.size() > 0) {
                            for(NMoment moment : unUploadedList) {
                                if(moment.getTags() != null && !moment.getTags().isEmpty()) {
                                    for(TagEntity entity : moment.getTags()) {
                                        if(tagId.equalsIgnoreCase(entity.tag_id)) {
                                            tags.add(moment);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        return tags;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<List<NMoment>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(List<NMoment> tags) {
                        super.onNext(tags);
                        if (tags != null && tags.size() > 0) {
                            detailEntity.addMoments(tags);
                        }
                        // Runs even when no pending moment matches, so the first page is drawn
                        // once this lookup finishes.
                        getUI().mTagDetail = detailEntity;
                        getUI().freshListView();
                    }
                });
    }

    /**
     * Keeps postUpload from starting a second run while one is in progress; set before the work
     * starts and cleared in both onNext and onError.
     */
    boolean isUploading = false;
    /**
     * Turns picked images into pending moments of this tag. On an io thread each moment gets the
     * tag as tag_str, a new random id, the member's baby id and relationship, and private privacy
     * when unset; it is then inserted locally with its upload time recorded. Afterwards the upload
     * service is started and hint events posted. A null image list maps to null.
     */
    public void postUpload(final List<NMoment> images, final TagEntity tagEntity) {
        if(isUploading || getUI() == null)
            return;

        isUploading = true;
        getUI().showWaitingUncancelDialog();

        Observable.just(0)
                .map(new Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer integer) {
                        if(images != null){
                            OfflineDataCacheHelperOrm offlineCacheHelper = OfflineDataCacheHelperOrm.getHelper();
                            NMomentUploadedHelperOrm uploadedHelper = NMomentUploadedHelperOrm.getHelper();
                            // Falls back to the current user's member record when the baby has
                            // none; if both are null, babyId is used and no relationship is set.
                            IMember member = MemberProvider.getInstance().getMemberByBabyId(babyId);
                            if(member == null)
                                member = MemberProvider.getInstance().getMemberById(UserProvider.getUserId() + "");

                            try{
                                long lastTime = 0;
                                int tagArrCount = 0;
                                List<TagEntity> tagEntities = new ArrayList<>();
                                tagEntities.add(tagEntity);

                                // One timestamp is shared by every moment of this batch.
                                long uploadTime = System.currentTimeMillis();
                                for(NMoment moment : images){
                                    moment.clearNeedTags();//清空之前可能被赋值的tags
                                    // Each moment carries exactly this one tag, serialized as a
                                    // one-element JSON array.
                                    moment.tag_str = Global.getGson().toJson(tagEntities);
                                    if (moment.taken_at_gmt > lastTime) {
                                        lastTime = moment.taken_at_gmt;
                                    }
                                    if (moment.getNotNullTags().size() > tagArrCount) {
                                        tagArrCount = moment.tags.size();
                                    }
                                    // Both an empty privacy and the literal string "null" count as
                                    // unset.
                                    if(TextUtils.isEmpty(moment.getPrivacy()) || "null".equalsIgnoreCase(moment.getPrivacy())) {
                                        moment.setPrivacy("private");
                                    }

                                    moment.domain = "tag_record";

                                    // Replaces any id the moment had with a new random UUID before
                                    // insertion.
                                    moment.id = UUID.randomUUID() + "";
                                    moment.baby_id = member==null?babyId:member.getBabyId();
                                    moment.setDateToMoment();

                                    if (member != null)
                                        moment.relation = member.getMRelationship();
                                    MomentPostOffice.insertSimpleMoment(offlineCacheHelper, uploadedHelper, moment, "tag_detail_helper");
                                    //记录上传时间
                                    THUploadTaskManager.getInstance().recordUploadTime(moment, uploadTime);
                                }
                                EventBus.getDefault().post(new ClearMultiBarEvent());
                            }catch (Exception e){
                                LogHelper.e("ERROR:" + e);
                            }finally {
                                // The helpers are closed and the upload service started whether or
                                // not the loop finished.
                                if(offlineCacheHelper != null)
                                    offlineCacheHelper.close();
                                if(uploadedHelper != null)
                                    uploadedHelper.close();

                                THUploadService.start();
                                HomeNotificationHintPresenter.getInstance().refresh();
                                EventBus.getDefault().post(new THUploadHintNotifyEvent());
                            }
                            return true;
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean b) {
                        isUploading = false;
                        // Non-null b means the moments were stored, so the baby's last upload time
                        // is saved.
                        if(b != null){
                            Global.saveLastUploadPhotoTime(babyId);
                        }else {
                            onError(null);
                        }
                        EventBus.getDefault().post(new FinishPhotoGridEvent());
                        // The new moments are appended directly to mTagDetail and the list is
                        // rebuilt.
                        getUI().mTagDetail.moments.addAll(images);
                        getUI().mTagDetail.clearListData();
                        getUI().freshListView();
                        getUI().hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        isUploading = false;
                        EventBus.getDefault().post(new FinishPhotoGridEvent());
                        if(getUI() != null)
                            getUI().hideProgressDialog();
                    }
                });
    }

    /**
     * Replaces the header's tag with the event's entity; nothing happens before the first page has
     * installed mTagDetail.
     */
    private void changeTag(ChangeTagEvent event) {
        if(getUI() == null || getUI().mTagDetail == null)
            return;
        getUI().mTagDetail.tag = event.tag;
        getUI().freshHeader();
    }

    /**
     * A null entity is a no-op; otherwise asks the server to change the tag's day description
     * using getPostDescBean(true) and reports to callback, which callers here pass as null.
     */
    private void clearDesc(SpecialTagEntity specialTagEntity, THDataCallback callback) {
        if (specialTagEntity == null) {
            return;
        }
        ImageTagServiceFactory.changeTagDesc(specialTagEntity.getBabyId(), specialTagEntity.getTagId(), specialTagEntity.getPostDescBean(true), callback);
    }

    /**
     * Missing or empty lists are ignored; otherwise the list data is cleared, the moments appended
     * and the list refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddRemoteMomentsToTagEvent event){
        if(event == null || event.moments == null || event.moments.size() <= 0){
            return;
        }

        getUI().mTagDetail.clearListData();
        getUI().mTagDetail.addMoments(event.moments);
        getUI().freshListView();
    }

    /**
     * Only uploads aimed at this screen's tag, compared case-insensitively, are stored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImageUploadInTagEvent event){
        if(event == null || event.tagEntity == null)
            return;

        if(tagId.equalsIgnoreCase(event.tagEntity.tag_id))
            postUpload(event.nMoments, event.tagEntity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DelOneDayMomentsInTagEvent event){
        if(getUI() == null)
            return;

        // Drops the shown moments and fetches again from page 0.
        if(tagId.equalsIgnoreCase(event.tagId)) {
            getUI().mTagDetail.getMoments().clear();
            reload();
        }
    }

    /**
     * Closes the screen whichever tag the event names.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DelAllMomentInTagEvent event){
        if(getUI() == null)
            return;

        getUI().finish();
    }

    /**
     * removeAll relies on NMoment equality to find the deleted moments in the loaded list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BatchDelMomentsInTagEvent event){
        if(getUI() == null || event.moments == null || event.moments.size() <= 0){
            return;
        }

        getUI().mTagDetail.moments.removeAll(event.moments);
        getUI().mTagDetail.clearListData();
        getUI().freshListView();
    }

    /**
     * When the edit covers a single day, that day's description at event.position is cleared
     * locally and on the server, but only if it had one; the item there is cast to
     * TagDetailItemBean. Then each moment's taken_at_gmt is set to the new time and the list
     * rebuilt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BatchEditMomentsDateInTagEvent event){
        if(getUI() == null || event.moments == null || event.moments.size() <= 0){
            return;
        }
        if (event.ifOneDay) {
            SpecialTagEntity specialTagEntity = ((TagDetailItemBean) getUI().mTagDetail.getItemBeans().get(event.position)).specialTagEntity;
            if (specialTagEntity != null && !TextUtils.isEmpty(specialTagEntity.dayDesc)) {
                getUI().mTagDetail.clearDesc(specialTagEntity.currentDate);
                clearDesc(specialTagEntity, null);
            }
        }
        for (NMoment moment : event.moments) {
            moment.taken_at_gmt = event.taken_at_gmt;
        }

        getUI().mTagDetail.clearListData();
        getUI().freshListView();
    }

    /**
     * Any new tag triggers a full reload from page 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddNewTagEvent event){
        reload();
    }

    /**
     * Applies the new privacy to the event's moment objects; no refresh is done here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TagPrivacyChangeEvent event){
        for(NMoment m : event.moments)
            m.setPrivacy(event.privacy);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeTagEvent event){
        changeTag(event);
    }

    /**
     * Matches the event id against the tag's attribute id case-insensitively and adds event.change
     * to the comment count, which may lower it: a count of 4 with change -1 becomes 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentCountChangeEvent event){
        if(getUI() == null)
            return;

        if(tagEntity != null && !TextUtils.isEmpty(tagEntity.baby_moment_tag_attr_id) && tagEntity.baby_moment_tag_attr_id.equalsIgnoreCase(event.id)){
            tagEntity.baby_moment_tag_attr_comments_count += event.change;
            getUI().freshSocialView(tagEntity);
        }
    }

    /**
     * True only when the UI, mTagDetail and its item list exist and position lies within 0 to size
     * minus 1.
     */
    private boolean isPositionVliad(int position){
        return getUI() != null && getUI().mTagDetail != null
                && getUI().mTagDetail.getItemBeans() != null
                && position >= 0
                && position < getUI().mTagDetail.getItemBeans().size();
    }

}
