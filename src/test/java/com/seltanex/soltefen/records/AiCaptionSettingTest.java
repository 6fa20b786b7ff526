package com.seltanex.soltefen.records;

import android.app.Activity;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.views.baby.ai_caption.AiCaptionSettingActivity;
import com.seltanex.soltefen.widgets.switchbtn.SwitchButton;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The AI caption switch of a member: tapping the row stores the choice, which the screen shows next time. */
@RunWith(RobolectricTestRunner.class)
public class AiCaptionSettingTest {

    /** The app reads the server's address once a run: start it before any test creates the app. */
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void tappingRowStoresChoiceAndScreenShowsIt() {
        String member = "member-" + System.nanoTime();
        assertTrue("captions start enabled", AppState.isAiCaptionEnabled(member));

        Activity a = open(member);
        SwitchButton sw = switchOf(a);
        assertTrue(sw.isChecked());
        a.findViewById(R.id.ai_caption_setting_btn).performClick();
        assertFalse(sw.isChecked());
        assertFalse(AppState.isAiCaptionEnabled(member));

        assertFalse("reopened screen shows the stored choice", switchOf(open(member)).isChecked());
    }

    @Test
    public void screenWithoutMemberKeepsSwitchDisabled() {
        Activity a = open("");
        assertFalse(switchOf(a).isEnabled());
        assertFalse(a.findViewById(R.id.ai_caption_setting_btn).isEnabled());
    }

    private static Activity open(String memberId) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AiCaptionSettingActivity.AiCaptionLauncher.start(caller, memberId);
        return Robolectric.buildActivity(AiCaptionSettingActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().visible().get();
    }

    private static SwitchButton switchOf(Activity a) {
        return a.findViewById(R.id.ai_caption_setting_switch_button);
    }
}
