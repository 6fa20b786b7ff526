/*
 * Stores FacePictureFile records keyed by their path column, through one static DbHelperOrm shared
 * by all methods. initScanImageFromDBInstance must run first; until then mDbHelperOrm is null.
 * Each method's catch of Exception turns any failure into a log line plus a null, false or no-op
 * result. Lookups take the first row whose path equals the key. Writes either upsert one record or
 * clear the FacePictureFile table, logging the elapsed milliseconds.
 */
package com.seltanex.soltefen.db.adapter;

import android.content.Context;

import com.seltanex.soltefen.db.DbHelperOrm;
import com.seltanex.soltefen.db.models.FacePictureFile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.garvanor.foundation.helper.LogHelper;

public class ScanImageFromDBUnuse extends LocaleDataDBAdapter {


    private static DbHelperOrm<FacePictureFile> mDbHelperOrm;

    public static void initScanImageFromDBInstance(Context context) {
        if (mDbHelperOrm == null) {
            // Only the first call creates the helper, and it uses the application context rather
            // than the one passed in.
            mDbHelperOrm = new DbHelperOrm<>(context.getApplicationContext(), 1);
        }
    }

    protected static FacePictureFile getClassFromDBByKey(String key) {
        FacePictureFile tmpClass = null;
        try {
            List<FacePictureFile> listResult = mDbHelperOrm.queryForEq(FacePictureFile.class, "path", key);
            if (listResult != null && listResult.size() > 0) {
                // If several rows share the path, the first returned wins.
                tmpClass = listResult.get(0);
            }
        } catch (Exception e) {
            LogHelper.e("getClassFromDBByKey", e.getLocalizedMessage());
        }
        return tmpClass;
    }

    public static boolean isExistInDB(String key) {
        try {

            Map<String, String> mDbWhere = new HashMap<>();
            // Existence is checked on path alone, via a one-entry column-to-value map.
            mDbWhere.put("path", key);
            if (mDbHelperOrm.exists(FacePictureFile.class, mDbWhere)) {
                return true;
            }
        } catch (Exception e) {
            LogHelper.e("isExistInDB", e.getLocalizedMessage());
        }
        return false;
    }


    public static void updateScanImagePathFromDB(FacePictureFile item) {
        try {

            long s=System.currentTimeMillis();
            mDbHelperOrm.createOrUpdate(item);
            // Logs the time the write took, in milliseconds, at verbose level.
            LogHelper.v("updateScanImagePathFromDB start",""+(System.currentTimeMillis()-s));
        } catch (Exception e) {
            LogHelper.e("updateScanImagePathFromDB", e.getLocalizedMessage());
        }
    }

    public static void clearScanImagePathFromDB() {
        try {
            long s=System.currentTimeMillis();
            mDbHelperOrm.clearTable(FacePictureFile.class,"FacePictureFile");
            LogHelper.v("clearScanImagePathFromDB start",""+(System.currentTimeMillis()-s));
        } catch (Exception e) {
            LogHelper.e("clearScanImagePathFromDB", e.getLocalizedMessage());
        }
    }

}
