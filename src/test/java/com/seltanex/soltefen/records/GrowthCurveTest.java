package com.seltanex.soltefen.records;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.repository.server.factory.TagFactory;
import com.seltanex.soltefen.views.ImageTag.tagmanager.SearchImageTagForFamilyTreeActivity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.adapter.SearchTagAdapter;
import com.seltanex.soltefen.views.ImageTag.tagmanager.bean.NAllTagServerBean;
import com.seltanex.soltefen.views.bravavan.home.TagListActivity;
import com.seltanex.soltefen.views.image_tag.tagInstance.HeightOrWeightDetailActivity;
import com.seltanex.soltefen.views.image_tag.tagInstance.height.HeightAndWeightChartView;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.tag.search.TagHelper;

import static org.junit.Assert.*;

/**
 * The growth pages (HeightOrWeightDetailActivity, as a height tag's row opens them): they open with the
 * baby's saved height in the list, and the chart's unit spinner switches the height unit. The tag
 * list (TagListActivity, as the member timeline's tag button opens it) shows the height row with its
 * value, and the row opens the growth page; a unit picked there is the unit the row shows.
 */
@RunWith(RobolectricTestRunner.class)
public class GrowthCurveTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void growthPageListsTheHeightAndSwitchesUnit() throws Exception {
        Family.signUp();
        Baby baby = Family.newBaby("Ada", new Date(System.currentTimeMillis() - 200L * 86_400_000L));
        TagHelper.saveHeightUnit("cm");
        String code = TagHelper.getHeightTypeCode(Global.isOverseasRegion());
        // a height saved as the tag screen's value dialog saves it
        TagEntity tag = TagFactory.fetchTagEntity(code, baby.id).tag;
        TagDetailEntity detail = new TagDetailEntity(tag.tag_id, -1, tag);
        detail.baby_id = baby.id;
        assertNotNull(TagHelper.submitTag(detail, 80.5f, System.currentTimeMillis(), null, null, null, null));

        HeightOrWeightDetailActivity a = Robolectric.buildActivity(HeightOrWeightDetailActivity.class,
                HeightOrWeightDetailActivity.createIntent(RuntimeEnvironment.getApplication(), baby.id, code)).setup().get();
        assertTrue("the height page lists the record", Family.await(() -> find(a.getWindow().getDecorView(), R.id.item_height_and_weight_record_value) != null));
        assertEquals("80.5", ((TextView) find(a.getWindow().getDecorView(), R.id.item_height_and_weight_record_value)).getText().toString());

        HeightAndWeightChartView chart = a.pagerAdapter.getCurrentFragment().headerView;
        assertEquals(0, chart.unitSpinner.getSelectedItemPosition());
        chart.unitSpinner.setSelection(1);   // the user picks inch
        Family.await(() -> false);
        assertEquals("inch", TagHelper.getHeightUnit());
        assertTrue(chart.inchUnit);
        assertEquals(1, chart.unitSpinner.getSelectedItemPosition());
    }

    @Test
    public void tagListHeightRowOpensTheGrowthPage() throws Exception {
        Family.signUp();
        Baby baby = Family.newBaby("Ada", new Date(System.currentTimeMillis() - 200L * 86_400_000L));
        TagHelper.saveHeightUnit("cm");
        String code = TagHelper.getHeightTypeCode(Global.isOverseasRegion());
        TagEntity tag = TagFactory.fetchTagEntity(code, baby.id).tag;
        TagDetailEntity detail = new TagDetailEntity(tag.tag_id, -1, tag);
        detail.baby_id = baby.id;
        assertNotNull(TagHelper.submitTag(detail, 80.5f, System.currentTimeMillis(), null, null, null, null));

        ActivityController<TagListActivity> c = Robolectric.buildActivity(TagListActivity.class,
                TagListActivity.getIntent(RuntimeEnvironment.getApplication(), baby.id)).setup().visible();
        try {
            View[] row = new View[1];
            assertTrue("the height row shows the value in cm", Family.await(() -> {
                TextView title = (TextView) find(c.get().getWindow().getDecorView(), R.id.tv_milestone_title);
                if (title == null || !title.getText().toString().matches("Height .* cm")) return false;
                row[0] = find(c.get().getWindow().getDecorView(), R.id.milestone_card_root);
                return true;
            }));
            row[0].performClick();
            Intent opened = org.robolectric.Shadows.shadowOf(c.get()).getNextStartedActivity();
            assertEquals(HeightOrWeightDetailActivity.class.getName(), opened.getComponent().getClassName());
            ActivityController<HeightOrWeightDetailActivity> page = Robolectric.buildActivity(HeightOrWeightDetailActivity.class, opened).setup();
            View[] value = new View[1];
            Family.await(() -> (value[0] = find(page.get().getWindow().getDecorView(), R.id.item_height_and_weight_record_value)) != null);
            if (value[0] != null) page.get().pagerAdapter.getCurrentFragment().headerView.unitSpinner.setSelection(1);   // the user picks inch
            Family.await(() -> false);
            page.pause().stop().destroy();
            assertNotNull("the growth page lists the record", value[0]);
            assertEquals("80.5", ((TextView) value[0]).getText().toString());
            // the tag list, still open, shows the height in the unit picked on the growth page
            assertTrue("the height row shows inch", Family.await(() -> {
                TextView title = (TextView) find(c.get().getWindow().getDecorView(), R.id.tv_milestone_title);
                return title != null && title.getText().toString().endsWith(" inch");
            }));
        } finally {
            c.pause().stop().destroy();
            GlobalData.gHeightTag = null;
            GlobalData.gWeightTag = null;
            prefs.PreferenceStore.getInstance().remove("height_unit");
        }
    }

    /** The tag list's add button opens the tag search; a "height" search lists the height tag, whose tap opens the growth page. */
    @Test
    public void searchedHeightTagOpensTheGrowthPage() throws Exception {
        Family.signUp();
        Baby baby = Family.newBaby("Ada", new Date());
        ImageTagServiceFactory.createTag(baby.id, "Walks").toBlocking().first();
        ActivityController<TagListActivity> c = Robolectric.buildActivity(TagListActivity.class,
                TagListActivity.getIntent(RuntimeEnvironment.getApplication(), baby.id)).setup().visible();
        assertTrue(Family.await(() -> find(c.get().getWindow().getDecorView(), R.id.btn_add) != null));
        find(c.get().getWindow().getDecorView(), R.id.btn_add).performClick();
        Intent searchIntent = org.robolectric.Shadows.shadowOf(c.get()).getNextStartedActivity();
        ActivityController<SearchImageTagForFamilyTreeActivity> search = Robolectric.buildActivity(SearchImageTagForFamilyTreeActivity.class, searchIntent).setup().visible();
        try {
            RecyclerView list = search.get().findViewById(R.id.tag_rv);
            // typed once the baby's tags are listed: that list's answer, landing later, would replace the search's
            assertTrue("the baby's tags are listed", Family.await(() -> "Walks".equals(firstTitle(list))));
            ((EditText) search.get().findViewById(R.id.txtSearch)).setText("height");
            assertTrue("the height tag is found", Family.await(() -> "Height".equals(firstTitle(list))));
            list.getChildAt(0).performClick();
            Intent opened = org.robolectric.Shadows.shadowOf(search.get()).getNextStartedActivity();
            assertNotNull("the tap opens nothing", opened);
            assertEquals(HeightOrWeightDetailActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(baby.id, opened.getLongExtra("baby_id", 0));
        } finally {
            search.pause().stop().destroy();
            c.pause().stop().destroy();
            GlobalData.gHeightTag = null;
            GlobalData.gWeightTag = null;
        }
    }

    /** The same search for "weight" lists the weight tag, whose tap opens the growth page too, not the generic tag page. */
    @Test
    public void searchedWeightTagOpensTheGrowthPage() throws Exception {
        Family.signUp();
        Baby baby = Family.newBaby("Ada", new Date());
        ImageTagServiceFactory.createTag(baby.id, "Walks").toBlocking().first();
        ActivityController<TagListActivity> c = Robolectric.buildActivity(TagListActivity.class,
                TagListActivity.getIntent(RuntimeEnvironment.getApplication(), baby.id)).setup().visible();
        assertTrue(Family.await(() -> find(c.get().getWindow().getDecorView(), R.id.btn_add) != null));
        find(c.get().getWindow().getDecorView(), R.id.btn_add).performClick();
        Intent searchIntent = org.robolectric.Shadows.shadowOf(c.get()).getNextStartedActivity();
        ActivityController<SearchImageTagForFamilyTreeActivity> search = Robolectric.buildActivity(SearchImageTagForFamilyTreeActivity.class, searchIntent).setup().visible();
        try {
            RecyclerView list = search.get().findViewById(R.id.tag_rv);
            assertTrue("the baby's tags are listed", Family.await(() -> "Walks".equals(firstTitle(list))));
            ((EditText) search.get().findViewById(R.id.txtSearch)).setText("weight");
            assertTrue("the weight tag is found", Family.await(() -> "Weight".equals(firstTitle(list))));
            list.getChildAt(0).performClick();
            Intent opened = org.robolectric.Shadows.shadowOf(search.get()).getNextStartedActivity();
            assertNotNull("the tap opens nothing", opened);
            assertEquals(HeightOrWeightDetailActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(baby.id, opened.getLongExtra("baby_id", 0));
        } finally {
            search.pause().stop().destroy();
            c.pause().stop().destroy();
            GlobalData.gHeightTag = null;
            GlobalData.gWeightTag = null;
        }
    }

    /** The tag search's next page of tags is listed after the tags shown and before the recommended tags. */
    @Test
    public void searchNextPageIsListedBeforeTheRecommendedTags() throws Exception {
        Family.signUp();
        Baby baby = Family.newBaby("Ada", new Date());
        ImageTagServiceFactory.createTag(baby.id, "Walks").toBlocking().first();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchImageTagForFamilyTreeActivity.class).putExtra("baby_id", baby.id);
        ActivityController<SearchImageTagForFamilyTreeActivity> search = Robolectric.buildActivity(SearchImageTagForFamilyTreeActivity.class, i).setup().visible();
        try {
            RecyclerView list = search.get().findViewById(R.id.tag_rv);
            assertTrue("the baby's tags are listed", Family.await(() -> "Walks".equals(firstTitle(list))));
            SearchTagAdapter adapter = (SearchTagAdapter) list.getAdapter();
            adapter.setDatas(tags("Walks", "Swims"), tags("Beach", "Zoo"));
            firstTitle(list);
            NAllTagServerBean next = new NAllTagServerBean();
            next.tags = tags("Sings", "Claps");
            adapter.addNextPageData(next);
            firstTitle(list);
            List<String> shown = new ArrayList<>();
            for (int k = 0; k < adapter.getItemCount(); k++)
                shown.add(((TextView) list.getLayoutManager().findViewByPosition(k).findViewById(R.id.tv_title)).getText().toString());
            assertEquals(List.of("Walks", "Swims", "Sings", "Claps", "Beach", "Zoo"), shown);
        } finally {
            search.pause().stop().destroy();
        }
    }

    private static List<NTagServerBean> tags(String... names) {
        List<NTagServerBean> l = new ArrayList<>();
        for (String n : names) {
            NTagServerBean b = new NTagServerBean();
            b.id = n;
            b.tag_name = n;
            l.add(b);
        }
        return l;
    }

    private static String firstTitle(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildCount() == 0 ? null : ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
    }

    private static View find(View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), id);
            if (f != null) return f;
        }
        return null;
    }
}
