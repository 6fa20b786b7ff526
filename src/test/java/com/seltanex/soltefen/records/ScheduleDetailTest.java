package com.seltanex.soltefen.records;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.CalendarSchedule;
import com.seltanex.soltefen.models.CalendarScheduleComment;
import com.seltanex.soltefen.repository.server.factory.CalendarScheduleFactory;
import com.seltanex.soltefen.repository.server.model.CalendarScheduleCreateBean;
import com.seltanex.soltefen.views.calendar.ScheduleDetailActivity;
import com.seltanex.soltefen.views.calendar.viewmodel.ScheduleViewModel;
import com.seltanex.soltefen.widgets.ReplySBEditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * A schedule with a comment opened from the calendar (ScheduleDetailActivity.startScheduleDetail, as
 * CalendarScheduleView's schedule row opens it): the detail shows the schedule and its comment.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleDetailTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private CalendarSchedule s;
    private ActivityController<AlbumCalendarTest.Host> host;

    /** Signs up, adds a schedule with the comment "bring a towel", syncs it and opens its detail. */
    private ActivityController<ScheduleDetailActivity> openDetail() throws Exception {
        Family.signUp();
        Baby baby = Family.newBaby("Ada", new Date(System.currentTimeMillis() - 30L * 86_400_000L));
        CalendarScheduleCreateBean b = new CalendarScheduleCreateBean();
        b.title = "Vaccination visit";
        b.remarks = "";
        b.occurrence_date = "2026-12-20";
        b.start_time = "2026-12-20T09:00:00.000Z";
        b.end_time = "2026-12-20T10:00:00.000Z";
        b.repeat_type = "none";
        b.privacy = "public";
        b.baby_ids = Collections.singletonList(baby.id);
        s = (CalendarSchedule) CalendarScheduleFactory.createSchedule(b).data.get(0);
        assertNotNull(CalendarScheduleFactory.getScheduleComment(s.id, "bring a towel"));
        com.seltanex.soltefen.views.calendar.viewmodel.CalendarScheduleFactory.getInstance().syncFromServer();

        host = Robolectric.buildActivity(AlbumCalendarTest.Host.class).setup();
        ScheduleDetailActivity.startScheduleDetail(host.get(), String.valueOf(baby.id), s.uniq_id, s.id, "2026-12-20");
        Intent opened = shadowOf(host.get()).getNextStartedActivity();
        return Robolectric.buildActivity(ScheduleDetailActivity.class, opened).setup().visible();
    }

    @Test
    public void theDetailShowsTheScheduleAndItsComment() throws Exception {
        ActivityController<ScheduleDetailActivity> screen = openDetail();
        try {
            View root = screen.get().getWindow().getDecorView();
            assertTrue("the comment is not shown", Family.await(() -> {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); // Compose draws on frames
                return composeTexts(root).stream().anyMatch(t -> t.endsWith("bring a towel"));
            }));
            assertTrue(composeTexts(root).stream().anyMatch(t -> t.startsWith("Vaccination visit")));
        } finally {
            screen.pause().stop().destroy();
            host.pause().stop().destroy();
        }
    }

    /** A comment sent from the detail's comment bar joins the earlier one in the stored schedule. */
    @Test
    public void aNewCommentKeepsTheEarlierOneStored() throws Exception {
        ActivityController<ScheduleDetailActivity> screen = openDetail();
        try {
            View root = screen.get().getWindow().getDecorView();
            assertTrue("no comment bar", Family.await(() -> {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                return root.findViewById(R.id.btn_send) != null;
            }));
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)); // past the bar's click debounce
            ((ReplySBEditText) root.findViewById(R.id.edit_text)).setText("and a hat");
            root.findViewById(R.id.btn_send).performClick();
            assertTrue("the stored schedule lost a comment", Family.await(() -> {
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return com.seltanex.soltefen.views.calendar.viewmodel.CalendarScheduleFactory.getInstance().getScheduleById(s.id).getComments().size() == 2;
            }));
        } finally {
            screen.pause().stop().destroy();
            host.pause().stop().destroy();
        }
    }

    /**
     * Deleting the comment through the detail's view model (as the comment menu does) reports
     * success and clears the busy flag that hides the detail, also when the list it holds does
     * not have the comment yet.
     */
    @Test
    public void deletingTheCommentSucceedsAndEndsTheBusyState() throws Exception {
        ActivityController<ScheduleDetailActivity> screen = openDetail();
        try {
            CalendarScheduleComment towel = (CalendarScheduleComment) CalendarScheduleFactory.getScheduleComments(s.id).get(0);
            ScheduleViewModel vm = new ScheduleViewModel(screen.get().getApplication(), s.uniq_id, Collections.emptyList());
            AtomicBoolean deleted = new AtomicBoolean();
            vm.deleteScheduleComment(towel.id, s.id, () -> {
                deleted.set(true);
                return Unit.INSTANCE;
            }, null);
            assertTrue("the delete was not reported done", Family.await(deleted::get));
            assertTrue("the detail stays busy", Family.await(() -> !vm.getDeletingState().getValue()));
        } finally {
            screen.pause().stop().destroy();
            host.pause().stop().destroy();
        }
    }

    /** The texts of the Compose nodes under v. */
    public static List<String> composeTexts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof ViewRootForTest) {
            for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(((ViewRootForTest) v).getSemanticsOwner(), true, true)) {
                List<AnnotatedString> text = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
                if (text != null) for (AnnotatedString t : text) out.add(t.getText());
            }
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(composeTexts(((ViewGroup) v).getChildAt(i)));
        return out;
    }
}
