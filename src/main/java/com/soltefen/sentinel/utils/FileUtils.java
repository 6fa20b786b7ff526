package com.soltefen.sentinel.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * File work of the statistics module. Events are appended, one JSON line each, to a live log
 * file; {@link #moveFile} renames the log aside to {@code <log>.backup_<millis>} so it can be
 * sent, and {@link #getFilesOfFolder} lists those set-aside files.
 */
public final class FileUtils {

    private static final String TAG = "Sentinel";
    static final String BACKUP_MARK = ".backup_";

    private FileUtils() {
    }

    /** Debug log line of the statistics module. */
    public static void THLog(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /** Appends data and a line break to the file at path, creating it if needed. */
    public static synchronized void flushDataToFile(String path, String data) throws IOException {
        if (path == null || data == null) {
            return;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file, true)) {
            out.write((data + "\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Renames the file at path to {@code path.backup_<millis>}, leaving the path free for new
     * lines; false when the rename fails.
     */
    public static synchronized boolean moveFile(String path) {
        File file = new File(path);
        return file.exists() && file.renameTo(new File(path + BACKUP_MARK + System.currentTimeMillis()));
    }

    /**
     * Absolute paths of the set-aside files in dir whose names start with name, oldest first;
     * empty when there are none.
     */
    public static List<String> getFilesOfFolder(File dir, String name) {
        List<String> result = new ArrayList<>();
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return result;
        }
        for (File f : files) {
            String fileName = f.getName();
            if (f.isFile() && fileName.startsWith(name) && fileName.contains(BACKUP_MARK)) {
                result.add(f.getAbsolutePath());
            }
        }
        Collections.sort(result);
        return result;
    }

    /** The lines of the file at path, without line breaks; empty lines are skipped. */
    public static List<String> readDataFromFile(String path) throws IOException {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.isEmpty()) {
                    lines.add(line);
                }
            }
        }
        return lines;
    }

    /** Renames sourcePath to destPath; false when the source is missing or the rename fails. */
    public static boolean renameFile(String sourcePath, String destPath) {
        File source = new File(sourcePath);
        return source.exists() && source.renameTo(new File(destPath));
    }
}
