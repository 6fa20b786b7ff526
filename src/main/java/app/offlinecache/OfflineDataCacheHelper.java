/*
 * Manages the app's local ORMLite SQLite cache file, shared as one instance through getInstance,
 * and hands out DAOs for the cached model classes. Each DAO getter fetches a RuntimeExceptionDao
 * from the base helper on first use and keeps it in a public field, which resetDatabase sets back
 * to null. A new file gets its tables from onCreate. An older file reaches onUpgrade, where a
 * switch on the stored version falls through from that version to the end, adding columns and
 * tables step by step. Any failure during the upgrade goes to resetDatabase, which drops tables,
 * deletes the file, clears per-baby preferences and ends the process.
 */
package app.offlinecache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.LogHelper;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BabyCalendar;
import com.seltanex.soltefen.models.CalendarSchedule;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.MapMoment;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.ShopBanner;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.repository.db.models.TorvoVelAvatarEntity;
import com.seltanex.soltefen.repository.db.models.EventUUIDMappingObj;
import com.seltanex.soltefen.repository.db.models.MagicAvatarWeekEntity;
import com.seltanex.soltefen.repository.db.models.NotificationHintDTO;
import com.seltanex.soltefen.repository.db.models.SystemNotificationDTO;
import com.seltanex.soltefen.views.baby.height_and_weight.HeightAndWeightBean;
import com.seltanex.soltefen.views.baby.vaccine.VaccinesItemBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.GallaLinEntity;
import com.seltanex.soltefen.views.milestone.bean.GrowthEvent;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;
import com.soltefen.th_base.thread.ThreadHelper;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import prefs.PreferenceStore;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.MemberProvider;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Extends ORMLite's Android open helper, which supplies getConnectionSource and the
 * getRuntimeExceptionDao used by every getter here.
 */
public class OfflineDataCacheHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Per-model DAO cache: each field starts null, is filled by its getter on first use and is set
     * back to null in resetDatabase. Because the fields are public and raw-typed, other code can
     * also read or overwrite them directly.
     */
    public Dao babyDao = null;
    public Dao heightAndWeightDao = null;
    public Dao vaccinesItemDao = null;
    public Dao shopBannerDao = null;
    public Dao systemNotificationDao = null;
    public Dao eventUUIDMappingDao = null;
    public Dao babyCalendarDao = null;
    public Dao nMomentDao = null;
    public Dao nEventsDao = null;
    public Dao obmeTixDao = null;
    public Dao richMetaDataDao = null;
    public Dao spareDao = null;
    public Dao notificationHintDao = null;
    public Dao tagDetailDao = null;
    public Dao mapMomentDao = null;
    public Dao gallaLinDao = null;
    public Dao calendarScheduleDao = null;
    public Dao torvoVelAvatarDao = null;

    /**
     * With an empty body, close() releases nothing, so the shared instance and its cached DAOs
     * stay usable after any caller closes it.
     */
    @Override
    public void close() {
    }

    public OfflineDataCacheHelper() {
        // Opens OfflineDataCache.db with schema version 78 and no cursor factory. A stored version
        // below 78 makes Android call onUpgrade with the stored number. The log line repeats 78,
        // so both literals have to change together.
        super(SolteFenApplication.getInstance2(), "OfflineDataCache.db", null, 78);
        Log.d("OfflineDataCache", "current version: 78");
    }

    /**
     * Holder idiom: INSTANCE is built when this class is first initialized, which the JVM does
     * once. The first getInstance call therefore constructs the helper, and all later calls share
     * it.
     */
    public static abstract class InstanceHolder{
        public static final OfflineDataCacheHelper INSTANCE = new OfflineDataCacheHelper();

        public static OfflineDataCacheHelper getInstance() {
            return OfflineDataCacheHelper.InstanceHolder.INSTANCE;
        }
    }

    /**
     * Entry point for the shared helper. The constructor is public, so calling new directly would
     * create a second helper on the same file.
     */
    public static OfflineDataCacheHelper getInstance(){
        return OfflineDataCacheHelper.InstanceHolder.getInstance();
    }

    /**
     * Lazy getter pattern used by most accessors here. On the first call, or after resetDatabase
     * has nulled the field, it asks the base helper for a RuntimeExceptionDao for Baby and caches
     * it. That DAO's methods throw unchecked exceptions in place of SQLException. Later calls
     * return the cached object.
     */
    public Dao getBabyDao() {
        if (this.babyDao == null) {
            this.babyDao = getRuntimeExceptionDao(Baby.class);
        }
        return this.babyDao;
    }

    public Dao getHeightAndWeightDao(){
        if (this.heightAndWeightDao == null) {
            this.heightAndWeightDao = getRuntimeExceptionDao(HeightAndWeightBean.class);
        }
        return this.heightAndWeightDao;
    }

    public Dao getNotificationHintDao() {
        if (this.notificationHintDao == null) {
            this.notificationHintDao = getRuntimeExceptionDao(NotificationHintDTO.class);
        }
        return this.notificationHintDao;
    }

    /**
     * No field caches this DAO. Each call goes straight to getRuntimeExceptionDao, with explicit
     * type arguments, so resetDatabase has nothing to clear for it.
     */
    public Dao<MagicAvatarWeekEntity, String> getMagicAvatarWeekDao() {
        return this.<RuntimeExceptionDao<MagicAvatarWeekEntity, String>, MagicAvatarWeekEntity>getRuntimeExceptionDao(MagicAvatarWeekEntity.class);
    }

    public Dao getMapMomentDao() {
        if (this.mapMomentDao == null) {
            this.mapMomentDao = getRuntimeExceptionDao(MapMoment.class);
        }
        return this.mapMomentDao;
    }

    public Dao getNEventsDao() {
        if (this.nEventsDao == null) {
            this.nEventsDao = getRuntimeExceptionDao(NEvents.class);
        }
        return this.nEventsDao;
    }

    /**
     * The typed return is an unchecked conversion of the raw field, so callers see String as the
     * id type.
     */
    public Dao<NMoment, String> getNMomentDao() {
        if (this.nMomentDao == null) {
            this.nMomentDao = getRuntimeExceptionDao(NMoment.class);
        }
        return this.nMomentDao;
    }

    public Dao getShopBannerDao() {
        if (shopBannerDao == null) {
            shopBannerDao = getRuntimeExceptionDao(ShopBanner.class);
        }
        return shopBannerDao;
    }

    public Dao getSystemNotificationDao() {
        if (this.systemNotificationDao == null) {
            this.systemNotificationDao = getRuntimeExceptionDao(SystemNotificationDTO.class);
        }
        return this.systemNotificationDao;
    }

    public Dao getTagDetailDao() {
        if (this.tagDetailDao == null) {
            this.tagDetailDao = getRuntimeExceptionDao(TagDetailEntity.class);
        }
        return this.tagDetailDao;
    }

    public Dao getObmeTixDao() {
        if (this.obmeTixDao == null) {
            this.obmeTixDao = getRuntimeExceptionDao(ObmeTix.class);
        }
        return this.obmeTixDao;
    }

    /**
     * Android calls this only for a file with no schema yet. Tables are created one at a time in
     * the listed order, and the ifNotExists form turns a create on an existing table into a no-op.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, Baby.class);
            TableUtils.createTableIfNotExists(connectionSource, NMoment.class);
            TableUtils.createTableIfNotExists(connectionSource, MagicAvatarWeekEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, NEvents.class);
            TableUtils.createTableIfNotExists(connectionSource, SystemNotificationDTO.class);
            TableUtils.createTableIfNotExists(connectionSource, ObmeTix.class);
            TableUtils.createTableIfNotExists(connectionSource, RichMetaDataModel.class);
            TableUtils.createTableIfNotExists(connectionSource, HeightAndWeightBean.class);
            TableUtils.createTableIfNotExists(connectionSource, VaccinesItemBean.class);
            TableUtils.createTableIfNotExists(connectionSource, BabyCalendar.class);
            TableUtils.createTableIfNotExists(connectionSource, EventUUIDMappingObj.class);
            TableUtils.createTableIfNotExists(connectionSource, ShopBanner.class);
            TableUtils.createTableIfNotExists(connectionSource, GrowthEvent.class);
            TableUtils.createTableIfNotExists(connectionSource, NotificationHintDTO.class);
            TableUtils.createTableIfNotExists(connectionSource, TagDetailEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, MapMoment.class);
            TableUtils.createTableIfNotExists(connectionSource, GallaLinEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, CalendarSchedule.class);
            TableUtils.createTableIfNotExists(connectionSource, TorvoVelAvatarEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, com.seltanex.soltefen.models.BabyCount.class);
            TableUtils.createTableIfNotExists(connectionSource, com.seltanex.soltefen.models.BabyMoments.class);
            TableUtils.createTableIfNotExists(connectionSource, com.seltanex.soltefen.models.FodderBean.class);
            TableUtils.createTableIfNotExists(connectionSource, com.seltanex.soltefen.models.User.class);

        } catch (Exception ex) {
            // An exception stops the list at the failing class, so the classes after it get no
            // table. The error is only printed and logged, not rethrown, so opening the database
            // carries on.
            ex.printStackTrace();
            LogHelper.log("数据库异常", "onCreate Exception:" + ex.getMessage());
        }
    }

    public Dao getVaccinesItemDao() {
        if (vaccinesItemDao == null) {
            vaccinesItemDao = getRuntimeExceptionDao(VaccinesItemBean.class);
        }
        return vaccinesItemDao;
    }

    /**
     * Each case holds the steps for leaving that version. No case breaks, so control enters at the
     * stored version and falls through every later case down to 77. Example: a stored 70 runs case
     * 70 (nothing) and 71 (CalendarSchedule's table), then skips the guarded ALTERs of 72, 73 and
     * 75. It creates TorvoVelAvatarEntity's table in 74, adds the 76 columns and
     * MagicAvatarWeekEntity's table, then 77's column and four tables. Guards on the stored
     * version keep ALTERs off tables that were built earlier in the same pass.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldDBVersionCode, int newDBVersionCode) {
        try {
            Log.d("OfflineDataCache", "oldDBVersionCode: " + oldDBVersionCode + ", newDBVersionCode:" + newDBVersionCode);
            switch (oldDBVersionCode) {
                // A start at 1 creates only SystemNotificationDTO's table here, then falls through
                // every case below. That is why the system_notification ALTER in case 22 is
                // guarded by > 1.
                case 1:
                    TableUtils.createTableIfNotExists(connectionSource, SystemNotificationDTO.class);
                case 2:
                    // A plain ALTER throws if the column already exists. That exception reaches
                    // the catch at the end and resets the whole database, so an unguarded ALTER
                    // must only run where the table cannot have the column yet.
                    sqLiteDatabase.execSQL("ALTER TABLE 'babies' ADD 'allow_guest' BOOLEAN;");
                case 3:
                    sqLiteDatabase.execSQL("ALTER TABLE 'moments' ADD 'star' BOOLEAN;");
                    sqLiteDatabase.execSQL("ALTER TABLE 'events' ADD 'stars_count' INTEGER;");
                case 4:
                    sqLiteDatabase.execSQL("ALTER TABLE 'moments' ADD 'client_id' TEXT;");
                    sqLiteDatabase.execSQL("ALTER TABLE 'moments' ADD 'audio_path' TEXT;");
                    sqLiteDatabase.execSQL("ALTER TABLE 'moments' ADD 'local_res_path_2' TEXT;");
                    sqLiteDatabase.execSQL("ALTER TABLE 'events' ADD 'audios_count' INTEGER;");
                    sqLiteDatabase.execSQL("ALTER TABLE 'baby_counts' ADD 'audios' INTEGER;");
                    TableUtils.createTableIfNotExists(connectionSource, ObmeTix.class);
                    TableUtils.createTableIfNotExists(connectionSource, RichMetaDataModel.class);
                case 5:
                    // Old versions below 5 reach case 4 first, which creates the ObmeTix table
                    // afresh, so this column is added only to a table that already existed at
                    // version 5.
                    if (oldDBVersionCode == 5) {
                        sqLiteDatabase.execSQL("ALTER TABLE 'time_capsule' ADD 'reveal_at' DATE;");
                    }
                case 6:
                    TableUtils.createTableIfNotExists(connectionSource, BabyCalendar.class);
                case 7:
                    TableUtils.createTableIfNotExists(connectionSource, EventUUIDMappingObj.class);
                case 8:
                    TableUtils.createTableIfNotExists(connectionSource, HeightAndWeightBean.class);
                    TableUtils.createTableIfNotExists(connectionSource, VaccinesItemBean.class);
                    TableUtils.createTableIfNotExists(connectionSource, ShopBanner.class);
                case 9:
                    sqLiteDatabase.execSQL("ALTER TABLE 'babies' ADD 'identifier' TEXT;");
                case 10:
                    // Only starts at 9 or 10 rebuild VaccinesItemBean's table, because starts at 8
                    // or below have just created it in case 8. The drop discards every cached
                    // vaccine row.
                    if (oldDBVersionCode > 8) {
                        TableUtils.dropTable(getConnectionSource(), VaccinesItemBean.class, true);
                        TableUtils.createTableIfNotExists(connectionSource, VaccinesItemBean.class);

                        // 为每个宝宝创建疫苗数据更新标记文件
                        ThreadHelper.runOnIO(new Runnable() {
                            @Override
                            public void run() {
                                // This runs later on an IO thread, so onUpgrade carries on without
                                // waiting. It loops over the babies BabyProvider returns at that
                                // moment. For id 7 the file is the external storage path plus
                                // /vaccine_update_file.log7. An existing file is left alone, and
                                // an IOException is printed before the loop moves on to the next
                                // baby.
                                for (Baby baby : BabyProvider.getInstance().getBabies()) {
                                    File f = new File(Environment.getExternalStorageDirectory().getPath() + "/vaccine_update_file.log" + baby.id);
                                    if (!f.exists()) {
                                        try {
                                            f.createNewFile();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        });
                    }
                case 11:
                    // Same > 8 rule as case 10: shop_banner is created in case 8, so starts at 8
                    // or below already got the current model's table during this pass.
                    if (oldDBVersionCode > 8) {
                        sqLiteDatabase.execSQL("ALTER TABLE 'shop_banner' ADD 'url' TEXT;");
                        sqLiteDatabase.execSQL("ALTER TABLE 'shop_banner' ADD 'open_in' TEXT;");
                        sqLiteDatabase.execSQL("ALTER TABLE 'shop_banner' ADD 'persistence' BOOLEAN;");
                    }
                case 12:
                    //增加表 'babies'， 字段
                    sqLiteDatabase.execSQL("ALTER TABLE 'babies' ADD 'crown' TEXT;");
                case 13:
                // Cases 13 to 17 are empty and fall straight into 18's step. A start anywhere from
                // 13 to 18 therefore runs the same time_capsule ALTERs and every later step.
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                    // The guard "> 4" used throughout limits ALTERs on time_capsule and whisper to
                    // databases above version 4. Databases at 4 or below pass case 4, which
                    // creates the ObmeTix and RichMetaDataModel tables from the current models
                    // in this same pass.
                    if (oldDBVersionCode > 4) {
                        sqLiteDatabase.execSQL("ALTER TABLE 'time_capsule' ADD 'content_str' TEXT;");
                        sqLiteDatabase.execSQL("ALTER TABLE 'time_capsule' ADD 'version' TEXT;");
                    }
                case 19:
                    sqLiteDatabase.execSQL("ALTER TABLE 'babies' ADD 'total_video_space' INTEGER;");
                    sqLiteDatabase.execSQL("ALTER TABLE 'babies' ADD 'video_space_used' INTEGER;");
                case 20:
                    sqLiteDatabase.execSQL("ALTER TABLE 'babies' ADD 'vip_video_space' INTEGER;");
                case 21:
                    sqLiteDatabase.execSQL("ALTER TABLE 'moments' ADD 'fields_str' TEXT;");
                    sqLiteDatabase.execSQL("ALTER TABLE 'moments' ADD 'fields_version' TEXT;");
                    if (oldDBVersionCode > 4) {
                        sqLiteDatabase.execSQL("ALTER TABLE 'whisper' ADD 'fields_str' TEXT;");
                        sqLiteDatabase.execSQL("ALTER TABLE 'whisper' ADD 'fields_version' TEXT;");
                    }
                case 22:
                    // A start at 1 has just created system_notification in case 1, so only starts
                    // from 2 up add the column here.
                    if (oldDBVersionCode > 1) {
                        sqLiteDatabase.execSQL("ALTER TABLE 'system_notification' ADD 'persistent' BOOLEAN;");
                    }
                case 23: {
                    sqLiteDatabase.execSQL("ALTER TABLE 'moments' ADD 'error_video' BOOLEAN;");
                    sqLiteDatabase.execSQL("ALTER TABLE 'moments' ADD 'original_id' TEXT;");
                    if (oldDBVersionCode > 8) {
                        sqLiteDatabase.execSQL("ALTER TABLE 'shop_banner' ADD 'title' TEXT;");
                        sqLiteDatabase.execSQL("ALTER TABLE 'shop_banner' ADD 'description' TEXT;");
                        sqLiteDatabase.execSQL("ALTER TABLE 'shop_banner' ADD 'thumb_url' TEXT;");
                        sqLiteDatabase.execSQL("ALTER TABLE 'shop_banner' ADD 'open_url' TEXT;");
                    }
                }
                case 24:
                    // This case is reached with a start of 24 or less. The outer check leaves out
                    // a start of exactly 24, so the whisper columns are added only for starts from
                    // 5 to 23.
                    if (oldDBVersionCode < 24) {
                        if (oldDBVersionCode > 4) {
                            sqLiteDatabase.execSQL("ALTER TABLE 'whisper' ADD 'error_video' BOOLEAN;");
                            sqLiteDatabase.execSQL("ALTER TABLE 'whisper' ADD 'original_id' TEXT;");
                        }
                    }
                case 25:
                    sqLiteDatabase.execSQL("ALTER TABLE 'events' ADD 'layoutDetailIds' TEXT;");
                    sqLiteDatabase.execSQL("ALTER TABLE 'moments' ADD 'parentId' TEXT;");
                    if (oldDBVersionCode > 4) {
                        sqLiteDatabase.execSQL("ALTER TABLE 'time_capsule' ADD 'layoutDetailIds' TEXT;");
                        sqLiteDatabase.execSQL("ALTER TABLE 'whisper' ADD 'parentId' TEXT;");
                    }
                case 26:
                    sqLiteDatabase.execSQL("ALTER TABLE 'moments' ADD 'baby_avatar' BOOLEAN;");
                    if (oldDBVersionCode > 4) {
                        sqLiteDatabase.execSQL("ALTER TABLE 'whisper' ADD 'baby_avatar' BOOLEAN;");
                    }
                case 27:
                    TableUtils.createTableIfNotExists(connectionSource, NotificationHintDTO.class);
                    sqLiteDatabase.execSQL("ALTER TABLE 'babies' ADD 'vip_probation' BOOLEAN");
                    sqLiteDatabase.execSQL("ALTER TABLE 'babies' ADD 'vip_start_at' DATE");
                    sqLiteDatabase.execSQL("ALTER TABLE 'babies' ADD 'vip_end_at' DATE");
                case 28:
                    sqLiteDatabase.execSQL("ALTER TABLE 'babies' ADD 'space_used' INTEGER;");
                    sqLiteDatabase.execSQL("ALTER TABLE 'babies' ADD 'total_space' INTEGER;");
                    sqLiteDatabase.execSQL("ALTER TABLE 'babies' ADD 'space_overflow' BOOLEAN;");
                    sqLiteDatabase.execSQL("ALTER TABLE 'babies' ADD 'deleted_before' INTEGER;");
                case 29:
                    sqLiteDatabase.execSQL("ALTER TABLE 'babies' ADD 'hidden_before' INTEGER;");
                case 30:
                    sqLiteDatabase.execSQL("ALTER TABLE 'events' ADD 'red_like' BOOLEAN;");
                    sqLiteDatabase.execSQL("ALTER TABLE 'moments' ADD 'red_like' BOOLEAN;");
                    sqLiteDatabase.execSQL("ALTER TABLE 'events' ADD 'red_likes_count' INTEGER;");
                    sqLiteDatabase.execSQL("ALTER TABLE 'moments' ADD 'red_likes_count' INTEGER;");
                    if (oldDBVersionCode > 4) {
                        sqLiteDatabase.execSQL("ALTER TABLE 'time_capsule' ADD 'red_like' BOOLEAN;");
                        sqLiteDatabase.execSQL("ALTER TABLE 'whisper' ADD 'red_like' BOOLEAN;");
                        sqLiteDatabase.execSQL("ALTER TABLE 'time_capsule' ADD 'red_likes_count' INTEGER;");
                        sqLiteDatabase.execSQL("ALTER TABLE 'whisper' ADD 'red_likes_count' INTEGER;");
                    }
                case 31:
                    sqLiteDatabase.execSQL("ALTER TABLE 'moments' ADD 'isSharedMoment' BOOLEAN;");
                    if (oldDBVersionCode > 4) {
                        sqLiteDatabase.execSQL("ALTER TABLE 'whisper' ADD 'isSharedMoment' BOOLEAN;");
                    }
                case 32:
                    sqLiteDatabase.execSQL("ALTER TABLE 'moments' ADD 'teacher_upload' BOOLEAN;");
                    if (oldDBVersionCode > 4) {
                        sqLiteDatabase.execSQL("ALTER TABLE 'whisper' ADD 'teacher_upload' BOOLEAN;");
                    }
                case 33:
                    sqLiteDatabase.execSQL("ALTER TABLE 'moments' ADD 'cover' BOOLEAN;");
                    if (oldDBVersionCode > 4) {
                        sqLiteDatabase.execSQL("ALTER TABLE 'whisper' ADD 'cover' BOOLEAN;");
                    }
                case 34:
                    sqLiteDatabase.execSQL("ALTER TABLE 'babies' ADD 'timeline_visibility' INTEGER;");
                    sqLiteDatabase.execSQL("ALTER TABLE 'baby_counts' ADD 'growth_events' INTEGER;");
                    sqLiteDatabase.execSQL("ALTER TABLE 'baby_counts' ADD 'baby_friends' INTEGER;");
                    // Creates GrowthEvent's table for starts at 34 or below. Case 40 repeats this
                    // create, and it does nothing when the table is already there.
                    TableUtils.createTableIfNotExists(connectionSource, GrowthEvent.class);
                case 35:
                    sqLiteDatabase.execSQL("ALTER TABLE 'babies' ADD 'background_raw' TEXT;");
                    // Starts at 34 or below have just passed the create in case 34, so only a
                    // start at 35 adds covers_ids here.
                    if (oldDBVersionCode > 34) {
                        sqLiteDatabase.execSQL("ALTER TABLE 'growth_event' ADD 'covers_ids' TEXT;");
                    }
                case 36:
                    sqLiteDatabase.execSQL("ALTER TABLE 'babies' ADD 'theme_id' INTEGER;");
                case 37:
                    sqLiteDatabase.execSQL("ALTER TABLE 'babies' ADD 'friend_visibility' INTEGER;");
                case 38:
                    sqLiteDatabase.execSQL("ALTER TABLE 'babies' ADD 'user_info' TEXT;");
                    sqLiteDatabase.execSQL("ALTER TABLE 'babies' ADD 'location' TEXT;");
                    sqLiteDatabase.execSQL("ALTER TABLE 'babies' ADD 'longitude' TEXT;");
                    sqLiteDatabase.execSQL("ALTER TABLE 'babies' ADD 'latitude' TEXT;");
                    sqLiteDatabase.execSQL("ALTER TABLE 'babies' ADD 'be_recommend' BOOLEAN;");
                case 39:
                    sqLiteDatabase.execSQL("ALTER TABLE 'moments' ADD 'tag_str' TEXT;");
                    if (oldDBVersionCode > 4) {
                        sqLiteDatabase.execSQL("ALTER TABLE 'whisper' ADD 'tag_str' TEXT;");
                    }
                case 40:
                    // Repeats the creates from cases 34 and 27. For a start at 40 these build the
                    // tables only if they are absent.
                    TableUtils.createTableIfNotExists(connectionSource, GrowthEvent.class);
                    TableUtils.createTableIfNotExists(connectionSource, NotificationHintDTO.class);
                case 41:
                    sqLiteDatabase.execSQL("ALTER TABLE 'babies' ADD 'invited_red_packets_count' INTEGER;");
                case 42:
                    // Drops the cached time capsules, which are rebuilt empty. The later
                    // time_capsule ALTERs run only on databases above version 42.
                    TableUtils.dropTable(connectionSource, ObmeTix.class, true);
                    TableUtils.createTableIfNotExists(connectionSource, ObmeTix.class);
                case 43:
                    sqLiteDatabase.execSQL("ALTER TABLE 'babies' ADD 'permission' TEXT;");
                    sqLiteDatabase.execSQL("ALTER TABLE 'moments' ADD 'event_caption' TEXT;");
                    if (oldDBVersionCode > 4) {
                        sqLiteDatabase.execSQL("ALTER TABLE 'whisper' ADD 'event_caption' TEXT;");
                    }
                case 44:
                    TableUtils.createTableIfNotExists(connectionSource, TagDetailEntity.class);
                case 45:
                    // For starts at 42 or below, case 42 has dropped and rebuilt ObmeTix's table
                    // earlier in this pass. The time_capsule ALTERs from here on therefore use >
                    // 42.
                    if (oldDBVersionCode > 42) {
                        sqLiteDatabase.execSQL("ALTER TABLE 'time_capsule' ADD 'to_family_user_ids' TEXT;");
                        sqLiteDatabase.execSQL("ALTER TABLE 'time_capsule' ADD 'reveal_offline_days' INTEGER;");
                    }
                case 46:
                    sqLiteDatabase.execSQL("ALTER TABLE 'moments' ADD 'domain' TEXT;");
                    if (oldDBVersionCode > 4) {
                        sqLiteDatabase.execSQL("ALTER TABLE 'whisper' ADD 'domain' TEXT;");
                    }
                    // A start at 44, 45 or 46 drops and rebuilds TagDetailEntity's table twice,
                    // here and again in case 47. A start at 47 rebuilds it once. Either way, its
                    // cached rows are discarded.
                    TableUtils.dropTable(connectionSource, TagDetailEntity.class, true);
                    TableUtils.createTableIfNotExists(connectionSource, TagDetailEntity.class);
                case 47:
                    TableUtils.dropTable(connectionSource, TagDetailEntity.class, true);
                    TableUtils.createTableIfNotExists(connectionSource, TagDetailEntity.class);
                case 48:
                    sqLiteDatabase.execSQL("ALTER TABLE 'moments' ADD 'latitude' DOUBLE;");
                    sqLiteDatabase.execSQL("ALTER TABLE 'moments' ADD 'longitude' DOUBLE;");
                    sqLiteDatabase.execSQL("ALTER TABLE 'moments' ADD 'visible_for_ids_str' TEXT;");
                    if (oldDBVersionCode > 4) {
                        sqLiteDatabase.execSQL("ALTER TABLE 'whisper' ADD 'latitude' DOUBLE;");
                        sqLiteDatabase.execSQL("ALTER TABLE 'whisper' ADD 'longitude' DOUBLE;");
                        sqLiteDatabase.execSQL("ALTER TABLE 'whisper' ADD 'visible_for_ids_str' TEXT;");
                    }
                    if (oldDBVersionCode > 42) {
                        sqLiteDatabase.execSQL("ALTER TABLE 'time_capsule' ADD 'visible_for_ids_str' TEXT;");
                    }
                case 49:
                    TableUtils.createTableIfNotExists(connectionSource, MapMoment.class);
                case 50:
                    // Discards the cached NotificationHintDTO rows and recreates the table from
                    // the current model.
                    TableUtils.dropTable(connectionSource, NotificationHintDTO.class, true);
                    TableUtils.createTableIfNotExists(connectionSource, NotificationHintDTO.class);
                case 51:
                    TableUtils.dropTable(connectionSource, MapMoment.class, true);
                    TableUtils.createTableIfNotExists(connectionSource, MapMoment.class);
                    // Called right after MapMoment's table is rebuilt empty. Case 53 rebuilds the
                    // table and calls this again, so a start at 51 or below triggers it twice, and
                    // a start at 52 or 53 once.
                    Global.onMapMomentTableReset();
                case 52:
                    sqLiteDatabase.execSQL("ALTER TABLE 'moments' ADD 'edits_str' TEXT;");
                    sqLiteDatabase.execSQL("ALTER TABLE 'moments' ADD 'beauty_picture' TEXT;");
                    if (oldDBVersionCode > 4) {
                        sqLiteDatabase.execSQL("ALTER TABLE 'whisper' ADD 'edits_str' TEXT;");
                        sqLiteDatabase.execSQL("ALTER TABLE 'whisper' ADD 'beauty_picture' TEXT;");
                    }
                case 53:
                    sqLiteDatabase.execSQL("ALTER TABLE 'moments' ADD 'beauty_picture_width' INTEGER;");
                    sqLiteDatabase.execSQL("ALTER TABLE 'moments' ADD 'beauty_picture_height' INTEGER;");
                    if (oldDBVersionCode > 4) {
                        sqLiteDatabase.execSQL("ALTER TABLE 'whisper' ADD 'beauty_picture_width' INTEGER;");
                        sqLiteDatabase.execSQL("ALTER TABLE 'whisper' ADD 'beauty_picture_height' INTEGER;");
                    }
                    TableUtils.dropTable(connectionSource, MapMoment.class, true);
                    TableUtils.createTableIfNotExists(connectionSource, MapMoment.class);
                    Global.onMapMomentTableReset();
                case 54:
                    sqLiteDatabase.execSQL("ALTER TABLE 'moments' ADD 'is_ai' BOOLEAN;");
                    if (oldDBVersionCode > 4) {
                        sqLiteDatabase.execSQL("ALTER TABLE 'whisper' ADD 'is_ai' BOOLEAN;");
                    }
                case 55:
                    sqLiteDatabase.execSQL("ALTER TABLE 'moments' ADD 'client_upload_type' BOOLEAN;");
                    if (oldDBVersionCode > 4) {
                        sqLiteDatabase.execSQL("ALTER TABLE 'whisper' ADD 'client_upload_type' BOOLEAN;");
                    }
                case 56:
                    sqLiteDatabase.execSQL("ALTER TABLE 'moments' ADD 'source' TEXT;");
                    if (oldDBVersionCode > 4) {
                        sqLiteDatabase.execSQL("ALTER TABLE 'whisper' ADD 'source' TEXT;");
                    }
                case 57:
                    sqLiteDatabase.execSQL("ALTER TABLE 'moments' ADD 'moment_tags_str' TEXT;");
                    if (oldDBVersionCode > 4) {
                        sqLiteDatabase.execSQL("ALTER TABLE 'whisper' ADD 'moment_tags_str' TEXT;");
                    }
                case 58:
                    sqLiteDatabase.execSQL("ALTER TABLE 'events' ADD 'photogragphy_relations' TEXT;");
                    sqLiteDatabase.execSQL("ALTER TABLE 'events' ADD 'corner_mark' TEXT;");
                    sqLiteDatabase.execSQL("ALTER TABLE 'events' ADD 'share_title' TEXT;");
                    sqLiteDatabase.execSQL("ALTER TABLE 'events' ADD 'share_content' TEXT;");
                    if (oldDBVersionCode > 42) {
                        sqLiteDatabase.execSQL("ALTER TABLE 'time_capsule' ADD 'photogragphy_relations' TEXT;");
                        sqLiteDatabase.execSQL("ALTER TABLE 'time_capsule' ADD 'corner_mark' TEXT;");
                        sqLiteDatabase.execSQL("ALTER TABLE 'time_capsule' ADD 'share_title' TEXT;");
                        sqLiteDatabase.execSQL("ALTER TABLE 'time_capsule' ADD 'share_content' TEXT;");
                    }
                case 59:
                    sqLiteDatabase.execSQL("ALTER TABLE 'moments' ADD 'tag_id' TEXT;");
                    if (oldDBVersionCode > 4) {
                        sqLiteDatabase.execSQL("ALTER TABLE 'whisper' ADD 'tag_id' TEXT;");
                    }
                case 60:
                    sqLiteDatabase.execSQL("ALTER TABLE 'moments' ADD 'upload_at' INTEGER;");
                    if (oldDBVersionCode > 4) {
                        sqLiteDatabase.execSQL("ALTER TABLE 'whisper' ADD 'upload_at' INTEGER;");
                    }
                case 61:
                    sqLiteDatabase.execSQL("ALTER TABLE 'events' ADD 'updated_at_in_db' REAL;");
                    if (oldDBVersionCode > 42) {
                        sqLiteDatabase.execSQL("ALTER TABLE 'time_capsule' ADD 'updated_at_in_db' REAL;");
                    }
                case 62:
                    sqLiteDatabase.execSQL("ALTER TABLE 'moments' ADD 'create_from' TEXT;");
                    if (oldDBVersionCode > 4) {
                        sqLiteDatabase.execSQL("ALTER TABLE 'whisper' ADD 'create_from' TEXT;");
                    }
                case 63:
                    sqLiteDatabase.execSQL("ALTER TABLE 'moments' ADD 'a_upload_type' INTEGER;");
                    sqLiteDatabase.execSQL("ALTER TABLE 'moments' ADD 'orientation_manual' INTEGER;");
                    if (oldDBVersionCode > 4) {
                        sqLiteDatabase.execSQL("ALTER TABLE 'whisper' ADD 'a_upload_type' INTEGER;");
                        sqLiteDatabase.execSQL("ALTER TABLE 'whisper' ADD 'orientation_manual' INTEGER;");
                    }
                case 64:
                    sqLiteDatabase.execSQL("ALTER TABLE 'moments' ADD 'l_beauty_picture' TEXT;");
                    sqLiteDatabase.execSQL("ALTER TABLE 'moments' ADD 'l_original_video_thumb' TEXT;");
                    if (oldDBVersionCode > 4) {
                        sqLiteDatabase.execSQL("ALTER TABLE 'whisper' ADD 'l_beauty_picture' TEXT;");
                        sqLiteDatabase.execSQL("ALTER TABLE 'whisper' ADD 'l_original_video_thumb' TEXT;");
                    }
                case 65:
                    // moments gets picture_raw_file_size in case 65 and whisper gets it in case
                    // 66, so a start at 66 adds only the whisper column.
                    sqLiteDatabase.execSQL("ALTER TABLE 'moments' ADD 'picture_raw_file_size' INTEGER;");
                case 66:
                    if (oldDBVersionCode > 4) {
                        sqLiteDatabase.execSQL("ALTER TABLE 'whisper' ADD 'picture_raw_file_size' INTEGER;");
                    }
                case 67:
                    sqLiteDatabase.execSQL("ALTER TABLE 'moments' ADD 'faces_str' TEXT;");
                    if (oldDBVersionCode > 4) {
                        sqLiteDatabase.execSQL("ALTER TABLE 'whisper' ADD 'faces_str' TEXT;");
                    }
                case 68:
                    sqLiteDatabase.execSQL("ALTER TABLE 'events' ADD 'comment_likes_str' TEXT;");
                    sqLiteDatabase.execSQL("ALTER TABLE 'moments' ADD 'like_type' TEXT;");
                    if (oldDBVersionCode > 42) {
                        sqLiteDatabase.execSQL("ALTER TABLE 'time_capsule' ADD 'comment_likes_str' TEXT;");
                    }
                    if (oldDBVersionCode > 4) {
                        sqLiteDatabase.execSQL("ALTER TABLE 'whisper' ADD 'like_type' TEXT;");
                    }
                case 69:
                    //新增表的初始化
                    TableUtils.createTableIfNotExists(connectionSource, GallaLinEntity.class);
                // Case 70 has no step of its own and falls into 71, which creates
                // CalendarSchedule's table for starts at 71 or below.
                case 70:
                case 71:
                    TableUtils.createTableIfNotExists(connectionSource, CalendarSchedule.class);
                case 72:
                    // The calendar_events ALTERs in 72 and 73 run only for databases starting
                    // above 71.
                    if (oldDBVersionCode > 71) {
                        sqLiteDatabase.execSQL("ALTER TABLE 'calendar_events' ADD 'local_event_id' INTEGER;");
                        sqLiteDatabase.execSQL("ALTER TABLE 'calendar_events' ADD 'local_updated_at' INTEGER;");
                    }
                case 73:
                    if (oldDBVersionCode > 71) {
                        sqLiteDatabase.execSQL("ALTER TABLE 'calendar_events' ADD 'occurrence_overrides' TEXT;");
                        sqLiteDatabase.execSQL("ALTER TABLE 'calendar_events' ADD 'delete_from_syscalendar' INTEGER;");
                    }
                case 74:
                    TableUtils.createTableIfNotExists(connectionSource, TorvoVelAvatarEntity.class);
                case 75:
                    // Only starts at 74 and 75 run these. addColumnIfMissing checks the table
                    // first, so a column that is already present is skipped rather than throwing.
                    // The DEFAULT clause gives existing rows the listed 0 or 1 instead of NULL.
                    if (oldDBVersionCode >= 74) {
                        addColumnIfMissing(sqLiteDatabase, "baby_sticker_avatar", "is_new", "BOOLEAN DEFAULT 0");
                        addColumnIfMissing(sqLiteDatabase, "baby_sticker_avatar", "is_similar", "BOOLEAN DEFAULT 1");
                        addColumnIfMissing(sqLiteDatabase, "baby_sticker_avatar", "ai_more", "BOOLEAN DEFAULT 0");
                        addColumnIfMissing(sqLiteDatabase, "baby_sticker_avatar", "create_ai_by_user", "BOOLEAN DEFAULT 0");
                    }
                case 76:
                    // From case 76 on, columns go through addColumnIfMissing, so running a step on
                    // a table that already has the column leaves it unchanged. whisper still keeps
                    // the > 4 guard here.
                    addColumnIfMissing(sqLiteDatabase, "moments", "face_score", "FLOAT");
                    if (oldDBVersionCode > 4) {
                        addColumnIfMissing(sqLiteDatabase, "whisper", "face_score", "FLOAT");
                    }
                    addColumnIfMissing(sqLiteDatabase, "moments", "avatar_beauty_picture", "TEXT");
                    TableUtils.createTableIfNotExists(connectionSource, MagicAvatarWeekEntity.class);
                case 77:
                    // Case 76 adds moments.avatar_beauty_picture. This adds the whisper column for
                    // every start that reaches case 77, with no version guard, and relies on the
                    // presence check.
                    addColumnIfMissing(sqLiteDatabase, "whisper", "avatar_beauty_picture", "TEXT");
                    // These four classes are also created in onCreate. createTableIfNotExists
                    // leaves any existing table untouched.
                    TableUtils.createTableIfNotExists(connectionSource, com.seltanex.soltefen.models.BabyCount.class);
                    TableUtils.createTableIfNotExists(connectionSource, com.seltanex.soltefen.models.BabyMoments.class);
                    TableUtils.createTableIfNotExists(connectionSource, com.seltanex.soltefen.models.FodderBean.class);
                    TableUtils.createTableIfNotExists(connectionSource, com.seltanex.soltefen.models.User.class);
                    // Every start from 1 to 77 ends at this return, so steps placed after it would
                    // never run.
                    return;
                // A start outside 1 to 77, such as 0, leaves the schema as it is.
                default:
                    return;
            }
        } catch (Throwable ex) {
            // Catches Throwable, so any failed statement lands here, including a duplicate-column
            // ALTER, and every step after it is skipped.
            ex.printStackTrace();
            LogHelper.log("数据库异常", "onUpgrade Exception 01:" + ex.getMessage());
            // Passing true means the reset ends by killing the process. On the next launch a fresh
            // file is opened and onCreate builds its tables.
            resetDatabase(true);
        }

    }

    public final void addColumnIfMissing(SQLiteDatabase db, String table, String column, String type) {
        Cursor c = null;
        try {
            c = db.rawQuery("PRAGMA table_info('" + table + "')", null);
            // getColumnIndex returns -1 when the result has no such column. The nameIndex >= 0
            // check then matches no row, and the ALTER follows.
            int nameIndex = c.getColumnIndex("name");
            while (c.moveToNext()) {
                if (nameIndex >= 0 && column.equals(c.getString(nameIndex))) {
                    return;
                }
            }
            db.execSQL("ALTER TABLE '" + table + "' ADD '" + column + "' " + type + ";");
        } finally {
            // The finally block closes the cursor on the early return and also when either SQL
            // call throws.
            if (c != null) {
                c.close();
            }
        }
    }

    public Dao getRichMetaDataDao() {
        if (richMetaDataDao == null) {
            richMetaDataDao = getRuntimeExceptionDao(RichMetaDataModel.class);
        }
        return richMetaDataDao;
    }

    /**
     * Drops 17 model tables, each with ignoreErrors set to true so that a missing table is
     * skipped. Tables not in this list, such as MagicAvatarWeekEntity's, remain until
     * resetDatabase deletes the file itself.
     */
    public final void dropAllTables() throws SQLException {
        TableUtils.dropTable(getConnectionSource(), Baby.class, true);
        TableUtils.dropTable(getConnectionSource(), NMoment.class, true);
        TableUtils.dropTable(getConnectionSource(), NEvents.class, true);
        TableUtils.dropTable(getConnectionSource(), SystemNotificationDTO.class, true);
        TableUtils.dropTable(getConnectionSource(), ObmeTix.class, true);
        TableUtils.dropTable(getConnectionSource(), RichMetaDataModel.class, true);
        TableUtils.dropTable(getConnectionSource(), HeightAndWeightBean.class, true);
        TableUtils.dropTable(getConnectionSource(), VaccinesItemBean.class, true);
        TableUtils.dropTable(getConnectionSource(), BabyCalendar.class, true);
        TableUtils.dropTable(getConnectionSource(), ShopBanner.class, true);
        TableUtils.dropTable(getConnectionSource(), EventUUIDMappingObj.class, true);
        TableUtils.dropTable(getConnectionSource(), GrowthEvent.class, true);
        TableUtils.dropTable(getConnectionSource(), NotificationHintDTO.class, true);
        TableUtils.dropTable(getConnectionSource(), TagDetailEntity.class, true);
        TableUtils.dropTable(getConnectionSource(), MapMoment.class, true);
        TableUtils.dropTable(getConnectionSource(), GallaLinEntity.class, true);
        TableUtils.dropTable(getConnectionSource(), TorvoVelAvatarEntity.class, true);
    }

    /**
     * The steps run in order: drop tables, clear the cached DAO fields, delete the database file,
     * remove per-member preferences, then end the process if shouldKillApp is true.
     */
    public void resetDatabase(boolean shouldKillApp) {
        // Failures while dropping are swallowed, so the file deletion and preference cleanup below
        // run regardless.
        try {
            dropAllTables();
        } catch (Throwable ignored) {
        }

        // With the fields nulled, each lazy getter fetches a new DAO on its next call instead of
        // returning the old cached one.
        babyDao = null;
        heightAndWeightDao = null;
        vaccinesItemDao = null;
        shopBannerDao = null;
        systemNotificationDao = null;
        eventUUIDMappingDao = null;
        babyCalendarDao = null;
        nMomentDao = null;
        nEventsDao = null;
        obmeTixDao = null;
        richMetaDataDao = null;
        spareDao = null;
        notificationHintDao = null;
        tagDetailDao = null;
        mapMomentDao = null;
        gallaLinDao = null;
        calendarScheduleDao = null;
        torvoVelAvatarDao = null;

        // Deletes the file opened by the constructor, found by getDatabaseName, through the
        // application context.
        SolteFenApplication.getInstance2().deleteDatabase(getDatabaseName());

        // A null collection skips the preference cleanup, and the method continues with the kill
        // step.
        Collection<IMember> allBabies = MemberProvider.getInstance().getAllMembers();
        if (allBabies != null) {
            for (IMember bSo : allBabies) {
                long sid = bSo.getBabyId();
                // Each key is a fixed prefix plus the member's baby id; for id 42 the first key is
                // event_since_V242. All three keys are removed for every member, alongside the
                // wiped tables.
                PreferenceStore.getInstance().remove("event_since_V2" + sid);
                PreferenceStore.getInstance().remove("GOD_X_SYNCED_" + sid);
                PreferenceStore.getInstance().remove("baby_sticker_avatar_since_" + sid);
            }
        }

        if (shouldKillApp) {
            // Kills the process through its own pid and then calls System.exit(0). A caller that
            // passes true gets no return from this method.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    public Dao getGallaLinDao() {
        if (gallaLinDao == null) {
            gallaLinDao = getRuntimeExceptionDao(GallaLinEntity.class);
        }
        return gallaLinDao;
    }

    public Dao getTorvoVelAvatarDao() {
        if (torvoVelAvatarDao == null) {
            torvoVelAvatarDao = getRuntimeExceptionDao(TorvoVelAvatarEntity.class);
        }
        return torvoVelAvatarDao;
    }

    /* - - - - - - - - Calendar service - - - - - - - - */

    public Dao getBabyCalendarDao(){
        // Lazy getter like the others, written without braces. The field is cleared in
        // resetDatabase.
        if(babyCalendarDao == null)
            babyCalendarDao = getRuntimeExceptionDao(BabyCalendar.class);
        return babyCalendarDao;
    }

    /**
     * Same lazy pattern for CalendarSchedule. Its table is built in onCreate and in upgrade case
     * 71.
     */
    public Dao getCalendarScheduleDao(){
        if(calendarScheduleDao == null)
            calendarScheduleDao = getRuntimeExceptionDao(CalendarSchedule.class);
        return calendarScheduleDao;
    }

    /**
     * Same lazy pattern for EventUUIDMappingObj, whose table comes from onCreate or upgrade case
     * 7.
     */
    public Dao getEventUUIDMappingDao(){
        if(eventUUIDMappingDao == null)
            eventUUIDMappingDao = getRuntimeExceptionDao(EventUUIDMappingObj.class);
        return eventUUIDMappingDao;
    }

    /* - - - - - - - - Calendar service End - - - - - - - - */
}
