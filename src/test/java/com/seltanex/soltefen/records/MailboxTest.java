package com.seltanex.soltefen.records;

import android.content.Intent;
import android.widget.TextView;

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
 * letter: the sent box says so in words, its placeholder filled.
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
}
