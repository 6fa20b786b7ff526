package com.seltanex.soltefen.album;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.account.ChildAdminTest;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentCreateBean;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.repository.server.factory.ServerServiceFactory;
import com.seltanex.soltefen.views.familytree.events.MemberUpdateEvent;
import com.seltanex.soltefen.views.familytree.memberlist.MemberTimelineActivity;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineBaseModel;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineEvent;
import com.seltanex.soltefen.views.familytree.memberlist.rv.MemberTimelineAdapter;
import com.seltanex.soltefen.views.familytree.model.UserEntity;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.im.chat.ChatActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.babies.UserSession;
import app.network.ServerCallback;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A chat with a young child shows the child's timeline row at its top (ChatActivity.refreshTimeline);
 * a tap opens the child's own timeline (MemberTimelineActivity), which lists the child's moments.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTimelineHintTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void theChatsTimelineRowOpensTheChildsTimeline() throws Exception {
        Family.signUp();
        // a child added as a family member (as the family's add-member screen does), so it has a chat account
        UserEntity child = new UserEntity();
        child.setMName("Lily");
        child.setMGender("female");
        child.setMBirthday(System.currentTimeMillis() - 86_400_000L * 180);
        AtomicReference<UserRelation> made = new AtomicReference<>();
        FamilyServerFactory.saveMemberInfo(String.valueOf(UserSession.getUserId()), child, "mom", true, new ServerCallback<UserRelation>() {
            public void onSuccess(int code, UserRelation r) { made.set(r); }
            public void onError(int code, ServerError e) { }
        });
        assertTrue(Family.await(() -> made.get() != null));
        String mid = String.valueOf(made.get().withUserId);
        MemberProvider.getInstance().refreshFromServerImmediately("test");
        assertTrue(Family.await(() -> MemberProvider.getInstance().getMemberById(mid) != null));
        IMember member = MemberProvider.getInstance().getMemberById(mid);
        NMoment local = new NMoment();
        local.baby_id = member.getBabyId();
        local.type = "text";
        local.content = "first steps";
        local.taken_at_gmt = System.currentTimeMillis();
        String eventId = ServerServiceFactory.getNMomentService().create(new NMomentCreateBean(local)).execute().body().event_id;

        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        ChatActivity.launchActivity(host.get(), member);
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(host.get()).getNextStartedActivity()).setup();
        assertTrue(chat.get().findViewById(R.id.chat_hint_timeline_root).isShown());
        chat.get().findViewById(R.id.chat_hint_timeline_album_root).performClick();
        ActivityController<MemberTimelineActivity> timeline = Robolectric.buildActivity(MemberTimelineActivity.class,
                shadowOf(chat.get()).getNextStartedActivity()).setup();

        RecyclerView rv = timeline.get().findViewById(R.id.member_timeline_rv);
        assertTrue("the child's timeline lists no moment", Family.await(() -> {
            MemberTimelineAdapter adapter = (MemberTimelineAdapter) rv.getAdapter();
            if (adapter.getData() == null) return false; // the timeline's first page has not come yet
            for (MemberTimelineBaseModel m : adapter.getData()) {
                if (m instanceof MemberTimelineEvent && eventId.equals(((MemberTimelineEvent) m).getData().id)) return true;
            }
            return false;
        }));

        timeline.pause().stop().destroy();
        chat.pause().stop().destroy();
        host.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theTimelinesQuickFirstRowsReachTheListOnTheMainThread() throws Exception {
        String mid = String.valueOf(ChildAdminTest.lilyOfANewMom().withUserId);
        MemberProvider.getInstance().refreshFromServerImmediately("test");
        assertTrue(Family.await(() -> MemberProvider.getInstance().getMemberById(mid) != null));
        IMember member = MemberProvider.getInstance().getMemberById(mid);
        NMoment local = new NMoment();
        local.baby_id = member.getBabyId();
        local.type = "text";
        local.content = "first steps";
        local.taken_at_gmt = System.currentTimeMillis();
        ServerServiceFactory.getNMomentService().create(new NMomentCreateBean(local)).execute();

        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        MemberTimelineActivity.launchActivity(host.get(), member, null);
        // from here to the check the main thread is not run: what is handed to it waits
        ActivityController<MemberTimelineActivity> timeline = Robolectric.buildActivity(MemberTimelineActivity.class,
                shadowOf(host.get()).getNextStartedActivity()).create();
        MemberTimelineAdapter adapter = timeline.get().getAdapter();
        AtomicBoolean offMain = new AtomicBoolean();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (Looper.myLooper() != Looper.getMainLooper()) offMain.set(true);
            }
        });
        // the timeline's server load keeps the moment on the phone
        for (int i = 0; i < 200 && !kept(member.getBabyId()); i++) Thread.sleep(25);
        assertTrue("the moment was not kept", kept(member.getBabyId()));
        // a member edit (as EditRelationActivity posts it) reloads the timeline, the kept top rows first
        EventBus.getDefault().post(new MemberUpdateEvent(member));
        Thread.sleep(1000);
        assertFalse("the list was changed off the main thread", offMain.get());
        assertTrue(Family.await(() -> adapter.getData() != null && !adapter.getData().isEmpty()));

        timeline.destroy();
        host.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean kept(long babyId) {
        List<NEvents> top = NEventsFactory.getInstance().getTopEventsByBabyId(babyId, 5);
        return top != null && !top.isEmpty();
    }

    @Test
    public void theChildsTimelineStaysOpenWhenRecreated() throws Exception {
        String mid = String.valueOf(ChildAdminTest.lilyOfANewMom().withUserId);

        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        MemberTimelineActivity.launchActivity(host.get(), mid);
        ActivityController<MemberTimelineActivity> timeline = Robolectric.buildActivity(MemberTimelineActivity.class,
                shadowOf(host.get()).getNextStartedActivity()).setup();
        assertFalse(timeline.get().isFinishing());
        timeline.recreate(); // a rotation
        assertFalse("the recreated timeline closed", timeline.get().isFinishing());

        timeline.pause().stop().destroy();
        host.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
