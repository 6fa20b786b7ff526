package com.seltanex.soltefen.chat;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.hyphenate.chat.ChatSDKLoginHelper;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.ui.chat.ChatActivity;
import com.hyphenate.chat.ui.contact.SelectAtMemberActivity;
import com.hyphenate.chat.ui.groupmanage.GroupManager;
import com.hyphenate.chatbase.widget.EaseChatPrimaryMenu;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.GroupMember;
import com.seltanex.soltefen.models.GroupModel;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;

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
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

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

    @Test
    public void aPickedMemberIsMentionedInTheText() throws Exception {
        Family.signUp();
        String[] boIm = {UserProvider.getUser().im_username, UserProvider.getUser().im_password};
        String boId = String.valueOf(UserProvider.getUser().id), boName = UserProvider.getUser().display_name;
        String hx = join("2").easemob_id;
        Family.signUp();
        join("2");
        ChatTextTest.im("POST", "im/login", boIm, new JSONObject().put("channel", "hx").put("account", boIm[0]).put("token", boIm[1]));
        ChatSDKLoginHelper.getInstance().loginHX();
        assertTrue("chat not logged in", Family.await(() -> EMClient.getInstance().groupManager().getGroup(hx) != null));
        GroupManager.getInstance().syncLoadAllData(false);
        // the group's members as the server has them now (an earlier test may have left an older list)
        com.hyphenate.chat.ui.groupmanage.GroupMemberUpdateManager.getInstance().syncLoadAllData(true, hx);
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.getChatActivity(RuntimeEnvironment.getApplication(), EMConversation.EMConversationType.GroupChat, hx, false)).setup();
        AtomicReference<EaseChatPrimaryMenu> input = new AtomicReference<>();
        assertTrue("chat not shown", Family.await(() -> {
            input.set(find(chat.get().getWindow().getDecorView(), EaseChatPrimaryMenu.class));
            return input.get() != null && input.get().isShown() && chat.get().menuImageView.hasOnClickListeners();
        }));

        // typing '@' offers the group's members; Bo is picked
        input.get().editText.getText().append("Hi ");
        input.get().editText.getText().append("@");
        AtomicReference<ShadowActivity.IntentForResult> picker = new AtomicReference<>();
        assertTrue("no member picker", Family.await(() -> {
            ShadowActivity.IntentForResult next = shadowOf(chat.get()).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null
                    && SelectAtMemberActivity.class.getName().equals(next.intent.getComponent().getClassName())) picker.set(next);
            return picker.get() != null;
        }));
        ActivityController<SelectAtMemberActivity> pick = Robolectric.buildActivity(SelectAtMemberActivity.class, picker.get().intent).setup();
        ListView list = pick.get().findViewById(R.id.listView);
        int bo = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) if (boName.equals(((GroupMember) list.getAdapter().getItem(i)).getName())) bo = i;
        assertTrue("Bo not offered", bo >= 0);
        list.performItemClick(null, bo, bo);
        shadowOf(chat.get()).receiveResult(picker.get().intent, shadowOf(pick.get()).getResultCode(), shadowOf(pick.get()).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hi @" + boName + "\u2005", input.get().editText.getText().toString());
        pick.pause().stop().destroy();
        EventBus.getDefault().removeStickyEvent(GroupMember.class);
        EventBus.getDefault().removeStickyEvent(ArrayList.class);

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
        JSONObject ext = got.get().getJSONObject(0).getJSONObject("remote_ext");
        assertTrue(ext.getBoolean("MSG_AT"));
        assertEquals(boId, ext.getJSONArray("MSG_AT_LIST").getJSONObject(0).getString("userId"));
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
