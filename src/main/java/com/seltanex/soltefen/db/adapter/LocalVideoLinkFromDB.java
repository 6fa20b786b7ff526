/*
 * Links video moments to local copies of their files, looked up by remote URL, client id or moment
 * id, through a static DbHelperOrm. initLocalVideoLinkFromDBInstance must run before any other
 * method, because all of them use mDbHelperOrm. A stored local path is accepted only if the file
 * still exists and its lastModified time equals the value recorded by updateLocalPathAndUrlFromDB.
 * Otherwise the lookups return "", so a file that was replaced or edited is not reused. For each
 * key, only the first matching row is used.
 */
package com.seltanex.soltefen.db.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.seltanex.soltefen.db.DbHelperOrm;
import com.seltanex.soltefen.db.models.TmpLocalVideoLinkDBClass;

import java.io.File;
import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

public class LocalVideoLinkFromDB extends LocaleDataDBAdapter {

    /**
     * Shared by every static method here and created once by initLocalVideoLinkFromDBInstance.
     */
    private static DbHelperOrm<TmpLocalVideoLinkDBClass> mDbHelperOrm;

    public static void initLocalVideoLinkFromDBInstance(Context context) {
        if (mDbHelperOrm == null) {
            // Uses the application context so the helper does not keep an activity alive.
            mDbHelperOrm = new DbHelperOrm<TmpLocalVideoLinkDBClass>(context.getApplicationContext(), 4);
        }
    }

    /**
     * Returns the first row whose sqldbKey column equals values. Returns null when nothing matches
     * or the query fails; the failure is logged.
     */
    protected static TmpLocalVideoLinkDBClass getClassFromDBByKey(String sqldbKey, String values) {
        TmpLocalVideoLinkDBClass tmpLocalClass = null;
        try {
            List<TmpLocalVideoLinkDBClass> data = mDbHelperOrm.queryForEq(TmpLocalVideoLinkDBClass.class, sqldbKey, values);
            tmpLocalClass = (data != null && data.size() > 0) ? data.get(0) : null;
        } catch (Exception e) {
            tmpLocalClass = null;
            LogHelper.e("getClassFromDBByKey", e.getMessage());
        }
        return tmpLocalClass;
    }

    /**
     * The argument is matched against the moment_id column. There are three outcomes: the path
     * when it is valid; "" when there is no row, no path, or the file is stale; and null only when
     * an exception is thrown.
     */
    public static String getClassFromDBByMomentId(String sqldbKey) {
        String tmpLocalClass = null;
        try {
            List<TmpLocalVideoLinkDBClass> data = mDbHelperOrm.queryForEq(TmpLocalVideoLinkDBClass.class, "moment_id", sqldbKey);
            TmpLocalVideoLinkDBClass model = (data != null && data.size() > 0) ? data.get(0) : null;
            if (model != null && !TextUtils.isEmpty(model.localPath)) {
                File file = new File(model.localPath);
                // For example, a stored lastModified of 1000 with a file that now reports 2000
                // counts as stale and gives "".
                if (file.exists() && file.lastModified() == model.lastModified) {
                    tmpLocalClass = model.localPath;
                } else {
                    tmpLocalClass = "";
                }
            } else {
                tmpLocalClass = "";
            }
        } catch (Exception e) {
            tmpLocalClass = null;
            LogHelper.e("getClassFromDBByKey", e.getMessage());
        }
        return tmpLocalClass;
    }

    /**
     * Never returns null: every failure, including an exception, gives "".
     */
    public static String getLocalPathByUrlFromDB(String url) {

        String localPath = "";
        try {
            TmpLocalVideoLinkDBClass classFromDB = getClassFromDBByKey("remotepath", url);
            if (classFromDB == null || TextUtils.isEmpty(classFromDB.localPath)) {
                localPath = "";
            } else {
                File file = new File(classFromDB.localPath);
                if (file.exists() && file.lastModified() == classFromDB.lastModified) {
                    localPath = classFromDB.localPath;
                } else {
                    localPath = "";
                }
            }
        } catch (Exception e) {
            localPath = "";
            LogHelper.e("getLocalPathByUrlFromDB", e.getLocalizedMessage());
        }
        return localPath;
    }

    public static String getLocalPathByClientIdFromDB(String clientId) {

        String localPath = "";
        try {
            TmpLocalVideoLinkDBClass classFromDB = getClassByClientIdFromDB(clientId);
            if (classFromDB == null || TextUtils.isEmpty(classFromDB.localPath)) {
                localPath = "";
            } else {
                File file = new File(classFromDB.localPath);
                if (file.exists() && file.lastModified() == classFromDB.lastModified) {
                    localPath = classFromDB.localPath;
                } else {
                    localPath = "";
                }
            }
        } catch (Exception e) {
            localPath = "";
            LogHelper.e("getLocalPathByUrlFromDB", e.getMessage());
        }
        return localPath;
    }

    /**
     * Returns 0 when no row exists for the client id or the lookup fails.
     */
    public static long getMomentIdByClientIdFromDB(String clientId) {

        long localMomentId = 0;
        try {
            TmpLocalVideoLinkDBClass classFromDB = getClassByClientIdFromDB(clientId);
            if (classFromDB != null) {
                localMomentId = classFromDB.moment_id;
            }
        } catch (Exception e) {
            LogHelper.e("getLocalPathByUrlFromDB", e.getMessage());
        }
        return localMomentId;
    }

    public static TmpLocalVideoLinkDBClass getClassByClientIdFromDB(String clientId) {
        TmpLocalVideoLinkDBClass classFromDB = null;
        try {
            classFromDB = getClassFromDBByKey("client_id", clientId);
            if (classFromDB == null) {
                classFromDB = null;
            }
        } catch (Exception e) {
            LogHelper.e("getLocalPathByUrlFromDB", e.getMessage());
            classFromDB = null;
        }
        return classFromDB;
    }

    /**
     * Upsert keyed by client_id: an existing row is overwritten field by field and updated,
     * otherwise a new row is created.
     */
    public static boolean updateLocalPathAndUrlFromDB(long moment_id, String remotePath, String clientId, String localPath, int width, int height) {
        int resultVal = -1;
        try {
            TmpLocalVideoLinkDBClass model = getClassFromDBByKey("client_id", clientId);
            if (model != null) {
                File file = new File(localPath);
                model.localPath = localPath;
                model.remotepath = remotePath;
                model.moment_id = moment_id;
                model.client_id = clientId;
                model.width = width;
                model.height = height;
                // Captures the file's timestamp now; later lookups compare against it.
                // File.lastModified() gives 0 for a missing file, so if the file does not exist
                // yet, lookups reject the path once it appears with a real timestamp.
                model.lastModified = file.lastModified();
                resultVal = mDbHelperOrm.update(model);
            } else {
                File file = new File(localPath);
                model = new TmpLocalVideoLinkDBClass();
                model.localPath = localPath;
                model.remotepath = remotePath;
                model.moment_id = moment_id;
                model.client_id = clientId;
                model.width = width;
                model.height = height;
                model.lastModified = file.lastModified();
                resultVal = mDbHelperOrm.create(model);
            }
        } catch (Exception e) {
            LogHelper.e("updateLocalPathAndUrlFromDB", e.getMessage());
        }

        // resultVal stays -1 when an exception is thrown, giving false; otherwise the helper's
        // non-negative return counts as success.
        return resultVal >= 0;
    }

    /**
     * Deletes only the first matching row. Returns true only if a row was found and removing it
     * did not throw.
     */
    public static boolean deleteLocalPathAndUrlFromDB(String sqldbKey, String values) {
        boolean isSuccess = false;
        try {
            List<TmpLocalVideoLinkDBClass> data = mDbHelperOrm.queryForEq(TmpLocalVideoLinkDBClass.class, sqldbKey, values);
            if (data != null && data.size() > 0) {
                TmpLocalVideoLinkDBClass model = data.get(0);
                mDbHelperOrm.remove(model);
                isSuccess = true;
            } else {
                isSuccess = false;
            }
        } catch (Exception e) {
            isSuccess = false;
            LogHelper.e("deleteLocalPathAndUrlFromDB", e.getMessage());
        }

        return isSuccess;
    }

}
