package com.seltanex.soltefen.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.hyphenate.chat.ChatSDKLoginHelper;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.ui.chat.ChatActivity;
import com.hyphenate.chat.ui.groupmanage.GroupManager;
import com.hyphenate.chatbase.widget.EaseChatPrimaryMenu;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.GroupModel;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.*;

/**
 * A group chat through the Hyphenate chat's stand-in (com.hyphenate.chat in stubs/sdk, relaying
 * through the stand-in server): two users join the same group, one opens the group chat as the
 * app opens it after a join and sends a text, and it reaches the other member's chat account as a
 * message of the group.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** Joins the app's group (as GroupViewHolder does) and returns it. */
    private static GroupModel join(String id) throws Exception {
        AtomicReference<Object> got = new AtomicReference<>();
        BigCircleServerFactory.joinGroup(id, new DataCallback<GroupModel>() {
            public void dataLoadSuccess(GroupModel m, Object... vars) { got.set(m); }
            public void dataLoadFail(Object... vars) { got.set("failed"); }
        });
        assertTrue(Family.await(() -> got.get() != null));
        assertTrue("join failed", got.get() instanceof GroupModel);
        return (GroupModel) got.get();
    }

    @Test
    public void aGroupTextReachesTheOtherMember() throws Exception {
        Family.signUp();
        String[] boIm = {UserProvider.getUser().im_username, UserProvider.getUser().im_password};
        GroupModel group = join("1");
        Family.signUp();
        join("1");
        String me = UserProvider.getUser().im_username;
        // Bo's chat account is online on the Hyphenate channel
        ChatTextTest.im("POST", "im/login", boIm, new JSONObject().put("channel", "hx").put("account", boIm[0]).put("token", boIm[1]));

        // the chat account logs in as the conversation list does; the app's group list is synced
        ChatSDKLoginHelper.getInstance().loginHX();
        assertTrue("chat not logged in", Family.await(() -> me.equals(EMClient.getInstance().getCurrentUser())
                && EMClient.getInstance().groupManager().getGroup(group.easemob_id) != null));
        GroupManager.getInstance().syncLoadAllData(false);

        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.getChatActivity(RuntimeEnvironment.getApplication(), EMConversation.EMConversationType.GroupChat, group.easemob_id, false)).setup();
        AtomicReference<EaseChatPrimaryMenu> input = new AtomicReference<>();
        assertTrue("chat not shown", Family.await(() -> {
            input.set(find(chat.get().getWindow().getDecorView(), EaseChatPrimaryMenu.class));
            return input.get() != null && input.get().isShown();
        }));
        input.get().editText.setText("Playground at ten?");
        find(input.get(), Button.class).performClick();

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
        assertEquals(group.easemob_id, m.getString("group"));
        assertEquals(me, m.getString("from"));
        assertEquals("Playground at ten?", new JSONObject(m.getString("attach")).getString("text"));
        chat.pause().stop().destroy();
        EMClient.getInstance().logout(false);
    }

    /** The first view of the type under v. */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = find(((ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        }
        return null;
    }
}
