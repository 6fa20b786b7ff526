package com.seltanex.soltefen.chat;

import android.app.Activity;
import android.content.Intent;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.TaskServerFactory;
import com.seltanex.soltefen.views.im.views.alarm.add_detail.AlarmAddEditDetailActivity;
import com.seltanex.soltefen.views.im.views.alarm.add_detail.AlarmEditContentActivity;
import com.seltanex.soltefen.views.im.views.alarm.add_detail.AlarmRepeatSetActivity;
import com.seltanex.soltefen.views.im.views.alarm.model.AlarmServerModel;
import com.seltanex.soltefen.views.im.views.mission.model.Task;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.widgets.wheelPicker.WheelPicker;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Family alarms: one set on the alarm screen (text and days from its own pickers, the time from its
 * wheels) is kept on the server for the members it reminds and read back by the alarm list; edited on the same screen;
 * switched off and deleted as the alarm list does; without a member to remind it is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmServerTest {
    private long me;

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(THToast.class, "latestToastTime", 0L);
        me = Family.signUp();
    }

    private static List<Task> alarms(long userId) throws Exception {
        Object got = Family.<AlarmServerModel>answer(cb -> TaskServerFactory.getAlarmList("" + userId, cb));
        assertTrue("list failed: " + got, got instanceof AlarmServerModel);
        return ((AlarmServerModel) got).tasks;
    }

    /** The alarm screen as the app starts it (add: preselecting a member; edit: a listed alarm). */
    private static AlarmAddEditDetailActivity open(java.util.function.Consumer<Activity> launch) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        launch.accept(caller);
        Intent next = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(AlarmAddEditDetailActivity.class, next).setup().get();
    }

    /** Answers the picker the screen opened on a tap of the given row. */
    private static void pick(AlarmAddEditDetailActivity screen, int row, Intent result) {
        screen.findViewById(row).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper(); // ButterKnife takes the next click only after this
    }

    private static void text(AlarmAddEditDetailActivity screen, String text) {
        pick(screen, R.id.layout_content, new Intent().putExtra(AlarmEditContentActivity.KEY_ALARM_CONTENT, text));
    }

    @Test
    public void alarmSetOnTheScreenIsListedForTheMemberItReminds() throws Exception {
        AlarmAddEditDetailActivity screen = open(c -> AlarmAddEditDetailActivity.launchForAdd(c, "" + me));
        text(screen, "feed the baby");
        pick(screen, R.id.layout_repeat, new Intent().putIntegerArrayListExtra(AlarmRepeatSetActivity.KEY_SELECT_DAY,
                new ArrayList<>(Arrays.asList(1, 5))));
        // 7:35 PM on the wheels (hours 1..12, minutes 0..59, AM then PM)
        ((WheelPicker) screen.findViewById(R.id.alarm_am_pm)).setSelectedItemPosition(1, false);
        ((WheelPicker) screen.findViewById(R.id.alarm_hour)).setSelectedItemPosition(6, false);
        ((WheelPicker) screen.findViewById(R.id.alarm_minute)).setSelectedItemPosition(35, false);
        screen.findViewById(R.id.save_alarm).performClick();
        assertTrue(Family.await(screen::isFinishing));

        List<Task> list = alarms(me);
        assertEquals(1, list.size());
        Task alarm = list.get(0);
        assertEquals("feed the baby", alarm.content);
        assertArrayEquals(new int[]{1, 5}, alarm.repeat_at);
        assertArrayEquals(new String[]{"" + me}, alarm.userIdsToRemind);
        Calendar at = Calendar.getInstance();
        at.setTime(alarm.remindAtTime);
        assertEquals(19, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(35, at.get(Calendar.MINUTE));
        assertTrue(alarm.alarm_switch);
    }

    @Test
    public void editedSwitchedOffAndDeletedAlarm() throws Exception {
        Family.<Task>answer(cb -> TaskServerFactory.createAlarm("nap", 1_800_000_000L, new String[]{"" + me}, "", cb));
        Task listed = alarms(me).get(0);
        AlarmAddEditDetailActivity screen = open(c -> AlarmAddEditDetailActivity.launchForEdit(c, listed));
        text(screen, "long nap");
        screen.findViewById(R.id.save_alarm).performClick();
        assertTrue(Family.await(screen::isFinishing));
        assertEquals("long nap", alarms(me).get(0).content);
        assertEquals(listed.id, alarms(me).get(0).id);

        Family.<Task>answer(cb -> TaskServerFactory.updateAlarmSwitch(listed.id, 1_800_000_000L, false, cb));
        assertFalse(alarms(me).get(0).alarm_switch);
        Family.<Task>answer(cb -> TaskServerFactory.deleteAlarmSwitch(listed.id, cb));
        assertTrue(alarms(me).isEmpty());
    }

    @Test
    public void alarmEditedAfterTheScreenTurnedIsNotAddedAgain() throws Exception {
        Family.<Task>answer(cb -> TaskServerFactory.createAlarm("nap", 1_800_000_000L, new String[]{"" + me}, "", cb));
        Task listed = alarms(me).get(0);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AlarmAddEditDetailActivity.launchForEdit(caller, listed);
        ActivityController<AlarmAddEditDetailActivity> edit = Robolectric.buildActivity(
                AlarmAddEditDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        edit.recreate();
        AlarmAddEditDetailActivity screen = edit.get();
        text(screen, "long nap");
        screen.findViewById(R.id.save_alarm).performClick();
        assertTrue(Family.await(screen::isFinishing));
        edit.pause().stop().destroy();

        List<Task> list = alarms(me);
        assertEquals(1, list.size());
        assertEquals(listed.id, list.get(0).id);
        assertEquals("long nap", list.get(0).content);
    }

    @Test
    public void onlyTheRemindedMembersSeeAnAlarm() throws Exception {
        long grandma = Family.signUp();
        long other = Family.signUp();
        Family.logIn(me);
        Family.<Task>answer(cb -> TaskServerFactory.createAlarm("bath", 1_800_000_000L, new String[]{"" + me, "" + grandma}, "7", cb));
        Family.logIn(other);
        assertTrue(alarms(other).isEmpty());
        Family.logIn(grandma);
        assertEquals("bath", alarms(grandma).get(0).content);
    }

    @Test
    public void alarmWithoutAMemberToRemindIsRefused() throws Exception {
        AlarmAddEditDetailActivity screen = open(AlarmAddEditDetailActivity::launchForAdd);
        text(screen, "feed the baby");
        ReflectionHelpers.setStaticField(THToast.class, "latestToastTime", 0L);
        screen.findViewById(R.id.save_alarm).performClick();
        assertTrue(Family.toasted(RuntimeEnvironment.getApplication().getString(R.string.alarm_please_select_member)));
        assertFalse(screen.isFinishing());
        assertTrue(alarms(me).isEmpty());
    }
}
