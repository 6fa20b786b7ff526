/*
 * Shows a list handed over at registration together with a caller-supplied message, and on leaving
 * records the registration and moves on to the main screen. start posts the list as a sticky event
 * and launches the activity; loadDataOnCreate takes that event back and fills the list. Both
 * exits, the back key and the close view, log the same events (the registration ones only outside
 * the overseas region), open the main screen, report the user location and finish. Only the close
 * view also asks the family member cache to refresh.
 */
package com.seltanex.soltefen.views.familytree.create.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.ConvertReporter;
import com.seltanex.soltefen.repository.server.factory.UserApi;
import com.seltanex.soltefen.views.familytree.create.adapter.LinkBabyResultAdapter;

import app.babies.BabyCache;
import app.babies.FamilyMemberCache;
import app.tag.model.TagList;

import analytics.EventTracker;
import analytics.GdtAnalytics;

import eventbus.EventBus;

import java.util.List;

public class LinkBabyForRegisterActivity extends ActivityBase {
    @BindView(R.id.baby_msg_tv_id)
    TextView msgTv;
    @BindView(R.id.title_tv_id)
    TextView titleTv;
    @BindView(R.id.baby_rv_id)
    RecyclerView rvBaby;

    /**
     * The list travels outside the Intent: it is wrapped in a TagList and handed to EventBus.getDefault().postSticky, and
     * loadDataOnCreate reads it back by the TagList class, so both sides must keep using TagList.
     */
    public static void start(Activity context, List list, String title){
        TagList tl = new TagList(list);
        EventBus.getDefault().postSticky(tl);

        Intent intent = new Intent(context, LinkBabyForRegisterActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_link_baby_for_register;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle bundle) {

    }

    @Override
    public void initActivityBaseView() {
        getActionbarBase().hide();
        titleTv.setText(R.string.str_link_baby_title);
    }

    @Override
    public void loadDataOnCreate() {
        // removeStickyEvent both reads and clears the event, so a later launch cannot show a stale
        // list; if no event is waiting, no adapter is set and the list stays empty.
        TagList tagList = (TagList) EventBus.getDefault().removeStickyEvent(TagList.class);
        if(tagList!=null) {
            LinkBabyResultAdapter adapter = new LinkBabyResultAdapter();
            adapter.setData(tagList.items);
            rvBaby.setAdapter(adapter);
        }

        // The "title" extra goes into the message view; the title view always shows the fixed
        // string set in initActivityBaseView.
        msgTv.setText(getIntent().getStringExtra("title"));
    }

    @Override
    public void onBackPressed() {
        EventTracker.trackEvent(BabyCache.getInstance().getCurrentBabyId(), "login_connected_babies_enter");
        if(!Global.isOverseasRegion()) {
            // start never puts a "from" extra, so for launches made through it this label is null.
            EventTracker.track("A_register_with_phone", "注册后推荐", getIntent().getStringExtra("from"));
            EventTracker.trackLogin(true, "phone");
            ConvertReporter.reportRegister("phone");
            GdtAnalytics.logRegister("phone");
        }
        // The main screen is started before this activity finishes, so the main screen is what the
        // user sees once it closes.
        Global.openPig2019Main(this);
        UserApi.reportUserLocation();
        finish();
    }

    @OnClick(R.id.close_view_id)
    public void onClick(View view) {
        EventTracker.trackEvent(BabyCache.getInstance().getCurrentBabyId(), "login_connected_babies_enter");
        if(!Global.isOverseasRegion()) {
            EventTracker.track("A_register_with_phone", "注册后推荐", getIntent().getStringExtra("from"));
            EventTracker.trackLogin(true, "phone");
            ConvertReporter.reportRegister("phone");
            GdtAnalytics.logRegister("phone");
        }
        FamilyMemberCache.getInstance().requestRefresh("link_baby", null);
        Global.openPig2019Main(this);
        UserApi.reportUserLocation();
        finish();
    }
}
