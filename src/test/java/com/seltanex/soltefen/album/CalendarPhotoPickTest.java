package com.seltanex.soltefen.album;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.seltanex.soltefen.DeviceMedia;
import com.seltanex.soltefen.ImageGaldaRex.ui.NewPhotoLocalGridActivity;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.records.Family;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The calendar page's local photo picker (ImageGaldaRex NewPhotoLocalGridActivity, single select) lists the device's photo and hands the picked one back. */
@RunWith(RobolectricTestRunner.class)
public class CalendarPhotoPickTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void theDevicesPhotoIsListedAndThePickedOneComesBack() throws Exception {
        Family.signUp();
        long babyId = Family.newBaby("Kai", new Date()).getId();
        Uri row = DeviceMedia.photo(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM"), "beach.jpg", 40, 30, Color.BLUE, 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);

        // as CalendarPageFragment.selectLocalPhoto opens it
        AppCompatActivity calendar = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NewPhotoLocalGridActivity.launchActivityBySingleSelect(calendar, babyId, "picture", true);
        ShadowActivity.IntentForResult opened = shadowOf(calendar).getNextStartedActivityForResult();
        NewPhotoLocalGridActivity picker = Robolectric.buildActivity(NewPhotoLocalGridActivity.class, opened.intent).setup().get();
        // the photos tab's grid (NewPhotoLocalGridFragment): one row, the photo in its first cell
        assertTrue(Family.await(() -> picker.mVP.findViewById(R.id.new_photo_local_grid_rv) != null
                && ((RecyclerView) picker.mVP.findViewById(R.id.new_photo_local_grid_rv)).getChildCount() > 0));
        RecyclerView grid = picker.mVP.findViewById(R.id.new_photo_local_grid_rv);
        grid.getChildAt(0).findViewById(R.id.photo_local_grid_item_iv1).findViewById(R.id.photo_local_grid_iv_cb).performClick();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("content://media/external/images/media/" + row.getLastPathSegment(),
                shadowOf(picker).getResultIntent().getStringExtra(NewPhotoLocalGridActivity.NEW_PHOTO_LOCAL_GRID_SELECTED_PATH));
        calendar.finish();
    }
}
