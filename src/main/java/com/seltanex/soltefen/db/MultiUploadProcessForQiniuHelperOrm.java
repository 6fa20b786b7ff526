package com.seltanex.soltefen.db;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.db.models.MultiUploadProcessForQiniuCache;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

@Deprecated
public class MultiUploadProcessForQiniuHelperOrm extends OrmLiteSqliteOpenHelper {

	// name of the database file for your application
	public static final String DATABASE_NAME = "MultiUploadProcessForQiniuCache.db";
	
	// any time you make changes to your database objects, you may have to increase the database version
	private static final int DATABASE_VERSION = 1;

	/**
	 * Same pairing rule as the other helpers: every getHelper() must be balanced by one close().
	 */
	private static final AtomicInteger usageCounter = new AtomicInteger(0);

	private static MultiUploadProcessForQiniuHelperOrm helper = null;

	private Dao<MultiUploadProcessForQiniuCache, Long> dao = null;

	private MultiUploadProcessForQiniuHelperOrm() {
		super(SolteFenApplication.getInstance(), DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	public static synchronized MultiUploadProcessForQiniuHelperOrm getHelper() {
		if (helper == null){
			helper = new MultiUploadProcessForQiniuHelperOrm();			
		}

		usageCounter.incrementAndGet();
		return helper;
	}

	@Override
	public void close() {
		// Only the last close() closes the database and clears the singleton and cached DAO.
		synchronized (MultiUploadProcessForQiniuHelperOrm.class) {
			if (usageCounter.decrementAndGet() == 0) {
				super.close();
				dao = null;
				helper = null;
			}
		}
	}

	/**
	 * Unlike the friend-circle helper, a failure to create the DAO reaches the caller as
	 * SQLException instead of a null return.
	 */
	public Dao<MultiUploadProcessForQiniuCache, Long> getMDAO() throws SQLException {
		if (dao == null){
			dao = getDao(MultiUploadProcessForQiniuCache.class);
		}
		return dao;
	}

	/**
	 * This is called when the database is first created. Usually you should
	 * call createTable statements here to create the tables that will store
	 * your data.
	 */
	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		
		try {
			// A failed table creation is swallowed without logging.
			TableUtils.createTable(connectionSource, MultiUploadProcessForQiniuCache.class);
		} catch (SQLException e) {

		}
		
	}

	/**
	 * This is called when your application is upgraded and it has a higher version number. This allows you to adjust
	 * the various data to match the new version number.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		
		try {
			// Every upgrade discards the cached rows. The table is dropped, with errors ignored if
			// it is absent, then recreated empty.
			TableUtils.dropTable(connectionSource, MultiUploadProcessForQiniuCache.class, true);
			onCreate(db, connectionSource);
		} catch (SQLException e) {

		}
	}
}
