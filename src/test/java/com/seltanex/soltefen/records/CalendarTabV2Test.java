package com.seltanex.soltefen.records;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.google.android.material.tabs.TabLayout;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.views.calendar.CalendarFragment;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Date;

import pager.TimelinePagerAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The calendar tab in its v2 form, which the sign-in answer's calendar_event_tab_v2 turns on (the
 * stand-in's soltefen.stub.switches): the main screen's tabs are the album, the calendar, the chat
 * list and Me, the books page gone (TimelinePagerAdapter, Pig2019MainActivity.setupTabAndNavBar),
 * and the calendar tab shows the calendar.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarTabV2Test {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @After
    public void switchesOff() throws InterruptedException {
        System.clearProperty("soltefen.stub.switches");
        Family.signUp();
    }

    @Test
    public void theV2CalendarIsTheSecondOfFourTabsAndTheBooksPageGoes() throws Exception {
        System.setProperty("soltefen.stub.switches", "calendar_event_tab_v2");
        Family.signUp();
        Family.newBaby("Lily", new Date(System.currentTimeMillis() - 180 * 86_400_000L));
        if (!WorkManager.isInitialized()) WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        ActivityController<Pig2019MainActivity> screen = Robolectric.buildActivity(Pig2019MainActivity.class).setup().visible();
        try {
            Pig2019MainActivity main = screen.get();
            TimelinePagerAdapter pages = (TimelinePagerAdapter) main.mVP.getAdapter();
            assertEquals(4, pages.getCount());
            assertEquals(-1, pages.getWebIndex());
            TabLayout tabs = main.findViewById(R.id.mTabLayout);
            assertEquals(4, tabs.getTabCount());
            tabs.getTabAt(1).select();
            Fragment calendar = pages.getFragment(1);
            assertTrue(calendar instanceof CalendarFragment);
            assertTrue("no calendar shown", Family.await(() -> main.mVP.getCurrentItem() == 1
                    && calendar.getView() != null && calendar.getView().isShown()));
            assertEquals(View.VISIBLE, calendar.getView().getVisibility());
        } finally {
            screen.pause().stop().destroy();
        }
    }
}
