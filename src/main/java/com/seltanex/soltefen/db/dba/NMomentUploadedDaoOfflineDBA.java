/*
 * Tracks which local media files have already been uploaded as moments, with marks matched by
 * baby, user and file path. A mark whose id is a UUID is a temporary local mark, while any other
 * id is a server id and counts as really uploaded; several reads use StringHelper.isUUID to tell
 * them apart. The addData overloads build marks from an NMoment, and the query methods wrap their
 * ORM work in inner decorators run by the inherited operationDB. getUploadedBean picks the best
 * mark for a file, and isUploadedForThisMediaFile and isUploadedMark both depend on it. The count,
 * last-time and disk-clear queries are limited to the user returned by UserProvider.
 */
package com.seltanex.soltefen.db.dba;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.seltanex.soltefen.LogForServer;
import com.seltanex.soltefen.clear.beans.DiskClearBean;
import com.seltanex.soltefen.db.NMomentUploadedHelperOrm;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentUploaded;
import com.seltanex.soltefen.provider.UserProvider;
import com.soltefen.thcommon.SharedPreferenceProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import velvenor.freedom.os.io.FileUtils;

public class NMomentUploadedDaoOfflineDBA extends BaseDBA<NMomentUploaded,String, NMomentUploadedHelperOrm> {
    private NMomentUploadedDaoOfflineDBA(){}

    /**
     * Lazily created singleton; the private constructor stops other code from creating a second
     * instance.
     */
    private static final class HolderClass {
        private static final NMomentUploadedDaoOfflineDBA INSTANCE = new NMomentUploadedDaoOfflineDBA();
    }
    public static NMomentUploadedDaoOfflineDBA getInstance() {
        return HolderClass.INSTANCE;
    }

    @Override
    public NMomentUploadedHelperOrm getOrm() {
        return NMomentUploadedHelperOrm.getHelper();
    }

    @Override
    public Dao<NMomentUploaded, String> getDao(NMomentUploadedHelperOrm orm) throws Exception {
        return orm.getNMomentUploadedDao();
    }

    @Override
    public void addData(NMomentUploaded data) {
        super.addData(data);
    }

    /**
     * Passes the caller's helper to the base addData(orm, data) overload. Like the other
     * overloads, it returns true whatever the write outcome.
     */
    public boolean addData(NMomentUploadedHelperOrm orm, NMoment moment){
        NMomentUploaded data = new NMomentUploaded(moment);
        this.addData(orm, data);
        return true;
    }

    public boolean addData(NMoment moment){
        NMomentUploaded data = new NMomentUploaded(moment);
        this.addData(data);

        // When the user preference TRACKING_UPLOADED_MARK is set, each new mark is logged to the
        // server. The prefixes "1:" and "2:" show which overload wrote it.
        boolean bTrack = SharedPreferenceProvider.getInstance().getUserSP().getBoolean("TRACKING_UPLOADED_MARK", false);
        if(bTrack){
            LogForServer.e("跟踪标记已上传", "1:" + moment.id + "=" + moment.getLocalResPath());
        }

        return true;
    }

    public boolean addData(String uuid, NMoment moment){
        NMomentUploaded data = new NMomentUploaded(uuid, moment);
        this.addData(data);

        // 删除同一文件以UUID为ID的本地标记
        removeLocalMark(data);

        boolean bTrack = SharedPreferenceProvider.getInstance().getUserSP().getBoolean("TRACKING_UPLOADED_MARK", false);
        if(bTrack){
            LogForServer.e("跟踪标记已上传", "2:" + moment.id + "=" + uuid + "=" + moment.getLocalResPath());
        }

        return true;
    }

    @Override
    public synchronized void deleteData(String id){
        super.deleteData(id);
    }

    public NMomentUploaded getUploadedBean(NMomentUploaded upData){
        NMomentUploaded result = null;
        List<NMomentUploaded> list = queryMarks(upData);
        if(list != null) {
            // 优先是服务器的ID，若没有服务器ID，则是一些本地新增的临时标记
            boolean bContainSize = false;
            // The first pass considers only marks with size > 0. The first such mark clears
            // result, and among marks whose size equals upData.size, a later non-UUID mark
            // replaces an earlier pick. Example: with marks A (size 0, server id), B (size 100,
            // UUID) and C (size 100, server id), and upData.size 100, A is skipped, B is picked
            // and then C replaces it, so C is returned. If sized marks exist but none matches, the
            // result stays null.
            for (NMomentUploaded mm : list) {
                if(mm.size > 0){
                    if(!bContainSize){
                        result = null;
                        bContainSize = true;
                    }
                    if(mm.size == upData.size){
                        if(result == null || !StringHelper.isUUID(mm.id)){
                            result = mm;
                        }
                    }
                }
            }

            // Reached only when no mark has a size. In that case the last non-UUID mark wins, or
            // the first mark if every id is a UUID.
            if(!bContainSize && list.size() > 0){
                for(NMomentUploaded mm : list){
                    if(result == null || !StringHelper.isUUID(mm.id)){
                        result = mm;
                    }
                }
            }
        }
        return result;
    }

    public boolean isUploadedForThisMediaFile(NMomentUploaded bean){
        NMomentUploaded temp = getUploadedBean(bean);
        if(temp != null){
            return true;
        }
        return false;
    }

    public boolean isUploadedMark(NMomentUploaded upData){
        NMomentUploaded temp = getUploadedBean(upData);
        if(temp == null){
            return false;
        }else{
            // Only a server-id mark gives true. A temporary UUID mark gives false here, even
            // though isUploadedForThisMediaFile returns true for it.
            return !StringHelper.isUUID(temp.id);
        }
    }

    // 删除同一文件以UUID为ID的本地标记
    private void removeLocalMark(NMomentUploaded upData) {
        // Uses the same baby, path and user lookup as getUploadedBean, and deletes only UUID-id
        // marks, all through one helper opened here.
        List<NMomentUploaded> list = queryMarks(upData);
        if(list != null) {
            NMomentUploadedHelperOrm offlineh = null;
            try {
                offlineh = getOrm();
                for(NMomentUploaded upd : list){
                    if(StringHelper.isUUID(upd.id)){
                        deleteData(offlineh, upd.id);
                    }
                }
            } catch (Exception e){
                // 忽略
            } finally {
                if (offlineh != null) {
                    // Exceptions are swallowed, but the helper is still closed.
                    offlineh.close();
                }
            }
        }
    }


    class QueryMarksDecorator extends BaseDBADecorator<NMomentUploaded, NMomentUploadedHelperOrm, List<NMomentUploaded>>{

        public QueryMarksDecorator(NMomentUploaded key) {
            super(key);
        }

        @Override
        public List<NMomentUploaded> run(NMomentUploadedHelperOrm offlineh) throws Exception {
            // Matches on baby_id, path and user_id taken from the given mark. Size is not filtered
            // here; getUploadedBean does that.
            QueryBuilder<NMomentUploaded, String> queryBuilder = getDao(offlineh).queryBuilder();
            Where<NMomentUploaded, String> where = queryBuilder.where();
            where.eq("baby_id", mData.baby_id).
                    and().eq("path", mData.path).
                    and().eq("user_id", mData.user_id);
            List<NMomentUploaded> list = getDao(offlineh).query(queryBuilder
                    .prepare());
            return list;
        }
    }
    public List<NMomentUploaded> queryMarks(final NMomentUploaded tempTarget){
        return (List<NMomentUploaded>) operationDB(null, new QueryMarksDecorator(tempTarget));
    }

    /**
     * 根据serverId查询本地路径
     * @param serverId
     */
    public String getLocalPathForServerId(String serverId){
        return (String) operationDB(null, new GetLocalPathForServerIdDecorator(serverId));
    }
    class GetLocalPathForServerIdDecorator extends BaseDBADecorator<String, NMomentUploadedHelperOrm, String> {
        public GetLocalPathForServerIdDecorator(String key) {
            super(key);
        }

        @Override
        public String run(NMomentUploadedHelperOrm offlineh) throws Exception {
            QueryBuilder<NMomentUploaded, String> queryBuilder = getDao(offlineh)
                    .queryBuilder();
            Where<NMomentUploaded, String> where = queryBuilder.where();
            where.eq("id", mData);
            List<NMomentUploaded> list = getDao(offlineh).query(queryBuilder
                    .prepare());
            if (list != null && list.size() > 0) {
                // Returns the path of the first row with that id, or null when there is none.
                return list.get(0).path;
            }
            return null;
        }
    }

    /**
     * 返回所有已经上传的标记
     * @param babyId
     */
    public DiskClearBean getAllUploadedMarks(long babyId) {
        // A negative baby id returns null without touching the database.
        if(babyId < 0){
            return null;
        }

        return (DiskClearBean) operationDB(null, new GetAllUploadedMarksDecorator(babyId));
    }

    class GetAllUploadedMarksDecorator extends BaseDBADecorator<Long, NMomentUploadedHelperOrm, DiskClearBean> {
        public GetAllUploadedMarksDecorator(Long key) {
            super(key);
        }

        @Override
        public DiskClearBean run(NMomentUploadedHelperOrm dh) throws Exception {
            DiskClearBean clearBean = new DiskClearBean();
            QueryBuilder<NMomentUploaded, String> queryBuilder = getDao(dh)
                    .queryBuilder();
            Where<NMomentUploaded, String> where = queryBuilder.where();
            where.eq("baby_id", mData).and().
                    eq("user_id", UserProvider.getUserId());
            List<NMomentUploaded> list = getDao(dh).query(queryBuilder
                    .prepare());

            // data starts as an empty list, so a baby with no qualifying marks still gets a bean
            // with space 0 and an empty list.
            clearBean.data = new ArrayList<>();
            if (list != null) {
                for(NMomentUploaded m : list){
                    // Only server-id marks whose files still exist and are non-empty are
                    // collected. Videos, detected by MIME type or an .mp4 suffix, are left out.
                    if(StringHelper.isUUID(m.id)){
                        continue;
                    }

                    File file = new File(m.path);
                    if(file.exists() && file.length() > 0){
                        String mimeType = FileUtils.getMimeType(file.getAbsolutePath());
                        if (mimeType.contains("video") || file.getAbsolutePath().endsWith(".mp4")) {
                            continue;
                        }
                        // Converts bytes to megabytes; for example, 5,242,880 bytes gives 5.0.
                        float fSize = file.length() / 1024.0f / 1024.0f;
                        clearBean.space += fSize;
                        clearBean.data.add(m);
                    }
                }
            }
            // Truncates rather than rounds to two decimals: 3.14159 MB becomes 314 and then 3.14.
            clearBean.space = ((int)(clearBean.space * 100))/100.0d;
            clearBean.babyId = mData;
            return clearBean;
        }
    }


    /**
     * 根据ID查找baby对应所有标记
     * @param babyId
     */
    public Long getBabyUploadMarkCount(long babyId) {
        if(babyId < 0){
            // -1 marks an invalid baby id and is distinct from a real count of 0.
            return -1l;
        }
        return (Long) operationDB(null, new getBabyUploadMarkCountDecorator(babyId));
    }
    class getBabyUploadMarkCountDecorator extends BaseDBADecorator<Long, NMomentUploadedHelperOrm, Long> {
        public getBabyUploadMarkCountDecorator(Long key) {
            super(key);
        }

        @Override
        public Long run(NMomentUploadedHelperOrm dh) throws Exception {
            QueryBuilder<NMomentUploaded, String> queryBuilder = getDao(dh)
                    .queryBuilder();
            Where<NMomentUploaded, String> where = queryBuilder.where();
            where.eq("baby_id", mData).and().
                    eq("user_id", UserProvider.getUserId());
            // countOf counts every mark for the baby and the current user, temporary UUID marks
            // included; getBabyRealUploadMarkCount excludes them.
            return where.countOf();
        }
    }

    /**
     * 根据ID查找baby对应的实际已上传标记
     * @param babyId
     */
    public Long getBabyRealUploadMarkCount(long babyId) {
        if(babyId < 0){
            return -1l;
        }
        return (Long) operationDB(null, new getBabyRealUploadMarkCountDecorator(babyId));
    }
    class getBabyRealUploadMarkCountDecorator extends BaseDBADecorator<Long, NMomentUploadedHelperOrm, Long> {
        public getBabyRealUploadMarkCountDecorator(Long key) {
            super(key);
        }

        @Override
        public Long run(NMomentUploadedHelperOrm dh) throws Exception {
            QueryBuilder<NMomentUploaded, String> queryBuilder = getDao(dh)
                    .queryBuilder();
            Where<NMomentUploaded, String> where = queryBuilder.where();
            where.eq("baby_id", mData).and().
                    eq("user_id", UserProvider.getUserId());
            // The UUID test runs in Java, so all rows for the baby are loaded and counted here
            // instead of using countOf.
            List<NMomentUploaded> list = getDao(dh).query(queryBuilder
                    .prepare());
            // id为UUID的标记为实际未上传标记
            long count = 0;
            if(list != null){
                for(NMomentUploaded upData : list){
                    if(!StringHelper.isUUID(upData.id)){
                        ++count;
                    }
                }
            }
            return count;
        }
    }

    /**
     * 上次最后上传的标记时间
     */
    public Long getLastRealUploadMarkTime(Long babyId) {
        Object o = operationDB(null, new getLastRealUploadMarkTimeDecorator(babyId));
        // A null result from operationDB is reported as 0, the same value as when no server-id
        // mark is found.
        return o != null ? (long)o : 0;
    }
    class getLastRealUploadMarkTimeDecorator extends BaseDBADecorator<Long, NMomentUploadedHelperOrm, Long> {
        public getLastRealUploadMarkTimeDecorator(Long key) {
            super(key);
        }

        @Override
        public Long run(NMomentUploadedHelperOrm dh) throws Exception {
            QueryBuilder<NMomentUploaded, String> queryBuilder = getDao(dh)
                    .queryBuilder();
            Where<NMomentUploaded, String> where = queryBuilder.where();
            // Newest lastModified first, so the loop below takes the newest mark with a server id.
            // UUID-id marks are skipped.
            queryBuilder.orderBy("lastModified", false);
            // A null babyId widens the search to every baby of the current user.
            if(mData != null) {
                where.eq("baby_id", mData).and().
                        eq("user_id", UserProvider.getUserId());
            }else {
                where.eq("user_id", UserProvider.getUserId());
            }
            List<NMomentUploaded> list = getDao(dh).query(queryBuilder
                    .prepare());
            long LastModifyTime = 0;
            if(list != null){
                for(NMomentUploaded upData : list){
                    if(!StringHelper.isUUID(upData.id)){
                        LastModifyTime = upData.lastModified;
                        break;
                    }
                }
            }
            return LastModifyTime;
        }
    }

    /**
     * 获取所有未同步标记
     * @param limit
     */
    public List<NMomentUploaded> getAllUnSyncMarks(Long limit) {
        return (List<NMomentUploaded>) operationDB(null, new GetAllUnSyncMarksDecorator(limit));
    }

    class GetAllUnSyncMarksDecorator extends BaseDBADecorator<Long, NMomentUploadedHelperOrm, List<NMomentUploaded>> {
        public GetAllUnSyncMarksDecorator(Long key) {
            super(key);
        }

        @Override
        public List<NMomentUploaded> run(NMomentUploadedHelperOrm dh) throws Exception {
            QueryBuilder<NMomentUploaded, String> queryBuilder = getDao(dh)
                    .queryBuilder();
            Where<NMomentUploaded, String> where = queryBuilder.where();
            where.eq("is_sync", false).or().isNull("is_sync");
            // The limit applies only when it is positive; null or zero returns every unsynced
            // mark.
            if(mData != null && mData > 0) {
                queryBuilder.limit(mData);
            }
            return getDao(dh).query(queryBuilder
                    .prepare());
        }
    }
}
