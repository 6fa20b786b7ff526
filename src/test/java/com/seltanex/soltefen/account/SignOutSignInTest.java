package com.seltanex.soltefen.account;

import android.app.Dialog;
import android.content.Intent;

import com.raldevio.shop.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.model.AuthUserModel;
import com.seltanex.soltefen.views.auth.loading.LoadingActivity;
import com.seltanex.soltefen.views.auth.login.LoginWithMailActivity;
import com.seltanex.soltefen.views.my_info.MyInfoSettingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.babies.UserSession;
import app.network.ServerConfig;

import java.util.function.BooleanSupplier;

import static com.seltanex.soltefen.account.PasswordChangeTest.await;
import static com.seltanex.soltefen.account.PasswordChangeTest.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings › Log out (MyInfoSettingFragment: the confirm dialog, then Global.logout and the loading
 * screen), then logging in again with the same e-mail on LoginWithMailActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class SignOutSignInTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void loggingOutThenInWithTheSameEmailReturnsToTheSameAccount() throws Exception {
        long id = ((AuthUserModel) signUp("ivo@example.com", "secret12")).user.id;
        MyInfoSettingActivity settings = Robolectric.buildActivity(MyInfoSettingActivity.class).setup().get();
        settings.findViewById(R.id.my_info_setting_logout_btn).performClick();
        // the dialog comes after a query of local moments on the settings pool: a second round under load
        BooleanSupplier shown = () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        assertTrue(await(shown) || await(shown));
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btnBaseDialogOne).performClick();
        // the log-out runs on an IO thread, which starts the loading screen only after posting the finish
        BooleanSupplier out = () -> settings.isFinishing() && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        assertTrue(await(out) || await(out));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(UserSession.isLoggedIn());
        assertTrue(ServerConfig.getAuthToken() == null || ServerConfig.getAuthToken().isEmpty());

        // a request of the ended session that the server refuses logs out again: it answers first
        Family.settle();
        LoginWithMailActivity login = EmailLoginTest.submit(false, "ivo@example.com", "secret12", true);
        assertTrue(await(login::isFinishing));
        assertTrue(UserSession.isLoggedIn());
        assertEquals(id, UserSession.getCurrentUser().id);
    }
}
