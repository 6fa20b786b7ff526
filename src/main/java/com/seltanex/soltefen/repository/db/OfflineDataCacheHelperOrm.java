/*
 * Keeps an on-device SQLite cache, OfflineDataCache.db, for babies, moments, events, notifications
 * and related records, using ORMLite tables that are built from the model classes. Callers reach
 * one shared helper through getHelper and then take a typed DAO from one of the getters; each
 * getter builds its DAO once and keeps it in a field. onCreate builds every table on a fresh
 * install. onUpgrade walks an old file forward one version step at a time. If any upgrade step
 * fails, reset deletes the whole cache and ends the process. reset clears the cached DAO fields,
 * so the next getter call builds a new DAO.
 */
package com.seltanex.soltefen.repository.db;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.LogForServer;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BabyCalendar;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.MapMoment;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.ShopBanner;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.repository.db.models.EventUUIDMappingObj;
import com.seltanex.soltefen.repository.db.models.NotificationHintDTO;
import com.seltanex.soltefen.repository.db.models.SystemNotificationDTO;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.baby.HeightAndWeight.HeightAndWeightBean;
import com.seltanex.soltefen.views.baby.vaccine.VaccinesItemBean;
import com.seltanex.soltefen.views.milestone.bean.GrowthEvent;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;
import com.seltanex.soltefen.widgets.RichEditor.rv.data.RichMetaDataModel;
import com.soltefen.th_base.thread.ThreadHelper;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Collection;

import me.garvanor.foundation.helper.LogHelper;

/**
 * A single process-wide instance is reached through getHelper, and it answers table and DAO work
 * through another helper's connection source, which getConnectionSource returns.
 */
public class OfflineDataCacheHelperOrm extends OrmLiteSqliteOpenHelper {
    /**
     * Passed to the superclass constructor, so getDatabaseName returns this value, and reset
     * deletes the file by that name.
     */
    public static final String DATABASE_NAME = "OfflineDataCache.db";
    /**
     * Each switch case N in onUpgrade holds the steps from version N to N+1, and the last case is
     * 66. A schema change needs this number raised, for example to 68, plus a new case 67 at the
     * end of the switch; otherwise existing installs never get the new columns.
     */
    private static final int DATABASE_VERSION = 67;

    /**
     * Tag for the Log and LogHelper calls in this class.
     */
    public static final String TAG = "OfflineDataCache";

    /**
     * Cached DAOs, one per table class, each filled on the first call to its getter. reset sets
     * all of them back to null so that no stale DAO outlives a dropped table.
     */
    private Dao<Baby, Long> babyDAO = null;
    private Dao<HeightAndWeightBean, Long> heightDAO = null;
    private Dao<VaccinesItemBean, Integer> vaccDAO = null;
    private Dao<ShopBanner, String> shopDAO = null;
    private Dao<SystemNotificationDTO, Long> notifyDAO = null;
    private Dao<EventUUIDMappingObj, String> uuidDAO = null;
    private Dao<BabyCalendar, String> calendarDAO = null;
    private Dao<NMoment, String> momentDAO = null;
    private Dao<NEvents, String> eventDAO = null;
    private Dao<ObmeTix, String> tcDAO = null;
    private Dao<RichMetaDataModel, String> whisperDAO = null;
    private Dao<GrowthEvent, String> growthDAO = null;
    private Dao<NotificationHintDTO, String> hintDAO = null;
    private Dao<TagDetailEntity, String> tagDAO = null;
    private Dao<MapMoment, String> mapMomentDAO = null;

    /**
     * Holder idiom: the JVM creates INSTANCE when getHelper first touches HolderClass, and class
     * initialization runs once, so concurrent first calls still get the same object.
     */
    private static final class HolderClass {
        private static final OfflineDataCacheHelperOrm INSTANCE = new OfflineDataCacheHelperOrm();
    }

    /**
     * Callers should use this rather than the public constructor, so that the DAO caches in the
     * fields are shared.
     */
    public static OfflineDataCacheHelperOrm getHelper() {
        return OfflineDataCacheHelperOrm.HolderClass.INSTANCE;
    }

    /**
     * Uses the application context from SolteFenApplication, so the application instance must
     * exist before the first getHelper call. The null cursor factory leaves SQLite's default, and
     * DATABASE_VERSION decides whether onCreate or onUpgrade runs when the database opens.
     */
    public OfflineDataCacheHelperOrm() {
        super(SolteFenApplication.getInstance(), DATABASE_NAME, null, DATABASE_VERSION);
        Log.d(TAG, "current version: " + DATABASE_VERSION);
    }

    /** OfflineDataCache.db is opened only by its fullest helper; every DAO here uses its connection. */
    @Override
    public ConnectionSource getConnectionSource() {
        return app.offlinecache.OfflineDataCacheHelper.getInstance().getConnectionSource();
    }

    /**
     * Wipes the cache in four steps: drop the tables, forget the DAOs, delete the database file,
     * then remove two per-baby key-value entries. With killProcess true it then ends the app
     * process; onUpgrade passes true when an upgrade step throws.
     */
    public void reset(boolean killProcess) {
        // Any Throwable from the drops is swallowed, so the DAO clearing and the file deletion
        // below still run even when tables are missing or the connection is broken.
        try{
            LogHelper.e(TAG, "reset");
            dropAllTable();
        }catch (Throwable e){
        }

        // Cleared after the drops, so the next getter call in this process asks getDao again
        // instead of reusing a DAO bound to a dropped table.
        babyDAO = null;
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
        growthDAO = null;
        hintDAO = null;
        tagDAO = null;
        mapMomentDAO = null;

        // Removes the database file by the name the superclass was built with, so the next open
        // goes through onCreate.
        SolteFenApplication.getInstance().deleteDatabase(getDatabaseName());

        // For each direct-line family member, the two user KV entries whose keys end in that
        // member's baby id are removed. A null collection skips this step without error; an empty
        // one removes nothing.
        Collection<IMember> members = MemberProvider.getInstance().getMyDirectLineFamily();
        if(members != null) {
            for (IMember member : members) {
                long t = member.getBabyId();
                SoltefenKVProvider.getInstance().removeUserKV("event_since_V2" + t);
                SoltefenKVProvider.getInstance().removeUserKV("GOD_X_SYNCED_" + t);
            }
        }

        // Only when asked: the process is killed right after the file deletion, so no in-memory
        // state from before the wipe carries on.
        if(killProcess) {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    /**
     * Runs for a file that has no version yet and builds all fifteen tables from their current
     * model classes. These tables hold every column that the ALTER steps in onUpgrade add, so a
     * fresh install never runs those steps.
     */
    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        LogHelper.e(TAG, "onCreate");
        // createTableIfNotExists makes this safe to repeat: a table that is already there is left
        // untouched, rows included.
        try {
            TableUtils.createTableIfNotExists(connectionSource, Baby.class);
            TableUtils.createTableIfNotExists(connectionSource, NMoment.class);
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
        } catch (Exception e) {
            // The error is logged locally and sent through LogForServer but not rethrown, so
            // opening goes on and any table still missing shows up later as a DAO query failure.
            e.printStackTrace();
            LogForServer.e("数据库异常","onCreate Exception:"+e.getMessage());
        }
    }

    /**
     * Each case lacks a break, so control enters at the label equal to the old version and falls
     * through every later case to the end. For example, an old version of 60 runs cases 60 through
     * 66 in order and adds upload_at, updated_at_in_db, create_from and the columns after them.
     * Several steps are guarded on oldDBVersionCode, because an earlier case in the same pass may
     * already have built a table from its current class, and that table then holds the columns.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldDBVersionCode, int newDBVersionCode) {
        try {
            LogHelper.e(TAG, "onUpgrade");
            Log.d(TAG, "oldDBVersionCode: "+oldDBVersionCode+", newDBVersionCode:"+newDBVersionCode);
            // oldDBVersionCode is the version stored in the file, and newDBVersionCode is
            // DATABASE_VERSION, 67. No case covers 67 or higher, and onUpgrade is not called when
            // the versions match.
            switch (oldDBVersionCode){
                case 1:
                    TableUtils.createTableIfNotExists(connectionSource, SystemNotificationDTO.class);
                case 2:
                    // ALTER TABLE ... ADD leaves existing rows with NULL in the new column, so
                    // model fields read from upgraded rows must accept a missing value.
                    db.execSQL("ALTER TABLE 'babies' ADD 'allow_guest' BOOLEAN;");
                case 3:
                    db.execSQL("ALTER TABLE 'moments' ADD 'star' BOOLEAN;");
                    db.execSQL("ALTER TABLE 'events' ADD 'stars_count' INTEGER;");
                case 4:
                    db.execSQL("ALTER TABLE 'moments' ADD 'client_id' TEXT;");
                    db.execSQL("ALTER TABLE 'moments' ADD 'audio_path' TEXT;");
                    db.execSQL("ALTER TABLE 'moments' ADD 'local_res_path_2' TEXT;");
                    db.execSQL("ALTER TABLE 'events' ADD 'audios_count' INTEGER;");
                    db.execSQL("ALTER TABLE 'baby_counts' ADD 'audios' INTEGER;");
                    // These two tables are created from their current classes, which is why later
                    // ALTERs on 'whisper' and 'time_capsule' run only when the old version is
                    // above 4, meaning case 4 did not run in this pass.
                    TableUtils.createTableIfNotExists(connectionSource, ObmeTix.class);
                    TableUtils.createTableIfNotExists(connectionSource, RichMetaDataModel.class);
                //重要的事情说三遍  有case 就不需要break 有case 就没有break  有case 没有break
                case 5:
                    // Runs only when the upgrade starts at 5. Callers from 4 or lower fall into
                    // case 5 too, but case 4 has just created the ObmeTix table fresh.
                    if (oldDBVersionCode == 5) {
                        db.execSQL("ALTER TABLE 'time_capsule' ADD 'reveal_at' DATE;");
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
                    db.execSQL("ALTER TABLE 'babies' ADD 'identifier' TEXT;");
                case 10:
                    // When the old version is 8 or lower, case 8 has just created the
                    // VaccinesItemBean table in this pass, so the drop and rebuild runs only for
                    // tables that existed before. The rebuild deletes all stored vaccine rows.
                    if(oldDBVersionCode > 8) {
                        TableUtils.dropTable(getConnectionSource(), VaccinesItemBean.class, true);
                        TableUtils.createTableIfNotExists(connectionSource, VaccinesItemBean.class);
                        // Queued onto the IO thread, so the file work runs after this method
                        // returns and does not hold up the open; a failure there cannot reach the
                        // catch below.
                        ThreadHelper.runOnIO(new Runnable() {
                            @Override
                            public void run() {
                                for(Baby b : BabyProvider.getInstance().getBabies()) {
                                    // One empty marker file per baby, named with the baby's id
                                    // appended, in the root of external storage; an existing file
                                    // is left as it is, and an IOException is only printed.
                                    File updateFile = new File(Environment.getExternalStorageDirectory().getPath() + "/vaccine_update_file.log" + b.id);
                                    if (!updateFile.exists())
                                        try {
                                            updateFile.createNewFile();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                }
                            }
                        });
                    }
                case 11:
                    // The shop_banner columns are added only when case 8 did not create the table
                    // from its current class in this pass.
                    if(oldDBVersionCode > 8) {
                        db.execSQL("ALTER TABLE 'shop_banner' ADD 'url' TEXT;");
                        db.execSQL("ALTER TABLE 'shop_banner' ADD 'open_in' TEXT;");
                        db.execSQL("ALTER TABLE 'shop_banner' ADD 'persistence' BOOLEAN;");
                    }
                case 12:
                    db.execSQL("ALTER TABLE 'babies' ADD 'crown' TEXT;");
                // Empty labels: old versions 13 to 17 have no steps of their own and fall straight
                // into the case 18 body.
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                    // Skipped when case 4 built 'time_capsule' in this pass.
                    if(oldDBVersionCode > 4) {
                        db.execSQL("ALTER TABLE 'time_capsule' ADD 'content_str' TEXT;");
                        db.execSQL("ALTER TABLE 'time_capsule' ADD 'version' TEXT;");
                    }
                case 19:
                    db.execSQL("ALTER TABLE 'babies' ADD 'total_video_space' INTEGER;");
                    db.execSQL("ALTER TABLE 'babies' ADD 'video_space_used' INTEGER;");
                case 20:
                    db.execSQL("ALTER TABLE 'babies' ADD 'vip_video_space' INTEGER;");
                case 21:
                    db.execSQL("ALTER TABLE 'moments' ADD 'fields_str' TEXT;");
                    db.execSQL("ALTER TABLE 'moments' ADD 'fields_version' TEXT;");
                    // The 'moments' columns are always added; 'whisper' gets them only when case 4
                    // did not just create it.
                    if(oldDBVersionCode > 4) {
                        db.execSQL("ALTER TABLE 'whisper' ADD 'fields_str' TEXT;");
                        db.execSQL("ALTER TABLE 'whisper' ADD 'fields_version' TEXT;");
                    }
                case 22:
                    // system_notification is created in case 1, so a start at 1 already has this
                    // column.
                    if(oldDBVersionCode > 1)
                        db.execSQL("ALTER TABLE 'system_notification' ADD 'persistent' BOOLEAN;");
                case 23:
                    db.execSQL("ALTER TABLE 'moments' ADD 'error_video' BOOLEAN;");
                    db.execSQL("ALTER TABLE 'moments' ADD 'original_id' TEXT;");
                    if(oldDBVersionCode > 8) {
                        db.execSQL("ALTER TABLE 'shop_banner' ADD 'title' TEXT;");
                        db.execSQL("ALTER TABLE 'shop_banner' ADD 'description' TEXT;");
                        db.execSQL("ALTER TABLE 'shop_banner' ADD 'thumb_url' TEXT;");
                        db.execSQL("ALTER TABLE 'shop_banner' ADD 'open_url' TEXT;");
                    }
                case 24:
                    // The upper bound skips this when the upgrade starts at 24. A start below 24
                    // enters case 23 first and then falls through to here, provided case 4 did not
                    // run.
                    if(oldDBVersionCode < 24 && oldDBVersionCode > 4) {
                        db.execSQL("ALTER TABLE 'whisper' ADD 'error_video' BOOLEAN;");
                        db.execSQL("ALTER TABLE 'whisper' ADD 'original_id' TEXT;");
                    }
                case 25:
                    db.execSQL("ALTER TABLE 'events' ADD 'layoutDetailIds' TEXT;");
                    db.execSQL("ALTER TABLE 'moments' ADD 'parentId' TEXT;");
                    if(oldDBVersionCode > 4) {
                        db.execSQL("ALTER TABLE 'time_capsule' ADD 'layoutDetailIds' TEXT;");
                        db.execSQL("ALTER TABLE 'whisper' ADD 'parentId' TEXT;");
                    }
                case 26:
                    db.execSQL("ALTER TABLE 'moments' ADD 'baby_avatar' BOOLEAN;");
                    if(oldDBVersionCode > 4) {
                        db.execSQL("ALTER TABLE 'whisper' ADD 'baby_avatar' BOOLEAN;");
                    }
                case 27:
                    // Creates the hint table for versions that lack it. Case 40 repeats the
                    // create-if-missing, and case 50 later drops and rebuilds it.
                    TableUtils.createTableIfNotExists(connectionSource, NotificationHintDTO.class);
                    db.execSQL("ALTER TABLE 'babies' ADD 'vip_probation' BOOLEAN");
                    db.execSQL("ALTER TABLE 'babies' ADD 'vip_start_at' DATE");
                    db.execSQL("ALTER TABLE 'babies' ADD 'vip_end_at' DATE");
                case 28:
                    db.execSQL("ALTER TABLE 'babies' ADD 'space_used' INTEGER;");
                    db.execSQL("ALTER TABLE 'babies' ADD 'total_space' INTEGER;");
                    db.execSQL("ALTER TABLE 'babies' ADD 'space_overflow' BOOLEAN;");
                    db.execSQL("ALTER TABLE 'babies' ADD 'deleted_before' INTEGER;");
                case 29:
                    db.execSQL("ALTER TABLE 'babies' ADD 'hidden_before' INTEGER;");
                case 30:
                    db.execSQL("ALTER TABLE 'events' ADD 'red_like' BOOLEAN;");
                    db.execSQL("ALTER TABLE 'moments' ADD 'red_like' BOOLEAN;");
                    db.execSQL("ALTER TABLE 'events' ADD 'red_likes_count' INTEGER;");
                    db.execSQL("ALTER TABLE 'moments' ADD 'red_likes_count' INTEGER;");
                    if(oldDBVersionCode > 4){
                        db.execSQL("ALTER TABLE 'time_capsule' ADD 'red_like' BOOLEAN;");
                        db.execSQL("ALTER TABLE 'whisper' ADD 'red_like' BOOLEAN;");
                        db.execSQL("ALTER TABLE 'time_capsule' ADD 'red_likes_count' INTEGER;");
                        db.execSQL("ALTER TABLE 'whisper' ADD 'red_likes_count' INTEGER;");
                    }
                case 31:
                    db.execSQL("ALTER TABLE 'moments' ADD 'isSharedMoment' BOOLEAN;");
                    if(oldDBVersionCode > 4){
                        db.execSQL("ALTER TABLE 'whisper' ADD 'isSharedMoment' BOOLEAN;");
                    }
                case 32:
                    db.execSQL("ALTER TABLE 'moments' ADD 'teacher_upload' BOOLEAN;");
                    if(oldDBVersionCode > 4){
                        db.execSQL("ALTER TABLE 'whisper' ADD 'teacher_upload' BOOLEAN;");
                    }
                case 33:
                    db.execSQL("ALTER TABLE 'moments' ADD 'cover' BOOLEAN;");
                    if(oldDBVersionCode > 4){
                        db.execSQL("ALTER TABLE 'whisper' ADD 'cover' BOOLEAN;");
                    }
                case 34:
                    db.execSQL("ALTER TABLE 'babies' ADD 'timeline_visibility' INTEGER;");
                    db.execSQL("ALTER TABLE 'baby_counts' ADD 'growth_events' INTEGER;");
                    db.execSQL("ALTER TABLE 'baby_counts' ADD 'baby_friends' INTEGER;");
                    // Creating the table here is what the > 34 guard in case 35 checks against: a
                    // start at 34 or below gets growth_event with covers_ids already in it.
                    TableUtils.createTableIfNotExists(connectionSource, GrowthEvent.class);
                case 35:
                    db.execSQL("ALTER TABLE 'babies' ADD 'background_raw' TEXT;");
                    if(oldDBVersionCode > 34) {
                        db.execSQL("ALTER TABLE 'growth_event' ADD 'covers_ids' TEXT;");
                    }
                case 36:
                    db.execSQL("ALTER TABLE 'babies' ADD 'theme_id' INTEGER;");
                case 37:
                    db.execSQL("ALTER TABLE 'babies' ADD 'friend_visibility' INTEGER;");
                case 38:
                    db.execSQL("ALTER TABLE 'babies' ADD 'user_info' TEXT;");
                    db.execSQL("ALTER TABLE 'babies' ADD 'location' TEXT;");
                    db.execSQL("ALTER TABLE 'babies' ADD 'longitude' TEXT;");
                    db.execSQL("ALTER TABLE 'babies' ADD 'latitude' TEXT;");
                    db.execSQL("ALTER TABLE 'babies' ADD 'be_recommend' BOOLEAN;");
                case 39:
                    db.execSQL("ALTER TABLE 'moments' ADD 'tag_str' TEXT;");
                    if(oldDBVersionCode > 4){
                        db.execSQL("ALTER TABLE 'whisper' ADD 'tag_str' TEXT;");
                    }
                case 40:
                    // Doing these again does nothing when the tables exist, and builds them for
                    // any start from 40 onward that lacks them.
                    TableUtils.createTableIfNotExists(connectionSource, GrowthEvent.class);
                    TableUtils.createTableIfNotExists(connectionSource, NotificationHintDTO.class);
                case 41:
                    db.execSQL("ALTER TABLE 'babies' ADD 'invited_red_packets_count' INTEGER;");
                case 42:
                    // Drop and rebuild discards every stored ObmeTix row. From here on,
                    // 'time_capsule' ALTERs are guarded by > 42, since this step rebuilds that
                    // table with the current columns.
                    TableUtils.dropTable(connectionSource, ObmeTix.class, true);
                    TableUtils.createTableIfNotExists(connectionSource, ObmeTix.class);
                case 43:
                    db.execSQL("ALTER TABLE 'babies' ADD 'permission' TEXT;");
                    db.execSQL("ALTER TABLE 'moments' ADD 'event_caption' TEXT;");
                    if(oldDBVersionCode > 4){
                        db.execSQL("ALTER TABLE 'whisper' ADD 'event_caption' TEXT;");
                    }
                case 44:
                    TableUtils.createTableIfNotExists(connectionSource, TagDetailEntity.class);
                case 45:
                    // Only upgrades that start above 42 keep a time_capsule table from before the
                    // rebuild in case 42.
                    if(oldDBVersionCode > 42){
                        db.execSQL("ALTER TABLE 'time_capsule' ADD 'to_family_user_ids' TEXT;");
                        db.execSQL("ALTER TABLE 'time_capsule' ADD 'reveal_offline_days' INTEGER;");
                    }
                case 46:
                    db.execSQL("ALTER TABLE 'moments' ADD 'domain' TEXT;");
                    if(oldDBVersionCode > 4){
                        db.execSQL("ALTER TABLE 'whisper' ADD 'domain' TEXT;");
                    }
                    // Rebuilt here, and rebuilt again in case 47 by fall-through, so a start at 46
                    // drops the tag table twice; either way its rows are lost.
                    TableUtils.dropTable(connectionSource, TagDetailEntity.class, true);
                    TableUtils.createTableIfNotExists(connectionSource, TagDetailEntity.class);
                case 47:
                    TableUtils.dropTable(connectionSource, TagDetailEntity.class, true);
                    TableUtils.createTableIfNotExists(connectionSource, TagDetailEntity.class);
                case 48:
                    db.execSQL("ALTER TABLE 'moments' ADD 'latitude' DOUBLE;");
                    db.execSQL("ALTER TABLE 'moments' ADD 'longitude' DOUBLE;");
                    db.execSQL("ALTER TABLE 'moments' ADD 'visible_for_ids_str' TEXT;");
                    if(oldDBVersionCode > 4){
                        db.execSQL("ALTER TABLE 'whisper' ADD 'latitude' DOUBLE;");
                        db.execSQL("ALTER TABLE 'whisper' ADD 'longitude' DOUBLE;");
                        db.execSQL("ALTER TABLE 'whisper' ADD 'visible_for_ids_str' TEXT;");
                    }
                    if(oldDBVersionCode > 42){
                        db.execSQL("ALTER TABLE 'time_capsule' ADD 'visible_for_ids_str' TEXT;");
                    }
                case 49:
                    TableUtils.createTableIfNotExists(connectionSource, MapMoment.class);
                case 50:
                    // Rebuilds the hint table with its current columns; stored hints are
                    // discarded.
                    TableUtils.dropTable(connectionSource, NotificationHintDTO.class, true);
                    TableUtils.createTableIfNotExists(connectionSource, NotificationHintDTO.class);
                case 51:
                    // Every MapMoment rebuild is paired with Global.clearMapMomentSince(); case 53
                    // repeats the pair, so a start at 51 runs both.
                    TableUtils.dropTable(connectionSource, MapMoment.class, true);
                    TableUtils.createTableIfNotExists(connectionSource, MapMoment.class);
                    Global.clearMapMomentSince();
                case 52:
                    db.execSQL("ALTER TABLE 'moments' ADD 'edits_str' TEXT;");
                    db.execSQL("ALTER TABLE 'moments' ADD 'beauty_picture' TEXT;");
                    if(oldDBVersionCode > 4){
                        db.execSQL("ALTER TABLE 'whisper' ADD 'edits_str' TEXT;");
                        db.execSQL("ALTER TABLE 'whisper' ADD 'beauty_picture' TEXT;");
                    }
                case 53:
                    db.execSQL("ALTER TABLE 'moments' ADD 'beauty_picture_width' INTEGER;");
                    db.execSQL("ALTER TABLE 'moments' ADD 'beauty_picture_height' INTEGER;");
                    if(oldDBVersionCode > 4){
                        db.execSQL("ALTER TABLE 'whisper' ADD 'beauty_picture_width' INTEGER;");
                        db.execSQL("ALTER TABLE 'whisper' ADD 'beauty_picture_height' INTEGER;");
                    }
                    TableUtils.dropTable(connectionSource, MapMoment.class, true);
                    TableUtils.createTableIfNotExists(connectionSource, MapMoment.class);
                    Global.clearMapMomentSince();
                case 54:
                    db.execSQL("ALTER TABLE 'moments' ADD 'is_ai' BOOLEAN;");
                    if(oldDBVersionCode > 4){
                        db.execSQL("ALTER TABLE 'whisper' ADD 'is_ai' BOOLEAN;");
                    }
                case 55:
                    db.execSQL("ALTER TABLE 'moments' ADD 'client_upload_type' BOOLEAN;");
                    if(oldDBVersionCode > 4){
                        db.execSQL("ALTER TABLE 'whisper' ADD 'client_upload_type' BOOLEAN;");
                    }
                case 56:
                    db.execSQL("ALTER TABLE 'moments' ADD 'source' TEXT;");
                    if(oldDBVersionCode > 4){
                        db.execSQL("ALTER TABLE 'whisper' ADD 'source' TEXT;");
                    }
                case 57:
                    db.execSQL("ALTER TABLE 'moments' ADD 'moment_tags_str' TEXT;");
                    if(oldDBVersionCode > 4){
                        db.execSQL("ALTER TABLE 'whisper' ADD 'moment_tags_str' TEXT;");
                    }
                case 58:
                    db.execSQL("ALTER TABLE 'events' ADD 'photogragphy_relations' TEXT;");
                    db.execSQL("ALTER TABLE 'events' ADD 'corner_mark' TEXT;");
                    db.execSQL("ALTER TABLE 'events' ADD 'share_title' TEXT;");
                    db.execSQL("ALTER TABLE 'events' ADD 'share_content' TEXT;");
                    if(oldDBVersionCode > 42){
                        db.execSQL("ALTER TABLE 'time_capsule' ADD 'photogragphy_relations' TEXT;");
                        db.execSQL("ALTER TABLE 'time_capsule' ADD 'corner_mark' TEXT;");
                        db.execSQL("ALTER TABLE 'time_capsule' ADD 'share_title' TEXT;");
                        db.execSQL("ALTER TABLE 'time_capsule' ADD 'share_content' TEXT;");
                    }
                case 59:
                    db.execSQL("ALTER TABLE 'moments' ADD 'tag_id' TEXT;");
                    if(oldDBVersionCode > 4){
                        db.execSQL("ALTER TABLE 'whisper' ADD 'tag_id' TEXT;");
                    }
                case 60:
                    db.execSQL("ALTER TABLE 'moments' ADD 'upload_at' INTEGER;");
                    if(oldDBVersionCode > 4){
                        db.execSQL("ALTER TABLE 'whisper' ADD 'upload_at' INTEGER;");
                    }
                case 61:
                    // REAL, unlike the INTEGER and TEXT columns around it.
                    db.execSQL("ALTER TABLE 'events' ADD 'updated_at_in_db' REAL;");
                    if(oldDBVersionCode > 42){
                        db.execSQL("ALTER TABLE 'time_capsule' ADD 'updated_at_in_db' REAL;");
                    }
                case 62:
                    db.execSQL("ALTER TABLE 'moments' ADD 'create_from' TEXT;");
                    if(oldDBVersionCode > 4){
                        db.execSQL("ALTER TABLE 'whisper' ADD 'create_from' TEXT;");
                    }
                case 63:
                    db.execSQL("ALTER TABLE 'moments' ADD 'a_upload_type' INTEGER;");
                    db.execSQL("ALTER TABLE 'moments' ADD 'orientation_manual' INTEGER;");
                    if(oldDBVersionCode > 4){
                        db.execSQL("ALTER TABLE 'whisper' ADD 'a_upload_type' INTEGER;");
                        db.execSQL("ALTER TABLE 'whisper' ADD 'orientation_manual' INTEGER;");
                    }
                case 64:
                    db.execSQL("ALTER TABLE 'moments' ADD 'l_beauty_picture' TEXT;");
                    db.execSQL("ALTER TABLE 'moments' ADD 'l_original_video_thumb' TEXT;");
                    if(oldDBVersionCode > 4){
                        db.execSQL("ALTER TABLE 'whisper' ADD 'l_beauty_picture' TEXT;");
                        db.execSQL("ALTER TABLE 'whisper' ADD 'l_original_video_thumb' TEXT;");
                    }
                case 65:
                    db.execSQL("ALTER TABLE 'moments' ADD 'picture_raw_file_size' INTEGER;");
                // Last step, from 66 to 67; the new step for version 68 goes after this case.
                case 66:
                    if(oldDBVersionCode > 4){
                        db.execSQL("ALTER TABLE 'whisper' ADD 'picture_raw_file_size' INTEGER;");
                    }
            }

        } catch (Throwable e) {
            // Any Throwable from any step lands here, including an ALTER that adds a column which
            // already exists. reset(true) then deletes the whole cache file and kills the process,
            // so the next launch goes through onCreate.
            e.printStackTrace();
            LogForServer.e("数据库异常","onUpgrade Exception 01:"+e.getMessage());
            reset(true);
        }
    }

    /**
     * Drops the same fifteen tables that onCreate creates, through the shared connection source.
     * Its only caller is reset, which ignores whatever it throws.
     */
    private void dropAllTable() throws Exception {
        LogHelper.e(TAG, "dropAllTable");
        // The true argument makes dropTable ignore errors, so a missing table does not stop the
        // later drops.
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
    }

    /**
     * The pattern every getter here follows: log each call, build the DAO through getDao on the
     * first call or after reset, and return the cached field after that. There is no locking, so
     * two threads racing on the first call may both call getDao before one result is kept.
     */
    public Dao<Baby, Long> getBabyDao() throws SQLException {
        LogHelper.e(TAG, "getBabyDao");
        if (babyDAO == null) {
            babyDAO = getDao(Baby.class);
        }
        return babyDAO;
    }

    /**
     * Rows keyed by Long.
     */
    public Dao<HeightAndWeightBean, Long> getHeightAndWeightDao() throws SQLException {
        LogHelper.e(TAG, "getHeightAndWeightDao");
        if (heightDAO == null) {
            heightDAO = getDao(HeightAndWeightBean.class);
        }
        return heightDAO;
    }
    /**
     * Keyed by Integer, unlike the Long and String keys of the other DAOs. The table behind it may
     * have been dropped and rebuilt by the version 10 step.
     */
    public Dao<VaccinesItemBean, Integer> getVaccinesDao() throws SQLException {
        LogHelper.e(TAG, "getVaccinesDao");
        if (vaccDAO == null) {
            vaccDAO = getDao(VaccinesItemBean.class);
        }
        return vaccDAO;
    }
    /**
     * Keyed by String.
     */
    public Dao<ShopBanner, String> getShopBannerDao() throws SQLException {
        LogHelper.e(TAG, "getShopBannerDao");
        if (shopDAO == null) {
            shopDAO = getDao(ShopBanner.class);
        }
        return shopDAO;
    }
    /**
     * Keyed by Long.
     */
    public Dao<SystemNotificationDTO, Long> getSystemNotificationDao() throws SQLException {
        LogHelper.e(TAG, "getSystemNotificationDao");
        if (notifyDAO == null) {
            notifyDAO = getDao(SystemNotificationDTO.class);
        }
        return notifyDAO;
    }
    /**
     * Keyed by String; serves the table that case 7 in onUpgrade adds.
     */
    public Dao<EventUUIDMappingObj, String> getEventUUIDMappintDao() throws SQLException {
        LogHelper.e(TAG, "getEventUUIDMappintDao");
        if (uuidDAO == null) {
            uuidDAO = getDao(EventUUIDMappingObj.class);
        }
        return uuidDAO;
    }

    /**
     * Keyed by String; serves the table that case 6 in onUpgrade adds.
     */
    public Dao<BabyCalendar, String> getCalendarDao() throws SQLException {
        LogHelper.e(TAG, "getCalendarDao");
        if (calendarDAO == null) {
            calendarDAO = getDao(BabyCalendar.class);
        }
        return calendarDAO;
    }
    /**
     * Serves NMoment rows, keyed by String.
     */
    public Dao<NMoment, String> getNMomentDao() throws SQLException {
        LogHelper.e(TAG, "getNMomentDao");
        if (momentDAO == null) {
            momentDAO = getDao(NMoment.class);
        }
        return momentDAO;
    }
    /**
     * Serves NEvents rows, keyed by String.
     */
    public Dao<NEvents, String> getNEventsDao() throws SQLException {
        LogHelper.e(TAG, "getNEventsDao");
        if (eventDAO == null) {
            eventDAO = getDao(NEvents.class);
        }
        return eventDAO;
    }
    /**
     * Serves ObmeTix rows, keyed by String. Their table is dropped and rebuilt by the version 42
     * upgrade step.
     */
    public Dao<ObmeTix, String> getObmeTixDao() throws SQLException {
        LogHelper.e(TAG, "getObmeTixDao");
        if (tcDAO == null) {
            tcDAO = getDao(ObmeTix.class);
        }
        return tcDAO;
    }
    /**
     * Serves RichMetaDataModel rows, keyed by String.
     */
    public Dao<RichMetaDataModel, String> getWhisperDao() throws SQLException {
        LogHelper.e(TAG, "getWhisperDao");
        if (whisperDAO == null) {
            whisperDAO = getDao(RichMetaDataModel.class);
        }
        return whisperDAO;
    }

    /**
     * Keyed by String; serves the table that case 34 adds and case 40 creates again if missing.
     */
    public Dao<GrowthEvent, String> getGrowthDao() throws SQLException {
        LogHelper.e(TAG, "getGrowthDao");
        if (growthDAO == null) {
            growthDAO = getDao(GrowthEvent.class);
        }
        return growthDAO;
    }

    /**
     * Keyed by String; serves a table that the version 50 upgrade step rebuilds empty.
     */
    public Dao<NotificationHintDTO, String> getHintDao() throws SQLException {
        LogHelper.e(TAG, "getHintDao");
        if (hintDAO == null) {
            hintDAO = getDao(NotificationHintDTO.class);
        }
        return hintDAO;
    }

    /**
     * Keyed by String; serves a table that the version 46 and 47 upgrade steps rebuild empty.
     */
    public Dao<TagDetailEntity, String> getTagDao() throws SQLException {
        LogHelper.e(TAG, "getTagDao");
        if (tagDAO == null) {
            tagDAO = getDao(TagDetailEntity.class);
        }

        return tagDAO;
    }

    /**
     * Keyed by String; serves a table that the version 51 and 53 upgrade steps rebuild, each time
     * together with Global.clearMapMomentSince().
     */
    public Dao<MapMoment, String> getMapMomentDao() throws SQLException {
        LogHelper.e(TAG, "getMapMomentDao");
        if (mapMomentDAO == null) {
            mapMomentDAO = getDao(MapMoment.class);
        }
        return mapMomentDAO;
    }

    /**
     * Does nothing: the shared helper and its cached DAOs stay open.
     */
    @Override
    public void close() {
    }

}
