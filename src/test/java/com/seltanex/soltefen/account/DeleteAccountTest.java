package com.seltanex.soltefen.account;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.model.AuthUserModel;
import com.seltanex.soltefen.views.my_info.DeleteAccountActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.babies.UserSession;

import static com.seltanex.soltefen.account.PasswordChangeTest.logIn;
import static com.seltanex.soltefen.account.PasswordChangeTest.signUp;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Me › Settings › Delete account (DeleteAccountActivity): the server's reasons fill the list, and
 * with a reason, the confirmation and the password the account is deleted on the server and the
 * user is signed out.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private static Dialog passwordDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.tag_delete_et) != null) return d;
        return null;
    }

    @Test
    public void aReasonAndThePasswordDeleteTheAccount() throws Exception {
        assertTrue(signUp("dora@example.com", "secret12") instanceof AuthUserModel);
        Family.settle();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DeleteAccountActivity.class).putExtra("from", "setting");
        ActivityController<DeleteAccountActivity> controller = Robolectric.buildActivity(DeleteAccountActivity.class, open).setup();
        DeleteAccountActivity screen = controller.get();
        Spinner reasons = screen.findViewById(R.id.spinner);
        assertTrue("no reasons listed", Family.await(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 3));
        reasons.setSelection(0);

        screen.findViewById(R.id.spinner_form_press_text).performClick();
        assertTrue(Family.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().findViewById(R.id.simple_two_dialog_h_btn2).performClick();
        // the password dialog, among the shown ones (a loading dialog may come after it)
        assertTrue("no password asked", Family.await(() -> passwordDialog() != null));
        Dialog password = passwordDialog();
        ((TextView) password.findViewById(R.id.tag_delete_et)).setText("secret12");
        password.findViewById(R.id.tag_delete_btn).performClick();

        assertTrue("the screen stayed", Family.await(screen::isFinishing));
        assertTrue(Family.await(() -> !UserSession.isLoggedIn()));
        Family.settle();
        assertFalse("the deleted account still signs in", logIn("dora@example.com", "secret12") instanceof AuthUserModel);
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
