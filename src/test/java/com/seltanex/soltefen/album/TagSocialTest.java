package com.seltanex.soltefen.album;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.PopupWindow;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentCreateBean;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.server.factory.ApiClients;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.repository.server.factory.ServerServiceFactory;
import com.seltanex.soltefen.repository.server.factory.TagFactory;
import com.seltanex.soltefen.views.ImageTag.milestone.EditMilestoneActivity;
import com.seltanex.soltefen.views.album.album_comment.SocialForMomentActivity;
import com.seltanex.soltefen.views.image_tag.tagDetails.NTagDetailActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntityForServer;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;
import com.seltanex.soltefen.widgets.ReplySBEditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A tag's own social side, from its detail screen (a photo's tag chip opens it): liking the tag, commenting on it. */
@RunWith(RobolectricTestRunner.class)
public class TagSocialTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private Baby b;
    private String tagId;

    /** A baby with a photo tagged "Bath"; its detail screen once the tag has loaded. */
    private NTagDetailActivity openTagDetail() throws Exception {
        Family.signUp();
        b = Family.newBaby("Lily", new Date());
        NMoment local = new NMoment();
        local.baby_id = b.id;
        local.type = "picture";
        local.setPicture("pictures/bath.png");
        local.picture_width = local.picture_height = 1;
        local.taken_at_gmt = System.currentTimeMillis();
        NMoment m = ServerServiceFactory.getNMomentService().create(new NMomentCreateBean(local)).execute().body();
        TagEntity t = new TagEntity();
        t.tag_name = "Bath";
        List<AddTagForServerBean> list = new ArrayList<>(List.of(new AddTagForServerBean(m.id, 0, new ArrayList<>(List.of(t)), "picture")));
        tagId = ImageTagServiceFactory.addTagToMomentBeansSync(new AddTagForServer(b.id, list)).tagging_records.get(0).tag.tag_id;
        NTagDetailActivity detail = Robolectric.buildActivity(NTagDetailActivity.class,
                NTagDetailActivity.buildIntent(RuntimeEnvironment.getApplication(), new NTagDetailActivity.TagDetailParams(tagId, b.id))).setup().get();
        assertTrue("the tag did not load", await(() -> detail.params.getEntity() != null));
        return detail;
    }

    @Test
    public void likingTheTagIsKept() throws Exception {
        NTagDetailActivity detail = openTagDetail();
        detail.findViewById(R.id.social_like_view).performClick();
        PopupWindow kinds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) kinds.getContentView()).getChildAt(0).performClick();

        TagDetailEntity[] now = new TagDetailEntity[1];
        assertTrue("the like did not reach the tag", await(() -> {
            now[0] = (TagDetailEntity) TagFactory.getTagRecordsByPage(1, tagId, b.id).toBlocking().first();
            return now[0].getLikesCount() == 1;
        }));
        assertTrue(now[0].isLiked());
    }

    @Test
    public void commentOnTheTagIsListedWithIt() throws Exception {
        NTagDetailActivity detail = openTagDetail();
        detail.findViewById(R.id.btn_comment).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(SocialForMomentActivity.class.getName(), open.getComponent().getClassName());
        String socialId = open.getStringExtra("tag");
        assertNotNull("the tag has no social id", socialId);

        SocialForMomentActivity sheet = Robolectric.buildActivity(SocialForMomentActivity.class, open).setup().get();
        ((ReplySBEditText) sheet.findViewById(R.id.cmt_bar).findViewById(R.id.edit_text)).setText("Clean baby");
        sheet.findViewById(R.id.cmt_bar).findViewById(R.id.btn_send).performClick();

        List<List<CommentModel>> listed = new ArrayList<>();
        assertTrue("the comment did not reach the tag", await(() -> {
            try {
                listed.add(0, ApiClients.getSourceApi().listComments(socialId, "true").execute().body());
            } catch (java.io.IOException e) {
                return false;
            }
            return !listed.get(0).isEmpty();
        }));
        assertEquals("Clean baby", listed.get(0).get(0).content);

        // the sheet lists the tag's comments as its load callback does with the answer
        SocialForMomentActivity.showComments(sheet, listed.get(0));
        RecyclerView rows = sheet.findViewById(R.id.cmt_rv);
        rows.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 320, 480);
        assertEquals("Clean baby", ((TextView) rows.getChildAt(0).findViewById(R.id.content_tv)).getText().toString());
    }

    /** A milestone's comment button (ImageTag's EditMilestoneActivity, as a milestone tag opens it) opens its sheet, whose bar and panel lie on the window; a comment sent there is kept and listed. */
    @Test
    public void commentFromAMilestoneIsListedInItsSheet() throws Exception {
        Family.signUp();
        b = Family.newBaby("Lily", new Date(System.currentTimeMillis() - 400L * 86_400_000L));
        Object made = Family.<TagEntityForServer>answer(cb -> ImageTagServiceFactory.createMilestoneTagAsync(
                b.id, "First steps", "wobbly", "365", "0", "milestone", cb));
        tagId = ((TagEntityForServer) made).tag.tag_id;
        EditMilestoneActivity form = Robolectric.buildActivity(EditMilestoneActivity.class, EditMilestoneActivity.Companion.getShowMilestoneIntent(
                RuntimeEnvironment.getApplication(), MemberProvider.getInstance().getMemberIdByBabyId(b.id), tagId)).setup().get();
        assertTrue("the milestone did not load", await(() -> form.getViewModel().getCurrentTag().tag.baby_moment_tag_attr_id != null));
        form.findViewById(R.id.btn_cmt).performClick();
        com.seltanex.soltefen.views.album.albumComment.SocialForMomentActivity sheet = Robolectric.buildActivity(
                com.seltanex.soltefen.views.album.albumComment.SocialForMomentActivity.class, shadowOf(form).getNextStartedActivity()).setup().visible().get();
        int window = sheet.getWindow().getDecorView().getHeight();
        for (int id : new int[]{R.id.bravavan_social_cmtBar, R.id.cmtRoot}) {
            View v = sheet.findViewById(id);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            assertTrue(v.getResources().getResourceEntryName(id) + " is off the window", v.getHeight() > 0 && at[1] + v.getHeight() <= window);
        }
        ((ReplySBEditText) sheet.findViewById(R.id.bravavan_social_cmtBar).findViewById(R.id.edit_text)).setText("Clean baby");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // typing takes a while; the bar drops taps in its first 500 ms
        sheet.findViewById(R.id.bravavan_social_cmtBar).findViewById(R.id.btn_send).performClick();
        RecyclerView rows = sheet.findViewById(R.id.cmts_rv);
        assertTrue("the comment is not listed", await(() -> rows.getAdapter().getItemCount() == 1));
        assertEquals("Clean baby", ApiClients.getSourceApi().listComments(tagId, "true").execute().body().get(0).content);
    }

    /** Once a milestone's sheet has shown its comments at the end, later frames leave the list where the user scrolls it. */
    @Test
    public void sheetListStaysWhereTheUserScrollsIt() throws Exception {
        Family.signUp();
        b = Family.newBaby("Lily", new Date(System.currentTimeMillis() - 400L * 86_400_000L));
        tagId = ((TagEntityForServer) Family.<TagEntityForServer>answer(cb -> ImageTagServiceFactory.createMilestoneTagAsync(
                b.id, "First steps", "wobbly", "365", "0", "milestone", cb))).tag.tag_id;
        EditMilestoneActivity form = Robolectric.buildActivity(EditMilestoneActivity.class, EditMilestoneActivity.Companion.getShowMilestoneIntent(
                RuntimeEnvironment.getApplication(), MemberProvider.getInstance().getMemberIdByBabyId(b.id), tagId)).setup().get();
        assertTrue("the milestone did not load", await(() -> form.getViewModel().getCurrentTag().tag.baby_moment_tag_attr_id != null));
        form.findViewById(R.id.btn_cmt).performClick();
        com.seltanex.soltefen.views.album.albumComment.SocialForMomentActivity sheet = Robolectric.buildActivity(
                com.seltanex.soltefen.views.album.albumComment.SocialForMomentActivity.class, shadowOf(form).getNextStartedActivity()).setup().visible().get();
        ((ReplySBEditText) sheet.findViewById(R.id.bravavan_social_cmtBar).findViewById(R.id.edit_text)).setText("Clean baby");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the bar drops taps in its first 500 ms
        sheet.findViewById(R.id.bravavan_social_cmtBar).findViewById(R.id.btn_send).performClick();
        RecyclerView rows = sheet.findViewById(R.id.cmts_rv);
        assertTrue("the comment is not listed", await(() -> rows.getAdapter().getItemCount() == 1));

        // the frame after the list is shown brings its end into view
        rows.getViewTreeObserver().dispatchOnPreDraw();
        rows.getViewTreeObserver().dispatchOnDraw();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        rows.stopScroll();
        // the user scrolls to the top; the next frame must not pull the list back
        rows.scrollToPosition(0);
        rows.getViewTreeObserver().dispatchOnPreDraw();
        rows.getViewTreeObserver().dispatchOnDraw();
        assertFalse("a later frame scrolled the list again", rows.getLayoutManager().isSmoothScrolling());
    }

    /** A reply to a milestone's comment (image_tag's EditMilestoneActivity) opens that milestone with its comment sheet; a milestone opened afterwards does not open its sheet by itself. */
    @Test
    public void replyOpensTheCommentSheetOnceOnly() throws Exception {
        Family.signUp();
        b = Family.newBaby("Lily", new Date(System.currentTimeMillis() - 400L * 86_400_000L));
        String first = ((TagEntityForServer) Family.<TagEntityForServer>answer(cb -> ImageTagServiceFactory.createMilestoneTagAsync(
                b.id, "First steps", "wobbly", "365", "0", "milestone", cb))).tag.tag_id;
        String second = ((TagEntityForServer) Family.<TagEntityForServer>answer(cb -> ImageTagServiceFactory.createMilestoneTagAsync(
                b.id, "First word", "mama", "380", "0", "milestone", cb))).tag.tag_id;
        String memberId = MemberProvider.getInstance().getMemberIdByBabyId(b.id);

        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.seltanex.soltefen.views.image_tag.milestone.EditMilestoneActivity.Companion.startReplyToTag(from, memberId, "1", first);
        com.seltanex.soltefen.views.image_tag.milestone.EditMilestoneActivity replied = Robolectric.buildActivity(
                com.seltanex.soltefen.views.image_tag.milestone.EditMilestoneActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        assertTrue("the reply did not open the comment sheet", await(() -> shadowOf(replied).peekNextStartedActivity() != null));
        Robolectric.buildActivity(SocialForMomentActivity.class, shadowOf(replied).getNextStartedActivity()).setup();

        com.seltanex.soltefen.views.image_tag.milestone.EditMilestoneActivity later = Robolectric.buildActivity(
                com.seltanex.soltefen.views.image_tag.milestone.EditMilestoneActivity.class,
                com.seltanex.soltefen.views.image_tag.milestone.EditMilestoneActivity.Companion.createIntentFromTagId(
                        RuntimeEnvironment.getApplication(), memberId, second)).setup().get();
        app.milestone.viewmodel.MilestoneEditViewModel model = new androidx.lifecycle.ViewModelProvider(later)
                .get(app.milestone.viewmodel.MilestoneEditViewModel.class);
        assertTrue("the later milestone did not load", await(() -> model.getCurrentTag().tag != null
                && model.getCurrentTag().tag.baby_moment_tag_attr_id != null));
        assertNull("the later milestone opened its comment sheet by itself", shadowOf(later).getNextStartedActivity());
    }

    private static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return done.getAsBoolean();
    }
}
