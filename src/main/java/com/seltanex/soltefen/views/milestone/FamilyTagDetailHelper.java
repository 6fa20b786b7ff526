/*
 * Fetches the moments carrying one tag for one baby, then merges in this device's not-yet-uploaded
 * moments that carry the same tag, and passes the combined entity to the activity's freshView.
 * setTagId must run before any load, because both the server fetch and the local filter read
 * tagId. Deleting the whole tag or a chosen batch of moments goes through
 * TagHelper.requestDeleteTag. Event-bus deletion messages either close the screen or restart the
 * load.
 */
package com.seltanex.soltefen.views.milestone;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseRxUIHelper;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import app.tag.search.TagHelper;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.widget.ImageTagDialog;
import com.seltanex.soltefen.views.album.albumBatch.BatchProcessMomentsActivity;
import com.seltanex.soltefen.views.album.albumBatch.entity.EnterBean;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;
import com.seltanex.soltefen.views.milestone.event.BatchDelMomentsInTagEvent;
import com.seltanex.soltefen.views.milestone.event.DelAllMomentInTagEvent;
import com.seltanex.soltefen.views.milestone.event.DelOneDayMomentsInTagEvent;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FamilyTagDetailHelper extends BaseRxUIHelper<FamilyTagDetailActivity, TagDetailEntity> {
    /**
     * Set through setTagId. It is sent to the server fetch and compared case-insensitively with
     * the tag_id of each local tag.
     */
    private String tagId;
    private long babyId;
    public FamilyTagDetailHelper(FamilyTagDetailActivity uiContext, long babyId) {
        super(uiContext);
        this.babyId = babyId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    @Override
    public TagDetailEntity backgroundGetData() {
        // Blocking server fetch for the tag and baby. The entity it returns is what
        // onBackgroundGetDataDone receives.
        return com.seltanex.soltefen.server.factory.ImageTagServiceFactory.getMomentsByTagSync(tagId, babyId);
    }

    @Override
    public void onBackgroundGetDataException(String error) {
        super.onBackgroundGetDataException(error);
        // A failed load clears the view by passing null to freshView, the same way an empty result
        // does.
        if (getUI() != null)
            getUI().freshView(null);
    }

    @Override
    public void onBackgroundGetDataDone(TagDetailEntity entity) {
        if (getUI() == null || entity == null)
            return;

        // When the server returns no moments, the empty state is shown at once, so pending local
        // uploads are merged only when at least one server moment exists.
        if (entity.moments == null || entity.moments.size() <= 0) {
            getUI().freshView(null);
            return;
        }
        joinUploadingTags(entity);
    }

    public void deleteTag(int position, HashSet<String> ids, List<NMoment> datas) {
        if (getUI() == null) {
            return;
        }

        ImageTagDialog.showDeleteDialog(getUI().getSupportFragmentManager(), Global.getString(R.string.delete_tag), Global.getString(R.string.delete_all_tag_tips), new ImageTagDialog.OnResultListener() {
            @Override
            public void deleteClick(com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity etEditDialog) {
                // Runs only after the user confirms the dialog. The dialog's TagEntity argument is
                // ignored, and the position, ids and moments given to deleteTag are forwarded as
                // they are.
                TagHelper.requestDeleteTag(getUI(), position, ids, tagId, babyId, true, false, datas);
            }
        });
    }

    public void editTag(final TagDetailEntity entity, int position) {
        if (getUI() == null) {
            return;
        }
        // Opens the batch screen preloaded with the entity's moments. The callback receives the
        // moments the user picked there.
        BatchProcessMomentsActivity.launchActivity(getUI(), new EnterBean().initDeleteTags(entity.moments, new DataCallback<ArrayList<NMoment>>() {
            @Override
            public void dataLoadSuccess(ArrayList<NMoment> result, Object... objects) {
                HashSet<String> recodeIds = new HashSet<>();
                String tagIds = "";
                long babyId = 0;
                // Only the first tag of each picked moment counts. babyId ends up as the last
                // moment's baby, and tagIds as the tag id of the last moment that had a tag.
                // Example: if the first tags have record ids a, b and a, recodeIds becomes {a, b}.
                for (NMoment moment : result){
                    babyId = moment.baby_id;
                    TagEntity tagEntity = null;
                    if (moment.getTags() != null && moment.getTags().size() >0){
                        tagEntity = moment.getTags().get(0);
                    }

                    if (tagEntity != null){
                        recodeIds.add(tagEntity.tag_record_id);
                        tagIds = tagEntity.tag_id;
                    }
                }
                // No UI is passed here. The last flag is true only when the count of distinct
                // record ids equals the count of picked moments. In the {a, b} example that is 2
                // against 3, so it is false.
                TagHelper.requestDeleteTag(null, position, recodeIds, tagIds, babyId, false, recodeIds.size() == result.size(), result);
            }

            @Override
            public void dataLoadFail(Object... objects) {

            }
        }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DelAllMomentInTagEvent event){
        if (getUI() != null)
            getUI().finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DelOneDayMomentsInTagEvent event){
        // A partial deletion restarts the load, so server and local moments are merged again from
        // scratch.
        startBackgroundGetData();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BatchDelMomentsInTagEvent event){
        startBackgroundGetData();
    }
    private void joinUploadingTags(TagDetailEntity result) {
        // Single.just(0) only triggers the map, so the local database query runs on the io
        // scheduler rather than the main thread.
        Single.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Integer, List<NMoment>>() {
                    @Override
                    public List<NMoment> call(Integer integer) {
                        List<NMoment> unUploadMoments = new ArrayList<>();
                        // Local moments are looked up for BabyProvider's current baby, not for the
                        // babyId field.
                        List<NMoment> list = NMomentFactory.getInstance().getAllUnUploadedMomentsByBabyId(BabyProvider.getInstance().getCurrentBabyId());
                        if (list == null || list.size() <= 0)
                            return unUploadMoments;

                        for (NMoment moment : list) {
                            if (moment.getTags() == null || moment.getTags().size() == 0) {
                                continue;
                            }
                            for (TagEntity tag : moment.getTags()) {
                                // The break adds a moment once, even if the same tag appears on it
                                // more than once.
                                if (tagId.equalsIgnoreCase(tag.tag_id)) {
                                    unUploadMoments.add(moment);
                                    break;
                                }
                            }
                        }
                        return unUploadMoments;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<List<NMoment>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Errors only reach the base handler. freshView is not called, so the view
                        // keeps what it showed before.
                        super.onError(e);
                    }

                    @Override
                    public void onNext(List<NMoment> moments) {
                        super.onNext(moments);
                        if (moments != null && moments.size() > 0)
                            result.getMoments().addAll(moments);
                        if (getUI() != null)
                            getUI().freshView(result);
                    }
                });
    }
}
