/*
 * Reads time and length data for local media, using Lego's stored application context, so
 * Lego.init must run first. getExifTakenTime returns a capture time in epoch milliseconds, or 0
 * when none can be found. getVideoDuration tries three sources in turn, moving on only while the
 * result is negative, and returns -1 if all of them fail.
 */
package com.soltefen.lego.helper;

import android.content.ContentProviderClient;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import com.soltefen.lego.Lego;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;
import com.soltefen.lego.util.LegoLog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageHelper {
    /**
     * 根据路径读取图片EXIF拍摄时间<p>
     *
     * @param path 图片路径
     * @return dateTime   image dateTime
     */
    public static long getExifTakenTime(final String path) {
        // 0 is the "unknown" result returned after any failure or missing tag.
        long exifTakenTime = 0L;
        String type = MimeType.fileToType(path);
        // Videos skip EXIF. A file path uses the file's last-modified time, and a content URI
        // returns 0.
        if (MimeType.isVideo(type)) {
            if (MimeType.isContent(path)) {
                return exifTakenTime;
            }
            return new File(path).lastModified();
        }
        ParcelFileDescriptor pfd = null;
        ContentProviderClient client = null;
        try {
            ExifInterface ei;
            // A content URI has no file-system path, so it is read through a provider file
            // descriptor. The client and descriptor are closed in finally.
            if (MimeType.isContent(path)) {
                Uri uri = Uri.parse(path);
                client = Lego.getInstance().getContext().getContentResolver().acquireContentProviderClient(uri);
                pfd = client.openFile(uri, "r");
                ei = new ExifInterface(pfd.getFileDescriptor());
            } else {
                ei = new ExifInterface(path);
            }
            String dateTime = ei.getAttribute(ExifInterface.TAG_DATETIME);
            if (!TextUtils.isEmpty(dateTime)) {
                // The pattern matches EXIF's colon-separated date. With no time zone set, the
                // parse uses the device's default zone, and a ParseException falls into the catch
                // and gives 0.
                SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
                Date date = format.parse(dateTime);
                LegoLog.e(dateTime + "====" + date);
                if (date != null) {
                    return date.getTime();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (client != null) {
                client.release();
            }
            if (pfd != null) {
                try {
                    pfd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        LegoLog.d(path + "---");
        return exifTakenTime;
    }




    /**
     * Return the duration of video.
     *
     * @param path The path of Video.
     * @return the duration of video, in milliseconds.
     */
    public static long getVideoDuration(String path) {
        if (TextUtils.isEmpty(path)) {
            return -1;
        }
        Uri uri = path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path);
        long duration = getVideoDurationInDB(uri);
        if (duration < 0) {
            duration = getVideoDurationInMP(uri);
        }
        if (duration < 0) {
            duration = getVideoDurationInMediaStore(uri);
        }
        return duration;
    }

    /**
     * Return the duration of video.
     *
     * @param uri The path of Video.
     * @return the duration of video, in milliseconds.
     */
    public static long getVideoDurationInDB(Uri uri) {
        // A missing or non-numeric duration value makes parseLong throw, and the catch turns that
        // into -1. Releasing in finally frees the native retriever on both paths.
        long value;
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(Lego.getInstance().getContext(), uri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            value = Long.parseLong(duration);
            return value;
        } catch (Throwable e) {
            return -1;
        } finally {
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Return the duration of video.
     *
     * @param uri The path of Video.
     * @return the duration of video, in milliseconds.
     */
    public static long getVideoDurationInMP(Uri uri) {
        long value = -1;
        MediaPlayer player = null;
        try {
            // If create fails and returns null, getDuration throws, the catch swallows it and
            // value stays -1.
            player = MediaPlayer.create(Lego.getInstance().getContext(), uri);
            value = player.getDuration();
        } catch (Throwable ignore) {
        } finally {
            if (player != null) {
                player.release();
            }
        }
        return value;
    }

    /**
     * Return the duration of video.
     *
     * @param uri The path of Video.
     * @return the duration of video, in milliseconds.
     */
    public static long getVideoDurationInMediaStore(Uri uri) {
        Cursor cursor = null;
        long value = -1;
        try {
            // This only finds a duration for URIs backed by MediaStore. An empty or null cursor
            // leaves -1, and the int column is widened to long.
            cursor = MediaStore.Video.query(Lego.getInstance().getContext().getContentResolver(), uri, new String[]{MediaStore.Video.Media.DURATION});
            if (cursor != null && cursor.getCount() > 0) {
                //noinspection ConstantConditions
                cursor.moveToFirst();
                value = cursor.getInt(0);
            }
        } catch (Throwable ignore) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return value;
    }




}
