package com.seltanex.soltefen.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentCreateBean;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.ServerServiceFactory;
import com.seltanex.soltefen.views.pig2019.timeline.adapters.Pig2019AlbumTimelineAIVH;
import com.seltanex.soltefen.views.printbooks.PrintBooksActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Date;

import app.babies.FamilyMemberCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The album card's print-books mode (Pig2019AlbumTimelineAIVH.bindCard, Global.isTimelineBookOnly)
 * is the server's timeline_book switch in the sign-in answer's config (the stand-in's
 * soltefen.stub.switches): the card shows the child's book, built from the photo events the
 * timeline stored, and opens the yearbook list (PrintBooksActivity). A later sign-in that leaves
 * the switch off ends the mode.
 */
@RunWith(RobolectricTestRunner.class)
public class TimelineBookModeTest {
    private static final long DAY = 86_400_000L;

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @After
    public void switchesOff() throws InterruptedException {
        System.clearProperty("soltefen.stub.switches");
        FamilyMemberCache.getInstance().setCurrentMemberId(null);
        if (Global.isTimelineBookOnly()) Family.signUp();
    }

    @Test
    public void inBookModeTheCardShowsTheChildsBookAndOpensTheYearbooks() throws Exception {
        System.setProperty("soltefen.stub.switches", "timeline_book");
        Family.signUp();
        assertTrue(Global.isTimelineBookOnly());
        Baby kai = Family.newBaby("Kai", new Date(System.currentTimeMillis() - 100 * DAY));
        // a photo a day for 15 days: one book of 15 pages (a single book shows from 15 pages on)
        for (int k = 1; k <= 15; k++) {
            NMoment photo = new NMoment();
            photo.baby_id = kai.id;
            photo.type = "picture";
            photo.service = "aliyun_cn";
            photo.setPicture("pictures/p" + k + ".png");
            photo.picture_width = photo.picture_height = 1;
            photo.taken_at_gmt = System.currentTimeMillis() - k * DAY;
            ServerServiceFactory.getNMomentService().create(new NMomentCreateBean(photo)).execute().body();
        }
        NEventsFactory.getInstance().refreshEventsForMember(kai.id); // as the timeline pages them in

        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup().visible();
        FrameLayout content = host.get().findViewById(android.R.id.content);
        View card = host.get().getLayoutInflater().inflate(R.layout.pig_2019_tab1_ai_and_ad, content, false);
        content.addView(card);
        new Pig2019AlbumTimelineAIVH(card, null).bindCard(null, FamilyMemberCache.getInstance().getMemberByBabyId(kai.id));
        View books = card.findViewById(R.id.cl_timeline_book);
        assertTrue("no book on the card", Family.await(() -> books.getVisibility() == View.VISIBLE)
                || Family.await(() -> books.getVisibility() == View.VISIBLE));
        books.performClick();
        Intent opened = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(PrintBooksActivity.class.getName(), opened.getComponent().getClassName());
        host.pause().stop().destroy();

        System.clearProperty("soltefen.stub.switches");
        Family.signUp();
        assertFalse(Global.isTimelineBookOnly());
    }
}
