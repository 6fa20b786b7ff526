package com.seltanex.soltefen.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.views.familytree.model.MemberInvitationBean;
import com.seltanex.soltefen.views.familytree.create.widget.NewSelectRelationDialog;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.familytree.views.FamilyApplyDetailActivity;
import com.seltanex.soltefen.views.notification.NotificationsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.seltanex.soltefen.account.FamilyInvitationTest.call;
import static com.seltanex.soltefen.account.FamilyInvitationTest.family;
import static com.seltanex.soltefen.account.FamilyInvitationTest.me;
import static com.seltanex.soltefen.account.FamilyInvitationTest.member;
import static com.seltanex.soltefen.account.InviteFromMemberDetailTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A request to join the family ("apply family" of a child's member detail) as its creator answers
 * it: the message center's first tab (NotificationsActivity) shows the request, a tap opens
 * FamilyApplyDetailActivity, and Agree brings the applicant into the child's family.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyApplyAnswerTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** A stranger asks to join Lily's family; her mom opens the request from the message center. ids: mom, stranger, Lily. */
    static FamilyApplyDetailActivity theMomsAnswer(String[] ids) throws Exception {
        UserRelation lily = ChildAdminTest.lilyOfANewMom();
        long mom = Long.parseLong(me());
        String lilyId = String.valueOf(lily.withUserId);
        long stranger = Family.signUp();
        assertTrue(call(cb -> FamilyServerFactory.listFamilyMembers(null, String.valueOf(lily.withUser.linked_baby_id), cb)) instanceof MemberInvitationBean);
        Family.logIn(mom);
        ids[0] = String.valueOf(mom);
        ids[1] = String.valueOf(stranger);
        ids[2] = lilyId;

        NotificationsActivity center = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        View[] request = new View[1];
        assertTrue("no request shown", Family.await(() -> {
            Fragment all = center.getSupportFragmentManager().findFragmentByTag("f0");
            RecyclerView list = all == null || all.getView() == null ? null : all.getView().findViewById(R.id.itemList);
            if (list == null) return false;
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return (request[0] = shown(list, R.id.shadowView)) != null;
        }));
        request[0].performClick();
        Intent open = shadowOf(center).getNextStartedActivity();
        assertEquals(FamilyApplyDetailActivity.class.getName(), open.getComponent().getClassName());
        center.finish();

        FamilyApplyDetailActivity answer = Robolectric.buildActivity(FamilyApplyDetailActivity.class, open).setup().get();
        assertTrue(Family.await(() -> answer.findViewById(R.id.btn_agree).isEnabled() && answer.findViewById(R.id.rv_baby) != null
                && ((RecyclerView) answer.findViewById(R.id.rv_baby)).getAdapter() != null));
        return answer;
    }

    /** Taps the relation row and picks relation in its dialog. */
    static void pick(FamilyApplyDetailActivity answer, String relation) throws Exception {
        answer.findViewById(R.id.btn_relation).performClick(); // Agree asks for the applicant's relation first
        NewSelectRelationDialog[] relations = new NewSelectRelationDialog[1];
        assertTrue(Family.await(() -> {
            for (Object f : answer.getSupportFragmentManager().getFragments()) if (f instanceof NewSelectRelationDialog) relations[0] = (NewSelectRelationDialog) f;
            return relations[0] != null;
        }));
        relations[0].onRelationClicked(0, relation); // the row tapped
    }

    @Test
    public void theCreatorAgreesOnTheRequestShownInTheMessageCenter() throws Exception {
        String[] ids = new String[3];
        FamilyApplyDetailActivity answer = theMomsAnswer(ids);
        pick(answer, "grandpa");
        answer.findViewById(R.id.btn_agree).performClick();
        assertTrue("not answered", Family.await(answer::isFinishing));
        assertNotNull(member(family(ids[2]), ids[1]));
        assertEquals("grandpa", member(family(ids[0]), ids[1]).relation);
    }

    @Test
    public void aRequestAgreedAsARelativeIsSavedWithoutARelation() throws Exception {
        String[] ids = new String[3];
        FamilyApplyDetailActivity answer = theMomsAnswer(ids);
        pick(answer, "relative");
        answer.findViewById(R.id.btn_agree).performClick();
        assertTrue("not answered", Family.await(answer::isFinishing));
        assertTrue(TextUtils.isEmpty(member(family(ids[0]), ids[1]).relation));
    }
}
