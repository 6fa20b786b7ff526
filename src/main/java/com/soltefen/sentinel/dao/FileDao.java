/*
 * Appends text lines to a log file in the app's storage directory, renames that file aside once it
 * passes a size limit, and reads whole files back as UTF-8 text. setContext must run first,
 * because it fills the static dataFile and fileName fields that writeDataToFile and move use;
 * before that call they throw NullPointerException.
 */
package com.soltefen.sentinel.dao;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import storage.AppStorage;

public class FileDao {
    /**
     * Always names "<storage dir>/sentinel.log". After a move it still names that path, so the
     * next write starts a fresh file.
     */
    private static File dataFile;
    public static final int SIZE = 10240;
    public static String fileName;

    public static void move() {
        // The backup keeps the full path and adds ".backup_" plus the current epoch milliseconds,
        // so each rotation gets its own name.
        File movedFile = new File(dataFile.getAbsoluteFile() + ".backup_" + System.currentTimeMillis());
        dataFile.renameTo(movedFile);
    }

    /**
     * Synchronized so that the size check, the rotation and the append from different threads do
     * not interleave.
     */
    public static synchronized void writeDataToFile(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // Each entry becomes one line. Null or empty input returned above, so blank lines are
        // never written.
        data = data + "\n";
        // Rotate the log once it grows past the size limit
        if (dataFile.length() > SIZE)
            move();
        BufferedOutputStream bos = null;
        try {
            // Append mode creates the file again when a rotation has just renamed it away. The
            // size is checked only before writing, so the file can exceed SIZE by one entry.
            bos = new BufferedOutputStream(new FileOutputStream(dataFile, true));
            bos.write(data.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bos != null) {
                    bos.flush();
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String readDataFromFile(String filePath) {
        String result = "";
        FileInputStream fin = null;
        try {
            File file = new File(filePath);
            fin = new FileInputStream(file);
            // The whole file goes into one buffer sized by available(). On any exception the empty
            // string from above is returned.
            byte[] buffer = new byte[fin.available()];
            fin.read(buffer);
            result = new String(buffer, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fin != null) {
                    fin.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static void setContext(Context context) {
        // fileName holds the directory path, not the log file's path.
        File file = AppStorage.getStorageDir(context);
        fileName = file.getAbsolutePath();
        dataFile = new File(fileName + "/sentinel.log");
    }
}
