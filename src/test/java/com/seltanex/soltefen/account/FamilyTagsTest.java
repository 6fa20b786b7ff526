package com.seltanex.soltefen.account;

import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.views.milestone.bean.FamilyTagsForServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The family tags FamilyTagDetailActivity's member picker shows (ImageTagServiceFactory.getFamilyTags,
 * tagging_records/families): one tag for each member of the baby's family, the same one each time.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyTagsTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void eachFamilyMemberHasOneTagOfTheBaby() throws Exception {
        long[] ids = new long[2];
        Baby kai = RecentVisitorsTest.amysBabyWithBobInTheFamily(ids);
        FamilyTagsForServer tags = ImageTagServiceFactory.getFamilyTags(kai.id).toBlocking().first();
        assertEquals(2, tags.family_tags.size());
        FamilyTagsForServer.FamilyTag amy = tags.family_tags.get(0), bob = tags.family_tags.get(1);
        assertEquals(String.valueOf(ids[0]), amy.user_id);
        assertEquals("Mom", amy.relation_name);
        assertEquals(String.valueOf(ids[1]), bob.user_id);
        assertTrue(!amy.tag_id.equals(bob.tag_id));
        // asked again (by Bob too), the same tags
        Family.logIn(ids[1]);
        FamilyTagsForServer again = ImageTagServiceFactory.getFamilyTags(kai.id).toBlocking().first();
        assertEquals(amy.tag_id, again.family_tags.get(0).tag_id);
        assertEquals(bob.tag_id, again.family_tags.get(1).tag_id);
    }

    @Test
    public void aStrangerGetsNoFamilyTags() throws Exception {
        Family.signUp();
        Baby kai = Family.newBaby("Kai", new Date());
        Family.signUp();
        try {
            ImageTagServiceFactory.getFamilyTags(kai.id).toBlocking().first();
            throw new AssertionError("a stranger read the family tags");
        } catch (RuntimeException expected) {
        }
    }
}
