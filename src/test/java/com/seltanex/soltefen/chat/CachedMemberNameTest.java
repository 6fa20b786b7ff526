package com.seltanex.soltefen.chat;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.ChatSDKLoginHelper;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.ui.groupmanage.GroupManager;
import com.hyphenate.chat.ui.pickconversation.PickConversationsActivity;
import com.hyphenate.chatbase.model.ChatConversationModel;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.BigCircle.helper.BigCircleHelper;
import com.seltanex.soltefen.BigCircle.models.ArticleModel;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.GroupModel;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user cache (UserCacheDBA, table "users"): the group sync stores the members, and a chat row
 * with one of them shows his name from the cache instead of his chat (IM) name.
 */
@RunWith(RobolectricTestRunner.class)
public class CachedMemberNameTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private static GroupModel join(String id) throws Exception {
        AtomicReference<Object> got = new AtomicReference<>();
        BigCircleServerFactory.joinGroup(id, new DataCallback<GroupModel>() {
            public void dataLoadSuccess(GroupModel m, Object... vars) { got.set(m); }
            public void dataLoadFail(Object... vars) { got.set("failed"); }
        });
        assertTrue(Family.await(() -> got.get() instanceof GroupModel));
        return (GroupModel) got.get();
    }

    @Test
    public void aGroupMembersRowShowsHisCachedName() throws Exception {
        Family.signUp();
        String[] boIm = {UserProvider.getUser().im_username, UserProvider.getUser().im_password};
        String boName = UserProvider.getUser().display_name;
        join("1");
        Global.logout(RuntimeEnvironment.getApplication(), false);
        Family.signUp();
        join("1");
        ChatSDKLoginHelper.getInstance().loginHX();
        assertTrue("chat not logged in", Family.await(() -> UserProvider.getUser().im_username.equals(EMClient.getInstance().getCurrentUser())));
        ChatTextTest.im("POST", "im/login", boIm, new JSONObject().put("channel", "hx").put("account", boIm[0]).put("token", boIm[1]));
        ChatTextTest.im("POST", "im/messages", boIm, new JSONObject().put("channel", "hx").put("to", UserProvider.getUser().im_username)
                .put("chat_type", "Chat").put("type", 0).put("attach", new JSONObject().put("text", "Hi").toString()));
        assertTrue("no conversation", Family.await(() -> EMClient.getInstance().chatManager().getAllConversations().containsKey(boIm[0])));
        GroupManager.getInstance().syncLoadAllData(true); // the group sync (signed in): each group's members go to the user cache

        ArticleModel article = new ArticleModel();
        article.title = "Sleep tips";
        article.uri = "https://example.com/sleep";
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(BigCircleHelper.shareToSelfApp(host.get(), article, "SHARE_CHAT"));
        ActivityController<PickConversationsActivity> pick = Robolectric.buildActivity(PickConversationsActivity.class,
                shadowOf(host.get()).getNextStartedActivity()).setup();
        ListView list = pick.get().findViewById(R.id.listView);
        AtomicInteger row = new AtomicInteger(-1);
        assertTrue("no conversation with Bo listed", Family.await(() -> {
            for (int i = 0; i < list.getCount(); i++) {
                ChatConversationModel c = (ChatConversationModel) list.getItemAtPosition(i);
                if (c.mEMConversation != null && boIm[0].equals(c.mEMConversation.conversationId())) row.set(i);
            }
            return row.get() >= 0;
        }));
        TextView title = list.getAdapter().getView(row.get(), null, list).findViewById(R.id.tvTitle);
        assertEquals(boName, title.getText().toString());
        pick.pause().stop().destroy();
        host.pause().stop().destroy();
        EventBus.getDefault().removeStickyEvent(article);
        Global.logout(RuntimeEnvironment.getApplication(), false);
    }
}
