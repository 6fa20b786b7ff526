package com.seltanex.soltefen.records;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.server.factory.ServerApi;
import com.seltanex.soltefen.views.baby.vaccine.VaccinesItemBean;
import com.seltanex.soltefen.views.baby.vaccine.VaccinesMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import app.babies.FamilyMemberCache;
import app.vaccine.VaccineSchedule;
import app.vaccine.VaccineScheduleAdapter;

import static org.junit.Assert.*;

/**
 * The vaccinations screen (the member page's More › vaccines) opens and shows the marks the baby
 * has on the server on their schedule rows. (The schedule's tables, VaccineSchedule.monthAges and
 * vaccineIdsByMonth, are empty in this build, so the screen has no month rows to tap.)
 */
@RunWith(RobolectricTestRunner.class)
public class VaccineScreenTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void screenShowsTheBabysMarksFromTheServer() throws Exception {
        Family.signUp();
        Baby baby = Family.newBaby("Leo", new Date(System.currentTimeMillis() - 90L * 86_400_000L));
        ServerApi.updateVaccine(new VaccinesItemBean(baby.id, 11, true)); // a dose of the schedule's second row
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VaccinesMainActivity.class)
                .putExtra("user_id", FamilyMemberCache.getInstance().getMemberIdByBabyId(baby.id));
        VaccinesMainActivity a = Robolectric.buildActivity(VaccinesMainActivity.class, i).setup().visible().get();
        ListView list = a.findViewById(R.id.listView);
        assertTrue("marks not loaded", Family.await(() -> !a.loading));
        VaccineScheduleAdapter rows = (VaccineScheduleAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertTrue(rows.isVaccinated(VaccineSchedule.getDoseType(11)));
        assertFalse(rows.isVaccinated(VaccineSchedule.getDoseType(10)));
    }
}
