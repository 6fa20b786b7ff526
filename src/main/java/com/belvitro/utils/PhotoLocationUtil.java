package com.belvitro.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import com.belvitro.THAI;

import java.io.IOException;

public class PhotoLocationUtil {

    /**
     * Equatorial Earth radius in kilometres, so getDistance returns kilometres.
     */
    private static final double EARTH_RADIUS = 6378.137;

    /**
     * Haversine formula: s is the central angle in radians, then scaled by the radius. Two points
     * one degree of latitude apart on the same meridian give a ≈ 0.01745 rad, so s ≈ 0.01745 ×
     * 6378.137 ≈ 111.3 km.
     */
    public static double getDistance(LatLng latLng1, LatLng latLng2) {
        double radLat1 = rad(latLng1.lat);
        double radLat2 = rad(latLng2.lat);
        double a = radLat1 - radLat2;
        double b = rad(latLng1.lng) - rad(latLng2.lng);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
                Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        return s;
    }

    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }

    /**
     * Latitude and longitude in signed decimal degrees; a field left unset stays 0.0.
     */
    public static class LatLng {
        public double lat;
        public double lng;
    }

    /**
     * Returns null when neither MediaStore nor the file's metadata yields a position.
     */
    public static LatLng getGPSInfoByFilePath(Context mContext, String filePath) {
        LatLng latLng = null;
        Cursor cursor = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            latLng = getGPSInfoByFilePathWithExif(filePath);
        } else {
            //先从媒体库查询，查不到或为0时再读取文件本身的信息
            try {
                boolean isVideo = isVideoFilePath(filePath);
                ContentResolver cr = mContext.getContentResolver();
                if (cr != null) {
                    // Sorting by date_added DESC puts the newest row first when several rows share
                    // the path; only that first row is read.
                    String orderBy = "date_added DESC";
                    Uri uri = isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    String[] projection = {isVideo ? MediaStore.Video.Media.LATITUDE : MediaStore.Images.Media.LATITUDE, isVideo ? MediaStore.Video.Media.LONGITUDE : MediaStore.Images.Media.LONGITUDE};
                    String whereClausePhotoPath = "_data" + "=?";
                    cursor = cr.query(uri, projection, whereClausePhotoPath, new String[]{"" + filePath}, orderBy);
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        latLng = new LatLng();
                        latLng.lat = cursor.getDouble(0);   // 拿到纬度
                        latLng.lng = cursor.getDouble(1);
                        cursor.close();
                        // A 0.0 in either coordinate counts as no location, so the file's metadata
                        // is tried instead. For example, lat 0.0 with lng 120.5 falls through to
                        // the metadata read.
                        if (latLng.lat != 0.0 && latLng.lng != 0.0) {
                            return latLng;
                        }
                        latLng = getGPSInfoByFilePathWithExif(filePath);
                        return latLng;
                    } else if (cursor != null) {
                        cursor.close();
                    }
                }
                // Reached when the resolver is null or the query matched no row.
                latLng = getGPSInfoByFilePathWithExif(filePath);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return latLng;
    }

    private static LatLng getGPSInfoByFilePathWithExif(String filePath) {
        LatLng latLng = null;
        filePath = getDirectFilePathWithQ(filePath);
        if (isVideoFilePath(filePath)) {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                mmr.setDataSource(filePath);
                // 23 is MediaMetadataRetriever.METADATA_KEY_LOCATION, a location string in ISO
                // 6709 form.
                String dest = mmr.extractMetadata(23);
                if (dest != null && dest.contains("+")) {
                    latLng = new LatLng();
                    // For "+31.2304+121.4737/", the split on "+" gives "", "31.2304" and
                    // "121.4737/", so lat becomes 31.2304 and lng becomes 121.4737 once the slash
                    // is removed.
                    latLng.lat = Double.valueOf(dest.split("\\+")[1]);
                    latLng.lng = Double.valueOf(dest.split("\\+")[2].replace("/", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                ExifInterface exif = new ExifInterface(filePath);
                String latValue = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
                String lngValue = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
                String latRef = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
                String lngRef = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
                double[] latLong = exif.getLatLong();
                // getLatLong returns signed decimal degrees with the N/S and E/W references
                // already applied, or null. A 0.0 coordinate is treated as missing, just as in the
                // MediaStore branch.
                if (latLong != null && latLong[0] != 0.0 && latLong[1] != 0.0) {
                    latLng = new LatLng();
                    latLng.lat = latLong[0];
                    latLng.lng = latLong[1];
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return latLng;
    }

    public static boolean isVideoFilePath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        } else {
            filePath = getDirectFilePathWithQ(filePath);
            if (filePath == null) {
                return false;
            }
            filePath = filePath.toLowerCase();
            return filePath.endsWith(".mp4") || filePath.endsWith(".3gp") || filePath.endsWith(".mkv") || filePath.endsWith(".wmv") || filePath.endsWith(".rmvb") || filePath.endsWith(".avi") || filePath.endsWith(".mpg") || filePath.endsWith(".mov") || filePath.endsWith(".ts");
        }
    }

    public static String getDirectFilePathWithQ(String filePath) {
        if (filePath != null && filePath.startsWith("content://")) {
            return getFilePath(THAI.getInstance().getContext(), Uri.parse(filePath));
        }
        return filePath;
    }

    /**
     * A null or file scheme returns the URI's path. The content scheme queries the DATA column and
     * takes the first row. Any other scheme, a null cursor, no row or a missing column gives null.
     */
    private static String getFilePath(Context context, Uri uri) {
        if (null == uri) {
            return null;
        }
        String scheme = uri.getScheme();
        String data = null;
        if (null == scheme) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]
                            {MediaStore.Images.ImageColumns.DATA},
                    null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }
}
