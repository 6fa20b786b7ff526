package com.seltanex.soltefen.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.views.invite.beans.InvitationForFamiHouse;
import com.seltanex.soltefen.views.im.chat.ChatActivity;
import com.seltanex.soltefen.views.im.chat.THIMClient;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import app.babies.FamilyMemberCache;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * A text chat between two family members, through the stand-in chat service (the NIM stand-in in
 * stubs/sdk relaying through the stand-in server): the main screen logs the user's chat account in,
 * a text typed in the chat with a member reaches that member's account, and the member's answer
 * shows in the open chat; an emoji picked from the chat's emoji panel goes into the text.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class ChatTextTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** A call to the stand-in server's im/* as the chat account {account, token}. */
    static JSONObject im(String method, String path, String[] who, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestServer.start() + "/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("X-IM-Account", who[0]);
        c.setRequestProperty("X-IM-Token", who[1]);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            in.transferTo(b);
            return new JSONObject(b.toString("UTF-8"));
        }
    }

    /**
     * Al asks Bo into the family, Bo accepts, Al signs in again (his former chat account signed
     * out, as at a sign-out). Returns Bo's id, chat account and token.
     */
    static String[] alAndBo() throws Exception {
        long bo = Family.signUp();
        User boUser = UserProvider.getUser();
        String[] boIm = {String.valueOf(bo), boUser.im_username, boUser.im_password};
        long al = Family.signUp();
        Family.<Object>answer(cb -> FamilyServerFactory.inviteRelative2Family(String.valueOf(al), String.valueOf(bo), (com.seltanex.soltefen.network.THDataCallback) cb));
        Family.logIn(bo);
        InvitationForFamiHouse mine = (InvitationForFamiHouse) Family.<InvitationForFamiHouse>answer(FamilyServerFactory::getInvitations);
        String inv = String.valueOf(mine.family_invitations.get(0).id);
        AtomicReference<Object> accepted = new AtomicReference<>();
        FamilyServerFactory.queryInvitationStatus(inv, null, null, "accepted", new app.network.ServerCallback<Object>() {
            public void onSuccess(int code, Object o) { accepted.set(code); }
            public void onError(int code, com.seltanex.soltefen.repository.server.model.ServerError e) { accepted.set(e); }
        });
        assertTrue(Family.await(() -> accepted.get() != null));
        Global.logout(RuntimeEnvironment.getApplication()); // Bo signs out: his chat account and the invitations loaded for him go
        Family.logIn(al);
        return boIm;
    }

    /** The main screen as the app starts it, once it has logged the chat account in. */
    static ActivityController<Pig2019MainActivity> mainScreen() throws Exception {
        if (!androidx.work.WorkManager.isInitialized()) androidx.work.WorkManager.initialize(RuntimeEnvironment.getApplication(), new androidx.work.Configuration.Builder().build());
        ActivityController<Pig2019MainActivity> main = Robolectric.buildActivity(Pig2019MainActivity.class).setup();
        assertTrue("chat not logged in", Family.await(() -> NIMClient.getStatus() == StatusCode.LOGINED));
        return main;
    }

    /** Al's chat with Bo, opened as the app opens it, with Bo's chat account online. */
    static ActivityController<ChatActivity> chatWithBo(ActivityController<Pig2019MainActivity> main, String[] bo) throws Exception {
        String[] boIm = {bo[1], bo[2]};
        im("POST", "im/login", boIm, new JSONObject().put("account", boIm[0]).put("token", boIm[1]));
        return chatWith(main, bo[0]);
    }

    /** The signed-in user's chat with the family member of the given user id, opened as the app opens it. */
    static ActivityController<ChatActivity> chatWith(ActivityController<Pig2019MainActivity> main, String member) throws Exception {
        FamilyMemberCache.getInstance().fetchFamilyList("test", null);
        assertTrue(Family.await(() -> FamilyMemberCache.getInstance().getMember(member) != null));
        ChatActivity.launchActivity(main.get(), FamilyMemberCache.getInstance().getMember(member));
        android.content.Intent next;
        while ((next = shadowOf(main.get()).getNextStartedActivity()) != null
                && !ChatActivity.class.getName().equals(next.getComponent().getClassName())) { }
        return Robolectric.buildActivity(ChatActivity.class, next).setup();
    }

    /** Sends the text from Al's open chat and returns it as Bo's account received it. */
    private static JSONObject send(ActivityController<ChatActivity> chat, String[] boIm, String text) throws Exception {
        ((EditText) chat.get().findViewById(R.id.etInput)).setText(text);
        chat.get().findViewById(R.id.btnSend).performClick();
        AtomicReference<JSONArray> got = new AtomicReference<>();
        assertTrue("not delivered", Family.await(() -> {
            try {
                got.set(im("GET", "im/messages?since=0", boIm, null).getJSONArray("items"));
                return got.get().length() > 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
        return got.get().getJSONObject(0);
    }

    @Test
    public void aTextReachesTheMemberAndTheAnswerShowsInTheChat() throws Exception {
        String[] bo = alAndBo();
        String[] boIm = {bo[1], bo[2]};
        ActivityController<Pig2019MainActivity> main = mainScreen();
        ActivityController<ChatActivity> chat = chatWithBo(main, bo);
        JSONObject got = send(chat, boIm, "Dinner at six?");
        assertEquals("Dinner at six?", got.getString("content"));
        assertEquals(UserProvider.getUser().im_username, got.getString("from"));

        im("POST", "im/messages", boIm, new JSONObject().put("to", UserProvider.getUser().im_username).put("type", 0).put("content", "Yes!"));
        assertTrue("answer not shown", Family.await(() -> shows(chat.get().findViewById(R.id.recyclerView), "Yes!") != null));
        chat.pause().stop().destroy();
        main.pause().stop().destroy();
        THIMClient.logout();
    }

    @Test
    public void theMembersReadReceiptMarksTheSentTextRead() throws Exception {
        String[] bo = alAndBo();
        String[] boIm = {bo[1], bo[2]};
        ActivityController<Pig2019MainActivity> main = mainScreen();
        ActivityController<ChatActivity> chat = chatWithBo(main, bo);
        JSONObject got = send(chat, boIm, "Seen this?");
        assertFalse(readShown(chat, "Seen this?"));

        // Bo's app reads the message and sends its receipt (as ChatActivity does on reading)
        im("POST", "im/receipts", boIm, new JSONObject().put("to", UserProvider.getUser().im_username).put("time", got.getLong("time")));
        assertTrue("not marked read", Family.await(() -> readShown(chat, "Seen this?")));
        chat.pause().stop().destroy();
        main.pause().stop().destroy();
        THIMClient.logout();
    }

    @Test
    public void anEmojiPickedFromThePanelReachesTheMember() throws Exception {
        String[] bo = alAndBo();
        String[] boIm = {bo[1], bo[2]};
        ActivityController<Pig2019MainActivity> main = mainScreen();
        ActivityController<ChatActivity> chat = chatWithBo(main, bo);
        chat.get().findViewById(R.id.layoutExpression2).performClick();
        View panel = chat.get().findViewById(R.id.expression_panel);
        assertTrue("panel not shown", panel.isShown());
        assertTrue("no emoji", Family.await(() -> shows(panel, "\uD83D\uDE00") != null));
        shows(panel, "\uD83D\uDE00").performClick();
        EditText input = chat.get().findViewById(R.id.etInput);
        assertEquals("\uD83D\uDE00", input.getText().toString());
        assertEquals("\uD83D\uDE00", send(chat, boIm, input.getText().toString()).getString("content"));
        chat.pause().stop().destroy();
        main.pause().stop().destroy();
        THIMClient.logout();
    }

    /** Whether the chat's row of the sent text shows it read. */
    private static boolean readShown(ActivityController<ChatActivity> chat, String text) {
        View list = chat.get().findViewById(R.id.recyclerView);
        View row = shows(list, text);
        while (row.getParent() != list) row = (View) row.getParent();
        return row.findViewById(R.id.tvRead).getVisibility() == View.VISIBLE;
    }

    /** The view showing the text, under v. */
    static View shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = shows(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
