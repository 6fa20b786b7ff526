package com.seltanex.soltefen.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The member detail's "More" screen (NMemberDetailMoreActivity, opened with the member in a sticky
 * MemberEvent) shows only the rows its code turns on for that member: the auto-upload row only for
 * a son or daughter while auto-sync is on; every row it shows carries its label.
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

    @Test
    public void everyShownRowHasItsLabel() throws Exception {
        NMemberDetailMoreActivity a = more(ChildAdminTest.lilyOfANewMom());
        int shown = 0;
        for (int id : new int[]{R.id.btnAutoUpload, R.id.save_relation_container, R.id.btn_vaccines_notify, R.id.btn_ai_caption,
                R.id.btn_deduplication, R.id.btn_change_privacy, R.id.btn_storage, R.id.btn_red_packet, R.id.btn_data_restore,
                R.id.btn_time_zone, R.id.btn_apply_family, R.id.btn_delete}) {
            View row = a.findViewById(id);
            if (!row.isShown()) continue;
            shown++;
            TextView label = (TextView) (row instanceof TextView ? row : ((ViewGroup) row).getChildAt(0));
            assertFalse(a.getResources().getResourceEntryName(id) + " has no label", label.getText().toString().isEmpty());
        }
        assertTrue("rows shown: " + shown, shown >= 5);
        assertEquals(a.getString(R.string.member_info_remove_baby), ((TextView) a.findViewById(R.id.btn_delete)).getText().toString());
    }
}
