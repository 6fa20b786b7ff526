package com.seltanex.soltefen.account;

import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.ObmeTixApi;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.letter.mailbox.model.Letters4ServerMore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.seltanex.soltefen.account.FamilyInvitationTest.call;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The letters screen (member detail › letters, FamilyLetterCollectionPresenter) finishes its received
 * load with all the baby's letters (ObmeTixApi.loadAllCapsules: time_capsules/updates?mail_type=all).
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyLettersTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void theFamilyGetsItsBabysLettersAndAStrangerIsRefused() throws Exception {
        UserRelation lily = ChildAdminTest.lilyOfANewMom();
        long baby = lily.withUser.linked_baby_id;
        Object all = call(cb -> ObmeTixApi.loadAllCapsules(baby, cb));
        assertTrue(String.valueOf(all), all instanceof Letters4ServerMore);
        assertNull(((Letters4ServerMore) all).init()); // no letter written yet

        Family.signUp();
        assertTrue(call(cb -> ObmeTixApi.loadAllCapsules(baby, cb)) instanceof ServerError);
    }
}
