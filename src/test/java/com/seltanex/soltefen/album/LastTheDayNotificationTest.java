package com.seltanex.soltefen.album;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentCreateBean;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.server.factory.ServerServiceFactory;
import com.seltanex.soltefen.views.bravavan.albumsocial.video.data.PhotoPlayerEnterBean;
import com.seltanex.soltefen.views.image_tag.ltd.LastTheDayNewActivity;
import com.seltanex.soltefen.views.image_tag.ltd.LastTheDayNewViewModel;
import com.seltanex.soltefen.views.notification.NotificationsActivity;
import com.seltanex.soltefen.views.notification.fragments.NotificationListAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Date;

import events.StickyEventStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "on this day" notification: a baby with a moment taken a year ago today gets the server's
 * last_moment message in the message center (NotificationsActivity's first tab), and tapping it
 * opens the last-the-day page (LastTheDayNewActivity) on that day's moments.
 */
@RunWith(RobolectricTestRunner.class)
public class LastTheDayNotificationTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void theOnThisDayMessageOpensTheLastTheDayPageOnTheMoment() throws Exception {
        Family.signUp();
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
        // a year ago today (on a 29 February, four years: the last one with that day)
        ZonedDateTime yearAgo = now.minusYears(now.getMonthValue() == 2 && now.getDayOfMonth() == 29 ? 4 : 1);
        Baby kai = Family.newBaby("Kai", Date.from(yearAgo.minusYears(1).toInstant()));
        NMoment local = new NMoment();
        local.baby_id = kai.id;
        local.type = "picture";
        local.service = "aliyun_cn";
        local.setPicture("pictures/ltd.png");
        local.picture_width = local.picture_height = 1;
        local.taken_at_gmt = yearAgo.toInstant().toEpochMilli();
        NMoment moment = ServerServiceFactory.getNMomentService().create(new NMomentCreateBean(local));

        ActivityController<NotificationsActivity> c = Robolectric.buildActivity(NotificationsActivity.class).setup();
        RecyclerView[] list = new RecyclerView[1];
        assertTrue("no on-this-day message shown", Family.await(() -> {
            Fragment all = c.get().getSupportFragmentManager().findFragmentByTag("f0");
            list[0] = all == null || all.getView() == null ? null : all.getView().findViewById(R.id.itemList);
            if (list[0] == null || list[0].getAdapter().getItemCount() == 0) return false;
            list[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list[0].layout(0, 0, 1080, 1920);
            return list[0].getChildCount() > 0;
        }));
        assertEquals("last_moment", ((NotificationV2Model) ((NotificationListAdapter) list[0].getAdapter()).items.get(0)).type);
        list[0].getChildAt(0).performClick();
        Intent[] open = new Intent[1];
        assertTrue("the last-the-day page did not open",
                Family.await(() -> open[0] != null || (open[0] = shadowOf(c.get()).getNextStartedActivity()) != null));
        assertEquals(LastTheDayNewActivity.class.getName(), open[0].getComponent().getClassName());
        c.pause().stop().destroy();

        ActivityController<LastTheDayNewActivity> page = Robolectric.buildActivity(LastTheDayNewActivity.class, open[0]).setup();
        LastTheDayNewViewModel model = new ViewModelProvider(page.get()).get(LastTheDayNewViewModel.class);
        assertTrue("the page has not the day's moment", Family.await(() -> model.getMomentList() != null));
        assertEquals(1, model.getMomentList().size());
        assertEquals(moment.id, model.getMomentList().get(0).id);
        page.pause().stop().destroy();
        StickyEventStore.getInstance().removeStickyEvent(PhotoPlayerEnterBean.class);
        Family.settle();
    }
}
