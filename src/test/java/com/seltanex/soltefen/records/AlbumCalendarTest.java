package com.seltanex.soltefen.records;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.pribevia.calendar.view.CalendarVerticalView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.BabyUploadStatus;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentCreateBean;
import com.seltanex.soltefen.repository.server.factory.ServerServiceFactory;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.babies.FamilyMemberCache;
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
        eventbus.EventBus.getDefault().post(new MediaHolderEvent(new CalendarMediaHolder(42L, new ArrayList())));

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
        eventbus.EventBus.getDefault().register(emptyAlbum);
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
            eventbus.EventBus.getDefault().unregister(emptyAlbum);
            screen.pause().stop().destroy();
        }
    }

    /**
     * The Album tab's drawer (PigAlbumNavBar, view_pig_album_nav) starts closed: off the screen
     * but for its date handle at the right edge. A finger's tap on the handle opens it onto the
     * child's days, and a tap on a day closes it again.
     */
    @Test
    public void drawerOpensFromItsHandleOntoTheDaysAndADayClosesIt() throws Exception {
        Family.signUp();
        Baby lily = Family.newBaby("Lily", new Date(System.currentTimeMillis() - 180L * 86_400_000L));
        NMoment photo = new NMoment();
        photo.baby_id = lily.id;
        photo.type = "picture";
        photo.setPicture("pictures/p.png");
        photo.picture_width = photo.picture_height = 1;
        photo.taken_at_gmt = System.currentTimeMillis();
        ServerServiceFactory.getNMomentService().create(new NMomentCreateBean(photo)).execute();
        FamilyMemberCache cache = FamilyMemberCache.getInstance();
        cache.setCurrentMemberId(cache.getMemberByBabyId(lily.id).getMId());
        cache.getMemberByBabyId(lily.id).getUserEntity().created_at = new Date();
        BabyUploadStatus.setBabyUploaded(lily.id, true);
        if (!WorkManager.isInitialized()) WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        ActivityController<Pig2019MainActivity> screen = Robolectric.buildActivity(Pig2019MainActivity.class).setup();
        try {
            Pig2019MainActivity main = screen.get();
            View drawer = main.findViewById(R.id.timeline_navigation_padding);
            View handle = main.findViewById(R.id.timeline_date_drag_bar);
            int width = main.getWindow().getDecorView().getWidth();
            assertTrue("the handle does not show", Family.await(handle::isShown));
            assertTrue("the drawer stands open", left(drawer) >= width);
            assertEquals(width, left(handle) + handle.getWidth());

            tap(handle);
            assertEquals(width, left(drawer) + drawer.getWidth());
            ExpandableListView days = main.findViewById(R.id.timeline_sidebar_age_list);
            assertTrue("the drawer lists no days", Family.await(() -> days.getChildCount() > 1));
            ViewGroup screenBox = (ViewGroup) main.mNavBar.getParent();
            assertTrue("the blurred backdrop covers the drawer", main.ivBlur.isShown()
                    && screenBox.indexOfChild(main.ivBlur) < screenBox.indexOfChild(main.mNavBar));

            tap(days.getChildAt(0));
            assertTrue("the drawer stays open", left(drawer) >= width);
        } finally {
            screen.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
            FamilyMemberCache.getInstance().setCurrentMemberId(null);
        }
    }

    private static int left(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[0];
    }

    /** A finger's down and up at the view's middle, then the time its slide takes. */
    private static void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** runAiScan's early returns post only EmptyAlbumEvent: a calendar still loading stops loading. */
    @Test
    public void emptyAlbumEndsTheCalendarsLoading() {
        ActivityController<Host> screen = Robolectric.buildActivity(Host.class).setup().visible();
        MiceCalendarFragment calendar = MiceCalendarFragment.newSidebarInstance();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, calendar, "timeline_nav_date").commitNow();
        View progress = calendar.getView().findViewById(R.id.progress_bar);
        assertEquals(View.VISIBLE, progress.getVisibility());

        eventbus.EventBus.getDefault().post(new EmptyAlbumEvent());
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
