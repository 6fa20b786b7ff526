package com.seltanex.soltefen.account;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.raldevio.shop.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.auth.login.LoginWithMailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.babies.UserSession;
import app.network.ServerConfig;

import static com.seltanex.soltefen.account.PasswordChangeTest.await;
import static com.seltanex.soltefen.account.PasswordChangeTest.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing up and logging in by e-mail on LoginWithMailActivity ("tag": sign-up mode). */
@RunWith(RobolectricTestRunner.class)
public class EmailLoginTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    static LoginWithMailActivity submit(boolean signUp, String email, String pwd, boolean agree) {
        Intent i = new Intent(Global.getContext(), LoginWithMailActivity.class).putExtra("tag", signUp);
        LoginWithMailActivity a = Robolectric.buildActivity(LoginWithMailActivity.class, i).setup().get();
        ((EditText) a.findViewById(R.id.et_email)).setText(email);
        ((EditText) a.findViewById(R.id.et_password)).setText(pwd);
        if (agree) a.findViewById(R.id.iv_privacy_agreement).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.btn_main_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void signingUpOnTheScreenSignsTheNewUserIn() throws Exception {
        LoginWithMailActivity a = submit(true, "fay@example.com", "secret12", true);
        assertTrue(await(a::isFinishing));
        assertEquals("fay@example.com", UserSession.getCurrentUser().email);
        assertFalse(ServerConfig.getAuthToken().isEmpty());
    }

    @Test
    public void loggingInOnTheScreenChecksThePassword() throws Exception {
        signUp("gus@example.com", "secret12");
        String token = ServerConfig.getAuthToken();
        LoginWithMailActivity wrong = submit(false, "gus@example.com", "wrong123", true);
        assertTrue(await(() -> wrong.findViewById(R.id.btn_main_login).isEnabled())); // the refusal's answer
        assertFalse(wrong.isFinishing());
        assertEquals(token, ServerConfig.getAuthToken());

        LoginWithMailActivity right = submit(false, "gus@example.com", "secret12", true);
        assertTrue(await(right::isFinishing));
        assertNotEquals(token, ServerConfig.getAuthToken());
    }

    @Test
    public void aBadAddressAShortPasswordOrNoAgreementSendsNothing() throws Exception {
        LoginWithMailActivity a = submit(true, "not-an-address", "secret12", true);
        assertEquals(Global.getContext().getString(R.string.login_error_email), ShadowToast.getTextOfLatestToast());
        submit(true, "hal@example.com", "abc", true);
        assertEquals(Global.getContext().getString(R.string.login_password_format_error, 6), ShadowToast.getTextOfLatestToast());
        LoginWithMailActivity unticked = submit(true, "hal@example.com", "secret12", false);
        assertFalse(a.isFinishing());
        assertFalse(unticked.isFinishing());
        // none of the three reached the server: no account was made
        assertTrue(PasswordChangeTest.logIn("hal@example.com", "secret12") instanceof ServerError);
    }
}
