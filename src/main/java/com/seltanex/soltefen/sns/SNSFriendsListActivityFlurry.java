/*
 * Shared base for a people-selection activity tied to a baby: it holds general, email and phone
 * lists of selectable people, and subclasses supply the next step, the done-button count and the
 * invite title and text built from a baby name. Facebook dialog results are only logged, and
 * checkbox changes are ignored unless a subclass overrides the listener.
 */
package com.seltanex.soltefen.sns;

import android.os.Bundle;
import android.os.Handler;
import android.widget.CompoundButton;

import com.facebook.widget.FacebookDialog;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.PeopleSelectModel;

import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

public abstract class SNSFriendsListActivityFlurry extends SNSActivityFlurry implements CompoundButton.OnCheckedChangeListener {
	protected Handler mHandler;
	protected List<PeopleSelectModel> list;
	protected List<PeopleSelectModel> emailList;
	protected List<PeopleSelectModel> phoneList;
	protected Baby baby;
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// The handler exists only after a layout has been set, so subclasses must not post to
		// mHandler before calling setContentView.
		mHandler = new Handler();
	}

	
	@Override
	protected void onFacebookDialogComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
		LogHelper.e("velvenor", "data "+data );
	}
	@Override
	protected void onFacebookDialogError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
		LogHelper.e("velvenor", "data "+data + " error = " + error);
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The done-button count is recomputed on every resume, after the platform's resume work.
		refreshBtnDoneCount();
	}

	protected abstract void startNext();
	public abstract void refreshBtnDoneCount();
	
	public abstract String getInviteTitle(String bbname); 
	public abstract String getInviteContent(String bbname);
}
