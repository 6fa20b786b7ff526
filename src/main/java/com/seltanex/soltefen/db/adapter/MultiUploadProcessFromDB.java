/*
 * Stores per-part records of a chunked upload, with several rows per key. Each row is inserted by
 * updateValueInDBByKey with its part number, MD5 and token data. getListListFromDBByKey returns a
 * key's rows sorted in MultiUploadProcessCache's natural order, and deleteListListFromDBByKey
 * removes a tail of that sorted list. initMultiUploadProcessFromDBInstance must run before the
 * other methods.
 */
package com.seltanex.soltefen.db.adapter;

import android.content.Context;

import com.seltanex.soltefen.db.DbHelperOrm;
import com.seltanex.soltefen.db.models.MultiUploadProcessCache;
import com.seltanex.soltefen.moment.models.UploadTokenFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

public class MultiUploadProcessFromDB extends LocaleDataDBAdapter {

    private static DbHelperOrm<MultiUploadProcessCache> mDbHelperOrm;

    public static void initMultiUploadProcessFromDBInstance(Context context) {
        if (mDbHelperOrm == null) {
            mDbHelperOrm = new DbHelperOrm<MultiUploadProcessCache>(context.getApplicationContext(), 6);
        }
    }

    /**
     * patNumber is 1-based: rows from sorted index patNumber-1 onward are removed. With 5 rows and
     * patNumber=3, indexes 2, 3 and 4 go and the first two stay. Values below 1 are clamped to 1,
     * which removes every row.
     */
    public static boolean deleteListListFromDBByKey(String keys, int patNumber) {
        boolean isSuccess = false;
        try {
            List<MultiUploadProcessCache> list = getListListFromDBByKey(keys);
            if (patNumber < 1) patNumber = 1;
            // When there are fewer rows than patNumber-1, nothing is removed and the method still
            // returns true.
            if (list.size() >= patNumber - 1) {
                for (int i = patNumber - 1; i < list.size(); i++) {
                    mDbHelperOrm.remove(list.get(i));
                }
            }
            isSuccess = true;
        } catch (Exception e) {
            isSuccess = false;
            LogHelper.e("deleteListListFromDBByKey", e.getMessage());
        }
        return isSuccess;
    }

    /**
     * Public, and throws RuntimeException when the query fails, so callers outside this class must
     * handle that themselves.
     */
    public static List<MultiUploadProcessCache> getListListFromDBByKey(String keys) {
        List<MultiUploadProcessCache> list = new ArrayList<MultiUploadProcessCache>();
        try {
            list.addAll(mDbHelperOrm.queryForEq(MultiUploadProcessCache.class, "key", keys));
            Collections.sort(list);
        } catch (Exception e) {
            LogHelper.e("getListListFromDBByKey", e.getMessage());
            throw new RuntimeException(e);
        }
        return list;
    }

    /**
     * Always inserts a new row and never updates one, so calling it twice for the same part stores
     * two rows.
     */
    public static boolean updateValueInDBByKey(String key, String upid, long fileSise, long uploaded, int partNumber, String partMd5, UploadTokenFile uploadTokenFile) {
        int resultInt = -1;
        try {
            MultiUploadProcessCache model = new MultiUploadProcessCache(key, upid, fileSise, uploaded, partNumber, partMd5, uploadTokenFile);
            resultInt = mDbHelperOrm.create(model);
        } catch (Exception e) {
            LogHelper.e("updateValueInDBByKey", e.getMessage());
        }
        return resultInt >= 0;
    }

}
