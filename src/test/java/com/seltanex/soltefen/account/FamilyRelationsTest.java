package com.seltanex.soltefen.account;

import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.model.UserEntity;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.familytree.model.UserRelationsServerModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.babies.FamilyMemberCache;
import app.babies.UserSession;
import prefs.PreferenceStore;

import static com.seltanex.soltefen.account.FamilyInvitationTest.call;
import static com.seltanex.soltefen.account.FamilyInvitationTest.family;
import static com.seltanex.soltefen.account.FamilyInvitationTest.me;
import static com.seltanex.soltefen.account.FamilyInvitationTest.member;
import static com.seltanex.soltefen.account.PasswordChangeTest.await;
import static com.seltanex.soltefen.account.PasswordChangeTest.logIn;
import static com.seltanex.soltefen.account.PasswordChangeTest.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The family list (FamilyServerFactory.getFamilyList, as FamilyMemberCache loads it), adding a
 * child as AddBabyForRegisterActivity does, and the member edits and removal of
 * family_relations/refresh that the member screens send.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyRelationsTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** Adds a child to the current user's family as AddBabyForRegisterActivity submits it. */
    static UserRelation addChild(String name) throws InterruptedException {
        UserEntity kid = new UserEntity();
        kid.name = name;
        kid.gender = "female";
        kid.birthday = "2024-05-06";
        kid.relation = "daughter";
        return (UserRelation) call(cb -> FamilyServerFactory.saveMemberInfo(me(), kid, "mom", true, cb));
    }

    @Test
    public void aChildAddedIsListedEditedAndRemoved() throws Exception {
        signUp("ora@example.com", "secret12");
        String ora = me();
        UserRelation added = addChild("Pia");
        String pia = String.valueOf(added.withUserId);
        assertTrue(added.isServerBaby());
        assertTrue(added.getBabyId() > 0); // the child's album
        assertEquals("Pia", member(family(ora), pia).getMName());
        // the user record now names the family member (the start goes to the timeline, not "add a baby")
        logIn("ora@example.com", "secret12");
        assertFalse(UserSession.getCurrentUser().needAddBaby());

        assertFalse(call(cb -> FamilyServerFactory.updateMemberDetail(pia, "Pippa", cb)) instanceof ServerError);
        assertFalse(call(cb -> FamilyServerFactory.changeMemberRelation(pia, null, "granddaughter", null, cb)) instanceof ServerError);
        UserRelation edited = member(family(ora), pia);
        assertEquals("Pippa", edited.getMName());
        assertEquals("granddaughter", edited.relation);

        assertFalse(call(cb -> FamilyServerFactory.deleteFamilyMember(pia, ora, false, cb)) instanceof ServerError);
        assertNull(member(family(ora), pia));
    }

    @Test
    public void theStartsFamilyLoadKeepsTheChildrensAlbumsAndTheMembersBeingInvited() throws Exception {
        signUp("quy@example.com", "secret12");
        UserRelation kid = addChild("Rio");
        call(cb -> FamilyServerFactory.inviteMember(me(), null, null, "grandma", null, cb));
        FamilyMemberCache.getInstance().fetchFamilyList("test", null);
        assertTrue(await(() -> !FamilyMemberCache.getInstance().getPendingMemberList().isEmpty()));
        UserRelation invited = FamilyMemberCache.getInstance().getPendingMemberList().iterator().next();
        assertEquals("grandma", invited.relation);
        assertEquals("member_state_inviting", invited.getMemberState());
        assertTrue(PreferenceStore.getInstance().getString("InviteBabyCache", "").contains("\"Rio\""));
        assertTrue(kid.getBabyId() > 0);
        // the invitation withdrawn, the next load drops the member being invited
        assertFalse(call(cb -> FamilyServerFactory.cancelInvitation(invited.invitationId, cb)) instanceof ServerError);
        FamilyMemberCache.getInstance().fetchFamilyList("test", null);
        assertTrue(await(() -> FamilyMemberCache.getInstance().getPendingMemberList().isEmpty()));
    }

    @Test
    public void editingOnesOwnProfileAsEditUserInfoActivitySendsIt() throws Exception {
        signUp("sam@example.com", "secret12");
        UserEntity mine = new UserEntity(UserSession.getCurrentUser());
        mine.name = "Samantha";
        mine.nickname = "Sam";
        mine.gender = "female";
        mine.birthday = "1990-03-04";
        assertFalse(call(cb -> FamilyServerFactory.updateMemberProfile(mine, cb)) instanceof ServerError);
        logIn("sam@example.com", "secret12");
        assertEquals("Samantha", UserSession.getCurrentUser().name);
        assertEquals("1990-03-04", UserSession.getCurrentUser().birthday);
        assertEquals("female", UserSession.getCurrentUser().gender);
    }

    @Test
    public void onlyTheFamilyMayReadOrEditItsMembers() throws Exception {
        signUp("pam@example.com", "secret12");
        String pam = me();
        String kid = String.valueOf(addChild("Quin").withUserId);
        signUp("rex@example.com", "secret12");
        assertTrue(call(cb -> FamilyServerFactory.getFamilyList(pam, null, true, cb)) instanceof ServerError);
        assertTrue(call(cb -> FamilyServerFactory.updateMemberDetail(kid, "Mine", cb)) instanceof ServerError);
        assertTrue(call(cb -> FamilyServerFactory.deleteFamilyMember(kid, pam, false, cb)) instanceof ServerError);

        logIn("pam@example.com", "secret12");
        UserRelationsServerModel still = family(pam);
        assertEquals("Quin", member(still, kid).getMName());
        // one can't remove oneself from one's own family, nor a member who isn't in it
        assertTrue(call(cb -> FamilyServerFactory.deleteFamilyMember(pam, pam, false, cb)) instanceof ServerError);
    }
}
