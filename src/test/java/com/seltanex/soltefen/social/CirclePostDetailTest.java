package com.seltanex.soltefen.social;

import android.content.Intent;
import android.widget.TextView;

import com.seltanex.soltefen.BigCircle.UIForContent.BigCircleDetailActivity;
import com.seltanex.soltefen.BigCircle.UIForContent.BigCircleImagePreviewActivity;
import com.seltanex.soltefen.BigCircle.helper.BigCircleDetailHelper;
import com.seltanex.soltefen.BigCircle.models.BigCircleImage;
import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean;
import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean4UploadBean;
import com.seltanex.soltefen.BigCircle.models.BigCircleTagInfoBean;
import com.seltanex.soltefen.BigCircle.models.IFeedBean;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;
import com.seltanex.soltefen.server.model.BigCircleMainServerModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * A post's detail as a member's circle page opens it: the page's feed (BigCircleMainFragment in
 * personal mode, the same rows) hands its posts to Global.toDetail, and the detail screen shows the
 * tapped one, a comment typed in its reply box reaches the post, and a photo post's picture
 * opens in the full-screen preview. A tagged post's tag row shows its tags.
 */
@RunWith(RobolectricTestRunner.class)
public class CirclePostDetailTest {
    private ActivityController<BigCircleDetailActivity> c;

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @After
    public void close() {
        if (c != null) c.pause().stop().destroy();
        BigCircleDetailHelper.getInstance().setData(null);
    }

    /** Opens the first post of the user's circle page feed (its personal-mode fetch) as its tap does. */
    private BigCircleDetailActivity openFirstPostOf(long userId) throws Exception {
        Object feed = CirclePostTest.answer(cb -> BigCircleServerFactory.getBigCircleByUserId(userId, null, new Callback<BigCircleMainServerModel>() {
            public void success(BigCircleMainServerModel m, Response r) { cb.dataLoadSuccess(m); }
            public void failure(RetrofitError e) { cb.dataLoadFail(); }
        }));
        Global.toDetail(RuntimeEnvironment.getApplication(), new ArrayList<IFeedBean>(((BigCircleMainServerModel) feed).list), 0, false);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        c = Robolectric.buildActivity(BigCircleDetailActivity.class, started).setup();
        return c.get();
    }

    @Test
    public void aPostOpensInItsDetailAndTakesAComment() throws Exception {
        long me = Family.signUp();
        BigCircleMediaBean post = (BigCircleMediaBean) CirclePostTest.publish("Our first walk");
        BigCircleDetailActivity a = openFirstPostOf(me);
        assertTrue("post not shown", Family.await(() -> shows(a.getWindow().getDecorView(), "Our first walk")));
        a.replyET.setText("Lovely");
        a.findViewById(R.id.btnSend).performClick();
        assertTrue("comment not sent", Family.await(() -> {
            try {
                return CirclePostTest.detail(post.id).getCmtCount() == 1;
            } catch (InterruptedException e) {
                return false;
            }
        }));
    }

    @Test
    public void aDetailRestoredWithoutItsPostsCloses() throws Exception {
        long me = Family.signUp();
        CirclePostTest.publish("Our first walk");
        openFirstPostOf(me);
        BigCircleDetailHelper.getInstance().setData(null);  // the shared list is gone, as after the process was killed
        c.recreate();
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void aPhotoPostsPictureOpensInThePreview() throws Exception {
        long me = Family.signUp();
        BigCircleMediaBean bean = new BigCircleMediaBean();
        BigCircleImage image = new BigCircleImage();
        image.picture = TestServer.start() + "/pics/walk.jpg";
        image.picture_width = 400;
        image.picture_height = 300;
        bean.images = new ArrayList<>(java.util.Collections.singletonList(image));
        bean.type = "picture";
        bean.channel = BigCircleMediaBean4UploadBean.CHANNEL_CIRCLE;
        BigCircleMediaBean4UploadBean upload = new BigCircleMediaBean4UploadBean(bean, null, System.currentTimeMillis() / 1000, null, null, null);
        CirclePostTest.answer(cb -> BigCircleServerFactory.createBigCircleMedia(upload, cb));
        BigCircleDetailActivity a = openFirstPostOf(me);
        assertTrue("picture not shown", Family.await(() -> a.findViewById(R.id.feed_single_iv) != null));
        a.findViewById(R.id.feed_single_iv).performClick();
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(BigCircleImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        ActivityController<BigCircleImagePreviewActivity> p = Robolectric.buildActivity(BigCircleImagePreviewActivity.class, preview).setup();
        assertFalse(p.get().isFinishing());
        assertNotNull(p.get().findViewById(R.id.photo_view));
        p.pause().stop().destroy();
    }

    @Test
    public void aTaggedPostsRowShowsItsTag() throws Exception {
        long me = Family.signUp();
        BigCircleMediaBean post = CircleHotTagsTest.publish(CircleHotTagsTest.tag(BigCircleTagInfoBean.TYPE_BRAND, "Seaside"));
        try {
            BigCircleDetailActivity a = openFirstPostOf(me);
            assertTrue("tag not shown", Family.await(() -> shows(a.getWindow().getDecorView(), "Seaside")));
        } finally {
            BigCircleServerFactory.deleteBigCircleItemById(post.id);  // the hot tags count every live post's tags
        }
    }

    static boolean shows(android.view.View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return true;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (shows(g.getChildAt(i), text)) return true;
        }
        return false;
    }
}
