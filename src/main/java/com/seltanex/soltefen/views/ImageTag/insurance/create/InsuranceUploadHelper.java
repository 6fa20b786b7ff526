/*
 * Tags a list of moments with one tag, stores them as new private moments for a member, starts the
 * upload service and reports progress and failure to the insurance upload screen. The background
 * step loads nothing. When it finishes, postUpload rewrites and inserts the moments on an io
 * thread. Then, on the main thread, it reinitialises the view and polls the upload task manager
 * every 200 ms. Progress reaches the UI two ways: the poll, and an event handler that counts done
 * events for this list. Either can stop the poll. isUploading blocks a second post while one is
 * running.
 */
package com.seltanex.soltefen.views.ImageTag.insurance.create;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseRxUIHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.MomentPostOffice;
import com.seltanex.soltefen.db.NMomentUploadedHelperOrm;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.uploader.THUploadService;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;
import com.seltanex.soltefen.views.ImageTag.insurance.event.ImageUploadInInsuranceDoneEvent;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.home.list.presenters.HomeNotificationHintPresenter;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InsuranceUploadHelper extends BaseRxUIHelper<InsuranceUploadActivity, Object> {
    /**
     * Kept so the poll itself and the event handler can both stop it.
     */
    Subscription queryTask;
    long babyId;
    TagEntity tagEntity;
    /**
     * postUpload receives this same list and gives each moment a new id, so the event handler
     * matches events against those new ids.
     */
    List<NMoment> addList;
    /**
     * Fixed at construction to the list size; the event handler compares doneSize with it.
     */
    int uploadSize = 0;
    int doneSize = 0;

    public InsuranceUploadHelper(InsuranceUploadActivity ui, long babyId, TagEntity tagEntity, List<NMoment> addList) {
        super(ui);
        this.babyId = babyId;
        this.tagEntity = tagEntity;
        this.addList = addList;
        // A null list throws NullPointerException here.
        uploadSize = addList.size();
    }

    @Override
    public Object backgroundGetData() {
        // Nothing to load; the null result is passed on and ignored.
        return null;
    }

    @Override
    public void onBackgroundGetDataDone(Object data) {
        postUpload(addList, tagEntity);
    }

    private void checkUploadProgress() {
        // With no screen there is nothing to report to, so no poll starts.
        if(getUI() == null)
            return;

        // Poll the upload task manager to refresh the progress shown in the UI
        queryTask = Observable
                .interval(200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // These locals shadow the doneSize field and count every task in the manager,
                    // not only the tasks for this list.
                    int doneSize = THUploadTaskManager.getInstance().getDoneTaskCount();
                    int allSize = THUploadTaskManager.getInstance().getAllTaskCount();
                    int errorSize = THUploadTaskManager.getInstance().getErrorTaskCount();
                    float progress = THUploadTaskManager.getInstance().getTotalProgress();
                    // Example: 3 of 3 tasks done shows 100 and stops. 2 done plus 1 error out of 3
                    // gives 3 >= 3, which shows failure. 1 done and no errors shows the progress
                    // cast to int. With 0 tasks, 0 == 0 counts as done.
                    if(doneSize == allSize) {
                        //Done
                        getUI().refreshUploadingProcess(100);
                        stopQuery();
                        return;
                    } else if(errorSize > 0 && errorSize + doneSize >= allSize) {
                        //One or more failed
                        getUI().refreshUploadFailed(true);
                        stopQuery();
                    } else {
                        getUI().refreshUploadingProcess((int) progress);
                    }
                });
        getUI().addRxTask(queryTask);
    }

    /**
     * Runs on the main thread, the same thread as the poll's observer, so the two never update the
     * screen at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImageUploadInInsuranceDoneEvent event) {
        for(NMoment moment : addList) {
            // Case-insensitive match; every moment with the event's id adds one.
            if(event.momentId.equalsIgnoreCase(moment.id)) {
                doneSize++;
            }
        }
        // Reaching uploadSize stops the poll even if other tasks in the manager are still running.
        if(doneSize == uploadSize) {
            stopQuery();
            getUI().refreshUploadingProcess(100);
        }
    }

    private void stopQuery() {
        // Does nothing if the poll was never started or has already stopped.
        if(queryTask != null && !queryTask.isUnsubscribed()) {
            queryTask.unsubscribe();
        }
    }

    /**
     * Set before the work starts and reset in both onNext and onError, so a post can be tried
     * again after a failure.
     */
    boolean isUploading = false;
    public void postUpload(final List<NMoment> moments, TagEntity tagEntity) {
        if(isUploading)
            return;
        if(getUI() == null)
            return;

        isUploading = true;
        // The dialog stays open until onNext or onError hides it.
        getUI().showDataLoadProgressDialog();
        Observable.just(0)
                .map(integer -> {
                    if(moments != null) {
                        OfflineDataCacheHelperOrm helperOrm = OfflineDataCacheHelperOrm.getHelper();
                        NMomentUploadedHelperOrm nMomentUploadedHelperOrm = NMomentUploadedHelperOrm.getHelper();
                        final IMember member = MemberProvider.getInstance().getMemberByBabyId(babyId);
                        // If no member matches babyId, falls back to the member with the current
                        // user's id; every moment takes its baby id and relation from upMember.
                        IMember upMember = member != null ? member : MemberProvider.getInstance().getMemberById(UserProvider.getUserId() + "");
                        // An exception here is logged and rethrown after the finally block runs,
                        // so the subscriber's onError sees the failure.
                        try {
                            long takenTime = 0;
                            List<TagEntity> mcTags = new ArrayList<TagEntity>();
                            // A one-element list, so each moment's tag_str holds a JSON array
                            // containing only this tag.
                            mcTags.add(tagEntity);
                            int _maxTagSize = 0;
                            for(NMoment moment : moments) {
                                moment.clearNeedTags();
                                moment.tag_str = Global.getGson().toJson(mcTags);
                                if(moment.taken_at_gmt > takenTime)
                                    takenTime = moment.taken_at_gmt;
                                if(moment.getNotNullTags().size() > _maxTagSize)
                                    _maxTagSize = moment.tags.size();
                                moment.domain = "tag_record";
                                // Every post gives each moment a new random id, which the event
                                // handler later matches.
                                moment.id = "" + UUID.randomUUID();
                                moment.baby_id = upMember.getBabyId();
                                moment.setPrivacy("private");
                                moment.setDateToMoment();
                                moment.relation = upMember.getMRelationship();
                                // Stores the moment through both database helpers, labelled
                                // "insurance".
                                MomentPostOffice.insertSimpleMoment(helperOrm, nMomentUploadedHelperOrm, moment, "insurance");
                            }
                        } catch (Exception e) {
                            LogHelper.e("ERROR:" + e);
                            throw new RuntimeException(e);
                        } finally {
                            // Also runs when an insert throws, so the helpers are closed and the
                            // service is started for any moments already inserted.
                            if (helperOrm != null)
                                helperOrm.close();
                            if (nMomentUploadedHelperOrm != null)
                                nMomentUploadedHelperOrm.close();

                            THUploadService.start();
                            HomeNotificationHintPresenter.getInstance().refresh();
                        }
                        // true means the inserts finished; null, returned when moments is null, is
                        // handled as a failure in onNext.
                        return true;
                    }
                    return null;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean success) {
                        isUploading = false;
                        if(success != null) {
                            // Records the last upload time for this baby only on success.
                            Global.saveLastUploadPhotoTime(babyId);
                        } else {
                            // This hides the dialog and shows the failure. The code below still
                            // reinitialises the view and starts polling.
                            onError(null);
                        }
                        if(getUI() != null) {
                            getUI().hideProgressDialog();
                            getUI().initView();
                            // Polling starts only after the inserts and the service start have
                            // run.
                            checkUploadProgress();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        isUploading = false;
                        if(getUI() != null) {
                            getUI().hideProgressDialog();
                            // Shows the failure text and the cancel button, the screen's only way
                            // out.
                            getUI().refreshUploadFailed(true);
                        }
                    }
                });
    }
}
