package com.seltanex.soltefen.chat;

import android.content.Intent;
import android.widget.EditText;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.views.im.chat.THIMClient;
import com.seltanex.soltefen.views.im.views.group.GroupSendActivity;
import com.seltanex.soltefen.views.im.views.group.select.GroupSendSelectActivity;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Group send (GroupSendActivity, then GroupSendSelectActivity with every chat member chosen): the
 * text goes to each chosen member as a chat message marked "group_send".
 */
@RunWith(RobolectricTestRunner.class)
public class GroupSendTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void theTextReachesEveryChosenMemberMarkedAsGroupSend() throws Exception {
        String[] bo = ChatTextTest.alAndBo();
        String[] boIm = {bo[1], bo[2]};
        ActivityController<Pig2019MainActivity> main = ChatTextTest.mainScreen();
        ChatTextTest.im("POST", "im/login", boIm, new JSONObject().put("account", boIm[0]).put("token", boIm[1]));

        GroupSendActivity.launchActivity(main.get());
        ActivityController<GroupSendActivity> group = Robolectric.buildActivity(GroupSendActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
        ((EditText) group.get().findViewById(R.id.etContent)).setText("Lunch on Sunday");
        group.get().findViewById(R.id.btnSend).performClick();
        Intent next = shadowOf(group.get()).getNextStartedActivity();
        ActivityController<GroupSendSelectActivity> select = Robolectric.buildActivity(GroupSendSelectActivity.class, next).setup();
        assertTrue("no member chosen", select.get().findViewById(R.id.btnSend).isEnabled());
        select.get().findViewById(R.id.btnSend).performClick();

        AtomicReference<JSONObject> got = new AtomicReference<>();
        assertTrue("not delivered", Family.await(() -> {
            try {
                JSONArray items = ChatTextTest.im("GET", "im/messages?since=0", boIm, null).getJSONArray("items");
                for (int i = 0; i < items.length(); i++) if ("message".equals(items.getJSONObject(i).getString("kind"))) got.set(items.getJSONObject(i));
                return got.get() != null && group.get().isFinishing();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
        assertEquals("Lunch on Sunday", got.get().getString("content"));
        assertEquals("group_send", got.get().getJSONObject("remote_ext").getString("type"));
        select.pause().stop().destroy();
        group.pause().stop().destroy();
        main.pause().stop().destroy();
        THIMClient.logout();
    }

    @Test
    public void anEmptyTextCannotBeSentAndALongOneIsCutTo130() throws Exception {
        ActivityController<GroupSendActivity> group = Robolectric.buildActivity(GroupSendActivity.class).setup();
        EditText text = group.get().findViewById(R.id.etContent);
        assertFalse(group.get().findViewById(R.id.btnSend).isEnabled());
        text.setText(new String(new char[135]).replace('\0', 'a'));
        assertEquals(130, text.getText().length());
        assertTrue(group.get().findViewById(R.id.btnSend).isEnabled());
        group.pause().stop().destroy();
    }
}
