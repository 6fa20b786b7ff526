package com.seltanex.soltefen.editing;

import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentCreateBean;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.repository.server.factory.ServerServiceFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.ImageTag.milestone.bean.ServerMilestoneData;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagRspForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntityForServer;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;
import com.seltanex.soltefen.views.milestone.bean.TagsForServer;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.ImageTag.tagmanager.SearchImageTagActivity;
import org.robolectric.Robolectric;
import com.seltanex.soltefen.views.ImageTag.tagmanager.TagUtil;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.tagFlowView.TagFlowLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.*;

/**
 * Tagging moments through the factory the tag screens call (ImageTagServiceFactory): a moment
 * tagged by name shows in the tag's detail and in the tag list (preview) and leaves them when the
 * tag is taken off; the tag search screen (SearchImageTagActivity) lists the baby's tags matching
 * what is typed; deleting a whole tag (TagUtil) drops it from the lists; a milestone made as EditMilestoneViewModel makes it is listed among the
 * milestones; tags of another baby and other families' tags are refused; the search screen's
 * header (TagListHeaderView) shows no tags once bound again with none.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentTagTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private static String moment(Baby b) throws Exception {
        NMoment local = new NMoment();
        local.baby_id = b.id;
        local.type = "text";
        local.content = "at the beach";
        local.taken_at_gmt = System.currentTimeMillis();
        NMoment m = ServerServiceFactory.getNMomentService().create(new NMomentCreateBean(local)).execute().body();
        assertNotNull(m);
        return m.id;
    }

    private static AddTagForServer tagging(long babyId, String momentId, String tagName) {
        TagEntity t = new TagEntity();
        t.tag_name = tagName;
        List<TagEntity> tags = new ArrayList<>(List.of(t));
        List<AddTagForServerBean> list = new ArrayList<>(List.of(new AddTagForServerBean(momentId, 0, tags, "text")));
        // as AlbumBatchViewHelper / EditMilestoneViewModel build it (TagUtil's 4-argument form drops
        // moment ids shorter than 5 characters, which this stand-in's ids are)
        return new AddTagForServer(babyId, list);
    }

    @Test
    public void taggedMomentShowsInTagDetailAndListUntilTakenOff() throws Exception {
        Family.signUp();
        Baby b = Family.newBaby("Mia", new Date(System.currentTimeMillis() - 200L * 86_400_000L));
        String mid = moment(b);

        AddTagRspForServer rsp = ImageTagServiceFactory.addTagToMomentBeansSync(tagging(b.id, mid, "Beach"));
        assertEquals(1, rsp.tagging_records.size());
        String tagId = rsp.tagging_records.get(0).tag.tag_id;
        String recordId = rsp.tagging_records.get(0).tag_record_id;

        TagDetailEntity detail = ImageTagServiceFactory.getMomentsByTag(1, tagId, b.id).toBlocking().first();
        assertEquals("Beach", detail.tag.tag_name);
        assertEquals(mid, detail.moments.get(0).id);
        TagsForServer list = ImageTagServiceFactory.getAllTagsByBaby(b.id, "0");
        assertEquals(tagId, list.tagging_record.get(0).tag.tag_id);
        assertEquals(1, list.tagging_record.get(0).picture_count);

        ImageTagServiceFactory.deleteTagInMoment(recordId).toBlocking().first();
        assertTrue(ImageTagServiceFactory.getMomentsByTag(1, tagId, b.id).toBlocking().first().moments.isEmpty());
        TagsForServer after = ImageTagServiceFactory.getAllTagsByBaby(b.id, list.since);
        assertFalse(after.tagging_record.get(0).active);
    }

    @Test
    public void searchScreenListsTheBabysTagsMatchingTheTypedName() throws Exception {
        Family.signUp();
        Baby b = Family.newBaby("Eve", new Date());
        Baby other = Family.newBaby("Max", new Date());
        ImageTagServiceFactory.createTag(b.id, "Seaside").toBlocking().first();
        ImageTagServiceFactory.createTag(b.id, "Zoo").toBlocking().first();
        ImageTagServiceFactory.createTag(other.id, "Sea shells").toBlocking().first();

        Intent i = new Intent().putExtra("baby_id", b.id).putExtra("date", System.currentTimeMillis());
        Activity a = Robolectric.buildActivity(SearchImageTagActivity.class, i).setup().visible().get();
        assertTrue(Family.await(() -> shows(a.getWindow().getDecorView(), "Zoo")));
        ((EditText) a.findViewById(R.id.txtSearch)).setText("sea");
        assertTrue(Family.await(() -> !shows(a.getWindow().getDecorView(), "Zoo")));
        assertTrue(shows(a.getWindow().getDecorView(), "Seaside"));
        assertFalse(shows(a.getWindow().getDecorView(), "Sea shells"));
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void deletingAWholeTagDropsItFromTheTagLists() throws Exception {
        Family.signUp();
        Baby b = Family.newBaby("Kim", new Date());
        String mid = moment(b);
        String tagId = ImageTagServiceFactory.addTagToMomentBeansSync(tagging(b.id, mid, "Zoo")).tagging_records.get(0).tag.tag_id;
        assertEquals(1, ImageTagServiceFactory.getNAllTags(b.id, "1").toBlocking().first().tags.size());

        TagUtil.deleteATag(null, tagId, b.id);
        assertTrue(Family.await(() -> ImageTagServiceFactory.getNAllTags(b.id, "1").toBlocking().first().tags.isEmpty()));
        assertFalse(ImageTagServiceFactory.getAllTagsByBaby(b.id, "0").tagging_record.get(0).active);
    }

    @Test
    public void milestoneMadeByEditScreenIsListed() throws Exception {
        Family.signUp();
        Baby b = Family.newBaby("Leo", new Date(System.currentTimeMillis() - 400L * 86_400_000L));
        Object made = Family.<TagEntityForServer>answer(cb -> ImageTagServiceFactory.createMilestoneTagAsync(
                b.id, "First steps", "wobbly", "365", "0", "milestone", cb));
        assertTrue("not made: " + made, made instanceof TagEntityForServer);
        ServerMilestoneData page = ImageTagServiceFactory.getMilestone(b.id, 1).toBlocking().first();
        assertEquals(1, page.getMilestones().size());
        assertEquals("First steps", page.getMilestones().get(0).tag_name);
        assertEquals(365, page.getMilestones().get(0).days);
    }

    @Test
    public void otherBabysMomentAndOtherFamilysTagsAreRefused() throws Exception {
        Family.signUp();
        Baby mine = Family.newBaby("Ann", new Date());
        Baby other = Family.newBaby("Bo", new Date());
        String mid = moment(other);
        assertNull(ImageTagServiceFactory.addTagToMomentBeansSync(tagging(mine.id, mid, "Park")));

        String tagId = ImageTagServiceFactory.addTagToMomentBeansSync(tagging(other.id, mid, "Park")).tagging_records.get(0).tag.tag_id;
        Family.signUp();
        try {
            ImageTagServiceFactory.getTagInfo(tagId, other.id).toBlocking().first();
            fail("a stranger read the tag");
        } catch (retrofit2.HttpException e) {
            assertEquals(403, e.code());
        }
    }

    @Test
    public void headerBoundAgainWithNoTagsShowsNone() throws Exception {
        Family.signUp();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TagEntity t = new TagEntity();
        t.tag_id = "1";
        t.tag_name = "Zoo";

        com.seltanex.soltefen.views.ImageTag.tagmanager.view.TagListHeaderView shown =
                (com.seltanex.soltefen.views.ImageTag.tagmanager.view.TagListHeaderView) LayoutInflater.from(host)
                        .inflate(R.layout.view_imagetag_list_header, null);
        ViewGroup flow = shown.findViewById(R.id.view_label);
        shown.bindData(new ArrayList<>(List.of(t)));
        assertEquals(1, flow.getChildCount());
        shown.bindData(new ArrayList<>());
        assertEquals(0, flow.getChildCount());

        // the other package's header, given the views it looks up
        com.seltanex.soltefen.views.image_tag.tagmanager.view.TagListHeaderView header =
                new com.seltanex.soltefen.views.image_tag.tagmanager.view.TagListHeaderView(host);
        for (int id : new int[]{R.id.main_tags_flow_layout, R.id.family_tags_flow_layout, R.id.recommended_tags_flow_layout}) {
            TagFlowLayout f = new TagFlowLayout(host);
            f.setId(id);
            header.addView(f);
        }
        LinearLayout box = new LinearLayout(host);
        box.setId(R.id.main_tags_container);
        header.addView(box);
        for (int id : new int[]{R.id.hint_text_1, R.id.hint_text_2, R.id.expand_tag_list_button}) {
            TextView v = new TextView(host);
            v.setId(id);
            header.addView(v);
        }
        header.onFinishInflate();
        header.bindData(new ArrayList<>(List.of(t)));
        assertEquals(1, header.mainTagFlow.getChildCount());
        header.bindData(null);
        assertEquals(0, header.mainTagFlow.getChildCount());
    }
}
