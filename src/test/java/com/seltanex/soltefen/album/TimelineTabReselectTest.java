package com.seltanex.soltefen.album;

import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.helper.BabyUploadStatus;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentCreateBean;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.ServerServiceFactory;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.seltanex.soltefen.views.pig2019.timeline.TimeLineAlbumFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;

import app.babies.FamilyMemberCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tapping the timeline tab twice more while it is shown takes the timeline back to its top (before,
 * the main screen posted an event no list took).
 */
@RunWith(RobolectricTestRunner.class)
public class TimelineTabReselectTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void reselectingTheTimelineTabScrollsItToTheTop() throws Exception {
        Family.signUp();
        Baby b = Family.newBaby("Lily", new Date());
        for (int day = 0; day < 6; day++) photo(b, day);
        FamilyMemberCache.getInstance().setCurrentMemberId(FamilyMemberCache.getInstance().getMemberByBabyId(b.id).getMId());
        BabyUploadStatus.setBabyUploaded(b.id, true);
        if (!androidx.work.WorkManager.isInitialized()) androidx.work.WorkManager.initialize(RuntimeEnvironment.getApplication(), new androidx.work.Configuration.Builder().build());
        ActivityController<Pig2019MainActivity> controller = Robolectric.buildActivity(Pig2019MainActivity.class).setup();
        Pig2019MainActivity main = controller.get();

        RecyclerView[] list = new RecyclerView[1];
        assertTrue("the timeline does not scroll down", Family.await(() -> {
            TimeLineAlbumFragment album = main.getTimelineFragment().albumFragment;
            list[0] = album == null ? null : ReflectionHelpers.getField(album, "rvListAlbum");
            if (list[0] == null || list[0].getAdapter() == null || list[0].getAdapter().getItemCount() < 2) return false;
            list[0].scrollToPosition(list[0].getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
            return first(list[0]) > 0;
        }));
        TabLayout tabs = ReflectionHelpers.getField(main, "mTabLayout");
        tabs.getTabAt(0).select();
        tabs.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, first(list[0]));

        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        FamilyMemberCache.getInstance().setCurrentMemberId(null);
    }

    private static int first(RecyclerView list) {
        list.measure(list.getWidth() | 1 << 30, list.getHeight() | 1 << 30);
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }

    private static void photo(Baby b, int daysAgo) throws Exception {
        NMoment local = new NMoment();
        local.baby_id = b.id;
        local.type = "picture";
        local.setPicture("pictures/p.png");
        local.picture_width = local.picture_height = 1;
        local.taken_at_gmt = System.currentTimeMillis() - daysAgo * 86_400_000L;
        ServerServiceFactory.getNMomentService().create(new NMomentCreateBean(local)).execute().body();
    }
}
