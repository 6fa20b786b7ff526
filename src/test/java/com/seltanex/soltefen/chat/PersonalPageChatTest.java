package com.seltanex.soltefen.chat;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.ChatSDKLoginHelper;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.ui.ConversationBaseFragment;
import com.hyphenate.chat.ui.chat.ChatActivity;
import com.hyphenate.chat.ui.strangerChat.StrangerConversationsActivity;
import com.hyphenate.chatbase.widget.EaseChatPrimaryMenu;
import com.hyphenate.chat.EMConversation;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.server.factory.UserServerFactory;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.provider.UserProvider;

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
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat button of another member's circle page (BigCirclePersonalHeadHelper): it opens a
 * Hyphenate single chat with that member (stand-in in stubs/sdk), and a text sent there reaches
 * the member's chat account. A chat with a member who is no contact is listed among the strangers'
 * chats (StrangerConversationsActivity) until it is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalPageChatTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void aTextFromTheChatButtonReachesTheMember() throws Exception {
        long bo = Family.signUp();
        String[] boIm = {UserProvider.getUser().im_username, UserProvider.getUser().im_password};
        Global.logout(RuntimeEnvironment.getApplication(), false);
        Family.signUp();
        String me = UserProvider.getUser().im_username;
        ChatTextTest.im("POST", "im/login", boIm, new JSONObject().put("channel", "hx").put("account", boIm[0]).put("token", boIm[1]));
        ChatSDKLoginHelper.getInstance().loginHX();
        assertTrue("chat not logged in", Family.await(() -> me.equals(EMClient.getInstance().getCurrentUser())));

        // Bo as his circle page loads him, and its chat button's call (BigCirclePersonalHeadHelper
        // personal_head3_btn); the page itself is not opened: its feed's pull-to-refresh scroller
        // never ends on the test's frozen clock
        AtomicReference<User> bob = new AtomicReference<>();
        UserServerFactory.getUserInfoById("" + bo, new DataCallback<User>() {
            public void dataLoadSuccess(User u, Object... vars) { bob.set(u); }
            public void dataLoadFail(Object... vars) { }
        });
        assertTrue("Bo not loaded", Family.await(() -> bob.get() != null));
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        ChatActivity.startChatActivity(host.get(), EMConversation.EMConversationType.Chat, bob.get().im_username);
        Intent next = shadowOf(host.get()).getNextStartedActivity();
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, next).setup();
        AtomicReference<EaseChatPrimaryMenu> input = new AtomicReference<>();
        assertTrue("chat not shown", Family.await(() -> {
            input.set(GroupChatTest.find(chat.get().getWindow().getDecorView(), EaseChatPrimaryMenu.class));
            return input.get() != null && input.get().isShown();
        }));
        input.get().editText.setText("Nice photos!");
        GroupChatTest.find(input.get(), Button.class).performClick();

        // the text (after the chat's own command messages, if any) reaches Bo's account from Al
        assertTrue("not delivered", Family.await(() -> {
            try {
                JSONArray items = ChatTextTest.im("GET", "im/messages?channel=hx&since=0", boIm, null).getJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject m = items.getJSONObject(i);
                    if (me.equals(m.getString("from")) && "Nice photos!".equals(new JSONObject(m.getString("attach")).optString("text"))) return true;
                }
                return false;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
        chat.pause().stop().destroy();
        host.pause().stop().destroy();
        Global.logout(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void aDeletedStrangersChatLeavesTheStrangersList() throws Exception {
        Family.signUp();
        String bo = UserProvider.getUser().im_username;
        Global.logout(RuntimeEnvironment.getApplication(), false);
        Family.signUp();
        String me = UserProvider.getUser().im_username;
        // straight to the chat SDK: the app's login helper allows ten logins a process, which the chat tests share
        EMClient.getInstance().login(me, UserProvider.getUser().im_password, new EMCallBack() {
            public void onSuccess() {}
            public void onError(int code, String message) {}
            public void onProgress(int progress, String status) {}
        });
        assertTrue("chat not logged in", Family.await(() -> me.equals(EMClient.getInstance().getCurrentUser())));
        // a text to Bo, who is no contact, so his chat is a stranger's
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("Nice photos!", bo));

        ActivityController<StrangerConversationsActivity> strangers = Robolectric.buildActivity(StrangerConversationsActivity.class).setup();
        ConversationBaseFragment list = (ConversationBaseFragment) strangers.get().getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue("Bo's chat not listed", Family.await(() -> {
            list.refreshMessageData();
            return list.mAdapter.getCount() == 1;
        }));
        EMClient.getInstance().chatManager().deleteConversation(bo, true);
        assertTrue("deleted chat still listed", Family.await(() -> {
            list.refreshMessageData();
            return list.mAdapter.getCount() == 0;
        }));
        strangers.pause().stop().destroy();
        EMClient.getInstance().logout(false);
        Global.logout(RuntimeEnvironment.getApplication(), false);
    }
}
