package com.seltanex.soltefen.chat;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean;
import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean4UploadBean;
import com.seltanex.soltefen.BigCircle.models.InteractionServerModel;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.*;

/**
 * Another user's circle page (BigCirclePersonalActivity): its feed tab loads his doings in the
 * circle (BigCircleMainFragmentHelper.loadPersonalData, users/{id}/interactions), here his post.
 * The circle's feed rows have placeholder layouts in this build, so the test goes through the
 * factory the tab calls.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalPageFeedTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void hisPostIsOnHisPagesFeed() throws Exception {
        long bo = Family.signUp();
        BigCircleMediaBean bean = new BigCircleMediaBean(); // as CirclePostUIHelper publishes a text post
        bean.images = new ArrayList<>();
        bean.type = "text";
        bean.content = "Our garden";
        bean.channel = BigCircleMediaBean4UploadBean.CHANNEL_CIRCLE;
        AtomicReference<Object> got = new AtomicReference<>();
        BigCircleServerFactory.createBigCircleMedia(new BigCircleMediaBean4UploadBean(bean, null, System.currentTimeMillis() / 1000, null, null, null), new DataCallback() {
            public void dataLoadSuccess(Object data, Object... args) { got.set(data); }
            public void dataLoadFail(Object... args) { got.set("failed"); }
        });
        assertTrue(Family.await(() -> got.get() instanceof BigCircleMediaBean));
        Global.logout(RuntimeEnvironment.getApplication(), false);
        Family.signUp();

        got.set(null);
        BigCircleServerFactory.getUserInteractions(bo, null, new DataCallback<InteractionServerModel>() {
            public void dataLoadSuccess(InteractionServerModel data, Object... args) { got.set(data); }
            public void dataLoadFail(Object... args) { got.set("failed"); }
        });
        assertTrue("no feed", Family.await(() -> got.get() != null));
        InteractionServerModel feed = (InteractionServerModel) got.get();
        assertEquals(1, feed.list.size());
        assertEquals("post", feed.list.get(0).action);
        assertEquals("Our garden", feed.list.get(0).getContent());
        assertEquals(bo, feed.list.get(0).user.id);
        assertNull("one page only", feed.next);
        Global.logout(RuntimeEnvironment.getApplication(), false);
    }
}
