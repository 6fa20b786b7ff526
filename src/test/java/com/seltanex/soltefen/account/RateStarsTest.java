package com.seltanex.soltefen.account;

import android.content.Intent;
import android.os.Looper;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.views.my_info.NewRateActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import prefs.PreferenceStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Me › Rate us (NewRateActivity, as Mice2020MeFragment starts it): a tap on the fifth star rates
 * five, and submitting a five sends the user to the app store rather than to feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class RateStarsTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void fiveStarsSubmittedOpenTheStore() throws Exception {
        Family.signUp();
        ActivityController<NewRateActivity> controller = Robolectric.buildActivity(NewRateActivity.class,
                NewRateActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "setting")).setup();
        NewRateActivity rate = controller.get();
        rate.findViewById(R.id.press_fifth).performClick();
        rate.findViewById(R.id.action_bar_label_one).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(rate).getNextStartedActivity();
        assertNull("a five went to feedback: " + next, next.getComponent());
        assertEquals("market", next.getData().getScheme());
        controller.pause().stop().destroy();
        PreferenceStore.getInstance().remove("KEY_RATED");
    }
}
