package com.seltanex.soltefen.records;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.server.factory.TagFactory;
import com.seltanex.soltefen.views.image_tag.tagmanager.SearchImageTagForFamilyTreeActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.widget.ImageTagDialog;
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

/**
 * A baby's height through the fixed height tag: the tag search screen's value dialog (opened as the
 * tag list's height icon opens it) saves the typed value, and the growth pages' record list reads it back.
 */
@RunWith(RobolectricTestRunner.class)
public class HeightTagTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void typedHeightIsSavedAndReadBack() throws Exception {
        Family.signUp();
        Baby baby = Family.newBaby("Ada", new Date(System.currentTimeMillis() - 200L * 86_400_000L));
        TagHelper.saveHeightUnit("cm");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchImageTagForFamilyTreeActivity.class).putExtra("baby_id", baby.id);
        SearchImageTagForFamilyTreeActivity a = Robolectric.buildActivity(SearchImageTagForFamilyTreeActivity.class, i).setup().get();

        a.showTagDialog(true, baby.id, null);
        ImageTagDialog[] dialog = new ImageTagDialog[1];
        assertTrue("the height value dialog opens", Family.await(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof ImageTagDialog && f.getView() != null) dialog[0] = (ImageTagDialog) f;
            return dialog[0] != null;
        }));
        ((EditText) dialog[0].getView().findViewById(R.id.value_input)).setText("80.5");
        dialog[0].getView().findViewById(R.id.ok).performClick();
        assertTrue("the screen closes after saving", Family.await(a::isFinishing));

        String code = TagHelper.getHeightTypeCode(Global.isOverseasRegion());
        TagDetailEntity read = (TagDetailEntity) ((Observable) TagFactory.getTagRecordsByPage(1, code, baby.id)).toBlocking().first();
        read.initForSpecial(null, read.getTag().tag_name);
        assertNotNull("the record list has the value", read.sortDatas);
        assertEquals(80.5, Double.parseDouble(read.sortDatas.get(0).value), 0.001);
        assertEquals("cm", read.sortDatas.get(0).valueUnit);
    }
}
