package com.seltanex.soltefen.album;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The timeline's face scan (TimeLineAlbumFragment on TimelineFaceScanEvent → TimelineViewModel.scanTimelineFace):
 * the cached picture events' moments become moment_face rows (Room), which detection then works through.
 */
@RunWith(RobolectricTestRunner.class)
public class TimelineFaceScanTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void theScanStoresTheCachedPictureMomentsAsFaceRows() throws Exception {
        Family.signUp();
        long baby = 4242;
        // A picture event as the timeline keeps it (events JSON with its layout_detail moment).
        NEvents ev = Global.getGson().fromJson("{\"id\":\"424220261212\",\"baby_id\":" + baby + ",\"layout\":\"picture\","
                + "\"days\":3,\"active\":true,\"taken_at_gmt\":1797091348,\"updated_at_in_db\":1797091348.5,"
                + "\"layout_detail\":[{\"id\":\"700001\",\"baby_id\":" + baby + ",\"type\":\"picture\",\"active\":true,"
                + "\"picture\":\"pictures/1/a.png\",\"taken_at_gmt\":1797091348}]}", NEvents.class);
        ev.init();
        new EventOfflineDao().insertEvents(Collections.singletonList(ev));

        TimelineViewModel vm = new TimelineViewModel(RuntimeEnvironment.getApplication());
        TimelineViewModel.Companion.setFaceDetectState(1); // detection sets it to 0, and to -1 when its round ends
        vm.scanTimelineFace(baby); // called on the main thread, as the fragment's MAIN subscriber does
        List<MomentFace>[] rows = new List[1];
        assertTrue("no face row stored", Family.await(() -> {
            try {
                rows[0] = Executors.newSingleThreadExecutor().submit(() -> vm.getDatabase().momentFaceDao().findAll()).get();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return !rows[0].isEmpty();
        }));
        assertEquals("700001", rows[0].get(0).getMomentId());
        assertTrue("detection never ended its round", Family.await(() -> TimelineViewModel.Companion.getFaceDetectState() == -1));
    }
}
