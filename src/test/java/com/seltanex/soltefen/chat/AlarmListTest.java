package com.seltanex.soltefen.chat;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.TaskServerFactory;
import com.seltanex.soltefen.views.im.views.alarm.list.AlarmListActivity;
import com.seltanex.soltefen.views.im.views.alarm.model.AlarmServerModel;
import com.seltanex.soltefen.views.im.views.mission.model.Task;
import com.seltanex.soltefen.widgets.THToast;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.*;

/**
 * The alarm list (opened from the chat's alarm card): it lists the user's alarms from the server;
 * a row's switch turns the alarm off on the server, its delete button deletes it; an alarm set by
 * another member may not be deleted here.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmListTest {
    private long me;

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(THToast.class, "latestToastTime", 0L);
        me = Family.signUp();
    }

    private static List<Task> alarms(long userId) throws Exception {
        Object got = Family.<AlarmServerModel>answer(cb -> TaskServerFactory.getAlarmList("" + userId, cb));
        assertTrue("list failed: " + got, got instanceof AlarmServerModel);
        return ((AlarmServerModel) got).tasks;
    }

    /** The list as the chat's alarm card opens it, once its first alarm row is shown. */
    private static View firstRow() throws Exception {
        // Off Android, Retrofit hands the list's answer to the screen on OkHttp's thread; once the
        // screen is in a window, the views it touches there throw CalledFromWrongThreadException
        // (and the answer is lost). So the screen is shown once it holds the answer, as setup() would.
        ActivityController<AlarmListActivity> c = Robolectric.buildActivity(AlarmListActivity.class).create();
        RecyclerView rv = c.get().findViewById(R.id.alarm_list_rv);
        assertTrue("no list answer", Family.await(() -> rv.getAdapter().getItemCount() > 1)); // row 0 is the header
        c.start().postCreate(null).resume().visible().topActivityResumed(true);
        assertTrue(Family.await(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            return rv.getChildCount() > 1;
        }));
        return rv.getChildAt(1); // row 0 is the header
    }

    @Test
    public void listedAlarmSwitchedOffThenDeleted() throws Exception {
        Family.<Task>answer(cb -> TaskServerFactory.createAlarm("nap", 1_800_000_000L, new String[]{"" + me}, "", cb));
        View row = firstRow();
        assertEquals("nap", ((android.widget.TextView) row.findViewById(R.id.alarm_item_content_tv)).getText().toString());

        row.findViewById(R.id.alarm_item_switch).performClick();
        assertTrue(Family.await(() -> !alarmsQuiet(me).isEmpty() && !alarmsQuiet(me).get(0).alarm_switch));

        row.findViewById(R.id.btnDelete).performClick();
        assertTrue(Family.await(() -> alarmsQuiet(me).isEmpty()));
    }

    @Test
    public void alarmWithoutTimeSwitchedOff() throws Exception {
        Family.<Task>answer(cb -> TaskServerFactory.createAlarm("nap", null, new String[]{"" + me}, "", cb));
        firstRow().findViewById(R.id.alarm_item_switch).performClick();
        assertTrue(Family.await(() -> !alarmsQuiet(me).get(0).alarm_switch));
    }

    @Test
    public void alarmOfAnotherMemberIsNotDeleted() throws Exception {
        long grandma = Family.signUp();
        Family.<Task>answer(cb -> TaskServerFactory.createAlarm("bath", 1_800_000_000L, new String[]{"" + me, "" + grandma}, "", cb));
        Family.logIn(me);
        assertEquals(1, alarms(me).size()); // a reminded member gets it in the list too
        View row = firstRow();
        row.findViewById(R.id.btnDelete).performClick();
        assertTrue(Family.toasted(RuntimeEnvironment.getApplication().getString(R.string.alarm_delete_other_tip)));
        assertEquals("bath", alarms(me).get(0).content);
    }

    @Test
    public void tapOnOpenRowsDeleteButtonDeletes() throws Exception {
        Family.<Task>answer(cb -> TaskServerFactory.createAlarm("nap", 1_800_000_000L, new String[]{"" + me}, "", cb));
        View row = firstRow();
        View delete = row.findViewById(R.id.btnDelete);
        row.scrollTo(delete.getWidth(), 0); // swiped open
        float x = row.getWidth() - delete.getWidth() / 2f, y = row.getHeight() / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(Family.await(() -> alarmsQuiet(me).isEmpty()));
    }

    private static List<Task> alarmsQuiet(long userId) {
        try {
            return alarms(userId);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
