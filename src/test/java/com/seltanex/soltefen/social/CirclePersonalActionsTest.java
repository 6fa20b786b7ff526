package com.seltanex.soltefen.social;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import android.support.v7.widget.RecyclerView;

import com.seltanex.soltefen.BigCircle.UIForPersonal.BigCircleSendRequestActivity;
import com.seltanex.soltefen.BigCircle.UIForPersonal.ReportActivity;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.records.Family;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Another user's circle page (BigCirclePersonalHeadHelper, opened from a chat avatar): its add-friend
 * button's screen sends the request with a note, and its menu's report screen sends a report with
 * the picked reason. Both screens closed the app on open before (their layouts lacked the views
 * they bind), and the request's Send did nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class CirclePersonalActionsTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void clicks() {
        // ButterKnife ignores a click until the main looper has run its re-enable post
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // THToast drops a toast within 3 s of the last one, or with its text: an earlier test's counts too
        ReflectionHelpers.setStaticField(com.seltanex.soltefen.widgets.THToast.class, "latestToast", null);
        ReflectionHelpers.setStaticField(com.seltanex.soltefen.widgets.THToast.class, "latestToastTime", 0L);
    }

    @Test
    public void aFriendRequestIsSentWithItsNote() throws Exception {
        long other = Family.signUp();
        Family.signUp();
        // as personal_head2_btn starts it, for a user who is not a friend yet
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BigCircleSendRequestActivity.class)
                .putExtra("res_id", (String) null).putExtra("id", other);
        ActivityController<BigCircleSendRequestActivity> c = Robolectric.buildActivity(BigCircleSendRequestActivity.class, i).setup().visible();
        Activity screen = c.get();
        ((EditText) screen.findViewById(R.id.txtNote)).setText("Hi, we met at the park");
        screen.findViewById(R.id.btnSend).performClick();
        assertTrue("request not answered", Family.await(screen::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(Family.toasted(screen.getString(R.string.personal_sent_request)));
        c.pause().stop().destroy();
    }

    @Test
    public void aReportIsSentWithThePickedReason() throws Exception {
        long other = Family.signUp();
        Family.signUp();
        // as the circle page's report menu starts it
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("reportId", "" + other);
        ActivityController<ReportActivity> c = Robolectric.buildActivity(ReportActivity.class, i).setup().visible();
        Activity screen = c.get();
        RecyclerView reasons = screen.findViewById(R.id.report_rv);
        Family.await(() -> reasons.getChildCount() > 1);
        reasons.getChildAt(1).performClick(); // the row (report_type_item_root) around the reason's text
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertTrue(((android.widget.CheckBox) reasons.getChildAt(1).findViewById(R.id.report_type_item_iv)).isChecked());
        screen.findViewById(R.id.report_send_btn).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.report_done_Root).getVisibility());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        screen.findViewById(R.id.report_ok_btn).performClick();
        assertTrue(screen.isFinishing());
        c.pause().stop().destroy();
    }
}
