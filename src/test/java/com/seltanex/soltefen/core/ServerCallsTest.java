package com.seltanex.soltefen.core;

import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.factory.TagFactory;
import com.seltanex.soltefen.views.familytree.relation.bean.RelationModel;
import com.seltanex.soltefen.views.familytree.relation.bean.RelativeRelationServerModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.HttpUrl;
import rx.Observable;

import static org.junit.Assert.*;

/**
 * Server calls as the app's factories make them: the relation choices RelationProvider loads come
 * set up by the response converter and sort by generation, and the AI memory and tag photo-count
 * requests are sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** The relation choices (FamilyServerFactory, as RelationProvider loads them) list each generation under its header. */
    @Test
    public void relationChoicesComeGroupedUnderGenerationHeaders() throws Exception {
        Family.signUp();
        Object got = Family.<RelativeRelationServerModel>answer(FamilyServerFactory::getRelativeRelationList);
        assertTrue("no relations: " + got, got instanceof RelativeRelationServerModel);
        List<RelationModel> rows = ((RelativeRelationServerModel) got).getRelativeRelations();
        assertTrue(rows.get(0).isHeader);
        assertEquals(1, rows.get(0).generation);
        assertEquals("grandpa", rows.get(1).relationKey);
        assertEquals(1, rows.get(1).generation);
        RelationModel last = rows.get(rows.size() - 1);
        assertEquals("granddaughter", last.relationKey);
        assertEquals(-1, last.generation);
        assertEquals(3, rows.stream().filter(r -> r.isHeader).count());
    }

    /** Sorted, the relation choices go by generation from the younger to the elder; one generation's rows compare equal. */
    @Test
    public void relationChoicesSortByGeneration() throws Exception {
        Family.signUp();
        Object got = Family.<RelativeRelationServerModel>answer(FamilyServerFactory::getRelativeRelationList);
        List<RelationModel> rows = new ArrayList<>(((RelativeRelationServerModel) got).getRelativeRelations());
        assertEquals(0, rows.get(0).compareTo(rows.get(1))); // the elder header and grandpa
        assertTrue(rows.get(1).compareTo(rows.get(rows.size() - 1)) > 0); // grandpa and granddaughter
        Collections.sort(rows);
        for (int i = 1; i < rows.size(); i++) {
            assertTrue(rows.get(i - 1).generation <= rows.get(i).generation);
        }
    }

    /** An AI memory (GallaLinDetailActivity) and a tag's photo count are asked of the server; the stand-in keeps neither. */
    @Test
    public void memoryAndTagPhotoCountRequestsAreSent() throws Exception {
        Family.signUp();
        Baby b = Family.newBaby("Noa", new Date());
        HttpUrl memory = sent(TagFactory.getTagsForBabyPage(b.id, 7));
        assertTrue(memory.encodedPath(), memory.encodedPath().endsWith("/ai_memories/7"));
        assertEquals(String.valueOf(b.id), memory.queryParameter("baby_id"));
        HttpUrl count = sent(TagFactory.getTagPhotoCount(b.id, 9));
        assertTrue(count.encodedPath(), count.encodedPath().endsWith("/moment_tags/9/photos_count"));
        assertEquals(String.valueOf(b.id), count.queryParameter("baby_id"));
    }

    /** The URL of the request the server answered 404 to. */
    private static HttpUrl sent(Observable<?> call) {
        try {
            call.toBlocking().first();
            fail("the stand-in answered");
            return null;
        } catch (retrofit2.HttpException e) {
            assertEquals(404, e.code());
            return e.response().raw().request().url();
        }
    }
}
