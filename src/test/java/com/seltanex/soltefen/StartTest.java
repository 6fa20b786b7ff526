package com.seltanex.soltefen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The program's start: the manifest's application and launcher, with nobody logged in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void launcherShowsTheLoginGuide() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Global.logout(app); // nobody signed in, whoever an earlier test left
        // Both application classes start, and both getInstance() forms give the running one.
        assertSame(app, SolteFenApplication.getInstance());
        assertSame(app, com.seltanex.soltefen.app.SolteFenApplication.getInstance());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(com.seltanex.soltefen.views.auth.loading.LoadingActivity.class.getName(),
                launch.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Activity loading = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName()), launch)
                .setup().get();
        assertFalse(loading.isFinishing());
        View guide = loading.findViewById(R.id.guide_view);
        assertTrue("the login guide shows", guide != null && guide.isShown());
    }
}
