package com.seltanex.soltefen.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.views.familytree.create.widget.NewSelectRelationDialog;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.familytree.views.NFamilyMemberDetailActivity;

import app.member3.MemberUpdateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.seltanex.soltefen.account.FamilyInvitationTest.family;
import static com.seltanex.soltefen.account.FamilyInvitationTest.member;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A relative's permission on a child's album: the child's member list › the relative's row
 * (NFamilyMemberDetailActivity, the child as operator) › "can view" sends the new permission
 * (family_relations/refresh), and the relative then only views the album; the relation row
 * picks the relative's relation, which the child's family list then gives.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberPermissionTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    static UserRelation kaiOf(String userId, long babyId) throws InterruptedException {
        for (UserRelation r : family(userId).list) if (r.withUser != null && r.withUser.linked_baby_id == babyId) return r;
        return null;
    }

    /** The screen's MemberUpdateEvent after the server took the permission. */
    public static class Saved {
        volatile boolean done;

        @Subscribe
        public void on(MemberUpdateEvent e) {
            done = true;
        }
    }

    /** Kai's detail of Bob, as Kai's member list opens it (the child as operator); ids: Amy, Bob, Kai. */
    static NFamilyMemberDetailActivity bobsDetail(String[] ids, Baby[] kai) throws Exception {
        long[] amyBob = new long[2];
        kai[0] = RecentVisitorsTest.amysBabyWithBobInTheFamily(amyBob);
        UserRelation kaiOfAmy = kaiOf(String.valueOf(amyBob[0]), kai[0].id);
        ids[0] = String.valueOf(amyBob[0]);
        ids[1] = String.valueOf(amyBob[1]);
        ids[2] = String.valueOf(kaiOfAmy.withUserId);
        UserRelation bob = member(family(ids[2]), ids[1]);
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        NFamilyMemberDetailActivity.start(list, bob, kaiOfAmy);
        Intent open = shadowOf(list).getNextStartedActivity();
        list.finish();
        return Robolectric.buildActivity(NFamilyMemberDetailActivity.class, open).setup().get();
    }

    @Test
    public void aRelativeSetToViewOnlyMayNoLongerUpload() throws Exception {
        String[] ids = new String[3];
        Baby[] kai = new Baby[1];
        NFamilyMemberDetailActivity detail = bobsDetail(ids, kai);
        Saved saved = new Saved();
        EventBus.getDefault().register(saved);
        detail.findViewById(R.id.btnCheck2).performClick();
        assertTrue(Family.await(() -> saved.done));
        EventBus.getDefault().unregister(saved);
        detail.finish();

        Family.logIn(Long.parseLong(ids[1]));
        assertEquals("can_view", kaiOf(ids[0], kai[0].id).withUser.getPermissionTo());
    }

    @Test
    public void aRelationPickedOnTheRelativesDetailIsKept() throws Exception {
        String[] ids = new String[3];
        NFamilyMemberDetailActivity detail = bobsDetail(ids, new Baby[1]);
        detail.findViewById(R.id.ll_relation).performClick();
        NewSelectRelationDialog[] relations = new NewSelectRelationDialog[1];
        assertTrue(Family.await(() -> {
            for (Object f : detail.getSupportFragmentManager().getFragments()) if (f instanceof NewSelectRelationDialog) relations[0] = (NewSelectRelationDialog) f;
            return relations[0] != null;
        }));
        relations[0].onRelationClicked(0, "grandpa"); // the row tapped
        TextView shown = detail.findViewById(R.id.tv_relation_name);
        String before = shown.getText().toString();
        assertTrue("the row kept its relation", Family.await(() -> !before.equals(shown.getText().toString())));
        assertEquals("grandpa", member(family(ids[2]), ids[1]).relation);
        detail.finish();
    }
}
