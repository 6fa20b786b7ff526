package com.seltanex.soltefen.editing;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentCreateBean;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.GrowthServiceFactory;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.repository.server.factory.ServerServiceFactory;
import com.seltanex.soltefen.views.ImageTag.taglist.CityTagListActivity;
import com.seltanex.soltefen.views.ImageTag.taglist.TagListHelper;
import com.seltanex.soltefen.views.ImageTag.taglist.view.NTagListHeaderMapVH;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.milestone.bean.GrowthEvent;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The milestone list (TagListHelper): after its sync it shows the baby's tags from
 * tagging_records/preview next to the growth events from growth_events/updates. The tag list's map
 * header opens the city list from its bottom bar, and the city list keeps its cities when turned.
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

    @Test
    public void mapHeaderBottomBarOpensTheCityList() {
        NTagServerBean map = new NTagServerBean();
        map.tag_flag = "footprint_map";
        map.moments_count = 3;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NTagListHeaderMapVH vh = new NTagListHeaderMapVH(LayoutInflater.from(host)
                .inflate(R.layout.n_tag_list_header_map_item, new FrameLayout(host), false));
        vh.bindData("1", map, new ArrayList<>(List.of(city("Paris"))));
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        vh.itemView.findViewById(R.id.ll_bottom).performClick();
        EventBus.getDefault().removeStickyEvent(CityTagListActivity.EnterBean.class);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull("the bottom bar opened nothing", next);
        assertEquals(CityTagListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void cityListKeepsItsCitiesWhenTurned() {
        EventBus.getDefault().postSticky(new CityTagListActivity.EnterBean(7L, new ArrayList<>(List.of(city("Paris"), city("Rome")))));
        try {
            ActivityController<CityTagListActivity> c = Robolectric.buildActivity(CityTagListActivity.class).setup();
            c.recreate();
            assertFalse("the city list closed when turned", c.get().isFinishing());
            RecyclerView list = c.get().findViewById(R.id.recycler_view);
            assertEquals(2, list.getAdapter().getItemCount());
        } finally {
            EventBus.getDefault().removeStickyEvent(CityTagListActivity.EnterBean.class);
        }
    }

    private static NTagServerBean city(String name) {
        NTagServerBean c = new NTagServerBean();
        c.id = "city-" + name;
        c.tag_name = name;
        return c;
    }

    private static boolean has(List<Object> items, String name) {
        for (Object o : items) {
            if (o instanceof TagDetailEntity && name.equals(((TagDetailEntity) o).getTag().tag_name)) return true;
            if (o instanceof GrowthEvent && name.equals(((GrowthEvent) o).caption)) return true;
        }
        return false;
    }
}
