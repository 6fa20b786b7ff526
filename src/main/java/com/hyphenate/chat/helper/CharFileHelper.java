/*
 * Manages one chat cache directory on storage: the single instance creates it when first
 * requested, builds new file paths inside it, and checks whether a given path lies in it and
 * points to a non-empty existing file. A voice directory is created separately by initVoiceCache.
 * Directory creation failures are only logged, so callers still get paths even when the directory
 * could not be made.
 */
package com.hyphenate.chat.helper;

import android.text.TextUtils;

import com.seltanex.soltefen.helper.StringHelper;
import com.soltefen.sentinel.utils.StorageUtils;

import java.io.File;

import me.garvanor.foundation.helper.LogHelper;

public class CharFileHelper {

    private File               cacheFile;

    private static CharFileHelper mInstance;

    /**
     * Lazily creates the instance, so the cache directory is prepared on the first call rather
     * than at class load.
     */
    public static CharFileHelper getInstance(){
        if( mInstance == null ){
            mInstance = new CharFileHelper();
        }
        return mInstance;
    }

    private CharFileHelper() {
        cacheFile = new File(StorageUtils.getChatDirPath());
        if (!cacheFile.exists()) {
            boolean result = cacheFile.mkdirs();
            if (!result) {
                LogHelper.e("velvenor", "failed to create upload cache directory");
            }
        }
    }

    /**
     * Can be called repeatedly; it does nothing once the voice directory exists.
     */
    public void initVoiceCache() {
        // create voice cache
        File cacheVoiceFile = new File(StorageUtils.getChatVoiceDirPath());
        if (!cacheVoiceFile.exists()) {
            boolean result = cacheVoiceFile.mkdirs();
            if (!result) {
                LogHelper.e("velvenor", "failed to create voice directory");
            }
        }
    }

    /**
     * True only when the path is non-empty, starts with the cache directory's absolute path as a
     * plain string prefix, exists, and has a length above zero; an existing but empty file gives
     * false.
     */
    public boolean iscacheFileAndExist(String filePath) {
        boolean result = false;
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (!filePath.startsWith(cacheFile.getAbsolutePath()) || !file.exists() || file.length() <= 0) {
                result = false;
            } else {
                result = true;
            }
        }

        return result;
    }

    public synchronized String createcacheFile(String baseurl) {
        return createcacheFile(baseurl, "");
    }

    /**
     * Only builds a path and does not create the file; the name is the MD5 of baseurl, then the
     * current millisecond time, then addr appended unchanged.
     */
    public synchronized String createcacheFile(String baseurl, String addr) {
        return new File(cacheFile, StringHelper.MD5(baseurl) + System.currentTimeMillis() + addr)
                .getAbsolutePath();
    }
}
