package com.seltanex.soltefen.account;

import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.RecentVisitServerBean;
import com.seltanex.soltefen.views.familytree.model.MemberInvitationBean;
import com.seltanex.soltefen.views.invite.beans.InvitationForFamiHouse;
import com.seltanex.soltefen.views.notification.beans.RecentVisitBean;
import com.seltanex.soltefen.views.notification.view.ChatRecentlyViewActivity;
import com.seltanex.soltefen.views.pig2019.home.presenters.BabyFootsCache;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static com.seltanex.soltefen.account.FamilyInvitationTest.call;
import static com.seltanex.soltefen.account.FamilyInvitationTest.inviteByAccount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Recent visitors (baby_foots): a relative's look at a baby's timeline (NEventsFactory's page
 * sync) shows on the parent's ChatRecentlyViewActivity and the timeline's BabyFootsCache.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentVisitorsTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** Amy with a baby, and Bob, who joined Amy's family by her invitation; Amy is signed in. */
    static Baby amysBabyWithBobInTheFamily(long[] ids) throws Exception {
        long bob = Family.signUp();
        long amy = Family.signUp();
        Baby kai = Family.newBaby("Kai", new Date(System.currentTimeMillis() - 86_400_000L * 400));
        assertTrue(inviteByAccount(String.valueOf(amy), String.valueOf(bob)) instanceof MemberInvitationBean);
        Family.logIn(bob);
        InvitationForFamiHouse mine = (InvitationForFamiHouse) call(FamilyServerFactory::getInvitations);
        String id = String.valueOf(mine.family_invitations.get(0).id);
        call(cb -> FamilyServerFactory.queryInvitationStatus(id, null, null, "accepted", cb));
        Family.logIn(amy);
        ids[0] = amy;
        ids[1] = bob;
        return kai;
    }

    @Test
    public void aRelativesLookAtTheTimelineShowsOnTheRecentVisitorsScreen() throws Exception {
        long[] ids = new long[2];
        Baby kai = amysBabyWithBobInTheFamily(ids);
        Family.logIn(ids[1]);
        assertTrue(NEventsFactory.getInstance().fetchEventsPage(kai.id, true, null, null) != null);
        Family.logIn(ids[0]);

        ChatRecentlyViewActivity a = Robolectric.buildActivity(ChatRecentlyViewActivity.class).setup().get();
        assertTrue(Family.await(() -> a.recentVisits != null));
        assertEquals(1, a.recentVisits.size());
        RecentVisitBean v = (RecentVisitBean) a.recentVisits.get(0);
        assertEquals(ids[1], v.visitor_id);
        assertTrue(v.msg.message, v.msg.message.startsWith(v.msg.relation) && v.msg.message.endsWith("Kai's album"));

        // the timeline's footprints of this baby
        AtomicReference<List<RecentVisitBean>> foots = new AtomicReference<>();
        BabyFootsCache.getInstance().updateBabyFoots(kai.id, new com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback<List<RecentVisitBean>>() {
            public void dataLoadSuccess(List<RecentVisitBean> l, Object... args) { foots.set(l); }
            public void dataLoadFail(Object... args) { }
        });
        assertTrue(Family.await(() -> foots.get() != null));
        assertEquals(ids[1], foots.get().get(0).visitor_id);
    }

    @Test
    public void ownLooksDontCountAndAVisitIsUnreadUntilSeen() throws Exception {
        long[] ids = new long[2];
        Baby kai = amysBabyWithBobInTheFamily(ids);
        NEventsFactory.getInstance().fetchEventsPage(kai.id, true, null, null); // Amy's own look
        assertEquals(0, NormalServerFactory.getRecentVisitUnreadCount(0).count);

        Family.logIn(ids[1]);
        NEventsFactory.getInstance().fetchEventsPage(kai.id, true, null, null);
        // Bob doesn't manage Kai's album: its visitors aren't his to read
        assertEquals(0, NormalServerFactory.getRecentVisitUnreadCount(0).count);
        Family.logIn(ids[0]);
        assertEquals(1, NormalServerFactory.getRecentVisitUnreadCount(0).count);
        RecentVisitServerBean seen = (RecentVisitServerBean) Family.<RecentVisitServerBean>answer(cb -> NormalServerFactory.getAllRecentVisitData(1, cb));
        assertEquals(0, NormalServerFactory.getRecentVisitUnreadCount(seen.getMaxId()).count);
    }

    @Test
    public void visitsOfLastYearAreNotShownAsOfTodayOrYesterday() {
        for (int daysBefore = 0; daysBefore < 2; daysBefore++) {
            Calendar c = Calendar.getInstance();
            int day = c.get(Calendar.DAY_OF_YEAR) - daysBefore;
            c.add(Calendar.YEAR, -1);
            c.set(Calendar.DAY_OF_YEAR, Math.max(1, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_YEAR))));
            long visit = c.getTimeInMillis();
            // a row's time on ChatRecentlyViewActivity, under its day's header
            assertEquals(DateUtils2.formatDateDetailed(new Date(visit), false, true, true), DateUtils2.formatElapsed(visit));
        }
    }
}
