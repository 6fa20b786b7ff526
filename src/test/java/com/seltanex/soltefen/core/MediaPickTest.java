package com.seltanex.soltefen.core;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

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
import java.io.FileOutputStream;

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

    /** The device's media store (MediaStore.Files), as a phone's media provider answers it. */
    public static class DeviceMedia extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, mime_type TEXT, _size INTEGER,"
                    + " width INTEGER, height INTEGER, orientation INTEGER, duration INTEGER, datetaken INTEGER, date_modified INTEGER,"
                    + " date_added INTEGER, media_type INTEGER, bucket_id TEXT, bucket_display_name TEXT, latitude REAL, longitude REAL)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return db.query("files", projection, selection, args, null, null, sort);
        }

        /** A row's file, as the media provider opens content://media/.../ID. */
        @Override
        public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            try (Cursor c = db.query("files", new String[]{"_data"}, "_id=?", new String[]{uri.getLastPathSegment()}, null, null, null)) {
                if (!c.moveToFirst()) throw new java.io.FileNotFoundException(uri.toString());
                return android.os.ParcelFileDescriptor.open(new File(c.getString(0)), android.os.ParcelFileDescriptor.MODE_READ_ONLY);
            }
        }

        @Override
        public Uri insert(Uri uri, ContentValues v) {
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("files", null, v)));
        }

        @Override
        public String getType(Uri uri) { return null; }

        @Override
        public int delete(Uri uri, String s, String[] a) { return 0; }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** A photo on the device: a JPEG file and its media store row. */
    private static Uri devicePhoto() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/beach.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        long now = System.currentTimeMillis();
        ContentValues v = new ContentValues();
        v.put("_data", photo.getPath());
        v.put("_display_name", photo.getName());
        v.put("mime_type", "image/jpeg");
        v.put("_size", photo.length());
        v.put("width", 40);
        v.put("height", 30);
        v.put("media_type", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        v.put("datetaken", now);
        v.put("date_modified", now / 1000);
        v.put("date_added", now / 1000);
        v.put("bucket_id", "1");
        v.put("bucket_display_name", "DCIM");
        return Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY)
                .insert(MediaStore.Files.getContentUri("external"), v);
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
}
