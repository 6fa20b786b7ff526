package com.seltanex.soltefen.chat;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.ChatSDKLoginHelper;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.ui.pickconversation.PickConversationFragment;
import com.hyphenate.chat.ui.pickconversation.PickConversationsActivity;
import com.hyphenate.chatbase.model.ChatConversationModel;
import com.seltanex.soltefen.BigCircle.helper.BigCircleHelper;
import com.seltanex.soltefen.BigCircle.models.ArticleModel;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.controls.ShareLinkDialog;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.widgets.DialogForSolteFen;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * A circle post's link shared to a chat (BigCircleHelper.shareToSelfApp "SHARE_CHAT"): the picker
 * (PickConversationsActivity, Hyphenate stand-in) lists the user's conversations, and the one
 * picked and confirmed gets the link as a message, which reaches the other member's account.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareToChatTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void theTurnedPickerHoldsOneList() throws Exception {
        Family.signUp();
        ArticleModel article = new ArticleModel();
        article.title = "Sleep tips";
        article.uri = "https://example.com/sleep";
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(BigCircleHelper.shareToSelfApp(host.get(), article, "SHARE_CHAT"));
        ActivityController<PickConversationsActivity> pick = Robolectric.buildActivity(PickConversationsActivity.class, shadowOf(host.get()).getNextStartedActivity()).setup();
        pick.recreate();
        int lists = 0;
        for (Object f : pick.get().getSupportFragmentManager().getFragments()) if (f instanceof PickConversationFragment) lists++;
        assertEquals(1, lists);
        pick.pause().stop().destroy();
        host.pause().stop().destroy();
        EventBus.getDefault().removeStickyEvent(article);
        Global.logout(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void aSharedLinkReachesThePickedConversation() throws Exception {
        Family.signUp();
        String[] boIm = {UserProvider.getUser().im_username, UserProvider.getUser().im_password};
        Global.logout(RuntimeEnvironment.getApplication(), false);
        long al = Family.signUp();
        String me = UserProvider.getUser().im_username;
        ChatSDKLoginHelper.getInstance().loginHX();
        assertTrue("chat not logged in", Family.await(() -> me.equals(EMClient.getInstance().getCurrentUser())));
        // Bo writes to Al first, so Al has a conversation with him
        ChatTextTest.im("POST", "im/login", boIm, new JSONObject().put("channel", "hx").put("account", boIm[0]).put("token", boIm[1]));
        ChatTextTest.im("POST", "im/messages", boIm, new JSONObject().put("channel", "hx").put("to", me).put("chat_type", "Chat")
                .put("type", 0).put("attach", new JSONObject().put("text", "Hi").toString()));
        assertTrue("no conversation", Family.await(() -> EMClient.getInstance().chatManager().getAllConversations().containsKey(boIm[0])));

        ArticleModel article = new ArticleModel();
        article.title = "Sleep tips";
        article.uri = "https://example.com/sleep";
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup(); // the circle screen sharing
        assertTrue(BigCircleHelper.shareToSelfApp(host.get(), article, "SHARE_CHAT"));
        Intent next = shadowOf(host.get()).getNextStartedActivity();
        ActivityController<PickConversationsActivity> pick = Robolectric.buildActivity(PickConversationsActivity.class, next).setup();
        ListView list = pick.get().findViewById(com.seltanex.soltefen.R.id.listView);
        AtomicInteger row = new AtomicInteger(-1); // Bo's row (a stranger's, listed after the strangers' entry)
        assertTrue("no conversation with Bo listed", Family.await(() -> {
            for (int i = 0; i < list.getCount(); i++) {
                ChatConversationModel c = (ChatConversationModel) list.getItemAtPosition(i);
                if (c.mEMConversation != null && boIm[0].equals(c.mEMConversation.conversationId())) row.set(i);
            }
            return row.get() >= 0;
        }));
        TextView title = list.getAdapter().getView(row.get(), null, list).findViewById(com.seltanex.soltefen.R.id.tvTitle);
        assertEquals(boIm[0], title.getText().toString()); // no cached user for Bo: the row shows his chat name
        list.performItemClick(list.getChildAt(0), row.get(), row.get());
        ShareLinkDialog dialog = (ShareLinkDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(DialogForSolteFen.getBtnConfirmId()).performClick();

        AtomicReference<JSONArray> got = new AtomicReference<>();
        assertTrue("not delivered", Family.await(() -> {
            try {
                got.set(ChatTextTest.im("GET", "im/messages?channel=hx&since=0", boIm, null).getJSONArray("items"));
                return got.get().length() > 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
        JSONObject m = got.get().getJSONObject(0);
        assertEquals(me, m.getString("from"));
        assertEquals("Sleep tips https://example.com/sleep", new JSONObject(m.getString("attach")).getString("text"));
        assertEquals("https://example.com/sleep", m.getJSONObject("remote_ext").getString("LINK_URL"));
        assertEquals(al, m.getJSONObject("remote_ext").getLong("FROM_UID")); // the sender's user, as the receiver shows it
        assertTrue(pick.get().isFinishing());
        pick.pause().stop().destroy();
        host.pause().stop().destroy();
        EventBus.getDefault().removeStickyEvent(article);
        Global.logout(RuntimeEnvironment.getApplication(), false);
    }
}
