package com.seltanex.soltefen.core;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.DeviceMedia;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.views.upload.local_gallery.widget.SinglePhotoSelectActivity;
import com.seltanex.soltefen.widgets.clip_photo.ClipSquareActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import velvenor.freedom.media.recorder.GetMediaContent.GetMediaActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking a photo from the device: GetMediaActivity, as the screens open it for an avatar, shows
 * SinglePhotoSelectActivity's grid of the media store's photos; the chosen one is cropped square
 * (ClipSquareActivity) and handed back to the caller with the original's address.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPickTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** A photo on the device: a JPEG file and its media store row. */
    private static Uri devicePhoto() throws Exception {
        return DeviceMedia.photo(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM"), "beach.jpg", 40, 30, Color.BLUE, 0);
    }

    /** The picker as a screen opens it for an avatar (TimelineProfileCardContent, MemberEditActivity: square, 9101). */
    private static GetMediaActivity openPicker() {
        // the user allows the photos
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.ACCESS_MEDIA_LOCATION);
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GetMediaActivity.launchGetMediaSquare(caller, 9101, null, "member_edit_avatar");
        return Robolectric.buildActivity(GetMediaActivity.class, shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
    }

    @Test
    public void theDevicesPhotoIsListedAndTheChosenOneComesBackCropped() throws Exception {
        Family.signUp();
        Uri row = devicePhoto();
        GetMediaActivity get = openPicker();
        ShadowActivity.IntentForResult toPick = shadowOf(get).getNextStartedActivityForResult();
        shadowOf(get).clearNextStartedActivities();
        SinglePhotoSelectActivity pick = Robolectric.buildActivity(SinglePhotoSelectActivity.class, toPick.intent).setup().get();
        RecyclerView grid = pick.findViewById(R.id.viewRVC);
        assertTrue(Family.await(() -> grid.getChildCount() > 0));
        ImageView cell = grid.getChildAt(0).findViewById(R.id.viewICON);
        assertTrue(Family.await(() -> cell.getDrawable() != null));
        grid.getChildAt(0).findViewById(R.id.viewRoot).performClick();
        Intent picked = shadowOf(pick).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        assertEquals("content://media/external/images/media/" + row.getLastPathSegment(),
                picked.getStringExtra(SinglePhotoSelectActivity.EXTRA_SELECTED_MEDIA_PATH));

        shadowOf(get).receiveResult(toPick.intent, Activity.RESULT_OK, picked);
        assertTrue(Family.await(() -> shadowOf(get).peekNextStartedActivity() != null));
        Intent toClip = shadowOf(get).getNextStartedActivity();
        ClipSquareActivity clip = Robolectric.buildActivity(ClipSquareActivity.class, toClip).setup().get();
        assertTrue(Family.await(() -> clip.findViewById(R.id.clipImageView).getTag() != null));
        clip.findViewById(R.id.clipConfirm).performClick();
        assertTrue(Family.await(clip::isFinishing));
        shadowOf(get).receiveResult(toClip, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        assertTrue(Family.await(get::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(get).getResultCode());
        Intent result = shadowOf(get).getResultIntent();
        assertEquals(picked.getStringExtra(SinglePhotoSelectActivity.EXTRA_SELECTED_MEDIA_PATH), result.getStringExtra("original"));
        assertTrue(new File(result.getStringExtra("output")).length() > 0);
    }

    @Test
    public void leavingThePickerHandsNothingBack() throws Exception {
        GetMediaActivity get = openPicker();
        ShadowActivity.IntentForResult toPick = shadowOf(get).getNextStartedActivityForResult();
        shadowOf(get).receiveResult(toPick.intent, Activity.RESULT_CANCELED, null);
        assertTrue(get.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(get).getResultCode());
    }

    /** A photo already on the device cropped to the size asked (NMomentFactory's baby avatar, 200 x 200): the crop screen gets that ratio. */
    @Test
    public void cropOfAPhotoOnTheDeviceKeepsTheAskedRatio() throws Exception {
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GetMediaActivity.launchToCustomActivity(caller, 7, devicePhoto(), 200, 200);
        GetMediaActivity get = Robolectric.buildActivity(GetMediaActivity.class, shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        assertEquals(1f, shadowOf(get).getNextStartedActivity().getFloatExtra("whRatio", 0f), 0f);
    }
}
