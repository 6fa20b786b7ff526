/*
 * Moves and copies single files, and saves an in-memory byte stream to disk. saveStreamToFile
 * writes to a ".tmp" sibling first and then calls moveFile. moveFile tries a rename and falls back
 * to copyFile with removal of the source. copyFile copies in 4096-byte chunks and, on failure,
 * undoes its own output by truncating to the earlier length in append mode or deleting the target
 * otherwise.
 */
package app.storage;

import android.text.TextUtils;

import view.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class FileUtils2 {

    public static final String TAG = Logger2.getSimpleClassName(FileUtils2.class);

    public static boolean moveFile(String full, String asortser) {
        File fullFile = new File(full);
        File assortserFile = new File(asortser);
        boolean flag = false;
        // A rename is tried first. When it fails, for example across mount points, an overwrite
        // copy follows that deletes the source.
        flag = fullFile.renameTo(assortserFile);
        if (!flag) {
            flag = copyFile(full, asortser, false, true);
            if (!flag) {
                Logger2.logVerbose("cacheRemoteBitmap moveFile ", "failure");
            }
        }
        return flag;
    }

    /**
     * 复制单个文件
     *
     * @param oldPath String 原文件路径 如：c:/fqf.txt
     * @param newPath String 复制后路径 如：f:/fqf.txt
     * @return boolean
     */
    public static boolean copyFile(String oldPath, String newPath, boolean appendMode, boolean removeOldFile) {
        InputStream inStream = null;
        FileOutputStream fs = null;
        boolean copied = false;
        if (TextUtils.isEmpty(newPath) || TextUtils.isEmpty(oldPath)) return false;
        // This is the target length before copying, 0 when the target is absent; it is used only
        // to truncate after a failed append. Example: target 100 bytes, append fails partway, file
        // is cut back to 100.
        long oldLength = new File(newPath).length();
        try {
            File oldFile = new File(oldPath);
            if (oldFile.exists()) {
                inStream = new FileInputStream(oldPath);
                fs = new FileOutputStream(newPath, appendMode);
                byte[] buffer = new byte[4096];
                int byteRead = 0;
                while ((byteRead = inStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, byteRead);
                }
                copied = true;
                if (removeOldFile)
                    oldFile.delete();
                return true;
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
            File newFile = new File(newPath);
            if (appendMode) {
                // Only the partial append is removed; the earlier content stays.
                if (fs != null)
                    try {
                        fs.getChannel().truncate(oldLength);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
            } else if (newFile.exists())
                newFile.delete();
            // copied is false unless the exception came after the whole copy loop finished.
            return copied;
        } finally {
            if (inStream != null)
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            if (fs != null)
                try {
                    fs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        // This line is reached only when the source file does not exist.
        return false;
    }

    /**
     * Any file at path is deleted first, then the bytes go to path.tmp, which is moved over path.
     * The result is path on success, or null on an empty path, a write error, a failed move or a
     * failed close. The passed stream is closed.
     */
    public static String saveStreamToFile(ByteArrayOutputStream stream, String path) {
        if (TextUtils.isEmpty(path)) return null;

        File destFile = new File(path);
        if (destFile.exists()) destFile.delete();

        // second save it
        FileOutputStream fos = null;
        boolean bResult = false;
        try {
            fos = new FileOutputStream(path + ".tmp", false);

            fos.write(stream.toByteArray());

            // fos must be closed before moveFile so every byte is on disk before the rename or
            // copy reads the file.
            fos.close();
            stream.close();

            bResult = moveFile(path + ".tmp", path);
            if (!bResult) path = null;

        } catch (Exception e) {
            Logger2.logError(TAG, e.getMessage() + "");
            path = null;
        } finally {
            try {
                if (fos != null) fos.close();
                stream.close();
            } catch (Exception ignored) {
                path = null;
            }
        }
        return path;
    }
}
