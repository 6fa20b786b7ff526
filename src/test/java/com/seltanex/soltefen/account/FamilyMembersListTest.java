package com.seltanex.soltefen.account;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.views.familytree.management.FamilyMemberManagementActivity;
import com.seltanex.soltefen.views.familytree.views.NMemberDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.seltanex.soltefen.records.Family.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The family members list ("Add my family relative" on the main screen): a member's whole row is its tap target. */
@RunWith(RobolectricTestRunner.class)
public class FamilyMembersListTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void tappingAMembersRowOpensTheMembersDetail() throws Exception {
        ChildAdminTest.lilyOfANewMom();
        FamilyMemberManagementActivity.inviteMode = false; // as launch(context, false, null) leaves it
        ActivityController<FamilyMemberManagementActivity> c = Robolectric.buildActivity(FamilyMemberManagementActivity.class).setup();
        assertTrue(await(() -> c.get().findViewById(R.id.fm_root_item) != null));
        View target = c.get().findViewById(R.id.fm_root_item);
        View row = (View) target.getParent();
        assertTrue(target.getHeight() > 0);
        assertEquals(row.getHeight(), target.getHeight());
        int[] name = new int[2], relation = new int[2]; // name above relation, both shown
        c.get().findViewById(R.id.fm_name_tv).getLocationInWindow(name);
        c.get().findViewById(R.id.fm_detail_tv).getLocationInWindow(relation);
        assertTrue(c.get().findViewById(R.id.fm_detail_tv).getWidth() > 0);
        assertTrue(name[1] + c.get().findViewById(R.id.fm_name_tv).getHeight() <= relation[1]);
        Drawable band = c.get().findViewById(R.id.fm_title_root).getBackground(); // white title on a coloured band
        assertTrue(band instanceof ColorDrawable && ((ColorDrawable) band).getColor()
                != ((TextView) c.get().findViewById(R.id.fm_title_tv)).getCurrentTextColor());

        target.performClick();
        assertEquals(NMemberDetailActivity.class.getName(),
                shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
        c.get().finish();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
