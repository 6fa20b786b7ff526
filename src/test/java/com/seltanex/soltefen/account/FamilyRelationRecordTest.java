package com.seltanex.soltefen.account;

import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.BabyDataRemoveModel;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.model.UserRelation;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * One member's relation record, as the album timeline (Pig2019AlbumFragment's
 * NormalServerFactory.getBabyDataRemove, family_relations/{id}) reads it for the shown member.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyRelationRecordTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void aMembersRecordIsReadByTheFamilyOnly() throws Exception {
        long[] ids = new long[2];
        RecentVisitorsTest.amysBabyWithBobInTheFamily(ids);
        UserRelation bob = FamilyInvitationTest.member(FamilyInvitationTest.family(String.valueOf(ids[0])), String.valueOf(ids[1]));
        String record = String.valueOf(bob.id);
        BabyDataRemoveModel got = (BabyDataRemoveModel) Family.<BabyDataRemoveModel>answer(cb -> NormalServerFactory.getBabyDataRemove(record, cb));
        assertEquals(bob.relation, got.getRelation());
        assertEquals(ids[1], got.getWith_user().getId());
        assertTrue(got.getWith_user().getLinked_baby().getBaby_data_remove() == null); // no removal under way

        Family.signUp();
        assertTrue(Family.<BabyDataRemoveModel>answer(cb -> NormalServerFactory.getBabyDataRemove(record, cb)) instanceof ServerError);
    }
}
