package com.seltanex.soltefen.editing;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.views.evvelia.ui.EvveLiaGuideActivity;
import com.seltanex.soltefen.views.evvelia.ui.EvveLiaListActivity;
import com.seltanex.soltefen.views.evvelia.ui.EvveLiaPhotoActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NAllTagServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;

import app.babies.FamilyMemberCache;
import app.quavabex.TagListAdapter2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Daily shoot (EvveLia): a "daily" tag row of the tag list opens the guide while the tag has no
 * records and the list of shots once it has; the photo screen refuses an unknown member.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyShootEntryTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void dailyTagRowOpensGuideThenList() throws Exception {
        Family.signUp();
        Baby b = Family.newBaby("Mia", new Date(System.currentTimeMillis() - 200L * 86_400_000L));
        String memberId = FamilyMemberCache.getInstance().getMemberIdByBabyId(b.id);

        assertEquals(EvveLiaGuideActivity.class.getName(), clickDailyRow(memberId, b.id, 0).getComponent().getClassName());
        Intent list = clickDailyRow(memberId, b.id, 3);
        assertEquals(EvveLiaListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(memberId, list.getStringExtra("evveLiaMemberId"));
        assertEquals("daily-1", list.getStringExtra("tagId"));
    }

    @Test
    public void photoScreenWithoutMemberToastsAndCloses() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EvveLiaPhotoActivity.class)
                .putExtra("evveLiaMemberId", "no-such-member").putExtra("tagId", "daily-1");
        ActivityController<EvveLiaPhotoActivity> c = Robolectric.buildActivity(EvveLiaPhotoActivity.class, i).setup();
        assertTrue(c.get().isFinishing());
        assertTrue(ShadowToast.showedToast("Failed to load. Please try again."));
    }

    @Test
    public void guideWithoutMemberToastsOnShoot() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EvveLiaGuideActivity.class)
                .putExtra("evveLiaMemberId", "no-such-member").putExtra("tagId", "daily-1");
        ActivityController<EvveLiaGuideActivity> c = Robolectric.buildActivity(EvveLiaGuideActivity.class, i).setup();
        c.get().findViewById(R.id.thvideo_action_button).performClick();
        assertTrue(ShadowToast.showedToast(c.get().getString(R.string.dilemma34)));
        assertNull("the photo screen opened", shadowOf(c.get()).getNextStartedActivity());
    }

    /**
     * Binds one "daily" tag (as the tag list gets it from the server) and taps its row. process()
     * puts its fixed entries (types 3, 12) ahead of it, so the row is found by flag, not at 0.
     */
    private static Intent clickDailyRow(String memberId, long babyId, int records) {
        NTagServerBean daily = new NTagServerBean();
        daily.id = "daily-1";
        daily.tag_name = "Daily shoot";
        daily.tag_flag = "daily";
        daily.records_count = records;
        NAllTagServerBean page = new NAllTagServerBean();
        List<NTagServerBean> tags = new ArrayList<>();
        tags.add(daily);
        page.tags = tags;
        page.process(babyId, false);

        TagListAdapter2 adapter = new TagListAdapter2(memberId);
        adapter.updateTags(page, "1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get(); // rows live in a screen
        FrameLayout parent = new FrameLayout(host);
        int pos = adapter.indexOfTag("daily");
        RecyclerView.ViewHolder vh = adapter.onCreateViewHolder(parent, adapter.getItemViewType(pos));
        adapter.onBindViewHolder(vh, pos);
        vh.itemView.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull("row opened nothing", next);
        return next;
    }
}
