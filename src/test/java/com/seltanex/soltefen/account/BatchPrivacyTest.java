package com.seltanex.soltefen.account;

import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentCreateBean;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.repository.server.factory.ServerServiceFactory;
import com.seltanex.soltefen.views.familytree.model.FamilyFeedsServerBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Changing who sees several moments at once, as BatchProcessMomentsActivity sends it
 * (ImageTagServiceFactory.updatePrivacy, baby_moment_tag_attrs/batch_update), seen from a relative.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchPrivacyTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private static String moment(Baby b, String text) throws Exception {
        NMoment local = new NMoment();
        local.baby_id = b.id;
        local.type = "text";
        local.content = text;
        local.taken_at_gmt = System.currentTimeMillis();
        return String.valueOf(ServerServiceFactory.getNMomentService().create(new NMomentCreateBean(local)).execute().body().id);
    }

    /** The moments of the moment's event the signed-in user sees. */
    private static List<NMoment> seen(String momentId) {
        FamilyFeedsServerBean feed = (FamilyFeedsServerBean) NEventsFactory.getInstance().fetchEventObservable(momentId).toBlocking().first();
        return feed.list.get(0).moments == null ? List.of() : feed.list.get(0).moments;
    }

    @Test
    public void madePrivateTogetherTheMomentsLeaveARelativesView() throws Exception {
        long[] ids = new long[2];
        Baby kai = RecentVisitorsTest.amysBabyWithBobInTheFamily(ids);
        String a = moment(kai, "bath"), b = moment(kai, "nap");
        ImageTagServiceFactory.updatePrivacy(kai.id, a + "," + b, "myself", "").toBlocking().first();

        Family.logIn(ids[1]);
        assertEquals(0, seen(a).size());
        // nor may Bob, neither uploader nor manager, open them again
        try {
            ImageTagServiceFactory.updatePrivacy(kai.id, a, "public", "").toBlocking().first();
            fail("a relative changed another's moments");
        } catch (RuntimeException expected) {
        }
        Family.logIn(ids[0]);
        ImageTagServiceFactory.updatePrivacy(kai.id, a, "custom", String.valueOf(ids[1])).toBlocking().first();
        Family.logIn(ids[1]);
        assertEquals(1, seen(a).size());
        assertTrue(seen(a).get(0).content.equals("bath"));
    }
}
