package com.seltanex.soltefen.account;

import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.MarkApi;
import com.seltanex.soltefen.views.my_info.MyInfoSettingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.seltanex.soltefen.account.FamilyInvitationTest.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Me › Settings › Account Info (MyInfoSettingActivity's GeneralSettingsFragment): the Wi-Fi-only
 * switch is labelled, and a tap on its row saves the setting and sends it to the server; the HDR
 * switch shows what was picked when the settings open again.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoSettingsTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void tappingTheWifiOnlyRowTurnsItOnHereAndOnTheServer() throws Exception {
        Family.signUp();
        ActivityController<MyInfoSettingActivity> controller = Robolectric.buildActivity(MyInfoSettingActivity.class).setup();
        MyInfoSettingActivity settings = controller.get();
        settings.findViewById(R.id.my_info_setting_data_flow_btn).performClick();
        assertEquals(settings.getString(R.string.sync_switch),
                ((TextView) settings.findViewById(R.id.sync_switch)).getText().toString());

        settings.findViewById(R.id.sync_row).performClick();
        boolean onServer = false;
        for (int i = 0; i < 50 && !onServer; i++) {
            onServer = call(MarkApi::fetchMarks).toString().contains("\"upload_wifi_only\":true");
        }
        assertTrue("server's upload_wifi_only not set", onServer);
        assertTrue(Global.isUploadJustWifi());
        Global.setUploadJustWifi(false);
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void turningAutoPlayOffStopsVideosPlayingByThemselves() throws Exception {
        Family.signUp();
        ActivityController<MyInfoSettingActivity> controller = Robolectric.buildActivity(MyInfoSettingActivity.class).setup();
        MyInfoSettingActivity settings = controller.get();
        settings.findViewById(R.id.my_info_setting_data_flow_btn).performClick();
        assertTrue(Global.isVideoAutoPlay());
        settings.findViewById(R.id.video_autoPlay_row).performClick();
        assertFalse("the switch's setting is not what the players read", Global.isVideoAutoPlay());
        settings.findViewById(R.id.video_autoPlay_row).performClick();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theHdrSwitchKeepsWhatWasPicked() throws Exception {
        Family.signUp();
        ActivityController<MyInfoSettingActivity> controller = Robolectric.buildActivity(MyInfoSettingActivity.class).setup();
        controller.get().findViewById(R.id.my_info_setting_data_flow_btn).performClick();
        CompoundButton hdr = controller.get().findViewById(R.id.hdr_switch);
        boolean picked = !hdr.isChecked();
        hdr.performClick();
        controller.pause().stop().destroy();
        try {
            ActivityController<MyInfoSettingActivity> again = Robolectric.buildActivity(MyInfoSettingActivity.class).setup();
            again.get().findViewById(R.id.my_info_setting_data_flow_btn).performClick();
            assertEquals("the switch shows the setting picked", picked, ((CompoundButton) again.get().findViewById(R.id.hdr_switch)).isChecked());
            again.pause().stop().destroy();
        } finally {
            prefs.PreferenceStore.getInstance().remove("SUPPORT_HDR");
            video.thumb.FeatureFlags.INSTANCE.setSdrOnly(false);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
