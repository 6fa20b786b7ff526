package com.seltanex.soltefen.account;

import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.familytree.views.NMemberDetailMoreActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.seltanex.soltefen.account.FamilyInvitationTest.family;
import static com.seltanex.soltefen.account.FamilyInvitationTest.me;
import static com.seltanex.soltefen.account.FamilyInvitationTest.member;
import static com.seltanex.soltefen.account.PasswordChangeTest.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Removing a baby from the family: member detail › More (NMemberDetailMoreActivity) › btn_delete
 * opens DeleteMemberDialog, whose delete button needs "DELETE" typed in its field; then
 * deleteFamilyRelation removes the baby and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteBabyTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    static Dialog deleteSheet(NMemberDetailMoreActivity a, String typed) throws Exception {
        a.findViewById(R.id.btn_delete).performClick();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.et_member_delete)).setText(typed);
        return sheet;
    }

    @Test
    public void typingDeleteRemovesTheBabyFromTheFamily() throws Exception {
        UserRelation lily = ChildAdminTest.lilyOfANewMom();
        String lilyId = String.valueOf(lily.withUserId);
        NMemberDetailMoreActivity a = MemberMoreScreenTest.more(lily);
        Dialog sheet = deleteSheet(a, "DELETE");
        ((CheckBox) sheet.findViewById(R.id.checkbox)).setChecked(true); // her photos go too
        sheet.findViewById(R.id.spinner_form_press_text).performClick();
        assertTrue(await(a::isFinishing));
        assertNull(member(family(me()), lilyId));
    }

    @Test
    public void aWrongConfirmationWordDeletesNothing() throws Exception {
        UserRelation lily = ChildAdminTest.lilyOfANewMom();
        NMemberDetailMoreActivity a = MemberMoreScreenTest.more(lily);
        Dialog sheet = deleteSheet(a, "delete");
        sheet.findViewById(R.id.spinner_form_press_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sheet.isShowing());
        assertFalse(a.isFinishing());
        assertNotNull(member(family(me()), String.valueOf(lily.withUserId)));
    }
}
