/*
 * Caches friend-circle entries (BaseEntity keyed by String id) in the FriendCircleHelperOrm
 * database. freshDBFromServer merges a server list into it: active entries are updated or added,
 * and inactive ones are deleted. getAllData reads active rows back, newest first. The single-row
 * methods take an optional helper; when it is null they get and close their own, and when it is
 * given the caller still owns it.
 */
package com.seltanex.soltefen.db.dba;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.seltanex.soltefen.db.FriendCircleHelperOrm;
import com.seltanex.soltefen.views.babycircle.mainpage.bean.BaseEntity;

import java.util.List;

public class FriendCircleDBA extends BaseDBA<BaseEntity, String, FriendCircleHelperOrm> {

	private FriendCircleDBA() {}

    private static class Singleton {
        static final FriendCircleDBA instance = new FriendCircleDBA();
    }

    public static FriendCircleDBA getInstance() {
        return Singleton.instance;
    }

	//重写方法：获取FriendCircleHelperOrm
	@Override
	public FriendCircleHelperOrm getOrm() {
		// getHelper raises the helper's usage count, so every call here needs one matching close,
		// or the database stays open.
		return FriendCircleHelperOrm.getHelper();
	}

	//实现方法：返回特定的Dao
	@Override
	public Dao<BaseEntity, String> getDao(FriendCircleHelperOrm db) throws Exception {
		// getFriendCircleDAO prints and swallows a failure to create the DAO and then returns
		// null, so callers can get a null DAO here.
		return db.getFriendCircleDAO();
	}

	public void freshDBFromServer(List<BaseEntity> listFresh) {

		if( listFresh == null || listFresh.size() <= 0 )
			return;

		for(BaseEntity event : listFresh) {

			if( event == null )
				continue;

			if( event.active ) {

				// With a null helper, each lookup, update, add or delete gets and closes the
				// helper itself. If getEntityById fails it returns null, so the entry goes to
				// addData. Example: active entry "a7" already stored is updated, a new one is
				// added, and active=false removes "a7".
				BaseEntity growthEvent = this.getEntityById(null, event.id);

				if( growthEvent != null ) {
					this.updateEntity(null, event);
				}
				else {
					this.addData(event);
				}

			}else {
				this.removeEntityById(null, event.id);
			}
		}

	}

	//从数据库读取所有active的数据，按taken_at_gmt降序。
	@Override
	public List<BaseEntity> getAllData() {

		FriendCircleHelperOrm db = null;

		try {

			db = this.getOrm();
			Dao<BaseEntity, String> friendCircleDao = db.getFriendCircleDAO();

			QueryBuilder<BaseEntity, String> qb = friendCircleDao.queryBuilder();
			Where<BaseEntity, String> w = qb.where();
			// Only rows whose active column is true are returned, ordered by taken_at_gmt with
			// false meaning descending.
			w.eq("active", true);
			qb.orderBy("taken_at_gmt", false);

			List<BaseEntity> listData = friendCircleDao.query(qb.prepare());
			return listData;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if( db != null )
				db.close();
			db = null;
		}

		// Returns null on any failure, not an empty list, so callers must check for null.
		return null;
	}

	//将一条数据写入数据库
	@Override
	public void addData(BaseEntity bean) {
		this.addData(null, bean);
	}

	//根据ID删除数据
	public void removeEntityById(FriendCircleHelperOrm inputDB, String entityId) {

		if( entityId == null )
			return;

		FriendCircleHelperOrm db = null;
		try{

			// 外面传进来的数据库,则将用传进来的数据库去查询
			if( inputDB == null ) {
				db = FriendCircleHelperOrm.getHelper();
			}else {
				db = inputDB;
			}

			Dao<BaseEntity, String> mEventDao = db.getFriendCircleDAO();
			// If no row has this id, deleteById removes nothing and throws nothing.
			mEventDao.deleteById(entityId);

		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			// 说明是另一个DB对象,需要关掉,外面传进来的DB不需要关闭,由外面的地方关闭
			if( inputDB == null && db != null ) {
				db.close();
			}
		}
	}

	//更新某条数据
	public void updateEntity(FriendCircleHelperOrm inputDB, BaseEntity entity) {

		if( entity == null )
			return;

		FriendCircleHelperOrm db = null;
		try{

			// 外面传进来的数据库,则将用传进来的数据库去查询
			if( inputDB == null ) {
				db = FriendCircleHelperOrm.getHelper();
			}else {
				db = inputDB;
			}

			Dao<BaseEntity, String> mEventDao = db.getFriendCircleDAO();
			// update matches the row by its id and never inserts, which is why freshDBFromServer
			// checks that the row exists first.
			mEventDao.update(entity);

		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			// 说明是另一个DB对象,需要关掉,外面传进来的DB不需要关闭,由外面的地方关闭
			if( inputDB == null && db != null ) {
				db.close();
			}
		}
	}

	//根据ID获得数据
	public BaseEntity getEntityById(FriendCircleHelperOrm inputDB, String entityId) {

		if( entityId == null )
			return null;

		BaseEntity dbGE = null;

		FriendCircleHelperOrm db = null;
		try{

			// 外面传进来的数据库,则将用传进来的数据库去查询
			if( inputDB == null ) {
				db = FriendCircleHelperOrm.getHelper();
			}else {
				db = inputDB;
			}

			Dao<BaseEntity, String> mEventDao = db.getFriendCircleDAO();
			// queryForId returns null when no row has this id, and that null is what leads
			// freshDBFromServer to add the entry.
			dbGE = mEventDao.queryForId(entityId);

		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			// 说明是另一个DB对象,需要关掉,外面传进来的DB不需要关闭,由外面的地方关闭
			if( inputDB == null && db != null ) {
				db.close();
			}
		}

		return dbGE;
	}
}
