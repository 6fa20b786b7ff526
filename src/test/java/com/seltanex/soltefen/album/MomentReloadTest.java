package com.seltanex.soltefen.album;

import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentCreateBean;
import com.seltanex.soltefen.moment.MomentManager;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.views.familytree.model.FamilyFeedsServerBean;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.ServerServiceFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * A single moment reloaded from the server (MomentManager.getMomentFromServer, which
 * NMomentTransferActivity.loadMoment uses: GET moments/{id} read as an NMoment), and a single
 * event reloaded as NMomentTransferActivity.loadEvents does.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentReloadTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void aMomentReloadsForItsFamilyOnly() throws Exception {
        Family.signUp();
        Baby b = Family.newBaby("Ivo", new Date());
        NMoment local = new NMoment();
        local.baby_id = b.id;
        local.type = "text";
        local.content = "sand castle";
        local.taken_at_gmt = System.currentTimeMillis();
        NMoment made = ServerServiceFactory.getNMomentService().create(new NMomentCreateBean(local)).execute().body();

        NMoment again = MomentManager.getInstance().getMomentFromServer(made.id);
        assertEquals(made.id, again.id);
        assertEquals("sand castle", again.content);

        Family.signUp(); // a stranger to Ivo's family gets no moment
        assertNull(MomentManager.getInstance().getMomentFromServer(made.id));
    }

    @Test
    public void anEventReloadsAsAFeedEntryOrAnEvent() throws Exception {
        // NMomentTransferActivity.loadEvents: a user-feed entry comes from user_feeds/{id}
        // (FamilyFeedsBean, an NEvents), any other event from events/{id}.
        long amy = Family.signUp();
        Baby b = Family.newBaby("Uma", new Date());
        NMoment local = new NMoment();
        local.baby_id = b.id;
        local.type = "text";
        local.content = "puddles";
        local.taken_at_gmt = System.currentTimeMillis();
        ServerServiceFactory.getNMomentService().create(new NMomentCreateBean(local)).execute().body();
        String eventId = NEventsFactory.getInstance().fetchEventsPage(b.id, true, null, null).list.get(0).id;

        NEvents feed = NEventsFactory.getInstance().fetchEventBody(eventId, true);
        assertEquals(String.valueOf(amy), ((FamilyFeedsServerBean.FamilyFeedsBean) feed).user_id);
        assertEquals("puddles", feed.moments.get(0).content);
        assertEquals(eventId, NEventsFactory.getInstance().fetchEventBody(eventId, false).id);
    }
}
