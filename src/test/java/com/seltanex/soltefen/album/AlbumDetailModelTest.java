package com.seltanex.soltefen.album;

import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.album.albumDetail.AlbumDetailDisplayModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.*;

/** An album's detail: photos taken as a burst show as one stack; deleting one keeps the rest. */
@RunWith(RobolectricTestRunner.class)
public class AlbumDetailModelTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void burstShowsAsOneStack() {
        AlbumDetailDisplayModel album = new AlbumDetailDisplayModel();
        AtomicInteger shown = new AtomicInteger();
        album.observable.addObserver((o, arg) -> shown.incrementAndGet());
        NMoment a = moment("1", "p"), b = moment("2", null), c = moment("3", "p");

        album.setMoments(Arrays.asList(a, b, c));

        assertEquals(Arrays.asList(a, b), album.mStackList);
        assertEquals(Arrays.asList(a, c), a.childMoments);
        assertEquals(Arrays.asList(a, c, b), album.mFlatList);
        assertEquals(1, shown.get());
    }

    @Test
    public void deletingStackHeadShowsNextPhoto() {
        AlbumDetailDisplayModel album = new AlbumDetailDisplayModel();
        NMoment a = moment("1", "p"), b = moment("2", null), c = moment("3", "p");
        album.setMoments(Arrays.asList(a, b, c));

        assertTrue(album.removeMoment("1"));

        assertEquals(Arrays.asList(c, b), album.mStackList);
        assertNull(c.childMoments);
        assertFalse(album.mFlatList.contains(a));
        assertFalse(album.removeMoment("99"));
    }

    private static NMoment moment(String id, String parentId) {
        NMoment m = new NMoment();
        m.id = id;
        m.parentId = parentId;
        return m;
    }
}
