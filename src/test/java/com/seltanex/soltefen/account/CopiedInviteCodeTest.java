package com.seltanex.soltefen.account;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.views.auth.loading.LoadingActivity;
import com.seltanex.soltefen.views.auth.login.LoginWithMailActivity;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.views.familytree.model.UserRelation;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import static com.seltanex.soltefen.account.FamilyInvitationTest.family;
import static com.seltanex.soltefen.account.FamilyInvitationTest.linkInvite;
import static com.seltanex.soltefen.account.FamilyInvitationTest.me;
import static com.seltanex.soltefen.account.FamilyInvitationTest.member;
import static com.seltanex.soltefen.account.PasswordChangeTest.await;
import static com.seltanex.soltefen.account.PasswordChangeTest.logIn;
import static com.seltanex.soltefen.account.PasswordChangeTest.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A family invitation link's code copied on the invitation page ("time#<link id>#hut") is read
 * from the clipboard when the app is opened from the launcher, and the invitee joins the family.
 */
@RunWith(RobolectricTestRunner.class)
public class CopiedInviteCodeTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** Opens the app from the launcher with the invitation's code copied, as the invitation page copies it. */
    static void launchWithCopiedCode(String link) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "time#" + link + "#hut"));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        ActivityController<? extends Activity> loading = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup();
        loading.windowFocusChanged(true);
        Family.settle(); // a signed-in invitee's join and the family reload that follows
        loading.get().finish();
        clipboard.clearPrimaryClip();
    }

    @Test
    public void openingTheAppWithACopiedInviteCodeJoinsTheFamily() throws Exception {
        String ann = "ann" + System.nanoTime() + "@example.com";
        String link = linkInvite(ann, "mom");
        String annId = me();
        signUp("ben" + System.nanoTime() + "@example.com", "secret12");
        String ben = me();

        launchWithCopiedCode(link);
        assertTrue(member(family(ben), annId) != null);

        logIn(ann, "secret12");
        UserRelation joined = member(family(annId), ben);
        assertEquals("mom", joined.relation);
        assertTrue(joined.family);
    }

    @Test
    public void aCopiedCodeWaitsForTheSignUpOfAnInviteeWithNoAccount() throws Exception {
        String ann = "ann" + System.nanoTime() + "@example.com";
        String link = linkInvite(ann, "dad");
        String annId = me();
        Global.logout(RuntimeEnvironment.getApplication());

        launchWithCopiedCode(link);
        assertEquals("time#" + link + "#hut", AppState.lastUrl); // kept until there is an account

        LoginWithMailActivity signUp = EmailLoginTest.submit(true, "cy" + System.nanoTime() + "@example.com", "secret12", true);
        assertTrue(await(signUp::isFinishing));
        Family.settle();
        assertEquals(null, AppState.lastUrl);
        assertTrue(member(family(me()), annId) != null);
    }

    @Test
    public void aJoinedCodeStillCopiedIsNotSentAgainAtTheNextFocus() throws Exception {
        String link = linkInvite("ann" + System.nanoTime() + "@example.com", "aunt");
        signUp("ben" + System.nanoTime() + "@example.com", "secret12");
        AtomicInteger joins = new AtomicInteger(); // the connect requests the app sends
        THNetworkHelper.resetNetwork();
        THNetworkHelper.getOkHttpClient(chain -> {
            if (chain.request().url().encodedPath().endsWith("family_invitations/connect")) joins.incrementAndGet();
            return chain.proceed(chain.request());
        });
        Context app = RuntimeEnvironment.getApplication();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "time#" + link + "#hut"));
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class).setup();
        try {
            loading.windowFocusChanged(true);
            Family.settle();
            ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
            loading.windowFocusChanged(false).windowFocusChanged(true); // back in the app, the code still copied
            Family.settle();
            assertEquals(1, joins.get());
        } finally {
            loading.get().finish();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            clipboard.clearPrimaryClip();
            Global.saveClipTimestamp(0);
            THNetworkHelper.resetNetwork();
        }
    }
}
