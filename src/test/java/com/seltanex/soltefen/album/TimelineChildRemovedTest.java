package com.seltanex.soltefen.album;

import android.os.Looper;

import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.helper.BabyUploadStatus;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.seltanex.soltefen.views.pig2019.timeline.TimeLineAlbumFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Date;

import app.babies.FamilyMemberCache;
import timeline.TimelineAdapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The album after the current child was removed (on another phone: the kept current member id names
 * no member any more): the timeline falls back to the family's other child and shows her timeline
 * (it showed nobody's, as the adapter was still handed the removed member's id).
 */
@RunWith(RobolectricTestRunner.class)
public class TimelineChildRemovedTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void timelineFallsBackToTheRemainingChild() throws Exception {
        Family.signUp();
        Baby lily = Family.newBaby("Lily", new Date());
        Baby mia = Family.newBaby("Mia", new Date());
        FamilyMemberCache cache = FamilyMemberCache.getInstance();
        String lilyId = cache.getMemberByBabyId(lily.id).getMId();
        cache.setCurrentMemberId(lilyId);
        cache.removeMember(lilyId);
        BabyUploadStatus.setBabyUploaded(mia.id, true);
        if (!androidx.work.WorkManager.isInitialized()) androidx.work.WorkManager.initialize(RuntimeEnvironment.getApplication(), new androidx.work.Configuration.Builder().build());
        ActivityController<Pig2019MainActivity> controller = Robolectric.buildActivity(Pig2019MainActivity.class).setup();
        Pig2019MainActivity main = controller.get();

        assertTrue("the album shows no child's timeline", Family.await(() -> {
            TimeLineAlbumFragment album = main.getTimelineFragment().albumFragment;
            TimelineAdapter adapter = album == null ? null : album.getTimelineAdapter();
            return adapter != null && adapter.getBabyId() == mia.id && adapter.getHeaderCount() > 0;
        }));

        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        cache.setCurrentMemberId(null);
    }
}
