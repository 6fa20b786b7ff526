package com.seltanex.soltefen.account;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.MarkApi;
import com.seltanex.soltefen.repository.server.model.NotificationSettingModel;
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
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Me › Settings › Notifications (MyInfoSettingActivity's NotifySettingFragment): the screen lists
 * the server's notification settings, and a tap on a row turns that setting over on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifySettingsScreenTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void theRowsShowAndATapTurnsTheSettingOver() throws Exception {
        Family.signUp();
        boolean before = ((NotificationSettingModel) call(MarkApi::fetchMarks)).push_upload;
        ActivityController<MyInfoSettingActivity> controller = Robolectric.buildActivity(MyInfoSettingActivity.class).setup();
        MyInfoSettingActivity settings = controller.get();
        settings.findViewById(R.id.my_info_setting_notify_btn).performClick();
        RecyclerView rows = settings.findViewById(R.id.recycler_view);
        assertTrue("no setting rows shown", Family.await(() -> rows.getChildCount() > 0));
        assertEquals(settings.getString(R.string.message_setting_receive_media_push),
                ((TextView) rows.getChildAt(0).findViewById(R.id.alias)).getText().toString());
        // the app-settings row with its permission state is the mainland's: hidden here
        assertFalse(settings.findViewById(R.id.tv_notification_permission_state).isShown());

        rows.getChildAt(0).performClick();
        Family.settle();
        assertNotEquals(before, ((NotificationSettingModel) call(MarkApi::fetchMarks)).push_upload);
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
