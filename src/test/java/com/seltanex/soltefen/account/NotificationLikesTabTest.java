package com.seltanex.soltefen.account;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.CalendarSchedule;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentCreateBean;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.factory.ServerServiceFactory;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.views.notification.NotificationsActivity;
import com.seltanex.soltefen.views.notification.fragments.NotificationListAdapter;
import com.seltanex.soltefen.views.pig2019.notification.adapter.holder.BaseHolder;
import com.seltanex.soltefen.views.pig2019.notification.adapter.holder.NotificationScheduleHolder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import app.network.ServerCallback;
import app.tag.search.TagHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The message center's likes and comments tab (NotificationsActivity's third page): Bob's like and
 * comment on the moment Amy posted of Kai reach Amy as messages of that tab.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationLikesTabTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void aRelativesLikeAndCommentShowOnTheLikesTab() throws Exception {
        long[] ids = new long[2];
        Baby kai = RecentVisitorsTest.amysBabyWithBobInTheFamily(ids);
        NMoment text = new NMoment();
        text.id = "k" + System.nanoTime();
        text.baby_id = kai.id;
        text.type = "text";
        text.content = "First steps";
        text.taken_at_gmt = System.currentTimeMillis();
        String eventId = ServerServiceFactory.getNMomentService().create(new NMomentCreateBean(text)).event_id;

        Family.logIn(ids[1]);
        AtomicReference<Object> liked = new AtomicReference<>();
        Global.updateLikeState(eventId, true, false, "cute", new ServerCallback() { // the card's like
            public void onSuccess(int code, Object o) { liked.set("liked"); }
            public void onError(int code, com.seltanex.soltefen.repository.server.model.ServerError e) { liked.set("failed"); }
        });
        assertTrue(Family.await(() -> "liked".equals(liked.get())));
        NormalServerFactory.postComment(true, Long.parseLong(eventId), "So proud", 0, null).toBlocking().first();

        Family.logIn(ids[0]);
        ActivityController<NotificationsActivity> c = Robolectric.buildActivity(NotificationsActivity.class).setup().visible();
        ((ViewPager2) c.get().findViewById(R.id.view_pager)).setCurrentItem(2, false);
        RecyclerView[] list = new RecyclerView[1];
        assertTrue("the likes tab lists no like and comment", Family.await(() -> {
            Fragment likes = c.get().getSupportFragmentManager().findFragmentByTag("f2");
            list[0] = likes == null || likes.getView() == null ? null : likes.getView().findViewById(R.id.itemList);
            return list[0] != null && list[0].getAdapter().getItemCount() == 2 && list[0].getChildCount() > 0;
        }));
        Set<String> kinds = new HashSet<>();
        for (Object m : ((NotificationListAdapter) list[0].getAdapter()).items) kinds.add(((NotificationV2Model) m).type);
        assertEquals(Set.of("like", "comment"), kinds);
        TextView title = list[0].getChildAt(0).findViewById(R.id.tv_notification_title);
        assertTrue(title.getText().toString(), title.getText().toString().matches(".+ (liked|commented on) your event"));
        c.destroy();
    }

    @Test
    public void aTitleStartingWithTheRelationInLowercaseIsShownCapitalized() {
        NotificationV2Model m = new NotificationV2Model();
        m.setItemType(1);
        m.from_relation = "dad";
        m.msg = "dad liked your event";
        TextView title = new TextView(RuntimeEnvironment.getApplication());
        m.setTitleWithTextView(title);
        assertEquals("Dad liked your event", title.getText().toString());
    }

    /** A row of the message list as the list makes it for the message's type, bound to that message. */
    private static BaseHolder row(NotificationV2Model m) {
        NotificationListAdapter adapter = new NotificationListAdapter();
        adapter.items.add(m);
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        BaseHolder h = adapter.onCreateViewHolder(new FrameLayout(a), adapter.getItemViewType(0));
        adapter.onBindViewHolder(h, 0);
        return h;
    }

    @Test
    public void aWeightMessageIsLabelledInTheChosenUnit() {
        TagHelper.saveWeightUnit("lb");
        NotificationV2Model m = new NotificationV2Model();
        m.setItemType(3);
        m.type = "weight";
        m.content = "10kg";
        m.msg = "Weight recorded";
        View row = row(m).itemView;
        assertEquals("22", ((TextView) row.findViewById(R.id.tvHeightValue)).getText().toString());
        assertEquals("LB", ((TextView) row.findViewById(R.id.tvHeightSymbol)).getText().toString());
    }

    @Test
    public void aWeeklyScheduleWithNoEndDateComesNextOnItsWeekday() {
        NotificationV2Model m = new NotificationV2Model();
        m.setItemType(32);
        m.type = "schedule";
        m.msg = "Swimming";
        m.time = System.currentTimeMillis() / 1000;
        CalendarSchedule swimming = new CalendarSchedule();
        swimming.start_time = LocalDate.now().minusDays(6).atTime(9, 0).toString(); // weekly on tomorrow's weekday
        swimming.repeat_type = "weekly";
        NotificationScheduleHolder h = (NotificationScheduleHolder) row(m);
        assertEquals(LocalDate.now().plusDays(1), h.nextOccurrence(m, swimming).toLocalDate());
    }
}
