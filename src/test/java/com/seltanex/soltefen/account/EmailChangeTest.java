package com.seltanex.soltefen.account;

import android.content.Intent;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.UserApi;
import com.seltanex.soltefen.repository.server.model.EmailVerifyResult;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.server.model.PasswordVerifyResult;
import com.seltanex.soltefen.views.my_info.account_security.bind.BindAccountActivity;
import com.seltanex.soltefen.views.my_info.account_security.bind.BindEmailFragment;
import com.seltanex.soltefen.views.pig2019.user.AccountSecurityActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.seltanex.soltefen.account.FamilyInvitationTest.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Changing the account's e-mail: Me › Account security › the e-mail row opens BindAccountActivity
 * with BindEmailFragment, which checks the current password (verify_email/password), sends the new
 * address for verification (UserApi.updatePassword: verify_email) and then shows the address the
 * server says waits for verification (verify_email/status).
 */
@RunWith(RobolectricTestRunner.class)
public class EmailChangeTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    static EmailVerifyResult status() throws Exception {
        return (EmailVerifyResult) call(UserApi::fetchCountries);
    }

    @Test
    public void theEmailRowOpensTheEmailScreenWhichSendsANewAddressForVerification() throws Exception {
        Family.signUp();
        String other = status().email;
        Family.signUp(); // password secret12
        String mine = status().email;

        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        security.findViewById(R.id.row_link_mail).performClick();
        Intent next = shadowOf(security).getNextStartedActivity();
        BindAccountActivity a = Robolectric.buildActivity(BindAccountActivity.class, next).setup().get();
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("fragment") instanceof BindEmailFragment);
        assertNotNull(a.findViewById(R.id.tv_current_email));

        assertTrue(((PasswordVerifyResult) call(cb -> UserApi.fetchBabyMembers("secret12", cb))).isTrue());
        // the address of another account is refused and nothing waits
        assertTrue(call(cb -> UserApi.updatePassword(other, "", cb)) instanceof ServerError);
        assertEquals(mine, status().email);

        String fresh = "fresh" + System.nanoTime() + "@example.com";
        call(cb -> UserApi.updatePassword(fresh, "", cb));
        assertEquals(fresh, status().email);
        assertTrue(status().isUnverified());
    }
}
