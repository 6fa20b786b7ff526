package com.seltanex.soltefen.chat;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.TaskServerFactory;
import com.seltanex.soltefen.views.im.chat.ChatActivity;
import com.seltanex.soltefen.views.im.chat.THIMClient;
import com.seltanex.soltefen.views.im.views.mission.MissionDetailActivity;
import com.seltanex.soltefen.views.im.views.mission.MissionFastCreateActivity;
import com.seltanex.soltefen.views.im.views.mission.MissionRemindActivity;
import com.seltanex.soltefen.views.im.views.mission.MissionSettingActivity;
import com.seltanex.soltefen.views.im.views.mission.model.Task;
import com.seltanex.soltefen.views.im.views.mission.model.TasksServerModel;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.babies.FamilyMemberCache;

import java.util.Date;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Family tasks from the chat: the chat's task button writes a task for the member with a reminder
 * set on the clock screen, kept on the server and sent to the member as a task message; at a
 * task's reminder time the server's push opens the reminder, whose text opens the task's detail,
 * where it is completed.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMissionTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private static <T> T next(android.app.Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return (T) Robolectric.buildActivity((Class) type, next).setup().get();
    }

    @Test
    public void aTaskWithAReminderWrittenInTheChatReachesTheMember() throws Exception {
        String[] bo = ChatTextTest.alAndBo();
        String[] boIm = {bo[1], bo[2]};
        ActivityController<Pig2019MainActivity> main = ChatTextTest.mainScreen();
        ActivityController<ChatActivity> chat = ChatTextTest.chatWithBo(main, bo);
        chat.get().findViewById(R.id.btnMission).performClick();
        MissionFastCreateActivity fast = next(chat.get(), MissionFastCreateActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        fast.findViewById(R.id.btnClock).performClick();
        MissionSettingActivity clock = next(fast, MissionSettingActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        clock.findViewById(R.id.btnConfirmClock).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(clock.isFinishing());
        assertTrue("no reminder shown", fast.findViewById(R.id.tvClock).isShown());

        ((EditText) fast.findViewById(R.id.etContent)).setText("water the plants");
        fast.findViewById(R.id.btnCreate).performClick();
        assertTrue("not created", Family.await(fast::isFinishing));
        Object got = Family.<TasksServerModel>answer(cb -> TaskServerFactory.getTasks(bo[0], 1, cb));
        Task t = ((TasksServerModel) got).todo.get(0);
        assertEquals("water the plants", t.content);
        assertNotNull(t.remindAtTime);
        assertTrue("no task message", Family.await(() -> {
            try {
                JSONArray items = ChatTextTest.im("GET", "im/messages?since=0", boIm, null).getJSONArray("items");
                return items.length() > 0 && items.toString().contains(t.id);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
        chat.pause().stop().destroy();
        main.pause().stop().destroy();
        THIMClient.logout();
    }

    @Test
    public void aPushedReminderOpensTheTaskWhichIsCompletedOnItsDetail() throws Exception {
        String[] bo = ChatTextTest.alAndBo();
        ActivityController<Pig2019MainActivity> main = ChatTextTest.mainScreen();
        FamilyMemberCache.getInstance().fetchFamilyList("test", null);
        assertTrue(Family.await(() -> FamilyMemberCache.getInstance().getMember(bo[0]) != null));
        Task t = new Task(FamilyMemberCache.getInstance().getMember(bo[0]));
        t.content = "call grandma";
        t.remindAtTime = new Date(System.currentTimeMillis() + 4000);
        Task created = (Task) Family.<Task>answer(cb -> TaskServerFactory.createTask(t, cb));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // the stand-in pushes it at the reminder time (whole seconds: 3 to 4 s from now)
        BooleanSupplier reminded = () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        assertTrue("no reminder", Family.await(reminded) || Family.await(reminded));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MissionRemindActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<MissionRemindActivity> reminding = Robolectric.buildActivity(MissionRemindActivity.class, opened).setup();
        MissionRemindActivity reminder = reminding.get();
        assertNotNull(ChatTextTest.shows(reminder.findViewById(android.R.id.content), "call grandma"));

        reminder.findViewById(R.id.tvContent).performClick();
        MissionDetailActivity detail = next(reminder, MissionDetailActivity.class);
        assertTrue("not loaded", Family.await(() -> ChatTextTest.shows(detail.findViewById(android.R.id.content), "call grandma") != null));
        detail.findViewById(R.id.btnCompleteOrClaim).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("not completed", Family.await(detail::isFinishing));
        assertTrue(((Task) Family.<Task>answer(cb -> TaskServerFactory.getTask(created.id, cb))).isCompleted());
        reminding.pause().stop().destroy(); // frees the task's reminder slot (MissionRemindActivity.taskMap)
        main.pause().stop().destroy();
        THIMClient.logout();
    }
}
