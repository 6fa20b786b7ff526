/*
 * Stores a string value per key for multipart upload progress, through a static DbHelperOrm that
 * initMultiUploadProcessFromDBInstance must create first. All reads and writes go through
 * getListListFromDBByKey. That method rethrows query failures, so each public method's catch turns
 * them into "" or false instead of treating them as no rows. Only the first row for a key is read
 * or updated, and a new row is inserted only when the key has none.
 */
package com.seltanex.soltefen.db.adapter;

import android.content.Context;

import com.seltanex.soltefen.db.DbHelperOrm;
import com.seltanex.soltefen.db.models.MultiUploadProcessForQiniuCache;

import java.util.ArrayList;
import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

public class MultiUploadProcessForQiniuFromDB extends LocaleDataDBAdapter {

    private static DbHelperOrm<MultiUploadProcessForQiniuCache> mDbHelperOrm;

    public static void initMultiUploadProcessFromDBInstance(Context context) {
        if (mDbHelperOrm == null) {
            mDbHelperOrm = new DbHelperOrm<MultiUploadProcessForQiniuCache>(context.getApplicationContext(), 7);
        }
    }

    /**
     * Removes every row stored under the key. A key with no rows still returns true; only a thrown
     * failure gives false.
     */
    public static boolean deleteListListFromDBByKey(String keys) {
        boolean isSuccess = false;
        try {
            List<MultiUploadProcessForQiniuCache> list = getListListFromDBByKey(keys);
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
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
     * Returns "" both when the key is absent and when the query fails, so callers cannot tell the
     * two apart.
     */
    public static String getValueFromDBByKey(String keys) {
        String tmpValue = "";
        try {
            List<MultiUploadProcessForQiniuCache> list = getListListFromDBByKey(keys);
            if (list.size() > 0)
                tmpValue = list.get(0).value;
        } catch (Exception e) {
            LogHelper.e("getValueFromDBByKey", e.getMessage());
        }
        return tmpValue;
    }

    /**
     * Never returns null. A failed query is logged and rethrown, so it is not mistaken for no
     * rows.
     */
    private static List<MultiUploadProcessForQiniuCache> getListListFromDBByKey(String keys) {
        List<MultiUploadProcessForQiniuCache> list = new ArrayList<MultiUploadProcessForQiniuCache>();
        try {
            list.addAll(mDbHelperOrm.queryForEq(MultiUploadProcessForQiniuCache.class, "key", keys));
        } catch (Exception e) {
            LogHelper.e("getListListFromDBByKey", e.getMessage());
            throw new RuntimeException(e);
        }
        return list;
    }

    /**
     * Changes the value of the first row for the key, or creates a row when there is none.
     * resultInt stays -1 if anything throws, which makes the result false.
     */
    public static boolean updateValueInDBByKey(String keys, String values) {
        boolean isSuccess = false;
        int resultInt = -1;
        try {
            List<MultiUploadProcessForQiniuCache> list = getListListFromDBByKey(keys);
            if (list != null && list.size() > 0) {
                MultiUploadProcessForQiniuCache model = list.get(0);
                model.value = values;
                resultInt = mDbHelperOrm.update(model);
            } else {
                MultiUploadProcessForQiniuCache model = new MultiUploadProcessForQiniuCache(keys, values);
                resultInt = mDbHelperOrm.create(model);
            }
        } catch (Exception e) {
            LogHelper.e("updateValueInDBByKey", e.getMessage());
        }
        if (resultInt >= 0)
            isSuccess = true;
        return isSuccess;
    }

}
