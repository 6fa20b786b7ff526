package com.seltanex.soltefen.account;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.NotificaitionModel;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.repository.server.factory.MarkApi;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.server.factory.UserServerFactory;
import com.seltanex.soltefen.repository.server.model.NotificationSettingModel;
import com.seltanex.soltefen.repository.server.model.NotificationV2ServerModel;
import com.seltanex.soltefen.views.notification.NotificationManager;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.db2.NotificationRepository;

import static com.seltanex.soltefen.account.FamilyInvitationTest.call;
import static com.seltanex.soltefen.account.FamilyInvitationTest.inviteByAccount;
import static com.seltanex.soltefen.account.FamilyInvitationTest.me;
import static com.seltanex.soltefen.account.PasswordChangeTest.await;
import static com.seltanex.soltefen.account.PasswordChangeTest.logIn;
import static com.seltanex.soltefen.account.PasswordChangeTest.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The account's messages (NormalServerFactory's list and read mark, NotificationManager's
 * updates, the timeline bell's read mark on the newest kept message), its notification settings (MarkApi, as NotifySettingFragment toggles them), the
 * e-mail password reset (ResetPasswordWithEmailFragment's UserServerFactory.findPassword) and
 * AddBabyActivity's babies/can_create check.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountNotificationsTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    static List<NotificaitionModel> messages() throws InterruptedException {
        AtomicReference<Object> got = new AtomicReference<>();
        NormalServerFactory.getNotificaitionsFromServer(new THDataCallback<List<NotificaitionModel>>() {
            public void dataLoadSuccess(int code, List<NotificaitionModel> l) { got.set(l); }
            public void dataLoadFail(int code, ServerError e) { got.set(e); }
        });
        assertTrue(await(() -> got.get() != null));
        @SuppressWarnings("unchecked") List<NotificaitionModel> l = (List<NotificaitionModel>) got.get();
        return l;
    }

    @Test
    public void anInvitationIsAMessageToTheInviteeThatCanBeMarkedRead() throws Exception {
        signUp("sue@example.com", "secret12");
        String sue = me();
        signUp("tom@example.com", "secret12");
        String tom = me();
        assertTrue(messages().isEmpty());
        logIn("sue@example.com", "secret12");
        inviteByAccount(sue, tom);

        logIn("tom@example.com", "secret12");
        List<NotificaitionModel> inbox = messages();
        assertEquals(1, inbox.size());
        assertEquals(Long.parseLong(sue), inbox.get(0).from);
        assertFalse(inbox.get(0).read);
        AtomicReference<NotificationV2ServerModel> updates = new AtomicReference<>();
        NotificationManager.getInstance().getLastNotification(new THDataCallback<NotificationV2ServerModel>() {
            public void dataLoadSuccess(int code, NotificationV2ServerModel m) { updates.set(m); }
        });
        assertTrue(await(() -> updates.get() != null));
        assertEquals(String.valueOf(inbox.get(0).id), updates.get().list.get(0).id);

        NormalServerFactory.targetRead(String.valueOf(inbox.get(0).id));
        assertTrue(await(() -> {
            try {
                return messages().get(0).read;
            } catch (InterruptedException e) {
                return false;
            }
        }));
    }

    /** The main screen as the app starts it; it fetches the messages into the message center's store. */
    private static ActivityController<Pig2019MainActivity> mainScreen() throws InterruptedException {
        if (!androidx.work.WorkManager.isInitialized()) androidx.work.WorkManager.initialize(
                org.robolectric.RuntimeEnvironment.getApplication(), new androidx.work.Configuration.Builder().build());
        ActivityController<Pig2019MainActivity> main = Robolectric.buildActivity(Pig2019MainActivity.class).setup();
        assertTrue("no message kept", await(() -> NotificationRepository.getInstance().getLatestNotification() != null));
        return main;
    }

    @Test
    public void theTimelinesBellMarksTheNewestMessageRead() throws Exception {
        signUp("ted@example.com", "secret12");
        String ted = me();
        signUp("ria@example.com", "secret12");
        String ria = me();
        inviteByAccount(ria, ted);
        logIn("ted@example.com", "secret12");
        mainScreen().pause().stop().destroy(); // the first start keeps the messages there were as read
        logIn("ria@example.com", "secret12");
        inviteByAccount(ria, ted); // a newer message
        logIn("ted@example.com", "secret12");
        ActivityController<Pig2019MainActivity> main = mainScreen();
        assertTrue("the newer message not kept unread", await(() -> !NotificationRepository.getInstance().getLatestNotification().read));
        main.get().findViewById(R.id.btn_notification).performClick();
        assertTrue("not marked read", await(() -> NotificationRepository.getInstance().getLatestNotification().read));
        main.pause().stop().destroy();
    }

    @Test
    public void aToggledNotificationSettingIsKept() throws Exception {
        signUp("uma@example.com", "secret12");
        assertFalse(call(cb -> MarkApi.setMark("setting[push_upload]", true, cb)) instanceof ServerError);
        NotificationSettingModel marks = (NotificationSettingModel) call(MarkApi::fetchMarks);
        assertTrue(marks.push_upload);
        assertFalse(marks.push_comment_like);
        call(cb -> MarkApi.setMark("setting[push_upload]", false, cb));
        assertFalse(((NotificationSettingModel) call(MarkApi::fetchMarks)).push_upload);
    }

    static Object findPassword(String email) throws InterruptedException {
        AtomicReference<Object> got = new AtomicReference<>();
        UserServerFactory.findPassword(email, new DataCallback<retrofit.client.Response>() {
            public void dataLoadSuccess(retrofit.client.Response r, Object... p) { got.set("sent"); }
            public void dataLoadFail(Object... p) { got.set("refused"); }
        });
        assertTrue(await(() -> got.get() != null));
        return got.get();
    }

    @Test
    public void aPasswordResetIsSentOnlyForAKnownAddress() throws Exception {
        signUp("vic@example.com", "secret12");
        assertEquals("sent", findPassword("vic@example.com"));
        assertEquals("refused", findPassword("nobody@example.com"));
    }

    @Test
    public void aNewAccountMayCreateABaby() throws Exception {
        signUp("wes@example.com", "secret12");
        assertTrue(BabyServerFactory.queryBabyCanCreate().toBlocking().first().can_be_created);
    }
}
