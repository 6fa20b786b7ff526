/*
 * Caches a thumbnail path for each image file in a ThumbImageDBClass table keyed by the source
 * path, through one static DbHelperOrm. initThumbImageFromDBInstance must set that helper before
 * other calls. Each record stores the source file's lastModified as it was when written.
 * getThumbPathFromDB hands back the thumbnail only while that time still matches the file on disk,
 * giving an empty string otherwise. updateThumbPathFromDB creates a record for a new path, or
 * rewrites one whose thumbnail path changed, refreshing the stored time. Failures are logged and
 * become empty or false results.
 */
package com.seltanex.soltefen.db.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.seltanex.soltefen.db.DbHelperOrm;
import com.seltanex.soltefen.db.models.ThumbImageDBClass;

import java.io.File;
import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

public class ThumbImageFromDBUnuse extends LocaleDataDBAdapter {


    private static DbHelperOrm<ThumbImageDBClass> mDbHelperOrm;

    public static void initThumbImageFromDBInstance(Context context) {
        if (mDbHelperOrm == null) {
            // Only the first call creates the helper, using the application context.
            mDbHelperOrm = new DbHelperOrm<>(context.getApplicationContext(), 3);
        }
    }

    protected static ThumbImageDBClass getClassFromDBByKey(String key) {
        ThumbImageDBClass tmpClass = null;
        try {
            List<ThumbImageDBClass> listResult = mDbHelperOrm.queryForEq(ThumbImageDBClass.class, "path", key);
            if (null != listResult && listResult.size() > 0) {
                tmpClass = listResult.get(0);
            }
        } catch (Exception e) {
            LogHelper.e("getClassFromDBByKey", e.getLocalizedMessage());
        }
        return tmpClass;
    }

    public static String getThumbPathFromDB(String key) {
        String retThumbPath = "";
        try {
            ThumbImageDBClass tmpClass = getClassFromDBByKey(key);
            if (null != tmpClass) {
                File originFile = new File(key);
                // A changed file breaks the match: stored 5000 against a file now at 6000 gives
                // the empty string. A missing file reports 0 and matches only a record stored with
                // 0.
                if (originFile.lastModified() == tmpClass.lastModified) {
                    retThumbPath = tmpClass.thumbPath;
                }
            }
        } catch (Exception e) {
            LogHelper.e("getListListFromDBByKey", e.getLocalizedMessage());
        }
        return retThumbPath;
    }


    public static boolean updateThumbPathFromDB(String key, String thumbPath) {
        int execRet = -1;
        try {
            ThumbImageDBClass tmpClass = getClassFromDBByKey(key);
            if (null != tmpClass) {
                // Compares case-insensitively. When the path is unchanged, nothing is written,
                // lastModified is not refreshed, execRet stays -1, and the method returns false.
                if (TextUtils.isEmpty(tmpClass.thumbPath) || !tmpClass.thumbPath.equalsIgnoreCase(thumbPath)) {
                    File originFile = new File(key);
                    tmpClass.thumbPath = thumbPath;
                    tmpClass.lastModified = originFile.lastModified();
                    execRet = mDbHelperOrm.update(tmpClass);
                }
            } else {
                File originFile = new File(key);
                tmpClass = new ThumbImageDBClass();
                tmpClass.path = key;
                tmpClass.thumbPath = thumbPath;
                tmpClass.lastModified = originFile.lastModified();
                execRet = mDbHelperOrm.create(tmpClass);
            }
        } catch (Exception e) {
            LogHelper.e("updateThumbPathFromDB", e.getLocalizedMessage());
        }
        // Any non-negative result from update or create counts as success. The -1 start remains
        // when nothing was written or an exception was thrown.
        return execRet >= 0;
    }

}
