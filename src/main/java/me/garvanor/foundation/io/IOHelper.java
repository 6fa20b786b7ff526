/*
 * Static helpers for file work in the app: building per-package storage paths, deleting files and
 * trees, measuring folders, writing and reading strings, bytes and bitmaps, copying assets and
 * files, deep-copying lists, and reading a Retrofit response body. Every per-package path goes
 * through getFolderPath, which picks external storage or internal data storage, appends package
 * and folder names and tries to create the folder. The wrappers around it check that the folder
 * exists and append a file name, some with a ".jpg" suffix. Path helpers report failure by showing
 * a toast and returning null, not by throwing.
 */
package me.garvanor.foundation.io;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.helper.ViewHelper;
import com.soltefen.sentinel.utils.StorageUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.List;

import me.garvanor.foundation.helper.LogHelper;
import me.garvanor.foundation.helper.Util;

import velvenor.freedom.os.executor.BackTaskEngine;

import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class IOHelper {

    /**
     * Computed once, when the class is first loaded, from the application instance available at
     * that moment.
     */
    public static final String TMP_BIGCIRCLECLIP_PATH = StorageUtils.getCacheDirectory(SolteFenApplication.getInstance()) +"/TMP_BigCircleClip.jpg";
    private static final String TAG = LogHelper.makeLogTag(IOHelper.class);
    /**
     * Every failure toast in the path helpers goes through here.
     */
    public static void showToast(final String content){
        ViewHelper.showToast(content);
    }

    /**
     * Null or empty paths and anything starting with "http" are ignored, so remote URLs are never
     * turned into a File. The result of delete is not checked.
     */
    public static void deleteFile(String filepath){
        if(Util.isNullOrEmpty(filepath))
            return;

        if(filepath.startsWith("http"))
            return;

        File f = new File(filepath);
        if(f.exists()){
            f.delete();
        }
    }
    /**
     * The guards run on the caller's thread, so nothing is queued for empty or remote paths. The
     * deletion runs later on BackTaskEngine, and the caller gets no result.
     */
    public static void asyncDeleteFile(final String filepath){
        if(Util.isNullOrEmpty(filepath))
            return;

        if(filepath.startsWith("http"))
            return;

        BackTaskEngine.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                File f = new File(filepath);
                if (f.exists()) {
                    f.delete();
                }
            }
        });
    }
    /**
     * Plain files are always deleted. A directory is deleted only when it is empty, or cannot be
     * listed, at the moment it is listed, and its lastModified is before time. Otherwise its
     * children are handled recursively, and the directory itself stays even if that pass empties
     * it. Example: with time = now minus one day, an empty folder touched an hour ago is kept, and
     * a folder holding one file loses the file but not itself.
     */
    public static void deleteFileAll(File file, long time){
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()){
            File files[] = file.listFiles();
            if(file.lastModified() < time && (files == null || files.length == 0)) {
                file.delete();
            }else{
                for (File f : files) {
                    deleteFileAll(f, time);
                }
            }
        }
    }
    /**
     * The top directory itself is never removed, only its contents. Long.MAX_VALUE makes the age
     * test true for any realistic lastModified, so every empty subdirectory found is deleted too.
     */
    public static void deleteChildFileAll(File file){
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()){
            File files[] = file.listFiles();
            if(files != null && files.length != 0) {
                for (File f : files) {
                    deleteFileAll(f, Long.MAX_VALUE);
                }
            }
        }
    }
    /**
     * Sums file lengths recursively and does not count directory entries themselves. A null or
     * missing file gives 0.
     */
    public static long getFolderSize(File file) {
        long size = 0;
        if(file != null && file.exists()){
            if(file.isFile()){
                size = file.length();
            }else {
                File[] fileList = file.listFiles();
                for (File f : fileList) {
                    size += getFolderSize(f);
                }
            }
        }
        return size;
    }
    /**
     * getFolderPath creates the tmpupload folder if it is missing, so this call can create it just
     * to scan it. Only empty directories older than deleteTime are removed, while files inside are
     * deleted regardless of age.
     */
    public static void deleteUploadTmpFileAll(String packageName, long deleteTime){
        String path = getFolderPath(packageName, "tmpupload", false, false);
        if(!TextUtils.isEmpty(path)) {
            File f = new File(path);
            deleteFileAll(f, deleteTime);
        }
    }
    /**
     * Because deleteFileAll removes an empty directory, the tmp folder itself is removed only when
     * it is already empty. If it has content, it is emptied but stays.
     */
    public static void deleteTmpFileAll(String packageName){
        String path = getFolderPath(packageName, "tmp", false, false);
        if(!TextUtils.isEmpty(path)) {
            File f = new File(path);
            deleteFileAll(f, Long.MAX_VALUE);
        }
    }
    /**
     * Only getFolderPath's silent mkdirs attempt is made here. The folder may not exist when the
     * path is returned.
     */
    public static String getCacheFolder(String packageName){
        return getFolderPath(packageName, "cache", false, false);
    }
    /**
     * With isSDCardOnly false, getFolderPath always returns a path, so the failure that matters
     * here is the existence check after mkdirs. In that case a toast is shown and null is
     * returned.
     */
    public static String getShortVideoCacheFolder(String packageName){
        String path = null;

        StringBuilder sb = new StringBuilder();
        String folder = getFolderPath(packageName, "ShortVideoCache", false, false);
        if(TextUtils.isEmpty(folder)){
            showToast(Global.getString(R.string.io_exception));
        }else{
            sb.append(folder);
            File f = new File(sb.toString());
            if(!f.exists()){
                try {
                    f.mkdirs();
                }catch (SecurityException se) {
                    LogHelper.e(TAG, se.getMessage());
                }
            }
            if (!f.exists()) {
                showToast(Global.getString(R.string.io_exception));
            }else{
                path = sb.toString();
            }
        }
        return path;
    }
    /**
     * The stored name gets ".jpg" appended. For example, package "p" and name "a" on writable
     * external storage give <external>/Android/data/p/tmp/a.jpg.
     */
    public static String getTmpFilePath(String packageName, String filename){
        return getFilePath(packageName, "tmp", filename, false, false);
    }
    /**
     * The file name is used exactly as given, with no extension added.
     */
    public static String getAudioFilePath(String packageName, String filename){
        return getFilePathWithoutBeh(packageName, "audio", filename, false, false);
    }
    /**
     * withBeh only decides whether ".jpg" is appended to filename.
     */
    public static String getTmpUploadFilePath(String packageName, String filename, boolean withBeh){
        if(withBeh){
            return getFilePath(packageName, "tmpupload", filename, false, false);
        }else{
            return getFilePathWithoutBeh(packageName, "tmpupload", filename, false, false);
        }
    }
    /**
     * No toast is shown on failure here, unlike the path builders.
     */
    public static boolean isTmpUploadFilePath(String packageName, String filename){
        return isFilePath(packageName, "tmpupload", filename);
    }
    /**
     * getFolderPath already tried mkdirs without checking the result. The second attempt and the
     * exists() check here are what turn a missing folder into a toast and a null return.
     */
    private static String getFilePathWithoutBeh(String packageName, String folderName, String filename, boolean neednotwrite, boolean isSDCardOnly) {
        String path = null;

        StringBuilder sb = new StringBuilder();
        String folder = getFolderPath(packageName, folderName, neednotwrite, isSDCardOnly);
        if(TextUtils.isEmpty(folder)){
            showToast(Global.getString(R.string.io_exception));
        }else{
            sb.append(folder);
            File f = new File(sb.toString());
            if(!f.exists()){
                try {
                    f.mkdirs();
                }catch (SecurityException se) {
                    LogHelper.e(TAG, se.getMessage());
                }
            }
            if (!f.exists()) {
                showToast(Global.getString(R.string.io_exception));
            }else{
                path = sb.toString() + '/' + filename;
            }
        }
        return path;
    }
    /**
     * Same as getFilePathWithoutBeh, except that ".jpg" is appended after filename, so a name that
     * already ends in ".jpg" becomes "x.jpg.jpg".
     */
    private static String getFilePath(String packageName, String folderName, String filename, boolean neednotwrite, boolean isSDCardOnly) {
        String path = null;

        StringBuilder sb = new StringBuilder();
        String folder = getFolderPath(packageName, folderName, neednotwrite, isSDCardOnly);
        if(TextUtils.isEmpty(folder)){
            showToast(Global.getString(R.string.io_exception));
        }else{
            sb.append(folder);
            File f = new File(sb.toString());
            if(!f.exists()){
                try {
                    f.mkdirs();
                }catch (SecurityException se) {
                    LogHelper.e(TAG, se.getMessage());
                }
            }
            if (!f.exists()) {
                showToast(Global.getString(R.string.io_exception));
            }else{
                path = sb.toString() + '/' + filename +".jpg";
            }
        }
        return path;
    }
    /**
     * True when the folder is usable and filename contains the folder path anywhere, because
     * indexOf is used rather than startsWith. Example: ".../Android/data/p/tmpupload/x.jpg"
     * matches for package p.
     */
    private static boolean isFilePath(String packageName, String folderName, String filename) {
        boolean isPath = false;

        StringBuilder sb = new StringBuilder();
        String folder = getFolderPath(packageName, folderName, false, false);
        if(!TextUtils.isEmpty(folder)){
            sb.append(folder);
            File f = new File(sb.toString());
            boolean isDirCreateSuccess = true;
            if(!f.exists()){
                try {
                    isDirCreateSuccess = f.mkdirs();
                }catch (SecurityException se) {
                    LogHelper.e(TAG, se.getMessage());
                }
            }
            if (isDirCreateSuccess && (!TextUtils.isEmpty(filename)) && filename.indexOf(sb.toString()) >= 0) {
                isPath = true;
            }
        }
        return isPath;
    }

    /**
     * The root is external storage when it is mounted writable, or mounted read-only if
     * neednotwrite is set. Otherwise it is internal data storage, unless isSDCardOnly is set, in
     * which case a toast is shown and null returned. Result shapes:
     * <external>/Android/data/<pkg>/<folder> or <data>/data/<pkg>/<folder>, with no trailing
     * slash. A failed mkdirs is silent, and callers must check existence themselves.
     */
    private static String getFolderPath(String packageName, String folderName, boolean neednotwrite, boolean isSDCardOnly){
        StringBuilder sb = new StringBuilder();
        if(IOHelper.isExternalStorageWriteable() ||
                (neednotwrite && IOHelper.isExternalStorageReadable())){
            sb.append(Environment.getExternalStorageDirectory()).append("/Android/data/");
        }else if(!isSDCardOnly){
            // fall back to internal data storage
            sb.append(Environment.getDataDirectory()).append("/data/");
        }else{
            showToast(Global.getString(R.string.io_exception));
            return null;
        }
        // packageName and folderName are appended unchecked, so a null becomes the text "null" in
        // the path.
        sb.append(packageName);
        sb.append("/").append(folderName);
        File file = new File(sb.toString());
        if(!file.exists()){
            try{
                file.mkdirs();
            }catch (Exception se) {
            }
        }
        return  sb.toString();
    }
    /**
     * Resolves to DCIM/camera under public external storage plus filename. The result is null when
     * storage is unavailable or mkdirs returns false.
     */
    public static String getDCIMPath(String filename, boolean neednotwrite) {
        String path = null;

        StringBuilder sb = new StringBuilder();
        if(IOHelper.isExternalStorageWriteable() ||
                (neednotwrite && IOHelper.isExternalStorageReadable())){
            sb.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)).append("/camera");
            File f = new File(sb.toString());
            boolean isDirCreateSuccess = true;
            if(!f.exists()){
                try {
                    isDirCreateSuccess = f.mkdirs();
                }catch (SecurityException se) {
                }
            }
            if (isDirCreateSuccess) {
                path = sb.toString() + '/' + filename;
            }else{
                showToast(Global.getString(R.string.io_exception));
            }
        }else {
            // Reaching this branch means writability was already found false, so both toasts
            // normally appear, the SD card prompt first.
            if (!IOHelper.isExternalStorageWriteable()) {
                showToast(Global.getString(R.string.prompt_sd_card_error));
            }
            showToast(Global.getString(R.string.io_exception));
        }
        return path;
    }

    /**
     * Same rules as the filename overload, but it returns the camera folder itself.
     */
    public static String getDCIMPath(boolean neednotwrite) {
        String path = null;

        StringBuilder sb = new StringBuilder();
        if(IOHelper.isExternalStorageWriteable() ||
                (neednotwrite && IOHelper.isExternalStorageReadable())){
            sb.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)).append("/camera");
            File f = new File(sb.toString());
            boolean isDirCreateSuccess = true;
            if(!f.exists()){
                try {
                    isDirCreateSuccess = f.mkdirs();
                }catch (SecurityException se) {
                }
            }
            if (isDirCreateSuccess) {
                path = sb.toString();
            }else{
                showToast(Global.getString(R.string.io_exception));
            }
        }else {
            if (!IOHelper.isExternalStorageWriteable()) {
                showToast(Global.getString(R.string.prompt_sd_card_error));
            }
            showToast(Global.getString(R.string.io_exception));
        }
        return path;
    }

    /* Checks if external storage is available for read and write */
    public static boolean isExternalStorageWriteable() {
        // Only MEDIA_MOUNTED counts, so shared, removed or read-only states all give false.
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }
    /* Checks if external storage is mounted read-only */
    public static boolean isExternalStorageReadable() {
        // True only for a read-only mount, not a writable one, which is why callers OR it with the
        // writable check instead of using it alone.
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    /**
     * Save the bitmap as a jpg file
     *
     * @param filePath
     * @param img
     * @throws Exception
     */
    public static void saveBitmapToFile(String filePath, Bitmap img) throws Exception{
        // JPEG at quality 80 is written whatever extension filePath has. If FileOutputStream
        // cannot open the file, the exception is thrown before the try, so there is no stream to
        // close. Compress or flush errors propagate after the stream is closed.
        File myCaptureFile = new File(filePath);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        try {
            img.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        } finally {
            bos.close();
        }
    }

    /**
     * Any existing file is overwritten. Write failures are swallowed without a log, so callers
     * cannot tell whether the bytes landed.
     */
    public static void saveByteToFile(String filePath, byte[] bytes){
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(filePath);
            fos.write(bytes);
        } catch (Exception e) {

        } finally {
            if (fos != null)
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Deep copy by Java serialization round trip: the list and every element must be Serializable,
     * otherwise null is returned after logging. Shared references inside the list stay shared
     * within the copy, but nothing is shared with src.
     */
    @SuppressWarnings("unchecked")
    public static<T> List<T> deepCopy(List<T> src) {
        ByteArrayOutputStream byteOut = null;
        ObjectOutputStream out = null;
        ByteArrayInputStream byteIn = null;
        ObjectInputStream in = null;

        List<T> dest = null;
        try {
            byteOut = new ByteArrayOutputStream();
            out = new ObjectOutputStream(byteOut);
            out.writeObject(src);

            byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            in = new ObjectInputStream(byteIn);
            dest = (List<T>) in.readObject();
            return dest;
        } catch (Exception e) {
            LogHelper.e("H6c", "error:" + e.getMessage());
            return null;
        } finally {
            try {
                if (byteOut!=null) byteOut.close();
                if (out!=null) out.close();
                if (byteIn!=null) byteIn.close();
                if (in!=null) in.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Rewrites the text line by line, so every line, including the last, ends with the platform
     * line separator, and "\r\n" or "\r" breaks are normalised. Example: "a\nb" becomes "a",
     * separator, "b", separator. A null str or any write error gives false, and the file may be
     * left partly written.
     */
    public static boolean stringToFile(String str, String fileName) {
        boolean flag = true;
        BufferedReader bufferedReader = null;
        BufferedWriter bufferedWriter = null;
        try {
            File file = new File(fileName);
            bufferedReader = new BufferedReader(new StringReader(str
                    .toString()));
            bufferedWriter = new BufferedWriter(new FileWriter(file));
            String line_text = null;
            while ((line_text = bufferedReader.readLine()) != null) {
                bufferedWriter.write(line_text);
                bufferedWriter.newLine();
            }

        } catch (Exception e) {
            flag = false;
            e.printStackTrace();
        } finally {
            try {
                if (bufferedWriter != null) {
                    bufferedWriter.flush();
                    bufferedWriter.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return flag;
    }
    /**
     * Line terminators are dropped, so "a\nb" on disk gives "ab". A null or missing file gives an
     * empty string, and a read error returns whatever was read before it.
     */
    public static String getStringFromFile(File file) {
        StringBuffer sb=new StringBuffer();
        if(file!=null&&file.exists()){
            BufferedReader b = null;
            try {
                b = new BufferedReader( new InputStreamReader(new FileInputStream(file)));
                String lineStr;
                while((lineStr=b.readLine())!=null){
                    sb.append(lineStr);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }finally{
                if(b!=null){
                    try {
                        b.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return sb.toString();
    }
    /**
     * Missing parent directories of the target are created first. A read that returns 0 bytes is
     * followed by a single-byte read so the loop cannot spin forever. Only IOException is caught,
     * and true is returned only after the final flush.
     */
    public static boolean copyAssetFileToSDCard(Context context, String assetFilePath, String sdCardFilePath){
        boolean isSuccess = false;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            int BUFFER_SIZE = 1024;
            is = context.getAssets().open(assetFilePath);
            File destFile = new File(sdCardFilePath);

            if (!destFile.getParentFile().exists()) {
                destFile.getParentFile().mkdirs();
            }
            fos = new FileOutputStream(destFile);

            byte[] buffer = new byte[BUFFER_SIZE];
            int nread;
            while ((nread = is.read(buffer)) != -1) {
                if (nread == 0) {
                    nread = is.read();
                    if (nread < 0) {// 文件读取完毕
                        break;
                    }
                    fos.write(nread);// 写入文件
                    continue;
                }
                fos.write(buffer, 0, nread);
            }
            fos.flush();
            isSuccess = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isSuccess;
    }

    /**
     * Every line, including the last, gets the system line separator appended, so the text can end
     * with an extra separator compared with the body. Null is returned on IOException.
     */
    public static String getStringFromRetorfitResp(Response response) {
        String responseString = null;

        TypedInput input = response.getBody();
        BufferedReader reader = null;
        StringBuilder out = new StringBuilder();
        try {
            reader = new BufferedReader(new InputStreamReader(input.in()));
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line);
                out.append(System.getProperty("line.separator"));

            }
            responseString = out.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return responseString;


    }

    /**
     * Any existing dst is overwritten. try-with-resources closes both streams even when the copy
     * fails part way, and errors are only logged.
     */
    public static void copyFile(File src, File dst) {
        try (InputStream in = new FileInputStream(src);
             OutputStream out = new FileOutputStream(dst)) {

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                //Write it
                out.write(buf, 0, len);
            }
            //Close the streams
            in.close();
            out.flush();
            out.close();
        } catch (IOException e) {
            //Error copying the file
            Log.e("copyFile", e.getMessage());
        }
    }

    /**
     * The picture at url as a bitmap: local paths as they are, remote pictures from the file
     * cache, downloaded first when needed (blocking). Null when the file does not decode.
     */
    public static Bitmap getDrawableFromUrl(String packageName, String url) throws IOException {
        String path = com.seltanex.soltefen.SC.getLocalePathFromUrl(url);
        return android.graphics.BitmapFactory.decodeFile(path);
    }

    /**
     * Keeps bitmap under key in the memory cache (where SC.getBitmapFromCache looks) and writes it
     * in the given format to the picture cache file of key. Write errors are logged only.
     */
    public static void cacheBitmap(String packageName, String key, Bitmap bitmap, Bitmap.CompressFormat format) {
        // A null bitmap or an empty key does nothing.
        if (bitmap == null || TextUtils.isEmpty(key)) {
            return;
        }
        // The memory cache entry is added before the file write, so it stays even when writing
        // fails.
        com.seltanex.soltefen.LruCacheHelper.SolteFenLruCache.addBitmapToMemoryCache(key, bitmap);
        String path = com.seltanex.soltefen.SC.getCachedPicturePath(key);
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(path))) {
            // Quality 100 matters for JPEG and WEBP, while PNG output is lossless and ignores it.
            bitmap.compress(format, 100, out);
        } catch (IOException e) {
            LogHelper.e(TAG, "cacheBitmap " + key + ": " + e.getMessage());
        }
    }
}
