/*
 * Resolves a Uri to a file-system path: content Uris are queried for the media DATA column, file
 * Uris give their path part, and any other scheme, or a null resolver or uri, gives null.
 */
package me.garvanor.foundation.helper;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class ResourceHelper {
    public static String getPathFromUri(ContentResolver resolver, Uri uri) {
        String path = null;
        if (resolver != null && uri != null) {
            if (uri.getScheme().equalsIgnoreCase("content")) {
                Cursor cursor = resolver.query(uri,
                        new String[] {MediaStore.Images.ImageColumns.DATA},
                        null,
                        null,
                        null
                );
                if (cursor != null) {
                    // Only the first row is read; an empty result leaves path null.
                    if (cursor.moveToFirst()) {
                        path = cursor.getString(0);
                    }
                    cursor.close();
                }
            } else if (uri.getScheme().equalsIgnoreCase("file")) {
                path = uri.getPath();
            }
        }
        return path;
    }
}
