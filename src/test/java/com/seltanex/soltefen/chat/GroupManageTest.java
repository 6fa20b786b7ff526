package com.seltanex.soltefen.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.hyphenate.chat.ChatSDKLoginHelper;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.ui.chat.ChatActivity;
import com.hyphenate.chat.ui.groupmanage.ChatManageActivity;
import com.hyphenate.chat.ui.groupmanage.ChatMembersActivity;
import com.hyphenate.chat.ui.showbigimage.ChatPicturesGridActivity;
import com.seltanex.soltefen.BigCircle.UIForPersonal.ReportActivity;
import com.hyphenate.chat.ui.groupmanage.GroupManager;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.provider.UserProvider;

import org.json.JSONArray;

import java.io.File;
import java.io.FileOutputStream;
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
 * grid lists the group's members, exiting the group there leaves it at the server, and its more
 * members, pictures and report rows open their screens for this group.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupManageTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private String boName, hx;
    private String[] alIm;
    private ActivityController<ChatActivity> chat;

    /** Bo and Al join group 2; Al opens its chat and there the manage screen, as the settings button does. */
    private ActivityController<ChatManageActivity> openManage(boolean photo) throws Exception {
        Family.signUp();
        boName = UserProvider.getUser().display_name;
        GroupMembersTest.join("2");
        Global.logout(RuntimeEnvironment.getApplication(), false);
        Family.signUp();
        hx = GroupMembersTest.join("2").easemob_id;
        alIm = new String[]{UserProvider.getUser().im_username, UserProvider.getUser().im_password};
        ChatSDKLoginHelper.getInstance().loginHX();
        assertTrue("chat not logged in", Family.await(() -> EMClient.getInstance().groupManager().getGroup(hx) != null));
        GroupManager.getInstance().syncLoadAllData(false);

        chat = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.getChatActivity(RuntimeEnvironment.getApplication(), EMConversation.EMConversationType.GroupChat, hx, false)).setup();
        if (photo) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "group-photo.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // the photo item's picker (request 8000) answers with the picked file
            chat.get().getSupportFragmentManager().findFragmentById(R.id.container).onActivityResult(8000, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            EMConversation c = EMClient.getInstance().chatManager().getConversation(hx, EMConversation.EMConversationType.GroupChat, true);
            assertTrue("photo not sent", Family.await(() -> c.getLastMessage() != null && c.getLastMessage().status() == EMMessage.Status.SUCCESS));
        }
        assertTrue("no settings button", Family.await(() -> chat.get().menuImageView != null && chat.get().menuImageView.hasOnClickListeners()));
        chat.get().menuImageView.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatManageActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<ChatManageActivity> manage = Robolectric.buildActivity(ChatManageActivity.class, opened).setup();
        RecyclerView grid = manage.get().findViewById(R.id.gridView);
        assertTrue("members not listed", Family.await(() -> {
            grid.measure(0, 0);
            grid.layout(0, 0, 1080, 2000);
            return grid.getChildCount() >= 2 && shows(grid, boName);
        }));
        return manage;
    }

    private <A extends Activity> ActivityController<A> next(Activity from, Class<A> screen) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(screen, i).setup();
    }

    private void close(ActivityController<?>... screens) {
        for (ActivityController<?> c : screens) c.pause().stop().destroy();
        chat.pause().stop().destroy();
        EMClient.getInstance().logout(false);
        Global.logout(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void theGridListsTheMembersAndExitLeavesTheGroup() throws Exception {
        ActivityController<ChatManageActivity> manage = openManage(false);
        manage.get().findViewById(R.id.tvExit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickText(dialog.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(R.string.group_manage_exit_ok));
        assertTrue("screen not closed", Family.await(() -> manage.get().isFinishing()));
        JSONArray groups = ChatTextTest.im("GET", "im/groups", alIm, null).getJSONArray("groups");
        for (int i = 0; i < groups.length(); i++) assertNotEquals(hx, groups.getJSONObject(i).getString("id"));
        close(manage);
    }

    @Test
    public void theMoreMembersButtonListsTheGroupsMembers() throws Exception {
        ActivityController<ChatManageActivity> manage = openManage(false);
        manage.get().findViewById(R.id.chat_manage_user_more_infoBtn).performClick();
        ActivityController<ChatMembersActivity> members = next(manage.get(), ChatMembersActivity.class);
        ListView list = members.get().findViewById(R.id.bigcircle_follow_listview);
        assertFalse(members.get().isFinishing());
        boolean bo = false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) bo |= shows(list.getAdapter().getView(i, null, list), boName);
        assertTrue("Bo not listed", bo);
        close(members, manage);
    }

    @Test
    public void theMembersScreenTurnedClosesForItsListIsGone() throws Exception {
        ActivityController<ChatManageActivity> manage = openManage(false);
        manage.get().findViewById(R.id.chat_manage_user_more_infoBtn).performClick();
        ActivityController<ChatMembersActivity> members = next(manage.get(), ChatMembersActivity.class);
        members.recreate(); // the list was taken at the first start, so the new screen finds none
        assertTrue(members.get().isFinishing());
        close(members, manage);
    }

    @Test
    public void thePicturesRowShowsTheGroupsPhotos() throws Exception {
        ActivityController<ChatManageActivity> manage = openManage(true);
        String one = RuntimeEnvironment.getApplication().getString(R.string.chat_manage_msg_pics_num, 1);
        assertTrue("count not shown", Family.await(() -> one.equals(((TextView) manage.get().findViewById(R.id.tvPics)).getText().toString())));
        manage.get().findViewById(R.id.layoutPics).performClick();
        ActivityController<ChatPicturesGridActivity> pics = next(manage.get(), ChatPicturesGridActivity.class);
        assertTrue("photo not shown", Family.await(() -> pics.get().recyclerView.getAdapter().getItemCount() == 1));
        assertFalse(pics.get().isFinishing());
        close(pics, manage);
    }

    @Test
    public void theReportRowReportsTheGroup() throws Exception {
        ActivityController<ChatManageActivity> manage = openManage(false);
        manage.get().findViewById(R.id.layoutReport).performClick();
        ActivityController<ReportActivity> report = next(manage.get(), ReportActivity.class);
        RecyclerView reasons = report.get().findViewById(R.id.report_rv);
        assertEquals(hx, report.get().getIntent().getStringExtra("reportId"));
        assertEquals(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.report_chat_arr).length, reasons.getAdapter().getItemCount());
        report.get().findViewById(R.id.report_send_btn).performClick();
        assertEquals(View.VISIBLE, report.get().findViewById(R.id.report_done_Root).getVisibility());
        close(report, manage);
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
