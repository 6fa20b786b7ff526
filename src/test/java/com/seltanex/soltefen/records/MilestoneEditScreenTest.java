package com.seltanex.soltefen.records;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.server.factory.GrowthServiceFactory;
import com.seltanex.soltefen.views.ImageTag.milestone.adapter.EditMilestoneAdapter;
import com.seltanex.soltefen.views.ImageTag.milestone.bean.EditMilestoneBean;
import com.seltanex.soltefen.views.milestone.AddMilestoneActivity;
import com.seltanex.soltefen.views.milestone.bean.GrowthEvent;
import com.seltanex.soltefen.views.milestone.bean.GrowthEventsPage;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.babies.FamilyMemberCache;

import static org.junit.Assert.*;

/**
 * Editing a milestone on the milestone form (AddMilestoneActivity), opened as the milestone's detail
 * opens it: the event handed over as a sticky event, the title retyped, Done tapped; the server keeps
 * the new title.
 */
@RunWith(RobolectricTestRunner.class)
public class MilestoneEditScreenTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void retypedTitleIsSaved() throws Exception {
        Family.signUp();
        Baby baby = Family.newBaby("Ivy", new Date(System.currentTimeMillis() - 500L * 86_400_000L));
        assertNotNull(GrowthServiceFactory.createGrowthEvent(baby.id, 1_780_000_000L, "first_step", "First steps", "", "public", ""));
        GrowthEventsPage page = GrowthServiceFactory.getGrowthEventListAsync(baby.id, "0").toBlocking().first();
        page.init();
        String before = MemberProvider.getInstance().getCurrentSelectedMemberId();
        // the baby's timeline, where its milestones are, is the selected member's
        MemberProvider.getInstance().setCurrentSelectedMemberId(FamilyMemberCache.getInstance().getMemberIdByBabyId(baby.id));
        EventBus.getDefault().postSticky(page.list.get(0)); // as MilestoneDetailActivity.editClick hands it over
        ActivityController<AddMilestoneActivity> c = Robolectric.buildActivity(AddMilestoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddMilestoneActivity.class)).setup().visible();
        assertNotNull(c.get().getSupportActionBar());
        ((EditText) c.get().findViewById(R.id.tv_milestone_title)).setText("First real steps");
        c.get().findViewById(R.id.tv_done).performClick();
        assertTrue("title not saved", Family.await(() -> {
            GrowthEventsPage p = GrowthServiceFactory.getGrowthEventListAsync(baby.id, "0").toBlocking().first();
            p.init();
            return "First real steps".equals(p.list.get(0).caption);
        }));
        c.pause().stop().destroy();
        MemberProvider.getInstance().setCurrentSelectedMemberId(before);
    }

    /**
     * Three photos picked on a milestone being edited (EditMilestoneActivity hands them to its
     * adapter): the add button and the photos take one more image row, and the list is told of
     * exactly that one row.
     */
    @Test
    public void pickedPhotosAnnounceOnlyTheRowsTheyAdd() {
        EditMilestoneAdapter adapter = new EditMilestoneAdapter(null, new EditMilestoneBean(), null, true);
        int[] inserted = {0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] += itemCount;
            }
        });
        int before = adapter.getItemCount();
        List<NMoment> picked = new ArrayList<>();
        for (int i = 0; i < 3; i++) picked.add(new NMoment());
        adapter.insertMoment(picked, false);
        assertEquals(1, adapter.getItemCount() - before);
        assertEquals(adapter.getItemCount() - before, inserted[0]);
    }
}
