/*
 * Shows a vertical list of new notifications and opens a moment's detail page when a row is
 * tapped. startNewNotifyActivity posts the NotifyEntity as a sticky event before it starts the
 * screen. getIntentDataInActivityBase then removes that event, so each launch consumes it once.
 * Row taps come back as CircleNotifyDirectEvent on the main thread while the activity is
 * registered, which lasts until onDestroy.
 */
package com.seltanex.soltefen.views.babycircle.notifymessage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.views.MyInfo.BabyAndBuddy.MyItemDecoration;
import com.seltanex.soltefen.views.babycircle.mainpage.FriendMomentsDetailActivity;
import com.seltanex.soltefen.views.babycircle.mainpage.bean.NotifyEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewNotifyActivity extends ActivityBase {

    @BindView(R.id.message_rv)
    public RecyclerView messageRV;
    /**
     * Stays null when no sticky NotifyEntity was pending, and the list then stays empty.
     */
    public NotifyEntity entity;
    public NotifyAdapter mAdapter;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Matched by unregister in onDestroy. The two calls must stay paired, or the bus keeps a
        // reference to a finished activity.
        EventBus.getDefault().register(this);
        // removeStickyEvent both returns and clears the pending entity.
        entity = EventBus.getDefault().removeStickyEvent(NotifyEntity.class);
    }

    @Override
    protected void initActivityBaseView() {
        initTitle();

        messageRV.setItemAnimator(new DefaultItemAnimator());
        messageRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        messageRV.addItemDecoration(new MyItemDecoration(this, 1));
    }

    private void initTitle() {
        getActionbarBase().setTitle(R.string.new_message);
        getSupportActionBar().setElevation(0);
    }

    @Override
    protected void loadDataOnCreate() {
        mAdapter = new NotifyAdapter();
        messageRV.setAdapter(mAdapter);
        if (entity != null) {
            mAdapter.setData(entity.notificationV2Models);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleNotifyDirectEvent event) {
        if (event != null && event.entity != null && event.entity.open_url != null) {
            NotificationV2Model temp = event.entity;
            Uri uri = Uri.parse(temp.open_url);
            // Only a URI whose scheme is soltefen and whose host is baby_circles leads anywhere.
            // With a non-empty res_id_str it opens that moment's detail page. Any other URI, or an
            // empty id, is ignored.
            if ("soltefen".equals(uri.getScheme()) && "baby_circles".equals(uri.getHost())) {
                String id = temp.res_id_str;
                if (TextUtils.isEmpty(id))
                    return;

                FriendMomentsDetailActivity.lanchActivity(this, id);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_new_notify;
    }

    public static void startNewNotifyActivity(Context context, NotifyEntity entity) {
        Intent intent = new Intent(context, NewNotifyActivity.class);
        // Posted before startActivity, so the event is already in place when the new activity
        // reads it.
        EventBus.getDefault().postSticky(entity);
        context.startActivity(intent);
    }
}
