package com.seltanex.soltefen.account;

import android.os.Looper;
import android.widget.EditText;

import com.raldevio.shop.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.UserApi;
import com.seltanex.soltefen.repository.server.model.AuthUserModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.my_info.account_security.password.ChangePasswordActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.network.ServerCallback;
import com.seltanex.soltefen.app.Global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Changing the password on ChangePasswordActivity (account security). Accounts are made and
 * checked with the UserApi calls that LoginWithMailActivity makes to sign up and log in.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordChangeTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }

    /** The server's answer: the AuthUserModel, or the ServerError (or bare code) of a refusal. */
    static Object answer(java.util.function.Consumer<ServerCallback<AuthUserModel>> call) throws InterruptedException {
        // As Family's sign-up does: the calls of the user before answer (and apply their user)
        // before this one goes, and this user's own family refresh lands before the test goes on.
        Family.settle();
        AtomicReference<Object> got = new AtomicReference<>();
        call.accept(new ServerCallback<AuthUserModel>() {
            public void onSuccess(int code, AuthUserModel m) { got.set(m); }
            public void onError(int code, ServerError e) { got.set(e == null ? (Object) code : e); }
        });
        assertTrue(await(() -> got.get() != null));
        Family.settle();
        return got.get();
    }

    /** Sign-up as LoginWithMailActivity sends it in sign-up mode. */
    static Object signUp(String email, String pwd) throws InterruptedException {
        return answer(cb -> UserApi.updateUserInfo(email, pwd, null, null, cb));
    }

    /** Login as LoginWithMailActivity sends it in login mode. */
    static Object logIn(String email, String pwd) throws InterruptedException {
        return answer(cb -> UserApi.updateUserBasicInfo(email, "86", pwd, null, null, null, cb));
    }

    static void type(ChangePasswordActivity a, String current, String pwd, String confirm) {
        ((EditText) a.findViewById(R.id.txt_current_password)).setText(current);
        ((EditText) a.findViewById(R.id.txt_password)).setText(pwd);
        ((EditText) a.findViewById(R.id.txt_confirm_password)).setText(confirm);
        a.findViewById(R.id.btn_reset_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void changingThePasswordOnTheScreenMakesOnlyTheNewOneWork() throws Exception {
        signUp("cid@example.com", "secret12");
        ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // what the screen's opening fetches (the user, then the family) is answered before the user
        // types: the new password ends the old token
        Family.settle();
        type(a, "secret12", "newpass34", "newpass34");
        assertTrue(await(a::isFinishing));
        assertEquals(Global.getStringResource(R.string.sentence_password_reset_success), ShadowToast.getTextOfLatestToast());
        assertTrue(logIn("cid@example.com", "secret12") instanceof ServerError);
        assertTrue(logIn("cid@example.com", "newpass34") instanceof AuthUserModel);
    }

    @Test
    public void aWrongCurrentPasswordOrAMismatchedConfirmationChangesNothing() throws Exception {
        signUp("dee@example.com", "secret12");
        ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(a, "secret12", "newpass34", "newpass35");
        assertEquals(Global.getStringResource(R.string.sys_error_password_not_matched), ShadowToast.getTextOfLatestToast());
        type(a, "", "newpass34", "newpass34");
        assertEquals(Global.getStringResource(R.string.sys_error_current_password), ShadowToast.getTextOfLatestToast());
        type(a, "wrong999", "newpass34", "newpass34");
        assertTrue(await(() -> a.findViewById(R.id.btn_reset_done).isEnabled()));
        assertFalse(a.isFinishing());
        assertTrue(logIn("dee@example.com", "secret12") instanceof AuthUserModel);
    }

    @Test
    public void theOlderSettingsScreenSaysWhyAChangeWasRefused() throws Exception {
        signUp("eve@example.com", "secret12");
        // the change screen of the older settings (MoreGeneralSettingActivity)
        com.seltanex.soltefen.views.ChangePasswordActivity a = Robolectric.buildActivity(com.seltanex.soltefen.views.ChangePasswordActivity.class).setup().get();
        Family.settle();
        ((EditText) a.findViewById(com.seltanex.soltefen.R.id.txtCurrentPassword)).setText("wrong999");
        ((EditText) a.findViewById(com.seltanex.soltefen.R.id.txtPassword)).setText("newpass34");
        ((EditText) a.findViewById(com.seltanex.soltefen.R.id.txtConfirmPassword)).setText("newpass34");
        a.findViewById(com.seltanex.soltefen.R.id.btnDone).performClick();
        // the server's reason for refusing the change is shown, not only the button given back
        assertTrue(await(() -> Family.toasted("Current password is wrong.")));
    }
}
