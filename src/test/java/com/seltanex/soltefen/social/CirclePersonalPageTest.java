package com.seltanex.soltefen.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.hyphenate.chat.helper.ProfileUtil;
import com.seltanex.soltefen.BigCircle.UIForContent.BigCircleDetailActivity;
import com.seltanex.soltefen.BigCircle.UIForContent.BigCircleFollowListActivity;
import com.seltanex.soltefen.BigCircle.UIForPersonal.BigCirclePersonalActivity;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.BigCircle.helper.BigCircleDetailHelper;
import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean;
import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean4UploadBean;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A member's circle page as a chat avatar opens it (ProfileUtil, Global.toUserProfile): its feed
 * (BigCircleMainFragment in personal mode, its rows inside the pull-to-refresh frame) shows the
 * member's post, the post's comment button opens the post's detail ready for a reply, pulling
 * the feed down loads a post made since, and following the member from the page lists you among
 * their followers (the head's followers count opens BigCircleFollowListActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp") // a phone's height: the page's head leaves the feed one row on Robolectric's 470dp
public class CirclePersonalPageTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @After
    public void close() {
        if (c != null) c.pause().stop().destroy();
        if (host != null) host.pause().stop().destroy();
        BigCircleDetailHelper.getInstance().setData(null);
    }

    /**
     * Runs the main looper with its clock moving, as a phone's does: the feed's pull-to-refresh
     * scroller reposts itself until its time is up, which idle() on a stopped clock never reaches.
     */
    static boolean run(BooleanSupplier done) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            for (int n = 0; n < 100 && !looper.isIdle(); n++) looper.runOneTask();
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            Thread.sleep(5);
        }
        return done.getAsBoolean();
    }

    private ActivityController<Activity> host;
    private ActivityController<BigCirclePersonalActivity> c;

    /** Opens the member's circle page as a chat avatar does, once its feed shows text. */
    private View open(long member, String text) throws Exception {
        host = Robolectric.buildActivity(Activity.class).setup();
        ProfileUtil.startProfileActivity(host.get(), member);
        c = Robolectric.buildActivity(BigCirclePersonalActivity.class, shadowOf(host.get()).getNextStartedActivity()).setup().visible();
        View page = c.get().getWindow().getDecorView();
        assertTrue("post not shown", run(() -> CirclePostDetailTest.shows(page, text) && page.findViewById(R.id.feed_tool_cmt) != null));
        return page;
    }

    @Test
    public void aMembersPostShowsOnTheirPageAndItsCommentButtonOpensItsDetail() throws Exception {
        long bo = Family.signUp();
        BigCircleMediaBean post = (BigCircleMediaBean) CirclePostTest.publish("Our first walk");
        Family.signUp();
        View page = open(bo, "Our first walk");
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true); // ButterKnife's tap guard, re-enabled by a post
        page.findViewById(R.id.feed_tool_cmt).performClick();
        Intent detail = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(BigCircleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getBooleanExtra("action", false)); // the reply box opens focused
        assertEquals(post.id, BigCircleDetailHelper.getInstance().getData().get(0).getMediaId());
    }

    @Test
    public void aLikeOnAPostOnTheirPageReachesThePost() throws Exception {
        long bo = Family.signUp();
        BigCircleMediaBean post = (BigCircleMediaBean) CirclePostTest.publish("Our first walk");
        Family.signUp();
        View page = open(bo, "Our first walk");
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        page.findViewById(R.id.feed_tool_like).performClick(); // sent with the row's type 6: moments/{id}/likes
        c.pause().stop().destroy();
        c = null; // closed, so the looper may be idled
        assertTrue("like not kept", Family.await(() -> {
            try {
                return CirclePostTest.detail(post.id).getLikesCount() == 1;
            } catch (InterruptedException e) {
                return false;
            }
        }));
    }

    @Test
    public void followingAMemberFromTheirPageListsYouAmongTheirFollowers() throws Exception {
        long bo = Family.signUp();
        CirclePostTest.publish("Our first walk");
        Family.signUp();
        String me = Global.getUser().getName();
        View page = open(bo, "Our first walk");
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        page.findViewById(R.id.personal_head_btn).performClick(); // follow
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        page.findViewById(R.id.personal_head_followersBtn).performClick();
        Intent followers = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(BigCircleFollowListActivity.class.getName(), followers.getComponent().getClassName());
        c.pause().stop().destroy();
        c = null; // closed, so the looper may be idled
        assertTrue("follow not kept", Family.await(() -> {
            try {
                return !CirclePostTest.users(String.valueOf(bo), BigCircleFollowListActivity.UserListType.Follower).isEmpty();
            } catch (InterruptedException e) {
                return false;
            }
        }));
        ActivityController<BigCircleFollowListActivity> list = Robolectric.buildActivity(BigCircleFollowListActivity.class, followers).setup().visible();
        try {
            assertTrue("follower not listed", Family.await(() -> CirclePostDetailTest.shows(list.get().getWindow().getDecorView(), me)));
        } finally {
            list.pause().stop().destroy();
        }
    }

    @Test
    public void pullingTheFeedDownShowsANewPost() throws Exception {
        long me = Family.signUp();
        CirclePostTest.publish("Our first walk");
        View page = open(me, "Our first walk");
        View list = page.findViewById(R.id.feed_main_RV);
        in.srain.cube.views.ptr.PtrFrameLayout frame = page.findViewById(R.id.ptr_layout);
        assertTrue("first load not done", run(() -> !frame.isRefreshing() && list.getTop() == 0));
        // posted as CirclePostUIHelper sends it, the looper run as above (idle() would spin on the scroller's last frames)
        BigCircleMediaBean bean = new BigCircleMediaBean();
        bean.images = new ArrayList<>();
        bean.type = "text";
        bean.content = "At the beach";
        bean.channel = BigCircleMediaBean4UploadBean.CHANNEL_CIRCLE;
        AtomicReference<Object> posted = new AtomicReference<>();
        BigCircleServerFactory.createBigCircleMedia(new BigCircleMediaBean4UploadBean(bean, null, System.currentTimeMillis() / 1000, null, null, null), new DataCallback() {
            public void dataLoadSuccess(Object data, Object... args) { posted.set(data); }
            public void dataLoadFail(Object... args) { posted.set("failed"); }
        });
        assertTrue(run(() -> posted.get() instanceof BigCircleMediaBean));

        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f, y = at[1] + list.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int d = 20; d <= 400; d += 20) page.dispatchTouchEvent(MotionEvent.obtain(t, t + d, MotionEvent.ACTION_MOVE, x, y + d, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 420, MotionEvent.ACTION_UP, x, y + 400, 0));
        assertTrue("not refreshed", run(() -> CirclePostDetailTest.shows(page, "At the beach")));
    }
}
