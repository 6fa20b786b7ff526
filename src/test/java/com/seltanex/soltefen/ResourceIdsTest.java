package com.seltanex.soltefen;

import android.app.Application;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The build's resources: the ids that the first commit's R files give keep their values in the R
 * that aapt makes, and the app's resource package that Robolectric loads resolves them by name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceIdsTest {
    @Test
    public void givenIdsKeepTheirValuesAndResolve() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals(0x7f080086, R.drawable.add_circle_icon);
        assertEquals(0x7f0a0886, R.id.iv_mark);
        assertEquals(0x7f1304ce, R.string.hint_search_content);
        assertEquals("hint_search_content", res.getResourceEntryName(0x7f1304ce));
        assertEquals("add_circle_icon", res.getResourceEntryName(0x7f080086));
        assertEquals("iv_mark", res.getResourceEntryName(0x7f0a0886));
        // A library's R reads the same table: appcompat's string keeps the id given for it.
        assertEquals(0x7f130002, androidx.appcompat.R.string.abc_action_bar_home_description);
        assertEquals(0x7f130002, com.soltefen.thcommon.R.string.abc_action_bar_home_description);
    }
}
