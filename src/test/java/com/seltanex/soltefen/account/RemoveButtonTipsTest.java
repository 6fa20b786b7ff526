package com.seltanex.soltefen.account;

import android.os.Looper;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.views.familytree.dialog.ButtonRemoveTipsDialog;
import com.seltanex.soltefen.views.familytree.management.FamilyMemberManagementActivity;
import com.seltanex.soltefen.views.familytree.model.UserRelation;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.seltanex.soltefen.records.Family.await;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "remove this button" tips (ButtonRemoveTipsDialog, from the add-member page's "has no baby"
 * link): the dialog the system re-creates after the phone is turned has no member handed to it
 * and still opens.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoveButtonTipsTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void theTipsDialogOpensAgainWhenTheScreenIsTurned() throws Exception {
        UserRelation lily = ChildAdminTest.lilyOfANewMom();
        FamilyMemberManagementActivity.inviteMode = false; // as launch(context, false, null) leaves it
        ActivityController<FamilyMemberManagementActivity> c = Robolectric.buildActivity(FamilyMemberManagementActivity.class).setup();
        try {
            assertTrue(await(() -> c.get().findViewById(R.id.fm_root_item) != null));
            ButtonRemoveTipsDialog.show(c.get(), lily, () -> { });
            shadowOf(Looper.getMainLooper()).idle();
            ButtonRemoveTipsDialog shown = (ButtonRemoveTipsDialog) c.get().getSupportFragmentManager()
                    .findFragmentByTag(ButtonRemoveTipsDialog.class.getName());
            TextView tips = shown.getDialog().findViewById(R.id.tips_tv);
            assertTrue(tips.getText().toString().contains(lily.getMDisplayName()));

            c.recreate(); // the phone is turned: the dialog is made anew, without its member
            ButtonRemoveTipsDialog again = (ButtonRemoveTipsDialog) c.get().getSupportFragmentManager()
                    .findFragmentByTag(ButtonRemoveTipsDialog.class.getName());
            assertNotNull("the dialog was not brought back", again);
            assertNotNull("the dialog's content was not built", again.getView());
            assertTrue(again.getDialog().isShowing());
        } finally {
            c.get().finish();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
