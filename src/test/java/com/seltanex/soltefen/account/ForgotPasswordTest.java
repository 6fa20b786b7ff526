package com.seltanex.soltefen.account;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.raldevio.shop.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.views.my_info.account_security.password.ResetPasswordActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.seltanex.soltefen.account.PasswordChangeTest.await;
import static com.seltanex.soltefen.account.PasswordChangeTest.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * "Forget password" on the login screen (LoginWithMailActivity › btn_forget) opens
 * ResetPasswordActivity with the typed e-mail; its e-mail page asks the server for a reset mail.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    static ResetPasswordActivity send(String email) {
        Intent i = new Intent(Global.getContext(), ResetPasswordActivity.class).putExtra("email", email);
        ResetPasswordActivity a = Robolectric.buildActivity(ResetPasswordActivity.class, i).setup().get();
        a.findViewById(R.id.txt_btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the send button's debounce is lifted
        return a;
    }

    @Test
    public void theResetMailIsSentToTheAccountsAddress() throws Exception {
        signUp("jo@example.com", "secret12");
        ResetPasswordActivity a = send("jo@example.com");
        TextView sentTo = a.findViewById(R.id.txt_send_validate);
        assertTrue(await(() -> "jo@example.com".contentEquals(sentTo.getText())));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_email_validation).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.layout_reset_by_email).getVisibility());
    }

    @Test
    public void anUnknownOrMalformedAddressKeepsTheForm() throws Exception {
        ResetPasswordActivity a = send("nobody@example.com");
        android.app.Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(await(() -> !wait.isShowing())); // the server's refusal
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_reset_by_email).getVisibility());
        assertEquals("", ((TextView) a.findViewById(R.id.txt_send_validate)).getText().toString());

        ResetPasswordActivity b = send("not-an-address");
        assertEquals(Global.getStringResource(R.string.sys_error_invalid_email), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, b.findViewById(R.id.layout_reset_by_email).getVisibility());
    }
}
