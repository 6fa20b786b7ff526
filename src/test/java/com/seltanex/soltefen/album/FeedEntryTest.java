package com.seltanex.soltefen.album;

import android.content.Intent;
import android.os.Looper;

import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentCreateBean;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.ServerServiceFactory;
import com.seltanex.soltefen.views.familytree.model.FamilyFeedsServerBean;
import com.seltanex.soltefen.views.notification.NMomentTransferActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A family feed entry opened from a notification: NMomentTransferActivity loads the event through
 * NEventsFactory.fetchEventObservable (user_feeds?ids=), with its moments and uploader.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedEntryTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void aNotifiedEventLoadsWithItsMomentsOnlyForItsFamily() throws Exception {
        long amy = Family.signUp();
        Baby b = Family.newBaby("Ida", new Date());
        NMoment local = new NMoment();
        local.baby_id = b.id;
        local.type = "text";
        local.content = "first steps";
        local.taken_at_gmt = System.currentTimeMillis();
        ServerServiceFactory.getNMomentService().create(new NMomentCreateBean(local)).execute().body();
        String eventId = NEventsFactory.getInstance().fetchEventsPage(b.id, true, null, null).list.get(0).id;

        FamilyFeedsServerBean feed = (FamilyFeedsServerBean) NEventsFactory.getInstance().fetchEventObservable(eventId).toBlocking().first();
        assertEquals(1, feed.list.size());
        assertEquals(String.valueOf(amy), feed.list.get(0).user_id);
        assertEquals("first steps", feed.list.get(0).moments.get(0).content);

        Family.signUp(); // a stranger to Ida's family gets nothing
        feed = (FamilyFeedsServerBean) NEventsFactory.getInstance().fetchEventObservable(eventId).toBlocking().first();
        assertEquals(0, feed.list.size());
    }

    @Test
    public void aTransferScreenClosedWhileItsMomentLoadsOpensNothing() throws Exception {
        Family.signUp();
        Baby b = Family.newBaby("Oda", new Date());
        NMoment local = new NMoment();
        local.baby_id = b.id;
        local.type = "text";
        local.content = "a nap";
        local.taken_at_gmt = System.currentTimeMillis();
        NMoment made = ServerServiceFactory.getNMomentService().create(new NMomentCreateBean(local)).execute().body();

        Intent open = new Intent(RuntimeEnvironment.getApplication(), NMomentTransferActivity.class).putExtra("tag", made.id);
        Robolectric.buildActivity(NMomentTransferActivity.class, open).create().destroy(); // e.g. turned while loading
        Thread.sleep(2000); // the load answers meanwhile
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
