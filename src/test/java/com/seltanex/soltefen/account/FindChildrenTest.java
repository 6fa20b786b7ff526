package com.seltanex.soltefen.account;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import android.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.views.familytree.followlist.model.BabyInvitationModel;
import com.seltanex.soltefen.views.familytree.management.FindChildrenActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;

import static com.seltanex.soltefen.account.FamilyInvitationTest.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Finding a child's family to join (the sign-up's "find baby" and the timeline's btn_add_family open
 * FindChildrenActivity): the baby's ID finds the child, and asking to join it (preselected) as
 * family reaches the child's creator, whose message center lists the request.
 */
@RunWith(RobolectricTestRunner.class)
public class FindChildrenTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void aChildFoundByItsIdIsAskedForAndItsCreatorGetsTheRequest() throws Exception {
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        long amy = Family.signUp();
        Baby kai = Family.newBaby("Kai", new Date(System.currentTimeMillis() - 86_400_000L * 400));
        long ben = Family.signUp();

        Activity timeline = Robolectric.buildActivity(Activity.class).setup().get();
        FindChildrenActivity.launchSearch(timeline);
        FindChildrenActivity find = Robolectric.buildActivity(FindChildrenActivity.class, shadowOf(timeline).getNextStartedActivity()).setup().get();
        ((EditText) find.findViewById(R.id.et_search)).setText(String.valueOf(kai.id)); // "ask the family for the baby ID"
        find.findViewById(R.id.a_find_children_search_btn).performClick();
        RecyclerView children = find.findViewById(R.id.a_find_children_rv);
        View[] row = new View[1];
        assertTrue("no child found", Family.await(() -> {
            if (children.getAdapter() == null || children.getAdapter().getItemCount() != 1) return false;
            children.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            children.layout(0, 0, 1080, 1920);
            return (row[0] = children.getChildAt(0)) != null;
        }));
        assertEquals("Kai", ((TextView) row[0].findViewById(R.id.name)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click after its re-enable post
        find.findViewById(R.id.a_find_children_find_btn).performClick();
        AlertDialog asFamilyOrRelative = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(asFamilyOrRelative.getListView()).performItemClick(0); // as family
        assertTrue("not sent", Family.await(() -> !find.findViewById(R.id.a_find_children_find_btn).isEnabled()));
        asFamilyOrRelative.dismiss();
        find.finish();
        timeline.finish();

        Family.logIn(amy); // the request, as the message center loads it (NotificationsViewModel.loadBabyInvitations)
        BabyInvitationModel requests = (BabyInvitationModel) call(cb -> FamilyServerFactory.fetchMemberById(null, cb));
        assertEquals(1, requests.family_invitations.size());
        assertEquals(String.valueOf(ben), requests.family_invitations.get(0).user.getMId());
        assertEquals("Kai", requests.family_invitations.get(0).invitee_babies.get(0).name);
    }
}
