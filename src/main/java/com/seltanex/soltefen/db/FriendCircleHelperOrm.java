package com.seltanex.soltefen.db;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.seltanex.soltefen.LogForServer;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.views.babycircle.mainpage.bean.BaseEntity;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Database helper class used to manage the creation and upgrading of your
 * database. This class also usually provides the DAOs used by the other
 * classes.
 */
public class FriendCircleHelperOrm extends OrmLiteSqliteOpenHelper {

	public static final String DATABASE_NAME = "FriendCircleCache.db";
	
	// any time you make changes to your database objects, you may have to increase the database version
	private static final int DATABASE_VERSION = 1;

	/**
	 * Counts getHelper() calls that have not yet been matched by close(); every getHelper() needs
	 * exactly one close().
	 */
	private static final AtomicInteger usageCounter = new AtomicInteger(0);

	private static FriendCircleHelperOrm helper = null;

	private Dao<BaseEntity, String> dao = null;

	private FriendCircleHelperOrm() {
		super(SolteFenApplication.getInstance(), DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * @return helper
	 */
	public static synchronized FriendCircleHelperOrm getHelper(){
		if (helper == null){
			helper = new FriendCircleHelperOrm();			
		}

		// Counted on every call, including the one that builds the helper, so the first caller
		// also owes a close().
		usageCounter.incrementAndGet();
		return helper;
	}

	@Override
	public void close() {
		// Only the last outstanding close() really closes the database and drops the cached helper
		// and DAO, so the next getHelper() builds a new helper.
		synchronized (FriendCircleHelperOrm.class) {
			if (usageCounter.decrementAndGet() == 0) {
				super.close();
				dao = null;
				helper = null;
			}
		}
	}

	/**
	 * The DAO is created once and cached. A SQLException is only printed, so this returns null
	 * when the DAO cannot be made and callers must allow for that.
	 */
	public Dao<BaseEntity, String> getFriendCircleDAO(){

		if (dao == null){

			try {
				dao = getDao(BaseEntity.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}		
		}

		return dao;
	}
	
	
	/**
	 * This is called when the database is first created. Usually you should
	 * call createTable statements here to create the tables that will store
	 * your data.
	 */
	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
		
		try {
			// Any exception here is logged and swallowed, so onCreate never throws to its caller.
			TableUtils.createTable(connectionSource, BaseEntity.class);

		} catch (SQLException e) {
			e.printStackTrace();
			LogForServer.e("数据库异常", "FriendCircleCacheDBA onCreate Exception :"+e.getMessage());
		}catch(Exception ex) {
			ex.printStackTrace();
			LogForServer.e("数据库异常", "FriendCircleCacheDBA onCreate Exception :"+ex.getMessage());
		}
		
	}

	/**
	 * This is called when your application is upgraded and it has a higher version number. This allows you to adjust
	 * the various data to match the new version number.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldDBVersionCode, int newDBVersionCode) {
		
		// Only an upgrade from version 1 is handled; it runs onCreate again on the existing
		// database. Other old versions are left unchanged.
		switch(oldDBVersionCode) {
		case 1:
			try {
				onCreate(db, connectionSource);
			} catch (Exception e) {
				e.printStackTrace();
				LogForServer.e("数据库异常", "FriendCircleCacheDBA onUpgrade Exception :"+e.getMessage());
			}
			break;
		}
	}
}
