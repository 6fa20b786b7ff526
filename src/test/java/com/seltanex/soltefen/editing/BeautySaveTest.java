package com.seltanex.soltefen.editing;

import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentCreateBean;
import com.seltanex.soltefen.models.ShortVideoEditMeta;
import com.seltanex.soltefen.moment.MomentManager;
import com.seltanex.soltefen.moment.MomentRepository;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.ServerServiceFactory;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The photo editor's save (THImageUploadBeautyTask.uploadedToNotifyServer): the edited picture and
 * its edits are put on the moment, and the moment reloaded later still carries them.
 */
@RunWith(RobolectricTestRunner.class)
public class BeautySaveTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void aSavedEditIsKeptOnTheMoment() throws Exception {
        Family.signUp();
        Baby b = Family.newBaby("Ada", new Date());
        NMoment local = new NMoment();
        local.baby_id = b.id;
        local.type = "picture";
        local.setPicture("pictures/ada.jpg");
        local.taken_at_gmt = System.currentTimeMillis();
        NMoment made = ServerServiceFactory.getNMomentService().create(new NMomentCreateBean(local)).execute().body();

        ShortVideoEditMeta edits = new ShortVideoEditMeta(0, 640, 480, 90, false, null, null, null, null);
        Map<String, Object> moment = new HashMap<>();
        moment.put("beauty_picture", "pictures/ada-edited.jpg");
        moment.put("edits", edits);
        Map<String, Object> conditions = new HashMap<>();
        conditions.put("moment", moment);
        MomentRepository.getInstance().fetchMomentWithParams(made.id, conditions);

        NMoment again = MomentManager.getInstance().getMomentFromServer(made.id);
        assertTrue(again.hadBeauty());
        assertEquals("pictures/ada-edited.jpg", again.beauty_picture);
        assertEquals(90, again.getEdits().rotate);
    }
}
