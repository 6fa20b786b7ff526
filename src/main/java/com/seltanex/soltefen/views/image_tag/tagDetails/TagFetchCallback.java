/*
 * Continues a tag load started by loadTagData. When the server returns a tag, its id is written
 * into the activity's params. The tag's items are then fetched on the IO scheduler and handed to
 * TagDetailSubscriber on the main thread. An error at the first step only hides the progress
 * dialog.
 */
package com.seltanex.soltefen.views.image_tag.tagDetails;

import com.seltanex.soltefen.repository.server.factory.TagFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntityForServer;

import app.network.ServerCallback;

import rx.android.schedulers.AndroidSchedulers;

import schedulers.ThreadPools;

public class TagFetchCallback implements ServerCallback {
    public final NTagDetailActivity activity;
    /**
     * Passed on to TagDetailSubscriber, which opens the add-photo dialog when this is true.
     */
    public final boolean openAddPhotoAfterLoad;
    public final long babyId;

    public TagFetchCallback(NTagDetailActivity activity, long babyId, boolean openAddPhotoAfterLoad) {
        this.activity = activity;
        this.babyId = babyId;
        this.openAddPhotoAfterLoad = openAddPhotoAfterLoad;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        onTagFetched(requestCode, (TagEntityForServer) result);
    }

    @Override
    public void onError(int requestCode, ServerError error) {
        activity.hideProgressDialog();
    }

    public void onTagFetched(int requestCode, TagEntityForServer result) {
        // Must come first, because loadTagItems reads the tag id back from params and not from the
        // result.
        NTagDetailActivity.TagDetailParams.setTagIdOf(activity.params, result.tag.tag_id);
        loadTagItems();
    }

    private void loadTagItems() {
        TagFactory
                .getTagItems(NTagDetailActivity.TagDetailParams.getTagIdOf(activity.params), babyId)
                .subscribeOn(ThreadPools.ioScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TagDetailSubscriber(this));
    }
}
