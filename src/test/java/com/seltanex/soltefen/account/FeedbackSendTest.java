package com.seltanex.soltefen.account;

import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.UserApi;
import com.seltanex.soltefen.views.my_info.feedback.FeedbackHistoryActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Feedback sent from the Me tab (FeedbackUploadListener's UserApi.sendFeedback) is listed on the
 * feedback history (my_info FeedbackHistoryActivity, GET feedbacks), for its sender only.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackSendTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private static void send(String content) {
        UserApi.sendFeedback(-1, content, "me@example.com", "", new ArrayList<>()).toBlocking().first();
    }

    @Test
    public void sentFeedbackShowsInTheHistory() throws Exception {
        Family.signUp();
        send("The upload stalls at 90%");

        // Not made visible: the frozen build's row layouts (item_feedback_dialog) lack their views,
        // so the list is checked in the screen's adapter rather than in laid-out rows.
        FeedbackHistoryActivity a = Robolectric.buildActivity(FeedbackHistoryActivity.class).create().start().resume().get();
        assertTrue(Family.await(() -> a.adapter.getItemCount() == 1));
        assertEquals("The upload stalls at 90%", a.adapter.items.get(0).content);
        assertFalse(a.adapter.items.get(0).reply);
    }

    @Test
    public void theScreenFollowsThePagesAndListsOnlyTheSendersOwn() throws Exception {
        Family.signUp();
        for (int i = 0; i < 21; i++) send("note " + i);
        FeedbackHistoryActivity a = Robolectric.buildActivity(FeedbackHistoryActivity.class).create().start().resume().get();
        assertTrue(Family.await(() -> a.adapter.getItemCount() == 21));
        assertEquals(1, a.page); // page 0 of 20, then page 1, whose next_page 0 ends the run

        Family.signUp();
        assertEquals(0, UserApi.getFeedbackDetailSync(0).list.size());
    }

    @Test
    public void emptyFeedbackIsRefused() throws Exception {
        Family.signUp();
        try {
            send(" ");
            fail("empty feedback accepted");
        } catch (RuntimeException expected) {
        }
        assertEquals(0, UserApi.getFeedbackDetailSync(0).list.size());
    }
}
