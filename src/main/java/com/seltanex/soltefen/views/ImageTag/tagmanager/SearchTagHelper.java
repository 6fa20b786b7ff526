/*
 * Drives the tag search screen. backgroundGetData fetches tag lists for the current search key and
 * baby id. onBackgroundGetDataDone passes the history, regular and family tags to
 * SearchImageTagActivity, and drops theme tags from the regular list when batch mode is on. A
 * CreateTagEvent creates a tag on a background scheduler and, on success, posts
 * SendSelectedTagEvent, whose handler here hides the keyboard and finishes the activity. Every UI
 * call checks getUI for null first, because results may arrive after the screen is gone.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager;

import android.text.TextUtils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.base.BaseRxUIHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntityForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagListForServer;
import com.seltanex.soltefen.views.ImageTag.tagmanager.event.AddNewTagEvent;
import com.seltanex.soltefen.views.ImageTag.tagmanager.event.CreateTagEvent;
import com.seltanex.soltefen.views.ImageTag.tagmanager.event.SendSelectedTagEvent;
import com.seltanex.soltefen.widgets.THToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;

public class SearchTagHelper extends BaseRxUIHelper<SearchImageTagActivity, TagListForServer> {

    /**
     * Starts empty, so a load run before setSearchKey sends an empty key rather than null.
     */
    private String searchKey = "";
    private long babyId;
    private boolean tagForBatch;
    /**
     * Scratch list reused by filterForBatch: each call clears and refills it, so every batch load
     * returns the same list instance.
     */
    private List<TagEntity> tmp;

    public SearchTagHelper(SearchImageTagActivity ui) {
        super(ui);
    }

    public void setSearchKey(String s) {
        this.searchKey = s;
    }

    public void setBabyId(long id) {
        this.babyId = id;
    }

    public void setTagForBatch(boolean tagForBatch) {
        this.tagForBatch = tagForBatch;
    }

    @Override
    public TagListForServer backgroundGetData() {
        // Reads searchKey and babyId when it runs, so the setters must be called before a load for
        // their values to apply.
        return ImageTagServiceFactory.getTagsSync(searchKey, babyId);
    }

    @Override
    public void onBackgroundGetDataException(String error) {
        super.onBackgroundGetDataException(error);
        THToast.show("Load failed : " + error);
        if(getUI() != null) {
            getUI().hideProgressDialog();
        }
    }

    @Override
    public void onBackgroundGetDataDone(TagListForServer data) {
        if(getUI() != null) {
            getUI().hideProgressDialog();

            // Null data leaves the current lists on screen; the dialog has already been hidden
            // above.
            if(data == null) {
                return;
            }
            ((SearchImageTagActivity)getUI()).showDatas(data.history_tags, tagForBatch ? filterForBatch(data.tags) : data.tags, data.family_tags);
        }
    }

    /**
     * Keeps only entries whose isThemeTag is false, in their original order; e.g. [A, theme B, C]
     * becomes [A, C].
     */
    private List<TagEntity> filterForBatch(List<TagEntity> tags) {
        if(tmp == null)
            tmp = new ArrayList<>();
        else
            tmp.clear();

        for(TagEntity bean : tags) {
            if(!bean.isThemeTag()) {
                tmp.add(bean);
            }
        }
        return tmp;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendSelectedTagEvent event) {
        // Closes the search screen once a tag has been chosen or created, hiding the soft keyboard
        // first.
        if(getUI() != null) {
            getUI().hideSoftInput();
            getUI().finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CreateTagEvent event) {
        if(getUI() == null) {
            return;
        }
        // The dialog stays up until onError or onNext hides it; both check getUI again because the
        // screen may be gone when the request ends.
        getUI().showDataLoadProgressDialog();
        ImageTagServiceFactory.createTag(babyId, event.name)
                .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<TagEntityForServer>() {
                    @Override
                    public void onError(Throwable e) {
                        if(getUI() != null) {
                            getUI().hideProgressDialog();
                            getUI().createTagResult(false, null);
                        }
                        THToast.show(R.string.prompt_create_fail);
                    }

                    @Override
                    public void onNext(TagEntityForServer tagWrapper) {
                        super.onNext(tagWrapper);
                        if(getUI() == null) {
                            return;
                        }
                        getUI().hideProgressDialog();

                        // A response without a tag only hides the dialog; the screen stays open
                        // and createTagResult is not called.
                        if(tagWrapper != null && tagWrapper.tag != null) {
                            // Family-tree mode adds a fourth argument of 1; otherwise the
                            // three-argument event is posted. In both cases the activity's
                            // tagSource is passed, so TagOperateHelper's source check can match
                            // it.
                            if(Global.isFamilyTree()) {
                                EventBus.getDefault().post(new SendSelectedTagEvent(event.momentId, tagWrapper.tag, ((SearchImageTagActivity)getUI()).tagSource, 1));
                            } else {
                                EventBus.getDefault().post(new SendSelectedTagEvent(event.momentId, tagWrapper.tag, ((SearchImageTagActivity) getUI()).tagSource));
                            }

                            // AddNewTagEvent goes out only for a momentId that is non-empty and
                            // not UUID-shaped.
                            if(!TextUtils.isEmpty(event.momentId) && !StringHelper.isUUID(event.momentId)) {
                                EventBus.getDefault().post(new AddNewTagEvent());
                            }

                            getUI().createTagResult(true, tagWrapper.tag);
                        }
                    }
                });
    }
}
