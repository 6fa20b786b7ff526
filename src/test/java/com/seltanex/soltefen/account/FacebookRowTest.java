package com.seltanex.soltefen.account;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.views.my_info.account_security.AccountSecurityFragment;
import com.seltanex.soltefen.views.pig2019.user.AccountSecurityActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Me › Account security: tapping the unlinked Facebook row starts the Facebook login through the
 * screen, the SNS host the page casts its activity to.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookRowTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void tappingTheUnlinkedFacebookRowStartsTheFacebookLogin() throws Exception {
        Family.signUp();
        ActivityController<AccountSecurityActivity> c = Robolectric.buildActivity(AccountSecurityActivity.class).setup();
        AccountSecurityActivity security = c.get();
        AccountSecurityFragment page = (AccountSecurityFragment) security.getSupportFragmentManager().findFragmentByTag("account_security");
        assertTrue(Family.await(() -> page.authenticationsModel != null));
        Family.settle();

        security.findViewById(R.id.row_facebook_login).performClick();
        Family.settle();
        assertEquals("facebook", security.loginPlatform);
        assertFalse(security.isFinishing());
        c.pause().stop().destroy();
    }
}
