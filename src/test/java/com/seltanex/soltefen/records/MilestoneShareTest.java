package com.seltanex.soltefen.records;

import android.content.Intent;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.server.factory.GrowthServiceFactory;
import com.seltanex.soltefen.views.milestone.MilestoneShareActivity;
import com.seltanex.soltefen.views.milestone.bean.GrowthEvent;
import com.seltanex.soltefen.views.milestone.bean.GrowthEventsPage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Date;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing a milestone (MilestoneShareActivity.startMilestoneShareActivity) that has no photos: the
 * screen shows its title and a share says it failed, as for a milestone that is missing, rather than
 * crashing.
 */
@RunWith(RobolectricTestRunner.class)
public class MilestoneShareTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void sharingAMilestoneWithoutPhotosFails() throws Exception {
        org.robolectric.util.ReflectionHelpers.setStaticField(com.seltanex.soltefen.widgets.THToast.class, "latestToast", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(com.seltanex.soltefen.widgets.THToast.class, "latestToastTime", 0L);
        Family.signUp();
        Baby baby = Family.newBaby("Ivy", new Date(System.currentTimeMillis() - 500L * 86_400_000L));
        GrowthServiceFactory.createGrowthEvent(baby.id, 1_780_000_000L, "first_step", "First steps", "", "public", "");
        GrowthEventsPage page = GrowthServiceFactory.getGrowthEventListAsync(baby.id, "0").toBlocking().first();
        page.init();
        GrowthEvent event = page.list.get(0);
        ActivityController<AlbumCalendarTest.Host> host = Robolectric.buildActivity(AlbumCalendarTest.Host.class).setup();
        MilestoneShareActivity.startMilestoneShareActivity(host.get(), event);
        Intent opened = shadowOf(host.get()).getNextStartedActivity();
        ActivityController<MilestoneShareActivity> screen = Robolectric.buildActivity(MilestoneShareActivity.class, opened).setup().visible();
        try {
            assertEquals("First steps", ((android.widget.TextView) screen.get().findViewById(R.id.tv_share_title)).getText().toString());
            screen.get().findViewById(R.id.iv_share_wechat).performClick();
            assertTrue(Family.toasted("Share failed"));
        } finally {
            screen.pause().stop().destroy();
            host.pause().stop().destroy();
        }
    }

    @Test
    public void shareButtonsShowTheirIcons() throws Exception {
        Family.signUp();
        Baby baby = Family.newBaby("Ada", new Date(System.currentTimeMillis() - 400L * 86_400_000L));
        GrowthServiceFactory.createGrowthEvent(baby.id, 1_780_000_000L, "first_step", "First words", "", "public", "");
        GrowthEventsPage page = GrowthServiceFactory.getGrowthEventListAsync(baby.id, "0").toBlocking().first();
        page.init();
        ActivityController<AlbumCalendarTest.Host> host = Robolectric.buildActivity(AlbumCalendarTest.Host.class).setup();
        MilestoneShareActivity.startMilestoneShareActivity(host.get(), page.list.get(0));
        Intent opened = shadowOf(host.get()).getNextStartedActivity();
        ActivityController<MilestoneShareActivity> screen = Robolectric.buildActivity(MilestoneShareActivity.class, opened).setup().visible();
        try {
            // A compound drawable with empty bounds draws nothing.
            for (int id : new int[]{R.id.iv_share_wechat, R.id.iv_share_circle}) {
                android.graphics.drawable.Drawable icon = ((android.widget.TextView) screen.get().findViewById(id)).getCompoundDrawables()[1];
                assertNotNull(icon);
                assertFalse("icon has no size", icon.getBounds().isEmpty());
            }
        } finally {
            screen.pause().stop().destroy();
            host.pause().stop().destroy();
        }
    }
}
