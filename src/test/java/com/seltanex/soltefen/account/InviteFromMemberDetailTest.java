package com.seltanex.soltefen.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.views.familytree.create.widget.NewSelectRelationDialog;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.familytree.views.InviteBabyFamilyActivity;
import com.seltanex.soltefen.views.familytree.views.NMemberDetailActivity;
import com.seltanex.soltefen.views.familytree.views.adapter.MemberDetailAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.babies.FamilyMemberCache;

import static com.seltanex.soltefen.account.FamilyInvitationTest.answer;
import static com.seltanex.soltefen.account.FamilyInvitationTest.family;
import static com.seltanex.soltefen.account.FamilyInvitationTest.me;
import static com.seltanex.soltefen.account.FamilyInvitationTest.member;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Inviting family from the child's member detail (the main screen's family card opens
 * NMemberDetailActivity): the family row's add button opens InviteBabyFamilyActivity, where the
 * relation is picked and the invitation is shared as a link; the invitee accepts it on
 * PreAcceptInviteActivity and joins the family in the picked relation.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteFromMemberDetailTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    public static View shown(View v, int id) {
        if (v.getId() == id && v.getVisibility() == View.VISIBLE) return v;
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = shown(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void aLinkSharedFromTheMemberDetailIsAcceptedInThePickedRelation() throws Exception {
        UserRelation lily = ChildAdminTest.lilyOfANewMom();
        String mom = me();
        FamilyMemberCache.getInstance().fetchFamilyList("test", null); // as the main screen loads the family
        assertTrue(Family.await(() -> FamilyMemberCache.getInstance().getMember(lily.getMId()) != null));
        NMemberDetailActivity detail = Robolectric.buildActivity(NMemberDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NMemberDetailActivity.class).putExtra("id", lily.getMId())).setup().get();
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        assertTrue(Family.await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return shown(list, R.id.btnAdd) != null;
        }));
        shown(list, R.id.btnAdd).performClick();
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(InviteBabyFamilyActivity.class.getName(), opened.getComponent().getClassName());

        InviteBabyFamilyActivity invite = Robolectric.buildActivity(InviteBabyFamilyActivity.class, opened).setup().get();
        invite.findViewById(R.id.btn_relation).performClick();
        NewSelectRelationDialog[] relations = new NewSelectRelationDialog[1];
        assertTrue(Family.await(() -> {
            for (Object f : invite.getSupportFragmentManager().getFragments()) if (f instanceof NewSelectRelationDialog) relations[0] = (NewSelectRelationDialog) f;
            return relations[0] != null;
        }));
        relations[0].onRelationClicked(0, "dad"); // the row tapped
        invite.findViewById(R.id.btn_invite_wechat).performClick();
        assertTrue(Family.await(() -> shadowOf(invite).peekNextStartedActivity() != null));
        Intent share = shadowOf(invite).getNextStartedActivity(); // the share sheet with the invitation's text
        String text = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        String link = text.substring(text.lastIndexOf('/') + 1);
        detail.finish();
        invite.finish();

        long jon = Family.signUp();
        answer(link, true);
        Family.logIn(Long.parseLong(mom));
        UserRelation joined = member(family(mom), String.valueOf(jon));
        assertEquals("dad", joined.relation);
        assertTrue(joined.family);
    }

    @Test
    public void theFamilyTitleStandingAloneInvitesToTheFamily() throws Exception {
        UserRelation lily = ChildAdminTest.lilyOfANewMom();
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(detail);
        list.setLayoutManager(new LinearLayoutManager(detail));
        MemberDetailAdapter adapter = new MemberDetailAdapter(lily);
        adapter.setData(new ArrayList<>()); // no relative listed: the family's title has a row of its own
        list.setAdapter(adapter);
        detail.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View add = shown(list, R.id.btnAdd);
        assertNotNull("the family's title has no add button", add);
        add.performClick();
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(InviteBabyFamilyActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue("the invitation is not to the family", opened.getBooleanExtra("isFamily", false));
        detail.finish();
    }

    @Test
    public void aCalendarInviteOpenedBeforeTheFamilyHasLoadedCloses() throws Exception {
        UserRelation lily = ChildAdminTest.lilyOfANewMom();
        assertNull(FamilyMemberCache.getInstance().getMemberByBabyId(lily.withUser.linked_baby_id));
        Activity schedule = Robolectric.buildActivity(Activity.class).setup().get();
        InviteBabyFamilyActivity.startFromCalendar(schedule, String.valueOf(lily.withUser.linked_baby_id), "1", "calendar_detail");
        Intent opened = shadowOf(schedule).getNextStartedActivity();
        schedule.finish();
        InviteBabyFamilyActivity invite = Robolectric.buildActivity(InviteBabyFamilyActivity.class, opened).setup().get();
        assertTrue(invite.isFinishing());
    }
}
