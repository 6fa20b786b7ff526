package com.seltanex.soltefen.album;

import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.ApiClients;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntityForServer;
import com.seltanex.soltefen.views.pig2019.data.MilestoneCounts;
import com.seltanex.soltefen.views.pig2019.timeline.viewmodel.AIAvatarCardViewModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The baby's profile card on the timeline (AIAvatarCardViewModel.loadCardInfo, GET
 * babies/{id}/tag_of_types) counts the baby's tags and milestones; the timeline's milestone
 * recommendation (milestones/recommends) is empty, as none are held.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileCardCountsTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void cardCountsTheBabysTagsAndMilestones() throws Exception {
        Family.signUp();
        Baby b = Family.newBaby("Noa", new Date(System.currentTimeMillis() - 400L * 86_400_000L));
        ImageTagServiceFactory.createTag(b.id, "Zoo").toBlocking().first();
        ImageTagServiceFactory.createTag(b.id, "Beach").toBlocking().first();
        Object made = Family.<TagEntityForServer>answer(cb -> ImageTagServiceFactory.createMilestoneTagAsync(
                b.id, "First steps", "wobbly", "365", "0", "milestone", cb));
        assertTrue("not made: " + made, made instanceof TagEntityForServer);

        AIAvatarCardViewModel card = new AIAvatarCardViewModel();
        card.loadCardInfo(b.id);
        assertTrue(Family.await(() -> card.getCardStateFlow().getValue().getMilestoneCounts().getTag() == 2));
        MilestoneCounts counts = card.getCardStateFlow().getValue().getMilestoneCounts();
        assertEquals(1, counts.getMilestone());
        assertEquals(0, counts.getCity());
    }

    @Test
    public void aStrangerGetsNeitherCountsNorRecommendation() throws Exception {
        Family.signUp();
        Baby b = Family.newBaby("Eli", new Date());
        assertNull(ImageTagServiceFactory.getMilestoneRecommend(b.id).toBlocking().first().tag_name);

        Family.signUp();
        assertEquals(403, ApiClients.getMomentApi().getTagOfTypes(b.id).execute().code());
        try {
            ImageTagServiceFactory.getMilestoneRecommend(b.id).toBlocking().first();
            throw new AssertionError("a stranger got a recommendation");
        } catch (RuntimeException expected) {
        }
    }
}
