package com.seltanex.soltefen.core;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.server.factory.UserServerFactory;
import com.seltanex.soltefen.server.model.AuthUserModel;

import app.network.ServerConfig;
import com.seltanex.soltefen.widgets.THAlbumWidgetConfigActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The album widget's settings screen, opened by the launcher with the new widget's id. */
@RunWith(RobolectricTestRunner.class)
public class AlbumWidgetConfigTest {
    private final Context app = ApplicationProvider.getApplicationContext();

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @After
    public void signOut() {
        ServerConfig.logout();
        THNetworkHelper.setAuthToken(null);
    }

    /** Signs up a new account through the app's own account factory, as the sign-up screen does. */
    private static void signUp() throws InterruptedException {
        final boolean[] done = {false, false};
        UserServerFactory.registerWithEmail("widget" + System.nanoTime() + "@example.com", "secret123", null, null,
                new DataCallback<AuthUserModel>() {
                    @Override
                    public void dataLoadSuccess(AuthUserModel obj, Object... args) {
                        done[0] = done[1] = true;
                    }

                    @Override
                    public void dataLoadFail(Object... args) {
                        done[0] = true;
                    }
                });
        for (int i = 0; i < 250 && !done[0]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("sign-up failed", done[1]);
        assertTrue(ServerConfig.isLoggedIn());
    }

    @Test
    public void signedInWithoutAWidgetIdThereIsNothingToSetUp() throws Exception {
        signUp();
        THAlbumWidgetConfigActivity a = Robolectric.buildActivity(THAlbumWidgetConfigActivity.class,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(app, THAlbumWidgetConfigActivity.class)).setup().get();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }

    @Test
    public void signedOutTheWidgetIsNotPlaced() {
        Intent i = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(app, THAlbumWidgetConfigActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7);
        THAlbumWidgetConfigActivity a = Robolectric.buildActivity(THAlbumWidgetConfigActivity.class, i).setup().get();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }
}
