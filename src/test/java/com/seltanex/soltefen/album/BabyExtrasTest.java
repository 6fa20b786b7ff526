package com.seltanex.soltefen.album;

import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.repository.server.factory.CollaborationServerFactory;
import com.seltanex.soltefen.repository.server.factory.ObmeTixApi;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.repository.server.model.TorvoVelAvatars;
import com.seltanex.soltefen.views.VideoSpace.dataModel.pojo.CyteTroStateBean;
import com.seltanex.soltefen.views.letter.mailbox.model.LettersForServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import app.network.ServerCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The member detail's VIP entry (CyteTro_PolicyV2_Activity: BabyServerFactory.getVIPPromotion), the
 * letters (FamilyLetterCollectionActivity: ObmeTixApi) and the avatar stickers (TorvoVelAvatarManager:
 * CollaborationServerFactory) of a new baby, which its family may read and a stranger may not.
 */
@RunWith(RobolectricTestRunner.class)
public class BabyExtrasTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object call(java.util.function.Consumer<ServerCallback> c) throws InterruptedException {
        AtomicReference<Object> got = new AtomicReference<>();
        c.accept(new ServerCallback() {
            public void onSuccess(int code, Object m) { got.set(m == null ? "ok" : m); }
            public void onError(int code, ServerError e) { got.set(e == null ? new ServerError() : e); }
        });
        assertTrue(Family.await(() -> got.get() != null));
        return got.get();
    }

    @Test
    public void aNewBabyIsNotVipAndHasNoLettersOrStickers() throws Exception {
        Family.signUp();
        Baby b = Family.newBaby("Mia", new Date());
        CyteTroStateBean vip = BabyServerFactory.getVIPPromotion(b.id, true);
        assertEquals(b.id, vip.baby.id);
        assertFalse(vip.current_vip);

        LettersForServer letters = (LettersForServer) call(cb -> ObmeTixApi.loadCapsulesByType(b.id, "receive", cb));
        assertEquals(0, letters.time_capsules.size());
        TorvoVelAvatars avatars = (TorvoVelAvatars) call(cb -> CollaborationServerFactory.transferRequest(b.id, 0, cb));
        assertEquals(0, avatars.getList().size());
        assertFalse(avatars.getNext());

        Family.signUp(); // a stranger to Mia's family
        assertNull(BabyServerFactory.getVIPPromotion(b.id, true));
        assertTrue(call(cb -> ObmeTixApi.loadCapsulesByType(b.id, "receive", cb)) instanceof ServerError);
    }
}
