package com.seltanex.soltefen.account;

import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.model.MemberInvitationBean;
import com.seltanex.soltefen.views.familytree.model.UserEntity;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.invite.beans.InvitationForFamiHouse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.seltanex.soltefen.account.FamilyInvitationTest.call;
import static com.seltanex.soltefen.account.FamilyInvitationTest.family;
import static com.seltanex.soltefen.account.FamilyInvitationTest.me;
import static com.seltanex.soltefen.account.FamilyInvitationTest.member;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A child added at sign-up (AddBabyForRegisterActivity: FamilyServerFactory.saveMemberInfo with the
 * parent's relation), as the family list then shows it: its creator is its admin (the member detail's
 * edit and change-avatar need member.isAdmin()), and it is in the family (NMemberDetailMoreActivity
 * hides "apply family"). A stranger's "apply family" reaches the child's creator.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildAdminTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    public static UserRelation lilyOfANewMom() throws Exception {
        Family.signUp();
        UserEntity lily = new UserEntity();
        lily.setMName("Lily");
        lily.setMGender("female");
        lily.setMBirthday(System.currentTimeMillis() - 86_400_000L * 180);
        UserRelation made = (UserRelation) call(cb -> FamilyServerFactory.saveMemberInfo(me(), lily, "mom", true, cb));
        return member(family(me()), String.valueOf(made.withUserId));
    }

    @Test
    public void theChildsCreatorIsItsAdminAndItIsFamily() throws Exception {
        UserRelation lily = lilyOfANewMom();
        assertTrue(lily.isAdmin());
        assertEquals("can_manage", lily.withUser.getPermissionTo());
        assertEquals("daughter", lily.relation);
        assertTrue(lily.isOurFamily());
    }

    @Test
    public void aRelativeGetsWhatTheInvitationGave() throws Exception {
        long[] ids = new long[2];
        com.seltanex.soltefen.models.Baby kai = RecentVisitorsTest.amysBabyWithBobInTheFamily(ids);
        Family.logIn(ids[1]);
        UserRelation seen = null;
        for (UserRelation r : family(String.valueOf(ids[0])).list) {
            if (r.withUser != null && r.withUser.linked_baby_id == kai.id) seen = r;
        }
        assertEquals("can_upload", seen.withUser.getPermissionTo());
        assertFalse(seen.isAdmin()); // Bob may not edit Kai's profile
    }

    @Test
    public void aStrangersApplicationReachesTheChildsCreator() throws Exception {
        UserRelation lily = lilyOfANewMom();
        long mom = Long.parseLong(me());
        String babyId = String.valueOf(lily.withUser.linked_baby_id);
        // mom is already in Lily's family: applying again is refused
        assertTrue(call(cb -> FamilyServerFactory.listFamilyMembers(null, babyId, cb)) instanceof ServerError);

        long stranger = Family.signUp();
        assertTrue(call(cb -> FamilyServerFactory.listFamilyMembers(null, babyId, cb)) instanceof MemberInvitationBean);
        Family.logIn(mom);
        InvitationForFamiHouse mine = (InvitationForFamiHouse) call(FamilyServerFactory::getInvitations);
        assertEquals(1, mine.family_invitations.size());
        assertEquals(stranger, mine.family_invitations.get(0).from_user.id);
    }
}
