/*
 * Locates, sizes and deletes the app's cache and media folders, and offers small helpers for
 * reading and writing text. Most path builders go through getStorageDirectory. It picks external
 * storage under Android/data/<package> when that is mounted, and the data directory otherwise,
 * creating folders as it goes and showing a toast when no usable location results. clearCache
 * removes files through deleteFilesBefore, a recursive walk that deletes files and empty folders
 * older than a cutoff. getCacheSize adds up largely the same folders, plus a compress folder, with
 * computeSize. All members are static and hold no state beyond the filesystem.
 */
package app.storage;

import android.os.Environment;
import android.text.TextUtils;

import app.beauty.ResourcePaths;
import app.dialog.ToastUtils;
import app.imageload.ImageUtils;
import app.imageloader.ImageLoader2;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.DensityUtils;

import storage.AppStorage;

import upload.UploadTaskManager;

import view.Logger2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;

import okhttp3.ResponseBody;

public abstract class CacheManager {

    public static final String TAG = Logger2.getSimpleClassName(CacheManager.class);

    /**
     * The image loader cache is always cleared. Disk folders are deleted only when forceDelete is
     * set or the upload manager reports no unuploaded task, which leaves the temporary upload
     * folder intact while uploads are pending. Long.MAX_VALUE as the cutoff makes every file count
     * as old enough.
     */
    public static void clearCache(boolean forceDelete) {
        ImageLoader2.getInstance().clearCache();

        if (forceDelete || !UploadTaskManager.getInstance().hasUnuploadedTask()) {
            clearUploadCache(Long.MAX_VALUE);

            // getShortVideoCachePath can return null, after showing a toast, when its folder
            // cannot be resolved or created, hence the empty check.
            String path = getShortVideoCachePath(DensityUtils.getPackageName2());
            if (!TextUtils.isEmpty(path)) {
                File externalCache = new File(path);
                deleteFilesBefore(externalCache, Long.MAX_VALUE);
            }

            // 内部存储空间里的缓存也删除
            clearInternalCache();
            clearExternalCache();
        }
    }

    public static void clearInternalCache() {
        // The whole app root from AppStorage is walked, but only files and already-empty folders
        // are removed in one pass.
        File file = new File(getInternalCachePath());
        deleteFilesBefore(file, Long.MAX_VALUE);
    }

    public static void clearExternalCache() {
        File file = new File(ResourcePaths.getSvideoResDir(SolteFenApplication.getInstance()));
        deleteFilesBefore(file, Long.MAX_VALUE);
    }

    /**
     * A file is deleted when its lastModified is below time. A folder is deleted only when it is
     * older and has no listable children at the moment it is visited; otherwise its children are
     * visited. Because the check comes before the recursion, a folder emptied during this call
     * stays until a later call. Example: with time Long.MAX_VALUE, dir/a.txt is deleted and dir
     * remains. Null is ignored.
     */
    public static void deleteFilesBefore(File file, long time) {
        if (null == file) {
            return;
        }

        if (file.isFile() && file.lastModified() < time) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            if (file.lastModified() < time && (childFiles == null || childFiles.length == 0)) {
                file.delete();
            } else if (childFiles != null) {
                for (File childFile : childFiles) {
                    deleteFilesBefore(childFile, time);
                }
            }

        }
    }

    /**
     * t is a lastModified cutoff in milliseconds since the epoch. getTmpUploadDir can return null,
     * which deleteFilesBefore ignores.
     */
    public static void clearUploadCache(long t) {
        deleteFilesBefore(getTmpUploadDir(), t);
        ImageUtils.Companion.clearExpiredCache();
    }

    /**
     * Builds <cache dir>/downloadCache/<name>. The parent is taken from the last slash of the
     * final path, so subfolders inside name are created too; the file itself is not.
     */
    public static String getDownloadFilePath(String name) {
        String path = new File(FileUtils.getCacheDirPath(SolteFenApplication.getInstance()) + "/downloadCache", name).getAbsolutePath();

        String tmpPath = path.substring(0, path.lastIndexOf("/"));
        File file = new File(tmpPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    public static String getAudioPath(String name) {
        return getUserAudioPath(DensityUtils.getPackageName2(), name);
    }

    /**
     * The result is <storage>/<package>/audio/<name>, with name used as given (no .jpg). It is
     * null when no storage folder can be made.
     */
    public static String getUserAudioPath(String package_name, String name) {
        return getMediaFilePath(package_name, "audio", name, false, false, true);
    }

    public static String getInternalPath(String name) {
        return getInternalCachePath() + "/" + name;
    }

    public static String getInternalCachePath() {
        return AppStorage.getRootDir(SolteFenApplication.getInstance()).getAbsolutePath();
    }

    /**
     * The .jpg suffix is added: name "x" gives .../tmpupload/x.jpg. Any throwable is swallowed and
     * becomes null.
     */
    public static String getTmpUploadPath(String name) {
        try {
            return getMediaFilePath(DensityUtils.getPackageName2(), "tmpupload", name, false, false, false);
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * This is the same folder that getTmpUploadPath uses, and it is null when getStorageDirectory
     * gives null or empty.
     */
    public static File getTmpUploadDir() {
        String upload = getStorageDirectory(DensityUtils.getPackageName2(), "tmpupload", false, false);
        if (!TextUtils.isEmpty(upload)) {
            return new File(upload);
        }
        return null;
    }

    /**
     * The strings match Environment.MEDIA_MOUNTED_READ_ONLY and MEDIA_MOUNTED.
     */
    public static boolean isExternalReadOnly() {
        return "mounted_ro".equals(Environment.getExternalStorageState());
    }

    public static boolean isExternalMounted() {
        return "mounted".equals(Environment.getExternalStorageState());
    }

    /**
     * A throwable in this block stops the sum at whatever was added so far. The ResourcePaths
     * folder is added outside the try, so it is counted even then.
     */
    public static long getCacheSize() {
        long ret = 0;
        try {
            ret += computeSize(getTmpUploadDir());
            ret += computeSize(new File(FileUtils.getCacheDirPath(SolteFenApplication.getInstance()) + "/compress"));

            String shortVideoPath = getShortVideoCachePath(DensityUtils.getPackageName2());
            if (!TextUtils.isEmpty(shortVideoPath)) {
                ret += computeSize(new File(shortVideoPath));
            }
            ret += computeSize(new File(getInternalCachePath()));

        } catch (Throwable e) {
        }
        ret += computeSize(new File(ResourcePaths.getSvideoResDir(SolteFenApplication.getInstance())));

        return ret;
    }

    /**
     * Only file lengths add to the total; folders add nothing themselves. Missing paths and
     * folders that cannot be listed count as 0.
     */
    public static long computeSize(File path) {
        if (null == path || !path.exists()) {
            return 0;
        }

        if (path.isFile()) {
            return path.length();
        }

        long result = 0;
        File[] files = path.listFiles();
        if (files == null) {
            return 0;
        }
        for (File f : files) {
            result += computeSize(f);
        }

        return result;
    }

    /**
     * Resolves <storage>/<package>/<directory_name> with no read-only access and with the internal
     * fallback allowed. getStorageDirectory has already tried to create it, so the mkdirs here is
     * a second attempt. Null and a toast follow if it still does not exist.
     */
    public static String getDirectory(String package_name, String directory_name) {
        StringBuilder directory_file = new StringBuilder();
        String dir = getStorageDirectory(package_name, directory_name, false, false);
        if (TextUtils.isEmpty(dir)) {
            ToastUtils.showToastRes(R.string.toast_no_sdcard_error);
            return null;
        }
        directory_file.append(dir);
        File file = new File(directory_file.toString());
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (SecurityException se) {
                //stop using storage if createing the folder fails
                Logger2.logError(TAG, se.getMessage());
            }
        }
        if (file.exists()) {
            return directory_file.toString();
        } else {
            ToastUtils.showToastRes(R.string.toast_no_sdcard_error);
            return null;
        }
    }

    /**
     * The base comes from FileUtils.getCameraDir(), not from a package folder. subFolder is only
     * appended to the returned string and is never created.
     */
    public static String getExternalDirectory(String subFolder, boolean includeReadonly) {
        StringBuilder directory_file = new StringBuilder();
        if (isExternalMounted() || (includeReadonly && isExternalReadOnly())) {
            directory_file.append(FileUtils.getCameraDir());
            File file = new File(directory_file.toString());
            // ret starts true, so an existing folder is accepted without calling mkdirs.
            boolean ret = true;
            if (!file.exists()) {
                try {
                    ret = file.mkdirs();
                } catch (SecurityException se) {
                }
            }
            if (ret) {
                return TextUtils.isEmpty(subFolder) ? directory_file.toString() : directory_file.toString() + "/" + subFolder;
            } else {
                ToastUtils.showToastRes(R.string.toast_no_sdcard_error);
                return null;
            }
        } else {
            // This branch is reached only when storage is not mounted, so the no-sdcard toast
            // always shows, followed by the error toast.
            if (!isExternalMounted())
                ToastUtils.showToastRes(R.string.toast_no_sdcard);
            ToastUtils.showToastRes(R.string.toast_no_sdcard_error);
            return null;
        }
    }

    /**
     * When skipJpgSuffix is false, ".jpg" is appended: package "p", directory "tmpupload", name
     * "a" gives <base>/p/tmpupload/a.jpg. A toast and null come back when the directory cannot be
     * resolved or created.
     */
    public static String getMediaFilePath(String package_name, String directory_name, String name, boolean includeReadonly, boolean outputWarning, boolean skipJpgSuffix) {
        StringBuilder directory_file = new StringBuilder();
        String tmpDir = getStorageDirectory(package_name, directory_name, includeReadonly, outputWarning);
        if (TextUtils.isEmpty(tmpDir)) {
            ToastUtils.showToastRes(R.string.toast_no_sdcard_error);
            return null;
        }
        directory_file.append(tmpDir);
        File file = new File(directory_file.toString());
        if (!file.exists()) {
            file.mkdirs();
        }
        if (file.exists()) {
            return directory_file.toString() + "/" + name + (skipJpgSuffix ? "" : ".jpg");
        } else {
            ToastUtils.showToastRes(R.string.toast_no_sdcard_error);
            return null;
        }
    }

    /**
     * The base is <external>/Android/data/ when storage is mounted, or when it is read-only and
     * includeReadonly is set. Otherwise the base is <data dir>/data/, unless outputWarning is set,
     * which toasts and returns null instead. Example: package "p", folder "audio", mounted gives
     * <external>/Android/data/p/audio.
     */
    public static String getStorageDirectory(String package_name, String directory_name, boolean includeReadonly, boolean outputWarning) {
        StringBuilder directory = new StringBuilder();
        if (isExternalMounted() || (includeReadonly && isExternalReadOnly())) {
            directory.append(Environment.getExternalStorageDirectory());
            directory.append("/Android/data/");
        } else if (!outputWarning) {
            directory.append(Environment.getDataDirectory());
            directory.append("/data/");
        } else {
            ToastUtils.showToastRes(R.string.toast_no_sdcard_error);
            return null;
        }
        directory.append(package_name);
        File package_directory = new File(directory.toString());
        // The package folder must exist after up to two mkdirs attempts, or the method gives null.
        // Exceptions from mkdirs are ignored.
        if (!package_directory.exists()) {
            try {
                package_directory.mkdirs();
            } catch (Exception ex) {
            }
        }
        if (!package_directory.exists()) {
            try {
                package_directory.mkdirs();
            } catch (Exception ex) {
            }
        }
        if (!package_directory.exists()) {
            ToastUtils.showToastRes(R.string.toast_no_sdcard_error);
            return null;
        }
        directory.append("/");
        directory.append(directory_name);
        File media_directory = new File(directory.toString());
        // The subfolder is created best-effort, and its path is returned even if creation failed.
        if (!media_directory.exists()) {
            try {
                media_directory.mkdirs();
            } catch (Exception ex) {
            }
        }
        return directory.toString();
    }

    // 获取默认的缓存文件路径
    public static String getDefaultCachePath(String tail) {
        // tail may hold subfolders under FileUtils.getDcimAppDir(); the parent of the resulting
        // path is created, not the file.
        String path = new File(FileUtils.getDcimAppDir(), tail).getAbsolutePath();

        String tmpPath = path.substring(0, path.lastIndexOf("/"));
        File file = new File(tmpPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    public static String getShortVideoCachePath(String package_name) {
        return getDirectory(package_name, "ShortVideoCache");
    }

    /**
     * Lines are joined with no separator, so "a\nb" reads as "ab". A null or missing file gives
     * "". A read failure is printed and the text read so far is returned. Bytes are decoded with
     * the platform default charset.
     */
    public static String readFileToString(File file) {
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        if (null != file && file.exists()) {
            try {
                br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                String tempString;
                while (null != (tempString = br.readLine())) {
                    sb.append(tempString);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * Unlike readFileToString, this adds a line separator after every line, including the last. It
     * returns null rather than partial text when reading fails. responseBody must not be null,
     * since only IOException is caught.
     */
    public static String readResponseBody(ResponseBody responseBody) {
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();
        String result = null;
        String line;
        try {
            reader = new BufferedReader(new InputStreamReader(responseBody.byteStream()));
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append(System.getProperty("line.separator"));
            }
            result = sb.toString();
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

        return result;
    }

    /**
     * Overwrites file_path line by line. Line endings become the platform separator and a trailing
     * newline is always added. On Android, "a\r\nb" becomes "a\nb\n". Returns false when
     * opening, writing, flushing or closing fails.
     */
    public static boolean writeStringToFile(String content, String file_path) {
        File file = new File(file_path);
        BufferedWriter bw = null;
        BufferedReader br = null;
        try {
            br = new BufferedReader(new StringReader(content));
            // FileWriter without append empties any existing file before the first line is
            // written.
            bw = new BufferedWriter(new FileWriter(file));
            String tempString;
            while (null != (tempString = br.readLine())) {
                bw.write(tempString);
                bw.newLine();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The finally block still runs after this return, flushing and closing the writer.
            return false;
        } finally {
            try {
                if (bw != null) {
                    bw.flush();
                    bw.close();
                }
                if (br != null)
                    br.close();
            } catch (IOException e1) {
                e1.printStackTrace();
                return false;
            }
        }
        return true;
    }
}
