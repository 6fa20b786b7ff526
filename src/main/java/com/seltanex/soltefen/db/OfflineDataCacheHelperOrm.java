/*
 * Holds the single ORMLite helper for the OfflineDataCache.db offline cache. On creation it builds
 * the cached tables, on upgrade it walks an older schema forward one version step at a time, and
 * it hands out a DAO for each cached model. Callers get the shared instance from getHelper() or
 * getInstance(), and each call counts one use. close() tears the helper down only once that count
 * is back to zero, then clears every cached DAO and the static instance so the next getHelper()
 * builds a new one. getConnectionSource() is overridden to return another helper's connection, and
 * the on-demand table creation and the drops below use it. Failures in onCreate and onUpgrade are
 * logged, not rethrown.
 */
package com.seltanex.soltefen.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.seltanex.soltefen.views.baby.HeightAndWeight.HeightAndWeightBean;
import com.seltanex.soltefen.LogForServer;
import com.seltanex.soltefen.VaccinesNotify.VaccinesItemBean;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.data.RichMetaDataModel;
import com.seltanex.soltefen.db.models.EventUUIDMappingObj;
import com.seltanex.soltefen.db.models.NotificationHintDTO;
import com.seltanex.soltefen.db.models.SystemNotificationDTO;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BabyCalendar;
import com.seltanex.soltefen.models.BabyCount;
import com.seltanex.soltefen.models.BabyMoments;
import com.seltanex.soltefen.models.FodderBean;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.ShopBanner;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.models.GroupMember;
import com.seltanex.soltefen.models.GroupModel;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.models.Whisper;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.views.milestone.bean.GrowthEvent;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

/**
 * Usage counting (addUsageCount, getUsageCount) and getDao come from the base helper, not from
 * this class.
 */
public class OfflineDataCacheHelperOrm extends BaseOrmLiteSqliteOpenHelper {
    /**
     * Raising this number needs a matching case for the previous version at the end of onUpgrade.
     * The last case is always DATABASE_VERSION minus one, currently 45.
     */
    private static final int DATABASE_VERSION = 46;

    public static final String DATABASE_NAME = "OfflineDataCache.db";

    /**
     * Cached DAOs: each stays null until its getter first asks getDao for it and is reused after
     * that. close() sets each back to null, so after a close the getters fetch again.
     */
    private Dao<Baby, Long> babyDAO = null;
    /**
     * Backs getBabyCountDao(), so it caches the BabyCount DAO despite its name.
     */
    private Dao<BabyCount, Long> babyContentDAO = null;
    private Dao<BabyMoments, Long> babyMomentsDAO = null;
    private Dao<HeightAndWeightBean,Long> heightDAO = null;
    /**
     * Keyed by Integer, unlike the Long or String keys elsewhere; its table is dropped and rebuilt
     * in the version-10 upgrade step.
     */
    private Dao<VaccinesItemBean,Integer> vaccDAO = null;
    private Dao<ShopBanner, String> shopDAO = null;
    private Dao<SystemNotificationDTO, Long> notifyDAO = null;
    private Dao<EventUUIDMappingObj, String> uuidDAO = null;
    private Dao<BabyCalendar, String> calendarDAO = null;
    private Dao<NMoment, String> momentDAO = null;
    private Dao<NEvents, String> eventDAO = null;
    private Dao<ObmeTix, String> tcDAO = null;
    /**
     * Reads the whisper table through RichMetaDataModel, while onCreate builds that table from
     * Whisper, so this DAO maps only RichMetaDataModel's columns.
     */
    private Dao<RichMetaDataModel, String> whisperDAO = null;
    private Dao<FodderBean, Long> fodderDAO = null;

    private Dao<GrowthEvent, String> growthDAO = null;
    private Dao<NotificationHintDTO,String> hintDAO = null;
    private Dao<TagDetailEntity,String> tagDAO = null;


    /**
     * Process-wide shared instance; getHelper() creates it lazily and close() sets it back to null
     * once no uses remain.
     */
    private static OfflineDataCacheHelperOrm helper = null;

    /**
     * Public, but only getHelper() counts uses; close() on any instance checks the shared
     * instance's count, not this object's.
     */
    public OfflineDataCacheHelperOrm() {
        super(DATABASE_NAME, DATABASE_VERSION);
    }

    /** OfflineDataCache.db is opened only by its fullest helper; every DAO here uses its connection. */
    @Override
    public ConnectionSource getConnectionSource() {
        return app.offlinecache.OfflineDataCacheHelper.getInstance().getConnectionSource();
    }

    /**
     * For the long-lived table adapters that keep their DAO for the whole process. It takes one use
     * like getHelper() and never gives it back, so the helper stays open under them. The context is
     * not needed: the database is always opened with the application context.
     */
    public static OfflineDataCacheHelperOrm getInstance(Context context) {
        return getHelper();
    }

    /**
     * Synchronized so two threads asking at once cannot build two instances or lose a use. Every
     * call adds one use, even when the instance already existed, and close() stays a no-op until
     * the count falls back to zero.
     */
    public synchronized static OfflineDataCacheHelperOrm getHelper() {
        if (helper == null) {
            helper = new OfflineDataCacheHelperOrm();
        }
        helper.addUsageCount();
        return helper;
    }

    @Override
    public void close() {
        // Returns without closing when there is no shared instance or it still has uses; the count
        // read is the static helper's.
        if(helper == null || helper.getUsageCount() != 0)
            return;
        // The cached DAOs are dropped only after the base close, so each getter asks getDao again
        // the next time.
        super.close();
        babyDAO = null;
        babyMomentsDAO = null;
        babyContentDAO = null;
        heightDAO = null;
        vaccDAO = null;
        shopDAO = null;
        notifyDAO = null;
        uuidDAO = null;
        calendarDAO = null;
        momentDAO = null;
        eventDAO = null;
        tcDAO = null;
        whisperDAO = null;
        fodderDAO = null;
        growthDAO = null;
        hintDAO = null;
        tagDAO = null;

        // Clearing the static instance makes the next getHelper() build a new helper rather than
        // hand back this closed one.
        helper = null;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // Tables are created in this order. A thrown exception skips every later table in the list
        // and is only logged. Topic and Navigator are not built here; their getters create them on
        // demand.
        try {
            TableUtils.createTableIfNotExists(connectionSource, Baby.class);
            TableUtils.createTableIfNotExists(connectionSource, BabyCount.class);
            TableUtils.createTableIfNotExists(connectionSource, BabyMoments.class);
            TableUtils.createTableIfNotExists(connectionSource, NMoment.class);
            TableUtils.createTableIfNotExists(connectionSource, NEvents.class);
            TableUtils.createTableIfNotExists(connectionSource, SystemNotificationDTO.class);
            TableUtils.createTableIfNotExists(connectionSource, ObmeTix.class);
            // Whisper and RichMetaDataModel share the "whisper" table; Whisper has every column
            // (RichMetaDataModel's plus time_capsule_id), so the table is built from it.
            TableUtils.createTableIfNotExists(connectionSource, Whisper.class);
            TableUtils.createTableIfNotExists(connectionSource, HeightAndWeightBean.class);
            TableUtils.createTableIfNotExists(connectionSource, VaccinesItemBean.class);
            TableUtils.createTableIfNotExists(connectionSource, BabyCalendar.class);
            TableUtils.createTableIfNotExists(connectionSource, EventUUIDMappingObj.class);
            TableUtils.createTableIfNotExists(connectionSource, ShopBanner.class);
            TableUtils.createTableIfNotExists(connectionSource, FodderBean.class);
            TableUtils.createTableIfNotExists(connectionSource, GrowthEvent.class);
            TableUtils.createTableIfNotExists(connectionSource, NotificationHintDTO.class);
            TableUtils.createTableIfNotExists(connectionSource, TagDetailEntity.class);
            // User, GroupModel and GroupMember are created here but dropAllTable() does not drop
            // them; the group getters also create their tables on first use.
            TableUtils.createTableIfNotExists(connectionSource, User.class);
            TableUtils.createTableIfNotExists(connectionSource, GroupModel.class);
            TableUtils.createTableIfNotExists(connectionSource, GroupMember.class);
        } catch (Exception e) {
            // Printed locally and reported through LogForServer with the message text; not
            // rethrown, so onCreate returns normally.
            ThrowableExtension.printStackTrace(e);
            LogForServer.e("数据库异常", "onCreate Exception:" + e.getMessage());
        }
    }

    /**
     * Migrates by starting at the case for oldVersion and running every later step. A table
     * created by createTableIfNotExists is built from its current model class, so it already has
     * every column. The ALTER statements for that table are therefore guarded to run only when the
     * table was not created earlier in the same run. The guards match the creating case:
     * oldVersion > 1 for SystemNotificationDTO (case 1), > 4 for ObmeTix and the whisper table
     * (case 4), > 8 for ShopBanner and VaccinesItemBean (case 8), > 13 for User (case 13), and > 34
     * for GrowthEvent (case 34).
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // A thrown exception at any step, such as SQLite rejecting an ALTER for a column that
        // already exists, ends the switch there and skips every later step.
        try {
            // Cases fall through so every later migration step runs as well
            switch (oldVersion) {
                // Example: oldVersion 3 enters at case 3 and adds star and stars_count. Case 4
                // then creates ObmeTix and the whisper table from today's models. Case 5 is
                // skipped because oldVersion is not 5, and every later ALTER guarded by oldVersion
                // > 4 is skipped because 3 is not greater than 4.
                case 1:
                    // A start at version 1 creates this table here, which is why the later
                    // persistent column needs oldVersion > 1.
                    TableUtils.createTableIfNotExists(connectionSource, SystemNotificationDTO.class);
                case 2:
                    // babies, moments, events and baby_counts are never created during an upgrade,
                    // so their ALTERs here and below run unguarded.
                    database.execSQL("ALTER TABLE 'babies' ADD 'allow_guest' BOOLEAN;");
                case 3:
                    database.execSQL("ALTER TABLE 'moments' ADD 'star' BOOLEAN;");
                    database.execSQL("ALTER TABLE 'events' ADD 'stars_count' INTEGER;");
                case 4:
                    database.execSQL("ALTER TABLE 'moments' ADD 'client_id' TEXT;");
                    database.execSQL("ALTER TABLE 'moments' ADD 'audio_path' TEXT;");
                    database.execSQL("ALTER TABLE 'moments' ADD 'local_res_path_2' TEXT;");
                    database.execSQL("ALTER TABLE 'events' ADD 'audios_count' INTEGER;");
                    database.execSQL("ALTER TABLE 'baby_counts' ADD 'audios' INTEGER;");
                    // Built from the current model classes, so for a start below 5 these tables
                    // already hold every column added in later steps. The oldVersion > 4 guards
                    // further down depend on that.
                    TableUtils.createTableIfNotExists(connectionSource, ObmeTix.class);
                    TableUtils.createTableIfNotExists(connectionSource, Whisper.class);
                case 5:
                    // Only a start at exactly 5 needs this column. Below 5 the table was just
                    // created with it in case 4, and higher starts enter the switch after this
                    // case.
                    if (oldVersion == 5)
                        database.execSQL("ALTER TABLE 'time_capsule' ADD 'reveal_at' DATE;");
                case 6:
                    TableUtils.createTableIfNotExists(connectionSource, BabyCalendar.class);
                case 7:
                    TableUtils.createTableIfNotExists(connectionSource, EventUUIDMappingObj.class);
                case 8:
                    // The ShopBanner and VaccinesItemBean tables made here already carry the
                    // columns that cases 10, 11 and 23 add, hence their oldVersion > 8 guards.
                    TableUtils.createTableIfNotExists(connectionSource, HeightAndWeightBean.class);
                    TableUtils.createTableIfNotExists(connectionSource, VaccinesItemBean.class);
                    TableUtils.createTableIfNotExists(connectionSource, ShopBanner.class);
                case 9:
                    database.execSQL("ALTER TABLE 'babies' ADD 'identifier' TEXT;");
                case 10:
                    // For a start at 9 or 10 the existing vaccine table is dropped with its rows
                    // and recreated from the current model. For a start at 8 or lower it was just
                    // created in case 8 and is left alone.
                    if (oldVersion > 8) {
                        TableUtils.dropTable(getConnectionSource(), VaccinesItemBean.class, true);
                        TableUtils.createTableIfNotExists(connectionSource, VaccinesItemBean.class);

                        // Leave a marker file per baby after the vaccine table is rebuilt
                        ThreadHelper.runOnPrimeThread(new Runnable() {
                            @Override
                            public void run() {
                                for(Baby baby : BabyProvider.getInstance().getBabies()) {
                                    // The baby id is appended right after the .log suffix; for a
                                    // baby with id 7 the file is vaccine_update_file.log7 under
                                    // the external storage root.
                                    File file = new File(Environment.getExternalStorageDirectory().getPath() + "/vaccine_update_file.log" + baby.id);
                                    // An existing marker is kept, so repeating this step neither
                                    // fails nor recreates it. A failed create is only printed, and
                                    // the loop moves on to the next baby.
                                    if(!file.exists()) {
                                        try {
                                            file.createNewFile();
                                        } catch (IOException e) {
                                            ThrowableExtension.printStackTrace(e);
                                        }
                                    }
                                }
                            }
                        });
                    }
                case 11:
                    if (oldVersion > 8) {
                        // shop_banner gets these columns only when the table predates this run (a
                        // start at 9 or above); otherwise case 8 built it with them.
                        database.execSQL("ALTER TABLE 'shop_banner' ADD 'url' TEXT;");
                        database.execSQL("ALTER TABLE 'shop_banner' ADD 'open_in' TEXT;");
                        database.execSQL("ALTER TABLE 'shop_banner' ADD 'persistence' BOOLEAN;");
                    }
                case 12:
                    database.execSQL("ALTER TABLE 'babies' ADD 'crown' TEXT;");
                case 13:
                    TableUtils.createTableIfNotExists(connectionSource, User.class);
                case 14:
                // Starts at 14 to 18 have no step of their own and fall straight into the one
                // below.
                case 15:
                case 16:
                case 17:
                case 18:
                    // Example: a start at 16 adds content_str and version to time_capsule, while a
                    // start at 3 skips them because 3 is not greater than 4.
                    if (oldVersion > 4) {
                        database.execSQL("ALTER TABLE 'time_capsule' ADD 'content_str' TEXT;");
                        database.execSQL("ALTER TABLE 'time_capsule' ADD 'version' TEXT;");
                    }
                case 19:
                    database.execSQL("ALTER TABLE 'babies' ADD 'total_video_space' INTEGER;");
                    database.execSQL("ALTER TABLE 'babies' ADD 'video_space_used' INTEGER;");
                case 20:
                    database.execSQL("ALTER TABLE 'babies' ADD 'vip_video_space' INTEGER;");
                case 21:
                    database.execSQL("ALTER TABLE 'moments' ADD 'fields_str' TEXT;");
                    database.execSQL("ALTER TABLE 'moments' ADD 'fields_version' TEXT;");
                    // The whisper table gets the same fields columns as moments, but only if it
                    // existed before this run.
                    if (oldVersion > 4) {
                        database.execSQL("ALTER TABLE 'whisper' ADD 'fields_str' TEXT;");
                        database.execSQL("ALTER TABLE 'whisper' ADD 'fields_version' TEXT;");
                    }
                case 22:
                    if (oldVersion > 1)
                        database.execSQL("ALTER TABLE 'system_notification' ADD 'persistent' BOOLEAN;");
                case 23:
                    database.execSQL("ALTER TABLE 'moments' ADD 'error_video' BOOLEAN;");
                    database.execSQL("ALTER TABLE 'moments' ADD 'original_id' TEXT;");
                    if (oldVersion > 8) {
                        database.execSQL("ALTER TABLE 'shop_banner' ADD 'title' TEXT;");
                        database.execSQL("ALTER TABLE 'shop_banner' ADD 'description' TEXT;");
                        database.execSQL("ALTER TABLE 'shop_banner' ADD 'thumb_url' TEXT;");
                        database.execSQL("ALTER TABLE 'shop_banner' ADD 'open_url' TEXT;");
                    }
                case 24:
                    // Runs only for starts from 5 to 23. A start at 24 enters here with oldVersion
                    // equal to 24, so the first test fails and whisper gets no error_video or
                    // original_id from this step.
                    if (oldVersion < 24 && oldVersion > 4) {
                        database.execSQL("ALTER TABLE 'whisper' ADD 'error_video' BOOLEAN;");
                        database.execSQL("ALTER TABLE 'whisper' ADD 'original_id' TEXT;");
                    }
                case 25:
                    database.execSQL("ALTER TABLE 'events' ADD 'layoutDetailIds' TEXT;");
                    database.execSQL("ALTER TABLE 'moments' ADD 'parentId' TEXT;");
                    if (oldVersion > 4) {
                        database.execSQL("ALTER TABLE 'time_capsule' ADD 'layoutDetailIds' TEXT;");
                        database.execSQL("ALTER TABLE 'whisper' ADD 'parentId' TEXT;");
                    }
                    // FodderBean is created here and again in case 40; the second call does
                    // nothing when this one already made the table.
                    TableUtils.createTableIfNotExists(connectionSource, FodderBean.class);
                case 26:
                    database.execSQL("ALTER TABLE 'moments' ADD 'baby_avatar' BOOLEAN;");
                    if (oldVersion > 4){
                        database.execSQL("ALTER TABLE 'whisper' ADD 'baby_avatar' BOOLEAN;");
                    }
                case 27:
                    // NotificationHintDTO is created here and again in case 40;
                    // createTableIfNotExists leaves an existing table as it is.
                    TableUtils.createTableIfNotExists(connectionSource, NotificationHintDTO.class);
                    database.execSQL("ALTER TABLE 'babies' ADD 'vip_probation' BOOLEAN");
                    database.execSQL("ALTER TABLE 'babies' ADD 'vip_start_at' DATE");
                    database.execSQL("ALTER TABLE 'babies' ADD 'vip_end_at' DATE");
                case 28:
                    database.execSQL("ALTER TABLE 'babies' ADD 'space_used' INTEGER;");
                    database.execSQL("ALTER TABLE 'babies' ADD 'total_space' INTEGER;");
                    database.execSQL("ALTER TABLE 'babies' ADD 'space_overflow' BOOLEAN;");
                    database.execSQL("ALTER TABLE 'babies' ADD 'deleted_before' INTEGER;");
                case 29:
                    database.execSQL("ALTER TABLE 'babies' ADD 'hidden_before' INTEGER;");
                case 30:
                    database.execSQL("ALTER TABLE 'events' ADD 'red_like' BOOLEAN;");
                    database.execSQL("ALTER TABLE 'moments' ADD 'red_like' BOOLEAN;");
                    database.execSQL("ALTER TABLE 'events' ADD 'red_likes_count' INTEGER;");
                    database.execSQL("ALTER TABLE 'moments' ADD 'red_likes_count' INTEGER;");
                    if (oldVersion > 4) {
                        database.execSQL("ALTER TABLE 'time_capsule' ADD 'red_like' BOOLEAN;");
                        database.execSQL("ALTER TABLE 'whisper' ADD 'red_like' BOOLEAN;");
                        database.execSQL("ALTER TABLE 'time_capsule' ADD 'red_likes_count' INTEGER;");
                        database.execSQL("ALTER TABLE 'whisper' ADD 'red_likes_count' INTEGER;");
                    }
                case 31:
                    database.execSQL("ALTER TABLE 'moments' ADD 'isSharedMoment' BOOLEAN;");
                    if (oldVersion > 4) {
                        database.execSQL("ALTER TABLE 'whisper' ADD 'isSharedMoment' BOOLEAN;");
                    }
                case 32:
                    database.execSQL("ALTER TABLE 'moments' ADD 'teacher_upload' BOOLEAN;");
                    if (oldVersion > 4) {
                        database.execSQL("ALTER TABLE 'whisper' ADD 'teacher_upload' BOOLEAN;");
                    }
                case 33:
                    database.execSQL("ALTER TABLE 'moments' ADD 'cover' BOOLEAN;");
                    if (oldVersion > 4) {
                        database.execSQL("ALTER TABLE 'whisper' ADD 'cover' BOOLEAN;");
                    }
                case 34:
                    database.execSQL("ALTER TABLE 'babies' ADD 'timeline_visibility' INTEGER;");
                    database.execSQL("ALTER TABLE 'baby_counts' ADD 'growth_events' INTEGER;");
                    database.execSQL("ALTER TABLE 'baby_counts' ADD 'baby_friends' INTEGER;");
                    TableUtils.createTableIfNotExists(connectionSource, GrowthEvent.class);

                case 35:
                    database.execSQL("ALTER TABLE 'babies' ADD 'background_raw' TEXT;");
                    if (oldVersion > 34) {
                        database.execSQL("ALTER TABLE 'growth_event' ADD 'covers_ids' TEXT;");
                    }
                case 36:
                    database.execSQL("ALTER TABLE 'babies' ADD 'theme_id' INTEGER;");
                case 37:
                    database.execSQL("ALTER TABLE 'babies' ADD 'friend_visibility' INTEGER;");
                    if (oldVersion > 13) {
                        database.execSQL("ALTER TABLE 'users' ADD 'created_at' DATE;");
                    }
                case 38:
                    database.execSQL("ALTER TABLE 'babies' ADD 'user_info' TEXT;");
                    database.execSQL("ALTER TABLE 'babies' ADD 'location' TEXT;");
                    database.execSQL("ALTER TABLE 'babies' ADD 'longitude' TEXT;");
                    database.execSQL("ALTER TABLE 'babies' ADD 'latitude' TEXT;");
                    database.execSQL("ALTER TABLE 'babies' ADD 'be_recommend' BOOLEAN;");
                case 39:
                    database.execSQL("ALTER TABLE 'moments' ADD 'tag_str' TEXT;");
                    if (oldVersion > 4) {
                        database.execSQL("ALTER TABLE 'whisper' ADD 'tag_str' TEXT;");
                    }
                case 40:
                    // Repeats the table creation of cases 25, 27 and 34 so that a start at 40 has
                    // these tables. For lower starts the tables already exist and these calls
                    // change nothing.
                    TableUtils.createTableIfNotExists(connectionSource, FodderBean.class);
                    TableUtils.createTableIfNotExists(connectionSource,GrowthEvent.class);
                    TableUtils.createTableIfNotExists(connectionSource, NotificationHintDTO.class);
                case 41:
                    database.execSQL("ALTER TABLE 'babies' ADD 'invited_red_packets_count' INTEGER;");
                case 42:
                    // The ObmeTix table is dropped with all its rows and rebuilt from the current
                    // model. ignoreErrors true keeps a missing table from throwing.
                    TableUtils.dropTable(connectionSource,ObmeTix.class,true);
                    TableUtils.createTableIfNotExists(connectionSource,ObmeTix.class);
                case 43:
                    database.execSQL("ALTER TABLE 'babies' ADD 'permission' TEXT;");
                    database.execSQL("ALTER TABLE 'moments' ADD 'event_caption' TEXT;");
                    if(oldVersion > 4) {
                        database.execSQL("ALTER TABLE 'whisper' ADD 'event_caption' TEXT;");
                    }
                case 44:
                    // The TagDetailEntity table first appears at this step; onCreate builds it for
                    // new databases.
                    TableUtils.createTableIfNotExists(connectionSource, TagDetailEntity.class);
                case 45:
                    // The whisper table used to be built from RichMetaDataModel, which lacks
                    // Whisper's time_capsule_id. Tables created in case 4 of this run have it.
                    if(oldVersion > 4) {
                        database.execSQL("ALTER TABLE 'whisper' ADD 'time_capsule_id' TEXT;");
                    }
            }
        } catch (Throwable e) {
            // Catches Throwable, not just Exception, so even errors raised by a step are logged
            // and onUpgrade returns normally with the remaining steps not run.
            ThrowableExtension.printStackTrace(e);
            LogForServer.e("数据库异常", "onUpgrade Exception 01:" + e.getMessage());
        }
    }

    /**
     * Drops 17 model tables, each with ignoreErrors true so an absent table is skipped. Any other
     * failure throws at once and leaves the tables after it in place. Users, groups, group
     * members, topics and navigators are not dropped, nothing is recreated, and the cached DAO
     * fields are kept.
     */
    public void dropAllTable() throws Exception{
        TableUtils.dropTable(getConnectionSource(), Baby.class, true);
        TableUtils.dropTable(getConnectionSource(), BabyCount.class, true);
        TableUtils.dropTable(getConnectionSource(), BabyMoments.class, true);
        TableUtils.dropTable(getConnectionSource(), NMoment.class, true);
        TableUtils.dropTable(getConnectionSource(), NEvents.class, true);
        TableUtils.dropTable(getConnectionSource(), SystemNotificationDTO.class, true);
        TableUtils.dropTable(getConnectionSource(), ObmeTix.class, true);
        // Dropping by RichMetaDataModel removes the shared whisper table that onCreate built from
        // Whisper.
        TableUtils.dropTable(getConnectionSource(), RichMetaDataModel.class, true);
        TableUtils.dropTable(getConnectionSource(), HeightAndWeightBean.class, true);
        TableUtils.dropTable(getConnectionSource(), VaccinesItemBean.class, true);
        TableUtils.dropTable(getConnectionSource(), BabyCalendar.class, true);
        TableUtils.dropTable(getConnectionSource(), ShopBanner.class, true);
        TableUtils.dropTable(getConnectionSource(), EventUUIDMappingObj.class, true);
        TableUtils.dropTable(getConnectionSource(), FodderBean.class, true);
        TableUtils.dropTable(getConnectionSource(), GrowthEvent.class, true);
        TableUtils.dropTable(getConnectionSource(), NotificationHintDTO.class, true);
        TableUtils.dropTable(getConnectionSource(), TagDetailEntity.class, true);
    }

    /**
     * Lazy cache: the first call asks getDao and stores the result, and later calls return that
     * same DAO until close() clears it. The cached getters below follow the same pattern.
     */
    public Dao<Baby, Long> getBabyDao() throws SQLException {
        if (babyDAO == null) {
            babyDAO = getDao(Baby.class);
        }
        return babyDAO;
    }

    public Dao<BabyCount, Long> getBabyCountDao() throws SQLException {
        if (babyContentDAO == null) {
            babyContentDAO = getDao(BabyCount.class);
        }
        return babyContentDAO;
    }

    /**
     * The recorded-message topics table; created on first use, since onCreate/onUpgrade do not
     * build it.
     */
    public Dao<com.seltanex.soltefen.models.Topic, Integer> getTopicDao() throws SQLException {
        // Runs createTableIfNotExists on every call, not only the first, and the DAO is not kept
        // in a field.
        TableUtils.createTableIfNotExists(getConnectionSource(), com.seltanex.soltefen.models.Topic.class);
        return getDao(com.seltanex.soltefen.models.Topic.class);
    }

    /**
     * The navigator table; created on first use, since onCreate/onUpgrade do not build it.
     */
    public Dao<com.seltanex.soltefen.models.Navigator, Long> getNavigatorDao() throws SQLException {
        TableUtils.createTableIfNotExists(getConnectionSource(), com.seltanex.soltefen.models.Navigator.class);
        return getDao(com.seltanex.soltefen.models.Navigator.class);
    }

    public Dao<BabyMoments, Long> getBabyMomentDao() throws SQLException {
        if (babyMomentsDAO == null) {
            babyMomentsDAO = getDao(BabyMoments.class);
        }
        return babyMomentsDAO;
    }

    public Dao<HeightAndWeightBean,Long> getHeightAndWeightDao() throws SQLException{
        if (heightDAO == null) {
            heightDAO = getDao(HeightAndWeightBean.class);
        }
        return heightDAO;
    }

    public Dao<VaccinesItemBean,Integer> getVaccinesDao() throws SQLException{
        if (vaccDAO == null) {
            vaccDAO = getDao(VaccinesItemBean.class);
        }
        return vaccDAO;
    }

    public Dao<ShopBanner, String> getShopBannerDao() throws SQLException{
        if (shopDAO == null) {
            shopDAO = getDao(ShopBanner.class);
        }
        return shopDAO;
    }

    public Dao<SystemNotificationDTO, Long> getSystemNotificationDao() throws SQLException{
        if (notifyDAO == null) {
            notifyDAO = getDao(SystemNotificationDTO.class);
        }
        return notifyDAO;
    }

    public Dao<EventUUIDMappingObj, String> getEventUUIDMappintDao() throws SQLException{
        if (uuidDAO == null) {
            uuidDAO = getDao(EventUUIDMappingObj.class);
        }
        return uuidDAO;
    }

    public Dao<BabyCalendar, String> getCalendarDao() throws SQLException {
        if (calendarDAO == null) {
            calendarDAO = getDao(BabyCalendar.class);
        }
        return calendarDAO;
    }

    public Dao<NMoment, String> getNMomentDao() throws SQLException{
        if (momentDAO == null) {
            momentDAO = getDao(NMoment.class);
        }
        return momentDAO;
    }

    public Dao<NEvents, String> getNEventsDao() throws SQLException{
        if (eventDAO == null) {
            eventDAO = getDao(NEvents.class);
        }
        return eventDAO;
    }

    public Dao<ObmeTix, String> getObmeTixDao() throws SQLException{
        if (tcDAO == null) {
            tcDAO = getDao(ObmeTix.class);
        }
        return tcDAO;
    }

    /**
     * Uses RichMetaDataModel, so rows read here do not carry Whisper's time_capsule_id column.
     */
    public Dao<RichMetaDataModel, String> getWhisperDao() throws SQLException{
        if (whisperDAO == null) {
            whisperDAO = getDao(RichMetaDataModel.class);
        }
        return whisperDAO;
    }

    public Dao<FodderBean,Long> getFodderDao() throws SQLException{
        if (fodderDAO == null) {
            fodderDAO = getDao(FodderBean.class);
        }
        return fodderDAO;
    }

    public Dao<GrowthEvent,String> getGrowthDao() throws SQLException{
        if (growthDAO == null) {
            growthDAO = getDao(GrowthEvent.class);
        }
        return growthDAO;
    }

    public Dao<NotificationHintDTO,String> getHintDao() throws SQLException{
        if (hintDAO==null){
            hintDAO = getDao(NotificationHintDTO.class);
        }
        return hintDAO;
    }

    public Dao<TagDetailEntity,String> getTagDao() throws SQLException{
        if (tagDAO==null){
            tagDAO = getDao(TagDetailEntity.class);
        }
        return tagDAO;
    }

    /** The cached users (table "users"). */
    public Dao<User, Long> getUserDao() throws SQLException {
        // Not cached and with no create-on-use; it relies on onCreate or the version-13 upgrade
        // step having built the users table.
        return getDao(User.class);
    }

    /** The cached chat groups (table "groups"); the table is made on first use. */
    public Dao<GroupModel, Long> getGroupDao() throws SQLException {
        // Checks for the table on each call, then returns getDao's result without storing it in a
        // field.
        TableUtils.createTableIfNotExists(getConnectionSource(), GroupModel.class);
        return getDao(GroupModel.class);
    }

    /** The cached chat group members (table "group_members"); the table is made on first use. */
    public Dao<GroupMember, Long> getGroupMemberDao() throws SQLException {
        TableUtils.createTableIfNotExists(getConnectionSource(), GroupMember.class);
        return getDao(GroupMember.class);
    }
}
