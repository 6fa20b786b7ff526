package com.seltanex.soltefen.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.views.im.views.alarm.add_detail.AlarmEditContentActivity;
import com.seltanex.soltefen.views.im.views.alarm.add_detail.AlarmRepeatSetActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * An alarm's repeat days and text are picked on their own screens, which the alarm screen starts
 * for a result (the days and text travel there as sticky events).
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmEditTest {
    private Activity alarmScreen;

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void setUp() {
        // ButterKnife ignores a click until the main looper has run its re-enable post
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        alarmScreen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Starts the screen that the alarm screen started; returns it running. */
    private <T extends Activity> T started(Class<T> cls) {
        ShadowActivity.IntentForResult next = shadowOf(alarmScreen).getNextStartedActivityForResult();
        assertEquals(cls.getName(), next.intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, next.intent).setup();
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    private static ArrayList<Integer> finishForDays(AlarmRepeatSetActivity screen, int... rows) {
        RecyclerView rv = screen.findViewById(R.id.recycler_repeat);
        for (int row : rows) {
            rv.findViewHolderForAdapterPosition(row).itemView.performClick();
            ShadowLooper.idleMainLooper();
        }
        screen.finish(); // any way out (under Robolectric the screen is the task root, which back would only move to the back)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent().getIntegerArrayListExtra(AlarmRepeatSetActivity.KEY_SELECT_DAY);
    }

    @Test
    public void tickedDaysComeBackInRowOrder() {
        AlarmRepeatSetActivity.startForResult(alarmScreen, 1, new ArrayList<>());
        // rows: Sunday (7), then 1..6
        assertEquals(Arrays.asList(7, 1, 5), finishForDays(started(AlarmRepeatSetActivity.class), 5, 0, 1));
    }

    @Test
    public void earlierDaysStayTickedAndASecondTapUnticks() {
        AlarmRepeatSetActivity.startForResult(alarmScreen, 1, new ArrayList<>(Arrays.asList(3, 7)));
        AlarmRepeatSetActivity screen = started(AlarmRepeatSetActivity.class);
        View sundayFlag = ((RecyclerView) screen.findViewById(R.id.recycler_repeat)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.img_repeat_select_flag);
        assertEquals(View.VISIBLE, sundayFlag.getVisibility());
        assertEquals(Arrays.asList(3), finishForDays(screen, 0));
    }

    @Test
    public void typedTextIsSavedWithoutLineBreaks() {
        AlarmEditContentActivity.startForResult(alarmScreen, 2, "old");
        AlarmEditContentActivity screen = started(AlarmEditContentActivity.class);
        EditText text = screen.findViewById(R.id.edt_alarm_content);
        assertEquals("old", text.getText().toString());
        text.setText("feed\nthe baby");
        screen.findViewById(R.id.tv_save).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("feedthe baby", shadowOf(screen).getResultIntent().getStringExtra(AlarmEditContentActivity.KEY_ALARM_CONTENT));
    }

    @Test
    public void backLeavesTheTextUnsaved() {
        AlarmEditContentActivity.startForResult(alarmScreen, 2, "old");
        AlarmEditContentActivity screen = started(AlarmEditContentActivity.class);
        ((EditText) screen.findViewById(R.id.edt_alarm_content)).setText("new");
        screen.findViewById(R.id.img_back).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
