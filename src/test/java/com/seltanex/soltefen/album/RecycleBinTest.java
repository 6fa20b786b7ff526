package com.seltanex.soltefen.album;

import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentCreateBean;
import com.seltanex.soltefen.moment.MomentManager;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.ServerServiceFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.server.model.RecyledBin;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Data restore (More › data restore → RubbishBinActivity): the page of deleted moments it loads
 * through NMomentFactory.listRecyleBin, and the recover it sends through NMomentFactory.recoverDeleted.
 */
@RunWith(RobolectricTestRunner.class)
public class RecycleBinTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    static RecyledBin bin(long babyId) throws InterruptedException {
        Object got = Family.<RecyledBin>answer(cb -> NMomentFactory.getInstance().listRecyleBin(babyId, 0, cb));
        return got instanceof RecyledBin ? (RecyledBin) got : null;
    }

    @Test
    public void aDeletedMomentIsListedAndRecovered() throws Exception {
        Family.signUp();
        Baby b = Family.newBaby("Noa", new Date());
        NMoment local = new NMoment();
        local.baby_id = b.id;
        local.type = "text";
        local.content = "first steps";
        local.taken_at_gmt = System.currentTimeMillis();
        NMoment made = ServerServiceFactory.getNMomentService().create(new NMomentCreateBean(local)).execute().body();
        assertEquals(0, bin(b.id).moments.size());
        ServerServiceFactory.getNMomentService().delete(String.valueOf(made.id), "delete").execute();
        assertNull(MomentManager.getInstance().getMomentFromServer(made.id));

        RecyledBin shown = bin(b.id);
        assertEquals(1, shown.moments.size());
        assertEquals("first steps", shown.moments.get(0).content);
        assertTrue(shown.moments.get(0).deleted_at != null);
        assertEquals(0, shown.next_page);

        assertTrue(NMomentFactory.getInstance().recoverDeleted(b.id, String.valueOf(made.id)));
        assertEquals("first steps", MomentManager.getInstance().getMomentFromServer(made.id).content);
        assertEquals(0, bin(b.id).moments.size());
    }

    @Test
    public void aStrangerSeesNoBin() throws Exception {
        Family.signUp();
        Baby b = Family.newBaby("Eli", new Date());
        Family.signUp();
        assertTrue(Family.<RecyledBin>answer(cb -> NMomentFactory.getInstance().listRecyleBin(b.id, 0, cb)) instanceof ServerError);
    }
}
