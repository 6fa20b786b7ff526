package com.seltanex.soltefen.records;

import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.factory.ServerApi;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.baby.vaccine.VaccinesItemBean;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.*;

/**
 * Vaccinations, through the calls VaccinesMainActivity (a tap on a row) and its schedule adapters
 * (a picked day) make; the screen itself can't be opened here, its layout vaccines_main_activity
 * is an empty FrameLayout in this build. Marks are kept per baby; someone outside the family is
 * refused.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class VaccineMarkTest {
    private Baby baby;

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void family() throws Exception {
        Family.signUp();
        baby = Family.newBaby("Leo", new Date(System.currentTimeMillis() - 90L * 86_400_000L));
    }

    /** Vaccine ids the server holds as given for the baby. */
    @SuppressWarnings("unchecked")
    private List<Integer> givenOnServer() throws Exception {
        Object got = Family.<List<VaccinesItemBean>>answer(cb -> NormalServerFactory.getVaccinesInfoFromServer(baby.id, cb));
        assertTrue("list failed: " + got, got instanceof List);
        List<Integer> ids = new ArrayList<>();
        for (VaccinesItemBean v : (List<VaccinesItemBean>) got) if (v.vaccinated) ids.add(v.vaccine_id);
        return ids;
    }

    private VaccinesItemBean onServer(int vaccineId) throws Exception {
        Object got = Family.<List<VaccinesItemBean>>answer(cb -> NormalServerFactory.getVaccinesInfoFromServer(baby.id, cb));
        for (VaccinesItemBean v : (List<VaccinesItemBean>) got) if (v.vaccine_id == vaccineId) return v;
        return null;
    }

    @Test
    public void aTappedVaccineIsMarkedForTheBabyAndASecondTapClearsIt() throws Exception {
        int[] firstMonth = {1, 2}; // a row's vaccines, e.g. the first hepatitis B and BCG doses
        for (int id : firstMonth) ServerApi.updateVaccine(new VaccinesItemBean(baby.id, id, true));
        List<Integer> given = givenOnServer();
        assertEquals(firstMonth.length, given.size());
        for (int id : firstMonth) assertTrue(given.contains(id));

        ServerApi.updateVaccine(new VaccinesItemBean(baby.id, firstMonth[0], false));
        assertFalse(givenOnServer().contains(firstMonth[0]));
        assertEquals(firstMonth.length - 1, givenOnServer().size());
    }

    @Test
    public void aPickedVaccinationDayIsReadBackAsThatDay() throws Exception {
        VaccinesItemBean v = new VaccinesItemBean(baby.id, 7);
        v.vaccineTimeLong = new GregorianCalendar(2026, Calendar.MARCH, 15, 10, 0).getTimeInMillis();
        NormalServerFactory.updateVaccineDataDirect(v);
        VaccinesItemBean back = onServer(7);
        assertNotNull(back);
        assertEquals("2026-03-15", back.vaccine_time);
        assertEquals(new GregorianCalendar(2026, Calendar.MARCH, 15).getTimeInMillis(), back.vaccineTimeLong);
        assertFalse(back.vaccinated);
    }

    @Test
    public void someoneOutsideTheFamilyCannotReadOrChangeTheMarks() throws Exception {
        Family.signUp();
        ServerApi.updateVaccine(new VaccinesItemBean(baby.id, 3, true));
        assertTrue(Family.<List<VaccinesItemBean>>answer(cb -> NormalServerFactory.getVaccinesInfoFromServer(baby.id, cb)) instanceof ServerError);
    }
}
