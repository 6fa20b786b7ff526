/*
 * Extracts zip archives into a directory and builds archives from files and folders. Extraction
 * turns backslashes into slashes in entry names and skips, with a log line, names containing "../"
 * or starting with "/". Each destination File goes into the returned list. The progress variant
 * first totals the entry sizes and calls onStart. It then calls onProgress per written chunk,
 * capped at 99, and finishes with 100 and onSuccess; on failure it calls onError and returns null.
 * Archiving walks directories recursively through addFileToZip into one ZipOutputStream.
 */
package com.seltanex.soltefen.helper;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * 压缩与解压 zip 帮助类
 */
public abstract class ZipUtils {

    /**
     * Sums the declared sizes of entries whose names contain filter, or of all entries when filter
     * is null or empty. Unknown (-1) and zero sizes add nothing. Example: sizes 100, -1 and 50
     * with no filter give 150.
     */
    public static long sizeOfEntries(ZipFile zipFile, String filter){
        long fileSize = 0;
        Enumeration<? extends ZipEntry> enumeration = zipFile.entries();
        while(enumeration.hasMoreElements()){
            ZipEntry zipEntry = enumeration.nextElement();
            String entryName = zipEntry.getName();
            if(!TextUtils.isEmpty(filter) && !entryName.contains(filter)){
                continue;
            }
            long itemSize = zipEntry.getSize();
            if(itemSize > 0) {
                fileSize += zipEntry.getSize();
            }
        }
        return fileSize;
    }

    /**
     * Returns true only if dir ends up as a directory. An existing plain file with that name gives
     * false and is left untouched.
     */
    public static boolean ensureDir(File dir) {
        if (dir == null) return false;
        // 如果文件已经存在, 那么判断它是否是一个文件夹
        if (dir.exists()) return dir.isDirectory();

        return dir.mkdirs();
    }

    /**
     * Succeeds when the parent already exists or mkdirs creates it. A file with no parent
     * component gives false.
     */
    public static boolean ensureParentDir(File toFile){
        if (toFile == null){
            return false;
        }
        final File parentFile = toFile.getParentFile();
        return parentFile != null && (parentFile.exists() ? true : parentFile.mkdirs());
    }

    /**
     * Names are expected to be normalised to forward slashes first, as every caller here does.
     */
    public static boolean isUnsafeEntryName(String name) {
        return name.contains("../") || name.startsWith("/");
    }

    /**
     * The destination goes into result before anything is created, so a failed entry still appears
     * in the list. A false return makes the callers stop extracting. An existing file is
     * overwritten through the FileOutputStream.
     */
    public static boolean extractEntry(File outDir, List<File> result, ZipFile zipFile, ZipEntry entry, String entryName) throws IOException {
        File desFile = new File(outDir, entryName);
        result.add(desFile);
        if (entry.isDirectory()) {
            return ensureDir(desFile);
        }
        if (!ensureParentDir(desFile)) {
            return false;
        }
        if (!desFile.exists() && !desFile.createNewFile()) {
            return false;
        }
        try (InputStream inputStream = new BufferedInputStream(zipFile.getInputStream(entry));
             OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(desFile));) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
        }
        return true;
    }

    /**
     * Returns bytesDone plus the entry's declared size, not the count actually written. Progress
     * is only reported when that declared size is positive. Example: bytesTotal 1000, bytesDone
     * 400 and 300 written so far report 70 percent.
     */
    public static long copyEntryWithProgress(ZipFile zipFile, ZipEntry entry, File desFile,
                                              ZipProgressListener listener, int index, int totalCount,
                                              long bytesDone, long bytesTotal) throws IOException {
        try (InputStream inputStream = new BufferedInputStream(zipFile.getInputStream(entry));
             OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(desFile));) {
            byte[] buffer = new byte[8192];
            long entrySize = entry.getSize();
            long written = 0;
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
                written += length;
                if (listener != null && entrySize > 0) {
                    long totalDone = bytesDone + written;
                    int totalPercent = bytesTotal > 0 ? (int) (totalDone * 100f / bytesTotal) : 0;
                    // Capped at 99 so that only the final call in unzipFileWithProgress reports
                    // 100.
                    listener.onProgress(entry.getName(), Math.min(totalPercent, 99), index, totalCount);
                }
            }
            return bytesDone + entrySize;
        }
    }

    /**
     * 解压
     */
    public static List<File> unzipFile(String zipFilePath, String descDir) {
        // Extracts every entry, because the filter is null.
        return unzipFileByPath(zipFilePath, descDir, null);
    }

    /**
     * 解压
     */
    public static List<File> unzipFileWithFilter(File zipFile, File descDirectory, String filter) {
        // Returns null for null arguments. If an entry fails to extract, the loop stops and the
        // files listed so far are returned. An IOException propagates unchecked through
        // sneakyThrow.
        if (zipFile == null || descDirectory == null) {
            return null;
        }
        List<File> extractedFiles = new ArrayList<>();
        try (
                ZipFile file = new ZipFile(zipFile);
        ) {
            Enumeration<? extends ZipEntry> entries = file.entries();   //Enumeration，解压时遍历里边的元素，
            //通过判断是不是文件夹来分别解压文件
            if (TextUtils.isEmpty(filter)) {
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    // Names are normalised before the safety check, so a backslash "..\\" is
                    // caught as "../".
                    String entryName = entry.getName().replace("\\", "/");
                    if (isUnsafeEntryName(entryName)) {
                        Log.e("ZipUtils", "entryName: " + entryName + " is dangerous!");
                        continue;
                    }
                    if (!extractEntry(descDirectory, extractedFiles, file, entry, entryName)) {
                        break;
                    }
                }
            } else {
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    String entryName = entry.getName().replace("\\", "/");
                    if (isUnsafeEntryName(entryName)) {
                        Log.e("ZipUtils", "entryName: " + entryName + " is dangerous!");
                        continue;
                    }
                    // 如果指定了过滤条件，则判断是否符合过滤条件
                    if (entryName.contains(filter)) {
                        if (!extractEntry(descDirectory, extractedFiles, file, entry, entryName)) {
                            break;
                        }
                    }
                }
            }
            return extractedFiles;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * 解压到指定目录
     */
    public static List<File> unzipFileByPath(String zipFilePath, String descDir, String filter) {
        return unzipFileWithFilter(new File(zipFilePath), new File(descDir), filter);
    }

    /**
     * totalCount comes from file.size() and includes the skipped entries, while index counts only
     * the accepted ones. The return values of ensureDir and ensureParentDir are ignored here, so a
     * failure shows up later as an exception from opening the file.
     */
    public static List<File> unzipFileWithProgress(File zipFile, File descDirectory, ZipProgressListener listener) {
        if (zipFile == null || descDirectory == null) {
            return null;
        }
        List<File> extractedFiles = new ArrayList<>();
        try (ZipFile file = new ZipFile(zipFile)) {
            int totalCount = file.size();
            long bytesTotal = sizeOfEntries(file, null);
            if (listener != null) {
                listener.onStart(totalCount, bytesTotal);
            }
            Enumeration<? extends ZipEntry> entries = file.entries();
            int index = 0;
            long bytesDone = 0;
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName().replace("\\", "/");
                if (isUnsafeEntryName(entryName)) {
                    Log.e("ZipUtils", "entryName: " + entryName + " is dangerous!");
                    continue;
                }
                index++;
                File desFile = new File(descDirectory, entryName);
                extractedFiles.add(desFile);
                if (entry.isDirectory()) {
                    ensureDir(desFile);
                } else {
                    ensureParentDir(desFile);
                    // Threads the running byte total through each call so that the percentages
                    // build up across entries.
                    bytesDone = copyEntryWithProgress(file, entry, desFile, listener, index, totalCount, bytesDone, bytesTotal);
                }
            }
            if (listener != null) {
                listener.onProgress("", 100, totalCount, totalCount);
                listener.onSuccess(extractedFiles);
            }
            return extractedFiles;
        } catch (Exception e) {
            Log.e("ZipUtils", "unzipFileWithByteProgress error", e);
            if (listener != null) {
                listener.onError(e);
            }
        }
        return null;
    }

    /**
     * 压缩文件和文件夹
     */
    public static boolean addFileToZip(File inFile, String parentPath, ZipOutputStream zipOutputSteam, String comment) throws IOException {
        // Entry names are built with File.separator, so nested paths use the platform separator.
        // Files given at top level get their bare name.
        String entryName = parentPath + (TextUtils.isEmpty(parentPath) ? "" : File.separator) + inFile.getName();
        //如果是文件夹，则使用穷举的方法进行压缩，把每一个文件拿去压缩
        if (inFile.isDirectory()) {
            File[] files = inFile.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    // 压缩文件
                    if (!addFileToZip(file, entryName, zipOutputSteam, comment)) {
                        return false;
                    }
                }
            } else {//如果压缩文件夹，该文件夹为空时，就在压缩包下创建该文件夹。
                // The trailing "/" marks the entry as a directory, so empty folders still appear
                // in the archive.
                ZipEntry entry = new ZipEntry(entryName + "/");
                entry.setComment(comment);
                zipOutputSteam.putNextEntry(entry);
                zipOutputSteam.closeEntry();
            }
        } else {//如果是文件，则直接压缩该文件
            try (InputStream inputStream = new BufferedInputStream(new FileInputStream(inFile));) {
                //实例化一个ZipEntry，设置Zip文件条目的名
                ZipEntry zipEntry = new ZipEntry(entryName);
                zipEntry.setComment(comment);
                //把上面创建的ZipEntry实例条目放到zip输出流中
                zipOutputSteam.putNextEntry(zipEntry);
                int len;
                byte[] buffer = new byte[8192];
                //以每次8KB长度，从FileInputStream中读取字节流
                while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
                    zipOutputSteam.write(buffer, 0, len);
                }
                // Complete the entry
                zipOutputSteam.closeEntry();
            }
        }
        return true;
    }

    /**
     * Same as zipFilesWithComment with a null comment.
     */
    public static boolean zipFiles(Collection<String> files, String zipPath) throws IOException {
        return zipFilesWithComment(files, zipPath, null);
    }

    /**
     * Returns false without creating anything when files or zipPath is null. Each path is added at
     * the archive root, under its own name.
     */
    public static boolean zipFilesWithComment(Collection<String> files, String zipPath, String comment) throws IOException {
        if (files != null && zipPath != null) {
            try (ZipOutputStream zipOutputSteam = new ZipOutputStream(new FileOutputStream(zipPath));) {
                for (String filePath : files) {
                    //调用递归函数
                    if (!addFileToZip(new File(filePath), "", zipOutputSteam, comment)) {
                        return false;
                    }
                }
                // Writes the central directory before the stream closes.
                zipOutputSteam.finish();
                return true;
            }
        }

        return false;
    }

    // 不声明受检异常，原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The unchecked cast to T is erased, so the original checked exception is thrown
        // unchanged. The RuntimeException return type only lets callers write "throw
        // sneakyThrow(e)".
        throw (T) throwable;
    }

    /**
     * Callbacks of unzipFileWithProgress, all called on the calling thread in the order onStart,
     * onProgress, and then onSuccess or onError.
     */
    public interface ZipProgressListener {
        void onStart(int totalCount, long totalBytes);

        void onProgress(String blockName, int percent, int index, int totalCount);

        void onSuccess(List<File> resultFileList);

        void onError(Exception e);
    }
}
