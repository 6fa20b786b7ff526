/*
 * Reads and writes NMoment rows in the local "moments" table through the ORMLite DAO from
 * OfflineDataCacheHelperOrm. It covers saves, single-column raw updates, deletions, lookups,
 * counts and random picks. Every method takes its helper either from the caller or from
 * getDB(null), and closes only a helper it fetched itself, so a caller that passes its own helper
 * keeps it open across several calls. Most writes run inside synchronized(this), while reads take
 * no lock. Most methods catch failures and turn them into false, 0, -1, null or an empty list;
 * saves and deletes can also post MomentDBEvent messages on the default EventBus.
 */
package com.seltanex.soltefen.moment;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.ColumnArg;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.event.MomentDBEvent;
import com.seltanex.soltefen.repository.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.repository.db.helper.EventUUIDMappingHelper;
import com.seltanex.soltefen.repository.provider.UserProvider;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no state beyond the TAG constant. Its synchronized blocks lock on the instance, so writes
 * are serialized only among callers that share one instance.
 */
final class NMomentDaoOfflineDBA {
    /**
     * Log tag used by the Log.d and Log.e calls in the delete methods.
     */
    public static final String TAG = "NMomentDaoOfflineDBA";
    /**
     * Returns the caller's helper when one is given, else the one from
     * OfflineDataCacheHelperOrm.getHelper(). Callers pair this with a finally that closes only
     * when db was null, so a helper passed in stays owned by the caller and is never closed here.
     */
    private OfflineDataCacheHelperOrm getDB(OfflineDataCacheHelperOrm db) {
        if(db == null)
            return OfflineDataCacheHelperOrm.getHelper();
        return db;
    }
    /**
     * Normalizes a moment and saves it with createOrUpdate, returning true only if a row was
     * created or updated. Before saving it copies lnglat into the flat coordinates, fills
     * video_path for videos, reports local video paths outside the app package, and carries over
     * the stored path and upload time for the same client_id. A moment whose baby_id is below 1 is
     * not written and the method returns false. With isPostNotification set, an update posts
     * MomentDBEvent code 2 and a create posts code 0.
     */
    public boolean addOrUpdateMoment(OfflineDataCacheHelperOrm db, NMoment moment, boolean isPostNotification) {
        synchronized (this) {
            OfflineDataCacheHelperOrm helper = null;
            Dao.CreateOrUpdateStatus status = null;
            try {
                helper = getDB(db);
                Dao<NMoment, String> dao = helper.getNMomentDao();
                // latitude and longitude are refreshed from lnglat on every save; a null lnglat
                // leaves whatever values the moment already carries.
                if (moment.lnglat != null) {
                    moment.latitude = moment.lnglat.lat;
                    moment.longitude = moment.lnglat.lng;
                }
                //对于视频类型 如果video_path 为空把original_video_path赋值给video_path
                if (moment.isVideo() && TextUtils.isEmpty(moment.video_path) && !TextUtils.isEmpty(moment.original_video_path)) {
                    moment.video_path = moment.original_video_path;
                }
                //Q 及以上：本地视频路径不在应用私有目录下时上报统计
                if (DeviceUtils.isUpAsQ() && moment.isVideo() && moment.local_res_path != null && moment.isLocal
                        && moment.local_res_path.startsWith("/") && !moment.local_res_path.contains(SolteFenApplication.getInstance().getPackageName())) {
                    try {
                        // FileProvider.getUriForFile throws IllegalArgumentException when the file
                        // is outside the provider's configured paths. The catch below records that
                        // message under a separate event code, so it never aborts the save.
                        Uri fileUri = FileProvider.getUriForFile(SolteFenApplication.getInstance(), SolteFenApplication.getInstance().getPackageName() + ".provider", new File(moment.local_res_path));
                        THStatisticsUtils.recordEventOnlyToOurServer("A_video_path_error", "P2x", "F:"+ moment.local_res_path +"="+ ImageHelper.getUriByFilePath(moment.local_res_path) +"="+ fileUri.toString());
                    } catch (Throwable e) {
                        THStatisticsUtils.recordEventOnlyToOurServer("A_video_path_error", "P2E", e.getMessage());
                    }
                }

                //没有本地路径时，沿用同一client_id已保存的本地路径和上传时间
                if (moment.client_id != null && moment.local_res_path == null) {
                    // queryRaw returns every column as a string, so data[0] is the stored path and
                    // data[1] the upload time as text. getFirstResult gives null when no row has
                    // this client_id, and the moment is then saved unchanged.
                    String[] data = dao.queryRaw("SELECT local_res_path,upload_at FROM moments WHERE client_id = ?", moment.client_id).getFirstResult();
                    if (data != null && data.length > 0) {
                        if (!DeviceUtils.isUpAsQ() || moment.local_res_path == null || !moment.local_res_path.startsWith("/") || moment.local_res_path.contains(SolteFenApplication.getInstance().getPackageName())) {
                            moment.local_res_path = data[0];
                        }
                        try {
                            // Long.valueOf throws for a NULL or non-numeric column. The error is
                            // swallowed, so the moment keeps the upload_at it came with.
                            moment.upload_at = Long.valueOf(data[1]);
                        } catch (Throwable throwable) {
                        }
                    }
                }

                // A baby_id of 0 or below counts as missing. The moment is serialized with Gson
                // and sent to the statistics server instead of being saved, and status stays null,
                // so nothing is posted and the method returns false.
                if(moment.baby_id < 1){
                    THStatisticsUtils.recordEventOnlyToOurServer("A_BABY_ID_MISS", Global.getGson().toJson(moment));
                }else {
                    // ORMLite's createOrUpdate looks the row up by its id field, updates it if it
                    // exists or inserts it otherwise, and reports which happened in the returned
                    // status.
                    status = dao.createOrUpdate(moment);
                }

                // isUpdated is checked first, so at most one event is posted per save.
                if(status != null && isPostNotification){
                    if(status.isUpdated()) {
                        EventBus.getDefault().post(new MomentDBEvent(2, moment, null));
                    }
                    else if(status.isCreated()) {
                        EventBus.getDefault().post(new MomentDBEvent(0, moment, null));
                    }
                }

                // An exception anywhere above skips this return, falls to the catch, and ends in
                // the false below.
                return status != null && (status.isCreated() || status.isUpdated());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes only a helper this call fetched; a caller-supplied db stays open for its
                // owner.
                if (db == null && helper != null)
                    helper.close();
            }
            return false;
        }
    }

    /**
     * Bulk-inserts the list with one dao.create call and returns true if at least one row was
     * inserted. Unlike addOrUpdateMoment, it does no lnglat copy, baby_id check, path carry-over
     * or EventBus post. It uses create, not createOrUpdate, so existing ids are not updated. It
     * catches Throwable, so even errors become false.
     */
    public boolean warn_addSuperUltraFast(OfflineDataCacheHelperOrm db, List<NMoment> momentList) {
        synchronized (this) {
            OfflineDataCacheHelperOrm helper = null;
            try {
                helper = getDB(db);
                Dao<NMoment, String> dao = helper.getNMomentDao();
                // dao.create on a collection returns the number of rows inserted, so an empty list
                // gives 0 and therefore false.
                int cc = dao.create(momentList);
                return cc > 0;
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (db == null && helper != null)
                    helper.close();
            }
            return false;
        }
    }

    /**
     * Points a moment at a new local file and resets orientation to 0 in the same statement. A
     * null or empty new_path returns false before the database is touched. The method also returns
     * false when no row has that id.
     */
    public boolean replacePicturePath(String moment_id, String new_path) {
        synchronized (this) {
            if (TextUtils.isEmpty(new_path))
                return false;
            OfflineDataCacheHelperOrm helper = null;
            try {
                // This method always fetches its own helper, so the finally closes it
                // unconditionally.
                helper = getDB(null);
                Dao<NMoment, String> dao = helper.getNMomentDao();
                int rows = dao.updateRaw("UPDATE moments SET local_res_path = ?, orientation = 0 WHERE id = ?", new_path, moment_id);
                return rows > 0;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (helper != null)
                    helper.close();
            }
            return false;
        }
    }

    /**
     * Writes the like flag as "1" or "0" and the count as decimal text, because updateRaw binds
     * String arguments. true means at least one row with this id was changed.
     */
    public boolean updateLikesState(OfflineDataCacheHelperOrm db, String moment_id, boolean isLike, int likesCount) {
        synchronized (this) {
            OfflineDataCacheHelperOrm helper = null;
            try {
                helper = getDB(db);
                Dao<NMoment, String> dao = helper.getNMomentDao();
                int rows = dao.updateRaw("UPDATE moments SET isLike = ?, likes_count = ? WHERE id = ?", isLike ? "1" : "0", likesCount + "", moment_id);
                return rows > 0;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db == null && helper != null)
                    helper.close();
            }
            return false;
        }
    }

    /**
     * Stores beauty_picture and edits_str together for one moment id in a single statement, so the
     * two columns are never updated apart.
     */
    public boolean updateBeautyData(OfflineDataCacheHelperOrm db, String momentId, String beautyPicture, String editsStr) {
        synchronized (this) {
            OfflineDataCacheHelperOrm helper = null;
            try {
                helper = getDB(db);
                Dao<NMoment, String> dao = helper.getNMomentDao();
                int rows = dao.updateRaw("UPDATE moments SET beauty_picture = ?, edits_str = ? WHERE id = ?", beautyPicture, editsStr, momentId);
                return rows > 0;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db == null && helper != null)
                    helper.close();
            }
            return false;
        }
    }

    /**
     * Overwrites comments_count with the given value rather than incrementing it.
     * getCmtCountWithMomentId reads the same column back.
     */
    public boolean updateCmtState(OfflineDataCacheHelperOrm db, String momentId, int cmtCount) {
        synchronized (this) {
            OfflineDataCacheHelperOrm helper = null;
            try {
                helper = getDB(db);
                Dao<NMoment, String> dao = helper.getNMomentDao();
                int rows = dao.updateRaw("UPDATE moments SET comments_count = ? WHERE id = ?", cmtCount + "", momentId);
                return rows > 0;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db == null && helper != null)
                    helper.close();
            }
            return false;
        }
    }

    /**
     * Sets privacy and visible_for_ids_str for one moment in one statement. Returns true when a
     * row with that id existed.
     */
    public boolean updatePrivacyState(String momentId, String privacy, String visibleIds) {
        synchronized (this) {
            OfflineDataCacheHelperOrm helper = null;
            try {
                helper = getDB(null);
                Dao<NMoment, String> dao = helper.getNMomentDao();
                int rows = dao.updateRaw("UPDATE moments SET privacy = ?, visible_for_ids_str = ? WHERE id = ?", privacy, visibleIds, momentId);
                return rows > 0;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (helper != null)
                    helper.close();
            }
            return false;
        }
    }

    /**
     * Replaces the content column with caption. Returns false when no row has this id.
     */
    public boolean updateCaption(String momentId, String caption) {
        synchronized (this) {
                OfflineDataCacheHelperOrm helper = null;
            try {
                helper = getDB(null);
                Dao<NMoment, String> dao = helper.getNMomentDao();
                int rows = dao.updateRaw("UPDATE moments SET content = ? WHERE id = ?", caption, momentId);
                return rows > 0;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (helper != null)
                    helper.close();
            }
            return false;
        }
    }

    /**
     * Stores the star flag as "1" or "0". getEventsCoverByEventId sorts on this column descending,
     * so starred moments come first among event covers.
     */
    public boolean updateStarState(String momentId, boolean star) {
        synchronized (this) {
            OfflineDataCacheHelperOrm helper = null;
            try {
                helper = getDB(null);
                Dao<NMoment, String> dao = helper.getNMomentDao();
                int rows = dao.updateRaw("UPDATE moments SET star = ? WHERE id = ?", star ? "1" : "0", momentId);
                return rows > 0;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (helper != null)
                    helper.close();
            }
            return false;
        }
    }

    /**
     * Looks the moment up through getMomentById and deletes it by the id that lookup returns.
     * Because of that, moment_id may also be a client_id, and only active rows can be removed this
     * way. Returns true when a row was deleted; with isPostNotification, MomentDBEvent code 1 then
     * carries the deleted moment.
     */
    public boolean deleteMomentById(OfflineDataCacheHelperOrm db, String moment_id, boolean isPostNotification) {
        synchronized (this) {
            OfflineDataCacheHelperOrm helper = null;
            int rows = 0;
            NMoment moment = null;
            try {
                helper = getDB(db);
                Dao<NMoment, String> dao = helper.getNMomentDao();

                // The same db is passed, so the lookup shares the caller's helper. With db null,
                // getMomentById fetches and closes its own helper while this method's helper stays
                // open until the finally.
                moment = getMomentById(db, moment_id, null,null);
                if(moment != null)
                    rows = dao.deleteById(moment.id);

                // Logged whether or not a matching moment was found.
                Log.d(TAG, "deleteMomentById: momentId=" + moment_id);
            } catch (Throwable e) {
                Log.e(TAG, "deleteMomentById: ", e);
                e.printStackTrace();
            } finally {
                if (db == null && helper != null)
                    helper.close();
            }

            // Posted only when a row was deleted.
            if(isPostNotification && rows > 0)
                EventBus.getDefault().post(new MomentDBEvent(1, moment, null));
            return rows > 0;
        }
    }

    /**
     * Returns the event_id column of the moment with this id. It returns null when the row is
     * missing or the query throws SQLException.
     */
    public String getEventIdByMomentId(String moment_id) {
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = getDB(null);
            Dao<NMoment, String> dao = helper.getNMomentDao();
            String[] data = dao.queryRaw("SELECT event_id FROM moments WHERE id = ?", moment_id).getFirstResult();
            if (data != null && data.length > 0)
                return data[0];
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (helper != null)
                helper.close();
        }
        return null;
    }

    /**
     * Deletes every row of the event, whatever its active or isLocal value. executeRaw returns the
     * number of rows removed, so the result is true when at least one went.
     */
    public boolean deleteAllMomentByEventId(OfflineDataCacheHelperOrm db, String eventId) {
        synchronized (this) {
            OfflineDataCacheHelperOrm helper = null;
            try {
                helper = getDB(db);
                Dao<NMoment, String> dao = helper.getNMomentDao();
                int count = dao.executeRaw("DELETE FROM moments WHERE event_id = ?", eventId);
                return count > 0;
            } catch (Exception e) {
                Log.e(TAG, "deleteAllMomentByEventId: ", e);
                e.printStackTrace();
            } finally {
                if (db == null && helper != null)
                    helper.close();
            }
            return false;
        }
    }

    /**
     * Sets local_res_path to NULL for one moment. After this, getDataByLocalPath and
     * hasSameUnuploadMoment no longer match the row by its old path.
     */
    public boolean removeLocalPath(String momentId) {
        synchronized (this) {
            OfflineDataCacheHelperOrm helper = null;
            try {
                helper = getDB(null);
                Dao<NMoment, String> dao = helper.getNMomentDao();
                int rows = dao.updateRaw("UPDATE moments SET local_res_path = ? WHERE id = ?", null, momentId);
                return rows > 0;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (helper != null)
                    helper.close();
            }
            return false;
        }
    }

    /**
     * Deletes every row for the baby through a DeleteBuilder, active or not. Returns true when at
     * least one row was removed.
     */
    public boolean deleteAllMomentByBabyId(long baby_id) {
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = getDB(null);
            Dao<NMoment, String> dao = helper.getNMomentDao();
            DeleteBuilder<NMoment, String> builder = dao.deleteBuilder();
            builder.where().eq("baby_id", baby_id);
            int count = builder.delete();
            return count > 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null)
                helper.close();
        }
        return false;
    }

    /**
     * Empties the moments table. It returns false both on failure and when the table was already
     * empty, because it reports count > 0.
     */
    public boolean deleteAllData() {
        synchronized (this) {
            OfflineDataCacheHelperOrm helper = null;
            try {
                helper = getDB(null);
                Dao<NMoment, String> dao = helper.getNMomentDao();
                int count = dao.executeRawNoArgs("DELETE FROM moments" + ";");
                return count > 0;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (helper != null)
                    helper.close();
            }
            return false;
        }
    }

    /**
     * Removes rows with isLocal = 1 and any row whose baby_id is -1 or 0. Those baby_ids are
     * values addOrUpdateMoment refuses to save, though warn_addSuperUltraFast inserts rows without
     * that check.
     */
    public boolean deleteAllWait4UploadMoment() {
        synchronized (this) {
            OfflineDataCacheHelperOrm helper = null;
            try {
                helper = getDB(null);
                Dao<NMoment, String> dao = helper.getNMomentDao();
                int count = dao.executeRawNoArgs("DELETE FROM moments WHERE isLocal = 1 or baby_id = -1 or baby_id = 0;");
                return count > 0;
            } catch (Exception e) {
                Log.e(TAG, "deleteAllWait4UploadMoment: " + e.getMessage(), e);
                e.printStackTrace();
            } finally {
                if (helper != null)
                    helper.close();
            }
            return false;
        }
    }

    /**
     * True when at least one active, local moment with baby_id > 0 belongs to the event. For a
     * non-UUID eventId that has a mapped local id, rows under either id count. For example, "123"
     * mapped to "abc" matches event_id "123" or "abc", while a UUID eventId matches only itself.
     */
    public boolean hasUnUploadMoment(String eventId) {
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = getDB(null);
            Dao<NMoment, String> dao = helper.getNMomentDao();
            QueryBuilder<NMoment, String> builder = dao.queryBuilder();
            Where<NMoment, String> where = builder.where();
            where.eq("active", true).and().eq("isLocal", true).and().gt("baby_id", 0);
            //非UUID的事件id同时匹配其映射的本地事件id
            String localEventId = EventUUIDMappingHelper.getInstance().getLocalEventId(eventId);
            // where.and(where, ...) ANDs the filters already on the builder with the event match
            // as one group, so the OR cannot loosen the active, local and baby_id conditions.
            if (!StringHelper.isUUID(eventId) && !TextUtils.isEmpty(localEventId))
                where.and(where, where.eq("event_id", eventId).or().eq("event_id", localEventId));
            else
                where.and(where, where.eq("event_id", eventId));
            List<NMoment> result = dao.query(builder.prepare());
            return !result.isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null)
                helper.close();
        }
        return false;
    }

    /**
     * True when this user already has an active local moment for this baby with exactly this
     * local_res_path, that is, the same file is already waiting for that baby and user.
     */
    public boolean hasSameUnuploadMoment(long babyId, String user_id, String local_res_path) {
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = getDB(null);
            Dao<NMoment, String> dao = helper.getNMomentDao();
            QueryBuilder<NMoment, String> builder = dao.queryBuilder();
            builder.where().eq("active", true).and().eq("isLocal", true).and()
                    .eq("baby_id", babyId).and().eq("user_id", user_id).and()
                    .eq("local_res_path", local_res_path);
            List<NMoment> result = dao.query(builder.prepare());
            return !result.isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null)
                helper.close();
        }
        return false;
    }

    /**
     * Returns the first active moment matching the given ids, optionally limited to one privacy
     * value, or null. With both ids given, it matches id = moment_id or client_id = client_id.
     * With only one given, that value is tried against both columns. Sorting isLocal descending
     * puts a row with isLocal true ahead of one with false, so when both share a client_id the
     * local one is returned.
     */
    public NMoment getMomentById(OfflineDataCacheHelperOrm db, String moment_id, String client_id, String momentPrivacyFilter) {
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = getDB(db);
            Dao<NMoment, String> dao = helper.getNMomentDao();
            QueryBuilder<NMoment, String> builder = dao.queryBuilder();
            Where<NMoment, String> where = builder.where().eq("active", true);
            if (!TextUtils.isEmpty(moment_id) && !TextUtils.isEmpty(client_id))
                where.and(where, where.eq("id", moment_id).or().eq("client_id", client_id));
            else {
                if (!TextUtils.isEmpty(moment_id))
                    where.and(where, where.eq("id", moment_id).or().eq("client_id", moment_id));
                if (!TextUtils.isEmpty(client_id))
                    where.and(where, where.eq("client_id", client_id).or().eq("id", client_id));
            }
            if (!TextUtils.isEmpty(momentPrivacyFilter))
                where.and().eq("privacy", momentPrivacyFilter);
            builder.orderBy("isLocal", false);
            return builder.queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db == null && helper != null)
                helper.close();
        }
        return null;
    }

    /**
     * Returns active local moments with this tag_id. Like the two client-id and path readers
     * below, it returns an empty list rather than null on failure.
     */
    public List<NMoment> getDataByTagId(OfflineDataCacheHelperOrm db, String tagId) {
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = getDB(db);
            Dao<NMoment, String> dao = helper.getNMomentDao();
            QueryBuilder<NMoment, String> builder = dao.queryBuilder();
            builder.where().eq("active", true).and().eq("isLocal", true).and().eq("tag_id", tagId);
            return builder.query();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db == null && helper != null)
                helper.close();
        }
        return new ArrayList<>();
    }

    /**
     * Returns every row with this client_id, active or not and local or not; several rows may
     * share one client_id.
     */
    public List<NMoment> getDataByClientId(String clientId) {
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = getDB(null);
            Dao<NMoment, String> dao = helper.getNMomentDao();
            QueryBuilder<NMoment, String> builder = dao.queryBuilder();
            builder.where().eq("client_id", clientId);
            return builder.query();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null)
                helper.close();
        }
        return new ArrayList<>();
    }

    /**
     * Returns every row whose local_res_path equals path exactly, with no active filter.
     */
    public List<NMoment> getDataByLocalPath(String path) {
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = getDB(null);
            Dao<NMoment, String> dao = helper.getNMomentDao();
            QueryBuilder<NMoment, String> builder = dao.queryBuilder();
            builder.where().eq("local_res_path", path);
            return builder.query();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null)
                helper.close();
        }
        return new ArrayList<>();
    }

    //随机取3个竖构图的照片或视频
    public List<NMoment> getMomentsByDate(Long baby_id, long start, long end) {
        // Portrait means picture_width <= picture_height, compared column to column through
        // ColumnArg, so a 1080x1080 square qualifies. taken_at_gmt must lie within start and end
        // inclusive, and a null baby_id searches every baby. Returns null on failure.
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = getDB(null);
            Dao<NMoment, String> dao = helper.getNMomentDao();
            QueryBuilder<NMoment, String> builder = dao.queryBuilder();
            // RANDOM() is SQLite's random function, so each call reshuffles the matches and limit
            // 3 keeps up to three of them.
            builder.orderByRaw("RANDOM()").limit(3L);
            Where<NMoment, String> where = builder.where();
            where.eq("type", "picture").or().eq("type", "video");
            where.and().eq("active", true)
                    .and().le("picture_width", new ColumnArg("picture_height"))
                    .and().ge("taken_at_gmt", start)
                    .and().le("taken_at_gmt", end);
            if (baby_id != null)
                where.and().eq("baby_id", baby_id);
            return dao.query(builder.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null)
                helper.close();
        }
        return null;
    }

    //随机取一张竖构图的照片
    public NMoment getLaunchMoment(Long babyId) {
        // Tries three tiers in turn. The first uses this baby's public portrait pictures and is
        // skipped when babyId is null. The second uses portrait pictures of any privacy whose
        // baby_id is the id of a baby row with relation_type family and relation mom or dad. The
        // third uses any public portrait picture. The first hit has init() run on it before it is
        // returned; null means every tier was empty or a query failed.
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = getDB(null);
            Dao<NMoment, String> dao = helper.getNMomentDao();
            if (babyId != null) {
                QueryBuilder<NMoment, String> builder = helper.getNMomentDao().queryBuilder();
                builder.orderByRaw("RANDOM()");
                Where<NMoment, String> where = builder.where();
                where.eq("active", true).and().eq("type", "picture").and()
                        .eq("privacy", "public").and()
                        .le("picture_width", new ColumnArg("picture_height"));
                where.and().eq("baby_id", babyId);
                //如果有，优先取Baby的照片
                NMoment temp = where.queryForFirst();
                if (temp != null) {
                    temp.init();
                    return temp;
                }
            }
            //如果Baby没有，则取家长的照片
            QueryBuilder brBuilder = helper.getBabyDao().queryBuilder();
            Where brWhere = brBuilder.where();
            // brWhere.and(first, second) joins relation_type = family with the mom-or-dad OR as
            // one group. setWhere attaches it so the builder can serve as the IN subquery below.
            brWhere.and(brWhere.eq("relation_type", "family"), brWhere.eq("relation", "mom").or().eq("relation", "dad"));
            brBuilder.setWhere(brWhere);
            // This tier has no privacy condition, so a non-public picture can be chosen here.
            QueryBuilder<NMoment, String> builder = dao.queryBuilder();
            builder.orderByRaw("RANDOM()");
            Where<NMoment, String> where = builder.where();
            where.eq("active", true).and().eq("type", "picture").and()
                    .le("picture_width", new ColumnArg("picture_height"))
                    .and().in("baby_id", brBuilder.selectColumns("id"));
            NMoment temp = where.queryForFirst();
            if (temp != null) {
                temp.init();
                return temp;
            }
            //如果家长的竖构照片也没有，只好从公开可见内容里找一张了
            QueryBuilder<NMoment, String> builder1 = helper.getNMomentDao().queryBuilder();
            builder1.orderByRaw("RANDOM()");
            Where<NMoment, String> where1 = builder1.where();
            where1.eq("active", true).and().eq("type", "picture").and()
                    .eq("privacy", "public").and()
                    .le("picture_width", new ColumnArg("picture_height"));
            temp = where1.queryForFirst();
            if (temp != null) {
                temp.init();
                return temp;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null)
                helper.close();
        }
        return null;
    }

    //获取一定时间内上传成功的所有内容
    public List<NMoment> getUploadedQueueMomentsWithinHours(int hours) {
        // Returns this user's active moments with isLocal false and baby_id > 0 that were created
        // within the last hours, newest first, with rich_text excluded. The cutoff is now minus
        // hours * 3,600,000 ms; for example, hours = 24 goes back 86,400,000 ms. hours*60*60 is
        // int arithmetic before the 1000L widens the product to long. Any failure returns null
        // without logging.
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = getDB(null);
            Dao<NMoment, String> dao = helper.getNMomentDao();
            QueryBuilder<NMoment, String> builder = dao.queryBuilder();
            Where<NMoment, String> where = builder.where();
            builder.orderBy("created_at", false);
            where.eq("isLocal", false)
                    .and().eq("active", true)
                    .and().gt("baby_id", 0)
                    .and().eq("user_id", UserProvider.getUserId())
                    .and().gt("created_at", new Date(System.currentTimeMillis() - hours * 60 * 60 * 1000L))
                    .and().ne("type", "rich_text");//去掉富文本
            return dao.query(builder.prepare());
        } catch (Exception e) {
            return null;
        } finally {
            if (helper != null)
                helper.close();
        }
    }

    /**
     * Returns upload_at of the current user's active, non-rich_text moment with the greatest
     * upload_at among rows whose baby_id is greater than babyId. Returns 0 when there is no such
     * row or the query fails. getLatestUploadCount passes 0, so any positive baby_id qualifies
     * there.
     */
    public long getLatestUploadTime(long babyId) {
        long lastUploadTime = 0l;
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = getDB(null);
            Dao<NMoment, String> dao = helper.getNMomentDao();
            QueryBuilder<NMoment, String> builder = dao.queryBuilder();
            Where<NMoment, String> where = builder.where();
            builder.orderBy("upload_at", false);
            where.eq("active", true)
                    .and().gt("baby_id", babyId)
                    .and().eq("user_id", UserProvider.getUserId())
                    .and().ne("type", "rich_text");//去掉富文本
            NMoment moment = dao.queryForFirst(builder.prepare());
            if (moment != null)
                lastUploadTime = moment.upload_at;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null)
                helper.close();
        }
        return lastUploadTime;
    }

    /**
     * Sets upload_at to 0 on every row. Afterwards getLatestUploadTime yields 0, so
     * getLatestUploadCount returns 0 until new times are saved. Returns false when the table is
     * empty.
     */
    public boolean clearUploadTime() {
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = getDB(null);
            Dao<NMoment, String> dao = helper.getNMomentDao();
            int rows = dao.updateRaw("UPDATE moments SET upload_at = ?", "0");
            return rows > 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null)
                helper.close();
        }
        return false;
    }

    /**
     * Counts the moments sharing the latest upload_at exactly, with the same user, active, baby_id
     * and type filters. If the newest upload_at is 1700 and three moments carry it, the result is
     * 3. Returns 0 when no time above 0 is recorded or the count throws.
     */
    public int getLatestUploadCount() {
        long lastUploadTime = getLatestUploadTime(0l);
        if (lastUploadTime > 0) {
            OfflineDataCacheHelperOrm helper = null;
            try {
                helper = getDB(null);
                Dao<NMoment, String> dao = helper.getNMomentDao();
                QueryBuilder<NMoment, String> builder = dao.queryBuilder();
                builder.where().eq("active", true).and().gt("baby_id", 0).and().eq("user_id", UserProvider.getUserId()).and().eq("upload_at", lastUploadTime).and().ne("type", "rich_text");//去掉富文本
                // countOf returns a long, narrowed to int here.
                return (int) builder.countOf();
            } catch (Exception e) {
            } finally {
                if (helper != null)
                    helper.close();
            }
        }
        return 0;
    }

    /**
     * Returns the current user's active, non-rich_text moments with baby_id > 0 and exactly this
     * upload_at, newest created first. Values below 1 return null without a query, so the 0
     * written by clearUploadTime never matches.
     */
    public List<NMoment> getMomentsByUploadTime(long uploadTime) {
        if (uploadTime < 1)
            return null;
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = getDB(null);
            Dao<NMoment, String> dao = helper.getNMomentDao();
            QueryBuilder<NMoment, String> builder = dao.queryBuilder();
            Where<NMoment, String> where = builder.where();
            builder.orderBy("created_at", false);
            where.eq("active", true).and().eq("upload_at", uploadTime)
                    .and().gt("baby_id", 0)
                    .and().eq("user_id", UserProvider.getUserId())
                    .and().ne("type", "rich_text");//去掉富文本
            return dao.query(builder.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null)
                helper.close();
        }
        return null;
    }

    /**
     * 同一babyId下最近30条已上传Moment中出现次数最多的relation，如果没有则为null
     */
    public String getPrimeUploaderByBabyId(long babyId) {
        // The latest 30 are chosen by taken_at_gmt descending. A null relation is a valid HashMap
        // key and can win. Only a strictly larger count replaces prime, so ties go to whichever
        // key the HashMap iterates first: mom 2, dad 2, grandma 1 returns mom or dad. An empty
        // list returns null because value starts at 0. Errors are swallowed and also give null.
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = getDB(null);
            Dao<NMoment, String> dao = helper.getNMomentDao();
            QueryBuilder<NMoment, String> builder = dao.queryBuilder();
            Where<NMoment, String> where = builder.where();
            builder.orderBy("taken_at_gmt", false).limit(30L);
            where.eq("isLocal", false).and().eq("active", true).and().eq("baby_id", babyId);
            List<NMoment> moments = dao.query(builder.prepare());
            if (moments != null) {
                HashMap<String, Integer> temp = new HashMap<>(30);
                Iterator it;
                String key = null;
                String prime = null;
                int value = 0;
                for (NMoment moment : moments) {
                    if (temp.containsKey(moment.relation)) {
                        temp.put(moment.relation, temp.get(moment.relation) + 1);
                    } else {
                        temp.put(moment.relation, 1);
                    }
                }
                it = temp.keySet().iterator();
                while (it.hasNext()) {
                    key = (String) it.next();
                    if (temp.get(key) > value) {
                        value = temp.get(key);
                        prime = key;
                    }
                }
                return prime;
            }
        } catch (Exception e) {
        } finally {
            if (helper != null)
                helper.close();
        }
        return null;
    }

    /**
     * Returns the current user's active local rows in state wait_for_upload with baby_id > 0,
     * shortest duration first. There is no catch, so query errors reach the caller, and the
     * finally still closes the helper.
     */
    public List<NMoment> getAllUnUploadedMoments() throws Throwable {
        OfflineDataCacheHelperOrm helper = getDB(null);
        try {
        Dao<NMoment, String> dao = helper.getNMomentDao();
        QueryBuilder<NMoment, String> builder = dao.queryBuilder();
        Where<NMoment, String> where = builder.where();
        where.eq("isLocal", true).and().eq("active", true).and().eq("state", "wait_for_upload")
                .and().gt("baby_id", 0).and().eq("user_id", UserProvider.getUserId());
        builder.orderBy("duration", true);
        return dao.query(builder.prepare());
        } finally {
            if (helper != null)
                helper.close();
        }
    }

    /**
     * Counts the same rows as getAllUnUploadedMoments. Any failure returns -1, which is kept apart
     * from a real count of 0.
     */
    public long hasAllUnUploadedMoments() {
        OfflineDataCacheHelperOrm helper = getDB(null);

        try {
            QueryBuilder<NMoment, String> builder = helper.getNMomentDao().queryBuilder();
            builder.where().eq("isLocal", true).and().eq("active", true).and().gt("baby_id", 0).and()
                    .eq("state", "wait_for_upload").and()
                    .eq("user_id", UserProvider.getUserId());
            builder.orderBy("duration", true);
            return builder.countOf();
        } catch (Throwable e) {
        } finally {
            if (helper != null)
                helper.close();
        }

        return -1;
    }

    /**
     * Returns every active moment with isLocal false, across all babies and users; null on
     * failure.
     */
    public List<NMoment> getAllMoments() {
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = getDB(null);
            Dao<NMoment, String> dao = helper.getNMomentDao();
            QueryBuilder<NMoment, String> builder = dao.queryBuilder();
            builder.where().eq("isLocal", false).and().eq("active", true);
            return dao.query(builder.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null)
                helper.close();
        }
        return null;
    }

    /**
     * Returns the current user's active local moments for one baby, newest created first. There is
     * no state filter, so rows in any state are included.
     */
    public List<NMoment> getAllUnUploadedMomentsByBabyId(long babyId) {
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = getDB(null);
            Dao<NMoment, String> dao = helper.getNMomentDao();
            QueryBuilder<NMoment, String> builder = dao.queryBuilder();
            Where<NMoment, String> where = builder.where();
            where.eq("active", true).and().eq("baby_id", babyId).and().eq("isLocal", true)
                    .and().eq("user_id", UserProvider.getUserId());
            builder.orderBy("created_at", false);
            return dao.query(builder.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null)
                helper.close();
        }
        return null;
    }

    /**
     * Returns the current user's active local moments for one event with baby_id > 0, newest
     * created first. Unlike hasUnUploadMoment, it does not consult the local event id mapping.
     */
    public List<NMoment> getAllUnUploadedMomentsByEventId(String eventId) {
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = getDB(null);
            Dao<NMoment, String> dao = helper.getNMomentDao();
            QueryBuilder<NMoment, String> builder = dao.queryBuilder();
            Where<NMoment, String> where = builder
                    .where().eq("active", true).
                            and().gt("baby_id", 0).and().
                            eq("event_id", eventId).and().
                            eq("isLocal", true).and().
                            eq("user_id", UserProvider.getUserId());
            builder.orderBy("created_at", false);
            return dao.query(builder.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null)
                helper.close();
        }
        return null;
    }

    /**
     * Returns every active moment of the baby. With no orderBy, the row order is whatever SQLite
     * returns.
     */
    public List<NMoment> getAllMomentsByBabyId(long babyId) {
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = getDB(null);
            Dao<NMoment, String> dao = helper.getNMomentDao();
            QueryBuilder<NMoment, String> builder = dao.queryBuilder();
            builder.where().eq("active", true).and().eq("baby_id", babyId);
            return dao.query(builder.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null)
                helper.close();
        }
        return null;
    }

    /**
     * Counts active moments whose event_id is in the given list. A null or empty argument returns
     * 0 without opening the database, and a failure also returns 0.
     */
    public long getMomentCountByEventId(Object... event_ids) {
        if (event_ids == null || event_ids.length < 1)
            return 0;
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = getDB(null);
            Dao<NMoment, String> dao = helper.getNMomentDao();
            QueryBuilder<NMoment, String> builder = dao.queryBuilder();
            Where<NMoment, String> where = builder.where();
            where.eq("active", true);
            where.and(where, where.in("event_id", event_ids));
            return builder.countOf();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null)
                helper.close();
        }
        return 0;
    }

    //不缓存，每次都从数据库准确计数
    public long getMomentCountByBabyId(long baby_id) {
        // A baby_id below 1 returns -1, which sets an invalid id apart from a baby with no moments
        // (0). A failed query also returns 0.
        if (baby_id < 1)
            return -1;
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = getDB(null);
            Dao<NMoment, String> dao = helper.getNMomentDao();
            QueryBuilder<NMoment, String> builder = dao.queryBuilder();
            Where<NMoment, String> where = builder.where();
            where.eq("active", true).and().eq("baby_id", baby_id);
            return builder.countOf();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null)
                helper.close();
        }
        return 0;
    }

    /**
     * Parses comments_count of the moment. A missing row, a NULL column (Integer.valueOf throws on
     * it) or any other error yields 0.
     */
    public int getCmtCountWithMomentId(String moment_id) {
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = getDB(null);
            Dao<NMoment, String> dao = helper.getNMomentDao();
            String[] data = dao.queryRaw("SELECT comments_count FROM moments WHERE id = ?", moment_id).getFirstResult();
            if (data != null && data.length > 0)
                return Integer.valueOf(data[0]);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null)
                helper.close();
        }
        return 0;
    }

    /**
     * Returns active moments of an event with baby_id > 0, ordered by taken_at_gmt ascending when
     * isASC is true. Whenever a mapped local event id exists, rows under it match too, whether or
     * not event_id is a UUID. A non-empty momentPrivacyFilter and a non-null isLocal each add one
     * more condition. Returns null on failure.
     */
    public List<NMoment> getMomentsByEventId(OfflineDataCacheHelperOrm db, String event_id, String momentPrivacyFilter, Boolean isLocal, boolean isASC) {
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = getDB(db);
            Dao<NMoment, String> dao = helper.getNMomentDao();
            QueryBuilder<NMoment, String> builder = dao.queryBuilder();
            Where<NMoment, String> where = builder.where();
            //同时匹配映射的本地事件id
            String localEventId = EventUUIDMappingHelper.getInstance().getLocalEventId(event_id);
            where.eq("active", true).and().gt("baby_id", 0);
            if (TextUtils.isEmpty(localEventId))
                where.and(where, where.eq("event_id", event_id));
            else
                where.and(where, where.eq("event_id", event_id).or().eq("event_id", localEventId));
            if (!TextUtils.isEmpty(momentPrivacyFilter))
                where.and().eq("privacy", momentPrivacyFilter);
            if (isLocal != null)
                where.and().eq("isLocal", !isLocal);
            builder.orderBy("taken_at_gmt", isASC);
            return dao.query(builder.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db == null && helper != null)
                helper.close();
        }
        return null;
    }

    /**
     * Returns up to three cover moments for event_id, or for localEventId when one is given. They
     * are sorted by star, then type descending, then newest taken. Types compare as text, so among
     * unstarred rows "video" comes before "rich_text", which comes before "picture".
     */
    public List<NMoment> getEventsCoverByEventId(OfflineDataCacheHelperOrm db, String event_id, String localEventId, String momentPrivacyFilter) {
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = getDB(db);
            Dao<NMoment, String> dao = helper.getNMomentDao();
            QueryBuilder<NMoment, String> builder = dao.queryBuilder();
            Where<NMoment, String> where = builder.where();
            if (TextUtils.isEmpty(localEventId))
                where.eq("event_id", event_id);
            else
                where.eq("event_id", event_id).or().eq("event_id", localEventId);
            if (!TextUtils.isEmpty(momentPrivacyFilter))
                where.and().eq("privacy", momentPrivacyFilter);
            where.and().eq("active", true).and().gt("baby_id", 0);
            builder.orderBy("star", false);
            builder.orderBy("type", false);
            builder.orderBy("taken_at_gmt", false);
            builder.limit(3L);
            return dao.query(builder.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db == null && helper != null)
                helper.close();
        }
        return null;
    }

    /**
     * Returns the newest size active moments of the baby by created_at; size becomes the SQL
     * LIMIT.
     */
    public List<NMoment> getNewestMomentsByBabyId(long baby_id, long size) {
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = getDB(null);
            Dao<NMoment, String> dao = helper.getNMomentDao();
            QueryBuilder<NMoment, String> builder = dao.queryBuilder();
            Where<NMoment, String> where = builder.where();
            where.eq("active", true).and().eq("baby_id", baby_id);
            builder.orderBy("created_at", false).limit(size);
            return dao.query(builder.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null)
                helper.close();
        }
        return null;
    }

    //created_at <= timestamp
    public List<NMoment> getNewestMomentsByBabyIdAndDate(long currentBabyId, long timestamp, String currentUserId) {
        // timestamp is epoch milliseconds wrapped in a Date. An empty currentUserId drops the user
        // filter. Results are newest first, and null is returned on failure.
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = getDB(null);
            Dao<NMoment, String> dao = helper.getNMomentDao();
            QueryBuilder<NMoment, String> builder = dao.queryBuilder();
            Where<NMoment, String> where = builder.where();
            where.eq("active", true).and().eq("baby_id", currentBabyId).and().le("created_at", new Date(timestamp));
            if (!TextUtils.isEmpty(currentUserId))
                where.and().eq("user_id", currentUserId);
            builder.orderBy("created_at", false);
            return dao.query(builder.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null)
                helper.close();
        }
        return null;
    }

    /**
     * Matches on the stored months and days columns for one baby, leaves out rows whose l_hidden
     * is true, and returns them oldest taken first.
     */
    public List<NMoment> getMomentsByMD(OfflineDataCacheHelperOrm db, int month, int day, long baby_id) {
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = getDB(db);
            Dao<NMoment, String> dao = helper.getNMomentDao();
            QueryBuilder<NMoment, String> builder = dao.queryBuilder();
            Where<NMoment, String> where = builder.where();
            where.eq("active", true).and().ne("l_hidden", true);
            where.and().eq("baby_id", baby_id);
            where.and().eq("months", month);
            where.and().eq("days", day);
            builder.orderBy("taken_at_gmt", true);
            return dao.query(builder.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db == null && helper != null)
                helper.close();
        }
        return null;
    }

    //降序，用于日历排列
    public List<NMoment> getCalendarMomentListDesc(long baby_id) {
        // Returns all active moments of the baby, newest taken first. Errors are logged through
        // LogHelper as well as printed, and the method then returns null.
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = getDB(null);
            Dao<NMoment, String> dao = helper.getNMomentDao();
            QueryBuilder<NMoment, String> builder = dao.queryBuilder();
            Where<NMoment, String> where = builder.where();
            where.eq("active", true).and().eq("baby_id", baby_id);
            builder.orderBy("taken_at_gmt", false);
            return dao.query(builder.prepare());
        } catch (Exception e) {
            LogHelper.e("getCalendarMomentListDesc：", e.getMessage());
            e.printStackTrace();
        } finally {
            if (helper != null)
                helper.close();
        }
        return null;
    }

    /**
     * Returns null on failure.
     */
    public List<NMoment> getCalendarMomentUnUpload(long baby_id) {
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = getDB(null);
            Dao<NMoment, String> dao = helper.getNMomentDao();
            QueryBuilder<NMoment, String> builder = dao.queryBuilder();
            //按event_id分组，得到有未上传内容的事件
            Where<NMoment, String> where = builder.where();
            where.eq("active", true).and().eq("baby_id", baby_id)
                    .and().eq("isLocal", true);
            // SQLite returns one row per event_id group, and which row of the group is
            // unspecified, so each NMoment stands for its event rather than a particular pending
            // item.
            builder.groupBy("event_id");
            return dao.query(builder.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null)
                helper.close();
        }
        return null;
    }
}
