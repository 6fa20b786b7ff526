/*
 * Handles the result of the member deletion started by renameTag. On success it posts a
 * CodedTitledList with code -1 and the tag id held in the activity's params when the response
 * arrives; errors are ignored.
 */
package com.seltanex.soltefen.views.image_tag.tagDetails;

import com.seltanex.soltefen.repository.server.model.ServerError;

import models.CodedTitledList;
import app.network.ServerCallback;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class TagDeleteCallback implements ServerCallback {
    public final NTagDetailActivity activity;

    public TagDeleteCallback(NTagDetailActivity activity) {

        this.activity = activity;
    }


    @Override
    public void onSuccess(int requestCode, Object result) {
        onDeleteSuccess(requestCode, (ResponseBody) result);
    }

    @Override
    public void onError(int requestCode, ServerError error) {
    }

    public void onDeleteSuccess(int requestCode, ResponseBody result) {
        EventBus.getDefault().post(new CodedTitledList(-1, NTagDetailActivity.TagDetailParams.getTagIdOf(activity.params)));
    }
}
