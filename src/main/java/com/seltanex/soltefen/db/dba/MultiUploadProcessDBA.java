/*
 * Keeps a cache of file upload records keyed by local file path, so that a finished upload's
 * server key can be looked up again. Each public method wraps one query or write in a decorator
 * and runs it through the inherited operationDB. Lookups go through
 * GetMultiUploadInfoByLocalPathDecorator, which matches a row only when the file's current size
 * equals the stored size. Writes go through UpdateValueInDBByKeyDecorator, which clears earlier
 * rows for the same path before saving, and the writing methods are synchronized on the singleton.
 */
package com.seltanex.soltefen.db.dba;

import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.seltanex.soltefen.db.MultiUploadProcessHelperOrm;
import com.seltanex.soltefen.db.models.MultiUploadProcessBean;
import com.seltanex.soltefen.moment.models.UploadTokenFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import velvenor.freedom.os.io.FileUtils;

public class MultiUploadProcessDBA extends BaseDBA<MultiUploadProcessBean,Long, MultiUploadProcessHelperOrm> {

    /**
     * Task id for a record that is not tied to an Amazon upload task. getS3IdByLocalPath also
     * returns it when no record is found.
     */
    public static final int DEFAULT_AMAZON_TASK_ID = -1;
    public MultiUploadProcessDBA() {
        super();
    }

    private static final class HolderClass {
        private static final MultiUploadProcessDBA INSTANCE = new MultiUploadProcessDBA();
    }
    public static MultiUploadProcessDBA getInstance() {
        return HolderClass.INSTANCE;
    }

    @Override
    public MultiUploadProcessHelperOrm getOrm() {
        return MultiUploadProcessHelperOrm.getHelper();
    }

    @Override
    public Dao<MultiUploadProcessBean, Long> getDao(MultiUploadProcessHelperOrm orm) throws Exception {
        return orm.getDAO();
    }

    /**
     * 向上传cache中添加一个记录
     * @param localFilePath 本地路径
     * @param ServerPath  服务器上传地址
     */
    public synchronized boolean addData(String localFilePath, String ServerPath,int task_id) {
        Object obj = operationDB(null,new UpdateValueInDBByKeyDecorator(new MultiUploadProcessBean(task_id,ServerPath,localFilePath)));
        // A null result from operationDB is reported as false.
        return obj!=null?(boolean)obj:false;
    }

    /**
     * 返回上传成功的key
     * @param localPath  本地路径
     * @param uploadToken 用于验证对应本地文件的key（从picture audio video中获取）
     * @param type  type
     */
    public String getKeyByLocalPath(String localPath, UploadTokenFile uploadToken, String type)
    {
        MultiUploadProcessBean obj = GetMultiUploadInfoByLocalPathDecorator(localPath);
        String s3Key = obj!=null?obj.server_file_key:null;
        // When there is no stored key, or no token to check against, the stored value is returned
        // unchecked, and it may be null or empty.
        if(TextUtils.isEmpty(s3Key) || uploadToken==null)
            return s3Key;

        // The key is kept only if it starts with the token's prefix for that media type; a key
        // under a different prefix gives null. A type other than picture, audio or video falls
        // through and returns the key unchecked.
        if( "picture".equals(type) ) {
            return s3Key.startsWith(uploadToken.pictures)?s3Key:null;
        }
        else if( "audio".equals(type) ) {
            return s3Key.startsWith(uploadToken.audios)?s3Key:null;
        }
        else if( "video".equals(type) ) {
            return s3Key.startsWith(uploadToken.videos)?s3Key:null;
        }
        return s3Key;
    }

    /**
     * return -1 means nothing in db
     * @param localPath    本地路径
     */
    public int getS3IdByLocalPath(String localPath) {
        MultiUploadProcessBean obj = GetMultiUploadInfoByLocalPathDecorator(localPath);
        return obj!=null? obj.task_id:DEFAULT_AMAZON_TASK_ID;
    }

    //return null means nothing in cache！
    public String getUploadedUrlByLocalPath(String localPath,boolean fromAmazon){
        MultiUploadProcessBean obj = GetMultiUploadInfoByLocalPathDecorator(localPath);
        // With fromAmazon, only records whose task_id differs from DEFAULT_AMAZON_TASK_ID match;
        // without it, only records with exactly that id match. In both cases the record must
        // already be flagged as uploaded.
        if(obj!=null && obj.is_uploaded && ((fromAmazon && obj.task_id!=DEFAULT_AMAZON_TASK_ID) || (!fromAmazon && obj.task_id==DEFAULT_AMAZON_TASK_ID))) {
            return obj.server_file_key;
        }

        return null;
    }

    private MultiUploadProcessBean GetMultiUploadInfoByLocalPathDecorator(String localPath){
        return (MultiUploadProcessBean) operationDB(null,new GetMultiUploadInfoByLocalPathDecorator(localPath));
    }
    /**
     * 判断某个data是否存在于表中
     */
    private class GetMultiUploadInfoByLocalPathDecorator extends BaseDBADecorator<String,MultiUploadProcessHelperOrm, MultiUploadProcessBean> {
        public GetMultiUploadInfoByLocalPathDecorator(String key) {
            super(key);
        }

        @Override
        public MultiUploadProcessBean run(MultiUploadProcessHelperOrm orm) throws Exception {
            // A missing file leaves the size at 0, so it matches only rows stored with size 0. A
            // file whose length changed after it was recorded no longer matches. Only the first
            // matching row is returned.
            long file_size = 0;
            if (FileUtils.isFileExists(mData)) {
                File file = new File(mData);
                file_size = file.length();
            }
            Dao<MultiUploadProcessBean, Long> dao = getDao(orm);
            QueryBuilder<MultiUploadProcessBean, Long> qb = dao.queryBuilder();
            qb.where().eq("local_file_path", mData).and().eq("local_file_size", file_size);
            List<MultiUploadProcessBean> datas = dao.query(qb.prepare());
            if (datas != null && datas.size() > 0) {
                return datas.get(0);
            }
            return null;
        }
    }

    public synchronized void setTaskToUploaded(String localPath){
        // The found row is saved again through the update decorator, which deletes every row for
        // that path and then writes this one back with is_uploaded set.
        MultiUploadProcessBean obj = GetMultiUploadInfoByLocalPathDecorator(localPath);
        if(obj!=null){
            obj.is_uploaded = true;
            operationDB(null,new UpdateValueInDBByKeyDecorator(obj));
        }
    }

    public synchronized boolean deleteByKey(String objectKey) {
        Object obj = operationDB(null,new DeleteListListFromDBByKeyDecorator(objectKey));
        // A null result from operationDB is returned as true.
        return obj==null? true :(boolean)obj;
    }

    /**
     * 删除某一个记录
     */
    private class DeleteListListFromDBByKeyDecorator extends BaseDBADecorator<String,MultiUploadProcessHelperOrm, Boolean> {
        DeleteListListFromDBByKeyDecorator(String key) {
            super(key);
        }

        @Override
        public Boolean run(MultiUploadProcessHelperOrm orm) throws Exception {
            // Despite the parameter name, rows are matched on local_file_path, and each matching
            // row is deleted one at a time.
            List<MultiUploadProcessBean> deleteList = new ArrayList<>();
            deleteList.addAll(getDao(orm).queryForEq("local_file_path",mData));
            for (MultiUploadProcessBean bean : deleteList) {
                getDao(orm).delete(bean);
            }
            return true;
        }
    }

    /**
     * 删除所有数据
     */
    public synchronized void deleteAllData()
    {
        super.deleteAllData("MultiUploadInfo");
    }

    private class UpdateValueInDBByKeyDecorator extends BaseDBADecorator<MultiUploadProcessBean,MultiUploadProcessHelperOrm, Boolean> {
        UpdateValueInDBByKeyDecorator(MultiUploadProcessBean key) {
            super(key);
        }

        @Override
        public Boolean run(MultiUploadProcessHelperOrm orm) throws Exception {
            Dao<MultiUploadProcessBean,Long> DAO = MultiUploadProcessDBA.this.getDao(orm);
            // Deleting every row with the same local_file_path first means that, once
            // createOrUpdate runs, this record is the only row for that path, so later path
            // lookups find only it.
            List<MultiUploadProcessBean> deleteList = new ArrayList<>();
            deleteList.addAll(MultiUploadProcessDBA.this.getDao(orm).queryForEq("local_file_path",mData.local_file_path));
            for (MultiUploadProcessBean bean : deleteList) {
                getDao(orm).delete(bean);
            }
            DAO.createOrUpdate(mData);
            return true;
        }
    }
}
