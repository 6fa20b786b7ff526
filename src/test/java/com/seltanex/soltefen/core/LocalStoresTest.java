package com.seltanex.soltefen.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.database.ObjectBoxDatabase;
import com.seltanex.soltefen.database.entity.MyObjectBox;
import com.seltanex.soltefen.database.entity.PendingMomentVector;
import com.seltanex.soltefen.db.adapter.BabyOfflineDBA;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.db.CircleMessageOrm;
import com.seltanex.soltefen.views.milestone.bean.GrowthEvent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The app's local stores: the ObjectBox holder and model, the cached babies and growth events, and
 * the circle message cache's upgrade.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalStoresTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** Two threads asking for the ObjectBox holder before it exists both get the same one. */
    @Test
    public void objectBoxHolderIsMadeOnceForRacingThreads() throws Exception {
        Object kept = ReflectionHelpers.getStaticField(ObjectBoxDatabase.class, "INSTANCE");
        ReflectionHelpers.setStaticField(ObjectBoxDatabase.class, "INSTANCE", null);
        try {
            ObjectBoxDatabase[] got = new ObjectBoxDatabase[2];
            Thread[] threads = new Thread[2];
            // Both threads pass the unlocked null check and wait on the lock before either makes one.
            synchronized (ObjectBoxDatabase.Companion) {
                for (int i = 0; i < 2; i++) {
                    int n = i;
                    threads[i] = new Thread(() -> got[n] = ObjectBoxDatabase.getDatabase());
                    threads[i].start();
                }
                for (Thread t : threads)
                    while (t.getState() != Thread.State.BLOCKED) Thread.sleep(5);
            }
            for (Thread t : threads) t.join();
            assertSame("the second thread replaced the holder the first one got", got[0], got[1]);
        } finally {
            ReflectionHelpers.setStaticField(ObjectBoxDatabase.class, "INSTANCE", kept);
        }
    }

    /** A store opened from the app's builder keeps pending moment vectors. */
    @Test
    public void objectBoxStoreHoldsPendingMomentVectors() {
        BoxStore store = MyObjectBox.builder().androidContext(RuntimeEnvironment.getApplication()).build();
        try {
            Box<PendingMomentVector> box = store.boxFor(PendingMomentVector.class);
            box.put(new PendingMomentVector(3101L, 5L, 6L, "clip", null, null, 0L, null, null));
            assertEquals(6L, box.get(3101L).getBabyId());
        } finally {
            store.close();
        }
    }

    /** Saving the followed babies replaces only the follower rows; the family's babies and count stay. */
    @Test
    public void savingBuddiesKeepsTheFamilyBabies() throws Exception {
        BabyOfflineDBA dba = BabyOfflineDBA.getInstance();
        Baby mine = baby(880001, "family");
        Baby followed = baby(880002, "follower");
        Baby newlyFollowed = baby(880003, "follower");
        try {
            dba.addDatas(Arrays.asList(mine, followed));
            com.seltanex.soltefen.Global.setCurrentUserBabyCount(1);
            assertTrue(dba.updateBuddiesDatas(0, Collections.singletonList(newlyFollowed)));
            assertNotNull("the family's baby was deleted with the followers", dba.getBabyById(mine.id));
            assertNull(dba.getBabyById(followed.id));
            assertNotNull(dba.getBabyById(newlyFollowed.id));
            assertEquals(1, com.seltanex.soltefen.Global.getCurrentUserBabyCount());
        } finally {
            dba.getBabyDAO().deleteIds(Arrays.asList(mine.id, followed.id, newlyFollowed.id));
        }
    }

    private static Baby baby(long id, String relationType) {
        Baby b = new Baby();
        b.id = id;
        b.relation_type = relationType;
        return b;
    }

    /** A server sync bringing an event already cached updates it (both growth caches). */
    @Test
    public void syncingAStoredGrowthEventUpdatesIt() {
        com.seltanex.soltefen.repository.db.dba.GrowthDaoOfflineDBA cache =
                com.seltanex.soltefen.repository.db.dba.GrowthDaoOfflineDBA.getInstance();
        cache.freshDBFromServer(Collections.singletonList(event("growth-45", "first")));
        cache.freshDBFromServer(Collections.singletonList(event("growth-45", "second")));
        GrowthEvent kept = cache.getEventsById("growth-45");
        cache.removeDataById("growth-45");
        assertNotNull("the updated event vanished from the cache", kept);
        assertEquals("second", kept.caption);

        com.seltanex.soltefen.db.dba.GrowthDaoOfflineDBA oldCache =
                com.seltanex.soltefen.db.dba.GrowthDaoOfflineDBA.getInstance();
        oldCache.freshDBFromServer(Collections.singletonList(event("growth-34", "first")));
        oldCache.freshDBFromServer(Collections.singletonList(event("growth-34", "second")));
        kept = oldCache.getEventsById("growth-34");
        oldCache.removeDataById("growth-34");
        assertNotNull("the updated event vanished from the cache", kept);
        assertEquals("second", kept.caption);
    }

    private static GrowthEvent event(String id, String caption) {
        GrowthEvent e = new GrowthEvent();
        e.id = id;
        e.baby_id = 7702;
        e.caption = caption;
        e.active = true;
        return e;
    }

    /** A version 3 circle message cache upgraded to the current version gains the msg column. */
    @Test
    public void circleMessageCacheFromVersion3GainsMsg() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(CircleMessageOrm.class, "helper", null);
        app.deleteDatabase(CircleMessageOrm.DATABASE_NAME);
        // The version 3 table, without the columns versions 4 and 5 add.
        SQLiteDatabase old = app.openOrCreateDatabase(CircleMessageOrm.DATABASE_NAME, Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE moments_entity (id VARCHAR PRIMARY KEY, baby_id VARCHAR, taken_at_gmt BIGINT);");
        old.setVersion(3);
        old.close();
        CircleMessageOrm orm = CircleMessageOrm.getHelper();
        try {
            assertEquals(0, orm.getCircleMessageDAO().queryBuilder().where().isNotNull("msg").countOf());
        } finally {
            orm.close();
            app.deleteDatabase(CircleMessageOrm.DATABASE_NAME);
        }
    }
}
