package com.seltanex.soltefen.records;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.views.letter.mailbox.MailBoxActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The future-letter mailbox (MailBoxActivity.launchActivity, on its sent tab) of a user who sent no
 * letter: the sent box says so in words, its placeholder filled. Launched again while open, it
 * turns to the tab the new launch asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class MailboxTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void anEmptySentBoxSaysSo() throws Exception {
        Family.signUp();
        ActivityController<AlbumCalendarTest.Host> host = Robolectric.buildActivity(AlbumCalendarTest.Host.class).setup();
        MailBoxActivity.launchActivity(host.get());
        Intent opened = shadowOf(host.get()).getNextStartedActivity();
        ActivityController<MailBoxActivity> screen = Robolectric.buildActivity(MailBoxActivity.class, opened).setup().visible();
        try {
            Family.settle();
            TextView empty = screen.get().findViewById(R.id.empty_tv);
            assertTrue("the sent box never showed empty", Family.await(() -> empty.isShown()));
            assertEquals("No mailbox sent yet: Self", empty.getText().toString());
        } finally {
            screen.pause().stop().destroy();
            host.pause().stop().destroy();
        }
    }

    @Test
    public void aSecondLaunchTurnsToItsTab() throws Exception {
        Family.signUp();
        ActivityController<AlbumCalendarTest.Host> host = Robolectric.buildActivity(AlbumCalendarTest.Host.class).setup();
        MailBoxActivity.launchActivity(host.get(), 0);
        ActivityController<MailBoxActivity> screen = Robolectric.buildActivity(MailBoxActivity.class,
                shadowOf(host.get()).getNextStartedActivity()).setup().visible();
        try {
            MailBoxActivity.launchActivity(host.get(), 1);
            screen.newIntent(shadowOf(host.get()).getNextStartedActivity());
            assertEquals(1, ((ViewPager) screen.get().findViewById(R.id.viewPager)).getCurrentItem());
        } finally {
            screen.pause().stop().destroy();
            host.pause().stop().destroy();
        }
    }
}
