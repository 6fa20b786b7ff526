package com.seltanex.soltefen.chat;

import android.graphics.Bitmap;
import android.view.ContextThemeWrapper;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.MapMoment;
import com.seltanex.soltefen.views.im.map.widget.symbol.CoverClusterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The family map's album-style cluster marker (THMomentCluster's CoverClusterView): it is drawn
 * with the number of moments in the cluster, and handed to the map as the marker's icon.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentClusterMarkerTest {
    @Test
    public void aClusterOfMomentsWithoutPicturesIsStillDrawn() {
        CoverClusterView cluster = new CoverClusterView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        AtomicReference<Bitmap> icon = new AtomicReference<>();
        cluster.setOnReadyListener(icon::set);
        MapMoment first = new MapMoment();
        first.type = "text";
        MapMoment second = new MapMoment();
        second.type = "text";

        cluster.setData(Arrays.asList(first, second));

        assertEquals("2", cluster.tvCoverCount.getText().toString());
        assertNotNull("no marker icon drawn", icon.get());
    }
}
