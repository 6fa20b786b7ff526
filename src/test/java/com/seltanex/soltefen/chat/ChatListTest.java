package com.seltanex.soltefen.chat;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.views.im.chat.ChatActivity;
import com.seltanex.soltefen.views.im.chat.THIMClient;
import com.seltanex.soltefen.views.pig2019.chat.Pig2019ChatFragment;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

import app.babies.FamilyMemberCache;
import pager.TimelinePagerAdapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's chat tab (Pig2019ChatFragment): a message from a family member shows in the
 * list as that member's conversation with its unread count, and tapping the row opens the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatListTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void aMessageShowsWithItsUnreadCountAndTheRowOpensTheChat() throws Exception {
        String[] bo = ChatTextTest.alAndBo();
        String[] boIm = {bo[1], bo[2]};
        ActivityController<Pig2019MainActivity> main = ChatTextTest.mainScreen();
        FamilyMemberCache.getInstance().fetchFamilyList("test", null);
        assertTrue(Family.await(() -> FamilyMemberCache.getInstance().getMember(bo[0]) != null));
        String boName = FamilyMemberCache.getInstance().getMember(bo[0]).getDisplayRelation();
        // the chat list's members, as the family screens (an accepted invite, the member list) refresh them
        AtomicReference<Object> members = new AtomicReference<>();
        MemberProvider.getInstance().refreshFromServer("test", new DataCallback() {
            public void dataLoadSuccess(Object data, Object... ext) { members.set("ok"); }
            public void dataLoadFail(Object... ext) { members.set("failed"); }
        });
        assertTrue(Family.await(() -> members.get() != null));

        // the chat tab sits just before the last tab ("me")
        ViewPager pager = main.get().findViewById(R.id.mVP);
        TimelinePagerAdapter pages = (TimelinePagerAdapter) pager.getAdapter();
        Pig2019ChatFragment chats = (Pig2019ChatFragment) pages.getFragment(pages.getLastIndex() - 1);
        pager.setCurrentItem(pages.getLastIndex() - 1, false);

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
