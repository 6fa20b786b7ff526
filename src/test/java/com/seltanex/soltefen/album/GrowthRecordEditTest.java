package com.seltanex.soltefen.album;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.TagFactory;
import com.seltanex.soltefen.views.image_tag.tagInstance.HeightAndWeightFamilyRecordActivity;
import com.seltanex.soltefen.views.image_tag.tagInstance.HeightOrWeightDetailActivity;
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
import rx.Observable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A height row of the growth page, edited on its record screen: the new value replaces the saved one (PUT tagging_records/batches). */
@RunWith(RobolectricTestRunner.class)
public class GrowthRecordEditTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void editedHeightReplacesTheSavedOne() throws Exception {
        Family.signUp();
        Baby baby = Family.newBaby("Ada", new Date(System.currentTimeMillis() - 200L * 86_400_000L));
        TagHelper.saveHeightUnit("cm");
        String code = TagHelper.getHeightTypeCode(Global.isOverseasRegion());
        TagEntity tag = TagFactory.fetchTagEntity(code, baby.id).tag;
        TagDetailEntity saved = new TagDetailEntity(tag.tag_id, -1, tag);
        saved.baby_id = baby.id;
        assertNotNull(TagHelper.submitTag(saved, 80.5f, System.currentTimeMillis(), null, null, null, null));

        HeightOrWeightDetailActivity page = Robolectric.buildActivity(HeightOrWeightDetailActivity.class,
                HeightOrWeightDetailActivity.createIntent(RuntimeEnvironment.getApplication(), baby.id, code)).setup().get();
        assertTrue("the row shows", Family.await(() -> find(page.getWindow().getDecorView(), R.id.item_height_and_weight_record_layout) != null));
        find(page.getWindow().getDecorView(), R.id.item_height_and_weight_record_layout).performClick();
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(HeightAndWeightFamilyRecordActivity.class.getName(), open.getComponent().getClassName());

        HeightAndWeightFamilyRecordActivity record = Robolectric.buildActivity(HeightAndWeightFamilyRecordActivity.class, open).setup().get();
        ((EditText) record.findViewById(R.id.dataGroupET)).setText("82");
        shadowOf(record).clickMenuItem(R.id.action_check);

        double[] now = new double[1];
        assertTrue("the edited height was not saved", Family.await(() -> {
            TagDetailEntity read = (TagDetailEntity) ((Observable) TagFactory.getTagRecordsByPage(1, code, baby.id)).toBlocking().first();
            read.initForSpecial(null, read.getTag().tag_name);
            now[0] = Double.parseDouble(read.sortDatas.get(0).value);
            return Math.abs(now[0] - 82) < 0.001;
        }));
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
