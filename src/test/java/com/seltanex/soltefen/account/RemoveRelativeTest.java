package com.seltanex.soltefen.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.familytree.views.NFamilyMemberDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.seltanex.soltefen.account.FamilyInvitationTest.family;
import static com.seltanex.soltefen.account.FamilyInvitationTest.member;
import static com.seltanex.soltefen.account.PasswordChangeTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Removing a relative from a child's family: the child's member list › the relative's row
 * (NFamilyMemberDetailActivity, the child as operator) › menu "delete" › DeleteMemberDialog. For a
 * grown-up the sheet asks for no typed word and offers no data choice; Delete removes them.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoveRelativeTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void theChildsAdminRemovesARelativeWithOneTap() throws Exception {
        long[] ids = new long[2];
        Baby kai = RecentVisitorsTest.amysBabyWithBobInTheFamily(ids);
        UserRelation kaiOfAmy = null;
        for (UserRelation r : family(String.valueOf(ids[0])).list) {
            if (r.withUser != null && r.withUser.linked_baby_id == kai.id) kaiOfAmy = r;
        }
        String kaiId = String.valueOf(kaiOfAmy.withUserId);
        UserRelation bob = member(family(kaiId), String.valueOf(ids[1]));
        assertNotNull(bob);

        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        NFamilyMemberDetailActivity.start(list, bob, kaiOfAmy);
        Intent open = shadowOf(list).getNextStartedActivity();
        NFamilyMemberDetailActivity detail = Robolectric.buildActivity(NFamilyMemberDetailActivity.class, open).setup().get();
        shadowOf(detail).clickMenuItem(R.id.menu_delete);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals(View.GONE, sheet.findViewById(R.id.et_member_delete).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.checkbox).getVisibility());
        sheet.findViewById(R.id.spinner_form_press_text).performClick();
        assertTrue(await(detail::isFinishing));
        assertNull(member(family(kaiId), String.valueOf(ids[1])));
    }
}
