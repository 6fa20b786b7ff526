package com.seltanex.soltefen.chat;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.server.factory.TaskServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.im.views.mission.MissionCreateActivity;
import com.seltanex.soltefen.views.im.views.mission.MissionListActivity;
import com.seltanex.soltefen.views.im.views.mission.MissionSettingActivity;
import com.seltanex.soltefen.views.im.views.mission.model.Task;
import com.seltanex.soltefen.views.im.views.mission.model.TasksServerModel;
import com.seltanex.soltefen.widgets.wheelPicker.WheelPicker;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Family tasks (missions): one written for a member on the create screen is kept on the server and
 * listed as that member's open task; completing it moves it to the completed ones and deleting it
 * removes it; someone the task doesn't involve can't read it.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyMissionTest {
    private long me;
    private IMember child;

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void family() throws Exception {
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        me = Family.signUp();
        child = MemberProvider.getInstance().getMemberByBabyId(
                Family.newBaby("Max", new Date(System.currentTimeMillis() - 400L * 86_400_000L)).id);
    }

    private TasksServerModel tasksOf(IMember member) throws Exception {
        Object got = Family.<TasksServerModel>answer(cb -> TaskServerFactory.getTasks(member.getMId(), 1, cb));
        assertTrue("list failed: " + got, got instanceof TasksServerModel);
        return (TasksServerModel) got;
    }

    @Test
    public void taskWrittenForAMemberIsListedAsTheirOpenTask() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MissionCreateActivity.launchActivity(caller, child);
        Intent next = shadowOf(caller).getNextStartedActivity();
        MissionCreateActivity screen = Robolectric.buildActivity(MissionCreateActivity.class, next).setup().get();
        ((EditText) screen.findViewById(R.id.etContent)).setText("tidy the toys");
        screen.findViewById(R.id.btnCreate).performClick();
        assertTrue(Family.await(screen::isFinishing));

        TasksServerModel m = tasksOf(child);
        assertEquals(1, m.todo.size());
        Task t = m.todo.get(0);
        assertEquals("tidy the toys", t.content);
        assertEquals(child.getMId(), t.assigneeId);
        assertEquals("" + me, t.userId);
        assertFalse(t.isCompleted());
    }

    @Test
    public void taskWrittenAfterTheScreenTurnedIsStillForTheMember() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MissionCreateActivity.launchActivity(caller, child);
        ActivityController<MissionCreateActivity> create = Robolectric.buildActivity(
                MissionCreateActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        create.recreate();
        MissionCreateActivity screen = create.get();
        ((EditText) screen.findViewById(R.id.etContent)).setText("tidy the toys");
        screen.findViewById(R.id.btnCreate).performClick();
        assertTrue(Family.await(screen::isFinishing));
        create.pause().stop().destroy();

        TasksServerModel m = tasksOf(child);
        assertEquals(1, m.todo.size());
        assertEquals(child.getMId(), m.todo.get(0).assigneeId);
    }

    @Test
    public void taskListTurnedWithTheScreenStaysOpen() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MissionListActivity.launchActivity(caller, child);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // turned as the system does it, made anew from the same intent; created only, its rows unlaid
        Robolectric.buildActivity(MissionListActivity.class, intent).create().destroy();
        ActivityController<MissionListActivity> list = Robolectric.buildActivity(MissionListActivity.class, intent).create();
        assertFalse("the turned list closed", list.get().isFinishing());
        list.get().finish();
        list.destroy();
    }

    @Test
    public void clockScreenTurnedWithTheScreenDoesNotCrash() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MissionSettingActivity.launchActivity(caller, new Task(child));
        ActivityController<MissionSettingActivity> clock = Robolectric.buildActivity(
                MissionSettingActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        clock.recreate();
        // the recreated screen has no task to set: it closes
        assertTrue(clock.get().isFinishing());
    }

    @Test
    public void clockOfAReminderInAnEarlierMonthShowsThatMonth() {
        Task t = new Task(child);
        Calendar remind = Calendar.getInstance();
        remind.add(Calendar.MONTH, -2);
        t.remindAtTime = remind.getTime();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MissionSettingActivity.launchActivity(caller, t);
        MissionSettingActivity clock = Robolectric.buildActivity(
                MissionSettingActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        WheelPicker month = clock.findViewById(R.id.wpMonth);
        assertEquals(remind.get(Calendar.MONTH) + 1, month.getData().get(month.getCurrentItemPosition()));
    }

    @Test
    public void completedTaskMovesToTheCompletedOnesAndADeletedOneIsGone() throws Exception {
        Task t = new Task(child);
        t.content = "brush teeth";
        Task created = (Task) Family.<Task>answer(cb -> TaskServerFactory.createTask(t, cb));
        Family.<Task>answer(cb -> TaskServerFactory.completeTask(created, cb));
        TasksServerModel m = tasksOf(child);
        assertTrue(m.todo.isEmpty());
        assertEquals(1, m.completed.size());
        assertEquals("" + me, m.completed.get(0).completedByUserId);
        assertNotNull(m.completed.get(0).completedAt);

        Family.<okhttp3.ResponseBody>answer(cb -> TaskServerFactory.deleteTask(created, cb));
        assertEquals(0, tasksOf(child).getAllTasksCount());
    }

    @Test
    public void someoneTheTaskDoesNotInvolveCannotReadIt() throws Exception {
        Task t = new Task(child);
        t.content = "feed the cat";
        Task created = (Task) Family.<Task>answer(cb -> TaskServerFactory.createTask(t, cb));
        Family.signUp();
        assertTrue(Family.<Task>answer(cb -> TaskServerFactory.getTask(created.id, cb)) instanceof ServerError);
    }
}
