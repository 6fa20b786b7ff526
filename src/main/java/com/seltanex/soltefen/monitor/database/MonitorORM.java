/*
 * Keeps one shared SQLite helper for the monitor database and hands out cached ORMLite DAOs for
 * its five event tables. Callers get the instance from getHelper, then a DAO from one of the
 * getters. close lowers the base helper's usage count, and only the call that brings it to zero
 * closes the database, drops every cached DAO and clears the singleton, so the next getHelper
 * builds a fresh one. onCreate builds all five tables on a new install, while onUpgrade adds only
 * the tables that older versions lack.
 */
package com.seltanex.soltefen.monitor.database;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.seltanex.soltefen.monitor.event.beabs.THMonitorLaunchEvent;
import com.seltanex.soltefen.monitor.upload.beans.THDownloadEvent;
import com.seltanex.soltefen.monitor.upload.beans.THMonitorUploadEvent;
import com.seltanex.soltefen.monitor.upload.beans.THNMonitorUploadEvent;
import com.seltanex.soltefen.monitor.upload.beans.UploadStateMonitorBean;
import com.seltanex.soltefen.db.BaseOrmLiteSqliteOpenHelper;

import java.sql.SQLException;

public class MonitorORM extends BaseOrmLiteSqliteOpenHelper {
    public static final String DATABASE_NAME = "th_monitor.db";
    //每次更新数据库结构，需要+1
    private static final int DATABASE_VERSION = 4;

    /**
     * Single shared instance, created lazily under the class lock in getHelper and reset to null
     * when the last user closes it.
     */
    private static MonitorORM helper = null;
    /**
     * Each DAO field starts null, is filled on first request and is cleared on the final close.
     */
    private Dao<UploadStateMonitorBean, String> uploadStateDao = null;
    private Dao<THMonitorUploadEvent, Long> uploadEventDao = null;
    private Dao<THMonitorLaunchEvent, Long> launchEventDao = null;
    private Dao<THNMonitorUploadEvent, String> nUploadEventDao = null;
    private Dao<THDownloadEvent, Long> nDownloadDao = null;

    public static synchronized MonitorORM getHelper(){
        if(helper == null){
            helper = new MonitorORM();
        }
        return helper;
    }

    private MonitorORM(){
        super(DATABASE_NAME, DATABASE_VERSION);
    }


    @Override
    public void close() {
        if(helper == null)
            return;

        // Every close call lowers the count, even while other users remain; nothing is released
        // until the count reaches zero.
        helper.subUsageCount();
        if(helper.getUsageCount() == 0) {
            super.close();
            uploadStateDao = null;
            uploadEventDao = null;
            launchEventDao = null;
            nUploadEventDao = null;
            nDownloadDao = null;
            helper = null;
        }
    }

    /**
     * If getDao throws, the trace is printed and null is returned, so callers must check the
     * result; the field stays null and the next call tries again. The other four getters follow
     * the same pattern.
     */
    public Dao<UploadStateMonitorBean, String> getUploadStateMonitorDAO(){
        if(null == uploadStateDao) {
            try {
                uploadStateDao = this.getDao(UploadStateMonitorBean.class);
            }catch(SQLException e) {
                e.printStackTrace();
            }
        }
        return uploadStateDao;
    }

    public Dao<THMonitorUploadEvent, Long> getUploadEventDao(){
        if(null == uploadEventDao) {
            try {
                uploadEventDao = this.getDao(THMonitorUploadEvent.class);
            }catch(SQLException e) {
                e.printStackTrace();
            }
        }
        return uploadEventDao;
    }

    public Dao<THNMonitorUploadEvent, String> getNUploadEventDao(){
        if(null == nUploadEventDao) {
            try {
                nUploadEventDao = this.getDao(THNMonitorUploadEvent.class);
            }catch(SQLException e) {
                e.printStackTrace();
            }
        }
        return nUploadEventDao;
    }

    public Dao<THMonitorLaunchEvent, Long> getLaunchEventDao(){
        if(null == launchEventDao) {
            try {
                launchEventDao = this.getDao(THMonitorLaunchEvent.class);
            }catch(SQLException e) {
                e.printStackTrace();
            }
        }
        return launchEventDao;
    }

    public Dao<THDownloadEvent, Long> getDownloadEventDao(){
        if(null == nDownloadDao) {
            try {
                nDownloadDao = this.getDao(THDownloadEvent.class);
            }catch(SQLException e) {
                e.printStackTrace();
            }
        }
        return nDownloadDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource cs) {
        // A table added here for new installs also needs DATABASE_VERSION raised and a matching
        // case in onUpgrade for existing installs.
        try {
            TableUtils.createTable(cs, UploadStateMonitorBean.class);
            TableUtils.createTable(cs, THMonitorUploadEvent.class);
            TableUtils.createTable(cs, THMonitorLaunchEvent.class);
            TableUtils.createTable(cs, THNMonitorUploadEvent.class);
            TableUtils.createTable(cs, THDownloadEvent.class);
        } catch (SQLException throwables) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource cs, int oldVersion, int newVersion) {
        try {
            // Cases fall through with no break, so an old version runs its own case and every
            // later one: from 1 all four tables are ensured, from 2 the last two, and from 3 only
            // the download table. createTableIfNotExists leaves existing tables alone, and any
            // throwable stops the remaining steps and is swallowed.
            switch (oldVersion) {
                case 1:
                    TableUtils.createTableIfNotExists(cs, THMonitorUploadEvent.class);
                    TableUtils.createTableIfNotExists(cs, THMonitorLaunchEvent.class);
                case 2:
                    TableUtils.createTableIfNotExists(cs, THNMonitorUploadEvent.class);
                case 3:
                    TableUtils.createTableIfNotExists(cs, THDownloadEvent.class);
            }
        } catch (Throwable throwables) {
        }
    }
}
