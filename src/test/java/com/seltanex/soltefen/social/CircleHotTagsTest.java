package com.seltanex.soltefen.social;

import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean;
import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean4UploadBean;
import com.seltanex.soltefen.BigCircle.models.BigCircleTagInfoBean;
import com.seltanex.soltefen.BigCircle.models.CircleTagName;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The hot tags the publish screen's tag search offers (BigCircleSearchTagActivity's
 * BigCircleServerFactory.getBigCircleHotTags): the tags of published posts, most used first.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleHotTagsTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    static BigCircleTagInfoBean tag(String type, String name) {
        BigCircleTagInfoBean t = new BigCircleTagInfoBean();
        t.type = type;
        t.setName(name);
        return t;
    }

    /** Publishes a text post carrying tags, as CirclePostUIHelper sends one. */
    static BigCircleMediaBean publish(BigCircleTagInfoBean... tags) throws InterruptedException {
        BigCircleMediaBean bean = new BigCircleMediaBean();
        bean.images = new ArrayList<>();
        bean.type = "text";
        bean.content = "look";
        bean.channel = BigCircleMediaBean4UploadBean.CHANNEL_CIRCLE;
        bean.tags = new ArrayList<>(List.of(tags));
        BigCircleMediaBean4UploadBean upload = new BigCircleMediaBean4UploadBean(bean, null, System.currentTimeMillis() / 1000, null, null, null);
        Object post = CirclePostTest.answer(cb -> BigCircleServerFactory.createBigCircleMedia(upload, cb));
        assertTrue(post instanceof BigCircleMediaBean);
        return (BigCircleMediaBean) post;
    }

    private static List<CircleTagName> hot(String brandId) throws InterruptedException {
        AtomicReference<List<CircleTagName>> got = new AtomicReference<>();
        BigCircleServerFactory.getBigCircleHotTags(brandId, new Callback<List<CircleTagName>>() {
            public void success(List<CircleTagName> l, Response r) { got.set(l); }
            public void failure(RetrofitError e) { throw new AssertionError(e); }
        });
        assertTrue(Family.await(() -> got.get() != null));
        return got.get();
    }

    @Test
    public void tagsOfPostsAreOfferedMostUsedFirstAndByBrand() throws Exception {
        Family.signUp();
        publish(tag("thing", "Stroller"), tag("brand", "Nordbaby"));
        publish(tag("thing", "Bib"));
        publish(tag("thing", "stroller"));
        List<CircleTagName> all = hot(null);
        assertEquals(3, all.size());
        assertEquals("Stroller", all.get(0).getName());  // two posts, the name's case aside

        String brand = null;
        for (CircleTagName t : all) if ("Nordbaby".equals(t.getName())) brand = t.id;
        List<CircleTagName> withBrand = hot(brand);
        assertEquals(1, withBrand.size());
        assertEquals("Stroller", withBrand.get(0).getName());
    }
}
