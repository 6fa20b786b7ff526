package com.seltanex.soltefen.chat;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.hyphenate.chat.ChatSDKLoginHelper;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.ui.chat.ChatActivity;
import com.hyphenate.chat.ui.groupmanage.ChatManageActivity;
import com.hyphenate.chat.ui.groupmanage.GroupManager;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.provider.UserProvider;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The group manage screen, opened from the group chat's settings button as the chat opens it: its
 * grid lists the group's members, and exiting the group there leaves it at the server.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupManageTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void theGridListsTheMembersAndExitLeavesTheGroup() throws Exception {
        Family.signUp();
        String boName = UserProvider.getUser().display_name;
        GroupMembersTest.join("2");
        Global.logout(RuntimeEnvironment.getApplication(), false);
        Family.signUp();
        String hx = GroupMembersTest.join("2").easemob_id;
        String[] alIm = {UserProvider.getUser().im_username, UserProvider.getUser().im_password};
        ChatSDKLoginHelper.getInstance().loginHX();
        assertTrue("chat not logged in", Family.await(() -> EMClient.getInstance().groupManager().getGroup(hx) != null));
        GroupManager.getInstance().syncLoadAllData(false);

        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.getChatActivity(RuntimeEnvironment.getApplication(), EMConversation.EMConversationType.GroupChat, hx, false)).setup();
        assertTrue("no settings button", Family.await(() -> chat.get().menuImageView != null && chat.get().menuImageView.hasOnClickListeners()));
        chat.get().menuImageView.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatManageActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<ChatManageActivity> manage = Robolectric.buildActivity(ChatManageActivity.class, opened).setup();

        RecyclerView grid = manage.get().findViewById(R.id.gridView);
        assertTrue("members not listed", Family.await(() -> {
            grid.measure(0, 0);
            grid.layout(0, 0, 1080, 2000);
            return grid.getChildCount() == 2 && shows(grid, boName);
        }));

        manage.get().findViewById(R.id.tvExit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickText(dialog.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(R.string.group_manage_exit_ok));
        assertTrue("screen not closed", Family.await(() -> manage.get().isFinishing()));
        JSONArray groups = ChatTextTest.im("GET", "im/groups", alIm, null).getJSONArray("groups");
        for (int i = 0; i < groups.length(); i++) assertNotEquals(hx, groups.getJSONObject(i).getString("id"));

        manage.pause().stop().destroy();
        chat.pause().stop().destroy();
        EMClient.getInstance().logout(false);
        Global.logout(RuntimeEnvironment.getApplication(), false);
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    private static void clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) { v.performClick(); return; }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) clickText(((ViewGroup) v).getChildAt(i), text);
    }
}
