/*
 * Static bitmap and media-file helpers. They cover sampled decoding, fit and fill scaling, JPEG
 * compression to byte arrays and files, thumbnail extraction, EXIF and file-time writing, and
 * MediaStore or URI lookups. The scaling and cropping paths go through cropAndTransform, and
 * several methods recycle the bitmap passed in, so treat an input bitmap as consumed unless the
 * same object is returned. The bitmap-to-file writers swallow their errors and return null instead
 * of throwing. Where no context is passed in, the application context comes from
 * SolteFenApplication.getInstance2().
 */
package com.seltanex.soltefen.helper;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Size;
import android.view.PixelCopy;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import app.gallery.MediaMetadataHelper;
import app.imageload.ImageUtils;
import app.imageloader.ImageLoader2;
import app.livephoto2.XiaomiGainMapCodec;
import app.media5.MediaItem2;
import app.storage.CacheManager;
import app.storage.FileUtils;
import app.storage.FileUtils2;
import com.soltefen.th_base.media.videos.VideoInfoBean;
import app.video.info.VideoInfoLoader;
import view.Logger2;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.LogHelper;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;
import com.soltefen.lego.entity.MediaEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public abstract class BitmapHelper2 {
    /**
     * Sentinel mode for createThumbnailWithMax: with this value the result is scaled to the
     * caller's maxSize. MINI_KIND always caps at 720 and MICRO_KIND crops to 96 by 96.
     */
    public static int defaultThumbnailMode = -5;

    /**
     * 按最长边计算采样率解码图片
     */
    public static Bitmap decodeSampledBitmap(String path, int maxSize) {
        // The first decode only fills outWidth and outHeight; no pixels are allocated.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        final int width = options.outWidth;
        final int height = options.outHeight;

        options.inJustDecodeBounds = false;
        final int longSide = Math.max(width, height);
        // Integer division gives how many whole times the long side exceeds maxSize, and
        // BitmapFactory rounds inSampleSize down to a power of two. Example: a 4000x3000 file with
        // maxSize 360 gives 11, decoded as 8, so about 500x375. A file no larger than maxSize gets
        // 1 and decodes at full size.
        int sampleSize = longSide / maxSize;
        options.inSampleSize = sampleSize < 1 ? 1 : sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    public static byte[] loadCompressedBytes(String path) {
        // Decodes near a 360-pixel long side, then compresses toward 32 KB. compressToByteArray
        // recycles the decoded bitmap, or uses the placeholder drawable if decoding gave null.
        Bitmap bitmap = decodeSampledBitmap(path, 360);
        return compressToByteArray(bitmap, 32);
    }

    public static boolean isFeatureEnabled() {
        return Global.isFeatureEnabled();
    }

    /**
     * Both paths must pass isValidMediaFile. des is moved, not copied, to a new path ending in
     * ".soltefen.jpg", which is returned; otherwise null.
     */
    public static String copyImageFile(String src, String des) {
        if(FileUtils.isValidMediaFile(src) && FileUtils.isValidMediaFile(des)) {
            // The target is a fresh path from FileUtils.newVideoPath with the suffix appended, so
            // each call moves to a new file.
            String tempFileName = FileUtils.newVideoPath(SolteFenApplication.getInstance2()) + ".soltefen.jpg";
            if(FileUtils2.moveFile(des, tempFileName)) {
                return tempFileName;
            }
        }

        return null;
    }

    public static void broadcastMediaScan(Context context, Uri uri) {
        // Asks the system media scanner to index the single file behind uri so gallery apps list
        // it.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(uri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * Starts a device-specific file manager chosen by the DensityUtils checks. Unmatched devices
     * get IllegalAccessException("not support") as the unsupported signal. startActivity throws if
     * the target app is absent.
     */
    public static void openFileManager(Context context, String path) throws IllegalAccessException {
        File f = new File(path);
        if (DensityUtils.isXiaomiDevice())
        {
            // First branch: a vendor open action aimed at one of two file-manager packages. The
            // first package is preferred when installed, and the folder goes in the
            // "explorer_path" extra.
            Intent intent = new Intent("miui.intent.action.OPEN");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (DensityUtils.isPackageInstalled("com.mi.android.globalFileexplorer"))
            {
                intent.setPackage("com.mi.android.globalFileexplorer");
            }
            else
            {
                intent.setPackage("com.android.fileexplorer");
            }
            intent.putExtra("explorer_path", path);
            context.startActivity(intent);
        }
        else if (DensityUtils.isHuaweiDevice())
        {
            // Second branch: an explicit component whose package depends on the isHarmonyOs check,
            // with the folder in a "curr_dir" bundle extra.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String packname;
            if(DensityUtils.isHarmonyOs()) {
                packname = "com.huawei.filemanager";
            }
            else {
                packname = "com.huawei.hidisk";
            }
            intent.setComponent(new ComponentName(packname, "com.huawei.hidisk.view.activity.category.StorageActivity"));
            Bundle bundle = new Bundle();
            bundle.putString("curr_dir", path);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
        else if (DensityUtils.isSamsungDevice()) {
            // Third branch starts from the package's launch intent and retargets it with a custom
            // action and a start-path extra.
            PackageManager packageManager = context.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage("com.sec.android.app.myfiles");
            intent.setAction("samsung.myfiles.intent.action.LAUNCH_MY_FILES");
            intent.putExtra("samsung.myfiles.intent.extra.START_PATH", path);
            context.startActivity(intent);
        }
        else
        {
            throw new IllegalAccessException("not support");
        }
    }

    /**
     * 修改文件时间
     */
    public static void setFileTime(File file, long time) throws IOException {
        // The file's modification time is what galleries sort and date by.
        if (!file.setLastModified(time)) {
            // File.setLastModified reports failure by returning false, so the false is turned into
            // an IOException here.
            throw new IOException("cannot set the time of " + file.getAbsolutePath());
        }
    }

    public static Bitmap getDrawableBitmap(int drawRes) {
        // Delegates to getDrawableAsBitmap, which gives null when the resource cannot be loaded.
        Bitmap bitmap = getDrawableAsBitmap(drawRes);

        return bitmap;
    }

    public static Bitmap scaleBitmap(int updatedWidth, int updatedHeight, Bitmap photo) {
        // Fit-inside scaling that keeps the aspect ratio and never crops.
        return scaleBitmapTo(updatedWidth, updatedHeight, photo, false);
    }
    public static Bitmap scaleBitmapTo(int destWidth, int destHeight, Bitmap sourceImg, boolean isCrop) {
        if( sourceImg == null || sourceImg.isRecycled() ) {
            return null;
        }

        final int bitmp_width = sourceImg.getWidth();
        final int bitmp_height = sourceImg.getHeight();
        // Per-axis ratios. The crop path hands both on; the fit path uses only the smaller one.
        final float b_w = (float)destWidth / (float)bitmp_width;
        final float b_h = (float)destHeight / (float)bitmp_height;

        if( isCrop ) {
            // This matrix is passed along, but scaleAndCrop overwrites it with its own uniform
            // scale or drops it.
            Matrix m = new Matrix();
            m.setScale(b_w, b_h);
            return scaleAndCrop(m, sourceImg, destWidth, destHeight);
        }

        float b_min;
        // The smaller ratio keeps both sides inside the box. Example: 1000x500 into 200x200 gives
        // ratios 0.2 and 0.4, so 0.2 and a 200x100 result.
        if( b_w > b_h ) {
            b_min = b_h;
        }
        else {
            b_min = b_w;
        }

        if( b_min == 1.0f ) {
            // A ratio of exactly 1 returns the same object unscaled. Otherwise cropAndTransform
            // recycles the source once it has made a new bitmap, so only the returned bitmap is
            // usable.
            return sourceImg;
        }

        try {
            Matrix matrix = new Matrix();
            matrix.postScale(b_min, b_min);
            Bitmap afterScaleBmp = cropAndTransform(sourceImg, 0, 0, bitmp_width, bitmp_height, matrix);

            return afterScaleBmp;
        } catch (Throwable e1) {
        }

        return sourceImg;
    }

    public static String saveBitmapToTempFile(Bitmap bmp) {
        String imgName = "";
        imgName += System.currentTimeMillis();
        imgName = imgName.replace(" ", "");

        String tempName = String.format("%s.jpg", imgName);
        String fileName = CacheManager.getExternalDirectory(tempName, false);

        // Writes at quality 100 and registers the file with MediaStore. The path is returned
        // whatever the write's result was, since that result is ignored.
        BitmapHelper2.saveBitmapAndScan(bmp, fileName);
        return fileName;

    }

    public static String writeBitmapToFile(Bitmap bmp, String tempFile, int quality, boolean needScan) {
        if(TextUtils.isEmpty(tempFile)) {
            return null;
        }

        FileOutputStream out = null;
        try {
            File tmp = new File(tempFile);
            File parentFile = tmp.getParentFile();
            // Missing parent folders are created first so opening the stream does not fail on a
            // new directory.
            if(parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs();
            }
            // Any earlier file at the path is removed before writing.
            if( tmp.exists() ) {
                tmp.delete();
            }
            out = new FileOutputStream(tmp);
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();

            if (needScan) {
                // Registers the written file with MediaStore. An exception here also leads to the
                // null return, though the JPEG is already on disk.
                insertImageToMediaStore(SolteFenApplication.getInstance2(), tmp, tmp.getName());
            }

            return tempFile;
        } catch (Exception e) {
            e.printStackTrace();
            tempFile = null;
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            tempFile = null;
        } finally {
            if( out != null ) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return tempFile;
    }

    public static void saveBitmapAndScan(Bitmap bmp, String tempFile) {
        // Full quality, with MediaStore registration.
        writeBitmapToFile(bmp, tempFile, 100, true);
    }

    public static void saveBitmapOptionalScan(Bitmap bmp, String tempFile, boolean scan) {
        // Full quality; scan decides whether the file is also added to MediaStore.
        writeBitmapToFile(bmp, tempFile, 100, scan);
    }

    public static void insertImageToMediaStore(Context context, File file, String name) throws FileNotFoundException {

        // insertImage copies the file into the MediaStore image collection and returns the new
        // item's content URI as a string.
        String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), name, null);
        // 通知图库更新
        File f = new File(getPathFromUri(Uri.parse(url), context));
        // The content URI is resolved back to the stored file path, and that file is what the scan
        // broadcast names.
        Uri uri = Uri.fromFile(f);
        broadcastMediaScan(context, uri);
    }

    public static Bitmap scaleAndCrop(Matrix curMatrix, Bitmap bitmap, int deskWidth, int deskHeight) {
        int bitmaW = bitmap.getWidth();
        int bitmaH = bitmap.getHeight();

        // Two cases. If the bitmap is smaller than the target on either side, it is enlarged by
        // drawing. Otherwise it is scaled down, or left as is, and then cropped.
        int diffW = bitmaW - deskWidth;
        int diffH = bitmaH - deskHeight;
        if(diffW < 0 || diffH < 0) {
            float bFactW = (float)deskWidth / (float)bitmaW;
            float bFactH = (float)deskHeight / (float)bitmaH;
            Bitmap output1 = Bitmap.createBitmap(deskWidth, deskHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output1);
            Rect center;
            // The source rectangle takes the target's aspect ratio. Example: 300x200 into 600x600
            // gives factors 2 and 3, so the else branch takes x 50 to 250 and y 0 to 200, a
            // centred 200x200 area. 200x300 into 600x600 takes the top 200x200 instead.
            if(bFactW > bFactH) {
                center = new Rect(0, 0, bitmap.getWidth(), (int)((float)deskHeight / bFactW));
            }
            else {
                center = new Rect((bitmap.getWidth() - (int)((float)deskWidth / bFactH)) / 2, 0, bitmap.getWidth() - (bitmap.getWidth() - (int)((float)deskWidth / bFactH)) / 2, (int)((float)deskHeight / bFactH));
            }
            Rect dest = new Rect(0, 0, deskWidth, deskHeight);
            canvas.drawBitmap(bitmap, center, dest, null);
            // The input is recycled here, so callers must use only the returned bitmap.
            bitmap.recycle();
            try
            {
                // Detaches the canvas from output1; any exception from that call is ignored.
                canvas.setBitmap(null);
            }
            catch (Exception localException)
            {
            }
            return output1;
        }
        else {
            float b_w_change_factor = 1.0F;
            float b_h_change_factor = 1.0F;

            float w_h_factor_bitmap = (float) bitmaW / bitmaH;
            float w_h_factor_desk = (float) deskWidth / deskHeight;

            // A bitmap wider than the target's ratio is scaled to the target height, a taller one
            // to the target width. One side then matches and the other overflows.
            if(w_h_factor_bitmap > w_h_factor_desk) {
                b_h_change_factor = (float) deskHeight / bitmaH;
                // Factors from 0.9 to 1.0 skip resampling. The bitmap can then be up to about 11
                // percent larger than the target, and the crop below trims the extra.
                if(b_h_change_factor < 0.9F || b_h_change_factor > 1.0F) {
                    curMatrix.setScale(b_h_change_factor, b_h_change_factor);
                } else {
                    curMatrix = null;
                }
            } else {
                b_w_change_factor = (float) deskWidth / bitmaW;
                if(b_w_change_factor < 0.9F || b_w_change_factor > 1.0F) {
                    curMatrix.setScale(b_w_change_factor, b_w_change_factor);
                } else {
                    curMatrix = null;
                }
            }

            if(curMatrix != null) {
                bitmap = cropAndTransform(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), curMatrix);
            }

            // The crop is centred horizontally and always starts at the top. Example: 1200x800
            // into 600x600 scales by 0.75 to 900x600, then Xdraw is 150 and the crop spans x 150
            // to 750. A taller bitmap keeps its top rows.
            int Xdraw = Math.max(0, bitmap.getWidth() - deskWidth) / 2;
            // A null matrix means a plain sub-rectangle copy, and cropAndTransform recycles the
            // intermediate bitmap.
            bitmap = cropAndTransform(bitmap, Xdraw, 0, deskWidth, deskHeight, null);

            return bitmap;
        }
    }

    public static void writeMomentExif(File saveFile, NMoment moment) {
        try {
            if(!saveFile.exists()) {
                return;
            }

            // EXIF is rewritten only for still images whose bytes begin as JPEG and that carry no
            // gain map. Other files still get their modification time set below.
            if(!moment.isVideo() && BitmapHelper2.isJpegFile(saveFile) && !XiaomiGainMapCodec.hasGainMap(saveFile)) {
                ExifInterface exif = new ExifInterface(saveFile.getAbsolutePath());

                // A zero latitude or longitude counts as no location, so no GPS tags are written.
                if(moment.latitude != 0 && moment.longitude != 0) {
                    // toExifRational writes unsigned degree, minute and second values, so the sign
                    // lives only in the REF tags. For example, latitude -33.86 gives REF "S".
                    String latStr = toExifRational(moment.latitude);
                    exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, latStr);
                    exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, moment.latitude > 0 ? "N" : "S");
                    exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, toExifRational(moment.longitude));
                    exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, moment.longitude > 0 ? "E" : "W");
                }

                // The same formatted capture time goes into all three EXIF date tags.
                String timeStr = DateUtils2.formatExifDate(moment.taken_at_gmt);
                exif.setAttribute(ExifInterface.TAG_DATETIME, timeStr);
                exif.setAttribute(ExifInterface.TAG_DATETIME_DIGITIZED, timeStr);
                exif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, timeStr);
                // saveAttributes rewrites the file in place.
                exif.saveAttributes();
                // Reads the saved values back for a debug log.
                Logger2.logDebug("fingdotest", "lat:" + exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE) + "--lng:" + exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE) + "---time:" + exif.getAttribute(ExifInterface.TAG_DATETIME));
            }
            // Runs for videos and non-JPEG files too, giving each the capture time as its file
            // time.
            saveFile.setLastModified(moment.taken_at_gmt);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.logDebug("fingdotest", "fail:" + e.getMessage());
        }
    }

    public static void writeExifInfo(File saveFile, MediaItem2 item) {
        try {
            if(!saveFile.exists()) {
                return;
            }

            // Same rules as writeMomentExif; an empty video path marks a still image.
            if(TextUtils.isEmpty(item.getVideoPath()) && BitmapHelper2.isJpegFile(saveFile) && !XiaomiGainMapCodec.hasGainMap(saveFile)) {
                ExifInterface exif = new ExifInterface(saveFile.getAbsolutePath());

                if(item.getLat() != 0 && item.getLng() != 0) {
                    String latStr = toExifRational(item.getLat());
                    exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, latStr);
                    exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, item.getLat() > 0 ? "N" : "S");
                    exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, toExifRational(item.getLng()));
                    exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, item.getLng() > 0 ? "E" : "W");
                }

                String timeStr = DateUtils2.formatExifDate(item.getTakenAtGmt());
                exif.setAttribute(ExifInterface.TAG_DATETIME, timeStr);
                exif.setAttribute(ExifInterface.TAG_DATETIME_DIGITIZED, timeStr);
                exif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, timeStr);
                exif.saveAttributes();
                String latS = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
                String lngS = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
                Logger2.logDebug("fingdotest", "lat:" + item.getLat() + "@@" + latS + "--lng:" + item.getLng() + "@@" + lngS + "---time:" + exif.getAttribute(ExifInterface.TAG_DATETIME));
            }
            // Applied whether or not EXIF was written. Only IOException is caught here, while
            // writeMomentExif catches any Exception.
            saveFile.setLastModified(item.getTakenAtGmt());
        } catch (IOException e) {
            e.printStackTrace();
            Logger2.logDebug("fingdotest", "fail:" + e.getMessage());
        }
    }

    /**
     * Judges the file by its first three bytes, not its name; both EXIF writers use it to restrict
     * rewrites to JPEG data.
     */
    public static boolean isJpegFile(File file) {
        try (FileInputStream fis = new FileInputStream(file)) {
            byte[] header = new byte[3];
            if (fis.read(header) < 3) {
                return false; // 文件过小
            }
            // JPEG 文件魔数：FF D8 FF
            return (header[0] == (byte) 0xFF) &&
                    (header[1] == (byte) 0xD8) &&
                    (header[2] == (byte) 0xFF);
        } catch (IOException e) {
            return false; // 读取错误视为无效文件
        }
    }

    public static String getPathFromUri(Uri uri, Context context) {
        //1.定义uri数据库查询投影
        String[] projection = {MediaStore.MediaColumns.DATA};
        //2.执行query,获取游标
        ContentResolver resolver = context.getContentResolver();
        //query参数:uri(查询哪个数据库)  projection(查询哪一列数据) selection(查询条件) selectionArgs(查询条件)  sortOrder(排序)
        Cursor cursor = resolver.query(uri, projection, null, null, null);
        //3.解析cursor
        int index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        // Reads the DATA column of the first row the provider returns for uri.
        cursor.moveToFirst();
        String path = cursor.getString(index);
        cursor.close();
        return path;
    }

    /**
     * 将图片文件转存为JPEG，转存成功后替换原文件
     */
    public static File convertToJpeg(File file) throws IOException {
        // Decodes at full size; a file that cannot be decoded is returned untouched.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return file;
        }
        String name = file.getName();
        int dotIndex = name.lastIndexOf('.');
        // Strips the extension; a name whose only dot is its first character keeps the whole name.
        // Example: "IMG_1.heic" becomes "IMG_1_converted.jpeg" in the same folder.
        String baseName = dotIndex > 0 ? name.substring(0, dotIndex) : name;
        File convertedFile = new File(file.getParent(), baseName + "_converted.jpeg");
        try {
            try (FileOutputStream out = new FileOutputStream(convertedFile)) {
                // Quality 95. If encoding fails, the original file is returned unchanged.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
                    return file;
                }
            }
        } finally {
            // The decoded bitmap is recycled on every exit from the write, including the early
            // return.
            bitmap.recycle();
        }
        // The JPEG then takes the original name, so "IMG_1.heic" now holds JPEG bytes. If the
        // rename fails, the caller gets the "_converted.jpeg" file.
        file.delete();
        if (!convertedFile.renameTo(file)) {
            return convertedFile;
        }
        return file;
    }

    public static void onCopyResult(int copyResult) {

    }

    public static Bitmap captureView(View view) {
        // A view with no size yet has nothing to draw, so the result is null.
        if(view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }

        Bitmap resultBmp = null;
        try {
            Rect bounds = new Rect();
            view.getDrawingRect(bounds);
            view.destroyDrawingCache();
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache(true);

            // First attempt: a fresh ARGB_8888 bitmap of the view's size, drawn by view.draw on a
            // software canvas.
            resultBmp = Bitmap.createBitmap(view.getWidth(),view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(resultBmp));
            if(resultBmp == null || resultBmp.isRecycled()) {
                view.measure(View.MeasureSpec.makeMeasureSpec(bounds.width(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(bounds.height(), View.MeasureSpec.EXACTLY));
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                view.destroyDrawingCache();
                view.setDrawingCacheEnabled(true);
                view.buildDrawingCache(true);
                resultBmp = view.getDrawingCache(true);
            }
        } catch (Throwable ex) {
        }

        // Second attempt, reached when the first one threw. A new bitmap is filled either by
        // PixelCopy from the window on Android 8 and later, or by a software draw.
        if(resultBmp == null || resultBmp.isRecycled()) {
            resultBmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                    Bitmap.Config.ARGB_8888);
            try {
                if (DensityUtils.isAndroid8OrLater())//8.0之后
                {
                    // getLocationInWindow gives the view's offset inside its window, so the copy
                    // rectangle covers the view's own area.
                    int[] location = new int[2];
                    view.getLocationInWindow(location);
                    // 获取当前窗口
                    android.view.Window window = ((Activity) view.getContext()).getWindow();
                    //使用PixelCopy复制
                    PixelCopy.request(window, new Rect(location[0], location[1], location[0] + view.getWidth(),
                                    location[1] + view.getHeight()),
                            resultBmp,
                            copyResult -> onCopyResult(copyResult),
                            new Handler(Looper.getMainLooper()));
                } else {
                    Canvas canvas = new Canvas(resultBmp);
                    view.draw(canvas);
                }
            } catch (Throwable ex2) {
            }
        }

        if(resultBmp != null && !resultBmp.isRecycled()) {
            return resultBmp;
        }

        return null;
    }

    public static Bitmap cropAndTransform(Bitmap source, int x, int y, int width, int height, Matrix m) {
        Bitmap ret = source;
        try {
            // createBitmap can return source itself, for the full region with no transform. The
            // source is therefore recycled only when a different bitmap came back; on failure the
            // source is returned as is.
            ret = Bitmap.createBitmap(source, x, y, width, height, m, true);
            if (ret != source) {
                source.recycle();
            }
        } catch (Exception e) {
            ret = source;
        }
        return ret;
    }

    public static Bitmap createThumbnail(String path, int mode) {
        // Default and MINI_KIND results are capped at 720 on the long side.
        return BitmapHelper2.createThumbnailWithMax(path, mode, 720);
    }

    public static Bitmap createThumbnailWithMax(String path, int mode, int maxSize) {
        Bitmap result = null;
        // Invalid paths return null before any decoding.
        if (!FileUtils.isValidMediaFile(path)) {
            return result;
        }

        // On Android 10 and later, a content URI goes straight to ContentResolver.loadThumbnail
        // and returns without the resizing below. An IOException gives null.
        if(DensityUtils.isAndroid10OrLater() && path.startsWith("content://")) {
            try {
                result = SolteFenApplication.getInstance2().getContentResolver().loadThumbnail(Uri.parse(path), new Size(maxSize, maxSize), new CancellationSignal());
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        // For other paths a fallback chain runs, each step only while result is still null. First
        // a video frame from MediaMetadataRetriever, then the ThumbnailUtils video thumbnail, then
        // a full decode through ImageLoader2. Last, on Android 10 and later, a 100x100 MediaStore
        // thumbnail through getMediaUri.
        MediaMetadataRetriever retriever =new MediaMetadataRetriever();

		/* 获取视频帧 */
        try {
            if(path.contains("content://")) {
                retriever.setDataSource(SolteFenApplication.getInstance2(), Uri.parse(path));
            }
            else {
                retriever.setDataSource(path);
            }
            //-1 不指定时间
            result = retriever.getFrameAtTime( -1 );
        } catch (Throwable e) {
            e.printStackTrace();
            result = null;
        }finally {
            try {
                // release runs even after a failed setDataSource, so the retriever's native
                // resources are freed.
                retriever.release();
            } catch (Throwable e) {

            }
        }

        if (result == null) {
            result = ThumbnailUtils.createVideoThumbnail(path, mode);
        }

        //视频缩略图失败，尝试解码file
        if(result == null) {
            result = ImageLoader2.getInstance().loadBitmap(path);
        }

        if (result == null && DensityUtils.isAndroid10OrLater()) {
            try {
                result = SolteFenApplication.getInstance2().getContentResolver().loadThumbnail(getMediaUri(path), new Size(100, 100), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(result == null)
        {
            return null;
        }
		/* 根据压缩的方式重新调整 */
        if (mode == defaultThumbnailMode || mode == MediaStore.Images.Thumbnails.MINI_KIND)
        {
            if(mode != defaultThumbnailMode) {
                maxSize = 720;
            }

            int curWidth = result.getWidth();
            int curHeight = result.getHeight();
            if(Math.max(curWidth, curHeight) > maxSize) {
                // Uniform scale by the long side. Example: 1920x1080 with limit 720 gives 0.375
                // and 720x405. Bitmaps already within the limit are left alone.
                float scaleDivide = (float) maxSize / Math.max(curWidth, curHeight);
                int desWidth = Math.round(curWidth * scaleDivide);
                int desHeight = Math.round(curHeight * scaleDivide);
                try {
                    // On failure the unscaled bitmap is kept.
                    result = Bitmap.createScaledBitmap(result, desWidth, desHeight, true);
                }catch (Throwable throwable){

                }
            }
        }
        else if (mode == MediaStore.Images.Thumbnails.MICRO_KIND) {
            // OPTIONS_RECYCLE_INPUT recycles the loaded bitmap once the crop exists.
            result = ThumbnailUtils.extractThumbnail(result, 96, 96,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }

        return result;
    }

    public static String createVideoFrameFile(String sourceVideoPath) {
        try
        {
            String frameFilePath = "";
            // A MINI_KIND frame, so at most 720 pixels on the long side.
            Bitmap thumbnail = BitmapHelper2.createThumbnail(sourceVideoPath, MediaStore.Images.Thumbnails.MINI_KIND);
            // The cache name is the path's md5 plus the current milliseconds, so repeated calls
            // make separate files. The result is null for a null bitmap or a failed write, since
            // compressBitmapToCacheFile swallows its errors.
            frameFilePath = BitmapHelper2.compressBitmapToCacheFile(true, thumbnail, UrlUtils.md5(sourceVideoPath) + System.currentTimeMillis());
            return frameFilePath;
        } catch (Exception e) {
            LogHelper.log("视频缩略图生成失败2", "E:" + e.getMessage());
            Logger2.logError("createVideoFrameFile Exception", e.getMessage());
            return "";
        } catch (OutOfMemoryError e) {
            LogHelper.log("视频缩略图生成失败2", "OOM:" + e.getMessage());
            Logger2.logError("createVideoFrameFile OutOfMemoryError", e.getMessage());
            return "";
        }
    }

    /**
     * Produces three whole numbers as "deg/1,min/1,sec/1", and fractions of a second are dropped.
     * Example: 31.2304 gives "31/1,13/1,49/1" (0.2304 × 60 = 13.82, then 0.82 × 60 ≈ 49). All
     * three fields are positive, as EXIF GPS values are unsigned, so -31.2304 gives the same;
     * callers set the hemisphere in the separate REF tags.
     */
    public static String toExifRational(double val) {
        String result = String.valueOf((int)Math.abs(val));
        // Java's % keeps the sign of val, so for negative input these values are negative and are
        // flipped below. This "degrees" value holds the minutes, and the next line's value holds
        // the seconds.
        double degrees = (val % 1) * 60;
        double minutes = (degrees % 1) * 60;
        // The (int) casts truncate, dropping the fraction at each step.
        result += "/1," + String.valueOf(degrees < 0 ? (int)(degrees) * -1 : (int)(degrees)) + "/1," + String.valueOf(minutes < 0 ? (int)(minutes) * -1 : (int)(minutes)) + "/1";
        return result;
    }

    public static void fillMediaEntityInfo(MediaEntity file) {//图片，长宽/方向/拍摄时间
        //初始化长宽和方向
        if(file.getWidth() == 0 || file.getHeight() == 0) {
            // Size is read only when one side is still zero, and orientation -1 then marks it as
            // unknown.
            file.setOrientation(-1);
            if(MimeType.isVideo(file.getMimeType())){
                VideoInfoBean videoInfoBean = VideoInfoLoader.Companion.loadVideoInfo(file.getLocalPath());
                // Video size comes from VideoInfoLoader and image size from MediaMetadataHelper as
                // a width, height pair. Other MIME types keep their zero size.
                file.setWidth(videoInfoBean.getVideoWidth());
                file.setHeight(videoInfoBean.getVideoHeight());
            } else if(MimeType.isImage(file.getMimeType())) {
                int[] size = MediaMetadataHelper.getImageSize(file.getLocalPath());
                file.setWidth(size[0]);
                file.setHeight(size[1]);
            }
        }

        //请求方向修复
        MediaMetadataHelper.queueOrientationFix(file, DensityUtils.isAndroid10OrLater());

        //修复方向掉错误值
        if(file.getOrientation() == -1){
            // A -1 still present after queueOrientationFix is reset to 0, so the entity leaves
            // with a normal angle.
            file.setOrientation(0);
        }

        //修复拍摄时间
        if (file.getTakenTime() <= 0) {
            // A missing or non-positive capture time falls back to the creation time.
            file.setTakenTime(file.getCreateTime());
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(file.getTakenTime());
            int year = calendar.get(Calendar.YEAR);
            // Capture times in the year 1970 or after 3000, as read in the device's time zone, are
            // also replaced. For example, a value of 5000 ms falls in 1970.
            if (year == 1970 || year > 3000) {
                file.setTakenTime(file.getCreateTime());
            }
        }
    }

    public static Bitmap extractSmallThumbnail(Bitmap bitmap) {
        Bitmap thumbnail = null;
        try {
            // A 200x200 centre crop. The input bitmap is recycled, and an exception gives null.
            thumbnail = ThumbnailUtils.extractThumbnail(bitmap, 200, 200, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        } catch (Exception e) {
        }
        return thumbnail;
    }

    public static void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        // ImageDecoder returns immutable bitmaps by default; requiring mutability lets callers
        // draw on or edit the result.
        decoder.setMutableRequired(true);
        return;
    }
    public static Bitmap decodeWithImageDecoder(String fileName) throws IOException {
        ImageDecoder.OnHeaderDecodedListener listener;
        listener = (decoder, info, source) -> onHeaderDecoded(decoder, info, source);
        ImageDecoder.Source source;
        // Content-scheme strings decode through the ContentResolver, anything else as a file path.
        // ImageDecoder needs Android 9 (API 28).
        if(MimeType.isContent(fileName)) {
            source = ImageDecoder.createSource(SolteFenApplication.getInstance2().getContentResolver(), Uri.parse(fileName));
        }
        else {
            source = ImageDecoder.createSource(new File(fileName));
        }

        return ImageDecoder.decodeBitmap(source, listener);
    }

    public static Bitmap getDrawableAsBitmap(int resId) {
        Drawable drawable = null;
        try {
            drawable = ContextCompat.getDrawable(SolteFenApplication.getInstance2(), resId);
        } catch (Exception e) {
        } catch (OutOfMemoryError error) {

        }
        if (drawable == null) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            // Returns the drawable's own bitmap rather than drawing a new one.
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Other drawables are rendered at their intrinsic size. A size of zero or less, as
            // with a plain colour drawable, becomes 1 pixel.
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 1, drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 1, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
    }

    public static ByteArrayOutputStream compressBelowSize(Bitmap sourceBitmap, int maxSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // maxSize is in kilobytes; the first try uses quality 90.
        sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        int options = 85;
        // 循环判断如果压缩后图片是否大于指定大小,大于继续压缩
        while (baos.toByteArray().length > maxSize * 1024) {
            baos.reset();
            sourceBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            // 质量大于10时每次减少10，否则每次减少1
            if (options > 10) {
                options -= 10;
            } else {
                options -= 1;
                if (options == 1) {
                    baos.reset();
                    sourceBitmap.compress(Bitmap.CompressFormat.PNG, 75, baos);
                    break;
                }
            }
        }
        return baos;
    }

    public static BitmapFactory.Options setSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        // Expects options already filled by a bounds-only decode; after this, the same object is
        // ready for the real decode.
        options.inSampleSize = computePowerOfTwoSampleSize(options, minSideLength, maxNumOfPixels);
        options.inJustDecodeBounds = false;
        return options;
    }

    /**
     * A null bitmap is replaced by the temp_photo drawable. The caller's bitmap is recycled in
     * finally whether or not compression succeeded; the drawable's bitmap is not. Returns null on
     * failure.
     */
    public static byte[] compressToByteArray(Bitmap sourceBitmap, int maxSize) {
        byte[] bytes = null;
        ByteArrayOutputStream baos = null;
        boolean isPlaceholder = false;
        try {
            if (sourceBitmap == null) {
                isPlaceholder = true;
                sourceBitmap = BitmapHelper2.getDrawableBitmap(R.drawable.temp_photo);
            }
            // The 32 from loadCompressedBytes means a target of 32768 bytes.
            baos = BitmapHelper2.compressBelowSize(sourceBitmap, maxSize);
            bytes = baos.toByteArray();
        } catch (Exception ignore) {
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // isPlaceholder keeps the drawable's bitmap from being recycled.
            if (sourceBitmap != null && !isPlaceholder) {
                sourceBitmap.recycle();
            }
        }
        return bytes;
    }

    public static String toFileUri(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        return "file://" + path;
    }

    public static String compressBitmapToFile(boolean bCompress, Bitmap bitmap, String fileName) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        String imaSrc = null;
        try {
            if (bitmap != null && !bitmap.isRecycled()) {
                // Encodes at quality 70 into memory. With bCompress false, nothing is written and
                // null is returned.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream)) {
                    if (bCompress) {
                        if (TextUtils.isEmpty(fileName)) {
                            // With no name given, a "<millis>.jpg" file under the internal cache
                            // path is used.
                            String newName = String.format("%s.jpg", System.currentTimeMillis());
                            fileName = CacheManager.getInternalPath(newName);
                        }

                        imaSrc = FileUtils2.saveStreamToFile(stream, fileName);
                    }
                }
            }
        } catch (OutOfMemoryError error) {
        } catch (Exception ex) {
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
            }
        }
        return imaSrc;

    }

    public static String compressBitmapToCacheFile(boolean bCompress, Bitmap bitmap, String fileName) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        String imaSrc = null;
        try {
            if (bitmap != null && !bitmap.isRecycled()) {
                // Quality 90 here, and no extension is added to the file name.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)) {
                    if (bCompress) {
                        String path;
                        if (TextUtils.isEmpty(fileName)) {
                            // The name defaults to the current milliseconds. CacheManager builds
                            // the full path under the package's "cache" area, and an empty path
                            // skips the write.
                            path = CacheManager.getMediaFilePath(DensityUtils.getPackageName2(), "cache", String.format("%s", System.currentTimeMillis()), false, false, false);
                        } else {
                            path = CacheManager.getMediaFilePath(DensityUtils.getPackageName2(), "cache", String.format("%s", fileName), false, false, false);
                        }

                        if (!TextUtils.isEmpty(path)) {
                            imaSrc = FileUtils2.saveStreamToFile(stream, path);
                        }
                    }
                }
            }
        } catch (OutOfMemoryError | Exception ex) {
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
            }
        }
        return imaSrc;
    }

    public static String compressFileToJpeg(String source, String des, int width) {
        // width caps the long side through decodeSampledBitmap; the file is then written at
        // quality 70 to des.
        Bitmap bitmap = BitmapHelper2.decodeSampledBitmap(source, width);
        String newFile = BitmapHelper2.compressBitmapToFile(true, bitmap, des);
        // The decoded bitmap is recycled once written.
        bitmap.recycle();
        return newFile;
    }

    public static int computePowerOfTwoSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        // Sizes up to 8 round up to a power of two, larger ones up to a multiple of 8. Examples: 3
        // gives 4, 5 gives 8, 10 gives 16, 17 gives 24.
        if (initialSize <= 8) {
            roundedSize = 1;
            while(roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int w = options.outWidth;
        int h = options.outHeight;
        // lowerBound is the smallest sample that keeps the pixel count within maxNumOfPixels.
        // upperBound is the largest that keeps both sides at least minSideLength. A value of -1
        // disables either limit.
        int lowerBound = maxNumOfPixels == -1 ? 1 : (int)Math.ceil(Math.sqrt((double) w * h / maxNumOfPixels));
        int upperBound = minSideLength == -1 ? 128 : (int)Math.min(Math.floor((double)w / (double)minSideLength), Math.floor((double)h / (double)minSideLength));
        // Example: 4000x3000 with a 1,000,000-pixel limit and no side limit gives lowerBound
        // ceil(3.46) = 4, which is returned. With minSideLength 500 and no pixel limit, upperBound
        // is min(8, 6) = 6. If upperBound falls below lowerBound, the pixel limit wins.
        return upperBound < lowerBound ? lowerBound : (maxNumOfPixels == -1 && minSideLength == -1 ? 1 : (minSideLength == -1 ? lowerBound : upperBound));
    }

    public static Uri getMediaUri(String path) {
        if(TextUtils.isEmpty(path)) {
            return null;
        }
        else if(path.contains("content:")) {
            // Any string containing "content:" is parsed as is, with no further checks.
            return Uri.parse(path);
        }

        if (!FileUtils.isValidMediaFile(path)) {
            return null;
        }

        String[] projection = { MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.MIME_TYPE};
        String selection = MediaStore.Files.FileColumns.DATA + " = ?";
        String[] selectionArgs = { path };

        Uri result = null;
        Cursor cursor = null;
        // Without READ_EXTERNAL_STORAGE, both the lookup and the fallback below are skipped and
        // null is returned.
        if (ContextCompat.checkSelfPermission(SolteFenApplication.getInstance2(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            try {
                // Looks for the MediaStore row whose DATA column equals the path, across all
                // external files.
                cursor = SolteFenApplication.getInstance2().getContentResolver().query(
                        MediaStore.Files.getContentUri("external"), // 外部存储
                        projection,
                        selection,
                        selectionArgs,
                        null
                );

                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // 获取文件ID
                    long id = cursor.getLong(0);
                    // 根据文件类型构建URI
                    if (cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)).startsWith("video")) {
                        result = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"), id);
                    }
                    else if (cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)).startsWith("audio")) {
                        result = ContentUris.withAppendedId(MediaStore.Audio.Media.getContentUri("external"), id);
                    }
                    else {
                        result = ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), id);
                    }
                }
            } catch (Throwable e) {
                Logger2.logInfo("ERR:" + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

                // When the lookup found nothing or failed, a FileProvider URI is built under the
                // authority "<package>.provider". getUriForFile throws if the file lies outside
                // that provider's configured paths.
                if (result == null) {
                    // 媒体库查不到时，通过FileProvider生成uri兜底
                    File file = new File(path);
                    Context context = SolteFenApplication.getInstance2();
                    result = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                }
            }
        }

        return result;
    }
}
