package com.seltanex.soltefen.chat;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.views.im.chat.ChatActivity;
import com.seltanex.soltefen.views.im.chat.THIMClient;
import com.seltanex.soltefen.views.pig2019.chat.Pig2019ChatFragment;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.seltanex.soltefen.views.pig2019.widgets.GifMenuImageView;

import com.seltanex.soltefen.network.THNetworkHelper;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import app.babies.FamilyMemberCache;
import pager.TimelinePagerAdapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's chat tab (Pig2019ChatFragment): a message from a family member shows in the
 * list as that member's conversation with its unread count, and tapping the row opens the chat; a
 * member who accepts an invitation while the tab is open joins the list; a member's latest uploads
 * show on his row (user/member_upload_actions); the tab shows the unread sum.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatListTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** The chat tab (just before the last tab, "me") shown, its members as the start loaded them. */
    static Pig2019ChatFragment chatTab(ActivityController<Pig2019MainActivity> main) throws Exception {
        ViewPager pager = main.get().findViewById(R.id.mVP);
        TimelinePagerAdapter pages = (TimelinePagerAdapter) pager.getAdapter();
        pager.setCurrentItem(pages.getLastIndex() - 1, false);
        return (Pig2019ChatFragment) pages.getFragment(pages.getLastIndex() - 1);
    }

    @Test
    public void aMembersUploadShowsOnHisRow() throws Exception {
        String[] bo = ChatTextTest.alAndBo();
        long al = UserProvider.getUserId();
        Family.logIn(Long.parseLong(bo[0]));
        String boToken = THNetworkHelper.getAuthToken();
        Family.logIn(al);
        THIMClient.logout();
        ActivityController<Pig2019MainActivity> main = ChatTextTest.mainScreen();
        FamilyMemberCache.getInstance().fetchFamilyList("test", null);
        assertTrue(Family.await(() -> FamilyMemberCache.getInstance().getMember(bo[0]) != null));
        // Bo uploads a moment to his own album
        HttpURLConnection c = (HttpURLConnection) new URL(TestServer.start() + "/moments").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", "token " + boToken);
        c.setRequestProperty("Content-Type", "application/json");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(new JSONObject().put("baby_id", FamilyMemberCache.getInstance().getMember(bo[0]).getBabyId())
                    .put("moment", new JSONObject().put("type", "text").put("content", "At the park")).toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());

        Pig2019ChatFragment chats = chatTab(main);
        assertTrue("no upload line", Family.await(() -> ChatTextTest.shows(chats.getView().findViewById(R.id.recyclerView), "Uploaded 1 moment") != null));
        main.pause().stop().destroy();
        THIMClient.logout();
    }

    /** A call to the stand-in server as the user of the token (a form body, or none); its answer. */
    private static JSONObject asUser(String token, String method, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestServer.start() + "/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "token " + token);
        if (form != null) {
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(200, c.getResponseCode());
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    @Test
    public void aMemberWhoAcceptsWhileTheTabIsOpenIsListed() throws Exception {
        long bo = Family.signUp();
        String boToken = THNetworkHelper.getAuthToken();
        String[] boIm = {UserProvider.getUser().im_username, UserProvider.getUser().im_password};
        long al = Family.signUp();
        Family.<Object>answer(cb -> com.seltanex.soltefen.repository.server.factory.FamilyServerFactory.inviteRelative2Family(
                String.valueOf(al), String.valueOf(bo), (com.seltanex.soltefen.network.THDataCallback) cb));
        THIMClient.logout();
        ActivityController<Pig2019MainActivity> main = ChatTextTest.mainScreen();
        Pig2019ChatFragment chats = chatTab(main);

        // Bo accepts on his phone, then writes
        String inv = asUser(boToken, "GET", "family_invitations", null).getJSONArray("family_invitations").getJSONObject(0).getString("id");
        asUser(boToken, "PUT", "family_invitations/" + inv, "family_invitation%5Bstatus%5D=accepted");
        ChatTextTest.im("POST", "im/login", boIm, new JSONObject().put("account", boIm[0]).put("token", boIm[1]));
        ChatTextTest.im("POST", "im/messages", boIm, new JSONObject().put("to", UserProvider.getUser().im_username).put("type", 0).put("content", "I'm in"));
        assertTrue("no row for the new member", Family.await(() -> ChatTextTest.shows(chats.getView().findViewById(R.id.recyclerView), "I'm in") != null));
        main.pause().stop().destroy();
        THIMClient.logout();
    }

    @Test
    public void anUnreadMessageShowsItsCountOnTheChatTab() throws Exception {
        String[] bo = ChatTextTest.alAndBo();
        String[] boIm = {bo[1], bo[2]};
        ActivityController<Pig2019MainActivity> main = ChatTextTest.mainScreen();
        chatTab(main);
        ViewPager pager = main.get().findViewById(R.id.mVP);
        pager.setCurrentItem(0, false); // back on the timeline
        TabLayout tabs = main.get().findViewById(R.id.mTabLayout);
        TextView badge = ((GifMenuImageView) tabs.getTabAt(((TimelinePagerAdapter) pager.getAdapter()).getLastIndex() - 1)
                .getCustomView().findViewById(R.id.iv_tab_icon)).badgeText;
        assertNotEquals(View.VISIBLE, badge.getVisibility());

        ChatTextTest.im("POST", "im/login", boIm, new JSONObject().put("account", boIm[0]).put("token", boIm[1]));
        ChatTextTest.im("POST", "im/messages", boIm, new JSONObject().put("to", UserProvider.getUser().im_username).put("type", 0).put("content", "Home by seven"));
        assertTrue("no chat tab badge", Family.await(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString())));
        main.pause().stop().destroy();
        THIMClient.logout();
    }

    @Test
    public void aMessageShowsWithItsUnreadCountAndTheRowOpensTheChat() throws Exception {
        String[] bo = ChatTextTest.alAndBo();
        String[] boIm = {bo[1], bo[2]};
        ActivityController<Pig2019MainActivity> main = ChatTextTest.mainScreen();
        FamilyMemberCache.getInstance().fetchFamilyList("test", null);
        assertTrue(Family.await(() -> FamilyMemberCache.getInstance().getMember(bo[0]) != null));
        String boName = FamilyMemberCache.getInstance().getMember(bo[0]).getDisplayRelation();
        Pig2019ChatFragment chats = chatTab(main);

        ChatTextTest.im("POST", "im/login", boIm, new JSONObject().put("account", boIm[0]).put("token", boIm[1]));
        ChatTextTest.im("POST", "im/messages", boIm, new JSONObject().put("to", UserProvider.getUser().im_username).put("type", 0).put("content", "Home by seven"));
        AtomicReference<View> row = new AtomicReference<>();
        assertTrue("no conversation row", Family.await(() -> {
            row.set(ChatTextTest.shows(chats.getView().findViewById(R.id.recyclerView), "Home by seven"));
            return row.get() != null;
        }));
        View item = row.get();
        while (item.getId() != R.id.layoutItem) item = (View) item.getParent();
        assertEquals(boName, ((TextView) item.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.VISIBLE, item.findViewById(R.id.tvBadge).getVisibility());
        assertEquals("1", ((TextView) item.findViewById(R.id.tvBadge)).getText().toString());

        item.performClick();
        android.content.Intent next;
        while ((next = shadowOf(main.get()).getNextStartedActivity()) != null
                && !ChatActivity.class.getName().equals(next.getComponent().getClassName())) { }
        assertNotNull("the chat did not open", next);
        main.pause().stop().destroy();
        THIMClient.logout();
    }
}
