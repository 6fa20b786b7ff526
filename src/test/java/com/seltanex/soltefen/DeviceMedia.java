package com.seltanex.soltefen;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The phone's media store (MediaStore.Files under MediaStore.AUTHORITY), as a phone's media
 * provider answers it, for the start runner and the tests: {@link #photo} takes a photo as a
 * camera does, a JPEG file on the phone's storage and its row (size, date taken, album).
 */
public class DeviceMedia extends ContentProvider {
    SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, mime_type TEXT, _size INTEGER,"
                + " width INTEGER, height INTEGER, orientation INTEGER, duration INTEGER, datetaken INTEGER, date_modified INTEGER,"
                + " date_added INTEGER, media_type INTEGER, bucket_id TEXT, bucket_display_name TEXT, latitude REAL, longitude REAL)");
        // The thumbnails it has made: none yet (readers then decode the photo itself).
        db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY, _data TEXT, image_id INTEGER, kind INTEGER, width INTEGER, height INTEGER)");
        return true;
    }

    /** The files table answers all media; its images and video tables each their own kind only. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        if (uri.getPathSegments().contains("thumbnails")) return db.query("thumbnails", projection, selection, args, null, null, sort);
        String kind = uri.getPathSegments().contains("images") ? "media_type=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                : uri.getPathSegments().contains("video") ? "media_type=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO : null;
        if (kind != null) selection = selection == null || selection.isEmpty() ? kind : kind + " AND (" + selection + ")";
        return db.query("files", projection, selection, args, null, null, sort);
    }

    /** A row's file, as the media provider opens content://media/.../ID. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor c = db.query("files", new String[]{"_data"}, "_id=?", new String[]{uri.getLastPathSegment()}, null, null, null)) {
            if (!c.moveToFirst()) throw new FileNotFoundException(uri.toString());
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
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

    /** The phone's media store: the one standing, else a new, empty one. */
    public static ContentProvider store() {
        Uri files = MediaStore.Files.getContentUri("external");
        ContentProvider standing = ShadowContentResolver.getProvider(files);
        return standing instanceof DeviceMedia ? standing : Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
    }

    /** A photo taken AGO milliseconds ago into the album: a width x height JPEG of one colour on the
     *  phone's storage, listed in its media store; returns its row's address. */
    public static Uri photo(File album, String name, int width, int height, int colour, long ago) throws IOException {
        File photo = new File(album, name);
        photo.getParentFile().mkdirs();
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        long taken = System.currentTimeMillis() - ago;
        ContentValues v = new ContentValues();
        v.put("_data", photo.getPath());
        v.put("_display_name", photo.getName());
        v.put("mime_type", "image/jpeg");
        v.put("_size", photo.length());
        v.put("width", width);
        v.put("height", height);
        v.put("orientation", 0);
        v.put("media_type", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        v.put("datetaken", taken);
        v.put("date_modified", taken / 1000);
        v.put("date_added", taken / 1000);
        v.put("bucket_id", String.valueOf(album.getPath().toLowerCase().hashCode()));
        v.put("bucket_display_name", album.getName());
        return store().insert(MediaStore.Files.getContentUri("external"), v);
    }
}
