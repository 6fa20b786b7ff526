package com.seltanex.soltefen.social;

import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentCreateBean;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.ApiClients;
import com.seltanex.soltefen.repository.server.model.LikesModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.server.factory.ServerServiceFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.network.ServerCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The timeline card's like button (MemberTimelineEventVH.toggleLike sends through
 * Global.updateLikeState): a like of a chosen type is kept on the event, an unlike removes it.
 * Before, updateLikeState fetched the event's comments instead, so nothing was liked and the
 * card's success handler cast the comment list to a LikesModel.
 */
@RunWith(RobolectricTestRunner.class)
public class TimelineLikeTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private static Object send(String eventId, boolean like) throws InterruptedException {
        AtomicReference<Object> got = new AtomicReference<>();
        Global.updateLikeState(eventId, like, false, "cute", new ServerCallback() {
            public void onSuccess(int code, Object o) { got.set(o == null ? "" : o); }
            public void onError(int code, ServerError e) { got.set("failed " + code); }
        });
        assertTrue("no answer", Family.await(() -> got.get() != null));
        return got.get();
    }

    /** Who likes the event, as the moment detail fetches its likes and comments. */
    private static List<Long> likers(String eventId) throws Exception {
        List<Long> users = new ArrayList<>();
        for (CommentModel c : ApiClients.getMomentApi().getEventComments(eventId, "true").execute().body()) {
            if (c.isTypeLike()) users.add(c.getUserId());
        }
        return users;
    }

    @Test
    public void likeAndUnlikeAnEventFromTheCard() throws Exception {
        long me = Family.signUp();
        Baby baby = Family.newBaby("Lily", new Date());
        NMoment text = new NMoment();
        text.id = "l" + System.nanoTime();
        text.baby_id = baby.id;
        text.type = "text";
        text.content = "First words";
        text.taken_at_gmt = System.currentTimeMillis();
        String eventId = ServerServiceFactory.getNMomentService().create(new NMomentCreateBean(text)).event_id;

        Object like = send(eventId, true);
        assertEquals("cute", ((LikesModel) like).type);
        assertEquals(List.of(me), likers(eventId));
        assertTrue(send(eventId, false) instanceof LikesModel);
        assertEquals(List.of(), likers(eventId));
    }
}
