package com.seltanex.soltefen.records;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.server.factory.TagFactory;
import com.seltanex.soltefen.views.image_tag.tagInstance.HeightOrWeightDetailActivity;
import com.seltanex.soltefen.views.image_tag.tagInstance.height.HeightAndWeightChartView;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import app.tag.search.TagHelper;

import static org.junit.Assert.*;

/**
 * The growth pages (HeightOrWeightDetailActivity, as a height tag's row opens them): they open with the
 * baby's saved height in the list, and the chart's unit spinner switches the height unit.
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

    private static View find(View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), id);
            if (f != null) return f;
        }
        return null;
    }
}
