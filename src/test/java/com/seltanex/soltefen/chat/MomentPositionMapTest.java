package com.seltanex.soltefen.chat;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.views.im.map.MapBoxMemberMapView;
import com.seltanex.soltefen.views.im.views.map.UpdateMomentPositionActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * UpdateMomentPositionActivity (edit a moment's place): outside the overseas region the screen gets
 * the Mapbox member map from THMemberMapView.getInstance, and the label under the pin follows the
 * map's centre, first where the map starts and then where the user pans it.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentPositionMapTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private static MapView findMapView(View v) {
        if (v instanceof MapView) return (MapView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                MapView m = findMapView(g.getChildAt(i));
                if (m != null) return m;
            }
        }
        return null;
    }

    @Test
    public void theLabelShowsTheCentreTheMapIsPannedTo() {
        UpdateMomentPositionActivity.currentLatLng = null;
        UpdateMomentPositionActivity activity = Robolectric.buildActivity(UpdateMomentPositionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.mapView instanceof MapBoxMemberMapView);
        TextView label = activity.findViewById(R.id.tv_lat_lng);
        // The map starts over Beijing until a caller moves it.
        assertEquals("116.4\n39.9", label.getText().toString());

        MapView mapView = findMapView(activity.mapView);
        assertNotNull(mapView);
        AtomicReference<MapboxMap> map = new AtomicReference<>();
        mapView.getMapAsync(map::set);
        shadowOf(Looper.getMainLooper()).idle();
        map.get().moveCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition.Builder().target(new LatLng(31.23, 121.47)).zoom(12).build()));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("121.47\n31.23", label.getText().toString());
        assertEquals(31.23, UpdateMomentPositionActivity.getCurrentLatLng().lat, 1e-9);
    }
}
