package com.seltanex.soltefen.account;

import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.views.familytree.model.MemberInvitationBean;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.familytree.recommend.FamilyRecommendPresenter;
import com.seltanex.soltefen.views.invite.beans.InvitationForFamiHouse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ui.familytree.RecommendEntry;

import static com.seltanex.soltefen.account.FamilyInvitationTest.call;
import static com.seltanex.soltefen.account.FamilyInvitationTest.inviteByAccount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The family recommendations (FamilyRecommendPresenter.buildRelationItems, family_relations/recommends):
 * the relatives of one's relatives who are not in one's family yet.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyRecommendsTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** The signed-in inviter asks invitee into the family; the invitee accepts; the inviter signs in again. */
    private static void join(long inviter, long invitee) throws Exception {
        assertTrue(inviteByAccount(String.valueOf(inviter), String.valueOf(invitee)) instanceof MemberInvitationBean);
        Family.logIn(invitee);
        InvitationForFamiHouse mine = (InvitationForFamiHouse) call(FamilyServerFactory::getInvitations);
        for (InvitationForFamiHouse.Invitation inv : mine.family_invitations) {
            if (inv.from_user.id != inviter) continue;
            String id = String.valueOf(inv.id);
            call(cb -> FamilyServerFactory.queryInvitationStatus(id, null, null, "accepted", cb));
        }
        Family.logIn(inviter);
    }

    private static List<Long> recommended() {
        List<Long> ids = new ArrayList<>();
        for (RecommendEntry e : FamilyRecommendPresenter.buildRelationItems(null)) {
            ids.add(((UserRelation) e.member).withUserId);
        }
        return ids;
    }

    @Test
    public void aRelativesRelativeIsRecommendedUntilInvited() throws Exception {
        long cal = Family.signUp();
        long bea = Family.signUp();
        join(bea, cal);                // Cal is in Bea's family
        long abe = Family.signUp();
        assertEquals(List.of(), recommended());
        join(abe, bea);                // Bea is in Abe's family
        assertEquals(List.of(cal), recommended());

        join(abe, cal);                // once in Abe's own family, Cal is no longer recommended
        assertEquals(List.of(), recommended());
    }
}
