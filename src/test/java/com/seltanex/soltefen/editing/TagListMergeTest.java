package com.seltanex.soltefen.editing;

import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentCreateBean;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.GrowthServiceFactory;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.repository.server.factory.ServerServiceFactory;
import com.seltanex.soltefen.views.ImageTag.taglist.TagListHelper;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.milestone.bean.GrowthEvent;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.*;

/**
 * The milestone list (TagListHelper): after its sync it shows the baby's tags from
 * tagging_records/preview next to the growth events from growth_events/updates.
 */
@RunWith(RobolectricTestRunner.class)
public class TagListMergeTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void syncedListHoldsTaggedDayAndGrowthEvent() throws Exception {
        Family.signUp();
        Baby b = Family.newBaby("Ida", new Date(System.currentTimeMillis() - 300L * 86_400_000L));
        NMoment local = new NMoment();
        local.baby_id = b.id;
        local.type = "text";
        local.content = "sand castle";
        local.taken_at_gmt = System.currentTimeMillis();
        NMoment m = ServerServiceFactory.getNMomentService().create(new NMomentCreateBean(local)).execute().body();
        TagEntity t = new TagEntity();
        t.tag_name = "Beach";
        List<AddTagForServerBean> list = new ArrayList<>(List.of(new AddTagForServerBean(m.id, 0, new ArrayList<>(List.of(t)), "text")));
        assertNotNull(ImageTagServiceFactory.addTagToMomentBeansSync(new AddTagForServer(b.id, list)));
        assertNotNull(GrowthServiceFactory.createGrowthEvent(b.id, System.currentTimeMillis() / 1000, "first_tooth",
                "First tooth", "public", "", null));

        TagListHelper helper = new TagListHelper(null);
        helper.setBabyId(b.id);
        helper.loadMore();
        // the sync (both server chains, a 2 s debounce, then the local reload) ends with isLoading off
        java.lang.reflect.Field loading = TagListHelper.class.getDeclaredField("isLoading");
        loading.setAccessible(true);
        assertTrue("sync did not end", Family.await(() -> {
            try {
                return !loading.getBoolean(helper);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }));
        List<Object> shown = helper.backgroundGetData();
        assertTrue("tag missing: " + shown, has(shown, "Beach"));
        assertTrue("growth event missing: " + shown, has(shown, "First tooth"));
    }

    private static boolean has(List<Object> items, String name) {
        for (Object o : items) {
            if (o instanceof TagDetailEntity && name.equals(((TagDetailEntity) o).getTag().tag_name)) return true;
            if (o instanceof GrowthEvent && name.equals(((GrowthEvent) o).caption)) return true;
        }
        return false;
    }
}
