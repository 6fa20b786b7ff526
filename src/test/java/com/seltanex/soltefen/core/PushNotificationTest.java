package com.seltanex.soltefen.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.client.NotificationReceiver;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.records.Family;

import notify2.PushNotificationHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Push messages (the "com.parse.Data" JSON of a push intent) shown as system notifications. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    private final Context app = ApplicationProvider.getApplicationContext();

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private void push(String json) {
        new NotificationReceiver().onReceive(app, new Intent().putExtra("com.parse.Data", json));
    }

    private static String text(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** The notifications shown once one with this text is up (posting waits for the icon on a worker), or after 2 s. */
    private List<Notification> shownWith(String text) throws InterruptedException {
        ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Notification n : nm.getAllNotifications())
                if (text.equals(text(n))) return nm.getAllNotifications();
            Thread.sleep(20);
        }
        return nm.getAllNotifications();
    }

    @Test
    public void anAcceptedInvitationPushIsShownWithItsTitleAndText() throws Exception {
        push("{\"id\":42,\"type\":\"accepted\",\"category\":\"invitation\","
                + "\"subject\":\"Invitation accepted\",\"alert\":\"Grandma joined the album\"}");
        List<Notification> shown = shownWith("Grandma joined the album");
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertEquals("Invitation accepted", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Grandma joined the album", text(n));
        assertNotNull(n.contentIntent);
    }

    @Test
    public void aCommentOnAGrowthRecordOpensOnlyScreensThatExist() throws Exception {
        Family.signUp();
        Baby kai = Family.newBaby("Kai", new Date());
        push("{\"id\":61,\"type\":\"comment\",\"category\":\"growth\",\"baby_id\":" + kai.id
                + ",\"res_id\":5,\"subject\":\"New comment\",\"alert\":\"Grandma commented on Kai's height\"}");
        Notification n = null;
        for (Notification shown : shownWith("Grandma commented on Kai's height"))
            if ("Grandma commented on Kai's height".equals(text(shown))) n = shown;
        assertNotNull("not shown", n);
        // a tap starts every screen of the notification's stack
        for (Intent screen : shadowOf(n.contentIntent).getSavedIntents())
            assertNotNull("no screen in " + screen, screen.getComponent());
    }

    @Test
    public void anUnreadablePushIsDroppedAndANewerShopPushReplacesTheOlder() throws Exception {
        push("not json");
        push("{\"id\":50,\"category\":\"shop_sale\",\"subject\":\"Sale\",\"alert\":\"first\"}");
        assertEquals(1, shownWith("first").size());
        push("{\"id\":51,\"category\":\"shop_sale\",\"subject\":\"Sale\",\"alert\":\"second\"}");
        List<Notification> shown = shownWith("second");
        assertEquals(1, shown.size());
        assertEquals("second", text(shown.get(0)));
    }

    @Test
    public void aFirebasePushWithoutAnIdIsShown() throws Exception {
        PushNotificationHelper.handlePushMessage(app, "{\"body\":{\"custom\":{\"body\":"
                + "{\"category\":\"shop_sale\",\"subject\":\"Sale\",\"alert\":\"no id\"}}}}");
        List<Notification> shown = shownWith("no id");
        assertEquals(1, shown.size());
        assertEquals("no id", text(shown.get(0)));
    }
}
