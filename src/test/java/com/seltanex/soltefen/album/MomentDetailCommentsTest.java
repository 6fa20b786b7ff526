package com.seltanex.soltefen.album;

import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentCreateBean;
import com.seltanex.soltefen.server.factory.ServerServiceFactory;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumSocialActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** The moment detail (AlbumSocialActivity) fetches its event's comments (before, events.comments stayed null and sending a comment crashed). */
@RunWith(RobolectricTestRunner.class)
public class MomentDetailCommentsTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void detailLoadsTheEventsComments() throws Exception {
        com.seltanex.soltefen.records.Family.signUp();
        com.seltanex.soltefen.models.Baby baby = com.seltanex.soltefen.records.Family.newBaby("Lily", new java.util.Date());

        // A text moment made through the app's moment service.
        NMoment text = new NMoment();
        text.id = "c" + System.nanoTime();
        text.baby_id = baby.id;
        text.type = "text";
        text.content = "First words";
        text.taken_at_gmt = System.currentTimeMillis();
        NMomentCreateBean bean = new NMomentCreateBean(text);
        NMoment moment = ServerServiceFactory.getNMomentService().create(bean);

        // The detail fetches the event's comments when its page is made.
        AlbumSocialActivity detail = DetailPhotoCellSizeTest.detailOf(moment.event_id);
        assertTrue("no comment list", com.seltanex.soltefen.records.Family.await(() -> detail.getCurrentFragment().getEvent().comments != null));
        // Fetched from GET events/{id}/comments/all: a list (empty: the event has none), so the input row's
        // success handler can add the new comment to it.
        NEvents event = detail.getCurrentFragment().getEvent();
        assertTrue(event.comments.isEmpty());
        assertEquals(0, event.comments_count);
    }
}
