package com.seltanex.soltefen.social;

import android.content.Intent;
import android.widget.TextView;

import com.seltanex.soltefen.BigCircle.UIForContent.BigCircleFollowListActivity.UserListType;
import com.seltanex.soltefen.BigCircle.UIForPublish.BigCirclePhotoStoryActivity;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.BigCircle.helper.BigCircleHelper;
import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean;
import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean4EditBean;
import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean4UploadBean;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.factory.ServerServiceFactory;
import com.seltanex.soltefen.server.model.BigCircleFollowerListBean;
import com.seltanex.soltefen.server.model.BigCircleMainServerModel;
import com.seltanex.soltefen.server.service.UserService;
import com.seltanex.soltefen.network.THNetworkHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import retrofit.RetrofitError;
import retrofit.Callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The social circle against the stand-in server: a post published (as CirclePostUIHelper sends
 * it) shows in the feed and its detail, and an edit (CirclePublishFeedActivity) changes it; a comment and a like (BigCircleHelper.sendLike) show on
 * it; following a user (BigCircleHelper.followrIt) lists them both ways and brings their posts
 * into the home feed; and the rules behind them (only the author deletes a post, no report of
 * one's own post or oneself, no empty comment, no following oneself). The circle's screens have placeholder
 * layouts in this build, so the jobs go through the helpers and factories the screens call; the
 * photo story screen (Global.toPublishActivity) opens with the post it is given.
 */
@RunWith(RobolectricTestRunner.class)
public class CirclePostTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** What a DataCallback call answered: the data, or "failed". */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static Object answer(Consumer<DataCallback> call) throws InterruptedException {
        AtomicReference<Object> got = new AtomicReference<>();
        call.accept(new DataCallback() {
            public void dataLoadSuccess(Object data, Object... args) { got.set(data == null ? "" : data); }
            public void dataLoadFail(Object... args) { got.set("failed"); }
        });
        assertTrue("no answer", Family.await(() -> got.get() != null));
        return got.get();
    }

    /** Publishes a text post the way CirclePostUIHelper.clickPublish sends it. */
    static Object publish(String text) throws InterruptedException {
        BigCircleMediaBean bean = new BigCircleMediaBean();
        bean.images = new ArrayList<>();
        bean.type = "text";
        bean.content = text;
        bean.channel = BigCircleMediaBean4UploadBean.CHANNEL_CIRCLE;
        BigCircleMediaBean4UploadBean upload = new BigCircleMediaBean4UploadBean(bean, null, System.currentTimeMillis() / 1000, null, null, null);
        return answer(cb -> BigCircleServerFactory.createBigCircleMedia(upload, cb));
    }

    static BigCircleMediaBean detail(long id) throws InterruptedException {
        Object got = answer(cb -> BigCircleServerFactory.getBigCircleDetailById(id, cb));
        assertTrue("no post " + id + ": " + got, got instanceof BigCircleMediaBean);
        return (BigCircleMediaBean) got;
    }

    static List<User> users(String id, UserListType type) throws InterruptedException {
        AtomicReference<BigCircleFollowerListBean> got = new AtomicReference<>();
        BigCircleServerFactory.getUserFollerList(id, type, 1, new Callback<BigCircleFollowerListBean>() {
            public void success(BigCircleFollowerListBean b, retrofit.client.Response r) { got.set(b); }
            public void failure(RetrofitError e) { fail("list failed: " + e); }
        });
        assertTrue(Family.await(() -> got.get() != null));
        return got.get().list;
    }

    @Test
    public void publishedPostShowsInTheFeedAndItsDetail() throws Exception {
        long me = Family.signUp();
        BigCircleMediaBean post = (BigCircleMediaBean) publish("First steps today");
        assertEquals(me, post.user.id);
        BigCircleMainServerModel feed = (BigCircleMainServerModel) answer(cb -> BigCircleServerFactory.getBigCircleMainList("circle", null, 0, null, cb));
        assertEquals(post.id, feed.list.get(0).id);
        assertEquals("First steps today", feed.list.get(0).content);
        BigCircleMainServerModel street = (BigCircleMainServerModel) answer(cb -> BigCircleServerFactory.getBigCircleMainList("street", null, 0, null, cb));
        for (BigCircleMediaBean m : street.list) assertFalse(m.id == post.id); // posted to the circle, not the street
        assertEquals("First steps today", detail(post.id).content);
        // edited as CirclePublishFeedActivity sends it (no baby picked, no age range)
        post.content = "First steps, and a fall";
        BigCircleMediaBean4EditBean edit = new BigCircleMediaBean4EditBean(post, null, System.currentTimeMillis() / 1000, null, null, null);
        Object edited = answer(cb -> BigCircleServerFactory.editBigCircleMedia(post.id, edit, cb));
        assertEquals("First steps, and a fall", ((BigCircleMediaBean) edited).content);
        assertEquals("First steps, and a fall", detail(post.id).content);
    }

    @Test
    public void commentAndLikeShowOnThePost() throws Exception {
        Family.signUp();
        BigCircleMediaBean post = (BigCircleMediaBean) publish("Look at this");
        Object comment = answer(cb -> NormalServerFactory.postComment(5, post.id, "So cute", 0, cb));
        assertEquals("So cute", ((CommentModel) comment).content);
        BigCircleHelper.sendLike(post);
        assertTrue("like not sent", Family.await(() -> {
            try {
                return detail(post.id).getLikesCount() == 1;
            } catch (InterruptedException e) {
                return false;
            }
        }));
        BigCircleMediaBean shown = detail(post.id);
        assertTrue(shown.isLike());
        assertEquals(1, shown.getCmtCount());
        List<?> comments = (List<?>) answer(cb -> NormalServerFactory.listComments(5, post.id, false, cb));
        assertEquals("So cute", ((CommentModel) comments.get(0)).content);
        BigCircleHelper.sendLike(shown); // unlike
        assertTrue("unlike not sent", Family.await(() -> {
            try {
                return detail(post.id).getLikesCount() == 0;
            } catch (InterruptedException e) {
                return false;
            }
        }));
    }

    @Test
    public void followingAUserListsThemBothWaysAndBringsTheirPostsHome() throws Exception {
        long author = Family.signUp();
        BigCircleMediaBean post = (BigCircleMediaBean) publish("Our garden");
        long reader = Family.signUp();
        User authorUser = post.user;
        assertFalse(authorUser.isFollowIt());
        assertTrue(BigCircleHelper.followrIt(authorUser, new TextView(RuntimeEnvironment.getApplication())));
        assertTrue("follow not sent", Family.await(() -> {
            try {
                return !users(String.valueOf(reader), UserListType.Followed).isEmpty();
            } catch (InterruptedException e) {
                return false;
            }
        }));
        User followed = users(String.valueOf(reader), UserListType.Followed).get(0);
        assertEquals(author, followed.id);
        assertTrue(followed.isFollowIt());
        assertEquals(reader, users(String.valueOf(author), UserListType.Follower).get(0).id);
        BigCircleMainServerModel home = (BigCircleMainServerModel) answer(cb -> BigCircleServerFactory.getBigCircleFollerList(null, cb));
        assertEquals(post.id, home.list.get(0).id);
        // and unfollowing takes it back
        BigCircleServerFactory.setUserRelationship(String.valueOf(author), "unfollow");
        assertTrue(users(String.valueOf(reader), UserListType.Followed).isEmpty());
        home = (BigCircleMainServerModel) answer(cb -> BigCircleServerFactory.getBigCircleFollerList(null, cb));
        assertTrue(home.list.isEmpty());
    }

    @Test
    public void onlyTheAuthorDeletesAndOnlyOthersReportAPostOrItsAuthor() throws Exception {
        long author = Family.signUp();
        BigCircleMediaBean post = (BigCircleMediaBean) publish("Mine");
        BigCircleMediaBean gone = (BigCircleMediaBean) publish("Gone soon");
        assertEquals("failed", publish("   ")); // an empty text post
        assertEquals(400, status(() -> ServerServiceFactory.getBigCircleService().reportBigCircleItem(post.id, "")));
        assertEquals(200, status(() -> ServerServiceFactory.getBigCircleService().deleteBigCircleItemById(gone.id)));
        assertEquals("failed", answer(cb -> BigCircleServerFactory.getBigCircleDetailById(gone.id, cb)));

        long other = Family.signUp();
        assertEquals(403, status(() -> ServerServiceFactory.getBigCircleService().deleteBigCircleItemById(post.id)));
        assertEquals(200, status(() -> ServerServiceFactory.getBigCircleService().reportBigCircleItem(post.id, "")));
        assertEquals("failed", answer(cb -> NormalServerFactory.postComment(5, post.id, "", 0, cb)));
        assertEquals(400, status(() -> ServerServiceFactory.getBigCircleService().setRelationshipWithUser(String.valueOf(other), "follow")));
        // ReportActivity's user report (UserServerFactory.reportUserById)
        assertEquals(200, status(() -> users().reportUserById(String.valueOf(author), 2, "")));
        assertEquals(400, status(() -> users().reportUserById(String.valueOf(other), null, "")));
        assertEquals("Mine", detail(post.id).content);
    }

    @Test
    public void thePhotoStoryScreenOpensWithThePostItIsGiven() throws Exception {
        Family.signUp();
        BigCircleMediaBean bean = new BigCircleMediaBean();
        bean.content = "Our day at the park";
        Global.toPublishActivity(RuntimeEnvironment.getApplication(), bean);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BigCirclePhotoStoryActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<BigCirclePhotoStoryActivity> story = Robolectric.buildActivity(BigCirclePhotoStoryActivity.class, opened).setup();
        assertFalse(story.get().isFinishing());
        assertEquals("Our day at the park", ((TextView) story.get().findViewById(R.id.bigCircle_photostory_txtDescription)).getText().toString());
        story.pause().stop().destroy();
    }

    /** The service UserServerFactory.reportUserById calls (as ServerServiceFactory builds it). */
    private static UserService users() {
        return THNetworkHelper.getRestAdapter().create(UserService.class);
    }

    private interface Call {
        Object run();
    }

    /** The HTTP status a blocking BigCircleService call ends with. */
    private static int status(Call call) {
        try {
            retrofit.client.Response r = (retrofit.client.Response) call.run();
            return r.getStatus();
        } catch (RetrofitError e) {
            return e.getResponse() == null ? -1 : e.getResponse().getStatus();
        }
    }
}
