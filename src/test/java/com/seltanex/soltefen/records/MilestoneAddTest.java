package com.seltanex.soltefen.records;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.views.image_tag.milestone.EditMilestoneActivity;
import com.seltanex.soltefen.views.image_tag.milestone.MilestoneListActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;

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

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding a custom milestone from the baby's milestone list (the profile card's milestones): the
 * list's add panel opens the milestone form, whose title is typed and saved with the form's
 * finish action; the list then shows the new milestone.
 */
@RunWith(RobolectricTestRunner.class)
public class MilestoneAddTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void typedMilestoneIsSavedAndListed() throws Exception {
        Family.signUp();
        Baby baby = Family.newBaby("Ivy", new Date(System.currentTimeMillis() - 300L * 86_400_000L));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MilestoneListActivity.class)
                .putExtra("member_id", FamilyMemberCache.getInstance().getMemberIdByBabyId(baby.id));
        org.robolectric.android.controller.ActivityController<MilestoneListActivity> first = Robolectric.buildActivity(MilestoneListActivity.class, i).setup().visible();
        MilestoneListActivity list = first.get();
        assertTrue("list not loaded", Family.await(() -> list.milestones != null));

        list.findViewById(R.id.list_panel_one).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(EditMilestoneActivity.class.getName(), next.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<EditMilestoneActivity> formScreen = Robolectric.buildActivity(EditMilestoneActivity.class, next).setup().visible();
        Activity form = formScreen.get();
        RecyclerView rows = form.findViewById(R.id.rv_edit_milestone);
        assertTrue("the form shows no fields", Family.await(() -> rows.findViewById(R.id.input_field) != null));
        ((EditText) rows.findViewById(R.id.input_field)).setText("First word");
        shadowOf(form).clickMenuItem(R.id.menu_edit_finish);

        // The list as opened again (here the save's answer comes on OkHttp's thread, not the main one).
        MilestoneListActivity[] again = new MilestoneListActivity[1];
        List<org.robolectric.android.controller.ActivityController<MilestoneListActivity>> opened = new ArrayList<>();
        assertTrue("milestone not listed", Family.await(() -> {
            opened.add(Robolectric.buildActivity(MilestoneListActivity.class, i).setup().visible());
            again[0] = opened.get(opened.size() - 1).get();
            try {
                return Family.await(() -> again[0].milestones != null) && again[0].milestones.size() == 1;
            } catch (InterruptedException e) {
                return false;
            }
        }));
        assertEquals("First word", ((NTagServerBean) again[0].milestones.get(0)).tag_name);
        RecyclerView listed = again[0].findViewById(R.id.list_one);
        assertTrue("the list lays out no rows", Family.await(() -> listed.getChildCount() > 0));
        // the screens close, so no later test's events reach them (their reloads would run as that test's user)
        for (org.robolectric.android.controller.ActivityController<MilestoneListActivity> c : opened) c.pause().stop().destroy();
        formScreen.pause().stop().destroy();
        first.pause().stop().destroy();
    }
}
