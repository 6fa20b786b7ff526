package com.seltanex.soltefen.account;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.views.my_info.emergency_recovery.EmergencyRecoveryGuideActivity;
import com.seltanex.soltefen.views.my_info.emergency_recovery.EmergencyRecoveryMainActivity;
import com.seltanex.soltefen.views.my_info.feedback.FeedbackActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import prefs.PreferenceStore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The feedback form's "data not found" link opens emergency recovery: its rows turn its
 * switches over, and its recovery row opens the recovery screen in its manual form (no cancel).
 */
@RunWith(RobolectricTestRunner.class)
public class EmergencyRecoveryTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void theFeedbackLinkOpensRecoveryWhoseRowOpensTheRecoveryScreen() throws Exception {
        Family.signUp();
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.dataNotFoundBtn).performClick();
        Intent open = shadowOf(form).getNextStartedActivity();
        assertEquals(EmergencyRecoveryGuideActivity.class.getName(), open.getComponent().getClassName());
        EmergencyRecoveryGuideActivity guide = Robolectric.buildActivity(EmergencyRecoveryGuideActivity.class, open).setup().get();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(((Switch) guide.findViewById(R.id.sw_art_recommend)).isChecked());
            guide.findViewById(R.id.rl_art_recommend).performClick();
            assertFalse(((Switch) guide.findViewById(R.id.sw_art_recommend)).isChecked());
            assertFalse(PreferenceStore.getInstance().getStore().getBoolean("AI_RECOMMEND", true));

            guide.findViewById(R.id.rl_recovery_guide).performClick();
            Intent main = shadowOf(guide).getNextStartedActivity();
            EmergencyRecoveryMainActivity recovery = Robolectric.buildActivity(EmergencyRecoveryMainActivity.class, main).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1202, recovery.fromWho);
            assertEquals(form.getString(R.string.emergency_recovery_describe_manual),
                    ((TextView) recovery.findViewById(R.id.tv_describe)).getText().toString());
            assertEquals(View.GONE, recovery.findViewById(R.id.tv_cancel).getVisibility());
            recovery.finish();
        } finally {
            PreferenceStore.getInstance().remove("AI_RECOMMEND");
            guide.finish();
            form.finish();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
