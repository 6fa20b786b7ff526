/*
 * Receives the tag detail entity fetched by TagFetchCallback and installs it in the activity's
 * params. This moves the page from the name-only state to the loaded state and then refreshes the
 * list.
 */
package com.seltanex.soltefen.views.image_tag.tagDetails;

import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;

import app.model3.BabyInfoChangedEvent;

import app.support.SimpleSubscriber;

import org.greenrobot.eventbus.EventBus;

public class TagDetailSubscriber extends SimpleSubscriber {

	public final TagFetchCallback fetchCallback;

	public TagDetailSubscriber(TagFetchCallback fetchCallback) {
		this.fetchCallback = fetchCallback;
	}

	@Override
	public void onNext(Object o) {
		applyEntity((TagDetailEntity) o);
	}

	public void applyEntity(TagDetailEntity entity) {
		NTagDetailActivity.TagDetailParams params = fetchCallback.activity.params;
		params.editTagName = null;
		// An entity without a positive baby id takes the page's baby id before setEntity copies it
		// into params.
		if (entity.baby_id <= 0) {
			entity.baby_id = params.babyId;
		}

		params.setEntity(entity);
		fetchCallback.activity.mRV.getAdapter().notifyDataSetChanged();
		fetchCallback.activity.hideProgressDialog();
		EventBus.getDefault().post(new BabyInfoChangedEvent());

		// In the shown code, only the add-photo route sets this flag.
		if (fetchCallback.openAddPhotoAfterLoad) {
			NTagDetailActivity.openAddPhotoFromTag(fetchCallback.activity);
		}
	}

	@Override
	public void onError(Throwable e) {
		fetchCallback.activity.hideProgressDialog();
	}
}
