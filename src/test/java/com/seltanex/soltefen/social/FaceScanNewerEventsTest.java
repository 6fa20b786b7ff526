package com.seltanex.soltefen.social;

import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.database.entity.MomentFace;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.moment.EventOfflineDao;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.views.pig2019.timeline.viewmodel.TimelineViewModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertTrue;

/**
 * The timeline's face scan (TimelineViewModel.scanTimelineFace) goes on from where it stopped: a
 * picture event cached after the first scan is taken up by the next one.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceScanNewerEventsTest {
    private static final long BABY = 4343;

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private static void cachePictureEvent(String id, double updatedAt) {
        NEvents ev = Global.getGson().fromJson("{\"id\":\"" + id + "\",\"baby_id\":" + BABY + ",\"layout\":\"picture\","
                + "\"days\":3,\"active\":true,\"taken_at_gmt\":1797091348,\"updated_at_in_db\":" + updatedAt + ","
                + "\"layout_detail\":[{\"id\":\"m" + id + "\",\"baby_id\":" + BABY + ",\"type\":\"picture\",\"active\":true,"
                + "\"picture\":\"pictures/1/a.png\",\"taken_at_gmt\":1797091348}]}", NEvents.class);
        ev.init();
        new EventOfflineDao().insertEvents(Collections.singletonList(ev));
    }

    private static boolean scanStores(String momentId) throws InterruptedException {
        TimelineViewModel vm = new TimelineViewModel(RuntimeEnvironment.getApplication());
        TimelineViewModel.Companion.setFaceDetectState(1);
        vm.scanTimelineFace(BABY);
        return Family.await(() -> {
            try {
                List<MomentFace> rows = Executors.newSingleThreadExecutor().submit(() -> vm.getDatabase().momentFaceDao().findAll()).get();
                for (MomentFace f : rows) if (momentId.equals(f.getMomentId())) return TimelineViewModel.Companion.getFaceDetectState() == -1;
                return false;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void anEventCachedAfterAScanIsScannedNextTime() throws Exception {
        Family.signUp();
        cachePictureEvent("434320261212", 1797091348.5);
        assertTrue("the first scan stored no face row", scanStores("m434320261212"));
        cachePictureEvent("434320261213", 1797091400.5);
        assertTrue("the newer event was skipped", scanStores("m434320261213"));
    }
}
