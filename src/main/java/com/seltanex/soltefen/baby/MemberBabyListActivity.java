/*
 * Shows the children of one user in a list. launchActivity hands the User over as a sticky
 * EventBus event, and getIntentDataInActivityBase takes it and removes it. If no User is waiting,
 * the activity finishes. loadDataOnCreate requests the children by the user's id, and the callback
 * either fills the list or hides it.
 */
package com.seltanex.soltefen.baby;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.UserBabysAdapter;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.server.factory.UserServerFactory;
import com.seltanex.soltefen.server.model.UserBabysModel;
import com.seltanex.soltefen.base.activity.ActivityBase;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MemberBabyListActivity extends ActivityBase {

    @BindView(R.id.detail_relative_babyList)
    ListView babyListView;

    User user;
    private UserBabysAdapter mAdapter;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Removing the sticky event returns the pending User and clears it, so a later launch
        // cannot pick up the same one.
        user = EventBus.getDefault().removeStickyEvent(User.class);
        if (user == null) {
            finish();
            return;
        }
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setTitle(R.string.herChildren);
    }

    @Override
    protected void loadDataOnCreate() {
        // The id is turned into a string with + "", and the call relies on user having been set
        // from the sticky event.
        UserServerFactory.getUserBabysById(user.id + "", userBabysCallback);
    }

    private DataCallback<List<UserBabysModel>> userBabysCallback = new DataCallback<List<UserBabysModel>>() {

        @Override
        public void dataLoadSuccess(List<UserBabysModel> data, Object... args) {
            // A null or empty result hides the list instead of showing an empty adapter.
            if (data != null && data.size() > 0) {
                mAdapter = new UserBabysAdapter(MemberBabyListActivity.this, data, user, true);
                babyListView.setAdapter(mAdapter);
                babyListView.setVisibility(View.VISIBLE);
            } else {
                babyListView.setVisibility(View.GONE);
            }
        }

        @Override
        public void dataLoadFail(Object... args) {
            babyListView.setVisibility(View.GONE);
        }
    };

    public static void launchActivity(Context context, User user){
        Intent intent = new Intent(context, MemberBabyListActivity.class);

        // With a null user nothing is posted, so the activity finishes unless an earlier sticky
        // User is still pending.
        if (user != null)
            EventBus.getDefault().postSticky(user);

        context.startActivity(intent);
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_member_baby_list;
    }
}
