/*
 * Keeps the local table of upload marks, records that tie a local media path (stored plain or as
 * its MD5) to an id, where a UUID id is a local placeholder and any other id is treated as a
 * server id. One shared instance reaches the table in two ways: directly, by opening a helper with
 * getOrm and closing it in a finally block, or by handing a decorator to the inherited
 * operationDB, which gives the decorator's run a helper. Adding a mark for a user first saves it
 * and then deletes the UUID marks of the same file, so getUploadedBean and isUploadedMark find the
 * server record. Other queries feed disk clearing, syncing of unsynced rows and per-baby listings.
 */
package com.seltanex.soltefen.repository.db.dba;

import com.seltanex.soltefen.db.dba.BaseDBADecorator;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentUploaded;
import com.seltanex.soltefen.repository.db.NMomentUploadedHelperOrm;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.clear.beans.DiskClearBean;
import com.seltanex.soltefen.widgets.THToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import velvenor.freedom.os.io.FileUtils;

/**
 * 离线版 图片、视频 唯一实例
 */
public class NMomentUploadedDaoOfflineDBA extends BaseDBA<NMomentUploaded, String, NMomentUploadedHelperOrm> {

    /**
     * The holder is loaded only on the first getInstance call, so the single instance is created
     * lazily, and JVM class initialisation makes that creation thread-safe.
     */
    private static final class HolderClass {
        private static final NMomentUploadedDaoOfflineDBA INSTANCE = new NMomentUploadedDaoOfflineDBA();
    }

    public static NMomentUploadedDaoOfflineDBA getInstance() {
        return HolderClass.INSTANCE;
    }

    private NMomentUploadedDaoOfflineDBA() {
        super();
    }

    @Override
    public NMomentUploadedHelperOrm getOrm() {
        return NMomentUploadedHelperOrm.getHelper();
    }

    @Override
    public Dao<NMomentUploaded, String> getDao(NMomentUploadedHelperOrm orm) throws Exception {
        return orm.getNMomentUploadedDao();
    }


    /**
     * 按moment添加上传记录
     */
    @Deprecated
    public boolean addData(NMomentUploadedHelperOrm helperOrm, NMoment moment) {
        // Uses the caller's helper and leaves closing it to the caller; unlike the user_id
        // overload, it does not remove the UUID marks of the same file.
        NMomentUploaded nMomentUploaded = new NMomentUploaded(moment);

        if( TextUtils.isEmpty(nMomentUploaded.path) )
            return false;

        // A path that is neither a content URI nor absolute only raises a debug toast; the record
        // is still saved below if it has an id.
        if( !(nMomentUploaded.path.startsWith("content") || nMomentUploaded.path.startsWith("/")) ) {
            THToast.debugShow("出bug了 赶紧联系Dev：" + nMomentUploaded.path);
        }

        if( !TextUtils.isEmpty(nMomentUploaded.id) && !TextUtils.isEmpty(nMomentUploaded.path) ) {
            addData(helperOrm, nMomentUploaded);
            return true;
        }
        return false;
    }

    /**
     * 批量添加上传记录
     */
    public boolean addDataFast(NMomentUploadedHelperOrm helperOrm, List<NMomentUploaded> list) {
        // Always reports true; any failure handling rests with addDataList.
        addDataList(helperOrm, list);
        return true;
    }

    /**
     * 添加上传记录，并去掉同一文件的本地UUID记录
     */
    public boolean addData(String user_id, NMoment moment) {
        NMomentUploaded nMomentUploaded = new NMomentUploaded(user_id, moment);

        if( TextUtils.isEmpty(nMomentUploaded.path) )
            return false;

        if( !(nMomentUploaded.path.startsWith("content") || nMomentUploaded.path.startsWith("/")) ) {
            THToast.debugShow("出bug了 赶紧联系Dev：" + nMomentUploaded.path);
        }

        if( !TextUtils.isEmpty(nMomentUploaded.id) && !TextUtils.isEmpty(nMomentUploaded.path) ) {
            // Saving comes before removeLocalMark, which deletes every matching mark with a UUID
            // id, so the new record survives only when its own id is not a UUID.
            addData(nMomentUploaded);
            removeLocalMark(nMomentUploaded);
            return true;
        }
        return false;
    }

    @Override
    public synchronized void deleteData(String serverId) {
        super.deleteData(serverId);
    }

    public void deleteExistData(String path) {
        // A babyId of -1 skips the baby filter, so marks for this path are deleted for every baby.
        deleteExistData(-1, path);
    }

    public void deleteExistData(long babyId, String path) {
        NMomentUploadedHelperOrm helperOrm = null;
        try {
            helperOrm = getOrm();
            Dao<NMomentUploaded, String> nMomentUploadedDao = helperOrm.getNMomentUploadedDao();
            Where<NMomentUploaded, String> where = nMomentUploadedDao.queryBuilder().where();

            where.eq("path", path).or().eq("path", StringHelper.MD5(path));
            if( babyId > 0 ) {
                where.and().eq("baby_id", babyId);
            }
            // Exceptions are swallowed, so a failed delete leaves the rows in place without any
            // signal.
            nMomentUploadedDao.delete(where.query());
        } catch (Exception e) {
        } finally {
            if( helperOrm != null )
                helperOrm.close();
        }
    }

    /**
     * 在addData()之后调用，去掉之前创建的本地id记录
     */
    private void removeLocalMark(NMomentUploaded nMomentUploaded) {
        // The lookup uses the new record's path, path1, baby_id and user_id, so it finds marks for
        // the same file.
        List<NMomentUploaded> lists = queryMarks(nMomentUploaded);
        if( lists != null ) {
            NMomentUploadedHelperOrm helperOrm = null;
            try {
                helperOrm = getOrm();
                for (NMomentUploaded data : lists) {
                    if( StringHelper.isUUID(data.id) ) {
                        // Only UUID ids are deleted; other records for the same file stay.
                        deleteData(helperOrm, data.id);
                    }
                }
            } catch (Exception e) {
            } finally {
                if( helperOrm != null )
                    helperOrm.close();
            }
        }
    }

    /**
     * 查询所有有路径的上传记录.
     */
    public List<NMomentUploaded> getAllUploadList() {
        NMomentUploadedHelperOrm helperOrm = null;
        try {
            helperOrm = getOrm();
            QueryBuilder<NMomentUploaded, String> queryBuilder = helperOrm.getNMomentUploadedDao().queryBuilder();
            // Rows with a null path are left out; on an exception the empty list at the end is
            // returned instead.
            List<NMomentUploaded> list = queryBuilder.where().isNotNull("path").query();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if( helperOrm != null )
                helperOrm.close();
        }

        return new ArrayList<>();
    }
    public List<NMomentUploaded> getAllUploadList(long babyId) {

        // A babyId of zero or below means all babies, so this falls back to the unfiltered query.
        if(babyId < 1){
            return getAllUploadList();
        }

        NMomentUploadedHelperOrm helperOrm = null;
        try {
            helperOrm = getOrm();

            QueryBuilder<NMomentUploaded, String> queryBuilder = helperOrm.getNMomentUploadedDao().queryBuilder();
            List<NMomentUploaded> list = queryBuilder.where().isNotNull("path").and().eq("baby_id",babyId).query();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if( helperOrm != null )
                helperOrm.close();
        }

        return new ArrayList<>();
    }

    /**
     * Among the marks found by queryMarks, only those with a positive size equal to the probe's
     * size count. A UUID mark is taken only while nothing has been chosen yet, and any non-UUID
     * mark replaces the current choice. For example, marks [UUID size 10, server id size 10] with
     * a probe of size 10 give the server mark, and a probe of size 0 always gives null.
     */
    public NMomentUploaded getUploadedBean(NMomentUploaded nMomentUploaded) {
        List<NMomentUploaded> list = queryMarks(nMomentUploaded);
        NMomentUploaded result = null;
        if( list != null ) {
            for (NMomentUploaded uploaded : list) {
                if( uploaded.size > 0 && uploaded.size == nMomentUploaded.size ) {
                    if( result == null || !StringHelper.isUUID(uploaded.id) )
                        result = uploaded;
                }
            }
        }

        return result;
    }

    /**
     * True only when the chosen mark carries a non-UUID id; a file known only through a local UUID
     * mark counts as not uploaded.
     */
    public boolean isUploadedMark(NMomentUploaded nMomentUploaded) {

        NMomentUploaded result = getUploadedBean(nMomentUploaded);
        if( result == null || StringHelper.isUUID(result.id) )
            return false;
        else return true;
    }


    public String getLocalPathForServerId(String serverId) {
        // The decorator returns the path of the first row whose id equals serverId, or null when
        // no row has it.
        String result = operationDB(null, new GetLocalPathForServerIdDecorator(serverId));

        return result;
    }

    //只查询此用户的数据
    public DiskClearBean getAllUploadedMarksWithUser(String user) throws Exception {
        // Unlike the decorator-based queries, exceptions from getOrm, getDao or the query reach
        // the caller; the helper is still closed in the finally block.
        DiskClearBean result = new DiskClearBean();
        NMomentUploadedHelperOrm helperOrm = getOrm();
        List<NMomentUploaded> list;
        try {
            QueryBuilder<NMomentUploaded, String> queryBuilder = getDao(helperOrm).queryBuilder();
            Where<NMomentUploaded, String> where = queryBuilder.where();
            where.eq("user_id", user);
            list = queryBuilder.query();
        } finally {
            helperOrm.close();
        }
        result.data = new ArrayList<>();
        // Keeps only non-UUID marks whose file still exists on disk; no space total is computed
        // here, unlike the per-baby variant.
        if( list != null ) {
            for (NMomentUploaded moment : list) {
                if( !StringHelper.isUUID(moment.id) ) {
                    if (FileUtils.isFileExists(moment.path)) {
                        result.data.add(moment);
                    }
                }
            }
        }
        return result;
    }

    public DiskClearBean getAllUploadedMarks(long babyId) {
        // A negative babyId gives null; zero is queried like any other id.
        if( babyId < 0 )
            return null;

        DiskClearBean result = operationDB(null, new GetAllUploadedMarksDecorator(babyId));

        return result;
    }

    /**
     * 获取所有未同步的数据
     */
    public List<NMomentUploaded> getAllUnSyncMarks(Long limit) {
        // A null or non-positive limit returns every unsynced row.
        List<NMomentUploaded> list = operationDB(null, new GetAllUnSyncMarksDecorator(limit));
        return list;
    }

    /**
     * Whether any baby has an upload mark for this local path (stored plain or as its MD5). False
     * on any error.
     */
    public boolean isHadUpload(String path) {
        NMomentUploadedHelperOrm helperOrm = null;
        try {
            helperOrm = getOrm();
            QueryBuilder<NMomentUploaded, String> queryBuilder = helperOrm.getNMomentUploadedDao().queryBuilder();
            queryBuilder.where().eq("path", path).or().eq("path", StringHelper.MD5(path));
            return queryBuilder.countOf() > 0;
        } catch (Throwable e) {
            return false;
        } finally {
            if (helperOrm != null)
                helperOrm.close();
        }
    }

    /**
     * Matches only the plain path for this baby, so marks that store the path as its MD5 are not
     * found; any error gives false.
     */
    public boolean fileUploadQuery4AI(long babyId, String path) {

        boolean isQueryResult = false;

        NMomentUploadedHelperOrm helperOrm = null;
        try {
            helperOrm = getOrm();

            QueryBuilder<NMomentUploaded, String> queryBuilder = helperOrm.getNMomentUploadedDao().queryBuilder();
            queryBuilder.where().eq("baby_id",babyId).and().eq("path",path);

            if (queryBuilder.countOf() > 0) {
                isQueryResult = true;
            }

        } catch (Throwable e) {
        } finally {
            if (helperOrm != null)
                helperOrm.close();
        }
        return isQueryResult;
    }

    /**
     * Returns the baby ids of the matching marks joined by commas, for example marks for babies 3
     * and 7 give "3,7". The substring call cuts the trailing comma, and an empty string means
     * nothing matched.
     */
    public String hasUploadedFlagOnlyByPathAndSize(Long babyId,long userId, String path, String path1, long size) {

        NMomentUploaded nMomentUploaded = new NMomentUploaded();

        if( babyId != null )
            nMomentUploaded.baby_id = babyId;

        nMomentUploaded.user_id = userId;
        nMomentUploaded.path = path;
        nMomentUploaded.path1 = path1;
        nMomentUploaded.size = size;

        List<NMomentUploaded> resultList = operationDB(null, new QueryMarksDecorator2(nMomentUploaded));

        StringBuilder stringBuilder = new StringBuilder();
        String resultStr = "";

        if( resultList != null && !resultList.isEmpty()) {
            for( NMomentUploaded item : resultList) {
                if( item != null ) {
                    // Null entries are skipped and add nothing to the string.
                    stringBuilder.append(item.baby_id).append(",");
                }
            }
            if( !resultList.isEmpty() ) {
                resultStr = stringBuilder.substring(0, stringBuilder.toString().length() - 1);
            }
        }
        return resultStr;
    }
    public List<NMomentUploaded> queryMarks(NMomentUploaded nMomentUploaded) {
        List<NMomentUploaded> resultList = operationDB(null, new QueryMarksDecorator(nMomentUploaded));
        return resultList;
    }

    /**
     * Decorator that builds the mark query from the probe's path and path1 (each plain or as MD5)
     * together with its baby_id and user_id.
     */
    class QueryMarksDecorator extends BaseDBADecorator<NMomentUploaded, NMomentUploadedHelperOrm, List<NMomentUploaded>> {

        public QueryMarksDecorator(NMomentUploaded nMomentUploaded) {
            super(nMomentUploaded);
        }

        @Override
        public List<NMomentUploaded> run(NMomentUploadedHelperOrm helper) throws Exception {
            QueryBuilder<NMomentUploaded, String> queryBuilder = getDao(helper).queryBuilder();
            Where<NMomentUploaded, String> where = queryBuilder.where();
            where.eq("path", mData.path).or().eq("path", StringHelper.MD5(mData.path));
            // The path1 terms are added only when path1 is non-empty, so an empty alternate path
            // never takes part in matching.
            if( !TextUtils.isEmpty(mData.path1) ) {
                where.or().eq("path", mData.path1).or().eq("path", StringHelper.MD5(mData.path1));
            }
            where.eq("baby_id", mData.baby_id).and().eq("user_id", mData.user_id);
            where.and(where, where);
            return getDao(helper).query(queryBuilder.prepare());
        }
    }

    class QueryMarksDecorator2 extends BaseDBADecorator<NMomentUploaded, NMomentUploadedHelperOrm, List<NMomentUploaded>> {

        public QueryMarksDecorator2(NMomentUploaded nMomentUploaded) {
            super(nMomentUploaded);
        }

        @Override
        public List<NMomentUploaded> run(NMomentUploadedHelperOrm helper) throws Exception {
            QueryBuilder<NMomentUploaded, String> queryBuilder = getDao(helper).queryBuilder();
            Where<NMomentUploaded, String> where = queryBuilder.where();
            where.eq("path", mData.path).or().eq("path", StringHelper.MD5(mData.path)).or().eq("path", mData.path1).or().eq("path", StringHelper.MD5(mData.path1)).and().eq("user_id", mData.user_id);
            return getDao(helper).query(queryBuilder.prepare());
        }
    }

    class GetLocalPathForServerIdDecorator extends BaseDBADecorator<String, NMomentUploadedHelperOrm, String> {

        public GetLocalPathForServerIdDecorator(String serverId) {
            super(serverId);
        }

        @Override
        public String run(NMomentUploadedHelperOrm helper) throws Exception {
            QueryBuilder<NMomentUploaded, String> queryBuilder = getDao(helper).queryBuilder();
            Where<NMomentUploaded, String> where = queryBuilder.where();
            where.eq("id", mData);
            List<NMomentUploaded> list = getDao(helper).query(queryBuilder.prepare());
            if( list != null && list.size() > 0 )
                return list.get(0).path;
            else return null;
        }
    }

    /**
     * Decorator that builds the disk-clear summary for one baby and the user returned by
     * UserProvider.getUserId().
     */
    class GetAllUploadedMarksDecorator extends BaseDBADecorator<Long, NMomentUploadedHelperOrm, DiskClearBean> {

        public GetAllUploadedMarksDecorator(Long babyId) {
            super(babyId);
        }

        @Override
        public DiskClearBean run(NMomentUploadedHelperOrm helper) throws Exception {
            DiskClearBean result = new DiskClearBean();
            QueryBuilder<NMomentUploaded, String> queryBuilder = getDao(helper).queryBuilder();
            Where<NMomentUploaded, String> where = queryBuilder.where();
            where.eq("baby_id", mData).and().eq("user_id", UserProvider.getUserId());
            List<NMomentUploaded> list = getDao(helper).query(queryBuilder.prepare());
            result.data = new ArrayList<>();
            if( list != null ) {
                for (NMomentUploaded moment : list) {
                    if( !StringHelper.isUUID(moment.id) ) {
                        File file = new File(moment.path);
                        // 只统计非视频文件的占用空间(MB)
                        if (file.exists() && file.length() > 0 && !FileUtils.getMimeType(file.getAbsolutePath()).contains("video") && !file.getAbsolutePath().endsWith(".mp4")) {
                            // Converts bytes to MB, for example 5,242,880 bytes add 5.0.
                            result.space += (file.length() / 1024.0f / 1024.0f);
                            result.data.add(moment);
                        }
                    }
                }
            }
            // Truncates to two decimals: 3.14159 becomes 314.159, then (int) gives 314, and
            // dividing by 100.0 gives 3.14.
            result.space = (int)(result.space * 100) / 100.0;
            result.babyId = mData;
            return result;
        }
    }

    class GetAllUnSyncMarksDecorator extends BaseDBADecorator<Long, NMomentUploadedHelperOrm, List<NMomentUploaded>> {

        public GetAllUnSyncMarksDecorator(Long limit) {
            super(limit);
        }

        @Override
        public List<NMomentUploaded> run(NMomentUploadedHelperOrm helper) throws Exception {
            QueryBuilder<NMomentUploaded, String> queryBuilder = getDao(helper).queryBuilder();
            // Rows never marked as synced may hold false or null in is_sync, so both count as
            // unsynced.
            queryBuilder.where().eq("is_sync", false).or().isNull("is_sync");
            if( mData != null && (long)mData > 0 )
                queryBuilder.limit((long)mData);
            List<NMomentUploaded> list = getDao(helper).query(queryBuilder.prepare());
            return list;
        }
    }

}
