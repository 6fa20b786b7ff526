/*
 * Resolves a shared URI to a file path the app can read. Content URIs whose authority holds a dot
 * are copied into the cache directory under a hashed name. Other URIs are returned as their string
 * unless they point inside the app's own data directory. Any failure in resolving or copying gives
 * null.
 */
package com.seltanex.soltefen.views.upload.post.dispatch;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.seltanex.soltefen.helper.StringHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import velvenor.freedom.os.io.FileUtils;

public class UriParser {
    public static String getFilePathFromUrk(Context context, Uri uri, String mimeType) {
        if (uri == null) {
            return null;
        }
        // A dotted authority selects the copy path; file URIs and authorities without a dot fall
        // through to the branch below.
        if(!TextUtils.isEmpty(uri.getAuthority()) && uri.getAuthority().contains(".")){
            return getFilePathFromContentUri(context,uri,mimeType);
        }else {
            if (isInsideAppDataDir(context, uri)) {
                return null;
            }
            return uri.toString();
        }
    }

    private static boolean isInsideAppDataDir(Context context, Uri uri) {
        String scheme = uri.getScheme();
        // Only file URIs, or URIs with no scheme, are checked against the data directory; any
        // other scheme is never rejected here.
        if (scheme != null && !ContentResolver.SCHEME_FILE.equals(scheme)) {
            return false;
        }
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            String dataDir = new File(context.getApplicationInfo().dataDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // Canonical paths resolve .. and symlinks first; the separator check stops a sibling
            // such as /data/app2 from matching /data/app.
            return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            // A path that cannot be canonicalized counts as inside, so the caller returns null.
            return true;
        }
    }

    public static String getFilePathFromContentUri(Context context, Uri selectedVideoUri, String mimeType) {
        if (selectedVideoUri == null) {
            return null;
        }
        String filePath = null;
        InputStream inputStream = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(selectedVideoUri, null, null, null, null);
            String displayName = null;
            if (cursor != null) {
                try {
                    cursor.moveToFirst();
                    // The display name column of the first row is read as the name, and an empty value falls back to
                    // the URI's last path segment.
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    displayName = nameIndex >= 0 ? cursor.getString(nameIndex) : null;
                    displayName= TextUtils.isEmpty(displayName)? selectedVideoUri.getLastPathSegment():displayName;
                    // The name becomes the MD5 of the display name plus the part of the MIME type
                    // after the slash, so image/jpeg gives a .jpeg file; a type without a slash
                    // throws, and the outer catch leaves the result null.
                    displayName=StringHelper.MD5(displayName)+"."+mimeType.split("/")[1];
                } finally {
                    cursor.close();
                }
            }
            // Copy the shared content into the app cache
            inputStream = contentResolver.openInputStream(selectedVideoUri);
            filePath = FileUtils.saveFile(inputStream, context.getCacheDir().getAbsolutePath(), displayName);
        } catch (Throwable e) {
            e.printStackTrace();
        }finally {
            if (inputStream != null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return filePath;
    }
}
