package com.seltanex.soltefen.editing;

import android.app.Activity;
import android.os.Looper;

import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.views.ai_search.AISearchActivity;
import com.seltanex.soltefen.views.ai_search.helper.ClipModelHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import java.util.Date;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * AI search as the memory carousel opens it: the server holds no search model (no model_url), so the
 * screen's model preparation fails and the screen closes instead of waiting on a download forever.
 */
@RunWith(RobolectricTestRunner.class)
public class AISearchUnavailableTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void withNoModelOnTheServerTheScreenCloses() throws Exception {
        // A fresh app start, with no model download under way: an earlier test's timeline preload that
        // went out after its end has its answer dropped by the looper reset, and stays "downloading".
        ReflectionHelpers.setStaticField(ClipModelHelper.class, "INSTANCE", null);
        Family.signUp();
        Baby b = Family.newBaby("Ada", new Date());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AISearchActivity.Companion.start(caller, b.id);
        // The screen's endless animations would keep a plain idle() drawing frames forever:
        // frames come only as the clock is moved on.
        ShadowChoreographer.setPaused(true);
        try {
            ActivityController<AISearchActivity> c = Robolectric.buildActivity(AISearchActivity.class,
                    shadowOf(caller).getNextStartedActivity()).setup().visible();
            for (int i = 0; i < 200 && !c.get().isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(25);
            }
            assertTrue("the AI search screen waits on a model the server does not have", c.get().isFinishing());
            c.pause().stop().destroy();
        } finally {
            ShadowChoreographer.setPaused(false);
        }
    }
}
