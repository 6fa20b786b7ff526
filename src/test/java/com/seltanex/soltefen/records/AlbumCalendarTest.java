package com.seltanex.soltefen.records;

import android.view.View;

import com.pribevia.calendar.view.CalendarVerticalView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.views.pig2019.timeline.calendar.MiceCalendarFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.calendar3.CalendarMediaHolder;
import markers.MediaHolderEvent;

import static org.junit.Assert.*;

/**
 * The Album drawer's date calendar (PigAlbumNavBar's MiceCalendarFragment): when the timeline hands
 * it a baby's events (MediaHolderEvent), it leaves "loading" and shows the baby's months.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumCalendarTest {

    @Test
    public void calendarShowsTheBabysMonthsWhenTheTimelineLoads() throws InterruptedException {
        Host activity = Robolectric.buildActivity(Host.class).setup().visible().get();
        MiceCalendarFragment calendar = MiceCalendarFragment.newSidebarInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, calendar, "timeline_nav_date").commitNow();
        CalendarVerticalView days = calendar.getView().findViewById(R.id.calendar_month_view);
        assertNotEquals("no loading state before the timeline answers", View.VISIBLE, days.getVisibility());

        // As TimelineController.loadTimelineItems posts it.
        kw.c_2.c().m(new MediaHolderEvent(new CalendarMediaHolder(42L, new ArrayList())));

        assertTrue("calendar still loading", Family.await(() -> days.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, calendar.getView().findViewById(R.id.progress_bar).getVisibility());
        assertTrue("no months built", days.getCalenderRV().getAdapter().getItemCount() > 0);
        // The weekday row above leaves the month list its height.
        assertTrue("no days laid out", Family.await(() -> days.getCalenderRV().getChildCount() > 0));
    }

    /** The main screen's kind of activity (the fragment's base needs one), with nothing else on it. */
    public static class Host extends AppCompatBaseActivity {
    }
}
