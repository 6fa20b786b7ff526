package com.seltanex.soltefen.records;

import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.server.factory.GrowthServiceFactory;
import com.seltanex.soltefen.views.milestone.bean.GrowthEvent;
import com.seltanex.soltefen.views.milestone.bean.GrowthEventsPage;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

import static org.junit.Assert.*;

/**
 * A baby's milestones, saved, edited and deleted with the calls MilestoneHelper makes for the
 * milestone screen (AddMilestoneActivity, whose layout lacks the action_bar its binding requires in
 * this build), read back by the sync the milestone list runs; someone outside the family can't add
 * one.
 */
@RunWith(RobolectricTestRunner.class)
public class MilestoneTest {
    private static final long DAY = 1_780_000_000L; // seconds

    private Baby baby;

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void family() throws Exception {
        Family.signUp();
        baby = Family.newBaby("Ivy", new Date(System.currentTimeMillis() - 500L * 86_400_000L));
    }

    /** The baby's milestones as the milestone list's sync reads them (from the start). */
    private List<GrowthEvent> synced() {
        GrowthEventsPage page = GrowthServiceFactory.getGrowthEventListAsync(baby.id, "0").toBlocking().first();
        page.init();
        return page.list;
    }

    @Test
    public void savedMilestoneIsReadBackThenEditedAndDeleted() throws Exception {
        // MilestoneHelper.createMilestone passes the title, the description and the privacy in this order
        assertNotNull(GrowthServiceFactory.createGrowthEvent(baby.id, DAY, "first_step", "First steps", "in the garden", "public", ""));
        List<GrowthEvent> list = synced();
        assertEquals(1, list.size());
        GrowthEvent e = list.get(0);
        assertEquals("First steps", e.caption);
        assertEquals("in the garden", e.content);
        assertEquals("public", e.privacy);
        assertEquals("first_step", e.getIcon().type);
        assertEquals(DAY * 1000, e.taken_at_gmt);

        GrowthEvent edited = GrowthServiceFactory.updateMilestoneEventsWithFilter(e, e.id, baby.id, DAY, "first_step",
                "First real steps", "in the garden", "public");
        assertEquals("First real steps", edited.caption);
        assertEquals("First real steps", synced().get(0).caption);

        assertEquals(204, GrowthServiceFactory.deleteGrowthEvent(e.id).code()); // the only answer MilestoneHelper takes as deleted
        assertFalse(synced().get(0).active);
    }

    @Test
    public void someoneOutsideTheFamilyCannotAddOne() throws Exception {
        Family.signUp();
        assertNull(GrowthServiceFactory.createGrowthEvent(baby.id, DAY, "first_step", "Mine", "public", "", ""));
    }
}
