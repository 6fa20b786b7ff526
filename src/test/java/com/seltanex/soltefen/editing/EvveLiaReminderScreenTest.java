package com.seltanex.soltefen.editing;

import android.content.Intent;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.evvelia.ui.EvveLiaAddReminderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;

/**
 * The daily-shoot reminder form, opened as the reminder dialog opens it, with no reminder saved yet:
 * it offers today at 9 o'clock, shown as a full date and time.
 */
@RunWith(RobolectricTestRunner.class)
public class EvveLiaReminderScreenTest {
    @Test
    public void newReminderOffersTodayAtNine() {
        ActivityController<EvveLiaAddReminderActivity> c = Robolectric.buildActivity(EvveLiaAddReminderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EvveLiaAddReminderActivity.class)).setup().visible();
        assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(new Date()) + " 09:00",
                ((TextView) c.get().findViewById(R.id.tv_reminder_date)).getText().toString());
        c.pause().stop().destroy();
    }
}
