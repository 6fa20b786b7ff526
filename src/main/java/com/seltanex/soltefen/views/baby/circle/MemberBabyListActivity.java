/*
 * Shows the list of babies that belong to a User handed over through a sticky EventBus event.
 * launchActivity posts the user and starts the activity, and getIntentDataInActivityBase takes the
 * event back out. loadDataOnCreate then requests that user's babies from the server, and
 * userBabysCallback fills the ListView or hides it.
 */
package com.seltanex.soltefen.views.baby.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.server.model.UserBabysModel;
import com.seltanex.soltefen.views.baby.circle.adapters.UserBabysAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MemberBabyListActivity extends ActivityBase {
	
	@BindView(R.id.detail_relative_babyList)
	ListView babyListView;
	
	User user;
	private UserBabysAdapter mAdapter;
	
	@Override
	protected void getIntentDataInActivityBase(Bundle bundle) {
		// removeStickyEvent returns the posted User and clears it, so each post is consumed once.
		// If nothing was posted, the activity finishes.
		user = EventBus.getDefault().removeStickyEvent(User.class);
		if(user == null)
			finish();
	}

	@Override
	public int onCreateBase() {
		return R.layout.activity_member_baby_list;
	}

	@Override
	protected void initActivityBaseView() {

        getActionbarBase().setTitle(R.string.herChildren);
	}

	@Override
	protected void loadDataOnCreate() {
		// The user's id is sent to the request as a string, and the answer goes to
		// userBabysCallback.
		UserServerFactory.getUserBabysById(user.id + "", userBabysCallback);
	}
	
	public static void launchActivity(Context context, User user) {
		Intent intent = new Intent(context, MemberBabyListActivity.class);
		// A null user is not posted. The activity then finds no event and finishes itself.
		if(user != null)
			EventBus.getDefault().postSticky(user);
		context.startActivity(intent);
	}
	
	private THDataCallback<List<UserBabysModel>> userBabysCallback = new THDataCallback<List<UserBabysModel>>() {

		@Override
		public void dataLoadSuccess(int requestCode, List<UserBabysModel> data) {
			// Only a non-empty list builds an adapter, with the true flag passed to
			// UserBabysAdapter as given. Null or empty data hides the list, and so does a failed
			// load.
			if(data != null && data.size() > 0) {
				mAdapter = new UserBabysAdapter(MemberBabyListActivity.this, data, user, true);
				babyListView.setAdapter(mAdapter);
				babyListView.setVisibility(View.VISIBLE);
			} else {
				babyListView.setVisibility(View.GONE);
			}
		}

		@Override
		public void dataLoadFail(int requestCode, ServerError error) {
			babyListView.setVisibility(View.GONE);
		}
	};
}
