package com.seltanex.soltefen.account;

import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.model.UserRelation;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.ResponseBody;

import static com.seltanex.soltefen.account.FamilyInvitationTest.family;
import static com.seltanex.soltefen.account.FamilyInvitationTest.member;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A relative's request to see one's place on the family map, answered as ChatMsgPermissionApplyVH
 * does (UserServerFactory.handleRequest, users/{id}/location_pms), and what each side's family list says.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationPermissionTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private static Object answer(long requester, boolean agree) throws InterruptedException {
        return Family.<ResponseBody>answer(cb -> UserServerFactory.handleRequest(String.valueOf(requester), agree, cb));
    }

    @Test
    public void anAgreedRequestLetsTheRelativeSeeTheLocationUntilRefused() throws Exception {
        long[] ids = new long[2];
        RecentVisitorsTest.amysBabyWithBobInTheFamily(ids);
        String amy = String.valueOf(ids[0]), bob = String.valueOf(ids[1]);
        answer(ids[1], true);
        assertTrue(member(family(amy), bob).withUser.view_location);

        Family.logIn(ids[1]);
        UserRelation seenByBob = member(family(bob), amy);
        assertTrue(seenByBob.withUser.peer_view_location);
        assertTrue(seenByBob.peerViewLocation);

        Family.logIn(ids[0]);
        answer(ids[1], false);
        Family.logIn(ids[1]);
        assertFalse(member(family(bob), amy).withUser.peer_view_location);
    }

    @Test
    public void onlyAFamilyMembersRequestIsAnswered() throws Exception {
        long stranger = Family.signUp();
        Family.signUp();
        assertTrue(answer(stranger, true) instanceof ServerError);
    }
}
