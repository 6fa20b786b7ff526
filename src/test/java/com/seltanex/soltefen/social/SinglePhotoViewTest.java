package com.seltanex.soltefen.social;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.seltanex.soltefen.BigCircle.UIForPersonal.SinglePhotoViewActivity;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The circle's single-photo viewer (SinglePhotoViewActivity.launchActivity): the photo is loaded
 * into the viewer and the spinner goes; a touch closes it; without a photo it closes at once.
 */
@RunWith(RobolectricTestRunner.class)
public class SinglePhotoViewTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    private static SinglePhotoViewActivity open(String path) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SinglePhotoViewActivity.launchActivity(caller, path);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(SinglePhotoViewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SinglePhotoViewActivity.class, intent).setup().get();
    }

    @Test
    public void thePhotoIsShownAndATouchClosesTheViewer() throws Exception {
        File photo = tmp.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SinglePhotoViewActivity activity = open(photo.getAbsolutePath());
        for (int i = 0; i < 50 && activity.findViewById(R.id.single_photo_pb).getVisibility() != View.GONE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, activity.findViewById(R.id.single_photo_pb).getVisibility());
        assertNotNull(((ImageView) activity.findViewById(R.id.single_photo_view)).getDrawable());
        assertFalse(activity.isFinishing());

        long t = SystemClock.uptimeMillis();
        activity.findViewById(R.id.single_photo_view).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAPhotoTheViewerCloses() {
        assertTrue(open("").isFinishing());
    }
}
