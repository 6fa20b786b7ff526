/*
 * Stores string key/value pairs in the MultiUploadProcessForQiniuCache table. Each public
 * operation packs {key, value} into a two-element array and hands a decorator to operationDB with
 * a null helper. The decorator's run gets the helper and reaches the DAO through getDao. Update
 * and delete are synchronized on this singleton, so a query-then-write inside one cannot
 * interleave with another; the read is not synchronized.
 */
package com.seltanex.soltefen.db.dba;

import com.j256.ormlite.dao.Dao;
import com.seltanex.soltefen.db.MultiUploadProcessForQiniuHelperOrm;
import com.seltanex.soltefen.db.models.MultiUploadProcessForQiniuCache;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MultiUploadProcess4QNDBA extends BaseDBA<MultiUploadProcessForQiniuCache, Long, MultiUploadProcessForQiniuHelperOrm> {

	private static final class HolderClass {
		private static final MultiUploadProcess4QNDBA INSTANCE = new MultiUploadProcess4QNDBA();
	}

	public static MultiUploadProcess4QNDBA getInstance() {
		return HolderClass.INSTANCE;
	}
	
	
	@Override
	public MultiUploadProcessForQiniuHelperOrm getOrm() {
		return MultiUploadProcessForQiniuHelperOrm.getHelper();
	}

	@Override
	public Dao<MultiUploadProcessForQiniuCache, Long> getDao(MultiUploadProcessForQiniuHelperOrm db) throws Exception {
		// getMDAO throws SQLException rather than returning null, so a failure to create the DAO
		// reaches operationDB.
		return db.getMDAO();
	}

	public synchronized boolean deleteListListFromDBByKey(String key) {
		
		Object obj = operationDB(null, new DeleteListListFromDBByKeyDecorator(new String[]{ key,null }) );
		
		// A null result from operationDB counts as success here, unlike updateValueInDBByKey,
		// where null gives false.
		if( obj != null )
			return (Boolean)obj;
		else
			return true;
	}
	
	/**
	 * 从DB中根据key获取value
	 * @param key
	 * @return 当查询不到或失败异常的时候返回"",如果查询到key对应的value为空的时候返回null
	 */
	public String getValueFromDBByKey(String key) {

		String valueString = "";
		List<MultiUploadProcessForQiniuCache> list = getListListFromDBByKey(key);
		if( list != null && list.size() > 0 ) {
			// Only the first row for the key is read; a row stored with a null value makes this
			// return null, not "".
			valueString = list.get(0).value;
		}

		return valueString;
	}

	private List<MultiUploadProcessForQiniuCache> getListListFromDBByKey(String key) {

		// The unchecked cast passes on a null result, which getValueFromDBByKey checks before
		// reading.
		return (List<MultiUploadProcessForQiniuCache>) operationDB(null, new GetListListFromDBByKeyDecorator(new String[]{ key, null }) );
	}

	public synchronized boolean updateValueInDBByKey(String key, String value) {

		return Boolean.TRUE.equals(operationDB(null, new UpdateValueInDBByKeyDecorator(new String[]{ key,value }) ));
	}
	
	private class UpdateValueInDBByKeyDecorator extends BaseDBADecorator<String[], MultiUploadProcessForQiniuHelperOrm, Boolean>{

		UpdateValueInDBByKeyDecorator(String[] data) {
			super(data);
		}

		@Override
		public Boolean run(MultiUploadProcessForQiniuHelperOrm db) throws Exception {
			
			Dao<MultiUploadProcessForQiniuCache, Long> dao = getDao(db);
			
			List<MultiUploadProcessForQiniuCache> list = new ArrayList<MultiUploadProcessForQiniuCache>();
			// Matches on the key column; if duplicates exist, only the first one found gets the
			// new value.
			list.addAll(getDao(db).queryForEq("key", mData[0]));

			int result;
			if( list.size() > 0 ) {

				MultiUploadProcessForQiniuCache tmpCache = list.get(0);
				tmpCache.value = mData[1];
				result = dao.update(tmpCache);

			}
			else {

				MultiUploadProcessForQiniuCache tmpCache = new MultiUploadProcessForQiniuCache(mData[0],mData[1]);
				result = dao.create(tmpCache);

			}

			// update and create return a row count, so any non-negative count is true, even 0.
			// Example: key "k" is absent, so a ("k", v) row is created, the count is 1, and the
			// result is true.
			return ( result >= 0 );
		}
		
	}

	private class GetListListFromDBByKeyDecorator extends BaseDBADecorator<String[], MultiUploadProcessForQiniuHelperOrm, List<MultiUploadProcessForQiniuCache>>{

		public GetListListFromDBByKeyDecorator(String[] data) {
			super(data);
		}

		@Override
		public List<MultiUploadProcessForQiniuCache> run(MultiUploadProcessForQiniuHelperOrm db) throws Exception {
			List<MultiUploadProcessForQiniuCache> list = new ArrayList<MultiUploadProcessForQiniuCache>();
			list.addAll(getDao(db).queryForEq("key", mData[0]));
			return list;
		}
		
	}
	
	private class DeleteListListFromDBByKeyDecorator extends BaseDBADecorator<String[], MultiUploadProcessForQiniuHelperOrm, Boolean>{

		DeleteListListFromDBByKeyDecorator(String[] data) {
			super(data);
		}

		@Override
		public Boolean run(MultiUploadProcessForQiniuHelperOrm db) throws Exception {
			List<MultiUploadProcessForQiniuCache> list = new ArrayList<MultiUploadProcessForQiniuCache>();
			list.addAll(getDao(db).queryForEq("key", mData[0]));

			// Deletes every row with the key one at a time; when nothing matches, it still returns
			// true.
			if( list.size() > 0 ) {
				for(int i = 0; i < list.size(); i++) {
					getDao(db).delete( list.get(i) );
				}
			}
			return true;
		}
		
	}

	public synchronized void deleteAllData() {
		// Passes this fixed name to the inherited deleteAllData, synchronized with the other
		// writes.
		super.deleteAllData("MultiUploadProcessForQiniuCacheFile");
	}

}
