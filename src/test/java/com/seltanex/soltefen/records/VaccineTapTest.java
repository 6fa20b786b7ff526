package com.seltanex.soltefen.records;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.views.familytree.model.UserEntity;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.views.baby.vaccine.VaccinesItemBean;
import com.seltanex.soltefen.views.baby.vaccine.VaccinesMainActivity;
import com.seltanex.soltefen.views.familytree.views.NMemberDetailMoreActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.babies.FamilyMemberCache;
import app.vaccine.VaccineScheduleAdapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Vaccines from the child's More screen: its entry shows for a child whose album has the schedule
 * switched on, and a tap on a schedule row marks that row's doses on the server.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class VaccineTapTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void moreScreenOpensTheVaccinesOfAChild() throws Exception {
        Family.signUp();
        Baby baby = Family.newBaby("Leo", new Date(System.currentTimeMillis() - 90L * 86_400_000L));
        // the child as the family list's answer gives it (with_user is a baby with its album)
        UserRelation member = new UserRelation();
        member.family = true;
        member.withUser = new UserEntity();
        member.withUser.id = baby.id;
        member.withUser.is_baby = true;
        member.withUser.linked_baby = baby;
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        NMemberDetailMoreActivity.start(from, member);
        Intent i = shadowOf(from).getNextStartedActivity();
        NMemberDetailMoreActivity more = Robolectric.buildActivity(NMemberDetailMoreActivity.class, i).setup().get();
        View entry = more.findViewById(R.id.btn_vaccines_notify);
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife's click guard is released by a posted task
        assertEquals(VaccinesMainActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappedRowMarksItsDosesOnTheServer() throws Exception {
        Family.signUp();
        Baby baby = Family.newBaby("Mia", new Date(System.currentTimeMillis() - 90L * 86_400_000L));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VaccinesMainActivity.class)
                .putExtra("user_id", FamilyMemberCache.getInstance().getMemberIdByBabyId(baby.id));
        VaccinesMainActivity a = Robolectric.buildActivity(VaccinesMainActivity.class, i).setup().visible().get();
        ListView list = a.findViewById(R.id.listView);
        assertTrue("marks not loaded", Family.await(() -> !a.loading));
        VaccineScheduleAdapter rows = (VaccineScheduleAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertTrue("the schedule has its rows", rows.getCount() > 2);

        list.performItemClick(null, 2, 0);   // the first row of doses (birth: hepatitis B and BCG)
        assertTrue("row not marked", Family.await(() -> rows.isVaccinated(1)));
        Object got = Family.<List<VaccinesItemBean>>answer(cb -> NormalServerFactory.getVaccinesInfoFromServer(baby.id, cb));
        List<Integer> given = new ArrayList<>();
        for (VaccinesItemBean v : (List<VaccinesItemBean>) got) if (v.vaccinated) given.add(v.vaccine_id);
        assertTrue(given.contains(10));
        assertTrue(given.contains(20));
        assertEquals(2, given.size());
    }
}
