/*
 * Keeps a local greenDAO SQLite store named "th_lego" that mirrors media entries as numbered
 * snapshot versions, and answers the gallery's bucket, date and day queries against the newest
 * version. saveItems writes a whole snapshot in one transaction, carrying over earlier
 * motion-photo results and purging versions older than the previous one. checkMediaFile looks up a
 * stored item by content URI or file path and, when its file is missing or empty, copies it into
 * the damage table and asks MediaObserverManager to reload. A side table records which app version
 * checked each item for motion photos. setContext must run before the first database call, because
 * every method opens the database lazily through initDatabase using that context.
 */
package app.lego;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.soltefen.lego.dao.DamageLegoItemDao;
import com.soltefen.lego.dao.LegoItemDao;
import com.soltefen.lego.dao.LegoVersionDao;
import com.soltefen.lego.entity.DamageLegoItem;
import com.soltefen.lego.entity.LegoItem;
import com.soltefen.lego.entity.LegoVersion;
import com.soltefen.lego.entity.MediaEntity;
import com.soltefen.lego.helper.MotionPairCache;

import com.soltefen.lego.dao.DaoMaster;
import com.soltefen.lego.dao.DaoSession;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import media.MediaObserverManager;

import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;

import util.DateUtils2;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class LegoManager {
    /**
     * Application context used to open the database; it is null until setContext runs.
     */
    public Context context;
    /**
     * Monitor for creating the singleton, separate from the instance monitor that the synchronized
     * methods use.
     */
    public static final byte[] lock = new byte[1];
    /**
     * volatile so a thread that sees a non-null instance outside the lock also sees it fully
     * constructed.
     */
    public volatile static LegoManager instance;
    public LegoItemDao legoItemDao;
    public DamageLegoItemDao damageItemDao;
    public LegoVersionDao versionDao;
    public DaoSession session;

    /**
     * Remembers that the motion-photo check table was ensured on the current session; initDatabase
     * resets it to false whenever it builds a new session.
     */
    public boolean tableCreated;

    /**
     * Double-checked locking: the second null test inside the lock stops two threads that both saw
     * null from each building an instance.
     */
    public static LegoManager getInstance(){
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new LegoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns an empty string when no paired videos are cached, so callers can append the result
     * without checking it.
     */
    public static String excludedMediaIdClause() {
        Set<Long> pairedVideoIds = MotionPairCache.getPairedVideoIds();
        if (pairedVideoIds.isEmpty()) {
            return "";
        }
        StringBuilder clause = new StringBuilder(" AND ");
        clause.append(LegoItemDao.Properties.MediaId.columnName)
                .append(" NOT IN (");
        for (Long mediaId : pairedVideoIds) {
            clause.append(mediaId).append(',');
        }
        // Turns the trailing comma into the closing parenthesis. For ids 5 and 9 the clause
        // becomes " AND <MediaId column> NOT IN (5,9)", in whatever order the set iterates. The
        // loop runs at least once because the empty set already returned.
        clause.setCharAt(clause.length() - 1, ')');
        return clause.toString();
    }

    /**
     * The key is either a content URI, whose last path segment is read as the media id, or a file
     * path. An item counts as damaged only if it is found in the store and its file then proves
     * missing or empty.
     */
    public void checkMediaFile(String key){
        initDatabase();
        if (!TextUtils.isEmpty(key) && DateUtils2.canAccessMedia()){
            LegoItem legoItem = null;
            long mediaId = 0;
            boolean contentUri = MimeType.isContent(key);
            if (contentUri){
                Uri uri = Uri.parse(key);
                if (uri != null) {
                    String p = uri.getPath();
                    if (!TextUtils.isEmpty(p)) {
                        // lastIndexOf returns -1 when there is no slash, which makes i zero and
                        // skips parsing. For a path ending in "/media/42", i points past the last
                        // slash and the id parses as 42.
                        int i = p.lastIndexOf("/") + 1;
                        if (i > 0) {
                            try {
                                mediaId = Long.parseLong(p.substring(i));
                            } catch (Exception ex){
                                ex.printStackTrace();
                            }
                        }
                    }
                }
                // A last segment that is not a number leaves mediaId at 0, so no lookup runs and
                // nothing is marked.
                if (mediaId != 0) {
                    legoItem = findByMediaId(mediaId);
                }
            } else {
                // A plain path is looked up only if it contains one of these storage fragments;
                // any other key is ignored.
                if (key.contains("storage/") || key.contains("emulated/") || key.contains("sdcard/") || key.contains("/MicroSD/") ||
                        key.contains("/Camera/") || key.contains("/system/") || key.contains("/Wallpapers/") || key.contains("/DCIM/") || key.contains("/external/")){
                    legoItem = findByMediaData(key);
                }
            }
            if (legoItem != null){
                // Picks between opening the media through a ContentResolver and a plain File
                // existence check on the stored path.
                if (DateUtils2.useContentResolver()) {
                    Uri uri = null;
                    // With a positive media id the URI is built from the collection that matches
                    // the item's type, with Files as the fallback. Without one, the stored data
                    // string is used, but only if it is itself a content URI.
                    if (legoItem.getMediaId() > 0) {
                        Uri baseUri = null;
                        if (legoItem.isImage()) {
                            baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        } else if (legoItem.isVideo()) {
                            baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        }else {
                            baseUri = MediaStore.Files.getContentUri("external");
                        }
                        uri = ContentUris.withAppendedId(baseUri,
                                legoItem.getMediaId());
                        if (uri == null) {
                            if (!TextUtils.isEmpty(legoItem.getMediaData())) {
                                if (MimeType.isContent(legoItem.getMediaData())) {
                                    uri = Uri.parse(legoItem.getMediaData());
                                }
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(legoItem.getMediaData())) {
                            if (MimeType.isContent(legoItem.getMediaData())) {
                                uri = Uri.parse(legoItem.getMediaData());
                            }
                        }
                    }
                    if (uri != null) {
                        // The resolver comes from MediaObserverManager's context, not from this
                        // class's context field.
                        ContentResolver resolver = MediaObserverManager.getInstance().getContext().getContentResolver();
                        ContentProviderClient r = null;
                        ParcelFileDescriptor afd = null;
                        try {
                            r = resolver.acquireContentProviderClient(uri);
                            afd = r.openFile(uri, "r");
                            // A null descriptor or a zero stat size counts as damaged, just like a
                            // missing file.
                            if (afd == null || afd.getStatSize() == 0) {
                                saveDamageItem(legoItem);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // Only FileNotFoundException marks the item. Any other exception is
                            // printed and leaves the item unmarked.
                            if (ex instanceof FileNotFoundException) {
                                saveDamageItem(legoItem);
                            }
                        } finally {
                            // The provider client is released and the descriptor closed on every
                            // path, including after an exception.
                            if (r != null) {
                                r.release();
                            }
                            if (afd != null) {
                                try {
                                    afd.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } else {
                    // Without a resolver the stored path is taken as a filesystem path and only
                    // its existence is tested, not its size.
                    File file = new File(legoItem.getMediaData());
                    if (!file.exists()){
                        saveDamageItem(legoItem);
                    }
                }
            }
        }
    }

    /**
     * Copies the identifying and display fields into the damage table. insertOrReplace replaces a
     * row with the same key instead of failing when the same item is reported again.
     */
    public final void saveDamageItem(LegoItem curLegoItem){
        initDatabase();
        DamageLegoItem newItem = new DamageLegoItem();
        newItem.setMediaId(curLegoItem.getMediaId());
        newItem.setBucketId(curLegoItem.getBucketId());
        newItem.setBucketDisplayName(curLegoItem.getBucketDisplayName());
        newItem.setMediaData(curLegoItem.getMediaData());
        newItem.setMediaDisplayName(curLegoItem.getMediaDisplayName());
        newItem.setMediaMimeType(curLegoItem.getMediaMimeType());
        damageItemDao.insertOrReplace(newItem);

        // if found damage item, notify to reload
        MediaObserverManager.getInstance().reload();
    }

    /**
     * synchronized so concurrent first calls build only one session. IdentityScopeType.None means
     * the session keeps no entity cache, so each query builds fresh objects. Write-ahead logging
     * is enabled on the connection before the DAOs are taken from it.
     */
    public final synchronized void initDatabase() {
        if (session == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "th_lego");
            SQLiteDatabase db = helper.getWritableDatabase();
            db.enableWriteAheadLogging();
            DaoMaster daoMaster = new DaoMaster(db);
            session = daoMaster.newSession(IdentityScopeType.None);
            legoItemDao = session.getLegoItemDao();
            tableCreated = false;
            damageItemDao = session.getDamageLegoItemDao();
            versionDao = session.getLegoVersionDao();
        }
    }

    /**
     * Keeps the new version and the one before it and deletes everything lower. For newVersion 10,
     * rows with versions 9 and 10 stay and rows with version 8 or below are deleted.
     */
    public synchronized void deleteOlderVersion(long newVersion){
        initDatabase();
        legoItemDao.queryBuilder()
                .where(LegoItemDao.Properties.Version.lt(newVersion-1))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * The SQL uses IF NOT EXISTS, so running it again on an existing database has no effect. The
     * flag only spares repeated statements within one session.
     */
    public final void createMotionPhotoCheckTable() {
        initDatabase();
        if (tableCreated) {
            return;
        }
        legoItemDao.getDatabase().execSQL(
                "CREATE TABLE IF NOT EXISTS LEGO_MOTION_PHOTO_CHECK_VERSION " +
                        "(MEDIA_ID INTEGER PRIMARY KEY, APP_VERSION INTEGER NOT NULL)");
        tableCreated = true;
    }

    /**
     * Searches all stored versions, not only the current one, and returns the first row found, or
     * null if there is none.
     */
    public final LegoItem findByMediaId(long mediaId){
        initDatabase();
        List<LegoItem> results = legoItemDao.queryBuilder()
                .where(LegoItemDao.Properties.MediaId.eq(mediaId)).list();
        if (!results.isEmpty()){
            return results.get(0);
        }
        return null;
    }

    /**
     * Matches the stored data string exactly. Like findByMediaId, it searches all versions and
     * returns null when nothing matches.
     */
    public final LegoItem findByMediaData(String data){
        initDatabase();
        List<LegoItem> results = legoItemDao.queryBuilder()
                .where(LegoItemDao.Properties.MediaData.eq(data)).list();
        if (!results.isEmpty()){
            return results.get(0);
        }
        return null;
    }

    /**
     * Any query error is swallowed, so the caller gets whatever ids were read before the error,
     * possibly none.
     */
    public Set getDamageMediaIds(){
        initDatabase();
        String sql = "SELECT " + DamageLegoItemDao.Properties.MediaId.columnName + " FROM damage_lego";
        Set<Long> result = new HashSet<>();
        Cursor cursor = null;
        try {
            cursor = damageItemDao.getDatabase().rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    result.add(cursor.getLong(0));
                }
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }


    /**
     * Counts rows across every stored version, not just the current one.
     */
    public synchronized long getItemCount(){
        initDatabase();

        return legoItemDao != null ? legoItemDao.count() : 0;
    }

    /**
     * Works out the local day around date with the 12-hour fields: HOUR 0 with AM is midnight, and
     * HOUR 11 with PM at 59:59.999 is the last millisecond. A time of 15:30 gives the range
     * 00:00:00.000 to 23:59:59.999 of that same day. It returns the latest item in that range from
     * any version, or null.
     */
    public LegoItem findItemByDay(long date){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.AM_PM, Calendar.AM);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long todayStart = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR, 11);
        calendar.set(Calendar.AM_PM, Calendar.PM);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        long todayEnd = calendar.getTimeInMillis();

        initDatabase();
        List<LegoItem> images = legoItemDao.queryBuilder()
                .where(LegoItemDao.Properties.MediaTime.ge(todayStart),
                        LegoItemDao.Properties.MediaTime.le(todayEnd))
                .orderDesc(LegoItemDao.Properties.MediaTime)
                .list();
        if (!images.isEmpty()){
            return images.get(0);
        }
        return null;
    }

    /**
     * Finds the item with this media id inside the newest version only. unique() expects at most
     * one matching row and gives null when there is none.
     */
    public synchronized LegoItem findItemInCurrentVersion(long mediaId) {
        initDatabase();
        return (LegoItem) legoItemDao.queryBuilder()
                .where(LegoItemDao.Properties.Version.eq(getCurrentVersion()),
                        LegoItemDao.Properties.MediaId.eq(mediaId))
                .unique();
    }

    /**
     * The highest version number in the version table, or 0 when no snapshot has been saved. It
     * reads every version row to take the first.
     */
    public synchronized long getCurrentVersion() {
        initDatabase();
        List<LegoVersion> versions = versionDao.queryBuilder()
                .orderDesc(LegoVersionDao.Properties.Version)
                .list();
        if (versions != null && !versions.isEmpty()) {
            return versions.get(0).getVersion();
        }
        return 0;
    }

    public synchronized LegoVersion getLatestVersion(){
        initDatabase();
        List<LegoVersion> versions = versionDao.queryBuilder()
                .orderDesc(LegoVersionDao.Properties.Version)
                .list();
        if (versions != null && !versions.isEmpty()) {
            return versions.get(0);
        }
        return null;
    }

    /**
     * Writes one version row. A row with the same key is replaced rather than duplicated.
     */
    public synchronized void saveVersion(long version, String data, String md5){
        initDatabase();

        LegoVersion lv = new LegoVersion();
        lv.setVersion(version);
        lv.setVersionData(data);
        lv.setMd5(md5);
        versionDao.insertOrReplace(lv);
    }

    /**
     * Keeps the application context rather than the caller's, so the long-lived singleton does not
     * hold a shorter-lived context.
     */
    public synchronized void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Selects the columns in the DAO's own order, so readEntity at offset 0 and the Properties
     * ordinals line up with the cursor columns. The descending MediaId order is what the merge in
     * saveItems depends on. The caller must close the cursor.
     */
    public synchronized Cursor queryItemsOfCurrentVersion() {
        initDatabase();
        String sql = "SELECT " + TextUtils.join(",", legoItemDao.getAllColumns()) + " FROM " + legoItemDao.getTablename()
                + " WHERE " + LegoItemDao.Properties.Version.columnName + "=?"
                + " ORDER BY " + LegoItemDao.Properties.MediaId.columnName + " DESC";
        return legoItemDao.getDatabase().rawQuery(sql, new String[]{String.valueOf(getCurrentVersion())});
    }

    /**
     * Groups the current version's rows by bucket and counts them. A type other than image or
     * video adds no MIME filter, but rows must still be images or videos with a positive duration,
     * and paired motion-photo videos are excluded. The version number is written straight into the
     * SQL text. Buckets are returned with the largest count first.
     */
    public synchronized Cursor queryBucketCounts(int type) {
        initDatabase();
        long version = getCurrentVersion();
        String sql = "SELECT " + LegoItemDao.Properties.MediaId.columnName
                + ", " + LegoItemDao.Properties.MediaData.columnName
                + ", " + LegoItemDao.Properties.BucketId.columnName
                + ", " + LegoItemDao.Properties.BucketDisplayName.columnName
                + ", " + LegoItemDao.Properties.MediaMimeType.columnName
                + ", COUNT(*) as ImageCount FROM (SELECT * FROM lego" +
                " ORDER BY " + LegoItemDao.Properties.MediaTime.columnName + " DESC" +
                ")";
        String condition =
                " WHERE " + LegoItemDao.Properties.Version.columnName + " = " + version;
        if (type == MimeType.ofImage()){
            condition += " AND " + LegoItemDao.Properties.MediaMimeType.columnName + " LIKE 'image%'";
        }else if (type == MimeType.ofVideo()){
            condition += " AND " + LegoItemDao.Properties.MediaMimeType.columnName + " LIKE 'video%'";
        }
        condition += " AND (" + LegoItemDao.Properties.MediaMimeType.columnName + " LIKE 'image%'" +
                " OR (" + LegoItemDao.Properties.MediaMimeType.columnName + " LIKE 'video%'" +
                " AND " + LegoItemDao.Properties.MediaDuration.columnName + "> 0" +
                "))";
        condition += excludedMediaIdClause();
        sql += condition;
        sql += " GROUP BY " + LegoItemDao.Properties.BucketId.columnName + " ORDER BY ImageCount DESC";
        return legoItemDao.getDatabase().rawQuery(sql, null);
    }


    /**
     * A bucketId of "-1" means all buckets; any other value is bound as a query argument.
     * th_format_date is the row's local date as yyyymmdd, found by turning the millisecond time
     * into seconds.
     */
    public synchronized Cursor queryItemsByBucket(int type, String bucketId, int offset, int pageSize){
        initDatabase();
        long version = getCurrentVersion();
        String sql = "SELECT *, STRFTIME('%Y%m%d'," + LegoItemDao.Properties.MediaTime.columnName
                + "/1000, 'unixepoch', 'localtime') AS th_format_date FROM lego";
        String condition =
                " WHERE " + LegoItemDao.Properties.Version.columnName + " = " + version;
        if (type == MimeType.ofImage()){
            condition += " AND " + LegoItemDao.Properties.MediaMimeType.columnName + " LIKE 'image%'";
        }else if (type == MimeType.ofVideo()){
            condition += " AND " + LegoItemDao.Properties.MediaMimeType.columnName + " LIKE 'video%'";
        }
        String[] args = null;
        if (!TextUtils.equals("-1", bucketId)){
            condition += " AND " + LegoItemDao.Properties.BucketId.columnName + " = ?";
            args = new String[]{String.valueOf(bucketId)};
        }
        condition += " AND (" + LegoItemDao.Properties.MediaMimeType.columnName + " LIKE 'image%'" +
                " OR (" + LegoItemDao.Properties.MediaMimeType.columnName + " LIKE 'video%'" +
                " AND " + LegoItemDao.Properties.MediaDuration.columnName + "> 0" +
                "))";
        condition += excludedMediaIdClause();
        sql += condition;
        sql += " ORDER BY " + LegoItemDao.Properties.MediaTime.columnName + " DESC";
        return legoItemDao.getDatabase().rawQuery(sql, args);
    }

    /**
     * datetime must use the same year-month-day shape as the %Y-%m-%d value computed in
     * th_format_date, or no row will match. Each row of the cursor becomes a MediaEntity, newest
     * first.
     */
    public synchronized List<MediaEntity> queryItemsByDate(int type, String datetime){
        initDatabase();
        long version = getCurrentVersion();
        String sql = "SELECT *, STRFTIME('%Y-%m-%d'," + LegoItemDao.Properties.MediaTime.columnName
                + "/1000, 'unixepoch', 'localtime') AS th_format_date FROM lego";
        String condition =
                " WHERE " + LegoItemDao.Properties.Version.columnName + " = " + version;
        if (type == MimeType.ofImage()){
            condition += " AND " + LegoItemDao.Properties.MediaMimeType.columnName + " LIKE 'image%'";
        }else if (type == MimeType.ofVideo()){
            condition += " AND " + LegoItemDao.Properties.MediaMimeType.columnName + " LIKE 'video%'";
        }
        condition += " AND th_format_date = ?";
        condition += " AND (" + LegoItemDao.Properties.MediaMimeType.columnName + " LIKE 'image%'" +
                " OR (" + LegoItemDao.Properties.MediaMimeType.columnName + " LIKE 'video%'" +
                " AND " + LegoItemDao.Properties.MediaDuration.columnName + "> 0" +
                "))";
        condition += excludedMediaIdClause();
        sql += condition;
        sql += " ORDER BY " + LegoItemDao.Properties.MediaTime.columnName + " DESC";
        Cursor cursor = legoItemDao.getDatabase().rawQuery(sql, new String[]{String.valueOf(datetime)});
        List<MediaEntity> list = new ArrayList<>();
        while (cursor.moveToNext()){
            MediaEntity entity = MediaEntity.valueNewOf(cursor, 0, 0, 0);
            list.add(entity);
        }
        cursor.close();
        return list;
    }

    /**
     * Reads an entity starting at column 0, so the cursor must carry the DAO's full column order,
     * as queryItemsOfCurrentVersion provides.
     */
    public LegoItem readItem(Cursor cursor){
        return legoItemDao.readEntity(cursor, 0);
    }

    public synchronized void saveItems(List<LegoItem> items, long version, String data, String md5) {
        try {
            initDatabase();
            // The read of old rows, the insert, the version row and the purge share one
            // transaction. On any exception it is never marked successful, so endTransaction rolls
            // everything back and the error is printed and rethrown to the caller.
            legoItemDao.getDatabase().beginTransaction();
            // The cursor holds the previous current version in descending MediaId order. Every
            // matching old row is found only if items are also sorted by MediaId descending,
            // because the cursor never moves back.
            try (Cursor cursor = queryItemsOfCurrentVersion()) {
                // On an empty cursor, isAfterLast is true right away, so every oldItem below is
                // null.
                cursor.moveToFirst();

                // Skips old rows with larger ids, then pairs them on an equal id. With old ids 9,
                // 7 and 4, item 7 skips 9 and matches 7; a later item 5 skips 7, stops at 4 and
                // gets no old row.
                for (LegoItem item : items) {
                    while (!cursor.isAfterLast()
                            && cursor.getLong(LegoItemDao.Properties.MediaId.ordinal)
                            > item.getMediaId()) {
                        cursor.moveToNext();
                    }
                    LegoItem oldItem = cursor.isAfterLast()
                            || cursor.getLong(LegoItemDao.Properties.MediaId.ordinal)
                            != item.getMediaId()
                            ? null
                            : readItem(cursor);

                    if (MotionPairCache.isPairedVideo(item.getMediaId())) {
                        // Paired motion-photo videos carry no detector result.
                        item.setMediaIsMotionPhoto(null);
                    } else if (oldItem != null
                            && Boolean.TRUE.equals(oldItem.getMediaIsMotionPhoto())) {
                        // Carry an existing result only when every detector input is unchanged.
                        item.setMediaIsMotionPhoto(oldItem.getMediaSize() != null
                                && oldItem.getMediaModifyTime() != null
                                && Objects.equals(oldItem.getMediaSize(), item.getMediaSize())
                                && Objects.equals(oldItem.getMediaModifyTime(), item.getMediaModifyTime())
                                && TextUtils.equals(oldItem.getMediaData(), item.getMediaData())
                                && TextUtils.equals(oldItem.getMediaMimeType(), item.getMediaMimeType()) ? true : null);
                    }
                }
            }

            // Writes the whole new snapshot under its version number. Items that are not paired
            // and had no earlier true result keep whatever flag the caller set.
            legoItemDao.insertOrReplaceInTx(items);
            saveVersion(version, data, md5);
            // Runs inside the same transaction, so if anything fails, the purge of older versions
            // is rolled back along with the insert.
            deleteOlderVersion(version);
            legoItemDao.getDatabase().setTransactionSuccessful();
            // Runs only after the transaction is marked successful, so a failed save skips it.
            session.clear();
        } catch (Exception ex){
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                legoItemDao.getDatabase().endTransaction();
            } catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    // A negative appVersion updates only the flag without recording a check version.
    public synchronized boolean updateMotionPhotoFlag(long mediaId, long mediaSize, long mediaModifyTime,
                                               String mediaData, String mimeType,
                                               Boolean isMotionPhoto, long appVersion) {
        // A null detector result is dropped and reported as not stored.
        if (isMotionPhoto == null) {
            return false;
        }
        LegoItem item = findItemInCurrentVersion(mediaId);
        // The result is stored only if the current snapshot row still has the same size, modify
        // time, path and MIME type that the detector saw. Otherwise it is discarded as stale and
        // false is returned.
        if (item == null || item.getMediaSize() == null
                || item.getMediaSize() != mediaSize
                || item.getMediaModifyTime() == null
                || item.getMediaModifyTime() != mediaModifyTime
                || !TextUtils.equals(item.getMediaData(), mediaData)
                || !TextUtils.equals(item.getMediaMimeType(), mimeType)) {
            return false;
        }
        // A stored true is never overwritten here, and the call still reports success.
        if (Boolean.TRUE.equals(item.getMediaIsMotionPhoto())) {
            return true;
        }

        // Makes sure the check table exists before the transaction, so the insert below has a
        // table to write to.
        createMotionPhotoCheckTable();
        // The flag update and the check-version row are committed together or not at all.
        legoItemDao.getDatabase().beginTransaction();
        try {
            item.setMediaIsMotionPhoto(isMotionPhoto);
            legoItemDao.update(item);
            if (appVersion >= 0) {
                legoItemDao.getDatabase().execSQL(
                        "INSERT OR REPLACE INTO LEGO_MOTION_PHOTO_CHECK_VERSION " +
                                "(MEDIA_ID, APP_VERSION) VALUES (?, ?)",
                        new Object[]{mediaId, appVersion});
            }
            legoItemDao.getDatabase().setTransactionSuccessful();
        } finally {
            legoItemDao.getDatabase().endTransaction();
            // Detaches the updated item from the session after the transaction ends, on both the
            // success and the failure paths.
            legoItemDao.detach(item);
        }
        return true;
    }

    /**
     * True only when a row records exactly this appVersion for the media id. A negative appVersion
     * is always false, which matches updateMotionPhotoFlag never recording negative versions.
     */
    public synchronized boolean hasMotionPhotoCheck(long mediaId, long appVersion) {
        if (appVersion < 0) {
            return false;
        }
        createMotionPhotoCheckTable();
        try (Cursor cursor = legoItemDao.getDatabase().rawQuery(
                "SELECT 1 FROM LEGO_MOTION_PHOTO_CHECK_VERSION " +
                        "WHERE MEDIA_ID=? AND APP_VERSION=?",
                new String[]{Long.toString(mediaId), Long.toString(appVersion)})) {
            return cursor.moveToFirst();
        }
    }
}
