package com.seltanex.soltefen.shop;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.model.AuthUserModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The timeline card's print-books mode (Pig2019AlbumTimelineAIVH.bindCard, Global.isTimelineBookOnly)
 * is the server's timeline_book switch in the sign-in answer's config; the stand-in leaves it off.
 * (The mode was read from a setting nothing wrote.)
 */
@RunWith(RobolectricTestRunner.class)
public class TimelineBookModeTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void theSignInAnswersTimelineBookSwitchTurnsTheCardsBookModeOn() throws Exception {
        Family.signUp();
        assertFalse(Global.isTimelineBookOnly());
        String answer = Global.getGson().toJson(Global.getAuthUser());
        JsonObject on = JsonParser.parseString(answer).getAsJsonObject();
        on.getAsJsonObject("config").addProperty("timeline_book", true);
        Global.getGson().fromJson(on, AuthUserModel.class).init();
        try {
            assertTrue(Global.isTimelineBookOnly());
        } finally {
            Global.getGson().fromJson(answer, AuthUserModel.class).init();
            Family.settle();
        }
        assertFalse(Global.isTimelineBookOnly());
    }
}
