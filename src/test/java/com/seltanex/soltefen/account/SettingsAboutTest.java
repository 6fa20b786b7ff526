package com.seltanex.soltefen.account;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.views.my_info.MyInfoSettingActivity;
import com.seltanex.soltefen.views.my_info.MyInfoSettingFragment;
import com.seltanex.soltefen.views.my_info.VipInfoFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Me › Settings › About (MyInfoSettingActivity's VipInfoFragment): the page shows the app's
 * version and this year's copyright, and its privacy row opens the privacy policy page.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsAboutTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void aboutShowsTheVersionAndItsPrivacyRowOpensThePolicy() throws Exception {
        Family.signUp();
        ActivityController<MyInfoSettingActivity> controller = Robolectric.buildActivity(MyInfoSettingActivity.class).setup();
        MyInfoSettingActivity settings = controller.get();
        try {
            settings.findViewById(R.id.my_info_setting_about_btn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            VipInfoFragment about = settings.vipInfoFragment;
            assertTrue(about.isResumed());
            String version = settings.getPackageManager().getPackageInfo(settings.getPackageName(), 0).versionName;
            assertTrue(about.vipStatusTextView.getText().toString().contains(version));
            assertTrue(about.copyrightTextView.getText().toString().contains("" + Calendar.getInstance().get(Calendar.YEAR)));

            settings.findViewById(R.id.btn_go_to_privacy).performClick();
            Intent page = shadowOf(settings).getNextStartedActivity();
            assertNotNull("no page opened", page);
            assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("/privacy"));
        } finally {
            controller.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aScreenRecreatedAfterBackFromAboutShowsTheSettingsOnce() throws Exception {
        Family.signUp();
        ActivityController<MyInfoSettingActivity> controller = Robolectric.buildActivity(MyInfoSettingActivity.class).setup();
        try {
            controller.get().findViewById(R.id.my_info_setting_about_btn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            controller.get().onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();

            controller.recreate(); // e.g. the phone is turned
            shadowOf(Looper.getMainLooper()).idle();
            MyInfoSettingActivity again = controller.get();
            assertNull("the About page closed by back came back", again.vipInfoFragment);
            int menus = 0;
            for (Fragment f : again.getSupportFragmentManager().getFragments())
                if (f instanceof MyInfoSettingFragment) menus++;
            assertEquals("settings menus shown", 1, menus);
        } finally {
            controller.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
