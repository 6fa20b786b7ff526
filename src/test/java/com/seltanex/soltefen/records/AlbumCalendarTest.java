package com.seltanex.soltefen.records;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.pribevia.calendar.view.CalendarVerticalView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.views.familytree.create.views.AddBabyForRegisterActivity;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.seltanex.soltefen.views.pig2019.timeline.calendar.MiceCalendarFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.greenrobot.eventbus.Subscribe;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Calendar;

import app.calendar3.CalendarMediaHolder;
import markers.EmptyAlbumEvent;
import markers.MediaHolderEvent;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Album drawer's date calendar (PigAlbumNavBar's MiceCalendarFragment): when the timeline hands
 * it a baby's events (MediaHolderEvent), it leaves "loading" and shows the baby's months; when the
 * timeline finds the album empty (EmptyAlbumEvent), it leaves "loading" too.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumCalendarTest {

    /** The app reads the server's address once a run: start it before any test creates the app. */
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void calendarShowsTheBabysMonthsWhenTheTimelineLoads() throws InterruptedException {
        ActivityController<Host> screen = Robolectric.buildActivity(Host.class).setup().visible();
        MiceCalendarFragment calendar = MiceCalendarFragment.newSidebarInstance();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, calendar, "timeline_nav_date").commitNow();
        CalendarVerticalView days = calendar.getView().findViewById(R.id.calendar_month_view);
        assertNotEquals("no loading state before the timeline answers", View.VISIBLE, days.getVisibility());

        // As TimelineController.loadTimelineItems posts it.
        kw.c_2.c().m(new MediaHolderEvent(new CalendarMediaHolder(42L, new ArrayList())));

        assertTrue("calendar still loading", Family.await(() -> days.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, calendar.getView().findViewById(R.id.progress_bar).getVisibility());
        assertTrue("no months built", days.getCalenderRV().getAdapter().getItemCount() > 0);
        // The weekday row above leaves the month list its height.
        assertTrue("no days laid out", Family.await(() -> days.getCalenderRV().getChildCount() > 0));
        screen.pause().stop().destroy();
    }

    /**
     * A new child with no moments, the user having allowed photo access: the timeline leaves it to
     * the AI scan, which runs no further and posts only EmptyAlbumEvent. The date calendar, opened
     * after that, is not left "loading".
     */
    @Test
    public void calendarOfAChildWithNoMomentsLeavesLoading() throws Exception {
        Family.signUp();
        // The add-child screen of the sign-up: name, girl, mom, a birthday six months ago, next.
        AddBabyForRegisterActivity add = Robolectric.buildActivity(AddBabyForRegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddBabyForRegisterActivity.class).putExtra("flag", true)).setup().get();
        ((EditText) add.findViewById(R.id.user_name)).setText("Lily");
        add.findViewById(R.id.femaleLayout).performClick();
        add.findViewById(R.id.txt_mom).performClick();
        add.birthdayCalendar = Calendar.getInstance();
        add.birthdayCalendar.add(Calendar.MONTH, -6);
        add.updateBirthdayText(); // what the birthday picker's confirm does
        add.findViewById(R.id.for_register_next).performClick();
        assertTrue("the child was not made", Family.await(add::isFinishing));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.ACCESS_MEDIA_LOCATION);
        // WorkManager starts as the manifest's AndroidX Startup provider starts it on a phone.
        if (!WorkManager.isInitialized()) WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        EmptyAlbum emptyAlbum = new EmptyAlbum();
        kw.c_2.c().r(emptyAlbum);
        ActivityController<Pig2019MainActivity> screen = Robolectric.buildActivity(Pig2019MainActivity.class).setup().visible();
        try {
            assertTrue("the timeline never settled", Family.await(() -> emptyAlbum.posted));
            Pig2019MainActivity main = screen.get();
            main.mNavBar.openDrawer();
            main.findViewById(R.id.timeline_tab_date).performClick();
            View calendar = main.getSupportFragmentManager().findFragmentByTag("timeline_nav_date").getView();
            assertTrue("calendar still loading", Family.await(() -> calendar.findViewById(R.id.progress_bar).getVisibility() == View.GONE));
            assertEquals(View.VISIBLE, calendar.findViewById(R.id.calendar_month_view).getVisibility());
        } finally {
            kw.c_2.c().v(emptyAlbum);
            screen.pause().stop().destroy();
        }
    }

    /** runAiScan's early returns post only EmptyAlbumEvent: a calendar still loading stops loading. */
    @Test
    public void emptyAlbumEndsTheCalendarsLoading() {
        ActivityController<Host> screen = Robolectric.buildActivity(Host.class).setup().visible();
        MiceCalendarFragment calendar = MiceCalendarFragment.newSidebarInstance();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, calendar, "timeline_nav_date").commitNow();
        View progress = calendar.getView().findViewById(R.id.progress_bar);
        assertEquals(View.VISIBLE, progress.getVisibility());

        kw.c_2.c().m(new EmptyAlbumEvent());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, calendar.getView().findViewById(R.id.calendar_month_view).getVisibility());
        screen.pause().stop().destroy();
    }

    public static class EmptyAlbum {
        volatile boolean posted;

        @Subscribe
        public void onEvent(EmptyAlbumEvent event) {
            posted = true;
        }
    }

    /** The main screen's kind of activity (the fragment's base needs one), with nothing else on it. */
    public static class Host extends AppCompatBaseActivity {
    }
}
