package com.seltanex.soltefen.album;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.ApiClients;
import com.seltanex.soltefen.views.familytree.invite.ScanQRCode2019Activity;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.seltanex.soltefen.views.pig2019.qrcode.QRCodeLoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.List;

import kotlin.jvm.functions.Function0;
import network.AuthTokenStore;
import pager.TimelinePagerAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Me › scan: the tab's scan button opens the QR scanner for the main screen (it was bound to
 * nothing), a scanned web-login code opens the QR login screen, and its confirm signs the web
 * page in.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabQrScanTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void theScanButtonScansAndAWebLoginCodeOpensItsScreen() throws Exception {
        Family.signUp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        if (!androidx.work.WorkManager.isInitialized()) androidx.work.WorkManager.initialize(RuntimeEnvironment.getApplication(), new androidx.work.Configuration.Builder().build());
        ActivityController<Pig2019MainActivity> controller = Robolectric.buildActivity(Pig2019MainActivity.class).setup();
        Pig2019MainActivity main = controller.get();
        TimelinePagerAdapter tabs = (TimelinePagerAdapter) main.mVP.getAdapter();
        androidx.fragment.app.Fragment me = (androidx.fragment.app.Fragment) tabs.instantiateItem(main.mVP, tabs.getLastIndex());
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(main).getNextStartedActivity() != null) ; // what the main screen opened on its own

        me.getView().findViewById(R.id.iv_qrcode_scan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ScanQRCode2019Activity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(1011, scan.requestCode);

        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("qrcode_result", "qrcode_7f3a"));
        shadowOf(main).getNextStartedActivity(); // the scanner
        Intent[] opened = new Intent[1];
        // the code is looked at off the main thread (MainViewModel.processQrCode)
        assertTrue(Family.await(() -> opened[0] != null || (opened[0] = shadowOf(main).getNextStartedActivity()) != null));
        assertEquals(QRCodeLoginActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("qrcode_7f3a", opened[0].getStringExtra("qrcode"));

        // Confirm signs the web page in (users/qr_token answers "done") and the screen closes
        ActivityController<QRCodeLoginActivity> login = Robolectric.buildActivity(QRCodeLoginActivity.class, opened[0]).setup().visible();
        View root = login.get().getWindow().getDecorView();
        assertTrue(Family.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // Compose draws on frames
            return tap(root, "Confirm");
        }));
        assertTrue(Family.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return login.get().isFinishing();
        }));
        // the server holds the sign-in: the same code can't sign in again
        assertEquals("invalid", ApiClients.getMomentApi().submitQrToken("qrcode_7f3a", AuthTokenStore.getToken()).execute().body().getStatus());

        login.pause().stop().destroy();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the clickable Compose node under v that reads text. */
    public static boolean tap(View v, String text) {
        if (v instanceof ViewRootForTest) {
            for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(((ViewRootForTest) v).getSemanticsOwner(), true, true)) {
                AccessibilityAction<Function0<Boolean>> click = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getOnClick());
                List<AnnotatedString> t = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
                if (click != null && t != null && t.size() == 1 && text.equals(t.get(0).getText())) return click.getAction().invoke();
            }
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (tap(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
