package com.seltanex.soltefen.records;

import android.content.Intent;
import android.widget.EditText;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.server.factory.CheckupsServiceFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.baby.HeightAndWeight.HeightAndWeightBean;
import com.seltanex.soltefen.views.baby.HeightAndWeight.InputHeightAndWeightActivity;
import com.seltanex.soltefen.widgets.THToast;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * A baby's height and weight record: typed on the record screen, saved to the server, read back by
 * the list the height and weight tables load; edited and deleted from the same screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HeightWeightRecordTest {
    private Baby baby;

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void family() throws Exception {
        ReflectionHelpers.setStaticField(THToast.class, "latestToast", null);
        ReflectionHelpers.setStaticField(THToast.class, "latestToastTime", 0L);
        Family.signUp();
        baby = Family.newBaby("Mia", new Date(System.currentTimeMillis() - 200L * 86_400_000L));
    }

    private InputHeightAndWeightActivity open(Intent extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), InputHeightAndWeightActivity.class).putExtras(extras);
        i.putExtra("baby_id", baby.id);
        return Robolectric.buildActivity(InputHeightAndWeightActivity.class, i).setup().get();
    }

    private static void save(InputHeightAndWeightActivity a, String height, String weight) {
        ReflectionHelpers.setStaticField(THToast.class, "latestToastTime", 0L);
        ((EditText) a.findViewById(R.id.hraa_inputHeightEV)).setText(height);
        ((EditText) a.findViewById(R.id.hraa_inputWeightEV)).setText(weight);
        a.findViewById(R.id.hraa_SaveBtn).performClick();
    }

    @SuppressWarnings("unchecked")
    private List<HeightAndWeightBean> serverRecords() throws Exception {
        Object got = Family.<java.util.ArrayList<HeightAndWeightBean>>answer(cb -> CheckupsServiceFactory.getAllCheckupsData(baby.id, cb));
        assertTrue("list failed: " + got, got instanceof List);
        return (List<HeightAndWeightBean>) got;
    }

    @Test
    public void savedRecordIsListedThenEditedAndDeleted() throws Exception {
        InputHeightAndWeightActivity a = open(new Intent());
        save(a, "30", "22.05"); // inches and pounds, the units of an English phone
        assertTrue(Family.await(a::isFinishing));
        assertEquals(309, shadowOf(a).getResultCode());
        List<HeightAndWeightBean> list = serverRecords();
        assertEquals(1, list.size());
        HeightAndWeightBean saved = list.get(0);
        assertEquals(76.2f, saved.height, 0.001f);
        assertEquals(10f, saved.weight, 0.001f);

        InputHeightAndWeightActivity edit = open(new Intent().putExtra("id", saved.id).putExtra("who", saved.height)
                .putExtra("exist", saved.weight).putExtra("day", saved.taken_at_gmt));
        assertEquals("30.00", ((EditText) edit.findViewById(R.id.hraa_inputHeightEV)).getText().toString());
        save(edit, "31", "22.05");
        assertTrue(Family.await(edit::isFinishing));
        list = serverRecords();
        assertEquals(1, list.size());
        assertEquals(78.74f, list.get(0).height, 0.001f);

        InputHeightAndWeightActivity del = open(new Intent().putExtra("id", saved.id).putExtra("day", saved.taken_at_gmt));
        del.findViewById(R.id.hraa_DeleteBtn).performClick();
        assertTrue(Family.await(del::isFinishing));
        assertTrue(serverRecords().isEmpty());
    }

    @Test
    public void emptyOrOutOfRangeValuesAreRefusedAndNothingIsSent() throws Exception {
        InputHeightAndWeightActivity a = open(new Intent());
        save(a, "", "");
        assertTrue(Family.toasted(text(R.string.prompt_content_empty)));
        save(a, "120", "20"); // 304.8 cm
        assertTrue(Family.toasted(text(R.string.heightValueInvalidIN)));
        assertFalse(a.isFinishing());
        assertTrue(serverRecords().isEmpty());
    }

    @Test
    public void aSaveTheServerRefusesLetsTheScreenGoAndSaysSo() throws Exception {
        // a record deleted meanwhile (from another phone): the server no longer knows its id
        InputHeightAndWeightActivity a = open(new Intent().putExtra("id", 987_654_321L));
        save(a, "30", "22.05");
        assertTrue("no failure shown", Family.await(() -> Family.toasted("Check-up not found.")));
        assertFalse(a.isFinishing());
        assertTrue("the waiting dialog stays", Family.await(() -> a.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof velvenor.freedom.controller.WaitingCircleView)));
    }

    @Test
    public void anotherFamilysRecordsAreRefused() throws Exception {
        Family.signUp(); // someone outside the baby's family
        assertTrue(Family.<java.util.ArrayList<HeightAndWeightBean>>answer(cb -> CheckupsServiceFactory.getAllCheckupsData(baby.id, cb)) instanceof ServerError);
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
