package com.belvitro.utils;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;

import androidx.core.content.ContextCompat;

import com.alibaba.android.mnnkit.entity.FaceDetectionReport;
import com.bumptech.glide.Glide;
import com.belvitro.THAI;
import com.belvitro.db.THAIDBHelper;
import com.belvitro.db.entities.THAIBabyFace;
import com.belvitro.db.entities.THAIEntity;
import com.belvitro.scan.THAI_ScanByMNN;
import com.soltefen.facedetect.FaceEngine;
import com.soltefen.facedetect.THFaceEngine;
import com.soltefen.thcommon.SoltefenKVProvider;
import com.soltefen.thcommon.sharepreference.BaseSolteFenKV;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class THAIUtils {

    /**
     * Path relative to the external cache directory; face files sit directly in it and downloaded
     * images go in its temp subfolder.
     */
    public static final String FACE_MODEL_PATH = "thai/facemodel";
    /**
     * Width and height in pixels of the square thumbnail made for MICRO_KIND.
     */
    public static final int TARGET_SIZE_MICRO_THUMBNAIL = 96;
    /**
     * Custom kind value that createVideoFrame scales the same way as MINI_KIND.
     */
    public static final int THUMB_VIDEO_CUSTOM = -5;
    /**
     * ThumbnailUtils option: recycle the input bitmap.
     */
    public static final int OPTIONS_RECYCLE_INPUT = 2;
    /**
     * Logs under the default "THAI" tag; like the two-argument form, it prints only when THAI
     * reports debug mode.
     */
    public static void e(String msg) {
        e("THAI", msg);
    }

    public static void e(String tag, String msg) {
        if (THAI.getInstance().isDebug()) {
            Log.e(tag, msg);
        }
    }

    /**
     * Returns the custom key-value store named "THAI_SP" from the shared provider.
     */
    public static BaseSolteFenKV getSharePreferences() {
        return SoltefenKVProvider.getInstance().getCustomKV("THAI_SP");
    }

    /**
     * Passes the vector, media path and id straight to FaceEngine.AddFace and returns its result.
     */
    public static boolean addFace(float[] faceArray, String mediaPath, String baby_id) {
        return FaceEngine.AddFace(faceArray, mediaPath, baby_id);
    }

    /**
     * Logs total and available memory in whole megabytes by integer division, so 3,000,000,000
     * bytes shows as 2861M. Unlike its neighbours it is an instance method.
     */
    public void getMemoryInfo() {
        ActivityManager activityManager = (ActivityManager) THAI.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        e("系统总内存:" + info.totalMem / (1024 * 1024) + "M" + " 系统剩余内存:" + (info.availMem / (1024 * 1024)) + "M" + " 系统是否处于低内存运行：" + info.lowMemory);
    }

    /**
     * Returns total device memory in bytes, not megabytes.
     */
    public static long getDeviceTotalMemeryCount() {
        ActivityManager activityManager = (ActivityManager) THAI.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        return info.totalMem;
    }

    /**
     * Always returns false and does not use its arguments.
     */
    public static boolean saveDebugErrorData(Context context, String mediaPath) {
        return false;
    }

    /**
     * 根据文件路径判断是否视频文件
     *
     * @param path 文件所在路径
     * @return 判断结果
     */
    public static boolean isVideoFilePath(String path) {
        // Null or empty paths are rejected before any MediaStore lookup.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        path = getDirectFilePathWithQ(path);
        if (path == null) {
            return false;
        }
        // Lowercasing makes the extension check case-insensitive, so "CLIP.MP4" matches ".mp4".
        path = path.toLowerCase();
        if (path.endsWith(".mp4") || path.endsWith(".3gp") || path.endsWith(".mkv") || path.endsWith(".wmv") || path.endsWith(".rmvb") || path.endsWith(".avi") || path.endsWith(".mpg") || path.endsWith(".mov") || path.endsWith(".ts")) {
            return true;
        }

        return false;
    }

    /**
     * android Q 获取真实文件地址
     */
    public static String getDirectFilePathWithQ(String path) {
        if (path != null && path.startsWith("content://")) {
            return getFilePath(THAI.getInstance().getContext(), Uri.parse(path));
        }
        return path;
    }

    /**
     * Gets a file path for a URI. URIs without a scheme or with the file scheme yield their path
     * part; content URIs are queried for the MediaStore DATA column. Any other scheme, an empty
     * cursor or a missing column gives null.
     */
    private static String getFilePath(Context context, Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) data = uri.getPath();
        else if ("file".equals(scheme)) data = uri.getPath();
        else if ("content".equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Video.VideoColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
                    if (index > -1) data = cursor.getString(index);
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 判断是否是Q版本以上
     */
    public static boolean isUpAsQ() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * True only on Android Q and later when the app does not have legacy external storage, which
     * is when file paths must be opened through MediaStore URIs.
     */
    public static boolean isAndroidQStorageMode() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return false;
        //判断是否非沙盒模式
        return !Environment.isExternalStorageLegacy();
    }

    /**
     * 获取视频Bitmap
     *
     * @param mediaUri 视频文件地址
     * @param kind     参考  MediaStore.Images.Thumbnails.MINI_KIND 与 MediaStore.Images.Thumbnails.MICRO_KIND
     */
    public static Bitmap createVideoFrame(String mediaUri, int kind) {
        // Uses 720 pixels as the default limit for the longer side.
        return createVideoFrame(mediaUri, kind, 720);
    }

    /**
     * 获取视频缩略图
     */
    public static Bitmap createVideoFrame(String mediaUri, int kind, int Width) {
        if (TextUtils.isEmpty(mediaUri)) return null;
        if (!(new File(mediaUri).exists())) {
            //文件不存在
            return null;
        }
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            //android Q 获取沙盒文件，需要使用uri
            if (isAndroidQStorageMode()) {
                // In scoped storage mode the retriever is given a MediaStore URI built from the
                // path instead of the raw path.
                retriever.setDataSource(THAI.getInstance().getContext(), getUriByFilePath(getDirectFilePathWithQ(mediaUri)));
            } else {
                retriever.setDataSource(mediaUri);
            }

            //取得视频截图
            bitmap = retriever.getFrameAtTime(-1);
        } catch (Exception ex) {

        } finally {
            try {
                // The retriever is released in finally so its native resources are freed even when
                // setDataSource or frame extraction throws.
                retriever.release();
            } catch (Exception e) {
            }
        }

        if (bitmap == null) {
            //如果失败
            bitmap = ThumbnailUtils.createVideoThumbnail(mediaUri, kind);
        }

        if (bitmap == null) {
            try {
                // submit().get() blocks the calling thread until Glide finishes decoding; on
                // failure the bitmap stays null and the next fallback runs.
                bitmap = Glide.with(THAI.getInstance().getContext()).asBitmap().load(mediaUri).submit().get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }

        // loadThumbnail exists only from Android Q on; isAndroidQStorageMode returns false below
        // Q, so this branch never runs on older versions.
        if (bitmap == null && isAndroidQStorageMode()) {
            try {
                Uri uri = getUriByFilePath(mediaUri);
                if (uri != null) {
                    bitmap = THAI.getInstance().getContext().getContentResolver().loadThumbnail(uri, new Size(100, 100), null);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (bitmap == null) {
            return null;
        }

        // Custom and MINI kinds are scaled down so the longer side equals Width while the aspect
        // ratio is kept. For example, 1920x1080 with Width 720 gives scale 0.375 and 720x405.
        // Bitmaps already within the limit are returned as is.
        if (kind == THUMB_VIDEO_CUSTOM || kind == MediaStore.Images.Thumbnails.MINI_KIND) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            int decodeMaxSize = Math.max(w, h);
            if (decodeMaxSize > Width) {
                float scale = (((float) Width) / decodeMaxSize) * 1.0F;
                w = (int) (w * scale);
                h = (int) (h * scale);
                Bitmap newBit = null;
                if (bitmap != null) {
                    try {
                        // If scaling throws, the unscaled bitmap is returned.
                        newBit = Bitmap.createScaledBitmap(bitmap, w, h, true);
                        bitmap = newBit;
                    } catch (Exception e) {
                    }
                }
            }
        } else if (kind == MediaStore.Images.Thumbnails.MICRO_KIND) {
            // Crops and scales to a 96x96 square. OPTIONS_RECYCLE_INPUT makes ThumbnailUtils
            // recycle the source bitmap, so only the returned bitmap may be used afterwards.
            Bitmap microThumbnail = ThumbnailUtils.extractThumbnail(bitmap, TARGET_SIZE_MICRO_THUMBNAIL, TARGET_SIZE_MICRO_THUMBNAIL, OPTIONS_RECYCLE_INPUT);
            bitmap = microThumbnail;
        }
        return bitmap;
    }

    /**
     * 根据文件路径获取MediaStore的uri
     */
    public static Uri getUriByFilePath(String filePath) {
        // Any string containing "content:" is parsed as a URI without further checks. Other
        // strings must name an existing file and need READ_EXTERNAL_STORAGE to be granted,
        // otherwise the result is null.
        if (TextUtils.isEmpty(filePath)) return null;
        if (filePath.contains("content:")) return Uri.parse(filePath);
        if (!(new File(filePath).exists())) {
            //文件不存在
            return null;
        }
        String[] mediaColumn = {MediaStore.Video.Media._ID, MediaStore.Video.Media.MIME_TYPE};
        String[] selectionArgs = {filePath};
        Cursor cursor = null;
        if (ContextCompat.checkSelfPermission(THAI.getInstance().getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        ) {
            try {
                // Searches the MediaStore Files table for a row whose DATA column equals the path
                // exactly, and reads its id and MIME type.
                cursor = THAI.getInstance().getContext().getContentResolver().query(MediaStore.Files.getContentUri("external"), mediaColumn, MediaStore.Video.Media.DATA + " = ?", selectionArgs, null);
                if (cursor.getCount() > 0) {
                    //如果文件存在
                    cursor.moveToFirst();
                    long id = cursor.getLong(0);
                    // The MIME type prefix picks the collection for the URI: video and audio map
                    // to their own tables, and every other type maps to the Images table with the
                    // same id.
                    if (cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE)).startsWith("video")) {
                        Uri contenturi = ContentUris.withAppendedId(android.provider.MediaStore.Video.Media.getContentUri("external"), id);
                        return contenturi;
                    } else if (cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE)).startsWith("audio")) {
                        Uri contenturi = ContentUris.withAppendedId(android.provider.MediaStore.Audio.Media.getContentUri("external"), id);
                        return contenturi;
                    } else {
                        Uri contenturi = ContentUris.withAppendedId(android.provider.MediaStore.Images.Media.getContentUri("external"), id);
                        return contenturi;
                    }
                } else {
                    //文件不存在
                    return null;
                }
            } catch (Exception ex) {
                // Any failure in the query is printed and the method falls through to return null.
                ex.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        }
        return null;

    }

    /**
     * Returns one float array for each path whose bitmap decodes. A length-1 placeholder array
     * marks a decoded image with no usable face, and paths that fail to decode add nothing, so
     * result indices can differ from input indices. An exception stops the loop and returns what
     * was collected so far.
     */
    public static List<float[]> detectFaces(Context context, List<String> paths) {
        List<float[]> faces = new ArrayList<>();
        try {
            THAI_ScanByMNN thai_scanByMNN = THAI.getInstance().getMNNScanner(context);
            init(context);
            // Polls every 100 ms until the scanner reports it is initialized, with no timeout; the
            // calling thread is blocked meanwhile.
            while (!thai_scanByMNN.isInited()) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            for (int i = 0; i < paths.size(); i++) {
                String path = paths.get(i);
                Bitmap bmp = THAI.path2Bmp(context, path);
                if (bmp != null) {
                    FaceDetectionReport[] facelist = thai_scanByMNN.scan1(bmp);
                    if (facelist != null && facelist.length > 0) {
                        List<float[]> kps_list = new ArrayList<>();
                        // Takes ten values from the first detected face only: five key-point
                        // entries followed by the entry right after each of them, in that order.
                        float kps[] = new float[]{
                                facelist[0].keyPoints[146], facelist[0].keyPoints[152], facelist[0].keyPoints[92], facelist[0].keyPoints[168], facelist[0].keyPoints[180],
                                facelist[0].keyPoints[147], facelist[0].keyPoints[153], facelist[0].keyPoints[93], facelist[0].keyPoints[169], facelist[0].keyPoints[181],
                        };
                        kps_list.add(kps);
                        // The image and its key points go to THFaceEngine.formatFace; its first
                        // byte array is turned into the face vector by FaceEngine.FaceArray.
                        List<byte[]> byteList = THFaceEngine.formatFace(context, bmp, kps_list);
                        bmp.recycle();
                        if (byteList == null) {
                            // A null result from formatFace adds the same length-1 placeholder as
                            // an image with no face.
                            float[] fe = new float[1];
                            faces.add(fe);
                        } else {
                            byte[] byteline = byteList.get(0);
                            float[] fe = FaceEngine.FaceArray(byteline);
                            faces.add(fe);
                        }
                    } else {
                        float[] fe = new float[1];
                        faces.add(fe);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return faces;
    }

    /**
     * Clears the model directory, then writes every vector longer than one float as raw big-endian
     * floats into a file named by the MD5 of babyId, an underscore and babyBirth, with the .bin
     * extension. Returns true only if at least one real vector was written and no IOException
     * occurred. readFaceData splits the file into groups of 128, so vectors must be 128 floats
     * long to read back intact.
     */
    public static boolean saveFaceData(Context context, List<float[]> faces, String babyId, long babyBirth) {
        deleteModelFile(context);
        File fileDir = new File(context.getExternalCacheDir(), FACE_MODEL_PATH);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        boolean facePhoto = false;
        File faceDataFile = new File(fileDir, MD5Util.md5Str(babyId) + "_" + babyBirth + ".bin");
        if (faceDataFile.exists()) {
            faceDataFile.delete();
        }
        try {
            faceDataFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try (FileOutputStream outputStream = new FileOutputStream(faceDataFile)) {
            DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
            for (float[] face1 : faces) {
                // Length-1 arrays are the no-face placeholders from detectFaces and are skipped.
                if (face1.length != 1) {
                    facePhoto = true;
                    for (float v : face1) {
                        dataOutputStream.writeFloat(v);
                    }
                }
            }
            //刷新
            dataOutputStream.flush();
            //最后关闭流
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // A write failure reports false even if some vectors were already written.
            facePhoto = false;
        }
        return facePhoto;
    }

    public static List<float[]> readFaceData(String faceDataPath, String md5name) {
        File faceDataFile = new File(faceDataPath, md5name + ".bin");
        return readFaceData(faceDataFile);
    }

    /**
     * Reads floats until available() reports no more bytes and fills a new 128-float array every
     * 128 values. A trailing partial group stays zero-padded, so 300 floats give three arrays, the
     * last with 44 values and zeros after them. A missing file, or a length that is not a multiple
     * of four bytes (readFloat throws EOFException), yields an empty list.
     */
    public static List<float[]> readFaceData(File faceDataFile) {
        List<float[]> baby_faces = new ArrayList<>();
        try (FileInputStream fileInputStream = new FileInputStream(faceDataFile);
             DataInputStream dataInputStream = new DataInputStream(fileInputStream)) {
            float value = 0;
            float[] groupFace = null;
            int index = 0;
            while (true) {
                if (dataInputStream.available() <= 0) break;
                if (index == 0) {
                    groupFace = new float[128];
                    baby_faces.add(groupFace);
                }
                value = dataInputStream.readFloat();
                groupFace[index] = value;
                index++;
                if (index == 128) {
                    index = 0;
                }
            }
            fileInputStream.close();
            dataInputStream.close();
            return baby_faces;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 智能归纳
     */
    public static void smartList(Context context) {
        // Grouping runs only when exactly one baby exists, because the result is stored under that
        // baby's id.
        List<THAIBabyFace> allBaby = THAIDBHelper.Companion.getInstance().getAllBaby();
        if (allBaby.size() != 1) {
            //不是1个宝宝时，不能智能归纳
            return;
        }
        // 0 as the lower time bound takes every not-yet-uploaded photo with a face.
        List<THAIEntity> hadFacePhotoList = THAIDBHelper.Companion.getInstance().getHadFacePhotoList(0L);
        List<THAIBabyFace> allFace = THAIDBHelper.Companion.getInstance().getAllFace(-1L);
        Map<String, Integer> allFaceMap = new HashMap<>();
        for (int i = 0; i < allFace.size(); i++) {
            THAIBabyFace faceEntity = allFace.get(i);
            // Only face records with a maximum score above 0.65 count as anchors, keyed by media
            // path.
            if (faceEntity.getMaxScore() > 0.65F) {
                allFaceMap.put(faceEntity.getMediaPath(), i);
            }
        }
        Map<String, THAIEntity> mapGroup = new HashMap<>();
        e("智能归纳开始");
        for (int i = 0; i < hadFacePhotoList.size(); i++) {
            THAIEntity mediaEntity = hadFacePhotoList.get(i);
            PhotoLocationUtil.LatLng latLng = PhotoLocationUtil.getGPSInfoByFilePath(context, mediaEntity.getMediaPath());
            // For each anchor photo that is not a screenshot, the scan walks backward and then
            // forward in list order. It adds each neighbour whose create time is within 600000 of
            // the anchor's. A neighbour outside that window is added only if both photos have
            // nonzero GPS and lie closer than 10000 by getDistance; otherwise the scan in that
            // direction stops. The anchor itself is added at k == i.
            if (allFaceMap.containsKey(mediaEntity.getMediaPath()) && !mediaEntity.getMediaPath().contains("ScreenShot")) {
                // The backward loop stops at k > 0, so index 0 is only reached by the forward
                // walk.
                for (int k = i; k > 0; k--) {
                    THAIEntity mediaEntitySearch = hadFacePhotoList.get(k);
                    // Screenshots are skipped without ending the walk.
                    if (mediaEntitySearch.getMediaPath().contains("ScreenShot")) {
                        continue;
                    }
                    if (Math.abs(mediaEntitySearch.getMediaCreateTime() - mediaEntity.getMediaCreateTime()) <= 600000) {
                        if (!mapGroup.containsKey(mediaEntitySearch.getMediaPath())) {
                            mapGroup.put(mediaEntitySearch.getMediaPath(), mediaEntitySearch);
                        }
                    } else {
                        if (latLng == null || latLng.lat == 0 || latLng.lng == 0) {
                            break;
                        }
                        PhotoLocationUtil.LatLng latLng_search = PhotoLocationUtil.getGPSInfoByFilePath(context, mediaEntitySearch.getMediaPath());
                        if (latLng_search == null || latLng_search.lat == 0 || latLng_search.lng == 0) {
                            break;
                        }
                        double comparedDis = PhotoLocationUtil.getDistance(latLng, latLng_search);
                        if (comparedDis < 10000) {
                            if (!mapGroup.containsKey(mediaEntitySearch.getMediaPath())) {
                                mapGroup.put(mediaEntitySearch.getMediaPath(), mediaEntitySearch);

                            }
                            continue;
                        }
                        break;
                    }
                }
                for (int k = i; k < hadFacePhotoList.size(); k++) {
                    THAIEntity mediaEntitySearch = hadFacePhotoList.get(k);
                    if (mediaEntitySearch.getMediaPath().contains("ScreenShot")) {
                        continue;
                    }
                    if (Math.abs(mediaEntitySearch.getMediaCreateTime() - mediaEntity.getMediaCreateTime()) <= 600000) {
                        if (!mapGroup.containsKey(mediaEntitySearch.getMediaPath())) {
                            mapGroup.put(mediaEntitySearch.getMediaPath(), mediaEntitySearch);
                        }
                    } else {
                        if (latLng == null || latLng.lat == 0 || latLng.lng == 0) {
                            break;
                        }
                        PhotoLocationUtil.LatLng latLng_search = PhotoLocationUtil.getGPSInfoByFilePath(context, mediaEntitySearch.getMediaPath());
                        if (latLng_search == null) {
                            break;
                        }
                        if (latLng_search.lat == 0 || latLng_search.lng == 0) {
                            break;
                        }
                        double comparedDis = PhotoLocationUtil.getDistance(latLng, latLng_search);
                        if (comparedDis < 10000) {
                            if (!mapGroup.containsKey(mediaEntitySearch.getMediaPath())) {
                                mapGroup.put(mediaEntitySearch.getMediaPath(), mediaEntitySearch);

                            }
                            continue;

                        } else {
                            break;
                        }
                    }
                }
            }
        }
        e("智能归纳结束,条数：" + mapGroup.size());
        // The map keyed by media path removes duplicates when groups overlap, so each photo is
        // inserted once.
        THAIDBHelper.Companion.getInstance().insert(allBaby.get(0).getBabyId(), new ArrayList<>(mapGroup.values()));
        return;
    }

    /**
     * Deletes the plain files directly inside the model directory; a missing directory makes
     * listFiles return null and nothing happens.
     */
    public static void deleteModelFile(Context context) {
        File fileDir = new File(context.getExternalCacheDir(), FACE_MODEL_PATH);
        File[] listFiles = fileDir.listFiles();
        if (listFiles != null) {
            for (File listFile : listFiles) {
                if (listFile.exists()) {
                    listFile.delete();
                }
            }
        }
    }


    /**
     * Returns the number parsed by getBabyId from the first non-directory entry in the model
     * directory, or -1 if there is none. listFiles does not guarantee an order, which matters only
     * if several face files exist.
     */
    public static long getCurrentBabyId(Context context) {
        long baby_id = -1;
        try {
            File fileDir = new File(context.getExternalCacheDir(), FACE_MODEL_PATH);
            File[] listFiles = fileDir.listFiles();
            if (listFiles != null)
                for (File listFile : listFiles) {
                    if (listFile.isDirectory()) {
                        continue;
                    }
                    baby_id = getBabyId(listFile.getName());
                    break;
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baby_id;
    }

    /**
     * Strips ".bin" and parses the second underscore-separated part as a long. For a name built by
     * saveFaceData, that part is the babyBirth value, provided the digest contains no underscore.
     * A name without an underscore or with a non-numeric part gives -1.
     */
    public static long getBabyId(String fileName) {
        long baby_id = -1;
        try {
            fileName = fileName.replace(".bin", "");
            if (fileName.contains("_")) {
                baby_id = Long.parseLong(fileName.split("_")[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baby_id;
    }

    /**
     * Downloads an image into the temp cache folder and returns its absolute path, or null on any
     * failure. A cached file is reused without checking it again.
     */
    public static String downloadPath(Context context, String url) {
        File tempDir = new File(context.getExternalCacheDir(), FACE_MODEL_PATH + "/temp");
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        // 缓存文件名不含查询参数
        String cacheKey = url.split("\\?")[0];
        File tempFile = new File(tempDir, MD5Util.md5Str(cacheKey) + ".jpg");
        if (tempFile.exists()) {
            return tempFile.getAbsolutePath();
        }
        Bitmap bm = null;
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        BufferedOutputStream bos = null;
        try {
            URL iconUrl = new URL(url);
            conn = (HttpURLConnection) iconUrl.openConnection();
            // Connecting and reading each time out after 5 seconds.
            conn.setConnectTimeout(5 * 1000);
            conn.setReadTimeout(5 * 1000);
            conn.setRequestMethod("GET");
            inputStream = conn.getInputStream();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = inputStream.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.close();
                inputStream.close();
                byte[] data = out.toByteArray();
                // The body is decoded and then re-encoded as JPEG at quality 80, so the cached
                // file is always JPEG; bytes that do not decode as an image return null and
                // nothing is cached.
                bm = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bm == null) {
                    return null;
                }
                tempFile.createNewFile();
                bos = new BufferedOutputStream(new FileOutputStream(tempFile));
                bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                bos.flush();
                bos.close();
                return tempFile.getAbsolutePath();
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The streams and connection are closed in finally so early returns and exceptions do
            // not leak them; closing twice is harmless here.
            closeQuietly(inputStream);
            closeQuietly(bos);
            if (conn != null) {
                conn.disconnect();
            }
        }


        return null;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Initializes THFaceEngine only if it reports that it is not yet initialized, so repeated
     * calls are cheap.
     */
    public static void init(Context context) {
        if (!THFaceEngine.isIsInit()) {
            THFaceEngine.init(context);
        }
    }

    /**
     * Returns true if a running service with this exact class name has the same uid as this
     * process. From Android O on, getRunningServices returns only the caller's own services.
     */
    public static boolean isServiceExisted(Context context, String className) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        int myPid = android.os.Process.myUid();
        for (int i = 0; i < serviceList.size(); i++) {
            ActivityManager.RunningServiceInfo runningServiceInfo = serviceList.get(i);
            if (runningServiceInfo.uid == myPid && runningServiceInfo.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
