package com.seltanex.soltefen.core;

import android.app.Activity;
import android.content.Intent;

import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.model.MemberInvitationBean;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.familytree.model.UserRelationsServerModel;
import com.seltanex.soltefen.views.invite.beans.InvitationForFamiHouse;
import com.seltanex.soltefen.views.notification.view.RecentVisitActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import app.network.ServerCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recent visits of a baby's album on its member page (MemberDetailAdapter's recent-visit row opens
 * RecentVisitActivity with the member): a relative's look at the timeline is listed there.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentVisitsTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private static <T> Object call(Consumer<ServerCallback<T>> c) throws InterruptedException {
        AtomicReference<Object> got = new AtomicReference<>();
        c.accept(new ServerCallback<T>() {
            public void onSuccess(int code, T m) { got.set(m == null ? "ok" : m); }
            public void onError(int code, ServerError e) { got.set(e == null ? new ServerError() : e); }
        });
        assertTrue(Family.await(() -> got.get() != null));
        return got.get();
    }

    @Test
    public void aRelativesLookAtTheAlbumIsListedOnTheBabysRecentVisits() throws Exception {
        long bob = Family.signUp();
        long amy = Family.signUp();
        Baby kai = Family.newBaby("Kai", new Date(System.currentTimeMillis() - 86_400_000L * 400));
        Object sent = Family.<MemberInvitationBean>answer(cb -> FamilyServerFactory.inviteRelative2Family(String.valueOf(amy), String.valueOf(bob), cb));
        assertTrue(String.valueOf(sent), sent instanceof MemberInvitationBean);
        Family.logIn(bob);
        InvitationForFamiHouse mine = (InvitationForFamiHouse) call(FamilyServerFactory::getInvitations);
        call(cb -> FamilyServerFactory.queryInvitationStatus(String.valueOf(mine.family_invitations.get(0).id), null, null, "accepted", cb));
        assertTrue(NEventsFactory.getInstance().fetchEventsPage(kai.id, true, null, null) != null);
        Family.logIn(amy);

        UserRelation kaiMember = null;
        for (UserRelation r : ((UserRelationsServerModel) call(cb -> FamilyServerFactory.getFamilyList(String.valueOf(amy), null, true, cb))).list)
            if (r.getBabyId() == kai.id) kaiMember = r;
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        RecentVisitActivity.start(detail, kaiMember);
        Intent open = shadowOf(detail).getNextStartedActivity();
        RecentVisitActivity a = Robolectric.buildActivity(RecentVisitActivity.class, open).setup().get();
        assertTrue(Family.await(() -> a.adapter.items != null));
        assertEquals(1, a.adapter.items.size());
        assertEquals(bob, a.adapter.items.get(0).visitor_id);
    }

    @Test
    public void aLaterPageWithoutAnAnswerKeepsTheScreenOpen() throws Exception {
        Family.signUp();
        RecentVisitActivity a = Robolectric.buildActivity(RecentVisitActivity.class).setup().get();
        // the first pages were shown; the next one comes back without a body
        a.page = 2;
        a.showRecentVisits(null);
        assertEquals(2, a.page);
        assertTrue(!a.isFinishing());
    }
}
