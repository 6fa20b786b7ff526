/*
 * Reads when a photo was taken from its EXIF DateTime tag, given either a content URI or a plain
 * file path. It returns the time as epoch milliseconds, or 0 when the tag is absent or anything
 * fails.
 */
package com.soltefen.ai.util;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageUtil {

    public  static long getExifTakenTime(Context context,String uriPath) {
        long takenTime = 0L;
        ParcelFileDescriptor afd = null;
        ContentProviderClient pclient = null;
        try {
            ExifInterface exif;
            if(uriPath.startsWith("content://")) {
                Uri uri = Uri.parse(uriPath);
                pclient = context.getContentResolver().acquireContentProviderClient(uri);
                afd = pclient.openFile(uri, "r");
                exif = new ExifInterface(afd.getFileDescriptor());
            } else {
                exif = new ExifInterface(uriPath);
            }
            String dateString = exif.getAttribute(ExifInterface.TAG_DATETIME);
            if(!TextUtils.isEmpty(dateString)) {
                // The pattern matches the colon-separated EXIF form; since the tag carries no
                // zone, the parse uses the device's default time zone.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
                Date date = simpleDateFormat.parse(dateString);
                if(date != null) {
                    takenTime =  date.getTime();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both the client and the descriptor are released in finally, on success and on
            // failure alike.
            if(pclient != null) {
                pclient.release();
            }

            if(afd != null) {
                try {
                    afd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return takenTime;
    }
}
