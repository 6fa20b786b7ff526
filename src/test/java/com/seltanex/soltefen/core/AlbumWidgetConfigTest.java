package com.seltanex.soltefen.core;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.test.core.app.ApplicationProvider;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentCreateBean;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.ServerServiceFactory;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.server.factory.UserServerFactory;
import com.seltanex.soltefen.server.model.AuthUserModel;

import app.network.ServerConfig;
import com.seltanex.soltefen.widgets.THAlbumWidgetConfigActivity;
import com.seltanex.soltefen.widgets.THAlbumWidgetProvider;
import com.seltanex.soltefen.widgets.THAlbumWidgetService;

import java.util.Date;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

    /**
     * A launcher's widget list offers the album widget (the manifest declares it); placed, its
     * settings screen opens for the new id, and the child chosen there puts the child's name and
     * today's photos on the widget.
     */
    @Test
    public void aPlacedWidgetShowsTheChosenChildsAlbum() throws Exception {
        Family.signUp();
        Baby lily = Family.newBaby("Lily", new Date());
        NMoment photo = new NMoment();
        photo.baby_id = lily.id;
        photo.type = "picture";
        photo.setPicture("pictures/w.png");
        photo.picture_width = photo.picture_height = 1;
        photo.taken_at_gmt = System.currentTimeMillis();
        assertNotNull(ServerServiceFactory.getNMomentService().create(new NMomentCreateBean(photo)).execute().body());

        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        AppWidgetProviderInfo info = null;
        for (AppWidgetProviderInfo p : widgets.getInstalledProviders()) {
            if (p.provider.getClassName().equals(THAlbumWidgetProvider.class.getName())) info = p;
        }
        assertNotNull("the launcher's widget list has no album widget", info);
        int id = shadowOf(widgets).createWidget(THAlbumWidgetProvider.class, info.initialLayout);
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setComponent(info.configure)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        ActivityController<THAlbumWidgetConfigActivity> settings = Robolectric.buildActivity(THAlbumWidgetConfigActivity.class, configure).setup();
        RecyclerView children = settings.get().findViewById(R.id.list);
        View[] row = {null};
        assertTrue("Lily is not offered", Family.await(() -> {
            for (int i = 0; i < children.getChildCount(); i++) {
                if ("Lily".contentEquals(((TextView) children.getChildAt(i).findViewById(R.id.mNameTV)).getText())) row[0] = children.getChildAt(i);
            }
            return row[0] != null;
        }));
        row[0].findViewById(R.id.mClickRootLL).performClick();
        assertTrue(settings.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings.get()).getResultCode());
        assertEquals(id, shadowOf(settings.get()).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));

        View widget = shadowOf(widgets).getViewFor(id);
        assertEquals("Lily", ((TextView) widget.findViewById(R.id.widget_baby_name)).getText().toString());
        // the widget's photo stack, as the launcher fills it from the widget's service
        Intent stack = new Intent(app, THAlbumWidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        RemoteViewsService.RemoteViewsFactory photos = Robolectric.buildService(THAlbumWidgetService.class).create().get().onGetViewFactory(stack);
        photos.onDataSetChanged();
        assertEquals(1, photos.getCount());
        View first = photos.getViewAt(0).apply(app, new FrameLayout(app));
        assertEquals("Lily", ((TextView) first.findViewById(R.id.tv_moment_title)).getText().toString());
        settings.pause().stop().destroy();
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
