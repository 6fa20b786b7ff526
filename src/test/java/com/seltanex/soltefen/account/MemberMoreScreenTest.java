package com.seltanex.soltefen.account;

import android.view.View;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.familytree.views.NMemberDetailMoreActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The member detail's "More" screen (NMemberDetailMoreActivity, opened with the member in a sticky
 * MemberEvent) shows only the rows its code turns on for that member: the auto-upload row only for
 * a son or daughter while auto-sync is on.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberMoreScreenTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    static NMemberDetailMoreActivity more(UserRelation member) {
        EventBus.getDefault().postSticky(new NMemberDetailMoreActivity.MemberEvent(member));
        return Robolectric.buildActivity(NMemberDetailMoreActivity.class).setup().get();
    }

    @Test
    public void autoUploadShowsForOurDaughterOnlyWhileAutoSyncIsOn() throws Exception {
        UserRelation lily = ChildAdminTest.lilyOfANewMom();
        boolean was = AppState.autoSyncEnabled;
        try {
            AppState.autoSyncEnabled = false;
            NMemberDetailMoreActivity a = more(lily);
            assertEquals(View.GONE, a.findViewById(R.id.btnAutoUpload).getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.btn_apply_family).getVisibility());
            assertEquals(View.VISIBLE, a.findViewById(R.id.btn_time_zone).getVisibility());

            AppState.autoSyncEnabled = true;
            assertEquals(View.VISIBLE, more(lily).findViewById(R.id.btnAutoUpload).getVisibility());
        } finally {
            AppState.autoSyncEnabled = was;
        }
    }
}
