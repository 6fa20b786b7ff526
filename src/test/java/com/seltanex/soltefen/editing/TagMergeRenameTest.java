package com.seltanex.soltefen.editing;

import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentCreateBean;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.repository.server.factory.ServerServiceFactory;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * A baby's tags changed as a whole: TagMergeActivity's merge (ImageTagServiceFactory.mergeTags,
 * tagging_records/merge_tags) and EditTagActivity's rename and description
 * (ImageTagServiceFactory.changeTagInfo, baby_moment_tag_attrs), read back as the tag list reads them.
 */
@RunWith(RobolectricTestRunner.class)
public class TagMergeRenameTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** A moment of the baby tagged with the named tag, as the tag picker sends it; the tag's id. */
    private static String tagged(Baby b, String tag) throws Exception {
        NMoment local = new NMoment();
        local.baby_id = b.id;
        local.type = "text";
        local.content = tag + " day";
        local.taken_at_gmt = System.currentTimeMillis();
        NMoment m = ServerServiceFactory.getNMomentService().create(new NMomentCreateBean(local)).execute().body();
        TagEntity t = new TagEntity();
        t.tag_name = tag;
        List<AddTagForServerBean> list = new ArrayList<>(List.of(new AddTagForServerBean(m.id, 0, new ArrayList<>(List.of(t)), "text")));
        return ImageTagServiceFactory.addTagToMomentBeansSync(new AddTagForServer(b.id, list)).tagging_records.get(0).tag.tag_id;
    }

    private static Map<String, NTagServerBean> tags(Baby b) {
        Map<String, NTagServerBean> byName = new HashMap<>();
        for (NTagServerBean t : ImageTagServiceFactory.getNAllTags(b.id, null).toBlocking().first().tags) byName.put(t.tag_name, t);
        return byName;
    }

    @Test
    public void mergedTagsKeepAllTheirMomentsUnderTheNewName() throws Exception {
        Family.signUp();
        Baby b = Family.newBaby("Ida", new Date());
        String sea = tagged(b, "Sea"), beach = tagged(b, "Beach");
        tagged(b, "Park");
        ImageTagServiceFactory.mergeTags(List.of(sea, beach), "Seaside", b.id).toBlocking().first();
        Map<String, NTagServerBean> now = tags(b);
        assertEquals(now.keySet().toString(), 2, now.size());
        assertEquals(2, now.get("Seaside").moments_count);
        assertEquals(1, now.get("Park").moments_count);
        // one tag alone is no merge
        try {
            ImageTagServiceFactory.mergeTags(List.of(now.get("Park").id), "Seaside", b.id).toBlocking().first();
            fail("merged a single tag");
        } catch (RuntimeException expected) {
        }
        assertEquals(2, tags(b).size());
    }

    @Test
    public void aRenamedTagKeepsItsMomentsAndTakesNoOtherTagsName() throws Exception {
        Family.signUp();
        Baby b = Family.newBaby("Ida", new Date());
        String sea = tagged(b, "Sea");
        tagged(b, "Park");
        assertEquals(sea, ImageTagServiceFactory.changeTagInfo(b.id, sea, null, "salt and sand", "Ocean").toBlocking().first().tag_id);
        NTagServerBean ocean = tags(b).get("Ocean");
        assertEquals("salt and sand", ocean.tag_description);
        assertEquals(1, ocean.moments_count);
        assertFalse(tags(b).containsKey("Sea"));
        try {
            ImageTagServiceFactory.changeTagInfo(b.id, sea, null, "", "Park").toBlocking().first();
            fail("took another tag's name");
        } catch (RuntimeException expected) {
        }
        assertTrue(tags(b).containsKey("Ocean"));
    }
}
