/*
 * Saves streams to files, reads streams into text, and copies, moves or appends files. The
 * in-memory save writes a sibling .tmp file and hands it to moveFile, which renames it or falls
 * back to copyFile with deletion of the source. copyFile copies in 4096-byte chunks and, on
 * failure, undoes its partial output by truncating or deleting the target. Failures are mostly
 * reported through return values and logging.
 */
package me.garvanor.foundation.io;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;

import me.garvanor.foundation.helper.LogHelper;
import me.garvanor.foundation.helper.Util;
import velvenor.freedom.os.io.OnProgressChangedListener;

public class StreamHelper {
    private static final String TAG = LogHelper.makeLogTag(StreamHelper.class);

    /**
     * Returns the target path on success, an empty string on any failure, and null when file is
     * null; writing to file + ".tmp" first means the target name appears only once moveFile
     * succeeds.
     */
    public static String saveStreamToFile(ByteArrayOutputStream stream, String file) throws OutOfMemoryError {
        FileOutputStream outStream = null;
        if (file != null) {
            try {
                outStream = new FileOutputStream(file + ".tmp", false);
                if (outStream != null) {
                    outStream.write(stream.toByteArray());
                    outStream.close();
                    stream.close();
                }

                // moveFile renames the temporary file onto the target, or copies it and deletes
                // the temporary file if renaming fails.
                if (!StreamHelper.moveFile(file + ".tmp", file)) {
                    file = "";
                }
            } catch (IOException e) {
                file = "";
                LogHelper.e(TAG, "" + e.getMessage());
            } catch (OutOfMemoryError e) {
                file = "";
                LogHelper.e(TAG, "" + e.getMessage());
            } finally {
                // On success both streams were already closed; closing again covers the exception
                // paths, and a failure while closing still marks the result as failed.
                try {
                    if (outStream != null) {
                        outStream.close();
                    }
                    stream.close();
                } catch (Exception ignored) {
                    file = "";
                } catch (OutOfMemoryError ignored) {
                    file = "";
                }
            }
        }
        return file;
    }

    /**
     * save from InputStream and close all streams
     *
     * @param in       input stream
     * @param fileName file name for saving
     * @return true if saving succeeded
     */
    public static boolean saveStreamToFile(InputStream in, long totalSize, String fileName, OnProgressChangedListener listener) throws IOException {
        boolean saved = false;

        long progress = 0;
        if (in != null) {
            // Try-with-resources closes both the file and the caller's stream even when a read or
            // write throws; that IOException reaches the caller, so false is returned only when in
            // is null.
            try (FileOutputStream fileOut = new FileOutputStream(fileName, false); InputStream input = in) {
                final byte[] buf = new byte[4096];
                int len;

                while ((len = input.read(buf)) != -1) {
                    fileOut.write(buf, 0, len);
                    progress += len;
                    // progress is cumulative: with totalSize 10000 and reads of 4096, 4096 and
                    // 1808 bytes, the listener sees 4096, 8192 and then 10000.
                    if (listener != null && len > 0) {
                        listener.onChange(totalSize, progress);
                    }
                }

                saved = true;
            }
        }
        return saved;
    }

    /**
     * get String from stream
     *
     * @param in stream
     * @return String readed
     */
    public static String streamToString(InputStream in) {
        // Lines are joined with no separator, since readLine drops line terminators and no newline
        // is added.
        return streamToString(in, false, null).toString();
    }

    /**
     * get String from stream
     *
     * @param in                  stream
     * @param newLineBetweenLines if true add a new line after each text line
     * @param encoding            encoding for text convert
     * @return String readed
     */
    public static StringBuilder streamToString(InputStream in, boolean newLineBetweenLines, String encoding) {
        InputStreamReader inStream;
        // A null or empty encoding, or one the platform does not support, falls back to the
        // default charset.
        if (Util.isNullOrEmpty(encoding)) {
            inStream = new InputStreamReader(in);
        } else {
            try {
                inStream = new InputStreamReader(in, encoding);
            } catch (UnsupportedEncodingException e) {
                // ignore error and use default
                inStream = new InputStreamReader(in);
            }
        }

        final StringBuilder out = new StringBuilder();
        BufferedReader reader = new BufferedReader(inStream);

        String line;
        try {
            while ((line = reader.readLine()) != null) {
                out.append(line);
                // A newline follows every line including the last, so input "a\nb" becomes
                // "a\nb\n".
                if (newLineBetweenLines) {
                    out.append("\n");
                }
            }
        } catch (IOException e) {
            // A read error stops reading; the text gathered so far is still returned.
            LogHelper.e(TAG, "IOException:" + e.getMessage());
        } finally {
            // Closing the reader also closes the wrapped streams; the later closes repeat it.
            try {
                if (reader != null) {
                    reader.close();
                }

                if (inStream != null) {
                    inStream.close();
                }

                if (in != null) {
                    in.close();
                }
            } catch (IOException ignore) {
                // nothing to do
            }
        }

        return out;
    }

    /**
     * Overwrites newPath and keeps the source.
     */
    public static boolean copyFile(String oldPath, String newPath) {
        final boolean is = copyFile(oldPath, newPath, false, false);
        if (is) {
            return true;
        } else {
            LogHelper.v("cacheRemoteBitmap copyFile ", "failure");
            return false;
        }
    }

    /**
     * Tries a rename first; if that fails, copies over newPath and deletes oldPath.
     */
    public static boolean moveFile(String oldPath, String newPath) {
        final File file = new File(oldPath);
        // 文件重命名
        final boolean success = file.renameTo(new File(newPath));
        if (success) {
            return true;
        } else {
            boolean is = copyFile(oldPath, newPath, false, true);
            if (is) {
                return true;
            } else {
                LogHelper.v("cacheRemoteBitmap moveFile ", "failure");
                return false;
            }
        }
    }

    /**
     * 复制单个文件
     *
     * @param oldPath String 原文件路径
     * @param newPath String 复制后路径
     * @return boolean
     */
    public static boolean copyFile(String oldPath, String newPath, boolean append, boolean delOld) {
        boolean result = false;
        // Records newPath's length before writing so a failed append can be rolled back to it; a
        // missing file reports 0.
        final long oldLength = newPath == null ? 0 : new File(newPath).length();
        try {
            if (TextUtils.isEmpty(newPath) || TextUtils.isEmpty(oldPath)) {
                return false;
            }
            int byteread = 0; // 读取的字节数
            final File oldfile = new File(oldPath);
            if (oldfile.exists()) { // 文件存在时
                try (InputStream inStream = new FileInputStream(oldPath); // 读入原文件
                     FileOutputStream fs = new FileOutputStream(newPath, append)) {
                    byte[] buffer = new byte[4096];
                    while ((byteread = inStream.read(buffer)) != -1) {
                        fs.write(buffer, 0, byteread);
                    }
                }
                result = true;
                if (delOld) {
                    oldfile.delete();// old file delete
                }
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
            final File newFile = new File(newPath);

            // For example, with a 100-byte target and an append that failed after 50 bytes, the
            // file is cut back to 100 bytes.
            if (append) {
                // Only the partial append is removed; the earlier content stays.
                try (RandomAccessFile raf = new RandomAccessFile(newFile, "rw")) {
                    raf.setLength(oldLength);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            } else if (newFile.exists()) {
                newFile.delete();
            }

        }
        return result;
    }

    /**
     * Appends the string's bytes, in the platform default charset, to fileName, creating the file
     * if needed; any failure, including opening or closing, is caught and printed, so nothing is
     * thrown.
     */
    public static void writeFile(String fileName, String writestr) throws IOException {
        try (FileOutputStream fout = new FileOutputStream(new File(fileName), true)) {

            byte[] bytes = writestr.getBytes();

            fout.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
