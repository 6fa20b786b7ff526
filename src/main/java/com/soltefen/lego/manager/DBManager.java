package com.soltefen.lego.manager;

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

import com.soltefen.lego.Lego;
import com.soltefen.lego.dao.DamageLegoItemDao;
import com.soltefen.lego.dao.DaoMaster;
import com.soltefen.lego.dao.DaoSession;
import com.soltefen.lego.dao.LegoItemDao;
import com.soltefen.lego.dao.LegoVersionDao;
import com.soltefen.lego.entity.DamageLegoItem;
import com.soltefen.lego.entity.LegoItem;
import com.soltefen.lego.entity.LegoVersion;
import com.soltefen.lego.entity.MediaEntity;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;
import com.soltefen.lego.util.LegoMediaUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Singleton access to the greenDAO "th_lego" database, which holds media items, their version rows
 * and the items found damaged.
 */
public class DBManager {
    private LegoItemDao mLegoItemDao;
    private LegoVersionDao mLegoVersionDao;
    private DamageLegoItemDao mDamageLegoItemDao;
    private Context mContext;
    private DaoSession mSession;
    private volatile static DBManager mInstance;
    private static final byte[] mLock = new byte[1];

    private DBManager() {
    }

    /**
     * Double-checked locking. mInstance is volatile so the second thread never sees a partly built
     * instance.
     */
    public static DBManager getInstance() {
        if (mInstance == null) {
            synchronized (mLock) {
                if (mInstance == null) {
                    mInstance = new DBManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Must run before the first query, since the database is opened lazily with this context.
     */
    public synchronized void init(Context context) {
        mContext = context;
    }

    /**
     * Opens the database once, on first use. Write-ahead logging lets reads run while a write is
     * in progress.
     */
    private synchronized void checkDBInit() {
        if (mSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(mContext, "th_lego");
            SQLiteDatabase db = helper.getWritableDatabase();
            db.enableWriteAheadLogging();
            DaoMaster daoMaster = new DaoMaster(db);
            mSession = daoMaster.newSession();
            mLegoItemDao = mSession.getLegoItemDao();
            mDamageLegoItemDao = mSession.getDamageLegoItemDao();
            mLegoVersionDao = mSession.getLegoVersionDao();
        }
    }

    public synchronized LegoVersion getCurrentVersionBean() {
        checkDBInit();
        // Sorted by Version descending, so the first row is the newest version.
        List<LegoVersion> versionList = mLegoVersionDao.queryBuilder().orderDesc(LegoVersionDao.Properties.Version).list();
        if (versionList != null && !versionList.isEmpty()) {
            return versionList.get(0);
        }
        return null;
    }

    public synchronized long getCurrentVersion() {
        checkDBInit();
        List<LegoVersion> versionList = mLegoVersionDao.queryBuilder().orderDesc(LegoVersionDao.Properties.Version).list();
        if (versionList != null && !versionList.isEmpty()) {
            return versionList.get(0).getVersion();
        }
        // With no version row this returns 0, and the version-filtered queries then only match
        // items stored with version 0.
        return 0;
    }

    /**
     * Adds a new row and never updates one, so every recorded version remains. The current version
     * is whichever row has the highest Version.
     */
    public synchronized void increaseVersion(long version, String versionData, String md5) {
        checkDBInit();
        LegoVersion legoVersion = new LegoVersion();
        legoVersion.setVersion(version);
        legoVersion.setVersionData(versionData);
        legoVersion.setMd5(md5);
        mLegoVersionDao.insert(legoVersion);
    }

    /**
     * Keeps the current and the previous version and deletes anything older. With version 5, items
     * of version 3 and below are removed and versions 4 and 5 stay, because the comparison is a
     * strict less-than against version - 1.
     */
    public synchronized void deleteOldData(final long version) {
        checkDBInit();
        List<LegoItem> legoItems = mLegoItemDao.queryBuilder()
                .where(LegoItemDao.Properties.Version.lt((version - 1))).list();
        if (legoItems != null && !legoItems.isEmpty()) {
            mLegoItemDao.deleteInTx(legoItems);
        }
    }

    public synchronized long getCount() {
        checkDBInit();
        if (mLegoItemDao != null) {
            return mLegoItemDao.count();
        } else {
            return 0;
        }
    }

    /**
     * Inserting the new items, recording the version and pruning old items share one transaction,
     * so all three persist or none do. Any exception skips setTransactionSuccessful, and
     * endTransaction then rolls back. The exception is printed and then rethrown to the caller.
     * The nested synchronized calls re-enter this object's monitor, which Java permits.
     */
    public synchronized void resetDB(List<LegoItem> datas, long version, String versionData, String md5) {
        try {
            checkDBInit();
            mLegoItemDao.getDatabase().beginTransaction();
            mLegoItemDao.insertInTx(datas);
            increaseVersion(version, versionData, md5);
            deleteOldData(version);
            mLegoItemDao.getDatabase().setTransactionSuccessful();
            // Clears the session's cached entities so later loads read the rows as they now stand.
            mSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                mLegoItemDao.getDatabase().endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only items of the current version are returned, newest first. A type other than image or
     * video adds no type filter.
     */
    public synchronized List<LegoItem> query(int inMimetype) {
        checkDBInit();
        long version = getCurrentVersion();
        QueryBuilder<LegoItem> queryBuilder = mLegoItemDao.queryBuilder();
        if (inMimetype == MimeType.ofImage()) {
            queryBuilder.where(LegoItemDao.Properties.MediaMimeType.like("image%"));
        } else if (inMimetype == MimeType.ofVideo()) {
            queryBuilder.where(LegoItemDao.Properties.MediaMimeType.like("video%"));
        }
        queryBuilder.where(LegoItemDao.Properties.Version.eq(version));
        queryBuilder.orderDesc(LegoItemDao.Properties.MediaTime);
        return queryBuilder.list();
    }

    /**
     * 按照年月日归组，用于区分日历标签用
     */
    public synchronized Cursor queryGroupByDate(int inMimetype, String bucketId, int onePageLoadSize, int startIndex) {
        checkDBInit();
        // 首先得到现在的版本号
        long version = getCurrentVersion();

        // MediaTime is in milliseconds, so it is divided by 1000 to get the seconds that
        // 'unixepoch' expects. '%Y%m%d' with 'localtime' yields an eight-digit day key without
        // separators in the device time zone.
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT *, ");
        sb.append("STRFTIME('%Y%m%d',");
        sb.append(LegoItemDao.Properties.MediaTime.columnName);
        sb.append("/1000");
        sb.append(", 'unixepoch', 'localtime')");
        sb.append(" AS th_format_date");
        sb.append(" FROM ");
        sb.append("lego");
        sb.append(" WHERE ");
        sb.append(LegoItemDao.Properties.Version.columnName).append(" = ").append(version);

        if (inMimetype == MimeType.ofImage()) {
            sb.append(" AND ");
            sb.append(LegoItemDao.Properties.MediaMimeType.columnName).append(" LIKE 'image%'");
        } else if (inMimetype == MimeType.ofVideo()) {
            sb.append(" AND ");
            sb.append(LegoItemDao.Properties.MediaMimeType.columnName).append(" LIKE 'video%'");
        }
        String[] selectionArgs = null;
        // "-1" means all buckets. Any other value, including null, adds a bucket filter bound as a
        // parameter.
        if (!TextUtils.equals("-1", bucketId)) {
            sb.append(" AND ");
            sb.append(LegoItemDao.Properties.BucketId.columnName).append(" = ?");
            selectionArgs = new String[]{String.valueOf(bucketId)};
        }
        // Images always pass this filter. Videos pass only when MediaDuration is over 1000, so a
        // video of exactly 1000 is dropped. If the type filter above already applied, this clause
        // only narrows it further.
        sb.append(" AND (");
        sb.append(LegoItemDao.Properties.MediaMimeType.columnName).append(" LIKE 'image%'");
        sb.append(" OR (");
        sb.append(LegoItemDao.Properties.MediaMimeType.columnName).append(" LIKE 'video%'");
        sb.append(" AND ");
        sb.append(LegoItemDao.Properties.MediaDuration.columnName).append("> 1000)");
        sb.append(")");
        sb.append(" ORDER BY ");
        sb.append(LegoItemDao.Properties.MediaTime.columnName).append(" DESC");
        // The caller owns the returned cursor and must close it.
        return mLegoItemDao.getDatabase().rawQuery(sb.toString(), selectionArgs);
    }

    public synchronized List<MediaEntity> queryMediaByDate(int inMimetype, String date) {
        checkDBInit();
        // 首先得到现在的版本号
        long version = getCurrentVersion();

        StringBuilder sb = new StringBuilder();
        sb.append("SELECT *, ");
        // This format uses dashes ('%Y-%m-%d'), so the date argument must be written with dashes.
        // The eight-digit key from queryGroupByDate will not match here.
        sb.append("STRFTIME('%Y-%m-%d',");
        sb.append(LegoItemDao.Properties.MediaTime.columnName);
        sb.append("/1000");
        sb.append(", 'unixepoch', 'localtime')");
        sb.append(" AS th_format_date");
        sb.append(" FROM ");
        sb.append("lego");
        sb.append(" WHERE ");
        sb.append(LegoItemDao.Properties.Version.columnName).append(" = ").append(version);

        if (inMimetype == MimeType.ofImage()) {
            sb.append(" AND ");
            sb.append(LegoItemDao.Properties.MediaMimeType.columnName).append(" LIKE 'image%'");
        } else if (inMimetype == MimeType.ofVideo()) {
            sb.append(" AND ");
            sb.append(LegoItemDao.Properties.MediaMimeType.columnName).append(" LIKE 'video%'");
        }
        sb.append(" AND ");
        // SQLite lets WHERE refer to the th_format_date alias from the select list.
        sb.append("th_format_date").append(" = ?");

        sb.append(" AND (");
        sb.append(LegoItemDao.Properties.MediaMimeType.columnName).append(" LIKE 'image%'");
        sb.append(" OR (");
        sb.append(LegoItemDao.Properties.MediaMimeType.columnName).append(" LIKE 'video%'");
        sb.append(" AND ");
        sb.append(LegoItemDao.Properties.MediaDuration.columnName).append("> 1000)");
        sb.append(")");
        sb.append(" ORDER BY ");
        sb.append(LegoItemDao.Properties.MediaTime.columnName).append(" DESC");
        Cursor cursor = mLegoItemDao.getDatabase().rawQuery(sb.toString(), new String[]{String.valueOf(date)});
        List<MediaEntity> resultList = new ArrayList<>();
        while (cursor.moveToNext()) {
            resultList.add(MediaEntity.valueNewOf(cursor, 0, 0, 0));
        }
        cursor.close();
        return resultList;
    }

    public synchronized Cursor getDataByEndTime(int inMimetype, long endTime) {
        checkDBInit();
        // 首先得到现在的版本号
        long version = getCurrentVersion();

        StringBuilder sb = new StringBuilder();
        sb.append("SELECT *, ");
        sb.append("STRFTIME('%Y%m%d',");
        sb.append(LegoItemDao.Properties.MediaTime.columnName);
        sb.append("/1000");
        sb.append(", 'unixepoch', 'localtime')");
        sb.append(" AS th_format_date");
        sb.append(" FROM ");
        sb.append("lego");
        sb.append(" WHERE ");
        sb.append(LegoItemDao.Properties.Version.columnName).append(" = ").append(version);

        if (inMimetype == MimeType.ofImage()) {
            sb.append(" AND ");
            sb.append(LegoItemDao.Properties.MediaMimeType.columnName).append(" LIKE 'image%'");
        } else if (inMimetype == MimeType.ofVideo()) {
            sb.append(" AND ");
            sb.append(LegoItemDao.Properties.MediaMimeType.columnName).append(" LIKE 'video%'");
        }
        sb.append(" AND ");
        // Keeps items taken at or after endTime, which is a millisecond value compared directly
        // with MediaTime.
        sb.append(LegoItemDao.Properties.MediaTime.columnName).append(" >=").append(endTime);
        sb.append(" AND (");
        sb.append(LegoItemDao.Properties.MediaMimeType.columnName).append(" LIKE 'image%'");
        sb.append(" OR (");
        sb.append(LegoItemDao.Properties.MediaMimeType.columnName).append(" LIKE 'video%'");
        sb.append(" AND ");
        sb.append(LegoItemDao.Properties.MediaDuration.columnName).append("> 1000)");
        sb.append(")");
        sb.append(" ORDER BY ");
        sb.append(LegoItemDao.Properties.MediaTime.columnName).append(" DESC");
        return mLegoItemDao.getDatabase().rawQuery(sb.toString(), null);
    }

    /**
     * Unlike the other raw queries, this applies no duration filter, so videos of any length are
     * included.
     */
    public Cursor queryRaw(int inMimetype) {
        checkDBInit();
        // 首先得到现在的版本号
        long version = getCurrentVersion();

        StringBuilder sb = new StringBuilder();
        sb.append(" WHERE ");
        sb.append(LegoItemDao.Properties.Version.columnName).append(" = ").append(version);

        if (inMimetype == MimeType.ofImage()) {
            sb.append(" AND ");
            sb.append(LegoItemDao.Properties.MediaMimeType.columnName).append(" LIKE 'image%'");
        } else if (inMimetype == MimeType.ofVideo()) {
            sb.append(" AND ");
            sb.append(LegoItemDao.Properties.MediaMimeType.columnName).append(" LIKE 'video%'");
        }
        String whereClause = sb.toString();
        sb.setLength(0);
        sb.append("SELECT ");
        sb.append("* FROM ");
        sb.append("lego");
        sb.append(whereClause);
        sb.append(" ORDER BY ");
        sb.append(LegoItemDao.Properties.MediaTime.columnName).append(" DESC");
        return mLegoItemDao.getDatabase().rawQuery(sb.toString(), null);
    }

    /**
     * Returns one row per bucket, with the number of matching items as ImageCount, ordered from
     * the largest bucket down. MediaId, MediaData and the other plain columns come from a single
     * row of each group, which SQLite allows in a grouped query. The inner subquery orders rows
     * newest first before grouping.
     */
    public synchronized Cursor queryBucket(int inMimetype) {
        checkDBInit();
        // 首先得到现在的版本号
        long version = getCurrentVersion();

        StringBuilder sb = new StringBuilder();
        sb.append("SELECT ");
        sb.append(LegoItemDao.Properties.MediaId.columnName).append(", ");
        sb.append(LegoItemDao.Properties.MediaData.columnName).append(", ");
        sb.append(LegoItemDao.Properties.BucketId.columnName).append(", ");
        sb.append(LegoItemDao.Properties.BucketDisplayName.columnName).append(", ");
        sb.append(LegoItemDao.Properties.MediaMimeType.columnName);
        sb.append(", ");
        sb.append("COUNT(*)");
        sb.append(" as ImageCount");
        sb.append(" FROM (");
        sb.append("SELECT * FROM ").append("lego");
        sb.append(" ORDER BY ");
        sb.append(LegoItemDao.Properties.MediaTime.columnName).append(" DESC");
        sb.append(")");

        // The version and type filters apply to the outer query, after the inner ordering.
        sb.append(" WHERE ");
        sb.append(LegoItemDao.Properties.Version.columnName).append(" = ").append(version);

        if (inMimetype == MimeType.ofImage()) {
            sb.append(" AND ");
            sb.append(LegoItemDao.Properties.MediaMimeType.columnName).append(" LIKE 'image%'");
        } else if (inMimetype == MimeType.ofVideo()) {
            sb.append(" AND ");
            sb.append(LegoItemDao.Properties.MediaMimeType.columnName).append(" LIKE 'video%'");
        }

        sb.append(" AND (");
        sb.append(LegoItemDao.Properties.MediaMimeType.columnName).append(" LIKE 'image%'");
        sb.append(" OR (");
        sb.append(LegoItemDao.Properties.MediaMimeType.columnName).append(" LIKE 'video%'");
        sb.append(" AND ");
        sb.append(LegoItemDao.Properties.MediaDuration.columnName).append("> 1000)");
        sb.append(")");

        sb.append(" GROUP BY ");
        sb.append(LegoItemDao.Properties.BucketId.columnName);
        sb.append(" ORDER BY ImageCount DESC");
        return mLegoItemDao.getDatabase().rawQuery(sb.toString(), null);
    }

    public void addDamageItem(String selectedContent) {
        try {
            checkDBInit();
            // Nothing is recorded for empty input or while the app is not in the foreground.
            if (TextUtils.isEmpty(selectedContent) || !LegoMediaUtil.isAppOnForeground()) {
                return;
            }
            LegoItem legoItem = null;
            if (MimeType.isContent(selectedContent)) {
                Uri uri = Uri.parse(selectedContent);
                long id = 0;
                if (uri != null) {
                    String path = uri.getPath();
                    if (!TextUtils.isEmpty(path)) {
                        // The id is taken from the last path segment. For example, ".../media/42"
                        // gives 42. Without any '/', lastIndexOf returns -1, so the start index
                        // becomes 0 and parsing is skipped. A non-numeric segment leaves id at 0,
                        // and then no lookup is made.
                        final String idString = "/";
                        final int idStartIndex = path.lastIndexOf(idString) + idString.length();
                        if (idStartIndex > 0) {
                            try {
                                id = Long.parseLong(path.substring(idStartIndex));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                if (id != 0) {
                    legoItem = findLegoItem(id);
                }
            } else {
                // Only plain paths containing one of these fragments are looked up, and the match
                // is an exact MediaData match.
                if (selectedContent.contains("storage/")
                        || selectedContent.contains("emulated/")
                        || selectedContent.contains("sdcard/")
                        || selectedContent.contains("/MicroSD/")
                        || selectedContent.contains("/Camera/")
                        || selectedContent.contains("/system/")
                        || selectedContent.contains("/Wallpapers/")
                        || selectedContent.contains("/DCIM/")
                        || selectedContent.contains("/external/")
                        ) {
                    legoItem = findLegoItem(selectedContent);
                }
            }
            if (legoItem == null) {
                return;
            }
            // When LegoMediaUtil.isUpAsQ() holds, the file is checked by opening it through its
            // content provider. The collection URI is picked by item type, falling back to the
            // generic external files collection.
            if (LegoMediaUtil.isUpAsQ()) {
                Uri uri = null;
                if (legoItem.getMediaId() > 0) {
                    final boolean isImage = legoItem.isImage();
                    final boolean isVideo = legoItem.isVideo();
                    uri = ContentUris.withAppendedId(
                            isImage ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI :
                                    (isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Files.getContentUri("external"))
                            , legoItem.getMediaId());
                    if (uri == null) {
                        if (!TextUtils.isEmpty(legoItem.getMediaData()) && MimeType.isContent(legoItem.getMediaData())) {
                            uri = Uri.parse(legoItem.getMediaData());
                        }
                    }
                } else if (!TextUtils.isEmpty(legoItem.getMediaData()) && MimeType.isContent(legoItem.getMediaData())) {
                    uri = Uri.parse(legoItem.getMediaData());
                }
                if (uri == null) {
                    return;
                }
                ContentResolver resolver = Lego.getInstance().getContext().getContentResolver();
                ContentProviderClient contentProviderClient = null;
                ParcelFileDescriptor fd = null;
                try {
                    contentProviderClient = resolver.acquireContentProviderClient(uri);
                    // "r"表示只读的意思，如果需要写入，用"rw"
                    fd = contentProviderClient.openFile(uri, "r");
                    // A missing descriptor or a zero-byte file counts as damaged.
                    if (fd == null || fd.getStatSize() == 0) {
                        // 说明文件异常
                        addDamageLego(legoItem);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Of the exceptions raised, only FileNotFoundException marks the item as
                    // damaged. Other exceptions are only printed.
                    if (e instanceof FileNotFoundException) {
                        // 说明文件异常
                        addDamageLego(legoItem);
                    }
                } finally {
                    // The provider client and the descriptor are released separately, so a failure
                    // to close one does not prevent releasing the other.
                    if (contentProviderClient != null) {
                        contentProviderClient.release();
                    }
                    try {
                        if (fd != null) {
                            fd.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Otherwise MediaData is treated as a file path, and the item counts as damaged
                // only when that path does not exist.
                File file = new File(legoItem.getMediaData());
                if (!file.exists()) {
                    // 说明文件丢失了
                    addDamageLego(legoItem);
                }
            }
        } catch (Throwable e) {
            throw e;
        }

    }

    private LegoItem findLegoItem(long id) {
        checkDBInit();
        List<LegoItem> legoItemList = mLegoItemDao.queryBuilder()
                .where(LegoItemDao.Properties.MediaId.eq(id)).list();
        if (!legoItemList.isEmpty()) {
            return legoItemList.get(0);
        } else {
            return null;
        }
    }

    private LegoItem findLegoItem(String mediaData) {
        checkDBInit();
        List<LegoItem> legoItemList = mLegoItemDao.queryBuilder()
                .where(LegoItemDao.Properties.MediaData.eq(mediaData)).list();
        if (!legoItemList.isEmpty()) {
            return legoItemList.get(0);
        } else {
            return null;
        }
    }

    /**
     * Copies the identifying fields into a new damage row on every call and then asks Lego to
     * refresh its ordering.
     */
    private void addDamageLego(LegoItem legoItem) {
        checkDBInit();
        DamageLegoItem damageLegoItem = new DamageLegoItem();
        damageLegoItem.setMediaId(legoItem.getMediaId());
        damageLegoItem.setBucketId(legoItem.getBucketId());
        damageLegoItem.setBucketDisplayName(legoItem.getBucketDisplayName());
        damageLegoItem.setMediaData(legoItem.getMediaData());
        damageLegoItem.setMediaDisplayName(legoItem.getMediaDisplayName());
        damageLegoItem.setMediaMimeType(legoItem.getMediaMimeType());
        mDamageLegoItemDao.insert(damageLegoItem);
        Lego.getInstance().refreshOrderBy();
    }

    /**
     * Returns the MediaIds of all damage rows. The set merges duplicates. A query error is
     * ignored, and the set holds whatever was read before it.
     */
    public Set<Long> getAllDamageItem() {
        checkDBInit();
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT ");
        sb.append(DamageLegoItemDao.Properties.MediaId.columnName);
        sb.append(" FROM ");
        sb.append("damage_lego");
        Set<Long> mediaIds = new HashSet<>();
        Cursor cursor = null;
        try {
            cursor = mDamageLegoItemDao.getDatabase().rawQuery(sb.toString(), null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    mediaIds.add(cursor.getLong(0));
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mediaIds;
    }

    public LegoItem getCurrentDayItem(long inTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(inTime);
        // HOUR and AM_PM are set together to get 12:00:00.000 AM. Setting HOUR alone would keep
        // the AM/PM half of inTime.
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.AM_PM, Calendar.AM);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long startTime = calendar.getTimeInMillis();
        // 11:59:59.999 PM of the same day in the default time zone, so the range covers the whole
        // local day inclusively.
        calendar.set(Calendar.HOUR, 11);
        calendar.set(Calendar.AM_PM, Calendar.PM);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        long endTime = calendar.getTimeInMillis();

        checkDBInit();
        // Considers items of every stored version, not only the current one, and returns the
        // latest item of that day.
        List<LegoItem> list = mLegoItemDao.queryBuilder()
                .where(LegoItemDao.Properties.MediaTime.ge(startTime),
                        LegoItemDao.Properties.MediaTime.le(endTime))
                .orderDesc(LegoItemDao.Properties.MediaTime).list();
        if (!list.isEmpty()) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * th_format_date exists only in cursors from the queries that compute it. Reading that column
     * from a plain "SELECT *" of the lego table will not find it.
     */
    public static String[] getProjection() {
        return new String[]{
                LegoItemDao.Properties.Id.columnName,
                LegoItemDao.Properties.MediaId.columnName,
                LegoItemDao.Properties.BucketId.columnName,
                LegoItemDao.Properties.BucketDisplayName.columnName,
                LegoItemDao.Properties.MediaData.columnName,
                LegoItemDao.Properties.MediaDisplayName.columnName,
                LegoItemDao.Properties.MediaMimeType.columnName,
                LegoItemDao.Properties.MediaSize.columnName,
                LegoItemDao.Properties.MediaWidth.columnName,
                LegoItemDao.Properties.MediaHeight.columnName,
                LegoItemDao.Properties.MediaOrientation.columnName,
                LegoItemDao.Properties.MediaDuration.columnName,
                LegoItemDao.Properties.MediaLatitude.columnName,
                LegoItemDao.Properties.MediaLongitude.columnName,
                LegoItemDao.Properties.MediaTime.columnName,
                "th_format_date",
        };
    }

}
