package com.seltanex.soltefen.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.familytree.views.MemberEditActivity;
import com.seltanex.soltefen.views.my_info.edit.InputActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static com.seltanex.soltefen.account.FamilyInvitationTest.family;
import static com.seltanex.soltefen.account.FamilyInvitationTest.me;
import static com.seltanex.soltefen.account.FamilyInvitationTest.member;
import static com.seltanex.soltefen.account.PasswordChangeTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The baby's profile (member detail › ac_member_detail_edit → MemberEditActivity, the member handed
 * over by MemberEditActivity.start): a new name from InputActivity, the sex dialog and the birthday
 * dialog each save the baby, as the family list then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class BabyEditTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void theBabysNameSexAndBirthdayAreSaved() throws Exception {
        UserRelation lily = ChildAdminTest.lilyOfANewMom();
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        MemberEditActivity.start(detail, lily);
        Intent open = shadowOf(detail).getNextStartedActivity();
        MemberEditActivity a = Robolectric.buildActivity(MemberEditActivity.class, open).setup().get();

        a.findViewById(R.id.name_ly).performClick();
        ShadowActivity.IntentForResult toInput = shadowOf(a).getNextStartedActivityForResult();
        InputActivity input = Robolectric.buildActivity(InputActivity.class, toInput.intent).setup().get();
        ((EditText) input.findViewById(R.id.mET)).setText("Lily Rose");
        shadowOf(input).clickMenuItem(R.id.menu_submit);
        shadowOf(a).receiveResult(toInput.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());

        a.findViewById(R.id.sex_ly).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0); // Male

        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -300);
        a.findViewById(R.id.birthday_ly).performClick();
        Dialog pick = ShadowDialog.getLatestDialog();
        ((DatePicker) pick.findViewById(R.id.datePicker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        pick.findViewById(R.id.confirm).performClick();
        assertTrue(await(() -> !pick.isShowing()));
        com.seltanex.soltefen.records.Family.settle(); // the three saves

        UserRelation saved = member(family(me()), String.valueOf(lily.withUserId));
        assertEquals("Lily Rose", saved.getMName());
        assertEquals("male", saved.getMGender());
        assertEquals(android.text.format.DateFormat.format("yyyy-MM-dd", day).toString(),
                android.text.format.DateFormat.format("yyyy-MM-dd", saved.getMBirthday()).toString());
    }
}
