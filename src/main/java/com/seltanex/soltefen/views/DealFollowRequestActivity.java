/*
 * Shows the pending follow requests fetched from the server, one FollowRequestFrame each, and
 * counts how many have been handled. loadDataOnCreate starts the fetch. The callback either leaves
 * at once on an empty list or builds the frames, counting inactive requests as already handled.
 * dealed records each handling, and when auto-finish is on and the count reaches the list size it
 * leaves through startHome. startHome runs the same path as Back: store the remaining count,
 * switch to the last handled baby and finish.
 */
package com.seltanex.soltefen.views;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.client.Notifier;
import com.seltanex.soltefen.controls.FollowRequestFrame;
import com.seltanex.soltefen.events.BabySwitchEvent;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.models.FollowRequestModel;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.views.home.helper.HomeSharePreferenceHelper;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.widgets.THToast;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DealFollowRequestActivity extends ActivityBase {
    private List<FollowRequestModel> followRequestList;
    private LinearLayout layoutContainer;
    /**
     * Requests handled so far, including inactive ones counted in initialize; it is compared with
     * the list size to decide when to leave.
     */
    private int dealedCount = 0;
    /**
     * Id of the most recently handled baby; it stays 0 until dealed gets an id other than -1, and
     * only a value above 0 triggers the switch on exit.
     */
    private long dealedLast = 0;
    private boolean isAutoFinish = true;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // A missing "flag" extra defaults to true, so the screen closes itself once every request
        // is handled.
        isAutoFinish = getIntent().getBooleanExtra("flag", true);
    }

    @Override
    public int onCreateBase() {
        return R.layout.deal_follow_request;
    }

    @Override
    protected void initActivityBaseView() {
        // Count 0 picks a plural form before any data arrives; the title is set again with the
        // real count after loading.
        getActionbarBase().setTitle(Global.getQuantityString(R.plurals.header_buddies_request, 0));
        layoutContainer = (LinearLayout) findViewById(R.id.layoutContainer);

        Notifier.targetRead(this, getIntent().getStringExtra("notification_id"), "NOTIFICATION_ID_BUDDY_INVITATION");

        ((TextView) this.findViewById(R.id.tip)).setText(Html.fromHtml(Global.getString(R.string.label_follow_request_note)));
        findViewById(R.id.btnDesideLater).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the current time, then calls finish directly and skips onBackPressed, so
                // the stored request count and the current baby stay as they were.
                com.seltanex.soltefen.views.LoadingActivity.setNewBuddyRequestLaterTime(System.currentTimeMillis());
                finish();
            }
        });
    }

    @Override
    protected void loadDataOnCreate() {
        showDataLoadProgressDialog();
        NormalServerFactory.listFollowRequests(handler);
    }

    private DataCallback<List<FollowRequestModel>> handler = new DataCallback<List<FollowRequestModel>>() {

        @Override
        public void dataLoadSuccess(List<FollowRequestModel> followRequestModels, Object... param) {
            followRequestList = followRequestModels;
            // An empty list stores a count of 0, shows a toast and leaves; hideProgressDialog
            // still runs afterwards.
            if (followRequestList.size() == 0) {
                HomeSharePreferenceHelper.setNewBuddyRequestCount(0);
                THToast.show(R.string.invitationIsProcess);
                startHome();
            } else {
                initialize();
                getActionbarBase().setTitle(Global.getQuantityString(R.plurals.header_buddies_request, followRequestList.size()));
            }
            hideProgressDialog();
        }

        @Override
        public void dataLoadFail(Object... param) {
            hideProgressDialog();
        }
    };

    private void initialize() {
        layoutContainer.removeAllViews();
        for (int i = 0; i < followRequestList.size(); i++) {
            FollowRequestModel data = followRequestList.get(i);
            FollowRequestFrame view = new FollowRequestFrame(DealFollowRequestActivity.this);
            view.setTag(data.id);
            view.setFollowRequestModel(data);
            // Every frame except the last gets a 10dp bottom gap.
            if (i < followRequestList.size() - 1) {
                view.setPadding(0, 0, 0, DeviceUtils.dpToPx(10));
            } else {
                view.setPadding(0, 0, 0, 0);
            }
            layoutContainer.addView(view);

            // Inactive requests count as handled. If all of them are inactive and auto-finish is
            // on, the last call here leaves the screen: 3 inactive out of 3 makes dealedCount 3,
            // which equals the size, so startHome runs.
            if (!data.active) {
                dealed(-1);
            }
        }
    }


    public void refreshView(FollowRequestModel model) {
        if (model != null) {
            // Frames are found by the tag set from model.id in initialize; an id with no matching
            // frame is ignored.
            FollowRequestFrame followRequestFrame = (FollowRequestFrame) layoutContainer.findViewWithTag(model.id);
            if (followRequestFrame != null)
                followRequestFrame.setFollowRequestModel(model);
        }
    }


    /**
     * Pass -1 to count a request without switching baby; the method returns true only when this
     * call triggered startHome.
     */
    public boolean dealed(long babyId) {
        if (babyId != -1) {
            dealedLast = babyId;
            EventBus.getDefault().post(new BabySwitchEvent(dealedLast));
        }

        dealedCount++;
        if (isAutoFinish && dealedCount == followRequestList.size()) {
            startHome();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Stores how many requests remain, e.g. 5 loaded and 2 handled saves 3; this is skipped
        // while the list has not loaded.
        if (followRequestList != null && followRequestList.size() - dealedCount >= 0) {
            HomeSharePreferenceHelper.setNewBuddyRequestCount(followRequestList.size() - dealedCount);
        }

        if(dealedLast > 0){
            BabyProvider.getInstance().setCurrentBabyId(dealedLast);
            // Home is started only when Global.invitationCount is 0; otherwise the screen just
            // finishes.
            if (Global.invitationCount == 0) {
                Global.startHome(this);
            }
        }
        finish();
    }

    private void startHome() {
        onBackPressed();
    }
}
