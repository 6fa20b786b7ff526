/*
 * Builds absolute paths for downloaded resources under the app's external files directory, checks
 * whether an SVG for a URL is already stored, and extracts zip archives. The path getters chain:
 * getExternalFilesPath gives the root, getSvideoResDir adds "svideoRes/", and the Media, Svg and
 * others helpers build on that. Every directory path ends with "/", so callers append file names
 * directly. unzipTo first extracts into a sibling "<zip name>_tmp" directory, skipping entries
 * that resolve outside it. It then moves the result into the target directory and deletes the
 * temporary one.
 */
package app.beauty;

import android.content.Context;
import android.text.TextUtils;

import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.StringFormatUtils;

import app.storage.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public abstract class ResourcePaths {
    public static String getExternalFilesPath(Context context) {
        return context.getExternalFilesDir(null).getAbsolutePath() + "/";
    }

    /**
     * Returns null when the URL is empty or the context is null. Only the text after the last '/'
     * of the URL becomes the file name; with no '/', lastIndexOf gives -1 and the whole string is
     * kept. For example, dir "others" and URL "h/x/a.zip" give "<root>/svideoRes/others/a.zip".
     */
    public static String buildResourcePath(Context context, String dir, String resourceUrl) {
        if (TextUtils.isEmpty(resourceUrl) || context == null) {
            return null;
        }
        if (TextUtils.isEmpty(dir)) {
            return getSvideoResDir(context) + resourceUrl.substring(resourceUrl.lastIndexOf('/') + 1);
        }
        return getSvideoResDir(context) + dir + "/" + resourceUrl.substring(resourceUrl.lastIndexOf('/') + 1);
    }

    public static String getSvideoResDir(Context context) {
        return getExternalFilesPath(context) + "svideoRes/";
    }

    public static String getMediaDir(Context context) {
        return getSvideoResDir(context) + "Media/";
    }

    /**
     * Uses the application instance rather than a caller context, so it can be called without one.
     * The file name is the StringFormatUtils.md5 value of the URL plus ".svg".
     */
    public static String getSvgPath(String url) {
        return getSvgDir(SolteFenApplication.getInstance2()) + getSvgFileName(url) + ".svg";
    }

    public static String getSvgFileName(String url) {
        return StringFormatUtils.md5(url);
    }

    public static String getSvgDir(Context context) {
        return getSvideoResDir(context) + "Svg/";
    }

    public static String getOthersPath(Context context, String style) {
        return buildResourcePath(context, "others", style);
    }

    public static String getMediaRootDir(Context context) {
        return getMediaDir(context);
    }

    /**
     * Uses the same path as getSvgPath, so a URL counts as cached only if that exact hashed file
     * exists and FileUtils reports it as non-empty.
     */
    public static boolean isSvgCached(String url) {
        return FileUtils.isNonEmptyFile(new File(getSvgPath(url)));
    }

    /**
     * The separator is appended so that a sibling such as "x_tmp2" does not pass a prefix test
     * against "x_tmp". Canonical paths resolve "..", so an entry like "../evil" falls outside and
     * is rejected.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    public static void unzipTo(String zipFile, String targetDir) throws IOException {
        File zFile = new File(zipFile);
        File tmpDir = new File(zFile.getParent(), zFile.getName() + "_tmp");
        // Clears leftovers from an earlier extraction so that old files are not mixed into this
        // result.
        FileUtils.deleteRecursively(tmpDir);

        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFile));
        try {
        ZipEntry zipEntry = null;
        String szName;
        String prefix = null;
        while ((zipEntry = inZip.getNextEntry()) != null) {
            szName = zipEntry.getName();
            // Metadata entries added by macOS archivers are skipped and never reach the target.
            if (szName.contains("__MACOSX") || szName.contains(".DS_Store")) {
                continue;
            }
            if (zipEntry.isDirectory()) {
                // strip the trailing separator from the directory name
                szName = szName.substring(0, szName.length() - 1);
                File folder = new File(tmpDir + File.separator + szName);
                if (!isInsideDir(tmpDir, folder)) {
                    continue;
                }
                folder.mkdirs();
                if (prefix == null) {
                    prefix = szName;
                }
            } else {
                File file = new File(tmpDir + File.separator + szName);
                if (!isInsideDir(tmpDir, file)) {
                    continue;
                }
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
                if (prefix == null) {
                    prefix = file.getParentFile().getName();
                }
                // get the output stream of the file
                FileOutputStream out = new FileOutputStream(file);
                try {
                int len;
                byte[] buffer = new byte[1024];
                // read (len) bytes into buffer
                while ((len = inZip.read(buffer)) != -1) {
                    // write (len) byte from buffer at the position 0
                    out.write(buffer, 0, len);
                    out.flush();
                }
                } finally {
                    out.close();
                }
            }
        }
        } finally {
            inZip.close();
        }
        // Any entry in tmpDir that is not moved here is deleted with tmpDir below.
        File target = new File(targetDir);
        // a single top-level directory becomes the target itself, otherwise entries are moved into it
        File[] tmpFiles = tmpDir.listFiles();
        for (File file : tmpFiles != null ? tmpFiles : new File[0]) {
            // tmpDir is listed again on each pass, so the check counts all extracted top-level
            // entries. For example, if it holds only "fx/", then "/d/res.zip_tmp/fx" is renamed to
            // "/d/res". A failed rename throws.
            if (file.isDirectory() && tmpDir.listFiles().length == 1) {
                if (!file.renameTo(target)) {
                    throw new IOException("Cannot move " + file + " to " + target);
                }
            } else {
                if (!target.exists()) {
                    target.mkdirs();
                }
                // The entry keeps its name inside the target, e.g.
                // "/d/res.zip_tmp/a.png" becomes "/d/res/a.png" when the target is "/d/res".
                file.renameTo(new File(target, file.getName()));
            }
        }
        FileUtils.deleteRecursively(tmpDir);
        // A target that ends up with no entries is removed, so an empty archive leaves no empty
        // directory behind.
        if (target.listFiles() == null || target.listFiles().length < 1) {
            target.delete();
        }
    }
}
